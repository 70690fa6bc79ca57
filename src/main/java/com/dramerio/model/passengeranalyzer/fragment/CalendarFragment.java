/*
 * Hosts a month calendar that returns the picked date to its activity. onCreateView inflates the
 * layout and gives MonthDateView its header text views and an empty list of marked days. Tapping a
 * day formats it as yyyy年MM月dd日, sets it as the "SELECT_DATE" extra with result code 1, and
 * finishes the host activity. The arrow labels move by month, and the today label jumps back to
 * the current date.
 */
package com.dramerio.model.passengeranalyzer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.utils.AnaDateUtils;
import com.dramerio.model.passengeranalyzer.view.MonthDateView;

import java.util.ArrayList;
import java.util.List;

public class CalendarFragment extends Fragment{
	View view;
	private TextView tv_date, tv_week, iv_left, iv_right, tv_today;
	private MonthDateView monthDateView;
	
	/**
	 * Days to mark in the calendar; it is cleared before being handed over, so no day is marked.
	 */
	List<Integer> list = new ArrayList<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_calendar, container, false);
		// initData must run before initView, so the list is empty when setDaysHasThingList
		// receives it.
		initData();
		initView();
		initListener();
		return view;
	}

	private void initData() {
		list.clear();
	}

	private void initView() {

		iv_left = (TextView) view.findViewById(R.id.tv_left);
		iv_right = (TextView) view.findViewById(R.id.tv_right);
		iv_left.setText(R.string.week_string7);
		iv_right.setText(R.string.week_string8);
		monthDateView = (MonthDateView) view.findViewById(R.id.monthDateView);
		tv_date = (TextView) view.findViewById(R.id.date_text);
		tv_week = (TextView) view.findViewById(R.id.week_text);
		tv_today = (TextView) view.findViewById(R.id.tv_today);
		monthDateView.setTextView(tv_date, tv_week, iv_left, iv_right);
		monthDateView.setDaysHasThingList(list);
	}

	private void initListener() {
		monthDateView.setDateClick(new MonthDateView.DateClick() {
			@Override
			public void onClickOnDate() {
				int selYear = monthDateView.getmSelYear();
				int selMonth = monthDateView.getmSelMonth();
				int selDay = monthDateView.getmSelDay();
				String selectDate = "";
				// A selected day of 0 is treated as no selection, and the activity stays open.
				if (selDay != 0){
					Intent intent = new Intent();
					selectDate = AnaDateUtils.getTimeByYMD(selYear, monthDateView.getmSelMonth(), selDay, "yyyy年MM月dd日");
					intent.putExtra("SELECT_DATE", selectDate);
					// Result code 1 rather than RESULT_OK, so the caller must check for 1 to read
					// SELECT_DATE.
					getActivity().setResult(1, intent);
					getActivity().finish();
				}
			}
		});
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				monthDateView.onLeftClick();
			}
		});

		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				monthDateView.onRightClick();
			}
		});
		tv_today.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				monthDateView.setTodayToView();
			}
		});
	}

	/**
	 * Returns null until onCreateView has run.
	 */
	public MonthDateView getMonthDateView() {
		return monthDateView;
	}


}
