/*
 * Holds one chapter as parsed from the chapter list JSON: its story id, its sequence number
 * counted from 1, its title and the URL opened to read it.
 */
package com.beltetec.czklibrary.data.uidata;

public class UiStoryChapterData {
    private String storyId;
    private int seq;
    private String title;
    private String url;

    public String getStoryId() {
        return storyId;
    }

    public int getSeq() {
        return seq;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
