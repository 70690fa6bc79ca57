/*
 * Shows a month calendar in a dialog and lets the user page between months with the left and right
 * buttons. When a single day is tapped, it reports that day to the listener as a yyyy-MM-dd string
 * and then dismisses. onCreate binds the views, loads the calendar and only then registers
 * listeners, because both the title and the listeners need the bound views. setDate must be called
 * before the dialog is first shown, since initViews hands mCurrentDate to the calendar.
 */
package com.dramerio.evaluation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description : 周期选择
 */
public class CanlendarDialog extends com.dramerio.evaluation.view.BaseDialog implements View.OnClickListener, CalendarView.OnItemClickListener {
    // 日历控件
    private CalendarView mCalendarView;
    // 日历左边图片
    private ImageButton mIBtnLeft;
    // 日历右边图片
    private ImageButton mIBtnRight;
    // 日历标题
    private TextView mTvTitle;

    /**
     * Null until setDate runs; read once in initViews.
     */
    private Date mCurrentDate;
    private SimpleDateFormat mSimpleDateFormat;
    private com.dramerio.evaluation.view.BaseDialog.OnDialogListener mDialogListener;

    public CanlendarDialog(Context context) {
        super(context, R.style.vrpDialogStyle);

        setBackKeyToDismiss(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_eval_canlendar);

        initViews();
        initCalendar();
        registListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checked again on each focus change: the right arrow is hidden whenever isOutRight is
        // true for the current date.
        mIBtnRight.setVisibility(mCalendarView.isOutRight(new Date()) ? View.GONE : View.VISIBLE);
    }

    //  初始化视图
    private void initViews() {
        mTvTitle = (TextView) findViewById(R.id.calendarCenter);
        mIBtnLeft = (ImageButton) findViewById(R.id.calendarLeft);
        mIBtnRight = (ImageButton) findViewById(R.id.calendarRight);
        mCalendarView = (CalendarView) findViewById(R.id.calendar);
        mCalendarView.setSelected(false);
        mCalendarView.setDate(mCurrentDate);
    }

    //  初始化日历控件
    private void initCalendar() {
        try {
            // The format is created before parsing, so it is set even if parsing fails;
            // OnItemClick reuses it.
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mCalendarView.setCalendarData(mSimpleDateFormat.parse("2015-01-01"));
            String yearAndmonth = mCalendarView.getYearAndmonth();
            String[] split = yearAndmonth.split("-");
            // A year-month value such as "2015-01" splits into "2015" and "01", each followed by a
            // string resource; a missing part throws and the catch clears the title.
            mTvTitle.setText(split[0] + mContext.getString(R.string.evaluation_str32) + split[1] + mContext.getString(R.string.evaluation_str33));
        } catch (Exception e) {
            e.printStackTrace();
            mTvTitle.setText("");
        }
    }

    //  更新日历标题
    private void updateCanlendarTitle(String yearAndmonth) {
        try {
            String[] strings = yearAndmonth.split("-");
            mTvTitle.setText(strings[0] + mContext.getString(R.string.evaluation_str32) + strings[1] + mContext.getString(R.string.evaluation_str33));
        } catch (Exception e) {
            e.printStackTrace();
            mTvTitle.setText("");
        }
    }

    //  事件监听
    private void registListener() {
        mIBtnLeft.setOnClickListener(this);
        mIBtnRight.setOnClickListener(this);
        mCalendarView.setOnItemClickListener(this);
    }

    public void setOnDialogListener(com.dramerio.evaluation.view.BaseDialog.OnDialogListener listener) {
        this.mDialogListener = listener;
    }

    //  设置初始化日期
    public void setDate(String date) {
        mCurrentDate = new Date(DateUtils.getInstance().convertoDateYMD(date));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calendarLeft) {
            /*
             * 移动到前一个月
             */
            updateCanlendarTitle(mCalendarView.clickLeftMonth());
            // After moving back a month there is always a later month to return to, so the right
            // arrow is shown without a check.
            mIBtnRight.setVisibility(View.VISIBLE);
        } else if (id == R.id.calendarRight) {
            /*
             * 移动到后一个月
             */
            updateCanlendarTitle(mCalendarView.clickRightMonth());
            mIBtnRight.setVisibility(mCalendarView.isOutRight(new Date()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void OnItemClick(Date startSelectDate, Date endSelectDate, Date selectDate) {
        // In multi-select mode a tap commits nothing and keeps the dialog open.
        if (mCalendarView.isSelectMore()) {
            return;
        }
        if (mDialogListener != null) {
            mDialogListener.onDialogCommit(mSimpleDateFormat.format(selectDate));
        }
        // Dismisses even when no listener is set.
        dismiss();
    }
}
