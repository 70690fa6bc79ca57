/*
 * Fills a header with store and camera counts and their online percentages. On its first call,
 * showHeaderView sets the four labels to zero. After a one-second delay it asks CStoreManager for
 * the store list. This class is the list callback: it joins the store ids, requests their channels
 * and then their cameras, and merges camera status into the channel list. setPageData then counts
 * online channels into the labels. The channel and device-id lists are fields reused and rebuilt
 * on each refresh, and taps on the store or camera count call the fragment callback with false or
 * true.
 */
package com.dramerio.view.itemview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.fragment.IFragmentCallback;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class IndexAnyanListHeaderView extends IIndexListHeaderView implements IStoreListCallback<List<IStoreList2>> {
    private TextView mTvStoreNumber;
    private TextView mTvStoreRate;
    private TextView mTvMonitorNumber;
    private TextView mTvMonitorRate;
    private IFragmentCallback mCallback;
    private boolean mIsFirst = true;
    /**
     * Channels from the last non-empty channel reply; cleared and refilled on each such reply,
     * then extended with placeholder entries by refreshDeviceStatus.
     */
    private List<IStoreChannel> channelList = new ArrayList();
    /**
     * Placeholder channel entries, one per distinct type "2" device, rebuilt on every
     * refreshDeviceStatus call.
     */
    private List<IStoreChannel> noPublicChannel = new ArrayList();
    Context mContext;
    /**
     * Device ids already turned into placeholder entries during one refresh, so each device yields
     * at most one entry even though it is visited once per channel.
     */
    private List<String> deviceIdList = new ArrayList();

    public IndexAnyanListHeaderView(Context context) {
        super(context);
        this.mContext = context;
        // The listeners dereference the count labels, so prepareViews must already have bound them
        // before this constructor body runs.
        registListener();
    }

    @Override
    public void prepareViews(Context context) {
        createViewFormXml(context, R.layout.itemview_index_list_header_anyan, this);
        mTvStoreNumber	= (TextView)findViewById(R.id.index_item_store_number);
        mTvStoreRate	= (TextView)findViewById(R.id.index_item_store_rate);

        mTvMonitorNumber	= (TextView)findViewById(R.id.index_item_monitor_number);
        mTvMonitorRate	= (TextView)findViewById(R.id.index_item_monitor_rate);
    }

    private void registListener() {
        mTvStoreNumber.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The store-count tap passes false; the camera-count tap below passes true.
                    mCallback.onFragmentToClick_Anyan(false);
                }
            }
        });

        mTvMonitorNumber.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onFragmentToClick_Anyan(true);
                }
            }
        });
    }

    public void showItemView(Object data, boolean isLast) {
    }

    @Override
    public void addCallback(IFragmentCallback callback) {
        this.mCallback = callback;
    }

    public void showHeaderView(Context context) {
        // Only the first call resets the labels to zero, so later refreshes keep showing the
        // previous figures until new data arrives.
        if (mIsFirst) {
            this.setDeviceAndShareDeviceNum(0, 0, 0, 0);
            mIsFirst = false;
        }
        queryIndexHeader();
    }

    public void requestStoreChannelList(final String storeIDList) {
        // The requests are chained: cameras are fetched only after a non-empty channel list
        // arrives, so an empty or failed channel reply leaves channelList and the labels as they
        // were.
        CStoreManager.getInstance().requestStoreChannel(storeIDList, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> list) {
                if (list != null && list.size() != 0) {
                    channelList.clear();
                    channelList.addAll(list);
                    // The same comma-joined store ids are reused for the camera request.
                    CStoreManager.getInstance().requestStoreCamera(storeIDList, new IStoreCameraCallback<List<IStoreCamera>>() {
                        @Override
                        public void onStoreCameraSuccess(List<IStoreCamera> iStoreCameras) {
                            refreshDeviceStatus(iStoreCameras);
                        }

                        @Override
                        public void onStoreCameraFailed(VolleyEntity entity) {

                        }
                    });
                }
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity entity) {
            }
        });
    }

    private void refreshDeviceStatus(List<IStoreCamera> data) {

        if (noPublicChannel != null) {
            noPublicChannel.clear();
        }
        if (deviceIdList != null) {
            deviceIdList.clear();
        }
        //刷新通道状态
        if (channelList != null && channelList.size() > 0 &&  data != null && data.size() > 0) {
            // Every channel is checked against every camera and matched on non-empty, equal device
            // auto ids. A match copies the offline time and serial number, and the camera channel
            // with the same channel id sets the online flag, where any status other than "0"
            // counts as online.
            for (IStoreChannel channelEntity : channelList) {
                for (IStoreCamera deviceEntity : data) {
                    //nvr 通道未公开  单独处理
                    if (String.valueOf(deviceEntity.getTypeId()).equals("2") && !deviceIdList.contains(deviceEntity.getDeviceAutoId())) {
                        // Because this check runs inside the channel loop, the id list stops
                        // duplicates; e.g. two channels and one type "2" device still add a single
                        // entry.
                        deviceIdList.add(deviceEntity.getDeviceAutoId());
                        noPublicChannel.add(getNvrNoPublicChannel(deviceEntity));
                    }
                    if (!TextUtils.isEmpty(channelEntity.getDeviceAutoId()) && !TextUtils.isEmpty(deviceEntity.getDeviceAutoId()) && channelEntity.getDeviceAutoId().equals(deviceEntity.getDeviceAutoId())) {

                        channelEntity.setOffLineTime(deviceEntity.getOffLineTime());
                        channelEntity.setDeviceSN(deviceEntity.getDeviceSN());
                        for (StoreCameraEntity.StoreCameraChannel storeCameraChannelEntity : deviceEntity.getChannel()) {
                            if (channelEntity.getChannelID().equals(storeCameraChannelEntity.getChannel_id())) {
                                channelEntity.setOnLine(!storeCameraChannelEntity.getStatus().equals("0"));
                                L.i("hb-2", "通道 " + channelEntity.getChannelID() + " 状态：" + storeCameraChannelEntity.getStatus());
                            }
                        }
                    }
                }
            }
        }
        // Placeholder entries are appended after matching, so setPageData counts them but they are
        // never matched against cameras.
        if (noPublicChannel != null && noPublicChannel.size() > 0) {
            L.i("hb-4", "添加nvr公开通道");
            channelList.addAll(noPublicChannel);
        }

        setPageData(channelList);
    }

    /**
     * Builds a placeholder channel for one camera: blank ids and times, a fixed label from
     * resources, and the camera's store id and type id as text. It is online only when the camera
     * status is exactly "1".
     */
    private IStoreChannel getNvrNoPublicChannel(IStoreCamera deviceEntity) {
        IStoreChannel channelEntity = new IStoreChannel();
        channelEntity.setChannelID("");
        channelEntity.setDeviceAutoId(deviceEntity.getDeviceAutoId());
        channelEntity.setLastUpTime("");
        channelEntity.setPropertyId("");
        channelEntity.setUpLoadRate("");
        channelEntity.setAlias(mContext.getString(R.string.view_str_178));
        channelEntity.setDeviceFlag("");
        channelEntity.setIndex("");
        channelEntity.setStoreId(deviceEntity.getStoreId());
        channelEntity.setDeviceType(deviceEntity.getTypeId() + "");
        channelEntity.setOnLine(deviceEntity.getStatus().equals("1"));
        return channelEntity;
    }


    private void queryIndexHeader() {
        // new Handler() attaches to the calling thread's Looper, so readStoreList runs on that
        // thread after 1000 ms; each call schedules its own independent read.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                readStoreList();
            }
        }, 1000);
    }

    private void setDeviceAndShareDeviceNum(int storeNum, int onLineStoreNum, int cameraNum, int onLineCameraNum) {
        mTvStoreNumber.setText("" + storeNum);
        // The rate is rounded to a whole percent; e.g. 3 of 4 online gives 3*100f/4 = 75.0,
        // formatted as "75" and shown as "75%". A zero total shows "0%" instead of dividing.
        mTvStoreRate.setText(mContext.getString(R.string.anyan13, (storeNum != 0 ? ("" + String.format("%.0f", onLineStoreNum * 100f / storeNum)) : storeNum + "") + "%"));
        mTvMonitorNumber.setText(cameraNum + "");
        mTvMonitorRate.setText(mContext.getString(R.string.anyan13,   (cameraNum != 0 ? ("" + String.format("%.0f", onLineCameraNum * 100f / cameraNum)) : cameraNum  + "") + "%"));
    }

    private void setPageData(List<IStoreChannel> list) {
        List<IStoreChannel> allDevice  = new ArrayList();
        List<IStoreChannel> allStoreChannel = new ArrayList();
        List<IStoreChannel> onlineStoreChannel = new ArrayList();
        List<IStoreChannel> onlineDeviceChannel = new ArrayList();

        List<IStoreChannel> storeChannelEntities = list;
        // Splits channels by their device flag: flagged ones feed the camera totals, the rest feed
        // the store totals, and each group keeps an online subset.
        for (IStoreChannel storeChannel : storeChannelEntities) {
            if (storeChannel.isDeviceFlag()) {
                allDevice.add(storeChannel);
                if (storeChannel.isOnLine()) {
                    onlineDeviceChannel.add(storeChannel);
                }

            } else {
                allStoreChannel.add(storeChannel);
                if (storeChannel.isOnLine()) {
                    onlineStoreChannel.add(storeChannel);
                }

            }


        }
        //公开的摄像头
        setDeviceAndShareDeviceNum(allStoreChannel.size(), onlineStoreChannel.size(), allDevice.size(), onlineDeviceChannel.size());

    }


    private void readStoreList() {
        // Passes this view as the callback, so the reply arrives in onStoreListSuccess or
        // onStoreListFailed.
        CStoreManager.getInstance().queryStoreListWithChannel(null, null, false, "", this);
    }

    @Override
    public void onStoreListSuccess(List<IStoreList2> list) {
        // Joins store ids with commas and drops the trailing one; e.g. ids 5 and 9 give "5,9," and
        // then "5,9". A null or empty list sends no request and leaves the labels unchanged.
        StringBuilder sb = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for (IStoreList2 entity : list) {
                sb.append(entity.getStoreId());
                sb.append(",");

            }
            requestStoreChannelList(sb.substring(0, sb.length() - 1));
        }

    }


    @Override
    public void onStoreListFailed(VolleyEntity entity) {
        // A failed store query resets all four labels to zero.
        this.setDeviceAndShareDeviceNum(0, 0, 0, 0);
    }
}
