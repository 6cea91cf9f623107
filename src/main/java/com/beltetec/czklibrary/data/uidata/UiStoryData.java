/*
 * Holds one story with its counters, the current user's praise, collect and read state, and the
 * last-read chapter and time. Parcelling writes the whole object as a single Gson JSON string and
 * CREATOR parses it back, so every field crosses an Intent or Bundle by Gson's rules instead of by
 * hand-written parcel code, and a new field is carried without any change to writeToParcel.
 * StoryCacheManager stores this same JSON form.
 */
package com.beltetec.czklibrary.data.uidata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 小说，以json写入Parcel
 */
public class UiStoryData implements Parcelable {
    private String id;
    private String name;
    private String resource;
    private String authorAvatar;
    private String authorName;
    private String description;
    private int numberOfChapter;
    private int numberOfSB;
    private int stars;
    private int reads;
    private int likes;
    private int danmakus;
    private String updated;
    private boolean hasPraise;
    private boolean hasRead;
    /**
     * Gson maps fields by their Java names, so renaming this or any other field changes the JSON
     * keys used both in parcels and in the saved reading cache.
     */
    private int last_read_seq;
    private long last_read_time;
    /**
     * Two getters and two setters, isCollected/getIsCollected and setCollected/setIsCollected, all
     * read or write this one field.
     */
    private boolean isCollected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResource() {
        return resource;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getDescription() {
        return description;
    }

    public int getNumberOfChapter() {
        return numberOfChapter;
    }

    public int getNumberOfSB() {
        return numberOfSB;
    }

    public int getStars() {
        return stars;
    }

    public int getReads() {
        return reads;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getDanmakus() {
        return danmakus;
    }

    public String getUpdated() {
        return updated;
    }

    public boolean getHasPraise() {
        return hasPraise;
    }

    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public int getLast_read_seq() {
        return last_read_seq;
    }

    public void setLast_read_seq(int last_read_seq) {
        this.last_read_seq = last_read_seq;
    }

    public long getLast_read_time() {
        return last_read_time;
    }

    public void setLast_read_time(long last_read_time) {
        this.last_read_time = last_read_time;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean getIsCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setIsCollected(boolean collected) {
        isCollected = collected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson serialises every field of this object into one string, and the flags are not used.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<UiStoryData> CREATOR = new Creator<UiStoryData>() {
        @Override
        public UiStoryData createFromParcel(Parcel in) {
            // Parsing builds a new object; StoryDataManager.getStory maps it back to the shared
            // instance by its id.
            return new Gson().fromJson(in.readString(), UiStoryData.class);
        }

        @Override
        public UiStoryData[] newArray(int size) {
            return new UiStoryData[size];
        }
    };
}
