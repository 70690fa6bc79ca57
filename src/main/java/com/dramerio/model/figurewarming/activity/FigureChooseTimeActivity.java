/*
 * Date-range picker. The caller passes a ChoostimeBean under "chooseTime". The screen shows its
 * start and end strings and colours the row for its preset index, 0 to 5. Tapping a preset (0 to
 * 4) sets the index, fills the start and end as yyyy-MM-dd strings, and returns the same bean in
 * the launching intent. Tapping the custom row opens CommonDateActivity, and its start and end
 * results are formatted into the bean with index 5. The bean is changed in place and always sent
 * back under the same key.
 */
package com.dramerio.model.figurewarming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.model.ChoostimeBean;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.CommonDateActivity;
import com.dramerio.model.thridpart.dialog.CanlendarChooseDialog;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FigureChooseTimeActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Request code for the calendar screen. onActivityResult only acts on results that carry it.
     */
    private final int REQUEST_TIME = 1;

    private TextView tvToday;
    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvThreeMonth;
    private TextView tvYear;
    private RelativeLayout vrp_week;
    private RelativeLayout vrp_today;
    private RelativeLayout vrp_month;
    private RelativeLayout vrp_3month;
    private RelativeLayout vrp_semester;
    private RelativeLayout figureChooseTime_DefineTimeRL;
    private TextView tvDefineTime;
    private TextView figureChooseTime_endtime;
    private TextView figureChooseTime_starttime;

    private ChoostimeBean ctb;


    private CanlendarChooseDialog mEventCanlendarDialogStart;
    private CanlendarChooseDialog mEventCanlendarDialogEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.figurechoosetimea);

        initViews();

        // Later selection code changes this same object before returning it.
        ctb = (ChoostimeBean) getIntent().getExtras().get("chooseTime");
        setSelectBg(ctb);

        if (ctb.getTime() == 5) {
            initEdittext();
        }
    }

    private void setSelectBg(ChoostimeBean ctb) {
        if (ctb == null) {
            return;
        }
        figureChooseTime_starttime.setText(ctb.getStartTime());
        figureChooseTime_endtime.setText(ctb.getEndTime());

        // Each index 0 to 5 colours one row. An index outside that range leaves every row
        // uncoloured.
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

    private void initEdittext() {
        String start = ctb.getStartTime();
        String end = ctb.getEndTime();

        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return;
        }


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat _simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            simpleDateFormat.format(_simpleDateFormat.parse(start));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            simpleDateFormat.format(_simpleDateFormat.parse(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.choose_time);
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
     * Each preset passes its own offset (0, 6, 29, 89 or 179) to formatDateToSeconds for the
     * start, and -1 for the end, then formats both values. Case 5 leaves the strings untouched
     * because the calendar result fills them. Any other index falls back to the same range as 0.
     */
    private void time(int i) {
        ctb.setTime(i);
        switch (i) {
            case 0:
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(0), DateUtils.getInstance().formatDateToSeconds(-1));
                break;
            case 1:
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(6), DateUtils.getInstance().formatDateToSeconds(-1));
                break;
            case 2:
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(29), DateUtils.getInstance().formatDateToSeconds(-1));
                break;
            case 3:
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(89), DateUtils.getInstance().formatDateToSeconds(-1));
                break;
            case 4:
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(179), DateUtils.getInstance().formatDateToSeconds(-1));
                break;
            case 5:

                break;
            default:
                getTimeZero(DateUtils.getInstance().formatDateToSeconds(0), DateUtils.getInstance().formatDateToSeconds(-1));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vrp_today) {
            selectTime(0);
        } else if (id == R.id.vrp_week) {
            selectTime(1);
        } else if (id == R.id.vrp_month) {
            selectTime(2);
        } else if (id == R.id.vrp_3month) {
            selectTime(3);
        } else if (id == R.id.vrp_semester) {
            // Preset rows map to indexes 0 to 4 in layout order. The custom row goes to the
            // calendar screen instead of selectTime.
            selectTime(4);
        } else if (id == R.id.figureChooseTime_DefineTimeRL) { // 自定义时间
            //选择日历页面
            Intent intent = new Intent(this, CommonDateActivity.class);
            intent.putExtra("timeType", 1);
            startActivityForResult(intent, REQUEST_TIME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent _data) {
        super.onActivityResult(requestCode, resultCode, _data);
        if (RESULT_OK == resultCode && requestCode == REQUEST_TIME) {
            // This builds a new intent, so the custom-range result carries only chooseTime, while
            // selectTime returns the launching intent with all of its original extras.
            Intent data = new Intent();
            // A missing extra defaults to 0, which is then formatted like any other timestamp.
            long start = _data.getLongExtra("startTime", 0);
            long end = _data.getLongExtra("endTime", 0);

            // Fills the strings before the index is set. getTimeZero does not read the index, so
            // the order does not change the result.
            getTimeZero(start, end);
            ctb.setTime(5);
            data.putExtra("chooseTime", ctb);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void selectTime(int i) {
        // onClick only passes 0 to 4, so this guard never rejects those calls.
        if (i < 0) {
            return;
        }


        time(i);
        Intent data = getIntent();
        data.putExtra("chooseTime", ctb);
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * DateFormat.format treats a Number as milliseconds since the epoch. The pattern keeps only
     * year, month and day in the default time zone, so any time of day is dropped.
     */
    private void getTimeZero(long startTime, long endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ctb.setStartTime(simpleDateFormat.format(startTime));
        ctb.setEndTime(simpleDateFormat.format(endTime));
    }

}
