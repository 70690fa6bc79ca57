/*
 * Holds a media file path, its duration and a time value in public mutable fields.
 */
package com.dramerio.model.thridpart.bean;

public class BenzMedia {
    public String mPath;
    public int mDuration;
    public long mTime;

    public BenzMedia(String path, int duration, long time) {
        this.mPath = path;
        this.mDuration = duration;
        this.mTime = time;
    }
}
