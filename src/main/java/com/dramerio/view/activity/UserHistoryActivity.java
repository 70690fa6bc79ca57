/*
 * Lists the user's recently viewed store channels with pull-down refresh and marks each entry
 * online or offline. A refresh loads the saved history through CStoreManager.queryStoreHistry and
 * shows it. It then joins the distinct store IDs into a comma-separated string and requests their
 * cameras, and the camera reply updates online flags in historyList before the adapter is redrawn.
 * historyList and refreshStoreIds are shared across these callbacks. Tapping an entry requests the
 * store's channels, finds the one with the same device and channel IDs and starts playback.
 * Returning from request code 6 reloads the history after 500 ms.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.db.bean.IStoreHistory;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreHistoryCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.adapter.StoreHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserHistoryActivity extends BaseTitleBarActivity implements
        PullToRefreshListView.OnRefreshListener,
        StoreHistoryAdapter.OnStoreHistoryListener ,IStoreCameraCallback<List<IStoreCamera>>{

    private PullToRefreshListView mRefreshListView;
    private RelativeLayout mRlHistoryNone;
    private StoreHistoryAdapter mHistoryAdapter;
    /**
     * The last history loaded; updateChannelStatus writes online flags into these same objects
     * before the adapter is refreshed with them.
     */
    private List<IStoreHistory> historyList;
    /**
     * Cleared only in onRefresh, so each focus gain triggers autoRefresh until onRefresh has run.
     */
    private boolean mIsFirst = true;
    /**
     * Store IDs already seen while building the request string, used to skip duplicates.
     */
    private List<String>refreshStoreIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_history);
        initViews();
        fillAdapter();
        registListener();
        refreshStoreIds  = new ArrayList<>();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvMid, TextView mTvRight1, TextView mTvRight2) {
        super.onChangedTitleBarStyle(mTvMid, mTvRight1, mTvRight2);
        mTvMid.setText(R.string.info_user_center_history);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void initViews() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_store_history);
        mRlHistoryNone = (RelativeLayout) findViewById(R.id.rl_store_nothistory);
        mRefreshListView.setCanPullUpAndDowm(true, false);
    }

    private void fillAdapter() {
        mHistoryAdapter = new StoreHistoryAdapter(this);
        mRefreshListView.setAdapter(mHistoryAdapter);
    }

    private void registListener() {
        mRefreshListView.setOnRefreshListener(this);
        mHistoryAdapter.setOnClickStoreListener(this);
    }

    private void readHistory() {
        CStoreManager.getInstance().queryStoreHistry(
                new IStoreHistoryCallback<List<IStoreHistory>>() {

                    @Override
                    public void onStoreHistorySuccess(List<IStoreHistory> entity) {
                        UserHistoryActivity.this.hideViewStubLoading();
                        historyList = entity;
                        // A null or empty list shows the empty-state layout; the refresh then ends
                        // in refreshChannelStatus because the ID string is empty.
                        boolean historyNone = (entity == null || entity.size() == 0);
                        mRlHistoryNone
                                .setVisibility(historyNone ? View.VISIBLE : View.GONE);
                        mHistoryAdapter.updateAdapter(entity);
                        //刷新通道状态
                        refreshChannelStatus(getRequestStoreId());
                    }
                });
    }
    /**
     * Example: history entries with store IDs A, B, A yield "A,B", because the trailing comma is
     * cut. An empty history gives "". refreshStoreIds is cleared first, so each call starts with
     * no IDs seen.
     */
    private String getRequestStoreId(){
        if (historyList == null||historyList.size()==0)
            return "";
        if (refreshStoreIds!=null)
            refreshStoreIds.clear();
        StringBuilder sb = new StringBuilder();
        for (IStoreHistory entity:historyList){
            if (!refreshStoreIds.contains(entity.getStoreID())){
                sb.append(entity.getStoreID()).append(",");
            }
            refreshStoreIds.add(entity.getStoreID());
        }
        if (sb.length()>0){
            return sb.substring(0,sb.length()-1);
        }
        return "";
    }
    private void refreshChannelStatus(String storeIds){
        L.i("hb-2", "最近观看页面门店id：" + storeIds);
        // With no IDs nothing is requested, so the pull-to-refresh spinner is stopped here;
        // otherwise it stops in onStoreCameraSuccess or onStoreCameraFailed.
        if (TextUtils.isEmpty(storeIds)){
            mRefreshListView.refreshFinish(0);
            return;
        }
        CStoreManager.getInstance().requestStoreCamera(storeIds,this);
    }
    @Override
    public void onRefresh(PullToRefreshListView mPullzhiboListView) {
        mIsFirst = false;
        readHistory();
    }

    /**
     * 点击通道播放
     */
    @Override
    public void onClickStoreHistory(final IStoreHistory entity) {
        // Re-reads the store's current channel list instead of playing the history entry directly.
        // An entry missing from that list, or a failed request, shows the permission_not_open
        // toast instead of playing.
        CStoreManager.getInstance().requestStoreChannel(entity.getStoreID(),
                new IStoreChannelCallback<List<IStoreChannel>>() {

                    @Override
                    public void onStoreChannelSuccess(List<IStoreChannel> entity1) {
                        L.i("aaa", "请求设备列表---------UserHistoryActivity------ ");
                        boolean flag = false;
                        for (IStoreChannel storeData : entity1) {
                            if (storeData.getDeviceAutoId().equals(entity.getDeviceAutoID()) && storeData.getChannelID().equals(entity.getChannelID())) {
                                // Carries the online flag from the history entry onto the channel
                                // passed to the player.
                                storeData.setOnLine(entity.isOnLine());
                                new StorePlayerBuilder(UserHistoryActivity.this)
                                        .putPlayType(1)
                                        .putExchangeCameraStatus(true)
                                        .putPlayKey(storeData).builder();
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            Toast.makeText(UserHistoryActivity.this,
                                    R.string.permission_not_open, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onStoreChannelFailed(VolleyEntity t) {
                        Toast.makeText(UserHistoryActivity.this,
                                R.string.permission_not_open,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 6 the history is reloaded 500 ms later through a new Handler on the
        // main thread.
        if (requestCode == 6) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    readHistory();
                }
            }, 500l);
        }
    }

    /**
     * Matches history entries to cameras by non-empty device ID, then to channels by non-empty
     * channel ID. A status of "0" marks the entry offline and any other status marks it online.
     * For example, device D1 channel 2 with status "1" sets the matching entry online. Null or
     * empty lists leave every flag as it was.
     */
    private void updateChannelStatus(List<IStoreCamera>storeCamera){
        if (storeCamera == null || storeCamera.size()==0||historyList == null||historyList.size()==0)
            return;
        for (IStoreHistory history:historyList){
            for (IStoreCamera camera:storeCamera){
                if (!TextUtils.isEmpty(history.getDeviceAutoID())
                        &&!TextUtils.isEmpty(camera.getDeviceAutoId())
                        &&history.getDeviceAutoID().equals(camera.getDeviceAutoId())){
                    for (StoreCameraEntity.StoreCameraChannel channel:camera.getChannel()){
                        if (!TextUtils.isEmpty(history.getChannelID())
                                &&!TextUtils.isEmpty(channel.getChannel_id())
                                &&history.getChannelID().equals(channel.getChannel_id())){
                            history.setIsOnLine(!channel.getStatus().equals("0"));
                            L.i("hb-2","设备："+history.getDeviceAutoID()
                                   +" 通道："+channel.getChannel_id()
                                    +" 是否在线："+history.isOnLine());
                        }
                    }
                }
            }
        }

    }
    @Override
    public void onStoreCameraSuccess(List<IStoreCamera> entityList) {
        // Ends the spinner before updating flags, then passes the same historyList again so the
        // adapter redraws with the new states.
        mRefreshListView.refreshFinish(0);
        updateChannelStatus(entityList);
        mHistoryAdapter.updateAdapter(historyList);
        L.i("hb-2","最近观看页面通道状态请求成功!");
    }

    @Override
    public void onStoreCameraFailed(VolleyEntity t) {
        // On failure the list keeps the online flags that came from the stored history.
        mRefreshListView.refreshFinish(0);
        L.i("hb-2","最近观看页面通道状态请求失败!");
    }

    @Override
    public void onLoadMore(PullToRefreshListView mPullzhiboListView) {

    }
}
