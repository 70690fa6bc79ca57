/*
 * Shows a CalendarView in a dialog, reports a tapped day inside the bounds to the listener, and
 * closes. The bounds are applied to the view in onCreate, which runs on the first show, so set
 * them before showing. The listener checks the same fields on every tap.
 */
package com.dramerio.model.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历选择框：只能选 setStartAndEndDay 给出的日期范围（yyyy-MM-dd）内的一天，选中后回调并关闭
 */
public class ComCalendarDialog extends Dialog {
    private CalendarCallBackListener mCalendarCallBackListener;
    private Date mStart, mEnd;

    public interface CalendarCallBackListener {
        void callBack(Date date);
    }

    public ComCalendarDialog(Context context) {
        super(context);
    }

    public void setStartAndEndDay(String start, String end) {
        // Parsed in the default locale and time zone, so each bound is midnight at the start of
        // that day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // A null string leaves that side of the range open.
            mStart = start == null ? null : format.parse(start);
            mEnd = end == null ? null : format.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setmCalendarCallBackListener(CalendarCallBackListener listener) {
        mCalendarCallBackListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalendarView calendarView = new CalendarView(getContext());
        if (mStart != null) calendarView.setMinDate(mStart.getTime());
        if (mEnd != null) {
            calendarView.setMaxDate(mEnd.getTime());
            // Opens on the end day when an end is given.
            calendarView.setDate(mEnd.getTime());
        }
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // Clearing first zeroes the time fields, so the tapped day becomes midnight and
                // compares equally with bounds parsed the same way.
                c.clear();
                c.set(year, month, dayOfMonth);
                Date date = c.getTime();
                // Days outside the range are ignored and the dialog stays open. The edge days
                // count as inside, because picking the start day gives a date equal to mStart,
                // which is not before it.
                if ((mStart != null && date.before(mStart)) || (mEnd != null && date.after(mEnd))) return;
                if (mCalendarCallBackListener != null) mCalendarCallBackListener.callBack(date);
                dismiss();
            }
        });
        setContentView(calendarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
