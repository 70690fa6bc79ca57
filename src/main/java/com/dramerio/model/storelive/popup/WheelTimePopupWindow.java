/*
 * Popup with two hour-and-minute wheel pairs for picking a start and an end time. Construction
 * inflates the full-screen content, finds the wheels, fills them with 00 to 23 and 00 to 59 number
 * ranges set cyclic, and wires the buttons and four outside areas. showPopupWindow with two
 * strings preloads the wheels from "HH:mm" text, and the commit button reads them back as two
 * "HH:mm" strings for the callback. Every click, commit or not, closes the popup.
 */
package com.dramerio.model.storelive.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.model.storelive.R;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.view.wheel.NumericWheelAdapter;
import com.dramerio.model.thridpart.view.wheel.WheelView;

public class WheelTimePopupWindow extends BasePopupWindow implements View.OnClickListener {

    private WheelView mWheelHour1, mWheelMinute1, mWheelHour2, mWheelMinute2;
    private TextView[] mTextViews;
    private Button mBtnCommit, mBtnCannel;
    private OnPopupWheelCallback mCallback;

    public WheelTimePopupWindow(Context context) {
        super(context);
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    /**
     * The context must be an Activity; the popup spans the screen width and the screen height less
     * the status bar.
     */
    private void initPopup() {
        mViewContent = View.inflate(mContext, R.layout.popup_wheel_time_storelive_view, null);
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = (Activity) mContext;
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        makePopupWindow(metrics.widthPixels, metrics.heightPixels - getStatusBarHeight(), false);
    }

    private void initViews() {
        mWheelHour1 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_hour1);
        mWheelMinute1 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_minute1);
        mWheelHour2 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_hour2);
        mWheelMinute2 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_minute2);

        mTextViews = new TextView[] { (TextView) mViewContent.findViewById(R.id.tv_outside_1), (TextView) mViewContent.findViewById(R.id.tv_outside_2),
                (TextView) mViewContent.findViewById(R.id.tv_outside_3), (TextView) mViewContent.findViewById(R.id.tv_outside_4) };
        mBtnCommit = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_left);
        mBtnCannel = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_right);
    }

    private void fillAdapter() {
        // Both ranges start at 0, and the code below treats a wheel's item index as the hour or
        // minute itself.
        mWheelHour1.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23, "%02d"));
        mWheelMinute1.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59, "%02d"));

        mWheelHour2.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23, "%02d"));
        mWheelMinute2.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59, "%02d"));

        mWheelHour1.setCyclic(true);
        mWheelMinute1.setCyclic(true);

        mWheelHour2.setCyclic(true);
        mWheelMinute2.setCyclic(true);

    }

    private void registListener() {
        mBtnCommit.setOnClickListener(this);
        mBtnCannel.setOnClickListener(this);

        // The four outside areas share this listener, so tapping any of them closes the popup
        // without calling back.
        for (TextView tv : mTextViews) {
            tv.setOnClickListener(this);
        }
    }

    public void addCallback(OnPopupWheelCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Shows the popup first, then sets the wheels. Each string is split on the colon and its parts
     * trimmed, so " 9 : 05" gives hour 9 and minute 5. Any failure in either string, such as null,
     * "0930" with no colon, or a non-number, resets all four wheels to 0.
     */
    public void showPopupWindow(String time1, String time2) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        try {
            String hour1 = time1.split(":")[0];
            String minute1 = time1.split(":")[1];

            String hour2 = time2.split(":")[0];
            String minute2 = time2.split(":")[1];

            mWheelHour1.setCurrentItem(Integer.parseInt(hour1.trim()));
            mWheelMinute1.setCurrentItem(Integer.parseInt(minute1.trim()));

            mWheelHour2.setCurrentItem(Integer.parseInt(hour2.trim()));
            mWheelMinute2.setCurrentItem(Integer.parseInt(minute2.trim()));

        } catch (Exception e) {
            e.printStackTrace();
            mWheelHour1.setCurrentItem(0);
            mWheelMinute1.setCurrentItem(0);

            mWheelHour2.setCurrentItem(0);
            mWheelMinute2.setCurrentItem(0);
        }

    }

    @Override
    public void showPopupWindow() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the commit button reports; each value is zero-padded, so hour 7 and minute 5 become
        // "07:05". The popup hides after every click, including when no callback is set.
        if (v.getId() == R.id.btn_popup_wheel_left) {
            if (mCallback != null) {
                String hour1 = String.format("%02d", mWheelHour1.getCurrentItem());
                String minute1 = String.format("%02d", mWheelMinute1.getCurrentItem());

                String hour2 = String.format("%02d", mWheelHour2.getCurrentItem());
                String minute2 = String.format("%02d", mWheelMinute2.getCurrentItem());
                mCallback.onPopupWheelResult(hour1 + ":" + minute1, hour2 + ":" + minute2);
            }
        }

        hidePopupWindow();
    }

    /**
     * 滚轮点击回调接口
     */
    public interface OnPopupWheelCallback {
        /**
         * time1 comes from the first wheel pair and time2 from the second, each as "HH:mm".
         */
        void onPopupWheelResult(String time1, String time2);
    }

}
