/*
 * Loads the user's shared devices from the server, lists them, and owns the static fields
 * sharedevices and pos, through which the detail and authorization screens read and edit the
 * selected device. The first window focus starts one automatic refresh. Each refresh asks
 * CShareDeviceManager for the list and, when the reply code is "0", replaces both the static list
 * and the adapter contents. Tapping a row stores its index in pos and opens the detail screen for
 * a result; a RESULT_OK coming back means applications were deleted, and a device left with none
 * is removed from the list.
 */
package com.dramerio.model.sharedevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dramerio.model.sharedevice.R;
import com.dramerio.model.sharedevice.adapter.SharedeviceListAdapter;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity.Apply;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity.Sharedevice;
import com.dramerio.model.sharedevice.model.CShareDeviceManager;
import com.dramerio.model.sharedevice.utils.SharedeviceMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;

public class SharedeviceListActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener {
	private PullToRefreshListView mRefreshListView;
	private SharedeviceListAdapter mListAdapter;
	/**
	 * The detail and authorization screens share this by reference and edit its entries in place;
	 * it stays null until the first successful refresh.
	 */
	public static List<Sharedevice> sharedevices;
	/**
	 * Index into sharedevices of the row tapped last; the screens opened from here read the device
	 * at this index.
	 */
	public static int pos;
	/**
	 * Cleared by onRefresh, so focus changes after the first refresh do not start another
	 * automatic one.
	 */
	private boolean mIsFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharedevice_list);
		initViews();
		fillAdapter();
		registListener();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_subtitle, TextView rightTV) {
		super.onChangedTitleBarStyle(tv_title, tv_subtitle, rightTV);
		// An empty or null module title in the host configs falls back to the built-in title
		// string.
		String title = SharedeviceMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle;
		title = TextUtils.isEmpty(title) ? getString(R.string.index_item_shareDevice) : title;
		tv_title.setText(title);
		rightTV.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Window focus can change many times; it starts a refresh only until the first onRefresh
		// has run.
		if (mIsFirst) {
			mRefreshListView.autoRefresh();
		}
	}

	private void initViews() {
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.sharedevicelist);
		// Only pull-down refresh is enabled; loading more is off, and onLoadMore does nothing.
		mRefreshListView.setCanPullUpAndDowm(true, false);
	}

	private void fillAdapter() {
		mListAdapter = new SharedeviceListAdapter(SharedeviceListActivity.this);
		mRefreshListView.setAdapter(mListAdapter);
	}

	private void registListener() {
		mRefreshListView.setOnRefreshListener(this);
		mRefreshListView.setOnItemClickListener(this);
		mRefreshListView.setOnRefreshDistanceListener(this);
	}

	/**
	 * Maps hasMore to the view's finish codes, with true giving 0 and false giving 1; a success
	 * reply passes true and any error passes false.
	 */
	private void onFinishRefreshOrLoad(boolean refresh, boolean hasMore) {
		if (refresh) {
			mRefreshListView.refreshFinish(hasMore ? 0 : 1);
		} else {
			mRefreshListView.loadmoreFinish(hasMore ? 0 : 1);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshListView refreshView) {
	}

	@Override
	public void onRefresh(PullToRefreshListView refreshView) {
		mIsFirst = false;
		CShareDeviceManager.getInstance().requestSharedeviceList(new OnRequestListener<SharedeviceListEntity>() {
			@Override
			public void onRequestSuccess(int requestCode, SharedeviceListEntity obj) {
				// Only code "0" counts as success; any other code keeps the previous list and
				// adapter rows.
				if (obj.getCode().equals("0")) {
					sharedevices = obj.getData();
					mListAdapter.updateAdapter(sharedevices);
					onFinishRefreshOrLoad(true, true);
				} else {
					onFinishRefreshOrLoad(true, false);
				}
			}

			@Override
			public void onRequestFailed(int requestCode, VolleyEntity o) {
				// A request failure empties the adapter but leaves sharedevices unchanged.
				mListAdapter.updateAdapter(null);
				onFinishRefreshOrLoad(true, false);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
		// pos must be written before the detail screen starts, because that screen reads it while
		// being created.
		pos = position;
		Intent intent = new Intent("com.dramerio.model.sharedevice.activity.SharedeviceDetailActivity");
		Intent _intent = ActivityStackUtils.setPackageName(intent, SharedeviceListActivity.this);
		startActivityForResult(_intent, 1);
	}

	@Override
	public void onRefreshDistance(float v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only the device at pos can have changed, since the screens below edit just that
			// entry; once its application list is empty, the device leaves the list.
			List<Apply> applys = sharedevices.get(pos).getApply();
			if (applys.size() == 0) {
				sharedevices.remove(pos);
			}
			mListAdapter.updateAdapter(sharedevices);
		}
	}
}
