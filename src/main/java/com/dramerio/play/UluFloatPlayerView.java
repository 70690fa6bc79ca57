/*
 * A singleton that keeps at most one floating video window over other apps. show first closes any
 * earlier window, then creates a SmallPlayerView and adds it to the WindowManager. It wires the
 * surface and close listeners and starts a timer whose ticks post to a Handler, which calls the
 * play-state listener's update. close cancels the timer and removes the view. Touch drags move the
 * window by rewriting the shared wmParams and calling updateViewLayout.
 */
package com.dramerio.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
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

public class UluFloatPlayerView {
	private WindowManager wm = null;
	private WindowManager.LayoutParams wmParams = null;
	private SmallPlayerView mSurface;

	/**
	 * Set in show as 25dp converted to pixels, and subtracted from raw touch y so drag positions
	 * line up with window coordinates.
	 */
	private int mStatusBarHeight = 0;
	/**
	 * These sizes are static and are overwritten each time a window is created.
	 */
	private static int mWidth = 560;
	private static int mHeight = 316;

	private static final UluFloatPlayerView single = new UluFloatPlayerView();

	private UluFloatPlayerView() {
	}

	public static UluFloatPlayerView getInstance() {
		return single;
	}

	private Timer mTimer;
	private OnFloatPlayerStateListener mPlayStateListener;

	public void show(Context context, Bitmap bitmap, SmallPlayerView.FloatPlayListener listener, View.OnClickListener callback, OnFloatPlayerStateListener playStateListener) {
		mStatusBarHeight = (int) Math.ceil(25 * context.getResources().getDisplayMetrics().density); // 状态栏高度
			// Closing first means repeated show calls leave only one window and one timer running.
			close();
			createFloatView(context, bitmap);

			mSurface.setSurfaceListener(listener);
			mSurface.getClose().setOnClickListener(callback);

			mPlayStateListener = playStateListener;
			mTimer = new Timer();
			// The Timer runs on its own thread, so it only posts a message and the listener is
			// called on the Handler's thread. The first tick comes after 50 ms, then one every
			// 1000 ms until close.
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(0);// 执行体
				}
			}, 50, 1000); // 最后一个参数1000代表1秒 ,根据该变量来设定间隔多久执行一次run的方法。
	}

	public void close() {
		if (mTimer != null) { // cancel
			mTimer.cancel();
			mTimer = null;
		}

		if (wm != null && mSurface != null) {
			mSurface.setOnTouchListener(null);
			wm.removeView(mSurface);
			mSurface = null;
			wm = null;
		}
	}

	public void updateDefaultSnap(int visible) {
		updateDefaultSnap(visible, null);
	}

	/**
	 * Does nothing when no window is shown. A null bitmap changes only the visibility and keeps
	 * the current image.
	 */
	public void updateDefaultSnap(int visible, Bitmap bitmap) {
		if (mSurface != null) {
			ImageView snapView = mSurface.getSnapImageView();
			if (snapView != null) {
				snapView.setVisibility(visible);
				if (bitmap != null) {
					snapView.setImageBitmap(bitmap);
				}
			}
		}
	}

	// 创建悬浮球
	private void createFloatView(Context context, Bitmap bitmap) {
		// The application context is used so the window is not bound to any one activity's
		// lifetime.
		mSurface = new SmallPlayerView(context.getApplicationContext());
		mSurface.updateBackground(bitmap);
		wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// 设置LayoutParams(全局变量）相关参数
		wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);

		// The system alert type, or the application overlay type from Android 8, needs overlay
		// permission, or addView fails.
		wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; // 系统提示类型,重要
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		wmParams.format = 1;
		// FLAG_NOT_TOUCH_MODAL lets touches outside the window reach whatever lies beneath it.
		// FLAG_NOT_FOCUSABLE keeps key input with the app below.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Example: on a 1080x1920 screen, width = 864 and height = 864*9/16 = 486. Then x =
		// 1080-864 = 216, which puts the right edge at the screen edge, and y = 1920/5*3 = 1152.
		mWidth = (4 * dm.widthPixels) / 5;
		mHeight = (mWidth * 9) / 16;
		wmParams.width = mWidth; // 窗口的宽和高
		wmParams.height = mHeight;
		// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
		wmParams.x = dm.widthPixels - wmParams.width; // x坐标
		wmParams.y = dm.heightPixels / 5 * 3;// y坐标
		setListener();

		// Adding the view needs the overlay permission named above; without it this call fails.
		wm.addView(mSurface, wmParams); // 创建View

	}

	private void setListener() {
		// surface移动
		mSurface.setOnTouchListener(new View.OnTouchListener() {
			private float mTouchStartX;
			private float mTouchStartY;
			private float rawX;
			private float rawY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				rawX = event.getRawX();
				rawY = event.getRawY() - mStatusBarHeight; // 减去系统状态栏的高度
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						mTouchStartX = event.getX();
						mTouchStartY = event.getY();
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						float mMoveStartX = event.getX();
						float mMoveStartY = event.getY();
						updateViewPosition(mMoveStartX, mMoveStartY);
						break;
					}
					case MotionEvent.ACTION_UP: {
						float mUpStartX = event.getX();
						float mUpStartY = event.getY();
						updateViewPosition(mUpStartX, mUpStartY);
						break;
					}
				}
				return true;
			}

			private void updateViewPosition(float x, float y) {
				// The new origin is the raw finger position minus the offset inside the view
				// captured on ACTION_DOWN, so the grabbed point stays under the finger. For
				// example, raw x 500 with a touch at 40 inside the view gives x = 460.
				wmParams.x = (int) (rawX - mTouchStartX); // 更新浮动窗口位置参数
				wmParams.y = (int) (rawY - mTouchStartY);
				wm.updateViewLayout(mSurface, wmParams); // 刷新显示
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mPlayStateListener != null) {
				mPlayStateListener.update();
			}
		}

	};
}
