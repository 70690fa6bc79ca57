/*
 * Lets the user pick either one day or a date range on a calendar that starts today and ends 181
 * days later. The selection mode comes from EXTRA_SINGLE_CHOOSE. The right title-bar button
 * returns the first and last selected dates as strings formatted by DateUtils. It also returns the
 * INDEX_CUSTOM marker under the same extra keys that ChooseDateActivity.getDateArray reads, so the
 * caller can handle the result like any other custom choice.
 */
package com.dramerio.model.thridpart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.library.timessquare.CalendarCellDecorator;
import com.dramerio.library.timessquare.CalendarPickerView;
import com.dramerio.library.timessquare.SampleDecorator;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseCalendarActivity extends BaseTitleBarActivity {

    public final static String EXTRA_SINGLE_CHOOSE = "extra_single_choose";
    public final static int REQUEST_DATE = 1;

    CalendarPickerView dialogView;

    /**
     * Set from EXTRA_SINGLE_CHOOSE in initView; the default of false puts the calendar in RANGE
     * mode unless the caller asks for a single day.
     */
    public boolean isSingleChoose = false;
    private String startDate;
    private String endDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosecalendar);

        initView();
    }


    private void initView() {
        isSingleChoose = getIntent().getBooleanExtra(EXTRA_SINGLE_CHOOSE, false);
        startDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");

        dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);

        // This starts at today, so no past dates can be picked.
        final Calendar today = Calendar.getInstance();
        final Calendar maxDate = Calendar.getInstance();
        // The upper bound is 181 days after the current moment, and both bounds keep the current
        // time of day rather than midnight.
        maxDate.add(Calendar.DAY_OF_MONTH, 181);

        // The decorator gets the result of LanguageUtils.isZh(), so the cell decoration depends on
        // that language check made when the view is built.
        dialogView.setDecorators(Arrays.asList(
                new CalendarCellDecorator[]{new SampleDecorator(LanguageUtils.isZh())}));

        if (isSingleChoose) {
            dialogView.init(today.getTime(), maxDate.getTime())
                    .inMode(CalendarPickerView.SelectionMode.SINGLE);
        } else {
            dialogView.init(today.getTime(), maxDate.getTime())
                    .inMode(CalendarPickerView.SelectionMode.RANGE);

        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView extraView, TextView rightView) {
        super.onChangedTitleBarStyle(titleView, extraView, rightView);
        titleView.setText(R.string.comm_choose_data);
        rightView.setText(R.string.sure_thridpart);
        rightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // In SINGLE mode the list holds one date, so the first and last entries give the same day
        // for both extras. In RANGE mode they are the two ends: picking day 3 through day 9
        // returns start 3 and end 9.
        List<Date> selectedDates = dialogView.getSelectedDates();

        // With nothing selected the activity shows a toast and stays open, so no result is set.
        if (selectedDates.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("mIndex", ChooseDateActivity.INDEX_CUSTOM);
            intent.putExtra("mDateStrStart", DateUtils.getInstance().createDateToYMD(selectedDates.get(0)));
            intent.putExtra("mDateStrEnd", DateUtils.getInstance().createDateToYMD(selectedDates.get(selectedDates.size() - 1)));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, R.string.comm_choose_datetime, Toast.LENGTH_SHORT).show();
        }
    }
}
