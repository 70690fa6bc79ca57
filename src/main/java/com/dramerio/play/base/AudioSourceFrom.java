/*
 * Plain mutable holder describing one media source, handed to the native appendLink call.
 */
package com.dramerio.play.base;

public class AudioSourceFrom {
    public String mUrl;
    public int mMediaType;
    public int mSeekMs;
    public int mDurMs;
    public int mPlayS;
}
