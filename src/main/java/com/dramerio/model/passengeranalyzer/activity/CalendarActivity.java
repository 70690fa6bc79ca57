/*
 * Lets the user switch between four date pickers (day, week, month and year) that are stacked in
 * one container and swapped by hiding and showing rather than replacing. Each picker is created on
 * first use and added with its type number as a tag. After the activity is recreated,
 * restoreFragments finds the copies the fragment manager brought back and reuses them.
 * mFragmentCurrent records the visible picker, setTvBackground marks the matching tab, and the
 * picker shown first comes from the FRAGMENT_TYPE extra.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.fragment.CalendarFragment;
import com.dramerio.model.passengeranalyzer.fragment.MonthFragment;
import com.dramerio.model.passengeranalyzer.fragment.WeekFragment;
import com.dramerio.model.passengeranalyzer.fragment.YearFragment;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;

public class CalendarActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Picker type numbers, used as values of the FRAGMENT_TYPE extra; their string form is the
     * fragment tag in replaceFragment and restoreFragments.
     */
    public static final int FRAGMENT_CALENDAR = 1;
    public static final int FRAGMENT_WEEk = 2;
    public static final int FRAGMENT_MONTH = 3;
    public static final int FRAGMENT_YEAR = 4;

    public static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";

    /**
     * Keys for the extras that carry the chosen date back. CalendarMainActivity reads SELECT_DATE
     * for day, month and year, and YEAR, WEEK, WEEK_FROM and WEEK_TO for a week.
     */
    public static final String DAY = "SELECT_DAY";
    public static final String WEEK_FROM = "SELECT_WEEK_FROM";
    public static final String WEEK_TO = "SELECT_WEEK_TO";
    public static final String WEEK = "SELECT_WEEK";
    public static final String YEAR = "SELECT_YEAR";
    public static final String MONTH = "SELECT_MONTH";
    public static final String SELECT_DATE = "SELECT_DATE";

    private TextView tv_day, tv_week, tv_month, tv_year;
    private Fragment mFragmentCurrent;
    private Fragment mCalendarFragment;
    private Fragment mWeekFragment;
    private Fragment mMonthFragment;
    private Fragment mYearFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // A non-null bundle means the activity is being recreated and its fragments are already
        // restored by super.onCreate, so they are looked up instead of being created a second
        // time.
        if (savedInstanceState != null) {
            restoreFragments();
        }
        initViews();
    }

    /**
     * Picks up the pickers the fragment manager restored, so they are reused and not added again.
     */
    private void restoreFragments() {
        FragmentManager fm = getSupportFragmentManager();
        mCalendarFragment = fm.findFragmentByTag(String.valueOf(FRAGMENT_CALENDAR));
        mWeekFragment = fm.findFragmentByTag(String.valueOf(FRAGMENT_WEEk));
        mMonthFragment = fm.findFragmentByTag(String.valueOf(FRAGMENT_MONTH));
        mYearFragment = fm.findFragmentByTag(String.valueOf(FRAGMENT_YEAR));
        // Takes the picker that is not hidden as current; if more than one were visible, the last
        // in the order day, week, month, year would win.
        for (Fragment f : new Fragment[]{mCalendarFragment, mWeekFragment, mMonthFragment, mYearFragment}) {
            if (f != null && !f.isHidden()) {
                mFragmentCurrent = f;
            }
        }
    }

    /**
     * Width in pixels from the default display's metrics; the height method below does the same
     * for height.
     */
    public int getSceenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int getSceenHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public void initViews() {
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_year = (TextView) findViewById(R.id.tv_year);
        // After recreation only the tab highlight needs redoing, since the visible picker is
        // already in place. Otherwise the picker named by the extra is shown, with day as the
        // default.
        if (mFragmentCurrent != null) {
            setTvBackground();
        } else {
            replaceFragment(getIntent().getIntExtra(FRAGMENT_TYPE, FRAGMENT_CALENDAR));
        }

    }

    @Override
    public void onClick(View v) {
        // 切换fragment
        int id = v.getId();
        if (id == R.id.tv_day) {
            replaceFragment(FRAGMENT_CALENDAR);
        } else if (id == R.id.tv_week) {
            replaceFragment(FRAGMENT_WEEk);
        } else if (id == R.id.tv_month) {
            replaceFragment(FRAGMENT_MONTH);
        } else if (id == R.id.tv_year) {
            replaceFragment(FRAGMENT_YEAR);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvTitle, TextView mTvRight, TextView mTvRight2) {
        super.onChangedTitleBarStyle(mTvTitle, mTvRight, mTvRight2);
        mTvTitle.setText(R.string.week_string9);
    }

    /**
     * Hides the current picker, then shows the requested one, adding it with its tag on first use,
     * all in one transaction. For example, day then week then day adds CalendarFragment, adds
     * WeekFragment while hiding day, then hides week and shows the existing day picker.
     */
    public void replaceFragment(int fragmentType) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mFragmentCurrent != null) {
            ft.hide(mFragmentCurrent);
        }
        switch (fragmentType) {
            case FRAGMENT_CALENDAR:
                if (mCalendarFragment == null) {
                    mCalendarFragment = new CalendarFragment();
                    ft.add(R.id.fl_calendar_layout, mCalendarFragment, String.valueOf(FRAGMENT_CALENDAR));
                } else {
                    ft.show(mCalendarFragment);
                }
                mFragmentCurrent = mCalendarFragment;
                setTvBackground();
                break;
            case FRAGMENT_WEEk:
                if (mWeekFragment == null) {
                    mWeekFragment = new WeekFragment();
                    ft.add(R.id.fl_calendar_layout, mWeekFragment, String.valueOf(FRAGMENT_WEEk));
                } else {
                    ft.show(mWeekFragment);
                }
                mFragmentCurrent = mWeekFragment;
                setTvBackground();
                break;
            case FRAGMENT_MONTH:
                if (mMonthFragment == null) {
                    mMonthFragment = new MonthFragment();
                    ft.add(R.id.fl_calendar_layout, mMonthFragment, String.valueOf(FRAGMENT_MONTH));
                } else {
                    ft.show(mMonthFragment);
                }
                mFragmentCurrent = mMonthFragment;
                setTvBackground();
                break;
            case FRAGMENT_YEAR:
                if (mYearFragment == null) {
                    mYearFragment = new YearFragment();
                    ft.add(R.id.fl_calendar_layout, mYearFragment, String.valueOf(FRAGMENT_YEAR));
                } else {
                    ft.show(mYearFragment);
                }
                mFragmentCurrent = mYearFragment;
                setTvBackground();
                break;
        }
        // commitAllowingStateLoss does not throw once state has been saved, but a transaction
        // committed then can be lost on recreation.
        ft.commitAllowingStateLoss();
    }

    /**
     * Clears all four tabs before selecting the one whose class matches the current picker;
     * nothing changes when no picker is current.
     */
    private void setTvBackground() {
        if (mFragmentCurrent != null) {
            if (mFragmentCurrent instanceof CalendarFragment) {
                resetTvBg();
                tv_day.setSelected(true);
            } else if (mFragmentCurrent instanceof WeekFragment) {
                resetTvBg();
                tv_week.setSelected(true);
            } else if (mFragmentCurrent instanceof MonthFragment) {
                resetTvBg();
                tv_month.setSelected(true);
            } else if (mFragmentCurrent instanceof YearFragment) {
                resetTvBg();
                tv_year.setSelected(true);
            }
        }
    }

    private void resetTvBg() {
        tv_day.setSelected(false);
        tv_week.setSelected(false);
        tv_month.setSelected(false);
        tv_year.setSelected(false);
    }

}
