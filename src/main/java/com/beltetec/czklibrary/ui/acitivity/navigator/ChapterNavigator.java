/*
 * Records a chapter as the last one read on its shared story, then opens the chapter URL with an
 * ACTION_VIEW intent.
 */
package com.beltetec.czklibrary.ui.acitivity.navigator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

public class ChapterNavigator {
    /**
     * 记为小说的最后阅读章节，打开章节页面
     */
    public static void openChapter(Context context, UiStoryChapterData chapter) {
        // The story must already be registered in StoryDataManager for this lookup to find it.
        StoryDataManager.getInstance().getStory(chapter.getStoryId()).setLast_read_seq(chapter.getSeq());
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chapter.getUrl())));
    }
}
