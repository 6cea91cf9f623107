/*
 * Loads a story's chapters page by page through StoryRequest into a ChapterList indexed by
 * sequence number and reports each page to the view; it also sends the praise request. A page
 * number joins pages before its request starts and leaves it only on failure, so a page is fetched
 * at most once unless it fails. All callbacks run on the main thread, so the fields are used from
 * one thread; detach stops view updates but does not stop requests already running.
 */
package com.beltetec.czklibrary.mvp.chapter;

import android.util.SparseArray;

import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.mvp.StoryRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按页加载章节，点赞
 */
public class ChapterPresenter {
    private ChapterContract.View view;
    private UiStoryData story;
    private ChapterList chapterList = new ChapterList();
    private Set<Integer> pages = new HashSet<>(); // 已加载或加载中的页
    /**
     * Set from the latest successful page, not the highest one: loading page 3 after page 7 sets
     * it to 4.
     */
    private int nextPage = 1;
    /**
     * True once a page returned fewer than PAGE_SIZE chapters; a later full page sets it back to
     * false.
     */
    private boolean lastPageLoaded;

    public ChapterPresenter(ChapterContract.View view, UiStoryData story) {
        this.view = view;
        this.story = story;
    }

    public ChapterList getChapterList() {
        return chapterList;
    }

    public void loadFirstPage() {
        loadPage(1);
    }

    public void loadNextPage() {
        if (!lastPageLoaded) {
            loadPage(nextPage);
        }
    }

    /**
     * 加载第seq章所在的页
     */
    public void loadChapter(int seq) {
        // Maps a chapter number to its page: chapters 1 to 20 are page 1 and chapter 21 is page 2.
        loadPage((seq - 1) / ChapterContract.PAGE_SIZE + 1);
    }

    private void loadPage(final int page) {
        // Set.add returns false for a page already loaded or in flight, so repeated binds for the
        // same page start no second request.
        if (!pages.add(page)) {
            return;
        }
        new StoryRequest("GET", "/stories/" + story.getId() + "/chapters?page=" + page + "&size=" + ChapterContract.PAGE_SIZE) {
            @Override
            protected void onOk(JsonObject json) {
                List<UiStoryChapterData> list = new Gson().fromJson(json.get("chapters"),
                        new TypeToken<List<UiStoryChapterData>>() {}.getType());
                for (UiStoryChapterData chapter : list) {
                    chapterList.put(chapter.getSeq(), chapter);
                }
                nextPage = page + 1;
                // A short page marks the end: with 20 chapters per page and 45 in total, page 3
                // returns 5 and sets this to true.
                lastPageLoaded = list.size() < ChapterContract.PAGE_SIZE;
                if (view == null) {
                    return;
                }
                // Page 1 replaces the view's data; every other page is appended to it.
                if (page == 1) {
                    view.resetData(list);
                } else {
                    view.addData(list);
                }
            }

            @Override
            protected void onFail(String message) {
                // Removing the page lets a later bind or scroll request it again.
                pages.remove(page);
                if (view != null) {
                    view.loadError(message);
                }
            }
        }.start();
    }

    public void praise() {
        new StoryRequest("POST", "/stories/" + story.getId() + "/praise") {
            @Override
            protected void onOk(JsonObject json) {
                // The shared story object is updated before the view is told.
                story.setHasPraise(true);
                if (view != null) {
                    view.praiseOk("点赞成功");
                }
            }

            @Override
            protected void onFail(String message) {
                if (view != null) {
                    view.praiseError(message);
                }
            }
        }.start();
    }

    public void detach() {
        view = null;
    }

    /**
     * 按章节序号取章节
     */
    public static class ChapterList extends SparseArray<UiStoryChapterData> {
        public UiStoryChapterData getChapter(int seq) {
            return get(seq);
        }
    }
}
