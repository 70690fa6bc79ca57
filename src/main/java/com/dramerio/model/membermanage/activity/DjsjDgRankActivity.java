/*
 * Shows a paged ranking list of either stores or shopping guides, picked by a boolean extra, and
 * filtered by a date range and store ids from the intent. The first load starts on window focus
 * through autoRefresh; onRefresh requests page 1 and onLoadMore requests the page after the last
 * loaded row. Both response types are flattened into DataBean rows in mAllList. mIsRefresh is set
 * before each request and read in its callback to decide whether to replace or append rows and
 * which finish call to make. Tapping the column header flips the sort direction and reloads.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.view.CusComTextView;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.adapter.CommonAdapter;
import com.dramerio.model.thridpart.adapter.ViewHolder;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideGuiderRankEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideStoreRankEntity;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class DjsjDgRankActivity extends BaseTitleBarActivity implements
		View.OnClickListener, PullToRefreshListView.OnRefreshListener {

	public static final String EXTEA_RANK_BY = "extra_rank_by";

	private PullToRefreshListView mRefreshListView;
	private CommonAdapter mListAdapter;
	/**
	 * Stays true until the first onRefresh, so every focus gain before then triggers another
	 * autoRefresh.
	 */
	private boolean mIsFirst = true;
	/**
	 * Shared between request and callback; a response arriving after a newer request has started
	 * sees the newer value.
	 */
	private boolean mIsRefresh = true;

	TextView tv_info2;
	CusComTextView lay_order1;

	/**
	 * Sent as page_size, so each page holds up to 20 rows.
	 */
	public final String COUNT = "20";
	/**
	 * Each row records its page number and the response's has_more, so the last row alone tells
	 * onLoadMore where to continue.
	 */
	private List<DataBean> mAllList = new ArrayList<DataBean>();
	boolean isOrderByStore = true;


	public String startdate;
	public String enddate;
	public String storeids;

	/**
	 * sort stays "2" in this class; order_by switches between "1" and "2" with the header state.
	 */
	String sort="2";
	String order_by="1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dssj_dg_rank_detail);

		startdate = getIntent().getStringExtra("startdate");
		enddate = getIntent().getStringExtra("enddate");
		storeids = getIntent().getStringExtra("storeids");
		isOrderByStore = getIntent().getBooleanExtra(EXTEA_RANK_BY, true);
		initView();
	}

	private void initView() {
		tv_info2 = (TextView) findViewById(R.id.tv_info2);
		lay_order1 = (CusComTextView) findViewById(R.id.lay_order1);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		lay_order1.setOnClickListener(this);
		mRefreshListView.setCanPullUpAndDowm(true, true, true);
		mRefreshListView.setOnRefreshListener(this);
		tv_info2.setText(isOrderByStore ? R.string.repeatcustomer169 : R.string.repeatcustomerfaceshop489);

		setAdapter();
	}

	private void setAdapter() {
		mListAdapter = new CommonAdapter<DataBean>(this, mAllList, R.layout.item_face_shop_rank_detail) {
			@Override
			public void convert(ViewHolder helper, DataBean item, int position) {
				// The rank comes from list position, not from the response: position 0 shows "1",
				// so rows rely on the server's ordering.
				helper.setText(R.id.lay_paihang, "" + (position + 1));
				helper.setText(R.id.lay_storename, item.name);
				helper.setText(R.id.lay_order1, item.bind_customer);
			}
		};
		mRefreshListView.setAdapter(mListAdapter);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.lay_order1) {
			// The state is toggled first and then read: state 2 gives order_by "2", any other
			// state "1". autoRefresh then reloads from page 1 with the new order.
			lay_order1.changeState();
			sort="2";
			order_by = (2 == lay_order1.getCurrentOrderState() ? "2" : "1") + "";
			mRefreshListView.autoRefresh();
		}
	}

	@Override
	protected void onChangedTitleBarStyle(TextView titleView, TextView centerView, TextView rightView) {
		super.onChangedTitleBarStyle(titleView, centerView, rightView);
		titleView.setText(getIntent().getBooleanExtra(EXTEA_RANK_BY, true) ? R.string.repeatcustomerfaceshop481 : R.string.repeatcustomerfaceshop482);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// onRefresh clears mIsFirst, so later focus changes no longer reload.
		if (mIsFirst) {
			mRefreshListView.autoRefresh();
		}
	}

	@Override
	public void onRefresh(PullToRefreshListView view) {
		mIsFirst = false;
		mIsRefresh = true;
		requestFirstData();
	}

	@Override
	public void onLoadMore(PullToRefreshListView view) {
		mIsRefresh = false;
		mIsRefresh = false;
		// The last row decides paging; an empty list means there is nothing to continue from.
		final DataBean bean = mAllList.isEmpty() ? null : mAllList.get(mAllList.size() - 1);
		if (bean != null && bean.hasNextPage()) {
			// Example: if the last row came from page 2 with has_more "1", page 3 is requested.
			int NewPage = bean.currentPage + 1;
			requestData(NewPage);
		} else {
			// No request is sent; load-more ends with code 2, distinct from the 0 and 1 used after
			// a response.
			mRefreshListView.loadmoreFinish(2);
		}
	}

	private void requestFirstData() {
		requestData(1);
	}

	/**
	 * Both branches send the same parameters and differ only in endpoint and which response field
	 * becomes the row name.
	 */
	private void requestData(final int page) {
		if (isOrderByStore) {
			final NameValueUtils params = new NameValueUtils();
			// Dates are sent only as a pair; if either is empty, neither is sent.
			if (!TextUtils.isEmpty(startdate) && !TextUtils.isEmpty(enddate)) {
				params.put("start_date", startdate);
				params.put("end_date", enddate);
			}
			if (!TextUtils.isEmpty(storeids)) {
				params.put("store_ids", storeids);
			}
			params.put("page", String.valueOf(page));
			params.put("page_size", COUNT);

			if (!TextUtils.isEmpty(order_by)) {
				params.put("order_by", order_by);
			}
			if (!TextUtils.isEmpty(sort)) {
				params.put("sort", sort);
			}
			// Store ranking endpoint; rows take store_name as their name.
			CustomerManager.getInstance().faceShoppingGuideStoreRank(params, new BaseIF<GuideStoreRankEntity>() {

				@Override
				public void onSuccess(GuideStoreRankEntity bean) {
					// The list view is told the request finished before the rows change, for both
					// refresh and load-more.
					onFinishRefreshOrLoad(mIsRefresh, true);
					if (mIsRefresh) {
						// A refresh replaces the list; load-more appends to it.
						mAllList.clear();
					}
					// A null body, data or list adds no rows, so a refresh with such a response
					// leaves the list empty.
					if (bean != null && bean.data!=null&&bean.data.list != null) {
						for (GuideStoreRankEntity.GuideStoreBean guideStoreBean : bean.data.list) {
							DataBean resultBean = new DataBean();
							// Every row of a page gets the same has_more and page, so any row can
							// answer for its page.
							resultBean.has_more = bean.data.has_more;
							resultBean.currentPage = page;
							resultBean.name  = guideStoreBean.store_name;
							resultBean.bind_customer = guideStoreBean.bind_customer;
							mAllList.add(resultBean);
						}
					}
					mListAdapter.notifyDataSetChanged();
				}

				@Override
				public void onFailed(VolleyEntity entity) {
					onFinishRefreshOrLoad(mIsRefresh, false);
					if (mIsRefresh) {
						// A failed refresh empties the list; a failed load-more keeps the rows
						// already shown.
						mAllList.clear();
						mListAdapter.notifyDataSetChanged();
					}
				}
			});
		} else {
			// Guide ranking branch, used when the extra is false.
			final NameValueUtils params = new NameValueUtils();
			if (!TextUtils.isEmpty(startdate) && !TextUtils.isEmpty(enddate)) {
				params.put("start_date", startdate);
				params.put("end_date", enddate);
			}
			if (!TextUtils.isEmpty(storeids)) {
				params.put("store_ids", storeids);
			}
			params.put("page", String.valueOf(page));
			params.put("page_size", COUNT);
			if (!TextUtils.isEmpty(order_by)) {
				params.put("order_by", order_by);
			}
			if (!TextUtils.isEmpty(sort)) {
				params.put("sort", sort);
			}
			CustomerManager.getInstance().faceShoppingGuideGuidersRank(params, new BaseIF<GuideGuiderRankEntity>() {

				@Override
				public void onSuccess(GuideGuiderRankEntity bean) {
					onFinishRefreshOrLoad(mIsRefresh, true);
					if (mIsRefresh) {
						mAllList.clear();
					}
					if (bean != null && bean.data!=null&&bean.data.list != null) {
						for (GuideGuiderRankEntity.GuideGuiderBean guideGuiderBean : bean.data.list) {
							DataBean resultBean = new DataBean();
							resultBean.has_more = bean.data.has_more;
							resultBean.currentPage = page;
							// Guides are named by realname, where stores use store_name.
							resultBean.name  = guideGuiderBean.realname;
							resultBean.bind_customer = guideGuiderBean.bind_customer;
							mAllList.add(resultBean);
						}
					}
					mListAdapter.notifyDataSetChanged();
				}

				@Override
				public void onFailed(VolleyEntity entity) {
					onFinishRefreshOrLoad(mIsRefresh, false);
					if (mIsRefresh) {
						mAllList.clear();
						mListAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * Finish codes: 0 after success, 1 after failure, sent to the refresh or load-more side as
	 * isRefresh selects.
	 */
	private void onFinishRefreshOrLoad(boolean isRefresh, boolean isSuccess) {
		if (isRefresh) {
			mRefreshListView.refreshFinish(isSuccess ? 0 : 1);
		} else {
			mRefreshListView.loadmoreFinish(isSuccess ? 0 : 1);
		}
	}

	public static class DataBean {

		public String has_more;
		public boolean hasNextPage() {
			// Only the exact string "1" means another page exists; null or any other value ends
			// paging.
			return "1".equals(has_more);
		}

		public String name;
		public String bind_customer;
		public int currentPage;
	}
}
