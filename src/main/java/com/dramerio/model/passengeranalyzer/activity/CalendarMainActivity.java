/*
 * Opens CalendarActivity in each of its four picker modes and writes the date that comes back into
 * one text view. Each launcher passes the picker type as the FRAGMENT_TYPE extra and uses the same
 * number as the request code. onActivityResult accepts a result only when both its request code
 * and its result code equal that number.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.passengeranalyzer.R;

@Deprecated
public class CalendarMainActivity extends Activity {

    TextView tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calendar_main);
        initViews();
    }

    public void initViews() {
        tv = (TextView) findViewById(R.id.tv);
    }

    /**
     * Request code 1 equals FRAGMENT_CALENDAR, which the result check relies on; the other
     * launchers follow the same pattern with 2, 3 and 4.
     */
    public void toSelectDay(View v) {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra(CalendarActivity.FRAGMENT_TYPE, CalendarActivity.FRAGMENT_CALENDAR);
        startActivityForResult(intent, 1);
    }

    public void toSelectWeek(View v) {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra(CalendarActivity.FRAGMENT_TYPE, CalendarActivity.FRAGMENT_WEEk);
        startActivityForResult(intent, 2);
    }

    public void toSelectMonth(View v) {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra(CalendarActivity.FRAGMENT_TYPE, CalendarActivity.FRAGMENT_MONTH);
        startActivityForResult(intent, 3);
    }

    public void toSelectYear(View v) {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra(CalendarActivity.FRAGMENT_TYPE, CalendarActivity.FRAGMENT_YEAR);
        startActivityForResult(intent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of RESULT_OK or with mismatched codes falls through every branch and leaves the
        // text unchanged, and null data is ignored too.
        if (requestCode == 1 && resultCode == CalendarActivity.FRAGMENT_CALENDAR) {
            if (data != null) {
                String selectDay = data.getStringExtra(CalendarActivity.SELECT_DATE);
                tv.setText(selectDay);
            }
        } else if (requestCode == 2 && resultCode == CalendarActivity.FRAGMENT_WEEk) {
            if (data != null) {
                String selectDate = data.getStringExtra(CalendarActivity.YEAR);
                String weekStart = data.getStringExtra(CalendarActivity.WEEK_FROM);
                String weekEnd = data.getStringExtra(CalendarActivity.WEEK_TO);
                // The format receives year, week number, week start and week end in that order, so
                // the string resource's placeholders must follow that order.
                String text = String.format(getString(R.string.analyzer_str4), selectDate, data.getStringExtra(CalendarActivity.WEEK), weekStart, weekEnd);
                tv.setText(text);
            }
        } else if (requestCode == 3 && resultCode == CalendarActivity.FRAGMENT_MONTH) {
            if (data != null) {
                String monthStart = data.getStringExtra(CalendarActivity.SELECT_DATE);
                tv.setText(monthStart);
            }
        } else if (requestCode == 4 && resultCode == CalendarActivity.FRAGMENT_YEAR) {
            if (data != null) {
                String year = data.getStringExtra(CalendarActivity.SELECT_DATE);
                tv.setText(year);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
