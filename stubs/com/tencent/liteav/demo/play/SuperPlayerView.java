// Stand-in for the Tencent SuperPlayer demo module's SuperPlayerView, not a Maven artifact.
// There is no video renderer here: the view shows the title of the model it was asked to play (as
// the player's title bar does, not its address) and keeps the play mode/state the caller reads (mode 1 window, 2 fullscreen, 3 float;
// state 1 playing, 2 paused, 3 ended).
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperPlayerView extends FrameLayout {
    public static final int PLAYMODE_WINDOW = 1, PLAYMODE_FULLSCREEN = 2, PLAYMODE_FLOAT = 3;
    public static final int PLAYSTATE_PLAYING = 1, PLAYSTATE_PAUSE = 2, PLAYSTATE_END = 3;
    private final TextView mInfo;
    private int mPlayMode = PLAYMODE_WINDOW;
    private int mPlayState = PLAYSTATE_END;
    private OnCompleteListener mCompleteListener;
    private PlayerViewCallback mCallback;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mInfo = new TextView(context);
        mInfo.setTextColor(Color.WHITE);
        mInfo.setGravity(Gravity.CENTER);
        addView(mInfo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCompleteListener(OnCompleteListener listener) {
        this.mCompleteListener = listener;
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.mCallback = callback;
    }

    public void playWithMode(SuperPlayerModel model) {
        mInfo.setText(model == null || model.title == null ? "" : model.title);
        mPlayState = model == null || model.videoURL == null ? PLAYSTATE_END : PLAYSTATE_PLAYING;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public int getPlayState() {
        return mPlayState;
    }

    public void requestPlayMode(int playMode) {
        this.mPlayMode = playMode;
    }

    public void onResume() {
        if (mPlayState == PLAYSTATE_PAUSE) mPlayState = PLAYSTATE_PLAYING;
    }

    public void onPause() {
        if (mPlayState == PLAYSTATE_PLAYING) mPlayState = PLAYSTATE_PAUSE;
    }

    public void stop() {
        mPlayState = PLAYSTATE_END;
    }

    public void resetPlayer() {
        mPlayState = PLAYSTATE_END;
        mInfo.setText("");
    }

    public void release() {
        mPlayState = PLAYSTATE_END;
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface PlayerViewCallback {
        void onQuit(int playerType);

        void showViews();

        void hideViews();
    }
}
