/*
 * Shows a CalendarView starting on the Calendar passed as "choose_date", or on now when none is
 * passed, with the current moment as the latest selectable date. Picking a day writes it into that
 * same Calendar before it is returned and the screen closes.
 */
package com.dramerio.model.posoverlay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.TextView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

import java.util.Calendar;

import demo.ulucu.com.posoverlay.R;

/**
 * 选日期：显示传入的"choose_date"，点一天就把它作为"choose_date"回传；今天以后不可选
 */
public class PosOverlaySelectorDateActivity extends BaseTitleBarActivity implements CalendarView.OnDateChangeListener {
    private Calendar mCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posoverlay_selector_date);
        // A missing extra gives null, handled below; an extra of another Serializable type makes
        // this cast throw ClassCastException.
        mCalendar = (Calendar) getIntent().getSerializableExtra("choose_date");
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        CalendarView calendarView = (CalendarView) findViewById(R.id.posoverlay_selector_calendar);
        calendarView.setMaxDate(System.currentTimeMillis());
        calendarView.setDate(mCalendar.getTimeInMillis());
        calendarView.setOnDateChangeListener(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.posoverlay_selector_date_title);
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // Only year, month and day change, so the passed Calendar keeps its time of day; month
        // arrives 0-based, as Calendar expects.
        mCalendar.set(year, month, dayOfMonth);
        Intent intent = new Intent();
        intent.putExtra("choose_date", mCalendar);
        setResult(RESULT_OK, intent);
        finish();
    }
}
