/*
 * Shows a calendar for choosing a single date or a date range and returns the choice as epoch
 * milliseconds. onCreate sets mSelectDate to now and replaces it with a parsed default if one is
 * given. It then puts that date into datas before initCalendar builds the picker. The selection
 * listener keeps datas in step with taps. The right title button reads the first one or two
 * entries of datas as start and end.
 */
package com.dramerio.model.thridpart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.library.timessquare.CalendarCellDecorator;
import com.dramerio.library.timessquare.CalendarPickerView;
import com.dramerio.library.timessquare.SampleDecorator;
import com.dramerio.model.thridpart.utils.LanguageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class CommonDateActivity extends BaseTitleBarActivity {

    private CalendarPickerView dialogView;
    private Intent resultIt;
    public static final int timePoint = 0;
    public static final int timeBucket = 1;
    private int timeType = timePoint;   //1-->表示是时间段，0-->表示是时间点，
    public static  final String EXTRA_TYPE = "timeType";
    public static  final String EXTRA_STARTTIME = "startTime";
    public static  final String EXTRA_ENDTIME = "endTime";
    public static  final String EXTRA_DEFAULT_SELECT_DATA = "=default_select_data";
    private String defaultData= null;
    /**
     * Selected dates in tap order. The list starts with the default date, so confirming without
     * any tap returns that date.
     */
    private ArrayList<Date> datas = new ArrayList<Date>(2);
    private Date mSelectDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commondateactvity);
        timeType = getIntent().getIntExtra(EXTRA_TYPE, timePoint);
        defaultData = getIntent().getStringExtra(EXTRA_DEFAULT_SELECT_DATA);
        // Set before parsing, so a missing or unparseable default leaves today's date and time
        // selected.
        mSelectDate = new Date();
        getDefaultDate();
        datas.add(mSelectDate);
        initCalendar();
    }

    private void getDefaultDate(){
        if(null != defaultData){
            // A parsed default falls at midnight local time, unlike the fallback, which keeps the
            // current time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date resultDateTime = null;
            try {
                resultDateTime = sdf.parse(defaultData);
                mSelectDate = resultDateTime;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView textView_title, TextView textView_left, TextView textView_right) {
        super.onChangedTitleBarStyle(textView_title, textView_left, textView_right);
        textView_title.setText(R.string.choose_time);
        textView_right.setText(R.string.confirm);
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setTextColor(getResources().getColor(R.color.yellowFF860D));
        showOrHideSpaceLine(false);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);

        // In range mode, two or more dates give start and end from the first two entries. One date
        // gives the same value for both, and an empty list leaves the screen open. Single mode
        // needs at least one date.
        if(timeType == timeBucket){
            if(null != datas){
                if(datas.size()>=2){
                    resultIt = new Intent();
                    resultIt.putExtra(EXTRA_STARTTIME, datas.get(0).getTime());
                    resultIt.putExtra(EXTRA_ENDTIME, datas.get(1).getTime());
                    setResult(Activity.RESULT_OK, resultIt);
                    finish();
                }else if( datas.size() == 1){
                    resultIt = new Intent();
                    resultIt.putExtra(EXTRA_STARTTIME, datas.get(0).getTime());
                    resultIt.putExtra(EXTRA_ENDTIME, datas.get(0).getTime());
                    setResult(Activity.RESULT_OK, resultIt);
                    finish();
                }
            }
        }else{
            if(null != datas && datas.size()>=1) {
                resultIt = new Intent();
                resultIt.putExtra(EXTRA_STARTTIME, datas.get(0).getTime());
                resultIt.putExtra(EXTRA_ENDTIME, datas.get(0).getTime());
                setResult(Activity.RESULT_OK, resultIt);
                finish();
            }
        }
    }

    private void initCalendar() {
        dialogView = (CalendarPickerView) findViewById(R.id.dialog_times_square_calendar_view);

        Calendar yearStart = Calendar.getInstance();
        // The window starts on the first of the current month, moved by lastYear years, or by -2
        // if lastYear is not given. From the 15th of a month this gives the 1st of the same month
        // two years back.
        yearStart.set(Calendar.DATE, 1);
        int lastYearCount = getIntent().getIntExtra("lastYear", -2);

        yearStart.add(Calendar.YEAR, lastYearCount);
        Calendar nextTomorrow = Calendar.getInstance();
        nextTomorrow.add(Calendar.DATE, 1); // tomorrow is the end of the selectable range

        dialogView.setDecorators(Arrays.asList(new CalendarCellDecorator[]{new SampleDecorator(LanguageUtils.isZh())}));
        CalendarPickerView.FluentInitializer initializer = dialogView.init(yearStart.getTime(), nextTomorrow.getTime())
                .withSelectedDate(new Date());

        // timeBucket uses RANGE mode. Any other timeType, including unknown values, uses SINGLE.
        if(timeType == timeBucket){
            initializer.inMode(CalendarPickerView.SelectionMode.RANGE);
        }else{
            initializer.inMode(CalendarPickerView.SelectionMode.SINGLE);
        }

        if( null != mSelectDate ){
            dialogView.selectDate(mSelectDate);
        }
        // 日期选中后，日期监听
        dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

            @Override
            public void onDateUnselected(Date date) {
                // Any unselect empties datas, so the next tap starts a new selection.
                datas.clear();
            }

            @Override
            public void onDateSelected(Date date) {
                int result;
                if (timeType == timeBucket) {
                    if( datas.size() >= 1) {
                        // Whole days since the first stored date, using integer division. Dates
                        // 180 days apart pass. Dates 181 days apart clear the calendar and datas
                        // and show a toast. A date before the first one gives a negative count and
                        // passes.
                        result = (int)((date.getTime()-datas.get(0).getTime())/1000/60/60/24);
                        if( result > 180 ){
                            dialogView.clearOldSelections();
                            datas.clear();
                            Toast.makeText(CommonDateActivity.this, R.string.noday180, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    datas.add(date);
                } else {
                    // Single mode keeps only the latest date.
                    datas.clear();
                    datas.add(date);
                }
            }

        });

        dialogView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {

            @Override
            public void onInvalidDateSelected(Date date) {
            }
        });
    }

}
