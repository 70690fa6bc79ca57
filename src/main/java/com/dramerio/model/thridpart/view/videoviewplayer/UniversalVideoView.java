/*
 * Extends VideoView to keep the MediaPlayer handed over on prepare, so that a mute flag can be
 * applied to it. It also reports start, pause, buffering and fullscreen changes to one optional
 * VideoViewCallback. setMediaController links the controller, whose buttons then call start,
 * pause, setOpenSpeaker and setFullscreen here.
 */
package com.dramerio.model.thridpart.view.videoviewplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 播放器控件：配合 UniversalMediaController 播放/暂停/拖动/全屏，并把播放、暂停、缓冲、全屏切换回调给 VideoViewCallback
 */
public class UniversalVideoView extends VideoView {
    private VideoViewCallback mCallback;
    /**
     * Null until onPrepared runs, and null again after setVolume throws; start and pause pass it
     * to the callback as it is, so onStart and onPause may receive null.
     */
    private MediaPlayer mMediaPlayer;
    private boolean mFullscreen;
    private boolean mOpenSpeaker = true;

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                // Re-applies the stored mute choice, because a toggle made before preparation only
                // stored the flag.
                setOpenSpeaker(mOpenSpeaker);
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mCallback == null) return false;
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) mCallback.onBufferingStart(mp);
                else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) mCallback.onBufferingEnd(mp);
                return false;
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        controller.setMediaPlayer(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mCallback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (mCallback != null) mCallback.onStart(mMediaPlayer);
    }

    @Override
    public void pause() {
        super.pause();
        if (mCallback != null) mCallback.onPause(mMediaPlayer);
    }

    /** 是否开着声音（由控制条的声音按钮切换） */
    public boolean isOpenSpeaker() {
        return mOpenSpeaker;
    }

    void setOpenSpeaker(boolean open) {
        mOpenSpeaker = open;
        if (mMediaPlayer != null) {
            try {
                // Volume 1 for on and 0 for off, on both channels.
                mMediaPlayer.setVolume(open ? 1f : 0f, open ? 1f : 0f);
            } catch (IllegalStateException e) {
                // A player that rejects setVolume in its current state is dropped, so later
                // toggles only store the flag until the next prepare.
                mMediaPlayer = null;
            }
        }
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    /** 全屏时横屏显示 */
    public void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
        // Orientation changes only when the context is an Activity; otherwise only the flag and
        // the callback change.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mCallback != null) mCallback.onScaleChange(fullscreen);
    }
}
