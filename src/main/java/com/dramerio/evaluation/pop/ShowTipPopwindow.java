/*
 * Shows a full-width tip near an anchor view and closes it after a countdown that pauses while the
 * user touches the scrollable content. waitSMSHandler drives the countdown through waitTime,
 * hasTouch pauses it, and resetSend clears pending messages and restores both, so every dismiss
 * and every touch release start from a fresh count. The first showPopupWindow overload positions
 * the tip and starts the countdown; the overload taking x and y only places it at the given point.
 */
package com.dramerio.evaluation.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.utils.Log;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.utils.ScreenUtils;

public class ShowTipPopwindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mViewContent;
    public final int color_tran = 0xFFFFFF;
    private TextView tv_tip;
    /**
     * Number of countdown ticks before auto-dismiss; with one-second spacing the tip closes about
     * three seconds after showing.
     */
    private final int WAIT_INT = 3;
    private int waitTime = WAIT_INT;
    private final int WAIT_WHAT = 0;

    public ShowTipPopwindow(Context context) {
        this.mContext = context;
        initPop();
        initView();
        registListener();
    }

    private void initView() {
        tv_tip = mViewContent.findViewById(R.id.tv_tip);
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.pop_hongxian_tip, null);
        setContentView(mViewContent);
        // MATCH_PARENT width makes the tip span the window width.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
        backgroundAlpaha(mContext, 1f);
        setOnDismissListener(() -> backgroundAlpaha(mContext, 1f));
    }

    private void registListener() {
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Set by any touch action other than release or cancel; the next countdown tick sees it and
     * stops the countdown.
     */
    boolean hasTouch = false;

    public void showPopupWindow(View v, String tip, boolean showDown) {
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            backgroundAlpaha(mContext, 1f);
            // The content is measured with the tip text before these reads, so the size is valid on
            // the first show.
            tv_tip.setText(tip);
            // Measuring after the text is set gives the real size for the current tip, which the
            // placement below needs.
            mViewContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupWidth = mViewContent.getMeasuredWidth();    //  获取测量后的宽度
            int popupHeight = mViewContent.getMeasuredHeight();  //获取测量后的高度
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // With showDown true the tip is placed above the anchor (y = anchor top minus popup
            // height); with false it is placed just below the anchor.
            if (showDown) {
                // Clamps to the right edge: if the tip would run past the screen width, it is
                // shifted left so its right edge meets the screen edge. For example, screen width
                // 1080, anchor x=900 and popup width 300 give x = 1080 - 300 = 780.
                if (location[0] + popupWidth > ScreenUtils.getScreenWidth(mContext)) {
                    showAtLocation(v, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(mContext) - popupWidth, location[1] - popupHeight);
                } else {
                    showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight);
                }
            } else {
                if (location[0] + popupWidth > ScreenUtils.getScreenWidth(mContext)) {
                    showAtLocation(v, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(mContext) - popupWidth, location[1] + v.getHeight());
                } else {
                    showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight());
                }
            }
            tv_tip.setText(tip);
            // Starts the countdown with an immediate first tick.
            waitSMSHandler.sendEmptyMessage(WAIT_WHAT);
            mViewContent.findViewById(R.id.scollview).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    // Release or cancel restarts the countdown from the full count; other actions,
                    // such as down and move, only set hasTouch. Returning false lets the scroll
                    // view still handle the touch itself.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        Log.i("ccccccc", "ACTION_UP_start");
                        resetSend();
                        waitSMSHandler.sendEmptyMessage(WAIT_WHAT);
                        Log.i("ccccccc", "ACTION_UP_end");
                    } else {
                        Log.i("ccccccc", "action=" + action);
                        hasTouch = true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.i("ccccccc", "dismiss_start");
        resetSend();
        Log.i("ccccccc", "dismiss_end");
    }

    private Handler waitSMSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace for a show with no touch: waitTime goes from 3 to 2, 1 and 0 on ticks one
            // second apart. The fourth tick takes it to -1, resets it to 3 and dismisses.
            if (msg.what == WAIT_WHAT) {
                // A touch seen here cancels all pending ticks, and counting resumes only on the
                // next release.
                if (hasTouch) {
                    Log.i("ccccccc", "handleMessage_start");
                    resetSend();
                    Log.i("ccccccc", "handleMessage_end");
                } else {
                    Log.i("cccccc", "waitTime:" + waitTime);
                    waitTime--;
                    if (waitTime < 0) {
                        waitTime = WAIT_INT;
                        dismiss();
                    } else {
                        waitSMSHandler.sendEmptyMessageDelayed(WAIT_WHAT, 1 * 1000);
                    }
                }
            }
        }
    };

    private void resetSend() {
        waitSMSHandler.removeCallbacksAndMessages(null);
        hasTouch = false;
        waitTime = WAIT_INT;
    }

    /**
     * Shows the tip at absolute screen coordinates without starting a countdown, so it stays until
     * something dismisses it.
     */
    public void showPopupWindow(View v, String tip, int x, int y) {
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            backgroundAlpaha(mContext, 1f);
            showAtLocation(v, Gravity.NO_GRAVITY, x, y);
            tv_tip.setText(tip);
        }
    }

    /**
     * Sets the host Activity window's alpha; every call in this class passes 1, so the window
     * stays undimmed.
     */
    public void backgroundAlpaha(Context context, float bgAlpha) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
    }

}
