/*
 * Shows a date-and-time picker as a popup anchored at the bottom, with three cyclic wheels: day
 * (today plus the next 89 days), hour 0–23 and minute 0–59. The constructor must run its steps in
 * this order, because the adapters and listeners use views looked up from the layout inflated
 * first. Confirming rejects a time earlier than now when today is selected. Otherwise it passes
 * the chosen date, hour and minute to the single registered callback and dismisses. Tapping cancel
 * or the root layout reports a cancel instead.
 */
package com.dramerio.model.university.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.thridpart.popup.BasePopupWindow;
import com.dramerio.model.thridpart.view.wheel.NumericWheelAdapter;
import com.dramerio.model.thridpart.view.wheel.OnWheelScrollListener;
import com.dramerio.model.thridpart.view.wheel.WheelView;
import com.dramerio.model.university.R;
import com.dramerio.model.university.adapter.TimeWheelAdapter;
import com.dramerio.model.university.model.DateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TimePopupWindow extends BasePopupWindow implements OnWheelScrollListener, View.OnClickListener {

    private RelativeLayout mTvOutSide;
    private TextView mBtnCannel, mBtnCommit;
    private WheelView mWheelHour, mWheelMinute;

    /**
     * Ninety entries in day order, so a day wheel index is an offset in days from today; onClick
     * reads the date of the selected entry from here.
     */
    private ArrayList<DateBean> mDateBeans;
    private WheelView wvPopupTimeDay;

    public interface OnPopupWheelCallback {
        void onPopupWheelResult(String date, int hour, int minute);
        void onPopupWheelCancel();
    }

    public TimePopupWindow(Context context) {
        super(context);
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    private void initPopup() {
        mViewContent = LayoutInflater.from(mContext).inflate(R.layout.select_course_time, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        makePopupWindow(dm.widthPixels, dm.heightPixels - getStatusBarHeight() , false, false);
    }

    private void initViews() {
        mTvOutSide = (RelativeLayout) mViewContent.findViewById(R.id.relRoot);
        mBtnCannel = (TextView) mViewContent.findViewById(R.id.btn_cancel);
        mBtnCommit = (TextView) mViewContent.findViewById(R.id.btn_ok);
        wvPopupTimeDay = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_day);
        mWheelHour = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_hour);
        mWheelMinute = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_minute);
    }

    private void fillAdapter() {
        // Both ranges start at 0, so a wheel index is the hour or minute itself; onClick and
        // showPopupWindow(int, int) rely on this.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(mContext, 0, 23, "%02d");
        mWheelHour.setViewAdapter(hourAdapter);

        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(mContext, 0, 59, "%02d");
        mWheelMinute.setViewAdapter(minuteAdapter);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mContext.getString(R.string.university_string_31));
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        mDateBeans = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Index 0 is today, labelled with the university_string_22 text instead of a weekday. The
        // date field keeps the yyyy-MM-dd form that is handed to the callback.
        mDateBeans.add(new DateBean(simpleDateFormat1.format(calendar.getTime()), simpleDateFormat.format(calendar.getTime())+" "+mContext.getString(R.string.university_string_22)));
        for (int i = 1; i < 90; i++) {
            // A new Calendar is taken on each pass so that i counts from today and does not add
            // up; i = 3 gives the date three days from now.
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the 0–6
            // index that getWeekString expects.
            mDateBeans.add(new DateBean(simpleDateFormat1.format(calendar.getTime()), simpleDateFormat.format(calendar.getTime())+" "+getWeekString(calendar.get(Calendar.DAY_OF_WEEK)-1)));
        }

        TimeWheelAdapter dayAdpater = new TimeWheelAdapter(mContext, mDateBeans);
        wvPopupTimeDay.setViewAdapter(dayAdpater);
        // Because the day wheel is cyclic, scrolling back from today wraps round to the 89th day
        // ahead.
        wvPopupTimeDay.setCyclic(true);

        mWheelHour.setCyclic(true);

        mWheelMinute.setCyclic(true);
    }

    // i is zero-based, starting with Sunday
    private String getWeekString(int i) {
        // Any value outside 0–6 matches no case and returns an empty string.
        String res = "";
        switch (i) {
            case 0:
                res = mContext.getString(R.string.university_string_23);
                break;
            case 1:
                res = mContext.getString(R.string.university_string_24);
                break;
            case 2:
                res = mContext.getString(R.string.university_string_25);
                break;
            case 3:
                res = mContext.getString(R.string.university_string_26);
                break;
            case 4:
                res = mContext.getString(R.string.university_string_27);
                break;
            case 5:
                res = mContext.getString(R.string.university_string_28);
                break;
            case 6:
                res = mContext.getString(R.string.university_string_29);
                break;
        }
        return res;
    }

    private void registListener() {
        mWheelHour.addScrollingListener(this);
        mWheelMinute.addScrollingListener(this);
        mTvOutSide.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mBtnCannel.setOnClickListener(this);
    }

    /**
     * Scroll events do nothing; the wheel positions are only read when confirm is tapped.
     */
    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

    }

    /**
     * Holds at most one listener, which addCallback replaces; it may be null, and every call site
     * checks for that.
     */
    private OnPopupWheelCallback mCallback;

    public void addCallback(OnPopupWheelCallback callback) {
        mCallback = callback;
    }

    @Override
    public void showPopupWindow() {
        // Does nothing if the popup is already showing, so the wheels keep their positions.
        // Otherwise it resets them to today at 00:00.
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mWheelHour.setCurrentItem(0);
            mWheelMinute.setCurrentItem(0);
            wvPopupTimeDay.setCurrentItem(0);
        }
    }

    public void showPopupWindow(int hour, int minute) {
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Since a wheel index equals its value, hour 14 and minute 5 select 14:05; the day
            // wheel still returns to today.
            mWheelHour.setCurrentItem(hour);
            mWheelMinute.setCurrentItem(minute);
            wvPopupTimeDay.setCurrentItem(0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the root layout around the wheels counts the same as cancel.
        if (id == R.id.relRoot) {
            if (null != mCallback) {
                mCallback.onPopupWheelCancel();
            }
            hidePopupWindow();
        } else if (id == R.id.btn_ok) {
            // Only today is checked against the clock. Example: at 14:30, choosing 14:20 fails the
            // minute test and shows the toast, and the popup stays open with no callback; 14:30
            // itself is accepted.
            if (wvPopupTimeDay.getCurrentItem() == 0) {
                Calendar calendar = Calendar.getInstance();
                int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
                int nowMinute = calendar.get(Calendar.MINUTE);
                if (nowHour > mWheelHour.getCurrentItem()) {
                    Toast.makeText(mContext, R.string.university_string_30 , Toast.LENGTH_SHORT).show();
                    return;
                } else if (nowHour == mWheelHour.getCurrentItem() && nowMinute > mWheelMinute.getCurrentItem()) {
                    Toast.makeText(mContext, R.string.university_string_30 , Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (null != mCallback) {
                mCallback.onPopupWheelResult(mDateBeans.get(wvPopupTimeDay.getCurrentItem()).date, mWheelHour.getCurrentItem(), mWheelMinute.getCurrentItem());
            }
            hidePopupWindow();
        } else if (id == R.id.btn_cancel) {
            if (null != mCallback) {
                mCallback.onPopupWheelCancel();
            }
            hidePopupWindow();
        }
    }

}
