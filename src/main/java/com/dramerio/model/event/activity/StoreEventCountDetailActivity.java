/*
 * Shows per-store event counts for a store comparison in an expandable list, with every group
 * opened on start. Input comes from the launching Intent: the store list, a time range and
 * optional property IDs. onCreate reads these, builds and fills the adapter, then asks
 * CEventManager for counts. Count results come back as StoreEventCountthEntity events on the main
 * thread and are pushed into the adapter. Tapping an item in a group opens
 * EventCountCenterActivity for that property and store within the same time range.
 */
package com.dramerio.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.StoreEventCountDetailAdapter;
import com.dramerio.model.event.bean.StoreEventCountBean;
import com.dramerio.model.event.bean.StoreEventInfo;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.event.CEventManager;
import com.dramerio.model.thridpart.http.manager.event.entity.StoreEventCountthEntity;

import java.util.ArrayList;
import java.util.List;

public class StoreEventCountDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {

	private ExpandableListView create_list;
	private StoreEventCountDetailAdapter adapter;
	private String startTime;
	private String endTime;
	private String property_ids;
	/**
	 * Stores passed in by the Intent; also the source of store IDs for the count request.
	 */
	private List<StoreEventCountBean> storeEventCountList;//门店比较的事件统计集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_type);
		// Registering here makes onEventMainThread receive count responses until onStop
		// unregisters.
		EventBus.getDefault().register(this);

		// Order matters: initData must fill the fields before fillAdapter and the request read
		// them.
		initViews();
		initData();
		fillAdapter();
		requestStoreEventCountInfo();
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Joins each propertyId with commas and trims the trailing one, e.g. IDs 3 and 7 give "3,7";
	 * null or empty input gives "".
	 */
	private String getStorePropertyIds(List<StoreEventInfo> eventinfoList) {
		if (eventinfoList == null || eventinfoList.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (StoreEventInfo info : eventinfoList) {
			sb.append(info.propertyId + ",");
		}
		if (sb.length() > 0) {
			return sb.substring(0, sb.length() - 1);
		}
		return "";
	}

	/**
	 * 请求门店比较中，每一个门店的数量
	 */
	private void requestStoreEventCountInfo() {
		// Skips the request when no stores were passed.
		if (storeEventCountList != null && storeEventCountList.size() > 0) {
			StringBuilder mStoreIDs = new StringBuilder();
			for (StoreEventCountBean storeEventCountBean : storeEventCountList) {
				// Null beans and empty IDs are left out, so stores "a", "", "b" give "a,b".
				if (storeEventCountBean != null && !TextUtils.isEmpty(storeEventCountBean.storeId))
					mStoreIDs.append(storeEventCountBean.storeId + ",");
			}
			if (mStoreIDs.length() > 0) {
				mStoreIDs.deleteCharAt(mStoreIDs.length() - 1);
			}
			String store = mStoreIDs.toString();
			// Every ID was empty, so there is nothing to ask for.
			if (TextUtils.isEmpty(store)) {
				return;
			}
			NameValueUtils nameValueUtils = new NameValueUtils();
			nameValueUtils.put("start_time", startTime);
			nameValueUtils.put("end_time", endTime);
			nameValueUtils.put("store_ids", store);
			// property_ids is sent only when present; otherwise the parameter is omitted.
			if (!TextUtils.isEmpty(property_ids)) {
				nameValueUtils.put("property_ids", property_ids);
			}
			// No result is returned here; counts arrive through onEventMainThread.
			CEventManager.getInstance().getStoreEventCountInfo(nameValueUtils);
		}


	}

	public void onEventMainThread(StoreEventCountthEntity mStoreEntity) {
		if (null != mStoreEntity) {
			// Null or unsuccessful responses are ignored, and the list keeps its current counts.
			if (mStoreEntity.isSuccess) {
				adapter.setStoreCountInfo(mStoreEntity);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void initViews() {
		create_list = findViewById(R.id.chooseEvent);
		create_list.setGroupIndicator(null);
	}

	private void initData() {
		// The extra may be absent, giving null, which requestStoreEventCountInfo tolerates.
		storeEventCountList = (ArrayList<StoreEventCountBean>) this.getIntent().getSerializableExtra("storeeventcount");
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		property_ids = getIntent().getStringExtra("event_property_id");
	}

	@Override
	protected void onChangedTitleBarStyle(TextView title, TextView left, TextView right) {
		super.onChangedTitleBarStyle(title, left, right);
		title.setText(R.string.event_str_01);
	}

	private void fillAdapter() {
		adapter = new StoreEventCountDetailAdapter(this);
		adapter.addExpandGroupCallback(new StoreEventCountDetailAdapter.IExpandGroupCallback() {
			@Override
			public void onExpandGroup() {

			}

			@Override
			public void onClick(StoreEventInfo info, String storeId) {
				if (info != null) {
					Intent intent = new Intent(StoreEventCountDetailActivity.this, EventCountCenterActivity.class);
					intent.putExtra("event_property_id", info.propertyId);
					intent.putExtra("event_store_id", storeId);
					intent.putExtra("startTime", startTime);
					intent.putExtra("endTime", endTime);
					startActivity(intent);
				}
			}

			@Override
			public void onExpandGroup(List<StoreEventInfo> storeEventInfoList) {

			}
		});
		create_list.setOnGroupClickListener(this);
		// Data must be in the adapter before openGroup, which counts groups right after attaching
		// it.
		adapter.updateAdapter(storeEventCountList);
		openGroup();
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
	}

	private void openGroup() {
		create_list.setAdapter(adapter);
		// Read once before expanding: right after setAdapter all groups are collapsed, so this
		// equals the group count, whereas each expandGroup adds child rows to getCount.
		int groupCount = create_list.getCount();
		for (int i = 0; i < groupCount; i++) {
			create_list.expandGroup(i);
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning false lets the list do its default expand or collapse on a group tap.
		return false;
	}

}
