/*
 * A loading overlay for video playback that switches one icon, one status text and one progress
 * text between loading, network-jitter, failed, offline, replaced and hidden states. The loading
 * and jitter states each run a background thread that ticks every 50 ms and posts to a Handler, so
 * text changes and the switch from timeout to failure happen on the thread that created the
 * runnable. Callers stop a timer with setTimeOut(false, false) before replacing or hiding it. The
 * shared fail flag then keeps late progress ticks from writing over a failure state.
 */
package com.dramerio.uikit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.play.R;

public class VideoPlayLoadView extends LinearLayout {

	private Animation mAnimation;
	private ImageView mIvLoadAnim;
	private TextView mTvProgress, mTvLoadInfo;
	private boolean fail;
	/**
	 * Lock object for the fail flag, which the Handler path reads through updateProgress while the
	 * public show methods write it.
	 */
	private byte[] syncLock = new byte[0];
	private LinearLayout loading_back;
	// 动画加载时加载进度
	private Thread mThread;
	/**
	 * Current load timer, replaced with a fresh instance each time a timed loading run starts.
	 */
	private LoadTimeRunnable mTimeRunnable;

	public VideoPlayLoadView(Context context) {
		this(context, null);
	}

	public VideoPlayLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
		initAnimation(context);
		initDis();

		// The threads built here are not started; the first showAnimationLoading call stops this
		// idle runnable and starts one of its own.
		mTimeRunnable = new LoadTimeRunnable();
		mThread = new Thread(mTimeRunnable);
		
