/*
 * Lets the user pick a reporting period and hands it back to the caller. onCreate reads a
 * ChooseTimeBean from the "chooseTime" extra, checks the matching radio button and, for the custom
 * choice, fills the two date fields from it. A radio click rewrites the bean's index, start and
 * end. An accepted calendar pick rewrites only start and end. The confirm button returns that same
 * bean under "chooseTime" with RESULT_OK. The bean is the only state the handlers share, and each
 * of them writes into it in place.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.evaluation.view.BaseDialog;
import com.dramerio.evaluation.view.CanlendarDialog;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lets the user pick a reporting period from six preset radio buttons or a custom date range, and
 * returns the choice as a ChooseTimeBean under the "chooseTime" extra.
 */
public class EvaluationChooseTimeActivity extends BaseTitleBarActivity implements View.OnClickListener{
	
	/**
	 * Index order matters. The position in this list is the value stored with
	 * ChooseTimeBean.setTime, so 0 is today and 5 is the custom range. Reordering the adds in
	 * initViews changes what a saved value means.
	 */
	private ArrayList<RadioButton> checks = new ArrayList<RadioButton>();
	private Button createConfirm;
	/**
	 * Custom range fields holding yyyy-MM-dd text. A click opens a calendar dialog, and initViews
	 * turns long-press off.
	 */
	private EditText et_starttime,et_endtime;
	private CanlendarDialog mCanlendarDialogStart,mCanlendarDialogEnd;
	/**
	 * Selection state passed in by the caller and handed back on confirm. Every handler writes
	 * into this object, so onCreate must set it before any click can reach the handlers.
	 */
	private ChooseTimeBean ctb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosetime);
		initViews();
		// Precondition: the extras hold a ChooseTimeBean under "chooseTime" whose time is 0 to 5,
		// because that value indexes checks directly. initViews must already have filled checks.
		ctb = (ChooseTimeBean) this.getIntent().getExtras().get("chooseTime");
		checks.get(ctb.getTime()).setChecked(true);
		// Only the custom choice (5) copies the stored range into the fields. Otherwise they keep
		// the today's-date text that initViews set.
		if(ctb.getTime() == 5){
			initEdittext();
		}
	}
	
	private void initEdittext(){
		// Stored times are "yyyy-MM-dd hh:mm:ss" strings, and each is reparsed and reformatted to
		// yyyy-MM-dd for display. If either one is empty nothing changes. A string that fails to
		// parse is shown as stored.
		String start = ctb.getStartTime();
		String end = ctb.getEndTime();
		if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			try {
				Date stDate = sdf2.parse(start);
				start = sdf.format(stDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				Date enDate = sdf2.parse(end);
				end = sdf.format(enDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			et_starttime.setText(start);
			et_endtime.setText(end);
		}
	}

	@Override
	protected void onChangedTitleBarStyle(TextView left, TextView cennter, TextView right) {
		super.onChangedTitleBarStyle(left, cennter, right);
		left.setText(R.string.passenger_choose_data);
	}
	
	private void initViews(){
		createConfirm = (Button) findViewById(R.id.vrpConfirm);
		et_starttime = (EditText) findViewById(R.id.et_starttime);
		et_endtime = (EditText) findViewById(R.id.et_endtime);
		createConfirm.setOnClickListener(this);
		et_starttime.setOnClickListener(this);
		et_endtime.setOnClickListener(this);
		// Both fields start at today's date, and the custom case in time() reads that date until
		// the user picks another.
		et_starttime.setText(DateUtils.getInstance().createDateToYMD());
		et_endtime.setText(DateUtils.getInstance().createDateToYMD());
		et_starttime.setLongClickable(false);
		et_endtime.setLongClickable(false);
		checks.add((RadioButton)findViewById(R.id.vrp_todayCheck));
		checks.add((RadioButton)findViewById(R.id.vrp_weekCheck));
		checks.add((RadioButton)findViewById(R.id.vrp_monthCheck));
		checks.add((RadioButton)findViewById(R.id.vrp_3monthCheck));
		checks.add((RadioButton)findViewById(R.id.vrp_semesterCheck));
		checks.add((RadioButton)findViewById(R.id.vrp_zidingyiCheck));
		// The listener maps each button id to the same index as its position in checks, so the
		// adds above and these branches must stay in the same order.
		for(RadioButton rb : checks){
               rb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v.getId() == R.id.vrp_todayCheck){
						time(0);
					}else if(v.getId() == R.id.vrp_weekCheck){
						time(1);
					}else if(v.getId() == R.id.vrp_monthCheck){
						time(2);
					}else if(v.getId() == R.id.vrp_3monthCheck){
						time(3);
					}else if(v.getId() == R.id.vrp_semesterCheck){
						time(4);
					}else if(v.getId() == R.id.vrp_zidingyiCheck){
						time(5);
					}
				}
			});
		}
	}
	
	private void cancelCheck(int position){
		// Unchecks every button except position, which keeps one selection across the six buttons.
		for(int i = 0 ; i < checks.size() ; i ++){
			if(i != position){
				checks.get(i).setChecked(false);
			}
		}
	}
	
	private void time(int pos){
		cancelCheck(pos);
		checks.get(pos).setClickable(true);
		ctb.setTime(pos);
		// The presets pass 0, 6, 29, 89 or 179 as the start argument to formatDateToSeconds and -1
		// for the end. The custom case instead takes its dates from the two fields.
		switch (pos) {
		case 0:
			getTimeZero(DateUtils.getInstance().formatDateToSeconds(0),DateUtils.getInstance().formatDateToSeconds(-1));
			break;
		case 1:
			getTimeZero(DateUtils.getInstance().formatDateToSeconds(6),DateUtils.getInstance().formatDateToSeconds(-1));
			break;
		case 2:
			getTimeZero(DateUtils.getInstance().formatDateToSeconds(29),DateUtils.getInstance().formatDateToSeconds(-1));
			break;
		case 3:
			getTimeZero(DateUtils.getInstance().formatDateToSeconds(89),DateUtils.getInstance().formatDateToSeconds(-1));
			break;
		case 4:
			getTimeZero(DateUtils.getInstance().formatDateToSeconds(179),DateUtils.getInstance().formatDateToSeconds(-1));
			break;
		case 5:
			getTimeZero();
			break;

		default:
			getTimeZero(DateUtils.getInstance().formatDateToSeconds(0),DateUtils.getInstance().formatDateToSeconds(-1));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.vrpConfirm){
			// The caller's own intent is reused, so the bean goes back under the same "chooseTime"
			// key it came in on.
			Intent intent = this.getIntent();      
			intent.putExtra("chooseTime", ctb);    
			setResult(RESULT_OK, intent);          
			finish();
		}else if(v.getId() == R.id.et_starttime){
			mCanlendarDialogStart = null;
			mCanlendarDialogStart = new CanlendarDialog(this);
			mCanlendarDialogStart.setDate(et_starttime.getText().toString());
			mCanlendarDialogStart.setOnDialogListener(new BaseDialog.OnDialogListener() {

				@Override
				public void onDialogCommit(String date) {
					// The picked start is kept only if bijiao accepts it against the current end.
					// The bean's range is then rebuilt from both fields; its time index stays as
					// it was.
					if(bijiao(date,et_endtime.getText().toString())){
						et_starttime.setText(date);
						getTimeZero();
					}
				}

				@Override
				public void onDialogCannel() {
				}
			});
			mCanlendarDialogStart.show();
		}else if(v.getId() == R.id.et_endtime){
			mCanlendarDialogEnd = null;
			mCanlendarDialogEnd = new CanlendarDialog(this);
			mCanlendarDialogEnd.setDate(et_endtime.getText().toString());
			mCanlendarDialogEnd.setOnDialogListener(new BaseDialog.OnDialogListener() {

				@Override
				public void onDialogCommit(String date) {
					// Same rule for the end date: it is checked against the current start before
					// being shown and copied into the bean.
					if(bijiao(et_starttime.getText().toString(),date)){
						et_endtime.setText(date);
						getTimeZero();
					}
				}

				@Override
				public void onDialogCannel() {
					
				}
				
			});
			mCanlendarDialogEnd.show();
		}
	}

	private void getTimeZero(long start, long end){
		// SimpleDateFormat treats each long as epoch milliseconds and stores it in 24-hour
		// yyyy-MM-dd HH:mm:ss form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ctb.setStartTime(sdf.format(start));
		ctb.setEndTime(sdf.format(end));
	}
	
	private void getTimeZero(){
		// Pads the field text to whole days, from 00:00:00 on the start day to 23:59:59 on the end
		// day.
		String bijiaoStart = et_starttime.getText().toString();
		String bijiaoEnd = et_endtime.getText().toString();
		ctb.setStartTime(bijiaoStart + " 00:00:00");
		ctb.setEndTime(bijiaoEnd  + " 23:59:59");
	}

	/**
	 * Returns false and shows a toast when begin is after end, or when the range spans more than
	 * 180 days counting both ends. Days apart is the millisecond difference divided by 86,400,000,
	 * so 179 days apart counts as 180 and passes, while 180 apart counts as 181 and fails. If
	 * either string fails to parse, no check runs and the method returns true.
	 */
	private boolean bijiao(String begin,String end){
		boolean flag = true;
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		Date dt1;
		Date dt2;
		try {
			dt1 = sdf1.parse(begin);
			dt2 = sdf1.parse(end);

			if (dt1.getTime() > dt2.getTime()) {
				Toast.makeText(EvaluationChooseTimeActivity.this, getString(R.string.vrp_data_custom2), 0).show();
				flag = false;
			}
			long diff = dt2.getTime() - dt1.getTime();
			long days = diff / ( 24 * 60 * 60 * 1000);
			if (1 + days > 180) {
				Toast.makeText(EvaluationChooseTimeActivity.this, getString(R.string.vrp_data_custom3), 0).show();
				flag = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}

}
