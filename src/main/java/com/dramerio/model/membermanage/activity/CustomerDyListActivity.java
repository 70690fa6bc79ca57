/*
 * Shows the customers of one store in a pull-to-refresh grid, fetched page by page, lets the user
 * tick rows singly or all at once, and sends the ticked ids through guiderImport. initData picks
 * the first delivered store and starts a refresh; onRefresh loads page 1 and onLoadMore asks for
 * the page after the one stamped on the last loaded item. The mIsRefresh flag is set when each
 * load starts and read in its callbacks. It decides whether the list is replaced or appended to
 * and which finish call the layout gets. A successful import posts a GuiderBean event and closes
 * the screen.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CustomerDyListImageAdapter;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerDyEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderBean;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomerDyListActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

	/**
	 * Request code for the store picker, matched again in onActivityResult.
	 */
	public static final int REQUESTCODE_STORE = 1;

	private ComGridView gridView;
	TextView tv_selectstore;
	TextView tv_choose;
	/**
	 * True for a pull-down refresh, which loads page 1 and replaces the list, and false for
	 * load-more, which appends; loadInfo callbacks and refreshSuccess read it.
	 */
	private boolean mIsRefresh = true;
	/**
	 * Page size, sent as the "limit" parameter.
	 */
	private String count = "20";
	private PullToRefreshLayout refresh_layout;
	private RelativeLayout relEmpty;
	private PullableScrollView scrollView;
	CustomerDyListImageAdapter adapter;
	/**
	 * Backing data given to the adapter; each bean carries its own isSelect flag, so a refresh
	 * that clears the list also drops the selection.
	 */
	private ArrayList<CustomerDyEntity.DataBean> mAllList = new ArrayList<>();
	/**
	 * Empty until a store is known; while empty, loadInfo leaves store_ids out of the request.
	 */
	private String selectStoreId = "";
	private String selectStoreName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_hylist);
		initView();
		initData();
	}

	private void initView() {
		// 切换门店
		tv_selectstore = (TextView) findViewById(R.id.tv_selectstore);
		tv_selectstore.setOnClickListener(this);
		tv_choose = (TextView) findViewById(R.id.tv_choose);
		tv_choose.setOnClickListener(this);
		refresh_layout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setOnRefreshListener(this);
		relEmpty = (RelativeLayout) findViewById(R.id.rel_empty);
		scrollView = (PullableScrollView) findViewById(R.id.scollview);
		gridView = (ComGridView) findViewById(R.id.gridView);
		scrollView.setCanPullToRefresh(true, true);

		adapter = new CustomerDyListImageAdapter(this, mAllList);
		gridView.setAdapter(adapter);
		// After the adapter reports a row change, the select-all button is brought back in line
		// with the beans.
		adapter.setCallBackListener(new CustomerDyListImageAdapter.CallBackListener() {
			@Override
			public void callback() {
				refreshAllChooseButton();
			}
		});
	}

	/**刷新当前的全选按钮状态*/
	public void refreshAllChooseButton(){
		// All-selected holds only when every bean is ticked, e.g. three rows with one unticked
		// gives false.
		boolean isAllSelect = true;
		for (CustomerDyEntity.DataBean bean: mAllList) {
			if(!bean.isSelect){
				isAllSelect = false;
				break;
			}
		}
		// On an empty list the loop never runs and would leave true, so this forces false.
		isAllSelect = mAllList.isEmpty() ? false : isAllSelect;
		if(isAllSelect){
			tv_choose.setSelected(true);
			tv_choose.setText(R.string.repeatcustomerfaceshop347);
			adapter.notifyDataSetChanged();
		}else {
			tv_choose.setSelected(false);
			tv_choose.setText(R.string.repeatcustomerfaceshop346);
			adapter.notifyDataSetChanged();
		}
	}

	private void initData() {
		CStoreManager.getInstance().deliveryStoreList(null, new IStoreCallback<List<IStoreList>>() {
			@Override
			public void onDeliveryStoreList(List<IStoreList> iStoreLists) {
				// Only the first store becomes the default; a null or empty store list leaves
				// nothing loaded until the user picks a store.
				if (iStoreLists != null && iStoreLists.size() > 0) {
					selectStoreId = iStoreLists.get(0).getStoreId();
					selectStoreName = iStoreLists.get(0).getStoreName();
					tv_selectstore.setText(selectStoreName);
					refresh_layout.autoRefresh();
				}
			}
		});
	}

	@Override
	protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvTitle, TextView tvRight) {
		super.onChangedTitleBarStyle(tvLeft, tvTitle, tvRight);
		tvTitle.setText(R.string.repeatcustomerfaceshop382);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(R.string.repeatcustomer230);
	}

	@Override
	public void onTitleBarClickRight(View view) {
		// Joins the ticked ids with commas, e.g. ids 5 and 9 give "5,9," and the trailing comma is
		// then removed, giving "5,9".
		StringBuilder s = new StringBuilder();
		for (CustomerDyEntity.DataBean bean: mAllList) {
			if(bean.isSelect){
				s.append(bean.id + ",");
			}
		}
		if (s.length() > 0 ) {
			s.deleteCharAt(s.length() -1);
		}
		// With nothing ticked, a message is shown and no request is sent.
		if (TextUtils.isEmpty(s.toString())) {
			showContent(this, R.string.gkfx_ketj215);
			return;
		}
		final NameValueUtils nameValueUtils = new NameValueUtils();
		nameValueUtils.put("user_ids", s.toString());
		showViewStubLoading();
		CustomerManager.getInstance().guiderImport(nameValueUtils, new BaseIF<BaseEntity>() {
			@Override
			public void onSuccess(BaseEntity response) {
				hideViewStubLoading();
				showContent(CustomerDyListActivity.this, R.string.gkfx_ketj212);
				// The event tells subscribers the import succeeded before the screen closes.
				GuiderBean event = new GuiderBean();
				event.isAddDySuccess = true;
				EventBus.getDefault().post(event);
				finish();
			}

			@Override
			public void onFailed(VolleyEntity errorEntity) {
				hideViewStubLoading();
				showContent(CustomerDyListActivity.this, R.string.gkfx_ketj213);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_selectstore) {
			Intent intent = new Intent(this, CommChooseStoreActivity.class);
			intent.putExtra("choose_store_id", selectStoreId);
			// The picker is opened in single-store mode, with the current store passed as
			// preselected.
			intent.putExtra("issupportmorestore", false);
			startActivityForResult(intent, REQUESTCODE_STORE);
		} else if (id == R.id.tv_choose) {
			// On an empty list the button does nothing, so it can never show all-selected over no
			// rows.
			if(mAllList.isEmpty()){
				return;
			}
			// The button's selected state decides the direction: unselected ticks every bean,
			// selected unticks every bean.
			if(!tv_choose.isSelected()){
				tv_choose.setSelected(true);
				tv_choose.setText(R.string.repeatcustomerfaceshop347);
				for (CustomerDyEntity.DataBean bean: mAllList) {
					bean.isSelect = true;
				}
				adapter.notifyDataSetChanged();
			}else {
				tv_choose.setSelected(false);
				tv_choose.setText(R.string.repeatcustomerfaceshop346);
				for (CustomerDyEntity.DataBean bean: mAllList) {
					bean.isSelect = false;
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result that carries data is used; the store picker returns both the id and
		// the name extras.
		if (resultCode == RESULT_OK) {
			if (null != data) {
				switch (requestCode) {
					case REQUESTCODE_STORE:
						selectStoreId = data.getStringExtra("choose_store_id");
						selectStoreName = data.getStringExtra("choose_store_name");
						tv_selectstore.setText(selectStoreName);
						//切换门店刷新
						refresh_layout.autoRefresh();
						break;
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		mIsRefresh = true;
		loadInfo(1);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		mIsRefresh = false;
		// With nothing loaded there is no page number to continue from, so the load-more is
		// finished at once.
		if(mAllList.isEmpty()){
			refresh_layout.loadmoreFinish(6);
			return;
		}
		// The next page comes from the page that loadInfo stamped on the last item, e.g. "2" leads
		// to a request for page 3.
		CustomerDyEntity.DataBean bean = mAllList.get(mAllList.size() - 1);
		if (bean != null) {
			String page = bean.page;
			loadInfo(Integer.parseInt(page) + 1);
		} else {
			refresh_layout.loadmoreFinish(6);
		}
	}

	public void loadInfo(int page) {
		NameValueUtils item = new NameValueUtils();
		item.put("page", String.valueOf(page));
		item.put("limit", String.valueOf(count));
		item.put("isvip", String.valueOf(2));
		if(!TextUtils.isEmpty(selectStoreId)){
			item.put("store_ids", selectStoreId);
		}
		item.put("no_guider", String.valueOf(1));
		CustomerManager.getInstance().getCustomerDyList(item, new BaseIF<CustomerDyEntity>() {
			@Override
			public void onSuccess(CustomerDyEntity responseInfo) {
				refreshSuccess(true);
				// A refresh replaces the list; load-more keeps the rows already shown and adds the
				// new ones after them.
				if (mIsRefresh) {
					mAllList.clear();
				}
				boolean hasData = true;
				if (responseInfo != null && responseInfo.data != null
						&& responseInfo.data.data != null) {
					for (CustomerDyEntity.DataBean bean : responseInfo.data.data) {
						// Each bean is stamped with the response's limit, count and page, which
						// onLoadMore later reads from the last item.
						bean.limit = responseInfo.data.limit;
						bean.count = responseInfo.data.count;
						bean.page = responseInfo.data.page;
						mAllList.add(bean);
					}
					// An empty page during load-more ends the load-more with code 6 instead of the
					// normal success code.
					if (responseInfo.data.data.isEmpty()) {
						hasData = false;
					}
				}
				if (!hasData && !mIsRefresh) {
					refresh_layout.loadmoreFinish(6);
				} else {
					refreshSuccess(true);
				}
				// Besides syncing the button, this calls notifyDataSetChanged, which is how the
				// new rows reach the grid.
				refreshAllChooseButton();
				relEmpty.setVisibility(mAllList.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailed(VolleyEntity errorEntity) {
				refreshSuccess(false);
				// A failed refresh empties the grid; a failed load-more keeps the rows already
				// loaded.
				if (mIsRefresh) {
					mAllList.clear();
					adapter.notifyDataSetChanged();
				}
				relEmpty.setVisibility(mAllList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}


	/**
	 * Finishes whichever gesture mIsRefresh marks as running, passing 0 on success and 1 on
	 * failure.
	 */
	private void refreshSuccess(boolean isSuccess) {
		if (mIsRefresh) {
			refresh_layout.refreshFinish(isSuccess ? 0 : 1);
		} else {
			refresh_layout.loadmoreFinish(isSuccess ? 0 : 1);
		}
	}
}
