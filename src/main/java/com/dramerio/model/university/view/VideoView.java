/*
 * Thin subclass of the platform VideoView, typed so the course screens and MmediaController can
 * refer to this class.
 */
package com.dramerio.model.university.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 课程视频播放控件，播放本地下载的课程视频
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
