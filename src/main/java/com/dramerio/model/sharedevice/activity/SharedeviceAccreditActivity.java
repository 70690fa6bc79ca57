/*
 * Shows the authorization applications of the device picked on the list screen, read from the
 * static sharedevices list at index pos that SharedeviceListActivity fills, and lets each row be
 * swiped to delete it. The list cannot be pulled. A swipe menu with one red delete item opens
 * DeleteSharedeviceDialog, and on success the entry is removed from that same shared list before
 * the adapter is refreshed. RESULT_OK then tells SharedeviceDetailActivity to recount its figures
 * from the changed list.
 */
package com.dramerio.model.sharedevice.activity;

import static com.dramerio.model.sharedevice.activity.SharedeviceListActivity.pos;
import static com.dramerio.model.sharedevice.activity.SharedeviceListActivity.sharedevices;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.sharedevice.R;
import com.dramerio.model.sharedevice.adapter.SharedeviceAccreditAdapter;
import com.dramerio.model.sharedevice.http.entity.SharedeviceListEntity.Apply;
import com.dramerio.model.sharedevice.view.DeleteSharedeviceDialog;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuCreator;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;

public class SharedeviceAccreditActivity extends BaseTitleBarActivity implements SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener {
	private PullToRefreshListView mRefreshListView;
	private SharedeviceAccreditAdapter mListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharedevice_accredit);
		// The order matters: fillAdapter needs the list view found by initViews, and initData
		// fills the adapter that fillAdapter creates.
		initViews();
		fillAdapter();
		initData();
	}

	@Override
	protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_subtitle, TextView rightTV) {
		super.onChangedTitleBarStyle(tv_title, tv_subtitle, rightTV);
		tv_title.setText(R.string.sharedevice_accredit);
		rightTV.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	private void initViews() {
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.accredit_list);
		// All four pull flags are off, so there is no pull to refresh or load more; the rows come
		// only from the shared list.
		mRefreshListView.setCanPullUpAndDowm(false, false, false, false);
		mRefreshListView.setSwipeMenuCreator(this);
		mRefreshListView.setOnMenuItemClickListener(this);
	}

	private void fillAdapter() {
		mListAdapter = new SharedeviceAccreditAdapter(SharedeviceAccreditActivity.this);
		mRefreshListView.setAdapter(mListAdapter);
	}

	private void initData() {
		// Made anew in a new process, the list is not loaded: back to the screens that load it.
		if (sharedevices == null) {
			finish();
			return;
		}
		// Rows come from the selected device's application list in the shared data, at the index
		// the list screen stored in pos.
		List<Apply> list = sharedevices.get(pos).getApply();
		mListAdapter.updateAdapter(list);
	}

	@Override
	public void onCreateSwipeMenu(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(SharedeviceAccreditActivity.this);
		deleteItem.setBackground(new ColorDrawable(Color.RED));
		deleteItem.setTitle(R.string.sharedevice_delete);
		// 90 dp is turned into pixels by the list view, so the item keeps the same physical width
		// on any screen density.
		deleteItem.setWidth(mRefreshListView.getListView().dp2px(90));
		deleteItem.setTitleSize(18);
		deleteItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(deleteItem);
	}

	@Override
	public void onMenuItemClick(final int position, final SwipeMenu menu, int index) {
		// position indexes the adapter rows, which were filled from the application list, so the
		// same index is used below to remove from that list.
		Apply apply = mListAdapter.getItem(position);
		// The dialog gets the application id and the value 2 and carries out the delete itself;
		// this listener only reacts to its outcome.
		DeleteSharedeviceDialog dialog = new DeleteSharedeviceDialog(this, apply.getId(), 2, getString(R.string.sharedevice_accredit_deleteshareinfo), new BaseIF<BaseEntity>() {
			@Override
			public void onSuccess(BaseEntity obj) {
				// The shared list is read again and edited in place because the detail screen's
				// recount and the list screen's empty check both read sharedevices at pos.
				List<Apply> list = sharedevices.get(pos).getApply();
				list.remove(position);
				mListAdapter.updateAdapter(list);
				// RESULT_OK is what makes SharedeviceDetailActivity recount its figures; when the
				// dialog reports failure, nothing changes and no result is set.
				setResult(RESULT_OK);
			}

			@Override
			public void onFailed(VolleyEntity o) {
			}
		});
		dialog.addCallback(new DeleteSharedeviceDialog.IDialogCallback() {
			@Override
			public void onDialogStart() {
			}

			@Override
			public void onDialogCancel() {
			}
		});
		dialog.show();
	}

}
