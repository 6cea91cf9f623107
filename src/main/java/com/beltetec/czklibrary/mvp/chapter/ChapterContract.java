/*
 * Defines the chapter page size shared by the presenter and the adapter, and the callbacks the
 * chapter screen receives for loads and praise.
 */
package com.beltetec.czklibrary.mvp.chapter;

import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

import java.util.List;

public interface ChapterContract {
    int PAGE_SIZE = 20;

    interface View {
        void addData(List<UiStoryChapterData> chapters);

        void resetData(List<UiStoryChapterData> chapters);

        void loadError(String tip);

        void praiseOk(String message);

        void praiseError(String tip);
    }
}
