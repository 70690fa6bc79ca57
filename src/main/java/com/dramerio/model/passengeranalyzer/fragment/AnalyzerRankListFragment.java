/*
 * Shows a store ranking sorted by enter_count for a date range set through getInstance, inside a
 * pull-to-refresh list. The first initUI starts an automatic refresh, and each refresh sends one
 * keliuSort request. The KeliuSortEntity reply arrives on the bus and is turned into rank beans
 * numbered from 1 in reply order. A radio group switches the adapter's sort direction, and the bus
 * subscription follows onCreate, onStart and onStop.
 */
package com.dramerio.model.passengeranalyzer.fragment;

import android.os.Bundle;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.AnalyzerRankListAdapter;
import com.dramerio.model.passengeranalyzer.db.bean.AnalyzerStoreRankBean;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuSortEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.passenger.PassengerManager;
import com.dramerio.model.thridpart.view.DramerioRadioGroup;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AnalyzerRankListFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener{
	private PullToRefreshListView mRefreshListView;
	private AnalyzerRankListAdapter adapter;
	private DramerioRadioGroup analyzerRank_uluRadio;

	/**
	 * Cleared by the first onRefresh, so a later initUI, for example when the view is rebuilt,
	 * does not start another automatic refresh.
	 */
	private boolean mIsFirst = true;
	private boolean mIsRefresh = true;

	private String startTime;
	private String endTime;
	public boolean isShowComplete;

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setShowComplete(boolean showComplete) {
		isShowComplete = showComplete;
	}

	/**
	 * Settings are stored in fields, not in arguments, so they are set only on instances built
	 * through this method.
	 */
	public static AnalyzerRankListFragment getInstance(String startTime, String endTime,boolean isShowComplete) {
		AnalyzerRankListFragment fragment = new AnalyzerRankListFragment();
		fragment.setStartTime(startTime);
		fragment.setEndTime(endTime);
		fragment.setShowComplete(isShowComplete);
		return fragment;
	}

	@Override
	public void initUI(Bundle state) {
		super.initUI(state);
		initView();
		fillAdapter();
		initListener();
		if (mIsFirst) {
			// The automatic refresh calls onRefresh, which sends the request.
			mRefreshListView.autoRefresh();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_analyzerrank_listview;
	}

	@Override
	public void updateFragment() {
		mRefreshListView.autoRefresh();
	}

	private void initView() {
		mRefreshListView = (PullToRefreshListView) act.findViewById(R.id.lv_list);
		mRefreshListView.setCanPullUpAndDowm(true,false,false);
		analyzerRank_uluRadio = (DramerioRadioGroup) act.findViewById(R.id.analyzerRank_uluRadio);
		// isShowComplete picks one of two label pairs here and is also passed to the adapter in
		// fillAdapter.
		if (isShowComplete) {
			analyzerRank_uluRadio.setText(getString(R.string.analyzer_rankListsequence),getString(R.string.analyzer_rankListantitone));
		} else {
			analyzerRank_uluRadio.setText(getString(R.string.analyzer_rankListsequenceThree),getString(R.string.analyzer_rankListantitoneThree));
		}
		analyzerRank_uluRadio.setLis(new DramerioRadioGroup.RadiogroupClickLis() {
			@Override
			public void onLeft() {
				// Left selects adapter.setSort(true) and right selects setSort(false); the centre
				// option does nothing.
				adapter.setSort(true);
			}

			@Override
			public void onCenter() {

			}

			@Override
			public void onRight() {
				adapter.setSort(false);
			}
		});
	}

	private void fillAdapter() {
		adapter = new AnalyzerRankListAdapter(getActivity());
		adapter.setShowComplete(isShowComplete);
		mRefreshListView.setAdapter(adapter);
	}

	private void initListener() {
		mRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh(PullToRefreshListView refreshView) {
		mIsFirst = false;
		mIsRefresh = true;
		request();

	}

	@Override
	public void onLoadMore(PullToRefreshListView refreshView) {
		mIsRefresh = false;

	}

	public void request() {
		act.showViewStubLoading();
		NameValueUtils nvu = new NameValueUtils();
		// Always asks for the ranking sorted by enter_count; the dates are whatever getInstance or
		// the setters stored, and may be null.
		nvu.put("sort", "enter_count");
		nvu.put("start_date", startTime);
		nvu.put("end_date", endTime);
		PassengerManager.getInstance().keliuSort(nvu);
	}

	public void onEventMainThread(KeliuSortEntity data){
		act.hideViewStubLoading();
		// Code "0" is the success case: refreshFinish(0) ends the pull animation and ranks run 1,
		// 2, 3 in the order the reply listed the stores.
		if (data.getCode().equals("0")) {
			mRefreshListView.refreshFinish(0);
			int rank = 1;
			List<AnalyzerStoreRankBean> analyzerStoreRankBeans = new ArrayList<>();
			for (KeliuSortEntity.Items it : data.data.items) {
				AnalyzerStoreRankBean item = new AnalyzerStoreRankBean();
				item.closeRate = it.buy_rate;
				item.passenger = it.enter_count;
				item.store_name = it.store_name;
				item.store_id = it.store_id;
				item.rank = rank;
				analyzerStoreRankBeans.add(item);
				rank++;
			}

			adapter.updateAdapter(analyzerStoreRankBeans, true);

		} else {
			error();
		}
	}

	/**
	 * Ends the refresh with status 1 and fills the list with 20 rows, store0 to store19, ranked 0
	 * to 19, each with values from random().
	 */
	public void error() {
		mRefreshListView.refreshFinish(1);
		List<AnalyzerStoreRankBean> analyzerStoreRankBeans = new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			AnalyzerStoreRankBean item = new AnalyzerStoreRankBean();
			item.closeRate = random();
			item.passenger = random();
			item.store_name = "store" + i;
			item.store_id = ""+i;
			item.rank = i;
			analyzerStoreRankBeans.add(item);
		}
		adapter.updateAdapter(analyzerStoreRankBeans, true);

	}

	private String random() {
		// Gives a whole number from 0 to 99 as text.
		return ((int)(Math.random()*100)+"");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this)) {
			// onCreate already registers, so this guard avoids registering twice on first start;
			// after onStop unregisters, it registers again when the fragment returns.
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
}
