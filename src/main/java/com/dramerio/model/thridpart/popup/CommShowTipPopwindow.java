/*
 * Tip popup that is placed above or below an anchor view and closes itself after a short
 * countdown. showPopupWindow measures the content with the tip text, keeps it inside the screen
 * width, shows it and posts the first tick to waitSMSHandler. Each tick lowers waitTime and either
 * reschedules itself one second later or dismisses the popup. A touch on the scroll view sets
 * hasTouch, which stops the countdown at the next tick; releasing the touch restarts it from the
 * full count. The overridden dismiss clears all pending ticks, so the next show starts fresh.
 */
package com.dramerio.model.thridpart.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.utils.Log;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;

/**
 * 消息弹窗提示
 * 
 */
public class CommShowTipPopwindow extends PopupWindow implements View.OnClickListener {
	protected Context mContext;
	protected View mViewContent;
	public final int color_tran = 0x00FFFFFF;
	private TextView tv_tip;
	public CommShowTipPopwindow(Context context) {
		mContext = context;
		initPop();
		initView();
		registListener();
	}

	private void initView() {
		tv_tip = mViewContent.findViewById(R.id.tv_tip);
	}

	private void registListener() {
	}

	private void initPop() {
		// 设置显示的View
		mViewContent = LayoutInflater.from(mContext).inflate(R.layout.comm_pop_tip, null, false);
		setContentView(mViewContent);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置触摸可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 实现背景透明
		this.setBackgroundDrawable(new ColorDrawable(color_tran));
		/** 恢复窗口背景透明度，弹窗关闭后同样恢复 */
		backgroundAlpaha(mContext, 1.0f);

		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpaha(mContext, 1.0f);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lay_pop) {
		}
	}

	/**
	 * 在view上方或下方显示提示，到时自动关闭
	 * 
	 * @param view
	 */
	public void showPopupWindow(View view, String tips, boolean up) {
		if (!this.isShowing()) {
			this.setBackgroundDrawable(new ColorDrawable(color_tran));
			backgroundAlpaha(mContext, 1.0f);
			// Measure the content with the tip text first so both sizes are known even on the first
			// show.
			tv_tip.setText(tips);
			// UNSPECIFIED specs let the content report its natural size, which is then used to
			// clamp the x position and to offset y.
			mViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int width = mViewContent.getMeasuredWidth();
			int height = mViewContent.getMeasuredHeight();
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			if (up) {
				// Keeps the popup inside the screen: with a 1080 px screen, a 400 px popup and the
				// anchor at x 800, 800 + 400 exceeds 1080, so x becomes 680.
				if (location[0] + width > ScreenUtils.getScreenWidth(mContext)) {
					// Subtracting the measured height puts the popup's bottom edge on the anchor's
					// top edge.
					this.showAtLocation(view, 0, ScreenUtils.getScreenWidth(mContext) - width, location[1] - height);
				} else {
					this.showAtLocation(view, 0, location[0], location[1] - height);
				}

			} else {
				if (location[0] + width > ScreenUtils.getScreenWidth(mContext)) {
					// Below the anchor: y is the anchor's top plus its height.
					this.showAtLocation(view, 0, ScreenUtils.getScreenWidth(mContext) - width, location[1] + view.getHeight());
				} else {
					this.showAtLocation(view, 0, location[0], location[1] + view.getHeight());
				}

			}

			// Posted immediately, so the first tick runs right after showing.
			waitSMSHandler.sendEmptyMessage(WAIT_WHAT);



			// The touch listener is attached again on each show that passes the isShowing guard,
			// replacing the previous one.
			mViewContent.findViewById(R.id.scollview).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					int action = motionEvent.getAction();
					if (action == MotionEvent.ACTION_UP||action==MotionEvent.ACTION_CANCEL){
						Log.i("tiplog", "ACTION_UP_start");
						resetSend();

						waitSMSHandler.sendEmptyMessage(WAIT_WHAT);
						Log.i("tiplog", "ACTION_UP_end");

					}else {
						Log.i("tiplog", "action="+action);

						hasTouch = true;
					}
					// Returning false leaves the event to the scroll view, so scrolling still
					// works while the countdown is paused.
					return false;
				}
			});

		}


	}

	@Override
	public void dismiss() {
		super.dismiss();
		Log.i("tiplog", "dismiss_start");
		// Clearing after super.dismiss also covers the dismiss triggered by the countdown itself,
		// and resets waitTime to WAIT_INT.
		resetSend();
		Log.i("tiplog", "dismiss_end");
	}

	private void resetSend() {
		// A null token removes every pending message and callback on this handler.
		waitSMSHandler.removeCallbacksAndMessages(null);
		hasTouch = false;
		waitTime = WAIT_INT;
	}

	boolean hasTouch = false;

	private final int WAIT_INT = 3;// 自动关闭前等待的秒数
	private int waitTime = WAIT_INT;// 剩余等待秒数
	private final int WAIT_WHAT = 0;

	/**
	 * The no-argument Handler uses the constructing thread's Looper, so the popup must be created
	 * on a thread that has one.
	 */
	private Handler waitSMSHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case WAIT_WHAT:
					// While a touch is in progress, the tick cancels the countdown without
					// rescheduling; ACTION_UP then posts a new first tick.
					if (hasTouch){
						Log.i("tiplog", "handleMessage_start");
						resetSend();
						Log.i("tiplog", "handleMessage_end");
					}else {
						Log.i("tiplog", "waitTime:"+waitTime);

						// Trace from 3: ticks at about 0, 1, 2 and 3 seconds leave 2, 1, 0 and
						// then -1, so the popup closes about three seconds after showing.
						waitTime -= 1;
						if (waitTime < 0) {
							// 等待时间已到，关闭弹窗
							waitTime = WAIT_INT;
							dismiss();
						} else {
							waitSMSHandler.sendEmptyMessageDelayed(WAIT_WHAT, 1000);
						}
					}


					break;
			}
		}
	};

	/**
	 * 在指定位置显示提示
	 * 
	 * @param view
	 */
	public void showPopupWindow(View view, String tips, int x, int y) {
		// This variant starts no countdown, so the popup stays until dismissed; the text is set
		// after the window is shown.
		if (!this.isShowing()) {
			this.setBackgroundDrawable(new ColorDrawable(color_tran));
			backgroundAlpaha(mContext, 1.0f);
			this.showAtLocation(view, 0, x, y);
			tv_tip.setText(tips);
		}
	}

	/**
	 * 设置窗口的背景透明度
	 * 
	 * @param context
	 * @param bgAlpha
	 */
	public void backgroundAlpaha(Context context, float bgAlpha) {
		// Only an Activity has a window to change, so other contexts are ignored.
		if (context == null || !(context instanceof Activity))
			return;
		Activity activity = (Activity) context;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		// The flag is added on every call; the alpha value set here applies to the activity's
		// whole window.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
	}

}
