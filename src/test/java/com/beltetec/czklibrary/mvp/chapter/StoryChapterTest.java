/*
 * Checks the online story chapter screen: header fields from the story JSON, paged chapter
 * loading, praise, opening a chapter, reading progress kept after stop, the signed-out refusal,
 * finishing without a story, and swipe-back. intent and text are shared with CacheStoryChapterTest
 * through static imports.
 */
package com.beltetec.czklibrary.mvp.chapter;

import static com.beltetec.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltetec.StandIn;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StoryChapterTest {
    /**
     * 45 chapters and 10 likes; the tests expect the count to read 11 after a praise.
     */
    static final String STORY = "{\"id\":\"1\",\"name\":\"星海\",\"authorName\":\"作者\",\"numberOfChapter\":45,\"likes\":10}";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    static Intent intent(Class<?> screen, String json) {
        // The JSON is parsed with Gson into UiStoryData and put under INTENT_STORY_DATA, the key
        // under which these tests hand the story to a screen.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("INTENT_STORY_DATA", new Gson().fromJson(json, UiStoryData.class));
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void onlineStoryScreen() throws Exception {
        StandIn.signIn("reader-pass");
        ActivityController<ActivityStoryChapter> controller =
                Robolectric.buildActivity(ActivityStoryChapter.class, intent(ActivityStoryChapter.class, STORY)).setup();
        ActivityStoryChapter activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("星海", text(screen, R.id.tv_story_name));
        assertEquals("作者", text(screen, R.id.tv_author_name));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // The first load gives at least 20 rows. Scrolling to the last row is expected to bring
        // the count to 40, still below the 45 chapters.
        waitFor(() -> list.getAdapter().getItemCount() >= 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() == 40);

        // Praise with a login raises the count from 10 to 11.
        activity.findViewById(R.id.ll_praise).performClick();
        waitFor(() -> text(screen, R.id.tv_praise_num).equals("11"));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is the third chapter, so its click is expected to fire ACTION_VIEW on the URL
        // ending in chapters/3.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chapter.getAction());
        assertEquals("http://localhost/stories/1/chapters/3", chapter.getDataString());

        // Clearing the StoryDataManager singleton after stop makes getStory run on a new manager.
        // The asserted seq 3 and hasRead must therefore have outlived the instance that recorded
        // the read.
        controller.pause().stop();
        ReflectionHelpers.setStaticField(StoryDataManager.class, "instance", null);
        UiStoryData read = StoryDataManager.getInstance().getStory(new Gson().fromJson(STORY, UiStoryData.class));
        assertEquals(3, read.getLast_read_seq());
        assertTrue(read.getHasRead());
    }

    @Test
    public void praiseSignedOutToastsRefusalAndNoStoryFinishes() throws Exception {
        ActivityStoryChapter activity = Robolectric.buildActivity(ActivityStoryChapter.class,
                intent(ActivityStoryChapter.class, STORY)).setup().get();
        activity.findViewById(R.id.ll_praise).performClick();
        // Signed out, praise toasts the sign-in prompt and the count stays at the story's 10.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", text(activity.getWindow().getDecorView(), R.id.tv_praise_num));

        // Without the story extra, the screen is expected to finish during create.
        assertTrue(Robolectric.buildActivity(ActivityStoryChapter.class).create().get().isFinishing());
    }

    /**
     * Fakes a drag from the left edge: down at x=2, then move and up at 80% of the width, all on
     * y=200. It then idles two seconds so any finishing animation completes.
     */
    static void edgeDrag(ActivityStoryChapter activity) {
        View decor = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 200, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, decor.getWidth() * 0.8f, 200, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, decor.getWidth() * 0.8f, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void swipeBack() {
        ActivityStoryChapter activity = Robolectric.buildActivity(ActivityStoryChapter.class,
                intent(ActivityStoryChapter.class, STORY)).setup().get();
        // With swipe-back off, the same drag leaves the screen open; with it on, the screen
        // finishes.
        activity.setSwipeBackEnable(false);
        edgeDrag(activity);
        assertFalse(activity.isFinishing());
        activity.setSwipeBackEnable(true);
        edgeDrag(activity);
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(ActivityStoryChapter.class, intent(ActivityStoryChapter.class, STORY)).setup().get();
        // scrollToFinishActivity finishes the screen without a touch once the looper has idled.
        activity.scrollToFinishActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }
}
