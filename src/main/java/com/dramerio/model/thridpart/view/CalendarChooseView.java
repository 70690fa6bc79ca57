/*
 * Draws a month grid of 7 columns by 7 rows (a weekday header plus six week rows, 42 cells) and
 * maps touches back to cells. mMonth always holds midnight on the 1st of the shown month, and
 * dayAt turns a cell index into a date in that month or null for padding cells. Taps pass
 * selectable (between mMinDate and today, compared by day start) and then update mStart/mEnd,
 * which onDraw uses to highlight the day or range. Single mode sets both ends and calls back at
 * once; range mode calls back only on the second tap.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 月历选择控件：按月显示日期格子（周日开头），可左右翻月；单选模式点一天即回调，
 * 多选模式先后点两天得到一个区间。早于最小日期或晚于今天的日期不能选。
 */
public class CalendarChooseView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Calendar mMonth = Calendar.getInstance();
    private Date mMinDate;
    /**
     * Both are midnight dates. In range mode a null mEnd with a set mStart means the second end is
     * still pending.
     */
    private Date mStart, mEnd;
    private boolean mSelectMore;
    private OnItemClickListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat mYm = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

    public interface OnItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
    }

    public CalendarChooseView(Context context) {
        this(context, null);
    }

    public CalendarChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        toMonthStart(mMonth);
    }

    private static void toMonthStart(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Strips the time so dates compare by day. Tapped days and stored ends both come from dayAt at
     * midnight, which lets onDraw use equals.
     */
    private static Date dayStart(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** 显示 date 所在的月份（null 为今天） */
    public void setDate(Date date) {
        // Moves the view to the 1st of that month; the current selection is kept.
        mMonth.setTime(date == null ? new Date() : date);
        toMonthStart(mMonth);
        invalidate();
    }

    /** 可选的最早日期 */
    public void setCalendarData(Date minDate) {
        mMinDate = minDate == null ? null : dayStart(minDate);
        invalidate();
    }

    public void setSelectMore(boolean selectMore) {
        mSelectMore = selectMore;
    }

    public boolean isSelectMore() {
        return mSelectMore;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public String getYearAndmonth() {
        return mYm.format(mMonth.getTime());
    }

    public String clickLeftMonth() {
        mMonth.add(Calendar.MONTH, -1);
        invalidate();
        return getYearAndmonth();
    }

    public String clickRightMonth() {
        mMonth.add(Calendar.MONTH, 1);
        invalidate();
        return getYearAndmonth();
    }

    /** 当前显示的月份是否已到 date 所在月份（不能再往后翻） */
    public boolean isOutRight(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        toMonthStart(c);
        return !mMonth.before(c);
    }

    private boolean selectable(Date day) {
        // Today is compared by its start, so today is selectable and tomorrow is not.
        return (mMinDate == null || !day.before(mMinDate)) && !day.after(dayStart(new Date()));
    }

    private Date dayAt(int cell) {
        Calendar c = (Calendar) mMonth.clone();
        // DAY_OF_WEEK is 1 for Sunday, so the 1st lands in column DAY_OF_WEEK - 1. For a month
        // starting on Wednesday (4) the offset is 3: cell 0 is three days before the 1st (null),
        // and cell 3 is the 1st.
        c.add(Calendar.DAY_OF_MONTH, cell - (mMonth.get(Calendar.DAY_OF_WEEK) - 1));
        // Cells outside the shown month give null and are neither drawn nor tappable.
        return c.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH) ? c.getTime() : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows the width when the parent allows it, which keeps the 7x7 cells about
        // square.
        setMeasuredDimension(w, resolveSize(w, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = getHeight() / 7f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Math.min(cw, ch) * 0.4f);
        // Vertical offset from ascent and descent that centres text on a cell's centre line.
        float dy = -(mPaint.descent() + mPaint.ascent()) / 2;
        mPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cw * i + cw / 2, ch / 2 + dy, mPaint);
        for (int cell = 0; cell < 42; cell++) {
            Date day = dayAt(cell);
            if (day == null) continue;
            float cx = cw * (cell % 7) + cw / 2, cy = ch * (cell / 7 + 1) + ch / 2;
            // A day is highlighted if it equals mStart, which also covers a range whose second end
            // is pending, or if it lies within mStart..mEnd inclusive.
            boolean selected = mStart != null && (day.equals(mStart) || (mEnd != null && !day.before(mStart) && !day.after(mEnd)));
            if (selected) {
                mPaint.setColor(0xFF0084FF);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, mPaint);
            }
            mPaint.setColor(selected ? 0xFFFFFFFF : selectable(day) ? 0xFF333333 : 0xFFCCCCCC);
            Calendar c = Calendar.getInstance();
            c.setTime(day);
            canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cx, cy + dy, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN must be consumed for the matching UP to arrive.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        // The row is shifted by one to skip the header. On a 700x700 view, a tap at (250, 150)
        // gives col 2 and row 0, so cell 2.
        int col = (int) (event.getX() / (getWidth() / 7f)), row = (int) (event.getY() / (getHeight() / 7f)) - 1;
        // Taps on the header or outside the grid are consumed and ignored.
        if (row < 0 || col < 0 || col > 6 || row > 5) return true;
        Date day = dayAt(row * 7 + col);
        if (day == null || !selectable(day)) return true;
        if (!mSelectMore) {
            mStart = mEnd = day;
        } else if (mStart == null || mEnd != null) {
            mStart = day;
            mEnd = null;
            invalidate();
            return true;
        } else if (day.before(mStart)) {
            mEnd = mStart;
            mStart = day;
        } else {
            mEnd = day;
        }
        invalidate();
        // The listener gets both ends plus the tapped day.
        if (mListener != null) mListener.OnItemClick(mStart, mEnd, day);
        return true;
    }
}