		mNetRunnable = new NetJitterRunnable();
		mThreadNetwork = new Thread(mNetRunnable);
	}

	/**
	 * 初始化界面
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.c4player_layout_video_play_view_loading, this);

		mTvProgress = (TextView) findViewById(R.id.c4player_tv_store_videoplay_loading_progress);
		mTvLoadInfo = (TextView) findViewById(R.id.c4player_tv_store_videoplay_loading_info);
		mIvLoadAnim = (ImageView) findViewById(R.id.c4player_iv_store_videoplay_loading_animation);

		loading_back = (LinearLayout) findViewById(R.id.c4player_loading_back);

		// Hidden while it is being built; initDis makes it visible again in the initial state
		// later in the constructor.
		setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置加载背景界面
	 */
	public void showBackPic(Bitmap backPic) {
		// A null bitmap clears the backdrop to transparent rather than leaving the previous
		// picture in place.
		if (null == backPic) {
			loading_back.setBackgroundColor(getResources().getColor(R.color.c4player_transparent));
		} else {
			Drawable drawable = new BitmapDrawable(backPic);

			loading_back.setBackground(drawable);
		}
	}

	/**
	 * 初始化动画
	 */
	private void initAnimation(Context context) {
		mAnimation = AnimationUtils.loadAnimation(context, R.anim.c4player_anim_rotate_video_loading);
		LinearInterpolator lirInterpolator = new LinearInterpolator();
		// A linear interpolator keeps the rotation speed constant through each cycle.
		mAnimation.setInterpolator(lirInterpolator);
	}

	/**
	 * 初始界面
	 */
	private void initDis() {
		// Initial state: not failed and visible, with the initial info text and icon and no
		// progress number; no animation or timer runs yet.
		setFail(false);
		setVisibility(View.VISIBLE);
		mTvLoadInfo.setText(R.string.str_player_3);
		mIvLoadAnim.setEnabled(false);
		mIvLoadAnim.setImageResource(R.mipmap.c4player_icon_load_encrypt_voide);
		mTvProgress.setText("");
	}

	public void clearLoadingText() {
		mTvLoadInfo.setText("");
	}

	/**
	 * 显示动画加载
	 */
	public void showAnimationLoading() {
		showAnimationLoading( false);
	}

	/**
	 * Passing false starts a new load timer; passing true only stops any previous one, leaving the
	 * spinner and text shown with no progress count or timeout.
	 */
	public void showAnimationLoading( boolean isStartTimer) {
		setFail(false);
		setVisibility(View.VISIBLE);
		// 先关闭之前的，重新计时
		if (null != mThread) {
			// Stops the previous run: with both flags false, its loop exits and does not post a
			// timeout. A new thread gets its own runnable instance.
			mTimeRunnable.setTimeOut(false, false);
			mThread = null;
		}
		mTvLoadInfo.setText(R.string.c4player_info_video_load_loading);
		mIvLoadAnim.setEnabled(false);
		mIvLoadAnim.setImageResource(R.mipmap.c4player_icon_loading_progressbar);
		mIvLoadAnim.startAnimation(mAnimation);

		if( !isStartTimer) {
			// run() resets progress to 0, so the shown count climbs again from 0 and the timeout
			// of about 65 seconds starts over.
			mTimeRunnable = new LoadTimeRunnable();
			mThread = new Thread(mTimeRunnable);
			mThread.start();
		}

		L.i("loadview", "正在连接");
	}
	
	
	private NetJitterRunnable mNetRunnable;
	private Thread mThreadNetwork;
	/**
	 * Reuses one jitter runnable across threads; each new thread's run() sets both flags back to
	 * true, and hiding sets them false to end the tick loop.
	 */
	public void showNetJitter(boolean show) {
		if (show) {
			setFail(false);
			setVisibility(View.VISIBLE);
			if (null != mThreadNetwork) {
				mNetRunnable.setTimeOut(false, false);
				mThreadNetwork = null;
			}
			mTvLoadInfo.setText(R.string.c4player_info_video_net_jitter);
			mIvLoadAnim.setEnabled(false);
			mIvLoadAnim.setImageResource(R.mipmap.c4player_icon_loading_progressbar);
			mIvLoadAnim.startAnimation(mAnimation);

			mThreadNetwork = new Thread(mNetRunnable);
			mThreadNetwork.start();
		} else {
			if (null != mThreadNetwork) {
				mNetRunnable.setTimeOut(false, false);
				mThreadNetwork = null;
			}
			setVisibility(View.GONE);
		}

		L.i("loadview", "网络抖动:" + show);
	}

	/**
	 * 加载失败动画
	 */
	public void showAnimationFailed() {
		// Marking the failure first keeps queued progress ticks from writing a number over the
		// cleared progress text.
		setFail(true);
		setVisibility(View.VISIBLE);
		mTvLoadInfo.setText(R.string.c4player_info_video_load_fail);
		mIvLoadAnim.setEnabled(true);
		mIvLoadAnim.clearAnimation();
		mIvLoadAnim.setImageResource(R.mipmap.c4player_icon_load_video_failed);
		mTvProgress.setText("");

		L.i("loadview", "初始化失败");
	}

	/**
	 * 定制动画结束后的播放样式
	 */
	public void showAfterAnimationStyle(String msg) {
		setFail(true);
		setVisibility(View.VISIBLE);
		// A null message falls back to the standard load-failure text.
		if(null == msg)
			mTvLoadInfo.setText(R.string.c4player_info_video_load_fail);
		else
		mTvLoadInfo.setText(msg);
		mIvLoadAnim.setEnabled(true);
		mIvLoadAnim.clearAnimation();
		mIvLoadAnim.setImageResource(R.mipmap.c4player_icon_load_video_failed);
		mTvProgress.setText("");
		L.i("loadview", "定制动画结束后的样式");
	}

	/**
	 * 显示摄像机不在线
	 */
	public void showCameraNoOnline() {
		setFail(true);
		setVisibility(View.VISIBLE);
		mTvLoadInfo.setText(R.string.c4player_info_video_noonlice);
		mIvLoadAnim.setEnabled(true);
		mIvLoadAnim.clearAnimation();
		mIvLoadAnim.setImageResource(R.mipmap.c4player_icon_load_noonline);
		mTvProgress.setText("");
		L.i("loadview", "不在线");
	}

	/**
	 * 被替代
	 */
	public void showAnimationReplace() {
		// Shows an empty overlay: the failed state with no text and no icon, which still blocks
		// progress updates.
		setFail(true);
		setVisibility(View.VISIBLE);
		mTvLoadInfo.setText("");
		mIvLoadAnim.setEnabled(true);
		mIvLoadAnim.clearAnimation();
		mIvLoadAnim.setImageBitmap(null);
		mTvProgress.setText("");
		L.i("loadview", "显示被替代");
	}

	/**
	 * 初始化成功
	 */
	public void loadingSuccess() {
		setFail(false);
		// Stops the load timer so its loop exits without posting a timeout; the jitter timer is
		// not touched here.
		if (null != mTimeRunnable) {
			mTimeRunnable.setTimeOut(false, false);
		}
		setVisibility(View.GONE);
		L.i("loadview", "加载成功");
	}

	/**
	 * 更新动画中的进度
	 */
	public void updateProgress(int progress) {
		// Called from the load timer's Handler with the truncated progress, so 23.4 shows as 23;
		// ignored while a failure state is shown, so a late tick cannot overwrite it.
		if (!isFail())
			mTvProgress.setText(progress + "");
	}

	public boolean isFail() {
		synchronized (syncLock) {
			return fail;
		}
	}

	public void setFail(boolean fail) {
		synchronized (syncLock) {
			this.fail = fail;
		}
	}

	/**
	 * 进度条计时器
	 */
	class LoadTimeRunnable implements Runnable {

		/**
		 * Tick interval in milliseconds between progress steps.
		 */
		private static final long DEFAULT_TIME_PROGRESS = 50L;
		private static final int HANDLER_FLAG_UPDATE = 1;
		private static final int HANDLER_FLAG_FINISH = 2;
		private static final int HANDLER_FLAG_OUTTIME = 3;

		/**
		 * Cleared by setTimeOut(false, false) to stop the loop; run() sets both flags to true on
		 * entry.
		 */
		private boolean mIsRunning = false;
		private boolean mIsTimeOut = false;
		private float mProgress = 0;

		public void setTimeOut(boolean isTimeOut, boolean isRunning) {
			this.mIsTimeOut = isTimeOut;
			this.mIsRunning = isRunning;
		}

		@Override
		public void run() {
			mProgress = 0;
			mIsRunning = true;
			mIsTimeOut = true;
			L.i("hb-4", "run...start");
			while (mIsRunning) {
				mHandler.sendEmptyMessage(HANDLER_FLAG_UPDATE);
				try {
					Thread.sleep(DEFAULT_TIME_PROGRESS);
				} catch (InterruptedException object) {
					object.printStackTrace();
				}

					// Progress slows in stages so the count creeps toward 99: about 39 ticks to
					// reach 23, 142 to 66, 190 to 85, 120 to 91 and 800 to 99, roughly 1,290 ticks
					// or about 65 seconds at 50 ms each.
					if(mProgress < 23) {
						mProgress += 0.6;
					}
					else if(mProgress < 66)
					{
						mProgress += 0.3;
					}
					else if(mProgress < 85)
					{
						mProgress += 0.1;
					}
					else if(mProgress < 91)
					{
						mProgress += 0.05;
					}
					else if(mProgress < 99)
					{
						mProgress += 0.01;
					}
					else {
						mProgress += 0.01;
					}
				// Reaching 99 ends the loop with both flags still true, which is the timeout case.
				if(mProgress >= 99)
					break;
			}
			
			L.i("hb-4", "run...end mIsTimeOut:" + mIsTimeOut + " mIsRunning:" + mIsRunning);
			L.d("loadview", "run() end:mIsTimeOut=" + mIsTimeOut + ",mIsRunning=" + mIsRunning);
			// Only a run that was not stopped from outside posts the timeout, which turns the
			// overlay into the failure state.
			if (mIsTimeOut && mIsRunning) {
				mHandler.sendEmptyMessage(HANDLER_FLAG_OUTTIME);
			}

		}

		/**
		 * Created with the no-argument Handler, so it is bound to the Looper of the thread that
		 * constructs the runnable and delivers progress and timeout on that thread.
		 */
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// Drops queued messages of the same kind, so a backlog of ticks collapses into one
				// update.
				mHandler.removeMessages(msg.what);
				switch (msg.what) {
				case HANDLER_FLAG_UPDATE:
					updateProgress((int) mProgress);
					break;
				case HANDLER_FLAG_OUTTIME:
					L.w("loadview", "load动画，超时啦！！！");
					showAnimationFailed();
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * 网络抖动计时器
	 */
	class NetJitterRunnable implements Runnable {
		
		private static final long DEFAULT_TIME_PROGRESS = 50L;
		private static final int HANDLER_FLAG_UPDATE = 1;
		private static final int HANDLER_FLAG_FINISH = 2;
		private static final int HANDLER_FLAG_OUTTIME = 3;
		
		private boolean mIsRunning = false;
		private boolean mIsTimeOut = false;
		
		public void setTimeOut(boolean isTimeOut, boolean isRunning) {
			this.mIsTimeOut = isTimeOut;
			this.mIsRunning = isRunning;
		}
		
		@Override
		public void run() {
			mIsRunning = true;
			mIsTimeOut = true;
			// Ticks every 50 ms with no progress count until setTimeOut(false, false) stops it.
			while (mIsRunning) {
				mHandler.sendEmptyMessage(HANDLER_FLAG_UPDATE);
				try {
					Thread.sleep(DEFAULT_TIME_PROGRESS);
				} catch (InterruptedException object) {
					object.printStackTrace();
				}
			}

			if (mIsTimeOut && mIsRunning) {
				mHandler.sendEmptyMessage(HANDLER_FLAG_OUTTIME);
			}
			
		}
		
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				mHandler.removeMessages(msg.what);
				switch (msg.what) {
				case HANDLER_FLAG_UPDATE:
					// Each tick keeps the progress text blank while the jitter message shows.
					mTvProgress.setText("");
					break;
				case HANDLER_FLAG_OUTTIME:
					L.w("loadview", "网络抖动动画，超时啦！！！");
					showAnimationFailed();
					break;
				default:
					break;
				}
			}
		};
	}

}
