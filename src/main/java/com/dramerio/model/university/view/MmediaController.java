/*
 * Builder-style controller for a course video screen. Callers set the title bar, player parent,
 * player and content view, then call build(). build() creates a bottom bar with play/pause, mute
 * and full-screen controls and adds it to the player parent. The mute state is applied to the
 * MediaPlayer once it is prepared. switchOrientation then shows or hides the surrounding views and
 * resizes the player parent. The controls, the mute flag and the saved portrait height are shared
 * between build() and switchOrientation.
 */
package com.dramerio.model.university.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 课程视频的播放控制：在播放区域底部加一条控制栏(播放/暂停、声音开关、全屏)，
 * 横屏时隐藏标题栏和内容区，播放区域铺满屏幕
 */
public class MmediaController {

    private Activity mActivity;
    private View mTitleBar, mContentView;
    private RelativeLayout mPlayerParent;
    private VideoView mPlayer;
    private MediaPlayer mMediaPlayer;
    private ImageView mVoiceSwitch;
    private TextView mPlay, mFull;
    /**
     * Mute choice kept here because the MediaPlayer only exists after preparation; it is reapplied
     * in onPrepared.
     */
    private boolean mMute;
    /**
     * Height the player parent had when build() ran; restored on return to portrait and left as
     * WRAP_CONTENT when the parent had no layout params.
     */
    private int mPortraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public MmediaController(Activity activity) {
        mActivity = activity;
    }

    public MmediaController setTitleBar(View titleBar) {
        mTitleBar = titleBar;
        return this;
    }

    public MmediaController setPlayerParent(RelativeLayout playerParent) {
        mPlayerParent = playerParent;
        return this;
    }

    public MmediaController setPlayer(VideoView player) {
        mPlayer = player;
        return this;
    }

    public MmediaController setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * Setters must run first: build() reads mPlayer and mPlayerParent once, and skips listener
     * hookup or bar insertion for whichever is still null.
     */
    public MmediaController build() {
        LinearLayout bar = new LinearLayout(mActivity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        mPlay = new TextView(mActivity);
        mPlay.setText("||");
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows the action the next tap performs: "||" while playing and ">"
                // while paused.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mPlay.setText(">");
                } else {
                    mPlayer.start();
                    mPlay.setText("||");
                }
            }
        });
        mVoiceSwitch = new ImageView(mActivity);
        mVoiceSwitch.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        mVoiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMute = !mMute;
                // Before preparation there is no MediaPlayer, so only the flag and icon change,
                // and onPrepared applies the volume later.
                if (mMediaPlayer != null) mMediaPlayer.setVolume(mMute ? 0 : 1, mMute ? 0 : 1);
                mVoiceSwitch.setImageResource(mMute ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
            }
        });
        mFull = new TextView(mActivity);
        mFull.setText("[ ]");
        mFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only switches the requested orientation between landscape and portrait; hiding
                // views and resizing happen in switchOrientation.
                boolean landscape = mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                mActivity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        bar.addView(mPlay);
        bar.addView(mVoiceSwitch);
        bar.addView(mFull);
        if (mPlayer != null) {
            // Replaces any prepared listener already set on the player, so this controller keeps
            // the only hook for capturing the MediaPlayer.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer = mp;
                    if (mMute) mp.setVolume(0, 0);
                }
            });
        }
        if (mPlayerParent != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pinned to the parent's bottom edge so the bar overlays the bottom of the video area
            // inside the RelativeLayout.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mPlayerParent.addView(bar, lp);
            // The portrait height is read here, so the parent's layout params must already be set
            // when build() runs.
            if (mPlayerParent.getLayoutParams() != null) mPortraitHeight = mPlayerParent.getLayoutParams().height;
        }
        return this;
    }

    public View getVoiceSwitch() {
        return mVoiceSwitch;
    }

    /**
     * Landscape hides the title bar and content and makes the player parent MATCH_PARENT; portrait
     * shows them and restores the height saved in build().
     */
    public void switchOrientation(boolean isPortrait) {
        int visibility = isPortrait ? View.VISIBLE : View.GONE;
        if (mTitleBar != null) mTitleBar.setVisibility(visibility);
        if (mContentView != null) mContentView.setVisibility(visibility);
        if (mPlayerParent != null && mPlayerParent.getLayoutParams() != null) {
            mPlayerParent.getLayoutParams().height = isPortrait ? mPortraitHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            // Changing the height field alone does not re-measure, so requestLayout applies the
            // new size.
            mPlayerParent.requestLayout();
        }
    }
}
