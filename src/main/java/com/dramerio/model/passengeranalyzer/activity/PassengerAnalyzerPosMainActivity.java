/*
 * Collects one day's POS figures for a chosen store (total amount, transaction count and item
 * count), validates them and submits them to one of two backends. The extra_module_type flag picks
 * the path. The customer path calls CustomerManager.tradeEnter and handles its callback inline,
 * while the other path calls AnalyzeManager.posDataAdd and waits for a PosCommitEntity posted on
 * EventBus. Both success paths end in commitSuccess, which shows a summary dialog and resets the
 * form. The store comes back from RankCreateStoreActivity through onActivityResult, and the date
 * comes from a CalendarDialog and defaults to today.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.dialog.CalendarDialog;
import com.dramerio.model.passengeranalyzer.dialog.CommitPosSuccessDialog;
import com.dramerio.model.passengeranalyzer.http.entity.PosCommitEntity;
import com.dramerio.model.passengeranalyzer.model.AnalyzeManager;
import com.dramerio.model.passengeranalyzer.utils.AnaDateUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.TradeEnterEntity;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class PassengerAnalyzerPosMainActivity extends BaseTitleBarActivity implements View.OnClickListener{

	RelativeLayout rel_select_time;
	TextView analyzer_pos_time;
	TextView analyzer_storechoose;
	Button analyzer_confirm;
	RelativeLayout rel_select_store;
	CalendarDialog dialog;
	EditText analyzer_total;
	EditText analyzer_count;
	/**
	 * Set from the extra_module_type intent extra in onCreate; it chooses the submit backend and
	 * is forwarded to the list screen.
	 */
	boolean isCustomer = false;

	EditText analyzer_piece;
	/**
	 * Request code for the store picker; onActivityResult accepts only results carrying this code
	 * together with RESULT_OK.
	 */
	public static final int REQUESTCODE_STORE = 1;

	/**
	 * Empty until a store is picked; the confirm handler refuses to submit while it is empty, and
	 * commitSuccess resets it to empty after each saved entry.
	 */
	private String mStoreID;
	private String mStoreName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passengeranalyzer_pos);
		// Registration lets onEventMainThread receive the PosCommitEntity result of the
		// non-customer submit path; it is undone in onDestroy.
		EventBus.getDefault().register(this);
		initViews();
		isCustomer = getIntent().getBooleanExtra("extra_module_type", false);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initViews() {
		rel_select_time = (RelativeLayout) findViewById(R.id.rel_select_time);
		rel_select_time.setOnClickListener(this);
		analyzer_pos_time = (TextView) findViewById(R.id.analyzer_pos_time);
		analyzer_storechoose = (TextView) findViewById(R.id.analyzer_storechoose);
		analyzer_confirm = (Button) findViewById(R.id.analyzer_confirm);
		analyzer_confirm.setOnClickListener(this);
		rel_select_store = (RelativeLayout) findViewById(R.id.rel_select_store);
		rel_select_store.setOnClickListener(this);
		analyzer_total = (EditText) findViewById(R.id.analyzer_total);

		analyzer_count = (EditText) findViewById(R.id.analyzer_count);
		analyzer_piece = (EditText) findViewById(R.id.analyzer_piece);

		// The amount field gets the decimal-limiting watcher, while the two count fields share
		// mTextWatcher, which only rejects a lone zero.
		analyzer_total.addTextChangedListener(new MyTextWathcher(analyzer_total));

		analyzer_count.addTextChangedListener(mTextWatcher);
		analyzer_piece.addTextChangedListener(mTextWatcher);

		initTime();
	}

	/**
	 * Shared by the count and piece fields: if the whole text is the single character 0 it is
	 * cleared, so the field never holds just 0; a value such as 10 is untouched because the check
	 * needs length 1.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {

			String e = s.toString();
			if (s.toString().length() == 1 && e.equals("0")) {
				s.clear();

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	private void initTime() {
		// Defaults the date to today in yyyy-MM-dd, the same format the calendar callback writes
		// and that is sent as the date parameter.
		analyzer_pos_time.setText(AnaDateUtils.getTimeCurrent("yyyy-MM-dd"));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rel_select_time) {
				// The dialog is built once and reused, so its callback is attached only on first
				// creation.
				if (dialog == null) {
					dialog = new CalendarDialog(this);
					dialog.setCallback(new CalendarDialog.DialogCallBack() {
						@Override
						public void callback(String dateTime) {
							// The calendar reports dates as yyyy年MM月dd日; they are converted to
							// yyyy-MM-dd to match initTime.
							analyzer_pos_time.setText(AnaDateUtils.changeTime(dateTime, "yyyy年MM月dd日", "yyyy-MM-dd"));
						}
					});
				}
				dialog.show();
		} else if (id == R.id.analyzer_confirm) {
				String price = analyzer_total.getText().toString().trim();
				// Zero stays when the amount is empty; the emptiness check below then reports the
				// missing amount before the zero check is reached.
				double pricedouble = 0;
				if (!TextUtils.isEmpty(price)) {
					pricedouble = Double.parseDouble(price);
				}

				String count = analyzer_count.getText().toString().trim();
				String piece = analyzer_piece.getText().toString().trim();
				String shopname = analyzer_storechoose.getText().toString().trim();
				String time = analyzer_pos_time.getText().toString().trim();

				// Checks run in a fixed order, and the first failure shows its message and
				// returns: store, date, amount, count, pieces, then positivity of each, then
				// pieces not below count. For example, count 5 with pieces 3 is rejected at the
				// last check.
				if (TextUtils.isEmpty(mStoreID)) {
					showToast(getString(R.string.analyzer_pos19));
					return;
				}

				if (TextUtils.isEmpty(time)) {
					showToast(getString(R.string.analyzer_pos20));
					return;
				}

				if (TextUtils.isEmpty(price)) {
					showToast(getString(R.string.analyzer_pos21));
					return;
				}

				if (TextUtils.isEmpty(count)) {
					showToast(getString(R.string.analyzer_pos22));
					return;
				}

				if (TextUtils.isEmpty(piece)) {
					showToast(getString(R.string.analyzer_pos23));
					return;
				}

				if (pricedouble <= 0) {
					showToast(getString(R.string.analyzer_pos24));
					return;
				}

				if (Double.parseDouble(count) <= 0) {
					showToast(getString(R.string.analyzer_pos25));
					return;
				}

				if (Double.parseDouble(piece) <= 0) {
					showToast(getString(R.string.analyzer_pos26));
					return;
				}

				if (Double.parseDouble(piece) < Double.parseDouble(count)) {
					showToast(getString(R.string.analyzer_str_sl_greater_bs));
					return;
				}
				// The loading view is hidden by the customer callback or, on the other path, by
				// onEventMainThread.
				showViewStubLoading();
				if (isCustomer) {
					NameValueUtils params = new NameValueUtils();
					// The amount is sent as the parsed double, so an entry of 12.50 goes out as
					// 12.5.
					params.put("total_account", String.valueOf(pricedouble));
					params.put("commodity_count", piece);
					params.put("trade_count", count);
					params.put("store_id", mStoreID);
					params.put("date", time);
					// Type 1 is sent for a new entry; the modify screen calls the same tradeEnter
					// with type 2.
					params.put("type", 1);
					CustomerManager.getInstance().tradeEnter(params, new BaseIF<TradeEnterEntity>() {
						@Override
						public void onSuccess(TradeEnterEntity tradeEnterEntity) {
							// Skips UI work when the activity is already finishing by the time the
							// response arrives.
							if (!isFinishing()) {
								hideViewStubLoading();
								commitSuccess();
							}
						}

						@Override
						public void onFailed(VolleyEntity error) {
							hideViewStubLoading();
							if (!isFinishing()) {
								// Known error codes each map to their own message; any other code
								// falls back to the generic failure text.
								if ("100000".equals(error.getCode())) {
									Toast.makeText(PassengerAnalyzerPosMainActivity.this,R.string.comm_thirdpart_str_request_fail100000,Toast.LENGTH_SHORT).show();
								} else if ("3500000".equals(error.getCode())) {
									Toast.makeText(PassengerAnalyzerPosMainActivity.this,R.string.analyzer_str_fail_3500000,Toast.LENGTH_SHORT).show();
								}else if ("3500001".equals(error.getCode())) {
									Toast.makeText(PassengerAnalyzerPosMainActivity.this,R.string.analyzer_str_fail_3500001,Toast.LENGTH_SHORT).show();
								} else if ("3500002".equals(error.getCode())) {
									Toast.makeText(PassengerAnalyzerPosMainActivity.this,R.string.analyzer_str_fail_3500002,Toast.LENGTH_SHORT).show();
								} else if ("3500003".equals(error.getCode())) {
									Toast.makeText(PassengerAnalyzerPosMainActivity.this,R.string.analyzer_str_fail_3500003,Toast.LENGTH_SHORT).show();
								} else if ("3500004".equals(error.getCode())) {
									Toast.makeText(PassengerAnalyzerPosMainActivity.this,R.string.analyzer_str_fail_3500004,Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(PassengerAnalyzerPosMainActivity.this,R.string.analyzer_pos16, Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
				} else {
					// No callback here: the result arrives as a PosCommitEntity in
					// onEventMainThread.
					AnalyzeManager.getInstance().posDataAdd(mStoreID, time, String.valueOf(pricedouble), piece, count);
				}
		} else if (id == R.id.rel_select_store) {
				Intent intent = new Intent(this, RankCreateStoreActivity.class);
				// The current selection is passed along so the picker can show it.
				intent.putExtra("storeid", mStoreID);
				intent.putExtra("storename", mStoreName);
				startActivityForResult(intent, REQUESTCODE_STORE);
		}

	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView title, TextView left, TextView right) {
		super.onChangedTitleBarStyle(title, left, right);
		title.setText(R.string.analyzer_pos1);
		right.setText(R.string.analyzer_pos2);
		right.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTitleBarClickRight(View v) {
		Intent intent = new Intent(this, PassengerAnalyzerPosListActivity.class);
		intent.putExtra("extra_module_type", isCustomer);
		startActivity(intent);
	}

	/**
	 * 页面返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUESTCODE_STORE && resultCode == RESULT_OK) {
			// The id is read from the store_ids extra, while the name uses storename, the same key
			// sent out in onClick.
			mStoreID = intent.getStringExtra("store_ids");
			mStoreName = intent.getStringExtra("storename");
			analyzer_storechoose.setText(mStoreName);
			PringLog.print("hb", "创建防盗计划页面获取门店信息: id=" + mStoreID + " name=" + mStoreName);
		}
	}

	/**
	 * 添加成功处理
	 */
	private void commitSuccess() {
		// Fields are reread before being cleared below so the summary dialog shows exactly what
		// was submitted, with the amount reformatted from a double the same way as in the request.
		String price = analyzer_total.getText().toString().trim();
		double pricedouble = 0;
		if (!TextUtils.isEmpty(price)) {
			pricedouble = Double.parseDouble(price);
		}
		String count = analyzer_count.getText().toString().trim();
		String piece = analyzer_piece.getText().toString().trim();
		String shopname = analyzer_storechoose.getText().toString().trim();
		String time = analyzer_pos_time.getText().toString().trim();

		CommitPosSuccessDialog successDialog = new CommitPosSuccessDialog(this);
		successDialog.setContent(shopname, time, pricedouble + "", count, piece);
		successDialog.show();
		// Store and figures are cleared but the date is kept, so several stores can be entered for
		// the same day; a new store must be picked before the next submit.
		mStoreID = "";
		mStoreName = "";
		analyzer_storechoose.setText("");
		analyzer_total.setText("");
		analyzer_count.setText("");
		analyzer_piece.setText("");
	}

	/**
	 * Called through the EventBus registered in onCreate with the result of
	 * AnalyzeManager.posDataAdd. Only an isSuccess event with code 0 counts as saved. Two specific
	 * codes get their own messages, and everything else, including a failed event, gets the
	 * generic failure text.
	 */
	public void onEventMainThread(PosCommitEntity event) {
		hideViewStubLoading();
		if (event.isSuccess) {
			if (event.code.equals("0")) {
				commitSuccess();
			} else if ("100003".equals(event.code)) {
				Toast.makeText(this, R.string.analyzer_pos17, Toast.LENGTH_SHORT).show();
			} else if ("1400003".equals(event.code)) {
				Toast.makeText(this, R.string.analyzer_pos18, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.analyzer_pos16, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.analyzer_pos16, Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Keeps the amount field in money format as the user types: at most two decimals, a leading
	 * dot becomes 0., and a leading zero may be followed only by a dot. Each setText fires this
	 * method again on the corrected text, which then passes every check, so the recursion stops
	 * after one round.
	 */
	private class MyTextWathcher implements	TextWatcher {
		EditText editText;
		public MyTextWathcher(EditText editText) {
			this.editText = editText;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().contains(".")) {
				// Counts the digits after the dot. For 12.345 the length is 6 and the dot is at 2,
				// so 6-1-2=3 exceeds 2 and the text is cut to 12.34.
				if (s.length() - 1 - s.toString().indexOf(".") > 2) {
					s = s.toString().subSequence(0,
							s.toString().indexOf(".") + 3);
					editText.setText(s);
					editText.setSelection(s.length());
				}
			}
			// A lone dot becomes 0. and the cursor goes after the dot, at position 2.
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				editText.setText(s);
				editText.setSelection(2);
			}

			// For 05 the second character is not a dot, so the text falls back to 0; 0.5 passes
			// untouched.
			if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					editText.setText(s.subSequence(0, 1));
					editText.setSelection(1);
					return;
				}
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

}
