/*
 * Checks the cached-story chapter screen against the server that StandIn starts: the list built
 * from numberOfChapter, the continue-reading button, the sort toggle, and collect and praise with
 * and without a login. The helpers start the activity from story JSON, read the drawable resource
 * behind an icon, and read a row's text after idling the main looper.
 */
package com.beltetec.czklibrary.mvp.chapter;

import static com.beltetec.StandIn.waitFor;
import static com.beltetec.czklibrary.mvp.chapter.StoryChapterTest.intent;
import static com.beltetec.czklibrary.mvp.chapter.StoryChapterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.StandIn;
import com.beltetec.czklibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CacheStoryChapterTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every activity sees freshly initialized SDK and data
        // singletons.
        StandIn.start();
    }

    static ActivityCacheStoryChapter start(String story) {
        return Robolectric.buildActivity(ActivityCacheStoryChapter.class, intent(ActivityCacheStoryChapter.class, story)).setup().get();
    }

    static int icon(ActivityCacheStoryChapter activity, int id) {
        // Returns the resource id the ImageView's current drawable was created from, so icon state
        // is compared by resource.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String row(RecyclerView list, int position) {
        // Idling first lets pending layout and posted results bind the row; a holder is found only
        // for a position that is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void signedIn() throws Exception {
        StandIn.signIn("reader-pass");
        ActivityCacheStoryChapter activity = start("{\"id\":\"1\",\"name\":\"星海\",\"numberOfChapter\":45,\"likes\":10,\"last_read_seq\":12}");
        View screen = activity.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // The list holds one row per chapter, 45 here, as soon as the screen is set up.
        assertEquals(45, list.getAdapter().getItemCount());
        // In ascending order position 11 holds chapter 12, the one named by last_read_seq.
        waitFor(() -> row(list, 11).equals("第12章"));
        // Chapter 45 is expected to be absent from the presenter's chapter list at this point.
        assertNull(activity.getPresenter().getChapterList().getChapter(45));

        // The button names last_read_seq, 12, and clicking it opens that chapter's URL.
        assertEquals("继续阅读(12章)", text(screen, R.id.tv_update_time));
        activity.findViewById(R.id.tv_update_time).performClick();
        assertEquals("http://localhost/stories/1/chapters/12", shadowOf(activity).getNextStartedActivity().getDataString());

        // The toggle switches the icon to czk_sort_1 and reverses the order, so position 0 then
        // shows the last chapter, 45.
        activity.findViewById(R.id.iv_order).performClick();
        assertEquals(R.drawable.czk_sort_1, icon(activity, R.id.iv_order));
        list.scrollToPosition(0);
        waitFor(() -> row(list, 0).equals("第45章"));

        // Collect and uncollect each wait for their toast before the icon is checked, because the
        // answer comes back through the main looper.
        activity.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.czk_collect_no_full, icon(activity, R.id.iv_collect));
        activity.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.czk_collect_no, icon(activity, R.id.iv_collect));

        // Praise raises likes from 10 to 11. A second praise is refused at once with the
        // already-liked toast. The sleep plus idle gives any late reply time to land, so the count
        // is seen to stay at 11.
        activity.findViewById(R.id.ll_praise).performClick();
        waitFor(() -> text(screen, R.id.tv_praise_num).equals("11"));
        assertEquals(R.drawable.czk_praise_full, icon(activity, R.id.iv_praise));
        activity.findViewById(R.id.ll_praise).performClick();
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11", text(screen, R.id.tv_praise_num));
    }

    @Test
    public void signedOutAndReadButton() throws Exception {
        // Without a login, isCollected true in the JSON still shows the uncollected icon, and
        // praise and collect only toast the sign-in prompt.
        ActivityCacheStoryChapter activity = start("{\"id\":\"9\",\"numberOfChapter\":5,\"isCollected\":true,\"last_read_seq\":99}");
        View screen = activity.getWindow().getDecorView();
        assertEquals(R.drawable.czk_collect_no, icon(activity, R.id.iv_collect));
        activity.findViewById(R.id.ll_praise).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // last_read_seq 99 is above the 5 chapters, so the button shows chapter 5. Clicking it
        // before chapter data arrives toasts the loading notice and starts no activity.
        assertEquals("继续阅读(5章)", text(screen, R.id.tv_update_time));
        activity.findViewById(R.id.tv_update_time).performClick();
        assertEquals("正在加载数据，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A story without last_read_seq shows the start-reading label instead.
        activity = start("{\"id\":\"8\",\"numberOfChapter\":5}");
        assertEquals("开始阅读", text(activity.getWindow().getDecorView(), R.id.tv_update_time));
    }
}
