/*
 * Builds two overlay bars in code and drives the UniversalVideoView given to setMediaPlayer.
 * Button and seek-bar input goes to the player, and the player's state comes back into the icons
 * and the time text. Visibility is shared state: show posts a progress refresh that repeats every
 * second plus a delayed hide, and hide stops the refresh. While the seek bar is being dragged,
 * mDragging blocks hiding and keeps progress updates from moving the thumb. Every control
 * tolerates a null player.
 */
package com.dramerio.model.thridpart.view.videoviewplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 播放控制条：上方标题和时间，下方播放/暂停、进度条、已播/总时长、声音开关、全屏切换；show 后 3 秒自动隐藏，点击控件区域切换显示
 */
public class UniversalMediaController extends FrameLayout {
    /**
     * Milliseconds the bars stay up after the last show call, because each show cancels the
     * pending hide before posting a new one.
     */
    private static final int SHOW_TIME = 3000;
    private UniversalVideoView mPlayer;
    private final TextView mTvTitle, mTvTime, mTvPosition;
    private final ImageButton mBtnPlay, mBtnScale, mBtnSpeaker;
    private final SeekBar mSeekBar;
    private final LinearLayout mTopBar, mBottomBar;
    /**
     * True from the start to the end of a seek-bar touch; hide returns early while it is set, and
     * updateProgress leaves the thumb where the finger put it.
     */
    private boolean mDragging;
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reschedules itself only while the bottom bar is visible, so the loop ends by itself
            // once the bars are hidden.
            if (isShowing()) postDelayed(this, 1000);
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (getResources().getDisplayMetrics().density * 8);
        mTopBar = new LinearLayout(context);
        mTopBar.setBackgroundColor(0x66000000);
        mTopBar.setPadding(pad, pad, pad, pad);
        mTvTitle = text(context);
        mTvTime = text(context);
        mTopBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTopBar.addView(mTvTime);
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mBottomBar = new LinearLayout(context);
        mBottomBar.setBackgroundColor(0x66000000);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBtnPlay = new ImageButton(context);
        mBtnPlay.setBackground(null);
        mBtnPlay.setImageResource(android.R.drawable.ic_media_play);
        mSeekBar = new SeekBar(context);
        // The bar works in thousandths of the duration, so a video of any length maps onto
        // 0..1000.
        mSeekBar.setMax(1000);
        mTvPosition = text(context);
        mBtnScale = new ImageButton(context);
        mBtnScale.setBackground(null);
        mBtnScale.setImageResource(android.R.drawable.ic_menu_crop);
        mBottomBar.addView(mBtnPlay);
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBtnSpeaker = new ImageButton(context);
        mBtnSpeaker.setBackground(null);
        mBottomBar.addView(mTvPosition);
        mBottomBar.addView(mBtnSpeaker);
        mBottomBar.addView(mBtnScale);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mBtnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) return;
                if (mPlayer.isPlaying()) mPlayer.pause();
                else mPlayer.start();
                updatePausePlay();
                show();
            }
        });
        mBtnSpeaker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling only flips the player's volume flag; updatePausePlay then redraws the
                // speaker icon from that flag.
                if (mPlayer != null) mPlayer.setOpenSpeaker(!mPlayer.isOpenSpeaker());
                updatePausePlay();
                show();
            }
        });
        mBtnScale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) mPlayer.setFullscreen(!mPlayer.isFullscreen());
                show();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null && mPlayer.getDuration() > 0) {
                    // Seeks only on user moves and only when the duration is known. For example,
                    // progress 250 of a 120000 ms video seeks to 30000 ms. The long cast keeps the
                    // product within range for long videos, such as 10800000 ms times 1000.
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * progress / 1000));
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Cancels the pending hide so the bars stay up for the whole drag;
                // onStopTrackingTouch restarts the timer through show.
                removeCallbacks(mHide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                show();
            }
        });
        // A tap on the controller outside its buttons and seek bar toggles the bars.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) hide();
                else show();
            }
        });
        // Starts hidden; mDragging is still false here, so both bars are set to GONE.
        hide();
    }

    private TextView text(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(0xFFFFFFFF);
        tv.setSingleLine();
        return tv;
    }

    void setMediaPlayer(UniversalVideoView player) {
        mPlayer = player;
        updatePausePlay();
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTime(String time) {
        mTvTime.setText(time);
    }

    /**
     * Only the bottom bar is checked, because show and hide always change both bars together.
     */
    public boolean isShowing() {
        return mBottomBar.getVisibility() == VISIBLE;
    }

    /** 显示控制条，3 秒后自动隐藏 */
    public void show() {
        mTopBar.setVisibility(VISIBLE);
        mBottomBar.setVisibility(VISIBLE);
        updatePausePlay();
        // Removing before posting keeps repeated show calls from running two refresh chains or two
        // hide timers.
        removeCallbacks(mProgress);
        post(mProgress);
        removeCallbacks(mHide);
        postDelayed(mHide, SHOW_TIME);
    }

    public void hide() {
        if (mDragging) return;
        mTopBar.setVisibility(GONE);
        mBottomBar.setVisibility(GONE);
        removeCallbacks(mProgress);
    }

    private void updatePausePlay() {
        // With no player, the speaker icon shows sound on and the button shows play.
        mBtnSpeaker.setImageResource(mPlayer == null || mPlayer.isOpenSpeaker() ? android.R.drawable.ic_lock_silent_mode_off : android.R.drawable.ic_lock_silent_mode);
        mBtnPlay.setImageResource(mPlayer != null && mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateProgress() {
        if (mPlayer == null) return;
        int duration = mPlayer.getDuration(), position = mPlayer.getCurrentPosition();
        // The thumb is skipped when the duration is not positive, which avoids dividing by zero;
        // position 30000 of 120000 gives 250. The text still updates, with a negative duration
        // shown as 0.
        if (duration > 0 && !mDragging) mSeekBar.setProgress((int) (1000L * position / duration));
        mTvPosition.setText(format(position) + "/" + format(Math.max(0, duration)));
    }

    /**
     * Counts whole seconds and adds hours only from one hour up: 65000 ms gives "01:05" and
     * 3725000 ms gives "1:02:05".
     */
    private static String format(int ms) {
        int s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
