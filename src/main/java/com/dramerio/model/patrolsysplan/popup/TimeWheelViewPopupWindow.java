/*
 * A bottom-anchored popup with two cyclic wheels lets the user pick an hour (00–23) and a minute
 * (00–59). The constructor inflates the layout, sizes the popup, binds views, installs adapters
 * and registers listeners, in that order, since each step uses views set by the one before. A
 * caller registers a callback plus the TextView it concerns, then shows the popup with a starting
 * time. The left button reports the selected pair through the callback without dismissing the
 * popup, while the right button and the outside area dismiss it.
 */
package com.dramerio.model.patrolsysplan.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.view.wheel.NumericWheelAdapter;
import com.dramerio.model.thridpart.view.wheel.OnWheelScrollListener;
import com.dramerio.model.thridpart.view.wheel.WheelView;

public class TimeWheelViewPopupWindow extends BasePopupWindow implements OnWheelScrollListener, View.OnClickListener {

    private WheelView mWheelHour;
    private WheelView mWheelMinute;
    private Button mBtnCannel;
    private Button mBtnCommit;
    private TextView mTvOutSide;
    private OnPopupWheelCallback mCallback;
    /**
     * Handed back unchanged with every result, so the callback knows which field the time was
     * picked for.
     */
    private TextView mTextView;

    public interface OnPopupWheelCallback {

        /**
         * Hour and minute are wheel indices; since both adapters start at 0, each index equals the
         * shown number.
         */
        void onPopupWheelResult(TextView text, int hour, int minute);
    }

    public TimeWheelViewPopupWindow(Context context) {
        super(context);
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    /**
     * Must run first, because it sets mViewContent. Casting mContext to Activity throws
     * ClassCastException for any other Context. Height is the display minus the status bar: a
     * 1920-px display with a 72-px bar gives a 1848-px popup.
     */
    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_time_wheelview, null);
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) mContext;
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int st = getStatusBarHeight();
        makePopupWindow(dm.widthPixels, dm.heightPixels - st, false);
    }

    private void initViews() {
        mWheelHour = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_hour);
        mWheelMinute = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_minute);
        mTvOutSide = (TextView) mViewContent.findViewById(R.id.tv_popup_wheel_outside);
        mBtnCommit = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_left);
        // The left button acts as commit and the right as cancel, matching the branches in
        // onClick.
        mBtnCannel = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_right);
    }

    private void fillAdapter() {
        // Ranges start at 0 so the item index equals the value; "%02d" renders 7 as "07".
        mWheelHour.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23, "%02d"));
        mWheelMinute.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59, "%02d"));
        // Cyclic wheels wrap, so scrolling past 23 returns to 00 and past 59 returns to 00.
        mWheelHour.setCyclic(true);
        mWheelMinute.setCyclic(true);
    }

    private void registListener() {
        mWheelHour.addScrollingListener(this);
        mWheelMinute.addScrollingListener(this);
        mTvOutSide.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mBtnCannel.setOnClickListener(this);
    }

    public void addCallback(OnPopupWheelCallback callback, TextView textView) {
        mTextView = textView;
        this.mCallback = callback;
    }

    /**
     * Acts only when the popup exists and is hidden. Calling it while visible leaves the wheels
     * untouched. Passing (9, 5) opens at 09:05.
     */
    public void showPopupWindow(int hour, int minute) {
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mWheelHour.setCurrentItem(hour);
            mWheelMinute.setCurrentItem(minute);
        }
    }

    /**
     * Unlike the overload, this always opens at 00:00.
     */
    @Override public void showPopupWindow() {
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            int hour = 0;
            int minute = 0;
            mWheelHour.setCurrentItem(hour);
            mWheelMinute.setCurrentItem(minute);
        }
    }

    /**
     * Does nothing when the popup is absent or already hidden.
     */
    @Override public void hidePopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Scroll events are ignored; the selection is read only when commit is clicked.
     */
    @Override public void onScrollingStarted(WheelView wheel) {

    }

    @Override public void onScrollingFinished(WheelView wheel) {

    }

    @Override public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_popup_wheel_outside) {
            hidePopupWindow();
        } else if (vid == R.id.btn_popup_wheel_left) {
            // Without a registered callback, a commit click has no effect, and the popup stays
            // open either way.
            if (null != mCallback) {
                mCallback.onPopupWheelResult(mTextView, mWheelHour.getCurrentItem(), mWheelMinute.getCurrentItem());
            }
        } else if (vid == R.id.btn_popup_wheel_right) {
            hidePopupWindow();
        }
    }
}
