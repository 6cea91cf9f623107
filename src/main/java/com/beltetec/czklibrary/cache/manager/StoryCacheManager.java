/*
 * Keeps each story's reading state in a private SharedPreferences file, keyed by story id, with
 * the whole story stored as Gson JSON. saveStory writes the full object. readRecord copies only
 * the last-read sequence, the last-read time and the read flag back onto the given story and
 * leaves its other fields as they are.
 */
package com.beltetec.czklibrary.cache.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;
import com.google.gson.Gson;

/**
 * 阅读记录保存在本地
 */
public class StoryCacheManager {
    private static StoryCacheManager instance;

    public static StoryCacheManager getInstance() {
        if (instance == null) {
            instance = new StoryCacheManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        // The Context comes from the OacgUaaSDK singleton, so that SDK must be set up before any
        // call here.
        return OacgUaaSDK.getInstance().get().getSharedPreferences("czk_story_cache", Context.MODE_PRIVATE);
    }

    public void saveStory(UiStoryData story) {
        // apply writes asynchronously, and a later save for the same id replaces the earlier JSON.
        preferences().edit().putString(story.getId(), new Gson().toJson(story)).apply();
    }

    public void readRecord(UiStoryData story) {
        String json = preferences().getString(story.getId(), null);
        // With no saved entry for this id, the story is left unchanged.
        if (json != null) {
            UiStoryData saved = new Gson().fromJson(json, UiStoryData.class);
            story.setLast_read_seq(saved.getLast_read_seq());
            story.setLast_read_time(saved.getLast_read_time());
            story.setHasRead(saved.getHasRead());
        }
    }
}
