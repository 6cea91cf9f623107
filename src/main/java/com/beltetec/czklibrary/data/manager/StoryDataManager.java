/*
 * Keeps one shared UiStoryData per story id in memory so that every screen updates the same
 * object. The first object seen for an id is kept and merged with its saved reading record, and
 * later objects with that id are answered with the kept one.
 */
package com.beltetec.czklibrary.data.manager;

import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.uidata.UiStoryData;

import java.util.HashMap;
import java.util.Map;

/**
 * 每部小说一个共用的实例
 */
public class StoryDataManager {
    private static StoryDataManager instance;
    private Map<String, UiStoryData> stories = new HashMap<>();

    public static StoryDataManager getInstance() {
        if (instance == null) {
            instance = new StoryDataManager();
        }
        return instance;
    }

    /**
     * 第一次出现的小说合并本地保存的阅读记录
     */
    public UiStoryData getStory(UiStoryData story) {
        if (story == null) {
            return null;
        }
        // Only the first registration of an id reads the cache, and the object passed in becomes
        // the shared instance.
        if (!stories.containsKey(story.getId())) {
            StoryCacheManager.getInstance().readRecord(story);
            stories.put(story.getId(), story);
        }
        return stories.get(story.getId());
    }

    public UiStoryData getStory(String id) {
        // Returns null for any id that was never passed through getStory(UiStoryData).
        return stories.get(id);
    }
}
