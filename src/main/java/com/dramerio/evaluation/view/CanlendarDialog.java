/*
 * A dialog that shows a month calendar, with left and right buttons to step between months and a
 * title built from the calendar's "year-month" string plus two localized suffixes. setDate must
 * run before the dialog is first created, because initViews hands mCurrentDate to the calendar
 * only once. A tap on a day, when the calendar is not in multi-select mode, sends that day as a
 * yyyy-MM-dd string to the listener and closes the dialog. The right button is hidden whenever the
 * calendar reports isOutRight for the current time.
 */
package com.dramerio.evaluation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dramerio.evaluation.dialog.CalendarView;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class CanlendarDialog extends BaseDialog implements View.OnClickListener, CalendarView.OnItemClickListener {

    private TextView mTvTitle;
    private ImageButton mIBtnLeft, mIBtnRight;
    private CalendarView mCalendarView;

    private SimpleDateFormat mSimpleDateFormat;

    private OnDialogListener mDialogListener;

    /**
     * Stays null until setDate is called, and only reaches the calendar if set before onCreate.
     */
    private Date mCurrentDate;

    public CanlendarDialog(Context context) {
        super(context, R.style.PassengerDialogStyle);
        this.setBackKeyToDismiss(true);
        this.setCanceledOnTouchOutside(true);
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
        // Visibility is recomputed on every focus change, using the time at that moment.
        mIBtnRight.setVisibility(mCalendarView.isOutRight(new Date()) ? View.GONE : View.VISIBLE);
    }

    private void initViews() {
        mTvTitle = (TextView) findViewById(R.id.calendarCenter);
        mIBtnLeft = (ImageButton) findViewById(R.id.calendarLeft);
        mIBtnRight = (ImageButton) findViewById(R.id.calendarRight);
        mCalendarView = (CalendarView) findViewById(R.id.calendar);
        mCalendarView.setSelected(false);
        mCalendarView.setDate(mCurrentDate);
    }

    private void initCalendar() {
        try {
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The parse can throw ParseException, which the catch turns into a blank title.
            mCalendarView.setCalendarData(mSimpleDateFormat.parse("2015-01-01"));
            String[] datas = mCalendarView.getYearAndmonth().split("-");
            // For example, "2015-01" splits into "2015" and "01", and the title becomes 2015 +
            // str32 + 01 + str33.
            mTvTitle.setText(datas[0] + mContext.getString(R.string.evaluation_str32) + datas[1] + mContext.getString(R.string.evaluation_str33));
        } catch (Exception e) {
            e.printStackTrace();
            mTvTitle.setText("");
        }
    }

    private void updateCanlendarTitle(String dateStr) {
        try {
            String[] datas = dateStr.split("-");
            mTvTitle.setText(datas[0] + mContext.getString(R.string.evaluation_str32) + datas[1] + mContext.getString(R.string.evaluation_str33));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure blanks the title. For instance, a string with no "-" gives a single
            // element, so reading datas[1] throws.
            mTvTitle.setText("");
        }
    }

    private void registListener() {
        mIBtnLeft.setOnClickListener(this);
        mIBtnRight.setOnClickListener(this);
        mCalendarView.setOnItemClickListener(this);
    }

    public void setOnDialogListener(OnDialogListener listener) {
        mDialogListener = listener;
    }

    public void setDate(String date) {
        // The value from convertoDateYMD is used as epoch milliseconds.
        mCurrentDate = new Date(DateUtils.getInstance().convertoDateYMD(date));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.calendarLeft) {
            String dateStr = mCalendarView.clickLeftMonth();
            updateCanlendarTitle(dateStr);
            // Stepping back always leaves a later month to move to, so the right button is shown
            // again.
            mIBtnRight.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.calendarRight) {
            String dateStr = mCalendarView.clickRightMonth();
            updateCanlendarTitle(dateStr);
            mIBtnRight.setVisibility(mCalendarView.isOutRight(new Date()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void OnItemClick(Date dateBegin, Date dateEnd, Date currentDate) {
        // In multi-select mode taps are ignored and the dialog stays open.
        if (mCalendarView.isSelectMore())
            return;
        if (null != mDialogListener) {
            // mSimpleDateFormat is already set because initCalendar runs before the listeners are
            // registered.
            mDialogListener.onDialogCommit(mSimpleDateFormat.format(currentDate));
        }
        dismiss();
    }

}
