/*
 * Draws one month as a 6x7 grid of day numbers, with the selected day on a filled circle and days
 * from daysHasThingList marked by a small dot beneath. Every selection change goes through
 * setSelectYearMonth, which stores year, month and day, refreshes the optional month and week
 * labels and redraws. A short tap is mapped back to a day and, if inside the month, selected and
 * reported through DateClick. Month changes set the day to 0, which matches no cell, so nothing is
 * highlighted until a tap.
 */
package com.dramerio.model.passengeranalyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

/**
 * 月历：6行7列画出一个月的日期（周日在前），点一天即选中并回调；月份从0开始，与Calendar一致
 */
public class MonthDateView extends View {
    private static final int ROWS = 6, COLUMNS = 7;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelYear, mSelMonth, mSelDay;
    private List<Integer> daysHasThingList;
    private DateClick dateClick;
    private TextView tv_date, tv_week;
    /**
     * Touch-down position, compared on touch-up to tell a tap from a drag.
     */
    private float mDownX, mDownY;

    public interface DateClick {
        void onClickOnDate();
    }

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Calendar calendar = Calendar.getInstance();
        setSelectYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height, asks for 40dp per row, so six rows make 240dp; width always
        // takes what the parent offers.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (ROWS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, height);
    }

    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mSelYear, mSelMonth, 1);
        // DAY_OF_WEEK has SUNDAY as 1, so subtracting 1 gives day 1's Sunday-first column, e.g. a
        // month starting on Wednesday (4) starts in column 3.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mSelYear, mSelMonth, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / (float) COLUMNS, cellH = getHeight() / (float) ROWS;
        mPaint.setTextSize(cellH * 0.4f);
        int first = firstColumn();
        for (int day = 1; day <= daysOfMonth(); day++) {
            // Cells are numbered from the top-left; with first = 3, day 1 sits at index 3 and day
            // 5 at index 7 (row 1, column 0). A 31-day month starting in column 6 reaches index
            // 36, within the 42 cells.
            int index = first + day - 1;
            float cx = (index % COLUMNS + 0.5f) * cellW, cy = (index / COLUMNS + 0.5f) * cellH;
            if (day == mSelDay) {
                mPaint.setColor(Color.parseColor("#2fa1f2"));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mPaint);
            }
            mPaint.setColor(day == mSelDay ? Color.WHITE : Color.parseColor("#333333"));
            // Subtracting half of descent plus ascent centres the digits on cy, since ascent is
            // negative.
            canvas.drawText(String.valueOf(day), cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
            if (daysHasThingList != null && daysHasThingList.contains(day)) {
                mPaint.setColor(Color.parseColor("#ff6600"));
                canvas.drawCircle(cx, cy + cellH * 0.35f, cellH * 0.05f, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only moves under 10 pixels on both axes count as a tap; longer moves are ignored.
            if (Math.abs(event.getX() - mDownX) < 10 && Math.abs(event.getY() - mDownY) < 10) {
                performClick();
                int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
                int row = (int) (event.getY() / (getHeight() / (float) ROWS));
                // Reverses the draw mapping: with first = 3, a tap at row 1, column 0 gives
                // 1*7+0-3+1 = 5. Empty leading or trailing cells give a day outside 1..daysOfMonth
                // and are dropped.
                int day = row * COLUMNS + column - firstColumn() + 1;
                if (day >= 1 && day <= daysOfMonth()) {
                    setSelectYearMonth(mSelYear, mSelMonth, day);
                    if (dateClick != null) {
                        dateClick.onClickOnDate();
                    }
                }
            }
        }
        // Returning true for every event keeps the gesture coming to this view after ACTION_DOWN.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void setSelectYearMonth(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        setLabels();
        invalidate();
    }

    private void setLabels() {
        if (tv_date != null) {
            tv_date.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
        }
        if (tv_week != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // After a month change mSelDay is 0, which a lenient Calendar would read as the
            // previous month's last day; max with 1 uses day 1 instead. WEEK_OF_YEAR follows the
            // default locale's week rules, not this grid.
            calendar.set(mSelYear, mSelMonth, Math.max(mSelDay, 1));
            tv_week.setText("第" + calendar.get(Calendar.WEEK_OF_YEAR) + "周");
        }
    }

    /**
     * 上一个月，不选中日期
     */
    public void onLeftClick() {
        if (mSelMonth == 0) {
            setSelectYearMonth(mSelYear - 1, 11, 0);
        } else {
            setSelectYearMonth(mSelYear, mSelMonth - 1, 0);
        }
    }

    /**
     * 下一个月，不选中日期
     */
    public void onRightClick() {
        if (mSelMonth == 11) {
            setSelectYearMonth(mSelYear + 1, 0, 0);
        } else {
            setSelectYearMonth(mSelYear, mSelMonth + 1, 0);
        }
    }

    public void setTodayToView() {
        Calendar calendar = Calendar.getInstance();
        setSelectYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    public void setTextView(TextView tv_date, TextView tv_week, TextView iv_left, TextView iv_right) {
        this.tv_date = tv_date;
        this.tv_week = tv_week;
        setLabels();
    }

    /**
     * Kept by reference and read on each draw, so later edits to the list show on the next redraw.
     */
    public void setDaysHasThingList(List<Integer> daysHasThingList) {
        this.daysHasThingList = daysHasThingList;
        invalidate();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }
}
