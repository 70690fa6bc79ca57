/*
 * Month calendar dialog wrapping CalendarChooseView: left and right buttons page months and
 * refresh the year/month title, and tapping a day sends the end and start dates, formatted as
 * yyyy-MM-dd, to the DateChooseListener and then dismisses. setDate and setSelectMore only take
 * effect if called before the first show, because initViews hands them to the view inside
 * onCreate. The right arrow is hidden whenever the view's isOutRight reports true for the current
 * date.
 */
package com.dramerio.model.thridpart.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.listener.DateChooseListener;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.CalendarChooseView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CanlendarChooseDialog extends BaseDialog implements View.OnClickListener, CalendarChooseView.OnItemClickListener {
    private CalendarChooseView mCalendarView;
    private Date mCurrentDate;
    private SimpleDateFormat mSimpleDateFormat;
    private ImageButton mIBtnLeft;
    private ImageButton mIBtnRight;
    private TextView mTvTitle;
    /**
     * Defaults to true and is copied into the view once during onCreate.
     */
    private boolean isSelectMore = true;

    public void setSelectMore(boolean selectMore) {
        isSelectMore = selectMore;
    }

    private DateChooseListener mDialogListener;

    public CanlendarChooseDialog(Context context) {
        super(context, R.style.ChooseDateDialogStyle);
        // Back key and outside touch both close this dialog, unlike BaseDialog's default.
        setBackKeyToDismiss(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choosedate_canlendar);
        // Views must be found before initCalendar and registListener use them.
        initViews();
        initCalendar();
        registListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checked again on every focus change, so the right arrow already matches the month the
        // view shows when the dialog first appears.
        boolean isOutRight = mCalendarView.isOutRight(new Date());
        mIBtnRight.setVisibility(isOutRight ? View.GONE : View.VISIBLE);
    }

    private void initViews() {
        mTvTitle = (TextView) findViewById(R.id.calendarCenter);
        mIBtnLeft = (ImageButton) findViewById(R.id.calendarLeft);
        mIBtnRight = (ImageButton) findViewById(R.id.calendarRight);
        mCalendarView = (CalendarChooseView) findViewById(R.id.calendar);
        mCalendarView.setSelected(false);
        mCalendarView.setDate(mCurrentDate);
        mCalendarView.setSelectMore(isSelectMore);
    }

    private void initCalendar() {
        try {
            // The formatter is created before parsing, so OnItemClick can still use it even if the
            // rest of this block fails.
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = mSimpleDateFormat.parse("2015-01-01");
            mCalendarView.setCalendarData(date);
            // The string is split on '-'; part 0 becomes the year and part 1 the month, each
            // followed by its localized label, and a string with fewer than two parts ends in the
            // catch, which blanks the title.
            String str = mCalendarView.getYearAndmonth();
            String[] dateArray = str.split("-");
            mTvTitle.setText(dateArray[0] + mContext.getString(R.string.com_select_year) + dateArray[1] + mContext.getString(R.string.com_select_month));

        } catch (Exception e) {
            e.printStackTrace();
            mTvTitle.setText("");
        }
    }

    private void updateCanlendarTitle(String info) {
        try {
            String[] dateArray = info.split("-");
            mTvTitle.setText(dateArray[0] + mContext.getString(R.string.com_select_year) + dateArray[1] + mContext.getString(R.string.com_select_month));
        } catch (Exception e) {
            e.printStackTrace();
            mTvTitle.setText("");
        }
    }


    private void registListener() {
        mIBtnLeft.setOnClickListener(this);
        mIBtnRight.setOnClickListener(this);
        mCalendarView.setOnItemClickListener(this);
    }

    public void setOnDialogListener(DateChooseListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }

    public void setDate(String date) {
        long lCurrentDate = DateUtils.getInstance().convertoDateYMD(date);
        // The converted milliseconds are kept until onCreate passes them to the calendar view.
        mCurrentDate = new Date(lCurrentDate);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calendarLeft) {
            String leftMonthStr = mCalendarView.clickLeftMonth();
            updateCanlendarTitle(leftMonthStr);
            // Moving back a month always leaves a later month to return to, so the right arrow is
            // shown again.
            mIBtnRight.setVisibility(View.VISIBLE);
        } else if (id == R.id.calendarRight) {
            String rightMonthStr = mCalendarView.clickRightMonth();
            updateCanlendarTitle(rightMonthStr);
            boolean isOutRight = mCalendarView.isOutRight(new Date());
            mIBtnRight.setVisibility(isOutRight ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void OnItemClick(Date endDate, Date startDate, Date rightDate) {
        boolean bSelectMore = mCalendarView.isSelectMore();
        if (null != mDialogListener)
            mDialogListener.onDialogCommit(mSimpleDateFormat.format(endDate), mSimpleDateFormat.format(startDate));
        dismiss();
    }
}
