/*
 * Shows a calendar for picking one date or a date range and returns the picks to the caller. The
 * visible window starts today, or at the "mDateStrStart" date passed in when that date is later,
 * and ends 181 days after that start. Confirming in the title bar returns the first and last
 * selected dates under the same "mDateStrStart"/"mDateStrEnd" keys; with nothing selected a toast
 * is shown and the screen stays open.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.timessquare.CalendarCellDecorator;
import com.dramerio.library.timessquare.CalendarPickerView;
import com.dramerio.library.timessquare.SampleDecorator;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.LanguageUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseMemberCalendarActivity extends BaseTitleBarActivity {
    CalendarPickerView dialogView;
    public static final int REQUEST_DATE = 1;
    public static final String EXTRA_SINGLE_CHOOSE = "extra_single_choose";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_FROM_DAY = "extra_from_day";
    /**
     * Set from EXTRA_SINGLE_CHOOSE; false, the default, puts the picker in range mode.
     */
    public boolean isSingleChoose = false;
    private String startDate, endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosecalendar);
        initView();

    }

    private void initView() {
        isSingleChoose = this.getIntent().getBooleanExtra(EXTRA_SINGLE_CHOOSE, false);
        startDate = this.getIntent().getStringExtra("mDateStrStart");
        endDate = this.getIntent().getStringExtra("mDateStrEnd");
        dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
        Calendar crrentCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // A start date pushes the window forward only when it is later than now. The parsed date
        // is at midnight, so today's date counts as earlier than now and the window starts at the
        // current time.
        if (!TextUtils.isEmpty(startDate)) {
            Date formatDate = strToDate(startDate);
            if (formatDate != null) {
                Date currentDate = crrentCalendar.getTime();
                if (formatDate.getTime() > currentDate.getTime()) {
                    crrentCalendar.setTime(formatDate);
                    endCalendar.setTime(formatDate);
                }
            }
        }
        // The window always spans 181 days from its start, e.g. a start date 10 days ahead gives a
        // window ending 191 days from today.
        endCalendar.add(Calendar.DAY_OF_MONTH, 181);

        dialogView.setDecorators(Arrays.asList((CalendarCellDecorator) new SampleDecorator(LanguageUtils.isZh())));
        if (isSingleChoose) {
            dialogView.init(crrentCalendar.getTime(), endCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
        } else {
            dialogView.init(crrentCalendar.getTime(), endCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);
        }

    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvTitle, TextView mTvLeft, TextView mTvRight) {
        super.onChangedTitleBarStyle(mTvTitle, mTvLeft, mTvRight);
        mTvTitle.setText(R.string.comm_choose_data);
        mTvRight.setText(R.string.sure_thridpart);
        mTvRight.setVisibility(View.VISIBLE);
        // A non-empty EXTRA_TITLE replaces the default title set above.
        String title = this.getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    /**
     * 字符串转换成日期
     *
     * @param str
     * @return date
     */
    public Date strToDate(String str) {

        // Parses "yyyy-MM-dd" strings; any parse error is printed and null is returned, which
        // initView treats as no start date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        List<Date> dates = dialogView.getSelectedDates();
        // In single mode the one selected date fills both start and end; in range mode the first
        // and last dates of the selection are used.
        if (dates.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("mDateStrStart", DateUtils.getInstance().createDateToYMD(dates.get(0)));
            intent.putExtra("mDateStrEnd", DateUtils.getInstance().createDateToYMD(dates.get(dates.size() - 1)));
            setResult(RESULT_OK, intent);
            this.finish();
        } else {
            Toast.makeText(this, R.string.gkfx_ketj214, Toast.LENGTH_SHORT).show();
        }
    }
}
