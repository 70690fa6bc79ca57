/*
 * Shows the channels of one store in a pull-to-refresh list, in one of three modes set by the
 * arguments: every channel, only shared ones, or only non-shared ones. A refresh fetches the
 * store's channels, then its cameras. refreshDeviceStatus copies camera state onto the channels
 * and appends one entry per distinct type-2 camera, and the mode filter then fills deviceList for
 * the adapter. Beside each request, waitSMSHandler runs a one-second countdown that closes the
 * pull indicator as failed if no answer arrives in time. Taps open playback or a settings screen,
 * settings results reload the list, and EventBus events start a refresh in the matching mode.
 */
package com.dramerio.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.RefreshMyDeviceBean;
import com.dramerio.model.thridpart.module.bean.RefreshShareDeviceBean;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.NoDeviceView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.adapter.StoreDetailNewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情 fragment
 */

public class MyDeviceListFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener,StoreDetailNewAdapter.OnClickChannelListener {

    /**
     * Mode flags read from the arguments: with mIsAnyanFragment set, every channel is listed and
     * mIsShareFragment plays no part in filtering; otherwise mIsShareFragment chooses between
     * shared-only and non-shared-only.
     */
    boolean mIsAnyanFragment,mIsShareFragment; //安眼fragment, 共享设备fragment
    private PullToRefreshListView mRefreshListView;
    private StoreDetailNewAdapter mDetailAdapter;
    private String mStoreID;
    private String mStoreName;
    /**
     * True until the first onRefresh; initData starts the automatic refresh only while it is still
     * true, so a later initData call does not refresh again.
     */
    private boolean mIsFirst = true;
    private final int REFRESH_MYLIST = 0x1000;//刷新我的设备列表
    private final int REFRESH_SHARELIST = 0x1001;//刷新共享设备列表
    /**
     * Number of one-second ticks the timeout countdown allows; waitTime counts down from it, one
     * step per message 1.
     */
    private final int WAIT_INT = 15;
    private int waitTime = WAIT_INT;
    private HomeTabStoreNewFragment_Anyan.AddDeviceCallBack addDeviceCallBack;
    /**
     * Set by the RefreshShareDeviceBean event and consumed by the next onRefresh, which then
     * delays the reload by 4000 ms instead of requesting at once.
     */
    private boolean mIsAddShareDevice = false;//是否添加了共享设备

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the store id, the store name and both mode flags; missing keys fall back to empty
        // strings and false.
        MyDeviceListFragmentBundle bundle = new MyDeviceListFragmentBundle(getArguments());
        mStoreID = bundle.mStoreID;
        mStoreName = bundle.mStoreName;
        mIsShareFragment = bundle.mIsShareFragment;
        mIsAnyanFragment = bundle.mIsAnyanFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_devicelist;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Paired with the unregister in onDestroy; the onEventMainThread methods below receive
        // events only between the two calls.
        EventBus.getDefault().register(this);
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.ptrlv_channel_list);
        mRefreshListView.setCanPullUpAndDowm(true, false);
        // The adapter must exist before registListener and the permission check, since both call
        // into mDetailAdapter.
        fillAdapter();
        registListener();
        initDeviceAddAndDeviceSetByPermission();
    }

    /**
     * Switches the fragment to another store and starts a refresh through the list view, which
     * ends in onRefresh.
     */
    public void updateList(final String mStoreID, String mStoreName){
        this.mStoreID = mStoreID;
        this.mStoreName = mStoreName;
        mRefreshListView.autoRefresh();
    }

    /**
     * Decides whether the adapter offers device add and settings. A null or empty permitted store
     * list for mStoreID turns them off; otherwise the result of the function permission check
     * decides.
     */
    private void initDeviceAddAndDeviceSetByPermission() {
        CStoreManager.getInstance().deliveryStoreListHasPermission(mStoreID, new IStoreCallback<List<IStoreList>>() {
            @Override
            public void onDeliveryStoreList(List<IStoreList> entity) {
                if(null == entity || entity.size() <= 0){
                    initDeviceAddAndDeviceSetByPermission(false);
                }else{
                    CPermissionManager.getInstance().checkUserFunction("10001007",new IPermissionCallback<Boolean>() {
                        @Override
                        public void onPermissionResult(Boolean result) {
                            if(result) {
                                initDeviceAddAndDeviceSetByPermission(true);
                            }else {
                                initDeviceAddAndDeviceSetByPermission(false);
                            }
                        }
                    });
                }
            }
        });
    }

    private void initDeviceAddAndDeviceSetByPermission(boolean isShow){
        mDetailAdapter.setmHasPermission(isShow);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void fillAdapter() {
        mDetailAdapter = new StoreDetailNewAdapter(getActivity(), mStoreID);
        mRefreshListView.setAdapter(mDetailAdapter);
    }

    private void registListener() {
        mDetailAdapter.setOnClickChannelListener(this);
        mRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        L.d("fanlin","刷新设备列表 mIsAddShareDevice="+mIsAddShareDevice);
        if (mIsFirst) {
            mIsFirst = false;
        }
        // A share-device event sets this flag, and it is cleared here so that only one refresh is
        // delayed. REFRESH_SHARELIST then reaches requestStoreChannelList through waitSMSHandler 4
        // seconds later.
        if(mIsAddShareDevice){
            mIsAddShareDevice = false;
            waitSMSHandler.sendEmptyMessageDelayed(REFRESH_SHARELIST,4000);
        }else {
            requestStoreChannelList();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {

    }

    /**
     * Starts the two-step load: channels first, then cameras in requestStoreCamera; a failure in
     * either step closes the refresh as failed. It also resets waitTime, so a countdown left from
     * an earlier request does not carry over.
     */
    public void requestStoreChannelList(){
        waitTime = WAIT_INT;
        // Removing any pending tick before sending a new one keeps a single countdown chain;
        // message 1 lands in the handler's default branch.
        waitSMSHandler.removeMessages(1);
        waitSMSHandler.sendEmptyMessage(1);
        L.i("hb-2-volley", "门店详情页面-当前门店id：" + mStoreID);
        CStoreManager.getInstance().requestStoreChannel(mStoreID, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> iStorechannels) {
                // channelList is emptied on every success, which also drops the NVR entries
                // appended by the previous refreshDeviceStatus, so they do not pile up. A null
                // result leaves the list empty.
                channelList.clear();
                if(null!=iStorechannels && iStorechannels.size()>=0){
                    L.i("fanlin", "获取门店设备列表数："+iStorechannels.size());
                    channelList.addAll(iStorechannels);
                }
                // The camera request starts only after channelList holds the new channels, because
                // refreshDeviceStatus matches cameras against it.
                requestStoreCamera();
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                refreshFinishFail();
            }
        });
    }

    private void requestStoreCamera(){
        CStoreManager.getInstance().requestStoreCamera(mStoreID, new IStoreCameraCallback<List<IStoreCamera>>() {
            @Override
            public void onStoreCameraSuccess(List<IStoreCamera> iStorecameras) {
                // Must run before the filter loop, so that the appended NVR entries and the
                // updated online state reach deviceList.
                refreshDeviceStatus(iStorecameras);
                deviceList.clear();
                // Filters by mode. For example, with mIsAnyanFragment false and mIsShareFragment
                // true, a channel whose isDeviceFlag() is false is skipped and one whose flag is
                // true is shown.
                for(IStoreChannel storeChannel : channelList){
                    if(mIsAnyanFragment){//安眼fragment
                        deviceList.add(storeChannel);
                    }else {//我的Fragment ,我的展示页面
                        if(mIsShareFragment) {
                            if(storeChannel.isDeviceFlag()){//共享设备的列表
                                deviceList.add(storeChannel);
                            }
                        }else {
                            if(!storeChannel.isDeviceFlag()){//剔除共享设备的列表
                                deviceList.add(storeChannel);
                            }
                        }
                    }
                }
                L.i("fanlin","匹配门店设备列表数："+deviceList.size()+",安眼Fragment="+mIsAnyanFragment+",共享Fragment="+mIsShareFragment);
                mDetailAdapter.updateAdapter(deviceList);
                // Closing the refresh here also cancels the timeout countdown.
                refreshFinishSuccess();
            }

            @Override
            public void onStoreCameraFailed(VolleyEntity volleyEntity) {
                refreshFinishFail();
            }
        });
    }

    /**
     * Returns true only when deviceAutoId is non-empty and some entry in deviceList carries the
     * same id. Entries with an empty id are skipped, and an empty argument gives false.
     */
    private boolean hasDevice(String deviceAutoId) {
        if(!TextUtils.isEmpty(deviceAutoId)) {
            for (IStoreChannel channel : deviceList) {
                if (TextUtils.isEmpty(channel.getDeviceAutoId())) continue;
                if (deviceAutoId.equals(channel.getDeviceAutoId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * channelList holds the raw channels plus the appended NVR entries; deviceList is its
     * mode-filtered copy, which the adapter, setEmptyImage and hasDevice read.
     */
    private List<IStoreChannel> channelList = new ArrayList<>();
    List<IStoreChannel> deviceList = new ArrayList<>();
    /**
     * Working lists of refreshDeviceStatus: the NVR entries built in one pass, and the device ids
     * that already have an entry, which keep it to one entry per device.
     */
    private List<IStoreChannel> noPublicChannel=new ArrayList<>();
    private List<String> deviceIdList=new ArrayList<>();
    /**
     * Updates channelList in place from the camera list. Each camera whose type id is 2 yields one
     * NVR entry per distinct deviceAutoId. When a camera and a channel share the same non-empty
     * deviceAutoId, the channel takes the camera's offline time and serial number, and the
     * camera's channel record with the same channel id sets the online state.
     */
    private void refreshDeviceStatus(List<IStoreCamera> data) {
        //        1.先清空
        if(noPublicChannel!=null){
            noPublicChannel.clear();
        }
        if(deviceIdList!=null){
            deviceIdList.clear();
        }
        //        2.匹配设备状态
        if (null != channelList && channelList.size() > 0 && data!=null && data.size()>0) {
            for (IStoreChannel channel : channelList) {
                for (IStoreCamera camera : data) {
                    if(String.valueOf(camera.getTypeId()).equals("2")){
                        if(!deviceIdList.contains(camera.getDeviceAutoId())){
                            deviceIdList.add(camera.getDeviceAutoId());
                            noPublicChannel.add(getNvrNoPublicChannel(camera));
                        }
                    }
                    if (TextUtils.isEmpty(channel.getDeviceAutoId()) || TextUtils.isEmpty(camera.getDeviceAutoId()))
                        continue;
                    if (channel.getDeviceAutoId().equals(camera.getDeviceAutoId())) {
                        channel.setOffLineTime(camera.getOffLineTime());
                        channel.setDeviceSN(camera.getDeviceSN());
                        for (StoreCameraEntity.StoreCameraChannel cameraChannnel : camera.getChannel()) {
                            if (channel.getChannelID().equals(cameraChannnel.getChannel_id())) {
                                // Any status other than "0" counts as online; a channel with no
                                // matching camera channel keeps its previous state.
                                channel.setOnLine(!cameraChannnel.getStatus().equals("0"));
                                L.i("hb-2", "通道 " + channel.getChannelID() + " 状态：" + cameraChannnel.getStatus());
                            }
                        }
                    }
                }
            }
        } else if ((null == channelList || channelList.size() == 0) && data != null && data.size() > 0) { // 没有通道时只收集nvr设备
            for (IStoreCamera camera : data) {
                if(String.valueOf(camera.getTypeId()).equals("2")){
                    if(!deviceIdList.contains(camera.getDeviceAutoId())){
                        deviceIdList.add(camera.getDeviceAutoId());
                        noPublicChannel.add(getNvrNoPublicChannel(camera));
                    }
                }
            }
        }
        //        3.添加公开的nvr
        if (null != noPublicChannel && noPublicChannel.size() > 0) {
            L.i("hb-4", "添加nvr公开通道");
            channelList.addAll(noPublicChannel);
        }
    }

    //返回nvr设备(要展示)
    private IStoreChannel getNvrNoPublicChannel(IStoreCamera camera){
        // Builds a device-level entry. The empty channel id together with device type "2" is what
        // onClickChannel and onClickSettings check to treat an item as an NVR rather than a
        // channel.
        IStoreChannel nvrChannel = new IStoreChannel();
        nvrChannel.setChannelID("");
        nvrChannel.setDeviceAutoId(camera.getDeviceAutoId());
        nvrChannel.setLastUpTime("");
        nvrChannel.setPropertyId("");
        nvrChannel.setUpLoadRate("");
        nvrChannel.setAlias(getString(R.string.view_str_178));
        nvrChannel.setDeviceFlag("");
        nvrChannel.setIndex("");
        nvrChannel.setStoreId(camera.getStoreId());
        nvrChannel.setDeviceType(camera.getTypeId()+"");
        // Unlike channels, where anything but "0" is online, an NVR entry is online only when the
        // camera status is exactly "1".
        nvrChannel.setOnLine(camera.getStatus().equals("1"));
        nvrChannel.setOffLineTime(camera.getOffLineTime());
        nvrChannel.setDeviceSN(camera.getDeviceSN());
        return nvrChannel;
    }

    //region 刷新设备列表功能!!!
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Cancels the countdown and any delayed reload, so none of them reaches the list after the
        // fragment is destroyed.
        waitSMSHandler.removeMessages(1);
        waitSMSHandler.removeMessages(REFRESH_SHARELIST);
        waitSMSHandler.removeMessages(REFRESH_MYLIST);
    }

    /**
     * Serves two jobs: REFRESH_MYLIST and REFRESH_SHARELIST trigger a reload, and any other
     * message, here 1, is a timeout tick.
     */
    private Handler waitSMSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REFRESH_MYLIST:
                case REFRESH_SHARELIST:
                    requestStoreChannelList();
                    break;
                default:
                    // Worked example: requestStoreChannelList sets waitTime to 15 and sends a tick
                    // at once, which brings it to 14. Each later tick comes 1 s after the previous
                    // one, so the 15th tick, about 14 s after the request, reaches 0 and closes
                    // the refresh as failed, unless a success or failure has removed the ticks
                    // first.
                    waitTime--;
                    if (waitTime <= 0) {
                        waitTime = WAIT_INT;
                        refreshFinishFail();
                    } else {
                        waitSMSHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Success path: the empty-state check, then refreshFinish(0), then the countdown is cancelled
     * so it cannot later report a failure.
     */
    private void refreshFinishSuccess() {
        setEmptyImage();
        mRefreshListView.refreshFinish(0);
        waitSMSHandler.removeMessages(1);
    }

    /**
     * Fills the empty state only when deviceList is empty, the fragment is attached and
     * mIsAnyanFragment is false. Shared mode only sets a text; the other mode also shows the
     * add-device view.
     */
    private void setEmptyImage(){
        if (null != deviceList && deviceList.size() > 0) return;

        if (null == getActivity()) return;
        if(mIsAnyanFragment) return;//不展示安眼的数据
        NoAvailableView noAvailableView = mRefreshListView.getmNoAvailableView();
        if(mIsShareFragment) {//自己获取的可用共享设备
            if (null == noAvailableView) return;
            noAvailableView.setNoneText(getString(R.string.anyan16), "");
        }else{
            if (null != noAvailableView) {
                noAvailableView.setNoneText(getString(R.string.anyan19), "");
            }
            NoDeviceView noDeviceView = mRefreshListView.getmNoDeviceView();
            if (null == noDeviceView) return;
            noDeviceView.setVisibility(View.VISIBLE);
            noDeviceView.setListener(new NoDeviceView.OnListener() {
                @Override
                public void onClickAdd(View v) {
                    L.d("fanlin","点击了添加设备的按钮");
                    // addDeviceCallBack is assigned only through setAddDeviceCallBack, which must
                    // run before this button can be tapped.
                    addDeviceCallBack.addDevice();
                }
            });
        }

    }

    /**
     * Failure path, used by both request failures and the countdown; it passes 1 instead of 0 to
     * refreshFinish and stops further ticks.
     */
    private void refreshFinishFail() {
        setEmptyImage();
        mRefreshListView.refreshFinish(1);
        waitSMSHandler.removeMessages(1);
    }
    //endregion

    //region 设备列表,item部分点击处理!!!

    @Override
    public void onClickChannel(final IStoreChannel storeChannel, boolean isOnline) {
        // deviceIdList is shared with refreshDeviceStatus, which clears it again at its own start,
        // so its next pass is unaffected.
        if(deviceIdList!=null){
            deviceIdList.clear();
        }
        // An NVR entry (empty channel id, type "2") has nothing to play, so a tap opens the NVR
        // settings screen after the permission check. It uses request code 18, so a RESULT_OK
        // reloads the list.
        if(TextUtils.isEmpty(storeChannel.getChannelID()) && !TextUtils.isEmpty(storeChannel.getDeviceType()) && "2".equals(storeChannel.getDeviceType())){
            CPermissionManager.getInstance().checkUserFunction("10001007",new IPermissionCallback<Boolean>() {
                @Override
                public void onPermissionResult(Boolean result) {
                    if(result) {
                        Intent intent = new Intent("com.dramerio.view.activity.action.DeviceNvrSetActivity");
                        intent.putExtra("store_id", mStoreID);
                        intent.putExtra("device_id", storeChannel.getDeviceAutoId());
                        startActivityForResult(ActivityStackUtils.setPackageName(intent,getActivity()), 18);
                    }else{
                        Toast.makeText(getActivity(),R.string.device_device_set_perssion,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            // Playback starts from the time the channel went offline, converted by DateUtils; with
            // no offline time the start is 0.
            long curTime;
            if(!TextUtils.isEmpty(storeChannel.getOffLineTime())){
                curTime = DateUtils.getInstance().convertoDate(storeChannel.getOffLineTime());
            } else
                curTime = 0;

            storeChannel.setStoreName(mStoreName);
            StorePlayerBuilder builder = new StorePlayerBuilder(getActivity());
            // Play type is 1 for an online channel and 0 otherwise. The store name is set on the
            // channel first, so it travels with the play key.
            builder.putPlayType(isOnline ? 1 : 0).putPlaybackTime(curTime).putPlayKey(storeChannel).builder();
        }
    }

    @Override
    public void onClickSettings(final IStoreChannel storeChannel) {
        // Read before the asynchronous permission check and made final so the callback can use it.
        final boolean isVirtual = storeChannel.isDeviceFlag();
        L.d("fanlin","是否虚拟设备|共享设备："+isVirtual);
        CPermissionManager.getInstance().checkUserFunction("10001007",new IPermissionCallback<Boolean>() {
            @Override
            public void onPermissionResult(Boolean result) {
                if(result) {
                    // Same NVR test as in onClickChannel. NVR settings use request code 18 and
                    // channel settings use 17, and onActivityResult reloads on RESULT_OK for both.
                    if ("2".equals(storeChannel.getDeviceType()) && TextUtils.isEmpty(storeChannel.getChannelID())) {
                        Intent intent = new Intent("com.dramerio.view.activity.action.DeviceNvrSetActivity");
                        intent.putExtra("store_id", mStoreID);
                        intent.putExtra("device_id", storeChannel.getDeviceAutoId());
                        // The unfiltered list mixes both kinds and needs each item's own shared
                        // flag; a filtered list holds one kind only, so the fragment's mode is
                        // passed instead.
                        if(mIsAnyanFragment) {//安眼fragment
                            intent.putExtra("key_is_share_device", isVirtual);
                        }else {//我的fragment
                            intent.putExtra("key_is_share_device", mIsShareFragment);
                        }
                        intent.putExtra("device_type",storeChannel.getDeviceType());
                        startActivityForResult(ActivityStackUtils.setPackageName(intent,getActivity()), 18);
                    } else {
                        Intent intent = new Intent("com.dramerio.view.activity.action.DeviceSettingsActivity");
                        intent.putExtra("store_id", mStoreID);
                        intent.putExtra("device_name", storeChannel.getAlias());
                        intent.putExtra("device_id", storeChannel.getDeviceAutoId());
                        intent.putExtra("device_sn", storeChannel.getDeviceSN());
                        intent.putExtra("channel_id", storeChannel.getChannelID());
                        intent.putExtra("upload_rate", "" + storeChannel.getUpLoadRate());
                        if(mIsAnyanFragment){//安眼fragment
                            intent.putExtra("key_is_share_device", isVirtual);
                        }else {//我的fragment
                            intent.putExtra("key_is_share_device", mIsShareFragment);
                        }
                        intent.putExtra("device_type",storeChannel.getDeviceType());
                        startActivityForResult(ActivityStackUtils.setPackageName(intent,getActivity()), 17);
                    }
                }else{
                    Toast.makeText(getActivity(),R.string.device_device_set_perssion,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //endregion

    //region 处理回调

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 6 only redraws the existing rows after 500 ms, without a new request.
            case 6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDetailAdapter.notifyDataSetChanged();
                    }
                }, 500);
                break;
            case 17:
            case 18:
                // Only an OK result from either settings screen reloads. This calls
                // requestStoreChannelList directly, so the countdown runs without a pull gesture.
                if(Activity.RESULT_OK == resultCode){
                    requestStoreChannelList();
                }
                break;
        }
    }

    public HomeTabStoreNewFragment_Anyan.AddDeviceCallBack getAddDeviceCallBack() {
        return addDeviceCallBack;
    }

    public void setAddDeviceCallBack(HomeTabStoreNewFragment_Anyan.AddDeviceCallBack addDeviceCallBack) {
        this.addDeviceCallBack = addDeviceCallBack;

    }

    //endregion

    //region 事件处理
    public void onEventMainThread(RefreshMyDeviceBean event) {
        // Each event type refreshes only fragments of its mode: this one the non-shared modes,
        // including mIsAnyanFragment; the next one only the shared mode.
        if(null!=event && event.isSuccess && !mIsShareFragment) {
            L.i("fanlin", "刷新我的设备列表");
            mRefreshListView.autoRefresh();
        }
    }

    public void onEventMainThread(RefreshShareDeviceBean event) {
        if(null!=event && event.isSuccess && mIsShareFragment) {
            L.i("fanlin", "刷新共享设备列表");
            // Set before autoRefresh, so the onRefresh that follows delays its reload by 4
            // seconds.
            mIsAddShareDevice = true;
            mRefreshListView.autoRefresh();
        }
    }
    //endregion

}
