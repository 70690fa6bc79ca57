/*
 * A full-screen popup shown at the bottom for choosing a start time and an end time of day. It
 * uses four cyclic wheels: start hour and minute, end hour and minute. showPopupWindow(String,
 * String) shows the window and sets the wheels from "H:M" strings. Showing dims the host window to
 * 0.4 and hiding restores 1.0. The commit button passes the four wheel positions to the callback
 * without closing. Cancel or the outside area closes the popup.
 */
package com.dramerio.model.thridpart.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.view.wheel.NumericWheelAdapter;
import com.dramerio.model.thridpart.view.wheel.WheelView;

public class WheelTimePopupWindow extends BasePopupWindow implements View.OnClickListener
{

    /**
     * Wheels ending in 1 hold the start time and those ending in 2 the end time.
     */
    private WheelView mWheelHour1, mWheelHour2;
    private WheelView mWheelMinute1, mWheelMinute2;
    private TextView mBtnCommit, mBtnCannel;
    private OnPopupWheelCallback mCallback;
    private String mTimeStart;
    private String mTimeEnd;

    public WheelTimePopupWindow(Context context)
    {
        super(context);
        initPopup();
        initViews();
        fillAdapter();
        registListener();
    }

    private void initPopup()
    {
        mViewContent = View.inflate(mContext, R.layout.popup_wheel_time_view, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Uses the display height minus the status bar, the same sizing as the other full-screen
        // popups.
        int height = dm.heightPixels - getStatusBarHeight();
        makePopupWindow(width, height, false);
    }

    private void initViews()
    {
        mWheelHour1 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_hour1);
        mWheelMinute1 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_minute1);
        mWheelHour2 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_hour2);
        mWheelMinute2 = (WheelView) mViewContent.findViewById(R.id.wv_popup_time_minute2);
        mViewContent.findViewById(R.id.tv_outside_1).setOnClickListener(this);
        mBtnCommit = (TextView) mViewContent.findViewById(R.id.btn_popup_wheel_left);
        mBtnCannel = (TextView) mViewContent.findViewById(R.id.btn_popup_wheel_right);
    }

    private void fillAdapter()
    {
        // Ranges start at 0, so a wheel's item index equals its value. getCurrentItem returns the
        // hour or minute directly, and "%02d" shows 5 as "05".
        mWheelHour1.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23, "%02d"));
        mWheelMinute1.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59, "%02d"));
        mWheelHour2.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23, "%02d"));
        mWheelMinute2.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59, "%02d"));
        mWheelHour1.setBackgroundResource(R.color.white);
        // Cyclic wheels wrap around, so 23 is followed by 0 and 59 by 0.
        mWheelHour1.setCyclic(true);
        mWheelMinute1.setCyclic(true);
        mWheelHour2.setCyclic(true);
        mWheelMinute2.setCyclic(true);
    }

    private void registListener()
    {
        mBtnCommit.setOnClickListener(this);
        mBtnCannel.setOnClickListener(this);
    }

    public void addCallback(OnPopupWheelCallback callback)
    {
        this.mCallback = callback;
    }

    /**
     * Shows first, then splits each string on ':'. "08:30" and "17:05" set the wheels to 8, 30, 17
     * and 5. A null string, a missing colon or a non-number resets all four wheels to 0.
     */
    public void showPopupWindow(String timeStart, String timeEnd)
    {
        if (mPopupWindow != null && !mPopupWindow.isShowing())
        {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // 分解数据
        String startParts[];
        try
        {
            startParts = timeStart.split(":");
            String endParts[] = timeEnd.split(":");
            mTimeStart = timeStart;
            mTimeEnd = timeEnd;
            mWheelHour1.setCurrentItem(Integer.parseInt(startParts[0].trim()));
            mWheelMinute1.setCurrentItem(Integer.parseInt(startParts[1].trim()));
            mWheelHour2.setCurrentItem(Integer.parseInt(endParts[0].trim()));
            mWheelMinute2.setCurrentItem(Integer.parseInt(endParts[1].trim()));
        } catch (Exception e)
        {
            e.printStackTrace();
            mWheelHour1.setCurrentItem(0);
            mWheelMinute1.setCurrentItem(0);
            mWheelHour2.setCurrentItem(0);
            mWheelMinute2.setCurrentItem(0);
        }
        // Dims even when the window was already showing, as does the no-argument overload.
        backgroundAlpaha(mContext, 0.4f);
    }

    @Override
    public void showPopupWindow()
    {
        if (mPopupWindow != null && !mPopupWindow.isShowing())
        {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        backgroundAlpaha(mContext, 0.4f);
    }

    public void setTitle(int resId)
    {
    }

    @Override
    public void hidePopupWindow()
    {
        // Alpha is restored only when the window was actually showing.
        if (mPopupWindow != null && mPopupWindow.isShowing())
        {
            backgroundAlpaha(mContext, 1.0f);
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Reports in start hour, start minute, end hour, end minute order. The popup stays open,
        // so the caller must hide it.
        if (v.getId() == R.id.btn_popup_wheel_left)
        {
            if (mCallback != null)
            {
                mCallback.onPopupWheelResult(
                        mWheelHour1.getCurrentItem(),
                        mWheelMinute1.getCurrentItem(),
                        mWheelHour2.getCurrentItem(),
                        mWheelMinute2.getCurrentItem()
                );
            }
        } else if (v.getId() == R.id.tv_outside_1
                || v.getId() == R.id.btn_popup_wheel_right)
        {
            hidePopupWindow();
        }
    }

    public interface OnPopupWheelCallback
    {

        public void onPopupWheelResult(int hour1, int minute1, int hour2, int minute2);

    }

}
