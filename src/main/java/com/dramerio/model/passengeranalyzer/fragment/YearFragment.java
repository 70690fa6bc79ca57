/*
 * Offers the current year and the two years before it, and returns a tapped year to the hosting
 * activity. The year is formatted with the year pattern, sent under SELECT_DATE with result code
 * 4, and then the activity finishes. initData builds the list and preselects the last entry, and
 * setSelectYear keeps the chosen year and its position together.
 */
package com.dramerio.model.passengeranalyzer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.CalendarAdapter;
import com.dramerio.model.passengeranalyzer.utils.AnaDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年视图
 */

public class YearFragment extends Fragment implements AdapterView.OnItemClickListener {
    View view;
    List<Integer> list = new ArrayList<>();
    private GridView mGridView;
    int mSelectYear;
    int mSelectYearPosition;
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
    private CalendarAdapter mCalendarAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_year, container, false);
        initView();
        initData();
        return view;
    }

    private void initData() {
        list.clear();
        Calendar calendar = Calendar.getInstance();
        mCurrday = calendar.get(Calendar.DATE);
        // Unlike in the month and week pickers, this month value is 1-based.
        mCurrmonth = calendar.get(Calendar.MONTH) + 1;
        mCurryear = calendar.get(Calendar.YEAR);
        // For current year Y the list is Y-2, Y-1, Y, so positions 0 to 2 map to those years in
        // order.
        for (int i = mCurryear - 2; i <= mCurryear; i++) {
            list.add(i);
        }
        mCalendarAdapter = new CalendarAdapter(getActivity(), list);
        mGridView.setAdapter(mCalendarAdapter);
        mGridView.setOnItemClickListener(this);
        // list.size() - 1 is 2, the position of the current year.
        setSelectYear(list.size() - 1);
    }

    private void initView() {
        mGridView = (GridView) view.findViewById(R.id.gview);
    }

    private void setSelectYear(int i) {
        mSelectYear = list.get(i);
        mSelectYearPosition = i;
        // The year's grid position goes to the adapter through the same setmCurrmonth call that
        // the month picker uses.
        mCalendarAdapter.setmCurrmonth(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setSelectYear(position);
        Intent intent = new Intent();
        intent.putExtra("SELECT_DATE", AnaDateUtils.getTimeByY(getmSelectYear(), "yyyy年"));
        getActivity().setResult(4, intent);
        getActivity().finish();
    }

    public int getmSelectYear() {
        return mSelectYear;
    }
}
