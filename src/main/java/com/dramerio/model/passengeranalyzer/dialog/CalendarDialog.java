/*
 * Wraps a MonthDateView in a dialog so the user can pick a day, and hands the chosen date back as
 * a formatted string. initViews must run before initListener, because the listeners attach to the
 * views it looks up; both run from onCreate after the layout is set. The arrow and today buttons
 * only drive the month view. Tapping a day reads the view's selected year, month and day and, if a
 * callback is present, delivers the formatted date and closes the dialog.
 */
package com.dramerio.model.passengeranalyzer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.utils.AnaDateUtils;
import com.dramerio.model.passengeranalyzer.view.MonthDateView;

public class CalendarDialog extends Dialog implements DialogInterface.OnKeyListener {
	private android.widget.TextView iv_left;
	private android.widget.TextView iv_right;
	private android.widget.TextView tv_date;
	private android.widget.TextView tv_week;
	private android.widget.TextView tv_today;
	private LinearLayout lay_bg;
	private MonthDateView monthDateView;

	protected Context mContext;

	public CalendarDialog(Context context) {
		super(context, R.style.analyzerDialogStyle);
		this.mContext = context;
		setOnKeyListener(this);
		setBackKeyToDismiss(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_calendar);
		initViews();
		initListener();
	}

	private void initViews() {
		iv_left = (TextView)findViewById(R.id.tv_left);
		iv_right = (TextView)findViewById(R.id.tv_right);
		iv_left.setText(R.string.week_string7);
		iv_right.setText(R.string.week_string8);
		monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
		tv_date = (TextView) findViewById(R.id.date_text);
		tv_week = (TextView) findViewById(R.id.week_text);
		tv_today = (TextView)findViewById(R.id.tv_today);
		lay_bg = (LinearLayout)findViewById(R.id.lay_bg);
		lay_bg.setBackgroundResource(R.drawable.dialog_bg_analyzer_detail);
		lay_bg.setPadding(10, 10, 10, 10);

		// Gives the month view the date, week and arrow text views so it can update them itself as
		// months change.
		monthDateView.setTextView(tv_date, tv_week, iv_left, iv_right);
	}

	private void initListener() {
		monthDateView.setDateClick(new MonthDateView.DateClick() {
			@Override
			public void onClickOnDate() {
				int year = monthDateView.getmSelYear();
				int month = monthDateView.getmSelMonth();
				int day = monthDateView.getmSelDay();
				// A selected day of 0 is treated as no day chosen, so the tap is ignored.
				if (day == 0)
					return;

				// Without a callback the dialog stays open after a day is tapped. With one,
				// AnaDateUtils.getTimeByYMD formats the date using the pattern shown, and the
				// dialog dismisses.
				if (callback != null) {
					callback.callback(AnaDateUtils.getTimeByYMD(year, monthDateView.getmSelMonth(), day, "yyyy年MM月dd日"));
					dismiss();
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
	 * Stays false until the constructor enables it; while false, onKey swallows the first back
	 * press.
	 */
	private boolean mIsBackKeyDismiss = false;

	public void setBackKeyToDismiss(boolean isTrue) {
		mIsBackKeyDismiss = isTrue;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!mIsBackKeyDismiss) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Optional receiver for the picked date; it may be set before or after the dialog is shown.
	 */
	private DialogCallBack callback;

	public void setCallback(DialogCallBack callback) {
		this.callback = callback;
	}

	public interface DialogCallBack {
		public void callback(String date);
	}
}
