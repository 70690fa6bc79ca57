/*
 * Builds a fixed grid of 42 day cells once, then lets refresh rewrite every cell's text, colour
 * and tag from mMonth, mMinDate and the pending range start. A cell's tag holds its Date only when
 * that day can be picked, and the shared click listener ignores cells without a tag. Month changes
 * move mMonth and then call refresh. In select-more mode a tap is held in mRangeStart until a
 * second tap completes the range.
 */
package com.dramerio.view.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month grid, weeks from Sunday, opening on the current month. Days before the date given to
 * setCalendarData and after today cannot be picked. One tap reports the day; with select-more on,
 * the first tap marks the start and the second the end of a range.
 */
public class CalendarView extends LinearLayout {
    private final Calendar mMonth = Calendar.getInstance();
    /**
     * Six Sunday-based weeks are enough for any month, so cells never need to be added.
     */
    private final TextView[] mDays = new TextView[42];
    private Date mMinDate;
    private Date mRangeStart;
    private boolean mSelectMore;
    private OnItemClickListener mListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Kept on day 1 so refresh can count back from it to the Sunday that opens the grid.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int w = 0; w < 6; w++) {
            LinearLayout week = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                TextView day = new TextView(context);
                day.setGravity(Gravity.CENTER);
                day.setPadding(0, padding, 0, padding);
                day.setOnClickListener(mDayClick);
                week.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                mDays[w * 7 + d] = day;
            }
            addView(week);
        }
        refresh();
    }

    private final OnClickListener mDayClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Date date = (Date) v.getTag();
            if (date == null) return;
            // The first tap of a range only stores and marks the start; nothing is reported until
            // the second tap.
            if (mSelectMore && mRangeStart == null) {
                mRangeStart = date;
                refresh();
                return;
            }
            // Orders the two taps. A start on the 10th followed by a tap on the 3rd gives the 3rd
            // to the 10th, and tapping the same day twice gives a single day. In single mode all
            // three dates are the tapped one.
            Date start = mSelectMore ? (mRangeStart.before(date) ? mRangeStart : date) : date;
            Date end = mSelectMore ? (mRangeStart.before(date) ? date : mRangeStart) : date;
            mRangeStart = null;
            refresh();
            if (mListener != null) mListener.OnItemClick(start, end, date);
        }
    };

    private void refresh() {
        Calendar c = (Calendar) mMonth.clone();
        // Days back to the grid's Sunday. If the 1st is a Wednesday, DAY_OF_WEEK is 4, offset is
        // 3, and the grid begins three days before the 1st.
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        Date today = new Date();
        for (TextView day : mDays) {
            boolean inMonth = c.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH);
            Date date = c.getTime();
            // A day can be picked only if it is in the shown month, not after now, and not before
            // mMinDate when one is set.
            boolean enabled = inMonth && !date.after(today) && (mMinDate == null || !date.before(mMinDate));
            day.setText(inMonth ? String.valueOf(c.get(Calendar.DAY_OF_MONTH)) : "");
            day.setTag(enabled ? date : null);
            boolean marked = mRangeStart != null && mRangeStart.equals(date);
            day.setTextColor(marked ? Color.parseColor("#FF860D") : enabled ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void setCalendarData(Date minDate) {
        mMinDate = minDate;
        refresh();
    }

    /**
     * The shown month as "yyyy-MM".
     */
    public String getYearAndmonth() {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(mMonth.getTime());
    }

    public String clickLeftMonth() {
        mMonth.add(Calendar.MONTH, -1);
        refresh();
        return getYearAndmonth();
    }

    public String clickRightMonth() {
        mMonth.add(Calendar.MONTH, 1);
        refresh();
        return getYearAndmonth();
    }

    public void setSelectMore(boolean selectMore) {
        mSelectMore = selectMore;
        mRangeStart = null;
    }

    public boolean isSelectMore() {
        return mSelectMore;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(Date startDateTime, Date endDateTime, Date selectDateTime);
    }
}
