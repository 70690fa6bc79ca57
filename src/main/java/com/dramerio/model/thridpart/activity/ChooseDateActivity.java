/*
 * Offers preset reporting ranges (today, yesterday, last week, last month, previous calendar
 * month, three months, six months), a custom range and an optional quick month picker. A preset
 * tap returns only its index, and the caller turns that index into dates later through
 * getDateArray, relative to the moment it is called. A custom range goes through
 * CommonDateActivity, and a month-picker choice returns that month's first and last day; both
 * return date strings with INDEX_CUSTOM. The INDEX_ constants are also positions in mTextViews and
 * mImageViews, so the order of those arrays must match them.
 */
package com.dramerio.model.thridpart.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.dialog.CanlendarChooseDialog;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.MonthPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ChooseDateActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Intent flags for showing the optional rows: the yesterday row is hidden unless
     * EXTRA_SHOW_LASTDAY is true, and the today row is shown unless EXTRA_SHOW_TOTDAY is false.
     */
    public static final String EXTRA_SHOW_LASTDAY = "extra_show_lastday";
    public static final String EXTRA_SHOW_TOTDAY = "extra_show_today";

    private RelativeLayout rel_data_lastday, rel_data_today;
    private MonthPicker mMonthPicker;
    private CanlendarChooseDialog mCanlendarDialog;

    /**
     * These values are sent as the "mIndex" extra, decoded by getDateArray and
     * getChooseDateStrIndex, and used as positions in the view arrays.
     */
    public static final int INDEX_TODAY = 0;
    public static final int INDEX_LAST_DAY = 1;
    public static final int INDEX_WEEK = 2;
    public static final int INDEX_MONTH = 3;
    public static final int INDEX_LASTYUE = 4;
    public static final int INDEX_CUSTOM = 5;
    public static final int INDEX_MONTH3 = 6;
    public static final int INDEX_MONTH6 = 7;
    /**
     * The default shares its value with INDEX_WEEK, so a missing "mIndex" behaves as the week
     * preset.
     */
    public static final int INDEX_DEFAULT = 2;

    private TextView[] mTextViews;
    private ImageView[] mImageViews;


    /**
     * Request code for the CommonDateActivity launch; onActivityResult acts only when the result
     * carries this code.
     */
    private final int REQUEST_DATE = 1;
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosedate);

        setTitleBarBackgroudColor(Color.WHITE);

        rel_data_lastday = (RelativeLayout) findViewById(R.id.rel_data_lastday);
        rel_data_lastday.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_LASTDAY, false) ? View.VISIBLE : View.GONE);
        rel_data_today = (RelativeLayout) findViewById(R.id.rel_data_today);
        rel_data_today.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_TOTDAY, true) ? View.VISIBLE : View.GONE);
        // Each position must match its INDEX_ constant because checkTextViewBySelected uses the
        // index directly into this array.
        mTextViews = new TextView[]{
                (TextView) findViewById(R.id.tv_data_today),
                (TextView) findViewById(R.id.tv_data_lastday),
                (TextView) findViewById(R.id.tv_data_week),
                (TextView) findViewById(R.id.tv_data_month),
                (TextView) findViewById(R.id.tv_data_lastyue),
                (TextView) findViewById(R.id.tv_data_custom_left),
                (TextView) findViewById(R.id.tv_data_month3),
                (TextView) findViewById(R.id.tv_data_month6),

        };

        // The custom entry has no radio icon, so a detached placeholder keeps the indexes aligned
        mImageViews = new ImageView[]{
                (ImageView) findViewById(R.id.iv_data_today),
                (ImageView) findViewById(R.id.iv_data_lastday),
                (ImageView) findViewById(R.id.iv_data_week),
                (ImageView) findViewById(R.id.iv_data_month),
                (ImageView) findViewById(R.id.iv_data_lastyue),
                new ImageView(this),
                (ImageView) findViewById(R.id.iv_data_month3),
                (ImageView) findViewById(R.id.iv_data_month6),
        };

        mMonthPicker = (MonthPicker) findViewById(R.id.month_picker);
        // The month value is passed straight to Calendar.MONTH, so it follows Calendar's
        // zero-based months. The day is set to 1 on both calendars before any read, so a current
        // day such as the 31st cannot push a short month forward.
        mMonthPicker.setListener(new MonthPicker.OnSelectListener() {
            @Override
            public void onSelect(int year, int month) {
                Calendar calStartTime = Calendar.getInstance();
                Calendar calEndTime = Calendar.getInstance();

                calStartTime.set(Calendar.YEAR, year);
                calEndTime.set(Calendar.YEAR, year);

                calStartTime.set(Calendar.MONTH, month);
                calEndTime.set(Calendar.MONTH, month);

                calStartTime.set(Calendar.DAY_OF_MONTH, 1);
                calEndTime.set(Calendar.DAY_OF_MONTH, 1);

                // Rolling back from the 1st wraps to the last day of the same month
                calEndTime.roll(Calendar.DAY_OF_MONTH, -1);

                Intent intent = new Intent();
                intent.putExtra("mIndex", ChooseDateActivity.INDEX_CUSTOM);
                // A 30-day month therefore returns day 1 and day 30 of the chosen month, both
                // tagged as a custom range.
                intent.putExtra("mDateStrStart", DateUtils.getInstance().createDateToYMD(calStartTime.getTimeInMillis()));
                intent.putExtra("mDateStrEnd", DateUtils.getInstance().createDateToYMD(calEndTime.getTimeInMillis()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The "show_quick_month_picker" extra is a View visibility constant passed straight
        // through, and it defaults to GONE. The separator line below the picker follows the same
        // value.
        mMonthPicker.setVisibility(getIntent().getIntExtra("show_quick_month_picker", View.GONE));
        findViewById(R.id.month_picker_line).setVisibility(getIntent().getIntExtra("show_quick_month_picker", View.GONE));
        startDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");
        // The custom row shows the earlier custom range as "start--end" only when the caller
        // passed both strings.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            ((TextView) findViewById(R.id.tv_data_custom)).setText(startDate + "--" + endDate);
        }
        // The row that was selected on entry is highlighted; without "mIndex" the week row is
        // highlighted.
        checkTextViewBySelected(getIntent().getIntExtra("mIndex", INDEX_DEFAULT));
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView extraView, TextView rightView) {
        super.onChangedTitleBarStyle(titleView, extraView, rightView);
        titleView.setText(R.string.comm_choose_data);
    }

    /**
     * An index outside the array bounds changes nothing and leaves the current highlight.
     * Otherwise every label is reset to normal weight before the chosen one is bolded, and every
     * icon is cleared with resource 0. The custom row then gets no radio icon, since its slot
     * holds the detached placeholder.
     */
    private void checkTextViewBySelected(int selectedIndex) {
        if (selectedIndex >= 0 && selectedIndex <= mTextViews.length - 1) {
            for (TextView view : mTextViews) {
                view.setSelected(false);
                view.setTypeface(Typeface.DEFAULT);
            }
            mTextViews[selectedIndex].setSelected(true);
            mTextViews[selectedIndex].setTypeface(Typeface.DEFAULT_BOLD);

            for (ImageView view : mImageViews) {
                view.setImageResource(0);
            }
            if (INDEX_CUSTOM != selectedIndex)
                mImageViews[selectedIndex].setImageResource(R.drawable.icon_seleted_radio);
        }
    }

    /**
     * A preset result carries only the index, plus the start string when one is given. Every shown
     * caller passes null, and no end extra is sent, so the caller must derive the dates through
     * getDateArray.
     */
    private void activityForResult(int mIndex, String startDate) {
        Intent intent = new Intent();
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Dispatches by the id of the tapped row. Each preset highlights its row and finishes at once.
     * The custom row instead opens CommonDateActivity and waits for onActivityResult.
     */
    public void relItemOnclick(View v) {
        if (v.getId() == R.id.rel_data_today) {
            checkTextViewBySelected(INDEX_TODAY);
            activityForResult(INDEX_TODAY, null);
        } else if (v.getId() == R.id.rel_data_lastday) {
            checkTextViewBySelected(INDEX_LAST_DAY);
            activityForResult(INDEX_LAST_DAY, null);
        } else if (v.getId() == R.id.rel_data_week) {
            checkTextViewBySelected(INDEX_WEEK);
            activityForResult(INDEX_WEEK, null);
        } else if (v.getId() == R.id.rel_data_month) {
            checkTextViewBySelected(INDEX_MONTH);
            activityForResult(INDEX_MONTH, null);
        } else if (v.getId() == R.id.rel_data_lastyue) {
            checkTextViewBySelected(INDEX_LASTYUE);
            activityForResult(INDEX_LASTYUE, null);
        } else if (v.getId() == R.id.rel_data_custom) {
            checkTextViewBySelected(INDEX_CUSTOM);
            Intent intent = new Intent(this, CommonDateActivity.class);

            intent.putExtra("timeType", 1);
            // A nonzero "from_type" extra on this activity's own intent adds "lastYear" -3 to the
            // CommonDateActivity request.
            if(getIntent().getIntExtra("from_type", 0) != 0){
                intent.putExtra("lastYear", -3);
            }
            startActivityForResult(intent, REQUEST_DATE);
        } else if (v.getId() == R.id.rel_data_month3) {
            checkTextViewBySelected(INDEX_MONTH3);
            activityForResult(INDEX_MONTH3, null);
        } else if (v.getId() == R.id.rel_data_month6) {
            checkTextViewBySelected(INDEX_MONTH6);
            activityForResult(INDEX_MONTH6, null);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored, and this screen stays open.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_DATE) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                // The picker returns epoch milliseconds, which are formatted as yyyy-MM-dd in the
                // device's default time zone. A missing extra defaults to 0 and therefore formats
                // as the epoch date.
                startDate = format.format(data.getLongExtra("startTime", 0));
                endDate = format.format(data.getLongExtra("endTime", 0));
                L.i("lbin6666", "startDate:"+ startDate + ",endDate:"+ endDate);
                // The custom range is forwarded straight to this activity's caller, so a custom
                // choice closes both screens in one step.
                Intent intent = new Intent();
                intent.putExtra("mIndex", ChooseDateActivity.INDEX_CUSTOM);
                intent.putExtra("mDateStrStart", startDate);
                intent.putExtra("mDateStrEnd", endDate);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Result of getDateArray: the start and end date strings and the index that produced them.
     */
    public static class ChooseDateInfo {
        public String mDataStr;
        public String mDataStrEnd;
        public int mIndex;
    }

    /**
     * Both ends start as the no-argument createDateToYMD value, and each preset replaces them. A
     * null intent keeps INDEX_DEFAULT as the reported index but skips the switch, so it yields the
     * same start and end string rather than a week. An unknown index also matches no case and
     * keeps those defaults, with the unknown index reported unchanged.
     */
    public static ChooseDateInfo getDateArray(Intent intent) {

        String startDate = DateUtils.getInstance().createDateToYMD();
        String endDate = DateUtils.getInstance().createDateToYMD();
        String[] mDateStrs = {startDate, endDate};
        int mIndex = intent == null ? INDEX_DEFAULT : intent.getIntExtra("mIndex", INDEX_DEFAULT);

        if (intent != null) {
            switch (mIndex) {
                case INDEX_TODAY:
                    mDateStrs[0] = startDate;
                    mDateStrs[1] = endDate;
                    break;
                case INDEX_LAST_DAY:
                    // The yesterday case passes argument 1 for both ends, so it covers a single
                    // day.
                    mDateStrs[0] = DateUtils.getInstance().createDateToYMD(1);
                    mDateStrs[1] = DateUtils.getInstance().createDateToYMD(1);
                    break;
                case INDEX_WEEK:
                    // The week, month, three-month and six-month presets pair a start built with
                    // arguments 6, 29, 89 and 179 with the no-argument value as the end.
                    mDateStrs[0] = DateUtils.getInstance().createDateToYMD(6);
                    mDateStrs[1] = DateUtils.getInstance().createDateToYMD();
                    break;
                case INDEX_MONTH:
                    mDateStrs[0] = DateUtils.getInstance().createDateToYMD(29);
                    mDateStrs[1] = DateUtils.getInstance().createDateToYMD();
                    break;
                case INDEX_LASTYUE:
                    Calendar mLastStartCalendar = Calendar.getInstance();

                    // Moving back a month first, then setting day 1, gives the first day of the
                    // previous month; in January the add also moves the year back.
                    mLastStartCalendar.add(Calendar.MONTH, -1);

                    mLastStartCalendar.set(Calendar.DAY_OF_MONTH, 1);

                    mDateStrs[0] = DateUtils.getInstance().createDateToYMD(mLastStartCalendar.getTime());

                    Calendar mLastEndCalendar = Calendar.getInstance();

                    // Day 0 resolves to the last day of the previous month
                    mLastEndCalendar.set(Calendar.DAY_OF_MONTH, 0);

                    mDateStrs[1] = DateUtils.getInstance().createDateToYMD(mLastEndCalendar.getTime());
                    break;
                case INDEX_CUSTOM:
                    // Custom strings are used only when both are non-empty; otherwise the range
                    // falls back to the two default values.
                    if (!TextUtils.isEmpty(intent.getStringExtra("mDateStrStart")) && !TextUtils.isEmpty(intent.getStringExtra("mDateStrEnd"))) {
                        startDate = intent.getStringExtra("mDateStrStart");
                        endDate = intent.getStringExtra("mDateStrEnd");
                    }
                    mDateStrs[0] = startDate;
                    mDateStrs[1] = endDate;
                    break;
                case INDEX_MONTH3:
                    mDateStrs[0] = DateUtils.getInstance().createDateToYMD(89);
                    mDateStrs[1] = DateUtils.getInstance().createDateToYMD();
                    break;
                case INDEX_MONTH6:
                    mDateStrs[0] = DateUtils.getInstance().createDateToYMD(179);
                    mDateStrs[1] = DateUtils.getInstance().createDateToYMD();
                    break;
            }
        }

        ChooseDateInfo chooseDateInfo = new ChooseDateInfo();
        chooseDateInfo.mDataStr = mDateStrs[0];
        chooseDateInfo.mDataStrEnd = mDateStrs[1];
        chooseDateInfo.mIndex = mIndex;

        return chooseDateInfo;
    }

    /**
     * Maps an index to the string resource for its label. Any other value returns -1, which is not
     * a valid resource id, so callers must check for it before using the result.
     */
    public static int getChooseDateStrIndex(int selectedIndex) {
        int mStringResId = -1;
        switch (selectedIndex) {
            case INDEX_TODAY:
                mStringResId = R.string.comm_date_today;
                break;
            case INDEX_LAST_DAY:
                mStringResId = R.string.comm_date_lasttoday;
                break;
            case INDEX_WEEK:
                mStringResId = R.string.comm_date_week;
                break;
            case INDEX_MONTH:
                mStringResId = R.string.comm_date_month;
                break;
            case INDEX_LASTYUE:
                mStringResId = R.string.comm_date_lastyue;
                break;
            case INDEX_CUSTOM:
                mStringResId = R.string.comm_date_custom;
                break;
            case INDEX_MONTH3:
                mStringResId = R.string.comm_date_month3;
                break;
            case INDEX_MONTH6:
                mStringResId = R.string.comm_date_month6;
                break;
        }
        return mStringResId;
    }
}
