package com.beltetec.czklibrary.mvp.chapter;

import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

import java.util.List;

public interface ChapterContract {
    int PAGE_SIZE = 20;

    interface View {
        void addData(List<UiStoryChapterData> topicDatas);

        void resetData(List<UiStoryChapterData> topicDatas);

        void loadError(String tip);

        void praiseOk(String message);

        void praiseError(String tip);
    }
}
