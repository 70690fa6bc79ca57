/*
 * Shows a month calendar with single selection and returns the tapped day as the activity result.
 * onCreate starts the calendar at 2015-01-01 and labels the header from the view's "year-month"
 * string. The left and right buttons page through months and update the label, and the right
 * button hides once the shown month reaches the current year and month. A tap returns the chosen
 * day, cut to midnight by formatting and reparsing with "yyyy-MM-dd", as epoch milliseconds in the
 * "data" extra.
 */
package com.dramerio.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.view.view.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StoreCalendarActivity extends Activity {
    private CalendarView calendar;
    private ImageButton calendarLeft;
    private TextView calendarCenter;
    private ImageButton calendarRight;
    private SimpleDateFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storecanlendar);
        // The pattern uses the default locale and time zone, so the midnight in the returned value
        // is local midnight.
        format = new SimpleDateFormat("yyyy-MM-dd");
        calendar = (CalendarView) this.findViewById(R.id.calendar);
        calendar.setSelectMore(false); //关闭多选

        calendarLeft = (ImageButton) this.findViewById(R.id.calendarLeft);
        calendarCenter = (TextView) this.findViewById(R.id.calendarCenter);
        calendarRight = (ImageButton) this.findViewById(R.id.calendarRight);

        //设置日历日期
        try {
            Date dateSd = format.parse("2015-01-01");
            //设置开始时间
            calendar.setCalendarData(dateSd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //获取日历中年月 ： 2015-09
        String showDate = calendar.getYearAndmonth();
        // The header string must split on "-" into a year part and a month part, which fill
        // view_str_172 in that order.
        String showTime[] = showDate.split("-");

        calendarCenter.setText(String.format(getString(R.string.view_str_172), showTime[0], showTime[1]));

        setCalendarView();

    }
    private void   setCalendarView(){
        calendarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击上一月 同样返回年月 2015-08
                String leftDate = calendar.clickLeftMonth();
                String date[] = leftDate.split("-");

                calendarCenter.setText(String.format(getString(R.string.view_str_172), date[0], date[1]));

                // Paging back always brings the right button back, since a later month then
                // exists.
                calendarRight.setVisibility(View.VISIBLE);
            }
        });
        calendarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击下一月 同样返回年月 2015-10
                String rightDate = calendar.clickRightMonth();
                String days[] = rightDate.split("-");

                calendarCenter.setText(String.format(getString(R.string.view_str_172), days[0], days[1]));
                //可根据需求 限制滑动到哪个年月
                Calendar curr = Calendar.getInstance();
                int currentYear = curr.get(Calendar.YEAR);
                // Example: if the current month is 3, reaching month 3 or any later month of the
                // current year hides the button, and so does any later year. Earlier months leave
                // its visibility unchanged.
                if (Integer.parseInt(days[0]) > currentYear) {
                    calendarRight.setVisibility(View.GONE);
                } else if (Integer.parseInt(days[0]) == currentYear) {
                    if (Integer.parseInt(days[1]) >= curr.get(Calendar.MONTH) + 1) {
                        calendarRight.setVisibility(View.GONE);
                    }
                }

            }
        });
        calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void OnItemClick(Date startDateTime, Date endDateTime, Date selectDateTime) {
                // Multi-select is switched off in onCreate, so only the single-date branch runs
                // here.
                if (calendar.isSelectMore()) {
                    //多选 返回多选开始时间和结束时间
                    Toast.makeText(getApplicationContext(), format.format(startDateTime) + "~" + format.format(endDateTime), Toast.LENGTH_SHORT).show();
                } else {
                    //单选 返回点击对应选择的日期
                    Intent intent = getIntent();
                    try {
                        // The result reuses the launching intent, so its original extras come back
                        // with "data". If reparsing fails the extra is omitted, but RESULT_OK is
                        // still set.
                        intent.putExtra("data",format.parse(format.format(selectDateTime)).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                    Toast.makeText(getApplicationContext(), format.format(selectDateTime), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



}
