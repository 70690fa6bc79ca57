/*
 * Shows a side-by-side comparison of two stores over a chosen date range, as six paired bars and a
 * two-series radar chart. The user picks the range through ChooseTimeActivity and each store
 * through the comparison options screen, and both results come back in onActivityResult. Once both
 * store ids are non-empty, every later change sends one statistics request for the pair. The reply
 * arrives as a bus event in onEventMainThread and is reordered so index 0 is store 1 and index 1
 * is store 2. A VolleyEntity event hides the loading view and shows a toast. The fields
 * chooseTime, storeId1, storeId2, propertyIds and isReq are the state shared by these paths.
 */
package com.dramerio.model.passengeranalyzer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.activity.PassengerAnalyzerComparisonOptionsActivity;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerReq;
import com.dramerio.model.passengeranalyzer.utils.AnalyzerPkProgRL;
import com.dramerio.model.thridpart.activity.ChooseTimeActivity;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllStoreEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.passenger.PassengerManager;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.radarview.RadarDate;
import com.dramerio.model.thridpart.view.radarview.RadarView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AnalyzerFrament3 extends BaseFragment {

	private AnalyzerReq reqCur = new AnalyzerReq();
	/**
	 * Becomes true the first time both store ids are non-empty and is never reset, so from then on
	 * every time or store change triggers a request.
	 */
	private boolean isReq = false;
	private ChooseTimeBean chooseTime;
	private TextView analyzerPK_radarStore1,analyzerPK_radarStore2,analyzerpk_vs_time_text,
			analyzerpkVs_store1,analyzerpkVs_store2;
    private AnalyzerPkProgRL analyzerpkVs_prog_enter_count, analyzerpkVs_prog_amount,analyzerpkVs_prog_pct,
    		analyzerpkVs_prog_unit_price,analyzerpkVs_prog_buy_rate,analyzerpkVs_prog_apr;

	private RadarView analyzerPK_rdv;

	/**
	 * Request codes that onActivityResult uses to tell a returning time picker from a returning
	 * store picker.
	 */
	private final int REQUEST_TIME = 1,REQUEST_STORE = 2;
	/**
	 * propertyIds is the comma-joined pair storeId1,storeId2 that is sent as store_ids; it is
	 * rebuilt on each store change once requests are enabled.
	 */
	private String propertyIds,storeId1,storeId2;
	@Override
	protected int getLayoutResId() {
		return R.layout.passengeranalyzer_pk;
	}

	@Override
	public void initUI(Bundle state) {
		super.initUI(state);
		initViews();
		// Views must be bound before initData runs, because later handlers read the bound fields.
		initData();
	}

	private void initViews() {
		analyzerpkVs_store1 = (TextView)act.findViewById(R.id.analyzerpkVs_store1);
		analyzerpkVs_store2 = (TextView)act.findViewById(R.id.analyzerpkVs_store2);
		analyzerpkVs_store1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectStore(1);
			}
		});
		analyzerpkVs_store2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectStore(2);
			}
		});
		analyzerpkVs_prog_enter_count = (AnalyzerPkProgRL)act.findViewById(R.id.analyzerpkVs_prog_enter_count);
		analyzerpkVs_prog_amount = (AnalyzerPkProgRL)act.findViewById(R.id.analyzerpkVs_prog_amount);
		analyzerpkVs_prog_pct = (AnalyzerPkProgRL)act.findViewById(R.id.analyzerpkVs_prog_pct);
		analyzerpkVs_prog_unit_price = (AnalyzerPkProgRL)act.findViewById(R.id.analyzerpkVs_prog_unit_price);
		analyzerpkVs_prog_buy_rate = (AnalyzerPkProgRL)act.findViewById(R.id.analyzerpkVs_prog_buy_rate);
		analyzerpkVs_prog_apr = (AnalyzerPkProgRL)act.findViewById(R.id.analyzerpkVs_prog_apr);
		analyzerpk_vs_time_text = (TextView)act.findViewById(R.id.analyzerpk_vs_time_text);
		analyzerpk_vs_time_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTime();
			}
		});

		analyzerPK_rdv = (RadarView) act.findViewById(R.id.analyzerPK_rdv);
		analyzerPK_radarStore1 = (TextView) act.findViewById(R.id.analyzerPK_radarStore1);
		analyzerPK_radarStore2 = (TextView) act.findViewById(R.id.analyzerPK_radarStore2);

	}

	private void initData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// Default range before the user picks one: time type 1 is the value setDateTag labels as
		// the week option, and the bounds come from DateUtils offsets 6 and 0 formatted as
		// yyyy-MM-dd.
		chooseTime = new ChooseTimeBean();
		chooseTime.setTime(1);
		long start = DateUtils.getInstance().formatDateToSeconds(6);
		long end = DateUtils.getInstance().formatDateToSeconds(0);

		chooseTime.setStartTime(sdf.format(start));
		chooseTime.setEndTime(sdf.format(end));
	}

	private void request() {
		// Returns nothing; the result or failure is delivered later as a bus event, and that
		// handler hides the loading view again.
		act.showViewStubLoading();
		NameValueUtils nvu = new NameValueUtils();
		nvu.put("start_date", chooseTime.getStartTime());
		nvu.put("end_date", chooseTime.getEndTime());
		// Holds both ids joined by a comma, for example storeId1 "A" and storeId2 "B" give "A,B".
		nvu.put("store_ids", propertyIds);
		PassengerManager.getInstance().keliuStatisticsAllStore(nvu);
	}

	public void onEventMainThread(KeliuStatisticsAllStoreEntity data){
		// Hides the loading view before any early return, so an empty reply still clears the
		// spinner.
		act.hideViewStubLoading();
		if (null == data || null == data.data || null == data.data.items
				|| data.data.items.size() == 0) {
			return;
		}
		// The result holds store 1 matches first and then store 2 matches, whatever order the
		// reply used; only indices 0 and 1 are read below.
		List<KeliuStatisticsAllStoreEntity.Items> _items = dealStoreData(data.data.items);
		if (null == _items || _items.size() <= 0) return;
		// With only one match, the store missing from the reply is shown with zeros on its own
		// side, so the matched store stays on its side.
		if (_items.size() == 1) {
			KeliuStatisticsAllStoreEntity.Items none = new KeliuStatisticsAllStoreEntity.Items();
			none.enter_count = none.amount = none.pct = none.unit_price = none.buy_rate = none.apr = "0";
			// Example: if only storeId2 matched, the zero item goes in at index 0 and the store 2
			// item moves to index 1.
			_items.add(_items.get(0).store_id.equals(storeId1) ? 1 : 0, none);
		}
		float maxEnter = 0,maxAmount=0,maxPct=0,
				maxUnitPrice=0,maxBuyRate=0,maxApr=0;

		/**********enter_count***********/
		float store1EnterCount = Float.parseFloat(_items.get(0).enter_count);
		float store2EnterCount = Float.parseFloat(_items.get(1).enter_count);
		// The larger of the two values becomes the bar maximum, so the leading store fills its
		// side; for example 120 and 80 give max 120 with values 120 and 80. Float.parseFloat
		// throws NumberFormatException on a non-numeric string.
		maxEnter = store1EnterCount > store2EnterCount ? store1EnterCount : store2EnterCount;
		analyzerpkVs_prog_enter_count.setMax(maxEnter);
		analyzerpkVs_prog_enter_count.setValue0(store1EnterCount);
		analyzerpkVs_prog_enter_count.setValue1(store2EnterCount);

		/**********amount***********/
		float store1Amount = Float.parseFloat(_items.get(0).amount);
		float store2Amount = Float.parseFloat(_items.get(1).amount);
		maxAmount = store1Amount > store2Amount ? store1Amount : store2Amount;
		analyzerpkVs_prog_amount.setMax(maxAmount);
		analyzerpkVs_prog_amount.setValue0(store1Amount);
		analyzerpkVs_prog_amount.setValue1(store2Amount);

		/**********pct***********/
		float store1Pct = Float.parseFloat(_items.get(0).pct);
		float store2Pct = Float.parseFloat(_items.get(1).pct);
		maxPct = store1Pct > store2Pct ? store1Pct : store2Pct;
		analyzerpkVs_prog_pct.setMax(maxPct);
		analyzerpkVs_prog_pct.setValue0(store1Pct);
		analyzerpkVs_prog_pct.setValue1(store2Pct);

		/**********unit_price***********/
		float store1UnitPrice = Float.parseFloat(_items.get(0).unit_price);
		float store2UnitPrice = Float.parseFloat(_items.get(1).unit_price);
		maxUnitPrice = store1UnitPrice > store2UnitPrice ? store1UnitPrice : store2UnitPrice;
		analyzerpkVs_prog_unit_price.setMax(maxUnitPrice);
		analyzerpkVs_prog_unit_price.setValue0(store1UnitPrice);
		analyzerpkVs_prog_unit_price.setValue1(store2UnitPrice);

		/**********buy_rate***********/
		float store1buyRate = Float.parseFloat(_items.get(0).buy_rate);
		float store2buyRate = Float.parseFloat(_items.get(1).buy_rate);
		maxBuyRate = store1buyRate > store2buyRate ? store1buyRate : store2buyRate;
		// buy_rate is scaled by 100 and shown with a percent sign, so 0.25 is shown as 25%; the
		// radar chart gets the unscaled value.
		analyzerpkVs_prog_buy_rate.setMax(maxBuyRate * 100);
		analyzerpkVs_prog_buy_rate.setValue0(store1buyRate * 100, "%");
		analyzerpkVs_prog_buy_rate.setValue1(store2buyRate * 100, "%");

		/**********apr***********/
		float store1Apr = Float.parseFloat(_items.get(0).apr);
		float store2Apr = Float.parseFloat(_items.get(1).apr);
		maxApr = store1Apr > store2Apr ? store1Apr : store2Apr;
		analyzerpkVs_prog_apr.setMax(maxApr);
		analyzerpkVs_prog_apr.setValue0(store1Apr);
		analyzerpkVs_prog_apr.setValue1(store2Apr);

		dealRadarView(_items);

	}

	/**
	 * Builds two radar series with the same axis order (enter_count, amount, pct, unit_price,
	 * buy_rate, apr), the first from items[0] in blue and the second from items[1] in orange. The
	 * caller must pass a list of at least two items, which onEventMainThread ensures.
	 */
	private void dealRadarView(List<KeliuStatisticsAllStoreEntity.Items> items) {


		RadarDate rdv1 = new RadarDate();
		List<Float> values1 = new ArrayList<>();

		float store1EnterCount = Float.parseFloat(items.get(0).enter_count);
		values1.add(store1EnterCount);

		float store1Amount = Float.parseFloat(items.get(0).amount);
		values1.add(store1Amount);

		float store1Pct = Float.parseFloat(items.get(0).pct);
		values1.add(store1Pct);
		
		float store1UnitPrice = Float.parseFloat(items.get(0).unit_price);
		values1.add(store1UnitPrice);
		
		float store1BuyRate = Float.parseFloat(items.get(0).buy_rate);
		values1.add(store1BuyRate);

		float store1Apr = Float.parseFloat(items.get(0).apr);
		values1.add(store1Apr);

		rdv1.color = Color.rgb(62, 157, 223);
		rdv1.data = values1;

		RadarDate rdv2 = new RadarDate();

		List<Float> values2 = new ArrayList<>();

		float store2EnterCount = Float.parseFloat(items.get(1).enter_count);
		values2.add(store2EnterCount);

		float store2Amount = Float.parseFloat(items.get(1).amount);
		values2.add(store2Amount);

		float store2Pct = Float.parseFloat(items.get(1).pct);
		values2.add(store2Pct);

		float store2UnitPrice = Float.parseFloat(items.get(1).unit_price);
		values2.add(store2UnitPrice);

		float store2BuyRate = Float.parseFloat(items.get(1).buy_rate);
		values2.add(store2BuyRate);

		float store2Apr = Float.parseFloat(items.get(1).apr);
		values2.add(store2Apr);

		rdv2.color = Color.rgb(255, 127, 0);
		rdv2.data = values2;

		List<RadarDate> datas = new ArrayList<RadarDate>();
		datas.add(rdv1);
		datas.add(rdv2);
		
		analyzerPK_rdv.setData(datas);
	}

	

	/**
	 * Any VolleyEntity posted on the bus while this fragment is registered hides the loading view
	 * and shows the analyzer_str3 toast.
	 */
	public void onEventMainThread(VolleyEntity data){
		act.hideViewStubLoading();
		Toast.makeText(act, R.string.analyzer_str3, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void EventBusRegister() {
		super.EventBusRegister();
		// The isRegistered check means repeated calls register this fragment only once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void EventBusUnregister() {
		super.EventBusUnregister();
		EventBus.getDefault().unregister(this);
	}

	private void selectTime() {
		Intent intent = new Intent(act, ChooseTimeActivity.class);
		// The current selection is passed in so the picker can start from it; the choice comes
		// back under the same "chooseTime" key with REQUEST_TIME.
		intent.putExtra("chooseTime", chooseTime);
		startActivityForResult(intent, REQUEST_TIME);
	}

	private void selectStore(int type) {
		Intent intent = new Intent(act, PassengerAnalyzerComparisonOptionsActivity.class);
		// type (1 or 2) goes out as "store" and is read back in onActivityResult to decide which
		// side the chosen store fills.
		intent.putExtra("passengerAnalyzerComparisonOptionsType", 1);
		intent.putExtra("position_ids", propertyIds);
		// Always sends store 1's current label followed by a comma, whichever side is being
		// picked.
		intent.putExtra("position_name", analyzerpkVs_store1.getText().toString() + ",");
		intent.putExtra("store", type);
		startActivityForResult(intent, REQUEST_STORE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed pickers change nothing.
		if (resultCode != Activity.RESULT_OK) return;

		if (requestCode == REQUEST_TIME) {
			ChooseTimeBean timeEntity = data.getParcelableExtra("chooseTime");
			// A new range is accepted when it is custom (type 5), even if it repeats the current
			// type, or when its type differs from the current one. Picking the same preset again
			// is ignored.
			if (timeEntity.getTime() == 5 || (timeEntity != null && timeEntity.getTime() != chooseTime.getTime())) {
				chooseTime = timeEntity;
				setDateTag(timeEntity.getTime());
				// Before both stores are chosen only the label changes; the new range is used by
				// the first request that follows.
				if (isReq) { // 是否请求
					request();
				}
			}

		} else if (requestCode == REQUEST_STORE) {
			int position = data.getIntExtra("store", 1);
			if (position == 1) {
				analyzerpkVs_store1.setText(data.getStringExtra("position_name"));
				analyzerPK_radarStore1.setText(data.getStringExtra("position_name"));
				this.storeId1 = data.getStringExtra("position_ids");
			} else {
				analyzerpkVs_store2.setText(data.getStringExtra("position_name"));
				analyzerPK_radarStore2.setText(data.getStringExtra("position_name"));
				this.storeId2 =  data.getStringExtra("position_ids");
			}
			// Requests start only when both ids are non-empty. After that the flag stays set, so
			// each later pick re-sends with the rebuilt pair.
			if (!isReq) {
				if (null != storeId1 && null != storeId2 && storeId1.length() > 0 && storeId2.length() > 0) {
					isReq = true;
				}
			}
			if (isReq) {
				propertyIds = storeId1+","+storeId2;
				request();
			}

		}
	}

	/**
	 * Values 1 to 5 pick a range label; any other value keeps the default "today" label.
	 */
	private void setDateTag(int typeTime) {
		String dateTag = this.getResources().getString(R.string.comm_date_today);
		switch (typeTime) {
			case 1: dateTag = getResources().getString(R.string.firgure_week); break;
			case 2: dateTag = getResources().getString(R.string.firgure_month); break;
			case 3: dateTag = getResources().getString(R.string.firgure_3month); break;
			case 4: dateTag = getResources().getString(R.string.firgure_semester); break;
			case 5: dateTag = getResources().getString(R.string.comm_date_custom); break;
		}
		analyzerpk_vs_time_text.setText(dateTag);
	}

	/**
	 * Two passes fix the order to store 1 matches first, then store 2 matches; for example, reply
	 * [B, A] with storeId1 A and storeId2 B gives [A, B]. If both ids are equal, the same item is
	 * added twice.
	 */
	private List<KeliuStatisticsAllStoreEntity.Items> dealStoreData(List<KeliuStatisticsAllStoreEntity.Items> items) {
		List<KeliuStatisticsAllStoreEntity.Items> temp = new ArrayList<>();
		for (KeliuStatisticsAllStoreEntity.Items it : items) {
			if (it.store_id.equals(storeId1)) {
				temp.add(it);
			}
		}
		for (KeliuStatisticsAllStoreEntity.Items it : items) {
			if (it.store_id.equals(storeId2)) {
				temp.add(it);
			}
		}
		return temp;
	}
}
