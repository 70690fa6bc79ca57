/*
 * Shows a bottom popup with four cyclic number wheels that pick a time range as start hour and
 * minute, then end hour and minute. The caller first registers a callback and the text view the
 * result belongs to, then opens the popup with the current "HH:mm-HH:mm" text so the wheels start
 * at those values. Pressing the commit button formats the wheels back into the same "HH:mm-HH:mm"
 * shape and hands it to the callback together with that text view. Any other registered click only
 * dismisses the popup.
 */
package com.dramerio.model.leavepost.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.view.wheel.NumericWheelAdapter;
import com.dramerio.model.thridpart.view.wheel.WheelView;

public class WheelTimePopupWindow extends BasePopupWindow implements View.OnClickListener {
    private WheelView mWheelHour1;
    private WheelView mWheelMinute1;
    private WheelView mWheelHour2;
    private WheelView mWheelMinute2;
    /**
     * The four views that, like the cancel button, only close the popup when clicked.
     */
    private TextView[] mTextViews;
    private Button mBtnCommit;
    private Button mBtnCannel;

    /**
     * Only one callback and target text view are held; a later addCallback replaces both.
     */
    private OnPopupWheelCallback mCallback;
    private TextView mTextView;

    public interface OnPopupWheelCallback {
        void onPopupWheelResult(TextView tv, String time);
    }

    /**
     * The order matters: initPopup creates mViewContent, which initViews searches; fillAdapter and
     * registListener then need the wheels and buttons that initViews found.
     */
    public WheelTimePopupWindow(Context context) {
        super(context);
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    private void initPopup() {
        mViewContent = View.inflate(mContext, R.layout.popup_wheel_time_leavepost_view, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sized to the full screen width and to the screen height minus the value from
        // getStatusBarHeight.
        makePopupWindow(dm.widthPixels, dm.heightPixels - getStatusBarHeight(), false);
    }

    private void initViews() {
        mWheelHour1 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_hour1);
        mWheelMinute1 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_minute1);
        mWheelHour2 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_hour2);
        mWheelMinute2 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_minute2);
        mTextViews = new TextView[4];
        mTextViews[0] = (TextView) mViewContent.findViewById(R.id.tv_outside_1);
        mTextViews[1] = (TextView) mViewContent.findViewById(R.id.tv_outside_2);
        mTextViews[2] = (TextView) mViewContent.findViewById(R.id.tv_outside_3);
        mTextViews[3] = (TextView) mViewContent.findViewById(R.id.tv_outside_4);
        mBtnCommit = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_left);
        mBtnCannel = (Button) mViewContent.findViewById(R.id.btn_popup_wheel_right);
    }

    private void fillAdapter() {
        // Hours run 0 to 23 and minutes 0 to 59, shown with two digits, so 7 appears as "07".
        // Because each range starts at 0, the item index equals the number shown, which lets the
        // rest of the class read and set indexes as hours and minutes directly.
        mWheelHour1.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23, "%02d"));
        mWheelMinute1.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59, "%02d"));
        mWheelHour2.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23, "%02d"));
        mWheelMinute2.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59, "%02d"));

        // Cyclic wheels wrap around, so scrolling past 23 returns to 00.
        mWheelHour1.setCyclic(true);
        mWheelMinute1.setCyclic(true);
        mWheelHour2.setCyclic(true);
        mWheelMinute2.setCyclic(true);
    }

    private void registListener() {
        mBtnCommit.setOnClickListener(this);
        mBtnCannel.setOnClickListener(this);
        for (TextView tv : mTextViews) {
            tv.setOnClickListener(this);
        }
    }

    /**
     * Call this before committing; onClick sends nothing while mCallback is null.
     */
    public void addCallback(OnPopupWheelCallback callback, TextView tv) {
        this.mCallback = callback;
        this.mTextView = tv;
    }

    /**
     * The popup is shown before the wheels are positioned, and only if it is not already showing.
     */
    public void showPopupWindow(String timeStr) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // set the wheels from a "HH:mm-HH:mm" string
        try {
            // For example, "08:30-17:45" splits into "08:30" and "17:45", then into "08" and "30"
            // and "17" and "45". That sets the wheels to 8, 30, 17 and 45, and trim allows spaces
            // such as "08:30 - 17:45".
            String[] timeSplits = timeStr.split("-");
            String time1 = timeSplits[0];
            String time2 = timeSplits[1];
            String[] time11 = time1.split(":");
            String[] time22 = time2.split(":");
            mWheelHour1.setCurrentItem(Integer.parseInt(time11[0].trim()));
            mWheelMinute1.setCurrentItem(Integer.parseInt(time11[1].trim()));
            mWheelHour2.setCurrentItem(Integer.parseInt(time22[0].trim()));
            mWheelMinute2.setCurrentItem(Integer.parseInt(time22[1].trim()));

        } catch (Exception e) {
            // A null string, a missing "-" or ":" or a part that is not a number lands here, and
            // every wheel is reset to 0. This includes wheels already set before the failure, so
            // the popup shows 00:00-00:00.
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
        // Only the commit button reports a result. For example, wheels at 9, 5, 18 and 0 give
        // "09:05-18:00", the same format showPopupWindow(String) parses.
        if (v.getId() == R.id.btn_popup_wheel_left) {
            if (mCallback != null) {
                String h1 = String.format("%02d", mWheelHour1.getCurrentItem());
                String m1 = String.format("%02d", mWheelMinute1.getCurrentItem());
                String h2 = String.format("%02d", mWheelHour2.getCurrentItem());
                String m2 = String.format("%02d", mWheelMinute2.getCurrentItem());
                mCallback.onPopupWheelResult(mTextView, h1 + ":" + m1 + "-" + h2 + ":" + m2);
            }
        }
        // This runs for every click, so commit, cancel and the four other views all close the
        // popup.
        hidePopupWindow();
    }
}
