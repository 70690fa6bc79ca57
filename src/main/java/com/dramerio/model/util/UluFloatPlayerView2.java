/*
 * Shows one floating video window above other apps and lets the user drag it. show first tears
 * down any earlier window through close, builds a SmallPlayerView and adds it to the
 * WindowManager. It then starts a Timer that posts to mHandler once a second, so the state
 * listener's update runs off the timer thread. close cancels the timer and removes the view. The
 * single instance from getInstance owns all of this state, so every caller acts on the same
 * window.
 */
package com.dramerio.model.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dramerio.play.base.SmallPlayerView;
import com.dramerio.play.listener.OnFloatPlayerStateListener;

import java.util.Timer;
import java.util.TimerTask;

public class UluFloatPlayerView2 {

    private WindowManager wm;
    private SmallPlayerView mSurface;
    private WindowManager.LayoutParams wmParams;
    private Timer mTimer;
    private OnFloatPlayerStateListener mPlayStateListener;
    private int mStatusBarHeight;
    private static int mWidth = 560;
    private static int mHeight = 316;

    public void show(Context context, Bitmap bm, SmallPlayerView.FloatPlayListener listener, View.OnClickListener onClickListener, OnFloatPlayerStateListener stateListener) {
        // Estimates the status bar as 25 dp rounded up, e.g. 63 px at density 2.5; the drag code
        // subtracts it from the raw y.
        mStatusBarHeight = (int) Math.ceil(25 * context.getResources().getDisplayMetrics().density);
        // Removing any earlier window and timer first means repeated show calls never stack two
        // overlays or two timers.
        close();
        this.createFloatView(context, bm);
        this.mSurface.setSurfaceListener(listener);
        this.mSurface.getClose().setOnClickListener(onClickListener);
        this.mPlayStateListener = stateListener;
        mTimer = new Timer();
        // First tick after 50 ms, then every 1000 ms on the Timer's own thread; the handler
        // carries the callback to the thread whose Looper it was built on.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 50, 1000);
    }

    public void close() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // The timer is cancelled even when no view exists; the view and WindowManager are then
        // cleared so the next show builds fresh ones.
        if (wm == null || mSurface == null)
            return;
        mSurface.setOnTouchListener(null);
        wm.removeView(mSurface);
        mSurface = null;
        wm = null;
    }

    public void updateDefaultSnap(int visibility) {
        updateDefaultSnap(visibility, null);
    }

    public void updateDefaultSnap(int visibility, Bitmap bm) {
        if (mSurface == null) return;
        ImageView mDefalutSnapImg = mSurface.getSnapImageView();
        if (mDefalutSnapImg != null) {
            mDefalutSnapImg.setVisibility(visibility);
            if (bm != null) mDefalutSnapImg.setImageBitmap(bm);
        }
    }

    private void createFloatView(Context context, Bitmap bm) {
        mSurface = new SmallPlayerView(context.getApplicationContext());
        mSurface.updateBackground(bm);
        // The view and the WindowManager both use the application context, so the window is not
        // tied to any single Activity.
        wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The window type passed here is replaced just below according to the API level.
        wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, 0, 0,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays; both types need
        // the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmParams.format = 1;
        // Touches outside the window pass to whatever lies beneath it, and the window never takes
        // key focus.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width is four fifths of the screen and height keeps 16:9. On a 1080x1920 screen that
        // gives 864x486 at x = 216 (flush right) and y = 1920 / 5 * 3 = 1152, measured from the
        // top-left because of the gravity.
        mWidth = dm.widthPixels * 4 / 5;
        mHeight = mWidth * 9 / 16;
        wmParams.width = mWidth;
        wmParams.height = mHeight;
        wmParams.x = dm.widthPixels - wmParams.width;
        wmParams.y = dm.heightPixels / 5 * 3;
        setListener();
        // 显示悬浮窗
        wm.addView(mSurface, wmParams);
    }

    private void setListener() {
        mSurface.setOnTouchListener(new View.OnTouchListener() {
            float x, y;
            float mTouchStartX;
            float mTouchStartY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                x = event.getRawX();
                y = event.getRawY() - mStatusBarHeight;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 捕获手指触摸按下动作
                        // Records where inside the view the finger landed, so dragging keeps that
                        // point under the finger.
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        updateViewPosition(event.getX(), event.getY());
                        break;

                }
                // Returning true for ACTION_DOWN is what makes the view receive the following MOVE
                // and UP events.
                return true;
            }

            private void updateViewPosition(float x1, float y1) {
                // Uses the raw screen position saved by onTouch rather than its parameters: a
                // finger down at (100, 50) in the view and moved to raw (600, 900) with a 63 px
                // status bar puts the window at (500, 787).
                wmParams.x = (int) (x - mTouchStartX);
                wmParams.y = (int) (y - mTouchStartY);

                wm.updateViewLayout(mSurface, wmParams);
            }
        });
    }

    /**
     * Bound to the Looper of the thread that first loads this class and builds the singleton, so
     * that first use must happen on a thread with a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPlayStateListener != null) mPlayStateListener.update();
        }
    };


    /**
     * Created eagerly when the class loads; with the private constructor, it is the only instance.
     */
    private static final UluFloatPlayerView2 single = new UluFloatPlayerView2();

    // 静态工厂方法
    public static UluFloatPlayerView2 getInstance() {
        return single;
    }

    private UluFloatPlayerView2() {

    }
}
