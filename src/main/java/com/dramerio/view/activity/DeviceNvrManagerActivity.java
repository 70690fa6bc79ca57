/*
 * Lists the channels of one NVR device and opens a channel screen for the tapped row. The store
 * and device ids come from the launching intent. A refresh, started automatically the first time
 * the window's focus changes, asks CStoreManager for the channel list. The answer comes back
 * through this activity's store-device callback, which ends the refresh and fills the adapter.
 * Returning from a channel screen with OK reloads the list, and pressing back hands the collected
 * result code to the caller.
 */
package com.dramerio.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.INvrChannelItem;
import com.dramerio.model.store.db.bean.INvrChannelList;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreDeviceCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.NvrChannelAdapter;

public class DeviceNvrManagerActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener, AdapterView.OnItemClickListener, IStoreDeviceCallback<INvrChannelList> {

    private String mStoreID;
    private String mDeviceID;

    private PullToRefreshListView mRefreshListView;
    private NvrChannelAdapter mChannelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_nvrmanager);
        mStoreID = getIntent().getStringExtra("store_id");
        mDeviceID = getIntent().getStringExtra("device_id");
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrflv_listview);
        mChannelAdapter = new NvrChannelAdapter(this);
        mRefreshListView.setAdapter(mChannelAdapter);
        mRefreshListView.setCanPullUpAndDowm(true, false);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
    }



    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView lbtnView, TextView rbtnView) {
        super.onChangedTitleBarStyle(titleView, lbtnView, rbtnView);
        titleView.setText(R.string.device_settings_manager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the caller always receives mResultCode, which onActivityResult may
        // raise to OK, instead of what the default back handling would set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(mResultCode);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * True until the first refresh starts; while it is set, every focus change, gained or lost,
     * starts another auto refresh, so the list loads as soon as the window is shown without
     * waiting for a pull.
     */
    private boolean mIsFirst = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Cleared here rather than in onWindowFocusChanged, so a refresh pulled by hand also stops
        // the automatic first load.
        mIsFirst = false;
        CStoreManager.getInstance().requestDeviceNVRList(mDeviceID, this);
    }



    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the tapped position is passed on as a Parcelable under
        // "key_bind_info", together with the same store and device ids this screen received.
        INvrChannelItem channelItem = mChannelAdapter.getItem(position);

        Intent intent = new Intent(this, DeviceNvrChannelActivity.class);
        intent.putExtra("store_id", mStoreID);
        intent.putExtra("device_id", mDeviceID);

        Bundle bundle = new Bundle();

        bundle.putParcelable("key_bind_info", channelItem);

        intent.putExtras(bundle);
        // Request code 20 is what onActivityResult matches to know that the channel screen
        // returned.
        startActivityForResult(intent, 20);
    }


    @Override
    public void onStoreDeviceSuccess(INvrChannelList data) {
        // The refresh is ended with 0 here and 1 on failure; in both cases the adapter is then
        // updated, with the new channel list here and with null on failure.
        mRefreshListView.refreshFinish(0);
        mChannelAdapter.updateAdapter(data.getChannelList());
    }

    @Override
    public void onStoreDeviceFailed(VolleyEntity entity) {
        mRefreshListView.refreshFinish(1);
        mChannelAdapter.updateAdapter(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps OK once a channel screen reported a change through its "type" extra, so a later
        // cancel does not clear it. The caller sees OK if any channel changed.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("type", false)) {
                mResultCode = Activity.RESULT_OK;
            }
            // Any OK return reloads the list, even when "type" is false and the result code stays
            // as it was.
            mRefreshListView.autoRefresh();
        }
    }
}
