/*
 * Shared audio-only player that wraps one UluPlayerView built on the application context. init
 * stores a play listener, and uninit stops playback and drops it. startPlayer always stops the
 * previous playback first, then reinitializes the view and plays a time window of an Ogg audio
 * URL.
 */
package com.dramerio.huiting.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.play.UluPlayerView;
import com.dramerio.play.listener.OnUluPlayListener;
import com.dramerio.play.struct.UluCamera;

public class HuitingOggPlayer {
    private UluPlayerView mUluPlayerView;
    private UluCamera uluCamera = new UluCamera();
    private OnUluPlayListener playListener;

    private static class HuitingOggPlayerHolder {
        private static final HuitingOggPlayer mgr = new HuitingOggPlayer();
    }

    private HuitingOggPlayer() {
        uluCamera.setDeviceId("YY35T7RBF184000039ZX");
        mUluPlayerView = new UluPlayerView(NewBaseApplication.getAppContext());
    }

    public static HuitingOggPlayer getInstance() {
        return HuitingOggPlayer.HuitingOggPlayerHolder.mgr;
    }

    public void init(Context ctx, OnUluPlayListener listener) {
        this.playListener = listener;
    }

    public void uninit() {
        stopPlayer();
        this.playListener = null;
    }

    public void startPlayer(String oggAudioUrl, double beginTime, double duration) {
        stopPlayer();
        if (mUluPlayerView != null) {
            mUluPlayerView.initPlayer(uluCamera);
            mUluPlayerView.setOnlyAudio(true);
            if (!TextUtils.isEmpty(oggAudioUrl)) {
                mUluPlayerView.setAudioUrl(oggAudioUrl);
            }
            setPlayerListener();

            // Clips shorter than 3 seconds are widened to 3 seconds, with the padding split evenly
            // on both sides. For example, beginTime 10 with duration 1 becomes 9 and 3, and a
            // start that can't move back far enough, such as 0.5, is clamped to 0. Both values are
            // then passed in milliseconds.
            if (duration < 3) {
                if (beginTime >= (3 - duration) * 0.5) {
                    beginTime = beginTime - (3 - duration) * 0.5;
                } else {
                    beginTime = 0;
                }
                duration = 3;
            }
            mUluPlayerView.seekToDate_Audio((int) (beginTime * 1000), (int) (duration * 1000));
            mUluPlayerView.enableOggAudio(true);
        }
    }

    public void stopPlayer() {
        if (mUluPlayerView != null) {
            mUluPlayerView.stopAudioPlay();
            mUluPlayerView.stop();
        }
    }

    /**
     * When no listener was given through init, setOnUluPlayListener is not called at all.
     */
    private void setPlayerListener() {
        if(playListener != null) {
            mUluPlayerView.setOnUluPlayListener(playListener);
        }
    }
}
