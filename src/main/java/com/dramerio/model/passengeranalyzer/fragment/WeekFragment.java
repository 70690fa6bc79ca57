/*
 * Lists the weeks of one year in a grid, pages back through years up to the current one, and
 * returns a tapped week to the hosting activity. initSelectYear builds a WeekAdapter.MonthBean
 * from AnaDateUtils.getWeeksByYear and today's date, then hands it to the adapter. onItemClick
 * reads that same bean's weeklist by position. The result carries the year, the 1-based week
 * number and the week's start and end strings, with result code 2.
 */
package com.dramerio.model.passengeranalyzer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.WeekAdapter;
import com.dramerio.model.passengeranalyzer.utils.AnaDateUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 周视图
 */
public class WeekFragment extends Fragment implements AdapterView.OnItemClickListener {

    View view;
    private GridView mGridView;
    private TextView iv_left;
    private TextView iv_right;
    private TextView tv_date;
    /**
     * 选中的年
     */
    int mSelectYear;
    /**
     * 当前日
     */
    int mCurrday;
    /**
     * 当前月
     */
    int mCurrmonth;
    /**
     * 当前年
     */
    int mCurryear;

    /**
     * Must be the bean last given to mWeekAdapter, because onItemClick maps grid positions through
     * its weeklist.
     */
    WeekAdapter.MonthBean monthBean;

    private WeekAdapter mWeekAdapter;

    int mSelectMonth;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_week, container, false);
        initView();
        initListener();
        initData();
        return view;
    }

    private void initListener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSelectYear(mSelectYear - 1);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSelectYear(mSelectYear + 1);
            }
        });
    }


    private void initView() {
        iv_left = (TextView) view.findViewById(R.id.tv_left);
        iv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_date = (TextView) view.findViewById(R.id.date_text);
        mGridView = (GridView) view.findViewById(R.id.gview);
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        mCurrday = calendar.get(Calendar.DATE);
        mCurrmonth = calendar.get(Calendar.MONTH);
        mCurryear = calendar.get(Calendar.YEAR);
        mWeekAdapter = new WeekAdapter(getActivity());
        mGridView.setAdapter(mWeekAdapter);
        mGridView.setOnItemClickListener(this);
        initSelectYear(mCurryear);
    }

    private void initSelectYear(int i) {
        // A year after the current one is refused: the right arrow is disabled and nothing else
        // changes.
        if (i > mCurryear) {
            iv_right.setEnabled(false);
            return;
        }
        iv_right.setEnabled(true);
        mSelectYear = i;
        tv_date.setText(String.valueOf(mSelectYear));
        monthBean = getMonthBean(mSelectYear);
        mWeekAdapter.setMonthBean(monthBean);
        // Once the current year is shown, forward paging is switched off.
        if (i == mCurryear) {
            iv_right.setEnabled(false);
        }
    }

    private WeekAdapter.MonthBean getMonthBean(int year) {
        List weeks = AnaDateUtils.getWeeksByYear(year);
        // MonthBean is an inner class, so a throwaway WeekAdapter serves as its enclosing
        // instance. The result is also stored in monthBean.
        return monthBean = new WeekAdapter().new MonthBean(weeks, mCurryear, mCurrmonth, mCurrday);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Each week is a two-element array, with the start string at index 0 and the end string at
        // index 1.
        String[] week = monthBean.weeklist.get(position);
        String weekFrom = week[0];
        String weekTo = week[1];
        // A week for which the adapter's dayuCurrentTime returns true is refused with a toast.
        if (mWeekAdapter.dayuCurrentTime(weekFrom)) {
            Toast.makeText(getActivity(), R.string.analyzer_pos3, Toast.LENGTH_SHORT).show();
        } else {
            if (mWeekAdapter.isCurrentWeek(weekFrom, weekTo)) {
                // For the week that isCurrentWeek matches, the end becomes today's date as
                // formatted by getFormatDate, so the range stops at today.
                weekTo = AnaDateUtils.getFormatDate(Calendar.getInstance().getTime());
            }
            mWeekAdapter.setmCurrWeek(position);
            Intent intent = new Intent();
            intent.putExtra("SELECT_YEAR", mSelectYear + "");
            // Positions are zero-based, so the first cell is sent as week "1".
            intent.putExtra("SELECT_WEEK", (position + 1) + "");
            intent.putExtra("SELECT_WEEK_FROM", weekFrom + "");
            intent.putExtra("SELECT_WEEK_TO", weekTo + "");
            getActivity().setResult(2, intent);
            getActivity().finish();
        }

    }
}
