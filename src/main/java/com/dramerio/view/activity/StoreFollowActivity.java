/*
 * Shows the user's followed stores in a pull-to-refresh list. The first window focus starts a
 * refresh, which asks CStoreManager for the collected stores, and the result comes back through
 * onStoreDefaultSuccess or onStoreDefaultFailed. Tapping a store records it through
 * replaceStoreLast and opens its detail screen, and the list reloads when that screen returns
 * RESULT_OK.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.StoreAllListAdapter;
import com.dramerio.view.adapter.StoreFollowAdapter;

import java.util.List;

public class StoreFollowActivity extends BaseTitleBarActivity implements StoreAllListAdapter.OnClickStoreListener, PullToRefreshListView.OnRefreshListener,IStoreDefaultCallback<List<IStoreList>> {
	private PullToRefreshListView mLayoutListView;
	private StoreFollowAdapter mFollowAdapter;
	/**
	 * Limits autoRefresh to the first focus gain, since onWindowFocusChanged fires each time the
	 * window regains focus.
	 */
	private boolean mIsFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_follow);
		initViews();
		fillAdapter();
		registListener();
	}
	@Override
	protected void onChangedTitleBarStyle(TextView tvTitleBar, TextView tvLeft, TextView tvRight) {
		super.onChangedTitleBarStyle(tvTitleBar, tvLeft, tvRight);
		tvTitleBar.setText(R.string.info_store_follow);
	}
	@Override
	public void onTitleBarClickRight(View v) {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mResultCode is set to RESULT_OK in onClickStore, so the caller learns that a store
			// was opened.
			setResult(mResultCode);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (mIsFirst) {
			// The first refresh starts here, once the window has focus, and not in onCreate.
			mLayoutListView.autoRefresh();
			mIsFirst = false;
		}
	}
	private void initViews() {
		mLayoutListView = (PullToRefreshListView) findViewById(R.id.lv_store_follow_list);
		mLayoutListView.setCanPullUpAndDowm(true, false);
	}
	private void fillAdapter() {
		mFollowAdapter = new StoreFollowAdapter(this);
		mLayoutListView.setAdapter(mFollowAdapter);
	}
	private void registListener() {
		mFollowAdapter.setOnClickStoreListener(this);
		mLayoutListView.setOnRefreshListener(this);
	}

	@Override
	public void onClickStore(IStoreList entity) {
		mResultCode = RESULT_OK;
		CStoreManager.getInstance().replaceStoreLast(entity);
		Intent intent = new Intent("com.dramerio.view.activity.action.StoreDetailNewActivity");
		intent.putExtra("store_id",entity.getStoreId());
		intent.putExtra("store_name", entity.getStoreName());
		// Request code 4 is matched in onActivityResult to reload the list.
		startActivityForResult(ActivityStackUtils.setPackageName(intent,StoreFollowActivity.this),
				4);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 4 && resultCode == RESULT_OK){
			CStoreManager.getInstance().queryStoreListByCollect(this);
		}
	}

	@Override
	public void onRefresh(PullToRefreshListView view) {
		CStoreManager.getInstance().queryStoreListByCollect(this);
	}


	@Override
	public void onStoreDefaultSuccess(List<IStoreList> entity) {
		mFollowAdapter.updateAdapter(entity);
		// Success passes 0 to refreshFinish and failure passes 1; on failure the adapter keeps its
		// previous rows.
		mLayoutListView.refreshFinish(0);
	}

	@Override
	public void onStoreDefaultFailed(VolleyEntity entity) {
		mLayoutListView.refreshFinish(1);
	}
	@Override
	public void onLoadMore(PullToRefreshListView view) {

	}

}
