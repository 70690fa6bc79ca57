package com.dramerio.view.entity;

/**
 * One video of the album player: its address, the camera alias, store name and recording time,
 * and where playback resumes (0 starts from the beginning).
 */
public class UserAlbumPlayerBean {
    private String videoUrl;
    private String alias;
    private String storeName;
    private String time;
    private int seekPosition;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSeekPosition() {
        return seekPosition;
    }
}
