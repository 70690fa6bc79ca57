/*
 * Shows a short message next to an anchor and closes it on a tap or after three seconds. Each
 * showPopupWindow call updates the text and restarts the three-second timer through mHandler, even
 * when the popup is already visible, so repeated calls keep it open. Unlike the menu popups, it
 * does not dim the host window.
 */
package com.dramerio.evaluation.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;

public class MissionNameDetailPopwindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mViewContent;
    LinearLayout lay_pop;
    public final int color_tran = 0xFFFFFF;
    TextView msg_tv;
    /**
     * Message code for the delayed auto-dismiss; mHandler dismisses only for this code.
     */
    private static final int DISMISS_DELAY_ID = 0x01;

    public MissionNameDetailPopwindow(Context context) {
        this.mContext = context;
        initPop();
        initView();
        registListener();
    }

    private void initView() {
        lay_pop = mViewContent.findViewById(R.id.lay_pop);
        msg_tv = mViewContent.findViewById(R.id.msg_tv);
        lay_pop.setOnClickListener(this);
    }

    private void initPop() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.mission_name_detail, null);
        setContentView(mViewContent);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(color_tran));
    }

    private void registListener() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lay_pop) {
            dismiss();
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this popup, normally the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISMISS_DELAY_ID) {
                dismiss();
            }
        }
    };

    public void showPopupWindow(View v, boolean showUp, String msg) {
        // Dropping any pending dismiss first makes the three seconds count from the latest call
        // rather than the first.
        if (mHandler.hasMessages(DISMISS_DELAY_ID)) {
            mHandler.removeMessages(DISMISS_DELAY_ID);
        }
        mHandler.sendEmptyMessageDelayed(DISMISS_DELAY_ID, 3000L);
        msg_tv.setText(msg);
        // When the popup is already showing, only the text and the timer change; the position
        // stays where it was first placed.
        if (!isShowing()) {
            setBackgroundDrawable(new ColorDrawable(color_tran));
            // With showUp true the popup is centered above the anchor; otherwise it sits just
            // below with its right edge aligned to the anchor's.
            if (showUp) {
                mViewContent.measure(0, 0);
                int popupWidth = mViewContent.getMeasuredWidth();    //  获取测量后的宽度
                int popupHeight = mViewContent.getMeasuredHeight();  //获取测量后的高度
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
            } else {
                mViewContent.measure(0, 0);
                int popupWidth = mViewContent.getMeasuredWidth();    //  获取测量后的宽度
                int popupHeight = mViewContent.getMeasuredHeight();  //获取测量后的高度
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() - popupWidth, location[1] + v.getHeight());
            }
        }
    }

}
