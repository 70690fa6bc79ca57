/*
 * Shows a grid of months for one year, lets the user page between years up to the current one, and
 * returns a tapped month that is not in the future to the hosting activity. initData fills months
 * 1 to 12 and selects today's month. mChangeYear is the year on display and mSelectYear is the
 * year of the last chosen month. The adapter gets the selected position only while these two years
 * match. The choice goes back as a formatted string under SELECT_DATE with result code 3, and then
 * the activity finishes.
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
import com.dramerio.model.passengeranalyzer.adapter.CalendarAdapter;
import com.dramerio.model.passengeranalyzer.utils.AnaDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月视图
 */
public class MonthFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    View view;
    /**
     * Holds the month numbers 1 to 12, so grid position p maps to month p + 1.
     */
    List<Integer> list = new ArrayList<>();
    private GridView mGridView;
    private TextView iv_left;
    private TextView iv_right;
    private TextView tv_date;
    /**
     * Holds the year currently shown in tv_date. The arrows move it by one, and setSelectMonth
     * copies it into mSelectYear.
     */
    int mChangeYear;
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
     * 选中的年
     */
    int mSelectYear;
    private CalendarAdapter mCalendarAdapter;
    /**
     * 选中的月（从1开始）
     */
    int mSelectMonth;
    /**
     * 选中的月（从0开始）
     */
    int mSelectMonthPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_month, container, false);
        initView();
        initListener();
        initData();
        return view;
    }

    private void initData() {
        list.clear();
        Calendar calendar = Calendar.getInstance();
        mCurrday = calendar.get(Calendar.DATE);
        mCurrmonth = calendar.get(Calendar.MONTH);
        mCurryear = calendar.get(Calendar.YEAR);
        for (int i = 1; i <= 12; i++) {
            list.add(i);
        }
        mCalendarAdapter = new CalendarAdapter(getActivity(), list);
        mGridView.setAdapter(mCalendarAdapter);
        mGridView.setOnItemClickListener(this);
        // setSelectYear runs first so that mChangeYear holds the current year before
        // setSelectMonth copies it. At this moment mSelectYear is still 0, so the adapter first
        // gets -1, and the next line then gives it today's month.
        setSelectYear(mCurryear);
        setSelectMonth(calendar.get(Calendar.MONTH));
    }

    private void initView() {
        iv_left = (TextView) view.findViewById(R.id.tv_left);
        iv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_date = (TextView) view.findViewById(R.id.date_text);
        mGridView = (GridView) view.findViewById(R.id.gview);
    }

    private void initListener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectYear(mChangeYear - 1);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectYear(mChangeYear + 1);
            }
        });
    }

    private void setSelectMonth(int i) {
        // Calendar.MONTH is zero-based, so position 4 yields month 5 from the list.
        mSelectMonth = list.get(i);
        mSelectMonthPosition = i;
        mSelectYear = mChangeYear;
        mCalendarAdapter.setmCurrmonth(i);
    }

    private void setSelectYear(int i) {
        // A year after the current one is refused: the right arrow is disabled and the displayed
        // year stays as it was.
        if (i > mCurryear) {
            iv_right.setEnabled(false);
            return;
        }
        iv_right.setEnabled(true);
        mChangeYear = i;
        tv_date.setText(String.valueOf(i));
        // The month mark comes back only when paging returns to the year the month was chosen in.
        // Any other year passes -1 to the adapter.
        if (mSelectYear == mChangeYear) {
            mCalendarAdapter.setmCurrmonth(mSelectMonthPosition);
        } else {
            mCalendarAdapter.setmCurrmonth(-1);
        }
        if (i == mCurryear) {
            iv_right.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Future months are refused. For example, if today is in June, mCurrmonth is 5, so in the
        // current year tapping position 6 (July) shows the toast, while position 5 is accepted.
        if ((mChangeYear == mCurryear && position > mCurrmonth) || mChangeYear > mCurryear) {
            Toast.makeText(getActivity(), R.string.analyzer_pos3, Toast.LENGTH_SHORT).show();
        } else {
            setSelectMonth(position);
            Intent intent = new Intent();
            // getmSelectMonth() is 1-based, so subtracting one passes the zero-based month. For
            // example, May (5) goes in as 4.
            intent.putExtra("SELECT_DATE", AnaDateUtils.getTimeByYM(getmSelectYear(), getmSelectMonth() - 1, "yyyy年MM月"));
            getActivity().setResult(3, intent);
            getActivity().finish();

        }
    }

    public int getmSelectMonth() {
        return mSelectMonth;
    }

    public int getmSelectYear() {
        return mSelectYear;
    }
}
