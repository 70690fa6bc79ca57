/*
 * Shows a dialog with two side-by-side date pickers for a start and an end date. Working copies
 * mLeft and mRight hold the choices. Each change to the start date reruns updateRightRange, which
 * pulls the end date back into its allowed range and updates the right picker's bounds. On OK,
 * commit applies the range once more and reports the dates through both ResultHandler methods,
 * first as strings and then as calendars. show must be called before any result can be committed.
 */
package com.dramerio.model.thridpart.view.doubledateselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 开始/结束两个日期的选择框。两个日期都限制在 [startCalendar, endCalendar] 内，
 * 结束日期不早于开始日期；MaxTimeDifference 大于 0 时两者相差不超过该毫秒数。
 */
public class DoubleDateSelector {
    /** 开始与结束日期最大相差的毫秒数，0 为不限制 */
    public long MaxTimeDifference = 0;

    private final Context mContext;
    private final ResultHandler mHandler;
    /**
     * mStart and mEnd are optional bounds; null means unbounded on that side. mLeft and mRight are
     * owned copies that the pickers edit.
     */
    private final Calendar mStart, mEnd, mLeft, mRight;
    private DatePicker mLeftPicker, mRightPicker;
    private AlertDialog mDialog;

    /**
     * Both methods are called on each confirmation, the string form first.
     */
    public interface ResultHandler {
        void handle(String leftStr, String rightStr);

        void handle(Calendar left, Calendar right);
    }

    public DoubleDateSelector(Context context, ResultHandler handler, Calendar startCalendar, Calendar endCalendar,
                              Calendar leftSelect, Calendar rightSelect) {
        mContext = context;
        mHandler = handler;
        mStart = startCalendar;
        mEnd = endCalendar;
        // Cloning keeps picker edits off the caller's calendars. A missing selection defaults to
        // the latest allowed date, so endCalendar must be non-null whenever a selection is null.
        mLeft = clamp(leftSelect != null ? (Calendar) leftSelect.clone() : (Calendar) endCalendar.clone());
        mRight = clamp(rightSelect != null ? (Calendar) rightSelect.clone() : (Calendar) endCalendar.clone());
    }

    private Calendar clamp(Calendar c) {
        // Example: a selection before startCalendar is moved to exactly startCalendar's instant.
        if (mStart != null && c.before(mStart)) c.setTimeInMillis(mStart.getTimeInMillis());
        if (mEnd != null && c.after(mEnd)) c.setTimeInMillis(mEnd.getTimeInMillis());
        return c;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        mLeftPicker = new DatePicker(mContext);
        mRightPicker = new DatePicker(mContext);
        layout.addView(mLeftPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(mRightPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Only the left picker takes the outer bounds here; the right picker's bounds come from
        // updateRightRange.
        if (mStart != null) mLeftPicker.setMinDate(mStart.getTimeInMillis());
        if (mEnd != null) mLeftPicker.setMaxDate(mEnd.getTimeInMillis());
        mLeftPicker.init(mLeft.get(Calendar.YEAR), mLeft.get(Calendar.MONTH), mLeft.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        // Only year, month and day change, so the calendar keeps its time of day,
                        // which then takes part in the range comparisons.
                        mLeft.set(year, month, day);
                        updateRightRange();
                    }
                });
        mRightPicker.init(mRight.get(Calendar.YEAR), mRight.get(Calendar.MONTH), mRight.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        mRight.set(year, month, day);
                    }
                });
        // Runs after both pickers exist, because updateRightRange only touches the right picker
        // once it is non-null.
        updateRightRange();
        mDialog = new AlertDialog.Builder(mContext).setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commit();
                    }
                }).create();
        mDialog.show();
    }

    /** 结束日期的可选范围：[开始日期, min(最晚日期, 开始日期 + MaxTimeDifference)] */
    private void updateRightRange() {
        // With a start of day 1 and MaxTimeDifference of seven days in milliseconds, max becomes
        // day 8; an end date of day 20 is pulled back to day 8, and one before day 1 is raised to
        // day 1.
        long min = mLeft.getTimeInMillis();
        long max = mEnd != null ? mEnd.getTimeInMillis() : Long.MAX_VALUE;
        if (MaxTimeDifference > 0) max = Math.min(max, min + MaxTimeDifference);
        if (mRight.getTimeInMillis() < min) mRight.setTimeInMillis(min);
        if (mRight.getTimeInMillis() > max) mRight.setTimeInMillis(max);
        if (mRightPicker != null) {
            // The upper bound is set only when one applies, leaving the picker's own limit
            // otherwise.
            if (max != Long.MAX_VALUE) mRightPicker.setMaxDate(max);
            mRightPicker.setMinDate(min);
            // Shows any correction to the end date in the picker.
            mRightPicker.updateDate(mRight.get(Calendar.YEAR), mRight.get(Calendar.MONTH), mRight.get(Calendar.DAY_OF_MONTH));
        }
    }

    /** 确认：按范围规则校正后回调 */
    void commit() {
        // Applies the range rules again so the reported pair obeys them even if the end date was
        // not touched after the start date changed.
        updateRightRange();
        // Handlers get copies, so changing them does not alter the dialog's state.
        Calendar left = (Calendar) mLeft.clone(), right = (Calendar) mRight.clone();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if (mHandler != null) {
            mHandler.handle(format.format(left.getTime()), format.format(right.getTime()));
            mHandler.handle(left, right);
        }
    }
}
