/*
 * Shows one store's camera channels and lets the user play them, open device or NVR settings, add
 * devices and mark the store as a favourite. onCreate reads the store and an optional preloaded
 * channel list from the intent, loads the favourite state, resolves the address and decides
 * whether the add-device button shows. The first window focus starts a pull refresh, which either
 * asks only for camera status or reloads the channel list. A channel list is passed through a
 * phone-camera lookup, then a camera-status request whose reply is merged in before the adapter is
 * updated and snapshots are requested. Child screens return through onActivityResult, which
 * reloads and records mResultCode so back() can report a change.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.phonelive.http.entity.PhoneListEntity;
import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveListCallback;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreCollectStateCallback;
import com.dramerio.model.store.model.interf.IStoreDefaultCallback;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.DeviceImgEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.DistrictResponse;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.RefreshMyDeviceBean;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.adapter.StoreDetailNewAdapter;
import com.dramerio.view.itemview.StoreDetailNewHeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreDetailNewActivity extends BaseViewStubActivity implements IStoreCameraCallback<List<IStoreCamera>>, IStoreChannelCallback<List<IStoreChannel>>, StoreDetailNewAdapter.OnClickChannelListener, IStoreCollectStateCallback<String>, View.OnClickListener, PullToRefreshListView.OnRefreshListener {
    //收藏
    private boolean mIsCollect = false;
    /**
     * Lets onWindowFocusChanged start the automatic refresh only on the first focus gain.
     */
    private boolean mIsFirst = true;
    private StoreDetailNewAdapter mDetailAdapter;
    private TextView mTvBack, mTvCollect, mTvDevices, mTvTitle;
    /**
     * Index 0 is the favourite icon and index 1 the non-favourite icon; every place that picks one
     * relies on this order.
     */
    private Drawable[] mDrawables;
    private PullToRefreshListView mRefreshListView;
    /**
     * Static, so its value is shared by every instance of this activity and stays set after it
     * finishes.
     */
    public static String mStoreID;
    private String mStoreName;
    private String mStoreProv;
    private String mStoreCity;
    private String mStoreArea;
    private String mStoreAddress;
    private String mStoreDetailsAddress;
    public static final String EXTRA_PROV = "extra_prov";
    public static final String EXTRA_CITY = "extra_city";
    public static final String EXTRA_AREA = "extra_area";
    public static final String EXTRA_ADDRESS = "extra_address";
    private StoreDetailNewHeaderView mHeaderView;
    /**
     * True only for the duration of a pull refresh's call into requestStoreChannelList, so that
     * call skips the full-screen loading view.
     */
    private boolean isPullRefresh;
    private List<String> phoneList;
    //设置、通道状态
    private int mResultCode = -100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initDatas, which writes the title view and the header's
        // address, and fillAdapter must run before registListener and the permission check, which
        // both use mDetailAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail_new);
        EventBus.getDefault().register(this);


        initViews();
        initDatas();
        fillAdapter();

        registListener();
        initDeviceAddAndDeviceSetByPermission();

    }


    private void initDeviceAddAndDeviceSetByPermission() {
        // Visibility is granted in two stages: the store must be in the store list returned for
        // this store id, and the user must then pass the function check; an empty or null list or
        // a failed check both end in false.
        CStoreManager.getInstance().deliveryStoreListHasPermission(mStoreID, new IStoreCallback<List<IStoreList>>() {
            @Override
            public void onDeliveryStoreList(List<IStoreList> iStoreLists) {
                if (null != iStoreLists && iStoreLists.size() > 0) {
                    CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {
                        @Override
                        public void onPermissionResult(Boolean aBoolean) {
                            if (aBoolean) {
                                initDeviceAddAndDeviceSetByPermission(true);
                            } else {
                                initDeviceAddAndDeviceSetByPermission(false);
                            }
                        }
                    });
                } else {
                    initDeviceAddAndDeviceSetByPermission(false);
                }
            }
        });
    }

    /**
     * Shows or hides the add-device button and passes the same flag to the adapter, so
     * mDetailAdapter must already exist when a permission result arrives.
     */
    private void initDeviceAddAndDeviceSetByPermission(boolean hasPermission) {
        if (hasPermission) {
            mTvDevices.setVisibility(View.VISIBLE);
        } else {
            mTvDevices.setVisibility(View.GONE);
        }
        mDetailAdapter.setmHasPermission(hasPermission);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Deferred to the first focus gain rather than onCreate; the flag is cleared right after
        // so later focus changes do not refresh again.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
            mIsFirst = false;
        }
    }


    private void initViews() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_channel_list);
        // Only the first flag is true, so only one pull direction is enabled; onLoadMore is left
        // empty.
        mRefreshListView.setCanPullUpAndDowm(true, false);
        mTvBack = (TextView) findViewById(R.id.tv_store_detail_back);
        mTvCollect = (TextView) findViewById(R.id.tv_store_detail_collect);
        mTvDevices = (TextView) findViewById(R.id.tv_store_detail_device);
        mTvTitle = (TextView) findViewById(R.id.tv_store_detail_name);
        // Hidden until initDeviceAddAndDeviceSetByPermission reports a permission result.
        mTvDevices.setVisibility(View.GONE);
        addHeaderView();

    }

    private void initDatas() {
        phoneList = getIntent().getStringArrayListExtra("morephone");
        // Requires the intent to carry extras, because getExtras() is dereferenced directly; a
        // missing or empty list switches the screen into status-only mode on the next line.
        channelList = (List<IStoreChannel>) getIntent().getExtras().getSerializable("key_is_channle_list");
        isOnlyRequestDeviceStatus = channelList == null || channelList.size() == 0;
        mStoreID = getIntent().getStringExtra("store_id");
        mStoreName = getIntent().getStringExtra("store_name");
        mStoreProv = getIntent().getStringExtra(EXTRA_PROV);
        mStoreCity = getIntent().getStringExtra(EXTRA_CITY);
        mStoreArea = getIntent().getStringExtra(EXTRA_AREA);
        mStoreAddress = getIntent().getStringExtra(EXTRA_ADDRESS);
        mTvTitle.setText(mStoreName);
        // Both drawables get bounds equal to their intrinsic size because setCompoundDrawables
        // draws nothing for a drawable without bounds.
        mDrawables = new Drawable[]{getResources().getDrawable(R.drawable.icon_store_detail_collect), getResources().getDrawable(R.drawable.icon_store_detail_uncollect)};
        for (Drawable drawable : mDrawables) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        CStoreManager.getInstance().queryStoreCollectByStoreID(mStoreID, new IStoreDefaultCallback<IStoreList>() {
            @Override
            public void onStoreDefaultSuccess(IStoreList iStoreList) {
                // Any non-null store record counts as a favourite; on failure the icon is left
                // unset.
                mIsCollect = iStoreList != null;
                mTvCollect.setCompoundDrawables(null, null, mDrawables[mIsCollect ? 0 : 1], null);
            }

            @Override
            public void onStoreDefaultFailed(VolleyEntity volleyEntity) {

            }
        });
        getProvCityAreaName();
    }

    private void getProvCityAreaName() {
        // A province value of "0" skips the district lookup, and the raw address is shown only if
        // it is non-empty.
        if ("0" .equals(mStoreProv)) {
            //为0时表示没有地址数据
            if (!TextUtils.isEmpty(mStoreAddress)) {
                mHeaderView.updateAddress(mStoreAddress);
            }
            return;
        }
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("adcode", mStoreProv);
        BaseManager.getInstance().requestDistrict(nvu, new BaseIF<DistrictResponse>() {
            @Override
            public void onSuccess(DistrictResponse response) {
                // The full address is built as province name, then the matching city name, then
                // the matching area name, then the raw address; for example names "P", "C", "A"
                // and address "X" give "PCAX". The province name is used only when the returned
                // adcode equals mStoreProv.
                if (response.getData() != null && mStoreProv.equals(response.getData().getAdcode())) {
                    mStoreDetailsAddress = response.getData().getName();
                    if (response.getData().getDistricts() != null) {
                        for (DistrictResponse.District district : response.getData().getDistricts()) {
                            if (mStoreCity.equals(district.getAdcode())) {
                                mStoreDetailsAddress += district.getName();
                                if (district.getDistricts() != null) {
                                    for (DistrictResponse.District tmpDistrict : district.getDistricts()) {
                                        if (mStoreArea.equals(tmpDistrict.getAdcode())) {
                                            mStoreDetailsAddress += tmpDistrict.getName();
                                            break;
                                        }
                                    }
                                    // This break sits inside the sub-district null check, so the
                                    // city loop stops after a matching city that has
                                    // sub-districts, whether or not an area matched.
                                    break;
                                }
                            }
                        }
                    }
                }
                mStoreDetailsAddress += mStoreAddress;
                if (!TextUtils.isEmpty(mStoreDetailsAddress)) {
                    mHeaderView.updateAddress(mStoreDetailsAddress);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On a failed lookup the raw address is shown unchanged, without province, city or
                // area names.
                if (!TextUtils.isEmpty(mStoreAddress)) {
                    mHeaderView.updateAddress(mStoreAddress);
                }
            }
        });
    }

    //填充通道列表
    private void fillAdapter() {
        mDetailAdapter = new StoreDetailNewAdapter(this, mStoreID);
        mRefreshListView.setAdapter(mDetailAdapter);
    }

    //计算设备id字符串，然后请求设备快照
    private void requestDeviceImg() {
        if (channelList != null) {
            // Ids are joined with a trailing comma, so channels with ids "a" and "b" give "a,b,",
            // and that full string is what goes into device_id.
            StringBuilder sBuilder = new StringBuilder();
            for (IStoreChannel storeChannel : channelList) {
                sBuilder.append(storeChannel.getDeviceAutoId() + ",");
            }
            try {
                // 列表为空时抛出异常，不请求快照
                sBuilder.subSequence(0, sBuilder.length() - 1).toString();
                NameValueUtils nvu = new NameValueUtils();
                nvu.put("device_id", sBuilder.toString());
                // Snapshot images reach the adapter through the DeviceImgEntity handler registered
                // with the EventBus in onCreate.
                StoreManager.getInstance().getDeviceImgList(nvu);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //请求通道列表
    private void requestStoreChannelList(String currentStoreId) {
        L.i("hb-2", "门店详情页面-当前门店id：" + currentStoreId);
        // An empty store id sends no request, and the loading view is hidden in case a caller
        // showed it.
        if (TextUtils.isEmpty(currentStoreId)) {
            hideViewStubLoading();
            return;
        }
        if (!isPullRefresh) {
            showViewStubLoading();
        }
        // The reply arrives in onStoreChannelSuccess or onStoreChannelFailed, which finish the
        // refresh and hide the loading view.
        CStoreManager.getInstance().requestStoreChannel(currentStoreId, this);

    }

    //刷新通道状态
    private void refreshChannelStatus(String currentStoreId) {
        // Status-only request; the reply goes to onStoreCameraSuccess or onStoreCameraFailed, and
        // no loading view is shown here.
        if (TextUtils.isEmpty(currentStoreId)) {
            return;
        }
        CStoreManager.getInstance().requestStoreCamera(currentStoreId, this);
    }

    private void addHeaderView() {
        mHeaderView = new StoreDetailNewHeaderView(this);
        mRefreshListView.addHeaderView(mHeaderView);
        // Keeps the store header row visible as part of the list.
        mRefreshListView.setForceShowHeadView(true);
    }

    private void registListener() {
        mDetailAdapter.setOnClickChannelListener(this);
        mTvCollect.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvDevices.setOnClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onClickChannel(final IStoreChannel iStoreChannel, boolean isPlayback) {
        // Cleared so the next camera-status pass rebuilds its set of NVR ids from scratch.
        if (null != deviceIdList) {
            deviceIdList.clear();
        }
        // A type "2" row with no channel id is one of the synthetic NVR rows built from camera
        // status; clicking it opens NVR settings instead of playback.
        if (TextUtils.isEmpty(iStoreChannel.getChannelID()) && !TextUtils.isEmpty(iStoreChannel.getDeviceType()) && "2".equals(iStoreChannel.getDeviceType())) {
            CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {
                @Override
                public void onPermissionResult(Boolean aBoolean) {
                    if (!aBoolean) {
                        Toast.makeText(StoreDetailNewActivity.this, com.dramerio.library.view.R.string.device_device_set_perssion, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent("com.dramerio.view.activity.action.DeviceNvrSetActivity");
                    intent.putExtra("store_id", mStoreID);
                    intent.putExtra("device_id", iStoreChannel.getDeviceAutoId());
                    intent.putExtra("device_sn", iStoreChannel.getDeviceSN());

                    intent = ActivityStackUtils.setPackageName(intent, StoreDetailNewActivity.this);
                    // Request code 18 is handled in onActivityResult as the NVR-settings return
                    // and reloads the channel list.
                    startActivityForResult(intent, 18);
                }
            });
        } else {
            // Playback time stays 0 when the channel has no offline time; otherwise the offline
            // time string is converted by DateUtils.
            long playbackTime = 0;
            if (!TextUtils.isEmpty(iStoreChannel.getOffLineTime())) {
                playbackTime = DateUtils.getInstance().convertoDate(iStoreChannel.getOffLineTime());
            }
            iStoreChannel.setStoreName(mStoreName);

            new StorePlayerBuilder(this)
                    .putPlayType(isPlayback ? 1 : 0)
                    .putExchangeCameraStatus(true)
                    .putPlaybackTime(playbackTime)
                    .putPlayKey(iStoreChannel)
                    .putAdminPhoneList((ArrayList<String>) phoneList).builder();
        }
    }

    @Override
    public void onClickSettings(final IStoreChannel iStoreChannel) {
        CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {

            @Override
            public void onPermissionResult(Boolean aBoolean) {
                if (!aBoolean) {
                    Toast.makeText(StoreDetailNewActivity.this, com.dramerio.library.view.R.string.device_device_set_perssion, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same rule as onClickChannel: a type "2" row without a channel id goes to NVR
                // settings, with request code 18.
                if ("2".equals(iStoreChannel.getDeviceType()) && TextUtils.isEmpty(iStoreChannel.getChannelID())) {
                    Intent intent = new Intent("com.dramerio.view.activity.action.DeviceNvrSetActivity");
                    intent.putExtra("store_id", mStoreID);
                    intent.putExtra("device_id", iStoreChannel.getDeviceAutoId());
                    intent.putExtra("device_type", iStoreChannel.getDeviceType());

                    intent = ActivityStackUtils.setPackageName(intent, StoreDetailNewActivity.this);
                    startActivityForResult(intent, 18);
                } else {
                    // For type "3" the device's phone list is fetched first; when its first entry
                    // equals this device id the channel is marked type "6" before settings open,
                    // and a failed request still opens settings with the type unchanged.
                    if (iStoreChannel.getDeviceType().equals("3")) {
                        CPhoneLiveManager.getInstance().requestPhoneList(iStoreChannel.getDeviceAutoId(), new IPhoneLiveListCallback<PhoneListEntity>() {
                            @Override
                            public void onPhoneLiveListHTTPSuccess(PhoneListEntity result) {
                                if (result.data != null && result.data.size() > 0) {
                                    L.d("fanlin", "用户手机摄像头数量为：" + result.data.size());
                                    if (iStoreChannel.getDeviceAutoId().equals(result.data.get(0))) {
                                        iStoreChannel.setDeviceType("6");
                                    }
                                }
                                startSettingActivity(iStoreChannel);
                            }

                            @Override
                            public void onPhoneLiveListHTTPFailed(VolleyEntity result) {
                                startSettingActivity(iStoreChannel);
                            }
                        });
                    } else {
                        startSettingActivity(iStoreChannel);
                    }
                }
            }
        });
    }

    /**
     * Request code 17 is handled in onActivityResult as the device-settings return and reloads the
     * channel list.
     */
    private void startSettingActivity(IStoreChannel iStoreChannel) {
        Intent intent = new Intent("com.dramerio.view.activity.action.DeviceSettingsActivity");
        intent.putExtra("store_id", mStoreID);
        intent.putExtra("device_name", iStoreChannel.getAlias());
        intent.putExtra("device_id", iStoreChannel.getDeviceAutoId());
        intent.putExtra("device_sn", iStoreChannel.getDeviceSN());
        intent.putExtra("channel_id", iStoreChannel.getChannelID());
        intent.putExtra("upload_rate", iStoreChannel.getUpLoadRate());
        intent.putExtra("device_type", iStoreChannel.getDeviceType());

        intent = ActivityStackUtils.setPackageName(intent, StoreDetailNewActivity.this);
        startActivityForResult(intent, 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("hb-4", "Constant.isPublicChannel=" + Constant.isPublicChannel);
        // Only applies in status-only mode after an OK result; isPublicChannel 3 leaves
        // status-only mode, 1 sets isRequestAll so refreshes take the full path, and 2 refreshes
        // status and returns before the request-code handling below.
        if (RESULT_OK == resultCode && isOnlyRequestDeviceStatus) {
            if (Constant.isPublicChannel == 3) {
                isOnlyRequestDeviceStatus = false;
            } else if (Constant.isPublicChannel == 2) {
                isRequestAll = false;
                refreshChannelStatus(mStoreID);
                return;
            } else if (Constant.isPublicChannel == 1) {
                isRequestAll = true;
            }
        }

        if (requestCode == 6) {
            // The channel list is reloaded 500 ms after a return with request code 6, whatever its
            // result code.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestStoreChannelList(mStoreID);
                }
            }, 500);
        } else if (requestCode == 14 && resultCode == RESULT_OK) {
            //添加设备返回
            L.i("hb-4", "添加设备");
            // After a device is added the screen leaves status-only mode, so later refreshes
            // reload the full channel list.
            isOnlyRequestDeviceStatus = false;
            // Recording RESULT_OK lets back() report to the caller that the store's devices
            // changed.
            mResultCode = RESULT_OK;
            requestStoreChannelList(mStoreID);
        } else if (requestCode == 17 && resultCode == RESULT_OK) {
            L.i("hb-4", "设备设置");
            mResultCode = RESULT_OK;
            requestStoreChannelList(mStoreID);
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            L.i("hb-4", "nvr设置");
            mResultCode = RESULT_OK;
            requestStoreChannelList(mStoreID);
        }

    }

    @Override
    public void onStoreCollectADDSuccess(String s) {
        hideViewStubLoading();
        mIsCollect = true;
        // The icon is updated only after the server confirms; the loading view shown in onClick is
        // hidden on success and on failure.
        mTvCollect.setCompoundDrawables(null, null, mDrawables[0], null);
        Toast.makeText(this, R.string.store_detail_collect_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStoreCollectADDFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.store_detail_collect_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStoreCollectDELSuccess(String s) {
        hideViewStubLoading();
        mIsCollect = false;
        mTvCollect.setCompoundDrawables(null, null, mDrawables[1], null);
        Toast.makeText(this, R.string.store_detail_uncollect_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStoreCollectDELFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.store_detail_uncollect_failed, Toast.LENGTH_LONG).show();
    }

    /**
     * setResult is called only when mResultCode is RESULT_OK; while it still holds -100 the caller
     * receives the default canceled result.
     */
    public void back() {
        if (mResultCode == RESULT_OK) {
            setResult(mResultCode);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_store_detail_back) {
            back();
        } else if (id == R.id.tv_store_detail_collect) {
            //收藏或取消收藏
            mResultCode = RESULT_OK;
            showViewStubLoading();
            // mIsCollect picks the direction: a favourite store is removed, any other store is
            // added, and the reply arrives in the collect callbacks above.
            if (mIsCollect) {
                CStoreManager.getInstance().requestStoreCollectToDEL(mStoreID, this);
            } else {
                CStoreManager.getInstance().requestStoreCollectToADD(mStoreID, this);
            }
        } else if (id == R.id.tv_store_detail_device) {
            CPermissionManager.getInstance().checkUserFunction("10001007", new IPermissionCallback<Boolean>() {

                @Override
                public void onPermissionResult(Boolean aBoolean) {
                    if (!aBoolean) {
                        Toast.makeText(StoreDetailNewActivity.this, com.dramerio.library.view.R.string.device_device_add_perssion, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent("com.dramerio.view.activity.action.DeviceEnterActivity");
                    intent.putExtra("store_id", mStoreID);
                    intent = ActivityStackUtils.setPackageName(intent, StoreDetailNewActivity.this);
                    // Request code 14 is handled in onActivityResult as the add-device return.
                    startActivityForResult(intent, 14);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through back() and consumed, so the result code is set before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // The header is refreshed on every pull, whichever request follows.
        mHeaderView.showHeaderView(this,mStoreID,mStoreName);
        // Status-only mode asks just for camera status; otherwise a full reload happens only if a
        // channel list is already held, and an empty one ends the refresh at once.
        if (isOnlyRequestDeviceStatus && !isRequestAll) {//只刷新设备状态
            refreshChannelStatus(mStoreID);
        } else {

            if (channelList == null || channelList.size() == 0) {
                mRefreshListView.refreshFinish(0);
            } else {
                // Set only around the call so requestStoreChannelList skips the full-screen
                // loading view, and reset right after the call returns.
                isPullRefresh = true;
                requestStoreChannelList(mStoreID);
                isPullRefresh = false;
            }
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {

    }

    /**
     * True when the intent brought no channel list; while isRequestAll is false, refreshes fetch
     * only camera status and NVR cameras are listed as synthetic rows.
     */
    private boolean isOnlyRequestDeviceStatus = false;
    private boolean isRequestAll = false;
    /**
     * Synthetic rows for NVR cameras, rebuilt by each camera-status reply before being shown.
     */
    private List<IStoreChannel> noPublicChannel = new ArrayList<IStoreChannel>();
    private List<IStoreChannel> channelList;
    /**
     * NVR device ids already turned into rows during one refreshDeviceStatus pass, so each NVR is
     * added only once.
     */
    private List<String> deviceIdList = new ArrayList<>();
    /**
     * Copy of the synthetic rows given to the adapter in status-only mode as an unmodifiable view.
     */
    private List<IStoreChannel> tempList = new ArrayList<>();

    @Override
    public void onStoreChannelSuccess(final List<IStoreChannel> list) {
        L.i("hb-4", "通道请求成功!");   //获取用户的手机短视频，判断是否是手机短视频设备
        // An empty or null reply clears the adapter and ends the refresh without asking for camera
        // status.
        if (list == null || list.size() == 0) {
            hideViewStubLoading();
            mRefreshListView.refreshFinish(0);
            mDetailAdapter.updateAdapter(null);
        } else {
            // The user's phone-camera ids are matched against the new channels; each id marks the
            // first channel with the same device id as type "6".
            CPhoneLiveManager.getInstance().requestPhoneList(new IPhoneLiveListCallback<PhoneListEntity>() {
                @Override
                public void onPhoneLiveListHTTPSuccess(PhoneListEntity result) {
                    if (result.data != null && result.data.size() > 0) {
                        L.d("fanlin", "用户手机摄像头数量为：" + result.data.size());
                        for (String deviceId : result.data) {
                            for (IStoreChannel iStoreChannel : list) {
                                if (iStoreChannel.getDeviceAutoId().equals(deviceId)) {
                                    iStoreChannel.setDeviceType("6");
                                    break;
                                }
                            }
                        }
                    } else {
                        L.d("fanlin", "用户手机摄像头数量为空：" + 0);
                    }
                    // The list is stored and camera status requested on both success and failure,
                    // so a failed phone lookup only skips the type "6" marking.
                    channelList = list;
                    L.i("fanlin", "请求通道状态!");
                    refreshChannelStatus(mStoreID);
                }

                @Override
                public void onPhoneLiveListHTTPFailed(VolleyEntity result) {
                    L.d("fanlin", "用户手机摄像头请求失败");
                    channelList = list;
                    L.i("fanlin", "请求通道状态!");
                    refreshChannelStatus(mStoreID);
                }
            });

        }
    }

    @Override
    public void onStoreChannelFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        mRefreshListView.refreshFinish(0);
    }

    /**
     * Builds a row for an NVR camera with empty channel id and other empty fields, the alias from
     * a string resource, and online only when the camera status equals "1".
     */
    private IStoreChannel getNvrNoPublicChannel(IStoreCamera iStoreCamera) {
        IStoreChannel channel = new IStoreChannel();

        channel.setChannelID("");

        channel.setDeviceAutoId(iStoreCamera.getDeviceAutoId());
        channel.setLastUpTime("");
        channel.setPropertyId("");
        channel.setUpLoadRate("");
        channel.setAlias(getString(com.dramerio.library.view.R.string.view_str_178));
        channel.setDeviceFlag("");
        channel.setIndex("");
        channel.setDeviceSN(iStoreCamera.getDeviceSN());
        channel.setStoreId(iStoreCamera.getStoreId());
        channel.setDeviceType("" + iStoreCamera.getTypeId());
        channel.setOnLine(iStoreCamera.getStatus().equals("1"));

        return channel;
    }
    /**
     * Same row as getNvrNoPublicChannel, except that a null camera yields a blank IStoreChannel
     * instead of throwing.
     */
    private IStoreChannel getNvrNoPublicChannelV2(IStoreCamera iStoreCamera) {
        if (null == iStoreCamera) {
            return new IStoreChannel();
        }
        IStoreChannel channel = new IStoreChannel();
        channel.setChannelID("");
        channel.setDeviceAutoId(iStoreCamera.getDeviceAutoId());
        channel.setLastUpTime("");
        channel.setPropertyId("");
        channel.setUpLoadRate("");
        channel.setAlias(getString(com.dramerio.library.view.R.string.view_str_178));
        channel.setDeviceFlag("");
        channel.setIndex("");
        channel.setDeviceSN(iStoreCamera.getDeviceSN());
        channel.setStoreId(iStoreCamera.getStoreId());
        channel.setDeviceType("" + iStoreCamera.getTypeId());
        channel.setOnLine(iStoreCamera.getStatus().equals("1"));

        return channel;
    }
    private void refreshDeviceStatus(List<IStoreCamera> list) {
        if (noPublicChannel != null) {
            noPublicChannel.clear();
        }
        if (deviceIdList != null) {
            deviceIdList.clear();
        }

        //刷新设备状态
        if (channelList != null && channelList.size() > 0 && list != null && list.size() > 0) {

            for (IStoreChannel channel : channelList) { //所有已添加channel
                for (IStoreCamera iStoreCamera : list) { //返回列表
                    if (String.valueOf(iStoreCamera.getTypeId()).equals("2")) { //nvr 设备，每台只加入一次
                        if (!deviceIdList.contains(iStoreCamera.getDeviceAutoId())) {
                            deviceIdList.add(iStoreCamera.getDeviceAutoId());
                            IStoreChannel ch = getNvrNoPublicChannel(iStoreCamera);
                            noPublicChannel.add(ch);
                        }
                    }
                    // A channel and camera match on device id; the camera's offline time is
                    // copied, then any channel entry with the same channel id sets online unless
                    // its status is "0".
                    if (!TextUtils.isEmpty(channel.getDeviceAutoId()) && !TextUtils.isEmpty(iStoreCamera.getDeviceAutoId())) {
                        if (channel.getDeviceAutoId().equals(iStoreCamera.getDeviceAutoId())) {
                            channel.setOffLineTime(iStoreCamera.getOffLineTime());
                            for (StoreCameraEntity.StoreCameraChannel storeCameraChannel : iStoreCamera.getChannel()) {
                                if (channel.getChannelID().equals(storeCameraChannel.getChannel_id())) {
                                    channel.setOnLine(!storeCameraChannel.getStatus().equals("0"));
                                    L.i("hb-2", "通道 " + channel.getChannelID() + " 状态：" + storeCameraChannel.getStatus());
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onStoreCameraSuccess(List<IStoreCamera> list) {
        // The pull refresh is finished first, on every path through this method.
        mRefreshListView.refreshFinish(0);
        L.i("hb-4", "通道状态请求成功!");
        if (isOnlyRequestDeviceStatus && !isRequestAll) {

            L.i("hb-4", "555");
            // Status-only mode shows the synthetic NVR rows only when the first returned camera is
            // type "2"; otherwise it falls through to the merge below, which changes nothing while
            // no channel list is held.
            if (list != null && list.size() > 0 && list.get(0) != null &&
                    !TextUtils.isEmpty("" + list.get(0).getTypeId()) && String.valueOf(list.get(0).getTypeId()).equals("2")) {


                L.i("hb-4", "未公开nvr通道:" + list.size() + " 个");

                noPublicChannel.clear();
                tempList.clear();
                for (IStoreCamera c : list) {
                    noPublicChannel.add(getNvrNoPublicChannelV2(c));
                }
                tempList.addAll(noPublicChannel);

                // The adapter also receives the status-only flag so it can treat these rows as NVR
                // entries.
                mDetailAdapter.updateAdapter(Collections.unmodifiableList(tempList));
                mDetailAdapter.setRequestDeviceStatus(isOnlyRequestDeviceStatus);

                return;
            }
        }

        hideViewStubLoading();
        refreshDeviceStatus(list);
        L.i("hb-4", "通道刷新成功");
        if (noPublicChannel != null && noPublicChannel.size() > 0) {
            L.i("hb-4", "添加nvr公开通道");
            // Synthetic NVR rows are appended after the real channels, so they appear at the end
            // of the list.
            channelList.addAll(noPublicChannel);
        } else {
            L.i("hb-4", "noPublicChannel==null ");
        }

        if (channelList != null && channelList.size() > 0) {
            // Snapshots are requested only after the adapter holds the merged list.
            mDetailAdapter.updateAdapter(Collections.unmodifiableList(channelList));
            requestDeviceImg();
        }
    }

    @Override
    public void onStoreCameraFailed(VolleyEntity volleyEntity) {
        // Both the pull refresh and the full-screen loading view are ended so the screen is not
        // left waiting.
        mRefreshListView.refreshFinish(0);
        hideViewStubLoading();
    }

    /**
     * Called through the EventBus registration from onCreate; only successful snapshot results
     * reach the adapter.
     */
    public void onEventMainThread(DeviceImgEntity entity) {
        if (null != entity && entity.isSuccess) {
            mDetailAdapter.updateDeviceImg(entity.data);
        }
    }

    /**
     * Receives RefreshMyDeviceBean events and takes no action.
     */
    public void onEventMainThread(final RefreshMyDeviceBean bean) {
    }

}
