/*
 * Edits one existing POS record (amount, transaction count and item count) handed in through the
 * posEntity intent extra, with store and date shown read-only. extra_module_type decides both the
 * record type read in initData and the request sent from the title bar confirm. Customer records
 * go through CustomerManager.tradeEnter with an inline callback; others go through
 * PassengerManager.posModify, with the answer arriving as a PosModifyEntity on EventBus. The edit
 * fields start empty and show current values only as hints, so all three must be typed and at
 * least one must differ before anything is sent. On success the activity returns RESULT_OK and
 * finishes.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.http.entity.PosListInfo;
import com.dramerio.model.passengeranalyzer.utils.AnaDateUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.TradeEnterEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.TradeListsEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.PosModifyEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.passenger.PassengerManager;
import com.dramerio.model.thridpart.utils.CashierInputFilter;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class PassengerAnalyzerPosModifyActivity extends BaseTitleBarActivity {
    private PosListInfo posEntity;

    private TextView tv_storename;
    private TextView tv_date;

    private EditText posmodify_price;
    private EditText posmodify_bishu;
    private EditText posmodify_jianshu;
	/**
	 * Read from extra_module_type in onCreate before initData, which needs it to pick the type to
	 * deserialize.
	 */
	boolean isCustomer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posmodifya);
		isCustomer = getIntent().getBooleanExtra("extra_module_type",false);
		EventBus.getDefault().register(this);
		initViews();
		initData();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView title, TextView left, TextView right) {
		super.onChangedTitleBarStyle(title, left, right);
		title.setText(R.string.analyzer_posmodify);
		right.setText(getString(R.string.confirm));
		right.setVisibility(View.VISIBLE);

	}

	@Override
	public void onTitleBarClickRight(View v) {
		super.onTitleBarClickRight(v);
		if (isCustomer){
			requestCustomer();
		}else{
			request();
		}
	}

	private void initViews() {
		tv_storename = (TextView) findViewById(R.id.tv_storename);
        tv_date = (TextView) findViewById(R.id.tv_date);

        posmodify_price = (EditText) findViewById(R.id.posmodify_price);
        posmodify_bishu = (EditText) findViewById(R.id.posmodify_bishu);
        posmodify_jianshu = (EditText) findViewById(R.id.posmodify_jianshu);
		// One filter array instance is shared by all three fields.
		InputFilter[] filters = {new CashierInputFilter()};
		posmodify_price.setFilters(filters);
		posmodify_bishu.setFilters(filters);
		posmodify_jianshu.setFilters(filters);

	}
	/**
	 * Set only on the customer path; requestCustomer reads its id, store_id, date and original
	 * values.
	 */
	private TradeListsEntity.TradeListsItem mTradeListsItem;
	private void initData() {
		if (isCustomer){
			mTradeListsItem = (TradeListsEntity.TradeListsItem) getIntent().getSerializableExtra("posEntity");
			if (mTradeListsItem != null){
				tv_storename.setText(mTradeListsItem.group_name);
				tv_date.setText(mTradeListsItem.date);
				// The hint formats total_account with AnaDateUtils.getFloatValue, the same call
				// requestCustomer compares against, so retyping the hinted amount counts as
				// unchanged.
				posmodify_price.setHint(getString(R.string.analyzer_modify_moneyhint)+ AnaDateUtils.getFloatValue(mTradeListsItem.total_account));
				posmodify_bishu.setHint(getString(R.string.analyzer_modify_itemhint)+mTradeListsItem.trade_count);
				posmodify_jianshu.setHint(getString(R.string.analyzer_modify_numhint)+mTradeListsItem.commodity_count);
			}
		}else{
			posEntity = (PosListInfo) getIntent().getSerializableExtra("posEntity");
			if (posEntity != null) {
				tv_storename.setText(posEntity.getStore_name());
				tv_date.setText(posEntity.getDate());
				posmodify_price.setHint(getString(R.string.analyzer_modify_moneyhint)+posEntity.getTotal_account());
				posmodify_bishu.setHint(getString(R.string.analyzer_modify_itemhint)+posEntity.getTotal_invoice_count());
				posmodify_jianshu.setHint(getString(R.string.analyzer_modify_numhint)+posEntity.getTotal_commodity_count());
			}
		}
	}

	/**
	 * Requires mTradeListsItem from initData. Submits only when all three fields are filled and at
	 * least one differs from the original; for example, retyping the same three values shows the
	 * cannot-commit message.
	 */
	private void requestCustomer() {
		String price = posmodify_price.getText().toString();
		String bishu = posmodify_bishu.getText().toString();
		String jianshu = posmodify_jianshu.getText().toString();
		if (!TextUtils.isEmpty(price) &&
				!TextUtils.isEmpty(bishu) &&
				!TextUtils.isEmpty(jianshu) &&
				(!price.equals(AnaDateUtils.getFloatValue(mTradeListsItem.total_account)) ||
						!bishu.equals(mTradeListsItem.trade_count) ||
						!jianshu.equals(mTradeListsItem.commodity_count))) {
			// Items may not be fewer than transactions, so 2 items against 5 transactions is
			// refused. If either value fails to parse, the exception is swallowed and the request
			// still goes out.
			try {
				if (Double.parseDouble(jianshu) < Double.parseDouble(bishu)) {
					showToast(getString(R.string.analyzer_str_sl_greater_bs));
					return;
				}
			} catch (Exception e) {
			}

			showViewStubLoading();
			NameValueUtils params = new NameValueUtils();
			params.put("id",mTradeListsItem.id);
			params.put("total_account", price);
			params.put("commodity_count", jianshu);
			params.put("trade_count", bishu);
			// Store and date come from the original item, not from the screen, so only the three
			// figures change; type 2 marks this as an update of the record named by id.
			params.put("store_id", mTradeListsItem.store_id);
			params.put("date", mTradeListsItem.date);
			params.put("type", 2);
			CustomerManager.getInstance().tradeEnter(params, new BaseIF<TradeEnterEntity>() {
				@Override
				public void onSuccess(TradeEnterEntity tradeEnterEntity) {
					if (!isFinishing()) {
						hideViewStubLoading();
						Toast.makeText(PassengerAnalyzerPosModifyActivity.this, R.string.analyzer_posmodifysuc, Toast.LENGTH_SHORT).show();
						setResult(RESULT_OK);
						finish();
					}
				}

				@Override
				public void onFailed(VolleyEntity error) {
					hideViewStubLoading();
					if (!isFinishing()) {
						// Known error codes map to their own messages; any other code gets the
						// modify-failure text.
						if ("100000".equals(error.getCode())) {
							Toast.makeText(PassengerAnalyzerPosModifyActivity.this,R.string.comm_thirdpart_str_request_fail100000,Toast.LENGTH_SHORT).show();
						} else if ("3500000".equals(error.getCode())) {
							Toast.makeText(PassengerAnalyzerPosModifyActivity.this,R.string.analyzer_str_fail_3500000,Toast.LENGTH_SHORT).show();
						}else if ("3500001".equals(error.getCode())) {
							Toast.makeText(PassengerAnalyzerPosModifyActivity.this,R.string.analyzer_str_fail_3500001,Toast.LENGTH_SHORT).show();
						} else if ("3500002".equals(error.getCode())) {
							Toast.makeText(PassengerAnalyzerPosModifyActivity.this,R.string.analyzer_str_fail_3500002,Toast.LENGTH_SHORT).show();
						} else if ("3500003".equals(error.getCode())) {
							Toast.makeText(PassengerAnalyzerPosModifyActivity.this,R.string.analyzer_str_fail_3500003,Toast.LENGTH_SHORT).show();
						} else if ("3500004".equals(error.getCode())) {
							Toast.makeText(PassengerAnalyzerPosModifyActivity.this,R.string.analyzer_str_fail_3500004,Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(PassengerAnalyzerPosModifyActivity.this,R.string.analyzer_posmodifyfail,Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		} else {
			Toast.makeText(this, R.string.analyzer_posmodifycannotcommit, Toast.LENGTH_SHORT).show();
		}
	}

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Non-customer counterpart of requestCustomer working on posEntity. It applies the same
     * filled-and-changed rule, comparing raw strings against the getters, and the same
     * items-versus-transactions check.
     */
    private void request() {
        String price = posmodify_price.getText().toString();
        String bishu = posmodify_bishu.getText().toString();
        String jianshu = posmodify_jianshu.getText().toString();
        if (price != null && bishu != null && jianshu != null &&
                price.length() != 0 && bishu.length() != 0 && jianshu.length() != 0 && (!price.equals(posEntity.getTotal_account()) ||
                !bishu.equals(posEntity.getTotal_invoice_count()) ||
                !jianshu.equals(posEntity.getTotal_commodity_count()))) {
            try {
                if (Double.parseDouble(jianshu) < Double.parseDouble(bishu)) {
                    showToast(getString(R.string.analyzer_str_sl_greater_bs));
                    return;
                }
            } catch (Exception e) {
            }

            showViewStubLoading();
            NameValueUtils params = new NameValueUtils();
            params.put("pos_id", posEntity.getId());
            params.put("total_account", price);
            params.put("total_invoice_count", bishu);
            params.put("total_commodity_count", jianshu);
            // Nothing is returned here; the loading view is hidden and the outcome handled in
            // onEventMainThread(PosModifyEntity).
            PassengerManager.getInstance().posModify(params);
        } else {
            Toast.makeText(this, R.string.analyzer_posmodifycannotcommit, Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * Receives the posModify result. Code 0 means saved and returns RESULT_OK to the caller; any
	 * other code leaves the screen open with a failure message.
	 */
	public void onEventMainThread(PosModifyEntity event) {
		hideViewStubLoading();
		if (event.getCode().equals("0")) {
			Toast.makeText(this, R.string.analyzer_posmodifysuc, Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, R.string.analyzer_posmodifyfail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Registration is dropped in onStop, so it is restored here when the activity restarts;
		// the isRegistered check avoids registering twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onStop() {
		// While stopped the activity is unregistered, so a PosModifyEntity posted in that window
		// is not delivered here.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
