/*
 * Lets the user choose a time range coded 0 to 5 and returns it inside the ChooseTimeBean that
 * arrived as the "chooseTime" extra. Codes 0 to 4 are presets: their start and end come from
 * DateUtils.formatDateToSeconds offsets, are written into the shared ctb bean as yyyy-MM-dd
 * strings, and are sent back at once. Code 5 opens CommonDateActivity and stores the millisecond
 * range it returns. The bean must be present, because onCreate reads ctb.getTime() right after
 * setSelectBg.
 */
package com.dramerio.model.thridpart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.dialog.CanlendarChooseDialog;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChooseTimeActivity extends BaseTitleBarActivity implements View.OnClickListener {
    private RelativeLayout vrp_week;
    private RelativeLayout vrp_today;
    private RelativeLayout vrp_month;
    private RelativeLayout vrp_3month;
    private RelativeLayout vrp_semester;
    private RelativeLayout figureChooseTime_DefineTimeRL;
    /**
     * Shared state: it is loaded once in onCreate, then changed in place by time, getTimeZero and
     * onActivityResult before being put back into a result intent.
     */
    private ChooseTimeBean ctb;
    private TextView figureChooseTime_starttime;
    private TextView figureChooseTime_endtime;
    private CanlendarChooseDialog mEventCanlendarDialogStart;
    private CanlendarChooseDialog mEventCanlendarDialogEnd;


    private final int REQUEST_TIME = 1;
    private TextView tvDefineTime;
    private TextView tvMonth;
    private TextView tvToday;
    private TextView tvThreeMonth;
    private TextView tvYear;
    private TextView tvWeek;


    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choosetimea);

        initViews();

        // The bean is cast straight out of the extras, so a value of another type under
        // "chooseTime" fails here with a ClassCastException.
        ctb = (ChooseTimeBean) getIntent().getExtras().get("chooseTime");
        setSelectBg(ctb);

        if (ctb.getTime() == 5) {
            initEdittext();
        }
    }

    /**
     * Shows the stored start and end strings and colours the label that matches the stored code. A
     * code outside 0 to 5 leaves every label in its layout colour.
     */
    private void setSelectBg(ChooseTimeBean ctb) {
        if (ctb == null) {
            return;
        }
        figureChooseTime_starttime.setText(ctb.getStartTime());
        figureChooseTime_endtime.setText(ctb.getEndTime());
        if (ctb.getTime() == 0) {
            tvToday.setTextColor(getResources().getColor(R.color.yellowFF860D));
        } else if (ctb.getTime() == 1) {
            tvWeek.setTextColor(getResources().getColor(R.color.yellowFF860D));
        } else if (ctb.getTime() == 2) {
            tvMonth.setTextColor(getResources().getColor(R.color.yellowFF860D));
        } else if (ctb.getTime() == 3) {
            tvThreeMonth.setTextColor(getResources().getColor(R.color.yellowFF860D));
        } else if (ctb.getTime() == 4) {
            tvYear.setTextColor(getResources().getColor(R.color.yellowFF860D));
        } else if (ctb.getTime() == 5) {
            tvDefineTime.setTextColor(getResources().getColor(R.color.yellowFF860D));
        }

    }

    /**
     * Both strings are parsed with the "yyyy-MM-dd hh:mm:ss" pattern and reformatted as
     * yyyy-MM-dd. Each parse has its own try block, so a ParseException on the start is printed
     * and the end is still tried.
     */
    private void initEdittext() {
        String start = ctb.getStartTime();
        String end = ctb.getEndTime();
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            try {
                Date start_date = format2.parse(start);
                String start_String = format.format(start_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                Date end_date = format2.parse(end);
                String end_String = format.format(end_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView extraView, TextView rightView) {
        super.onChangedTitleBarStyle(titleView, extraView, rightView);
        titleView.setText(R.string.choose_time);
    }

    private void initViews() {
        tvToday = (TextView) findViewById(R.id.tvToday);
        tvWeek = (TextView) findViewById(R.id.tvWeek);
        tvMonth = (TextView) findViewById(R.id.tvMonth);
        tvThreeMonth = (TextView) findViewById(R.id.tvThreeMonth);
        tvYear = (TextView) findViewById(R.id.tvYear);
        tvDefineTime = (TextView) findViewById(R.id.tvDefineTime);

        vrp_week = (RelativeLayout) findViewById(R.id.vrp_week);
        vrp_week.setOnClickListener(this);
        vrp_today = (RelativeLayout) findViewById(R.id.vrp_today);
        vrp_today.setOnClickListener(this);
        vrp_month = (RelativeLayout) findViewById(R.id.vrp_month);
        vrp_month.setOnClickListener(this);
        vrp_3month = (RelativeLayout) findViewById(R.id.vrp_3month);
        vrp_3month.setOnClickListener(this);
        vrp_semester = (RelativeLayout) findViewById(R.id.vrp_semester);
        vrp_semester.setOnClickListener(this);
        figureChooseTime_DefineTimeRL = (RelativeLayout) findViewById(R.id.figureChooseTime_DefineTimeRL);
        figureChooseTime_DefineTimeRL.setOnClickListener(this);
        figureChooseTime_starttime = (TextView) findViewById(R.id.figureChooseTime_starttime);
        figureChooseTime_endtime = (TextView) findViewById(R.id.figureChooseTime_endtime);
    }

    /**
     * The code is stored before the dates, so it is updated even for code 5, which leaves the
     * earlier start and end in place. Codes 1 to 4 use offsets 6, 29, 89 and 179 for the start,
     * always with 0 for the end. An unknown code gets offset 0 for both ends, the same as code 0.
     */
    private void time(int times) {
        ctb.setTime(times);
        switch (times) {
            case 0://今天
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(0),
                        DateUtils.getInstance().formatDateToSeconds(0));
                break;
            case 1://最近一周
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(6),
                        DateUtils.getInstance().formatDateToSeconds(0));
                break;
            case 2://最近一个月
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(29),
                        DateUtils.getInstance().formatDateToSeconds(0));
                break;
            case 3://最近三个月
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(89),
                        DateUtils.getInstance().formatDateToSeconds(0));
                break;
            case 4://最近半年
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(179),
                        DateUtils.getInstance().formatDateToSeconds(0));
                break;
            case 5://自定义时间
                break;
            default:
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(0),
                        DateUtils.getInstance().formatDateToSeconds(0));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vrp_today) {
            selectTime(0);
            return;
        }
        if (v.getId() == R.id.vrp_week) {
            selectTime(1);
            return;
        }
        if (v.getId() == R.id.vrp_month) {
            selectTime(2);
            return;
        }
        if (v.getId() == R.id.vrp_3month) {
            selectTime(3);
            return;
        }
        if (v.getId() == R.id.vrp_semester) {
            selectTime(4);
            return;
        }

        // The custom row does not finish here; the bean is returned from onActivityResult once
        // CommonDateActivity answers.
        if (v.getId() == R.id.figureChooseTime_DefineTimeRL) {
            startActivityForResult(new Intent(this, CommonDateActivity.class).putExtra("timeType", 1), REQUEST_TIME);
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_TIME is handled; a cancelled custom pick leaves this
        // screen open with ctb unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TIME) {
                Intent intent = new Intent();
                // Missing "startTime" or "endTime" extras default to 0 and format as the epoch
                // date.
                getTimeZero(data.getLongExtra("startTime", 0), data.getLongExtra("endTime", 0));
                // The code is set to 5 after the dates are written, so the caller sees a custom
                // range.
                ctb.setTime(5);
                intent.putExtra("chooseTime", ctb);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Every shown caller passes 0 to 4, so the negative check never fires on the click path.
     */
    private void selectTime(int dayNum) {
        if (dayNum < 0) {
            return;
        }
        time(dayNum);
        // The launching intent is reused as the result, so the caller gets back its original
        // extras with "chooseTime" replaced by the updated bean.
        Intent intent = getIntent();
        intent.putExtra("chooseTime", ctb);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The long values are boxed and taken by DateFormat as epoch milliseconds, then formatted with
     * the default time zone and locale. The bean stores a date with no time part.
     */
    private void getTimeZero(long start, long endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ctb.setStartTime(format.format(start));
        ctb.setEndTime(format.format(endTime));
    }
}
