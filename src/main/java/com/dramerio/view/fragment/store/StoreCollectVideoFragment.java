/*
 * Shows the user's favourite stores with their camera channels, page by page, and can filter them
 * to all, online or offline stores. setLayers rebuilds the store list from the local favourites
 * database and requests channels for the first ten ids. When a scroll comes to rest, the next ids
 * are requested, starting at the first visible position. Each batch goes through
 * requestStoreChannelList, then an optional phone-list lookup, refreshChannelStatus,
 * refreshDeviceStatus and setStoreChannelList, which attaches the channels to store beans and
 * renders the adapter. allStoreIdList, hasRequestStoreIdList, mStatus and the radio buttons are
 * shared by every step, so a filter change clears the requested ids and the channel lists and
 * starts again at page one.
 */
package com.dramerio.view.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.phonelive.http.entity.PhoneListEntity;
import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveListCallback;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.http.IStoreInfoDao;
import com.dramerio.model.store.http.IStoreInfoImpl;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.http.bean.StoreOnLineRateEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreResponse;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HotZoneDeviceUtils;
import com.dramerio.model.util.NumComparator;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.activity.PlayerFourActivity;
import com.dramerio.view.activity.StoreDataSurveyActivity;
import com.dramerio.view.adapter.store.StoreCollectVideoAdapter;
import com.dramerio.view.adapter.store.listener.NotifyDataListener;
import com.dramerio.view.adapter.store.listener.OnStoreVideoItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the adapter's row listener, the click listener for the three radio buttons and the
 * adapter's row-count listener. It also receives StoreOnLineRateEntity events through the EventBus
 * registration made in initData.
 */
public class StoreCollectVideoFragment extends BaseStoreFragment implements OnStoreVideoItemClickListener, View.OnClickListener, NotifyDataListener {

    /**
     * Ids of the current view in display order: all favourites while rbAll is checked, otherwise
     * the filtered mTemps. getRequestFirstPageStoreList rebuilds it and the scroll listener slices
     * it.
     */
    private ArrayList<String> allStoreIdList = new ArrayList<>();//所有门店id
    /**
     * Ids whose channels were already requested, so that scrolling back over a store does not
     * request it again. Every filter change clears it, so the first page is fetched again.
     */
    private ArrayList<String> hasRequestStoreIdList = new ArrayList<>();//已经请求过通道的门店id
    private LinearLayout list_null;
    private RecyclerView mRecyclerView;
    private StoreCollectVideoAdapter mAdapter;
    private PhoneListEntity mPhoneListEntity;
    private StoreLayer mLayer;
    /**
     * Set to 1 when the first page is built; scroll loading works from the visible position rather
     * than from this counter.
     */
    private int requestPageIndex;//当前加载的页号
    /**
     * Equals ceil(id count / PAGE_SIZE); for example 23 ids give 3. The scroll listener loads only
     * while it is above 0, so an empty list never starts a request.
     */
    private int totalPage;//总页
    private static final int PAGE_SIZE = 10;//分页加载每页10条
    private IStoreInfoDao iStoreInfoDao;
    private LinearLayoutManager mLayoutManager;
    /**
     * Favourite stores copied in setLayers; the online and offline filters pick their stores from
     * this list.
     */
    private ArrayList<StoreLayer.Data.StoresBean> mStores = new ArrayList<>();
    /**
     * The stores in mStores that the server reported for the chosen online or offline status;
     * rendered while rbAll is unchecked.
     */
    private ArrayList<StoreLayer.Data.StoresBean> mTemps = new ArrayList<>();
    /**
     * Also decides which channels refreshDeviceStatus keeps, and lets the click handlers ignore a
     * repeated click on the active filter.
     */
    private int mStatus = 1;//1全部，2在线，3离线
    private int mType = 0;
    private LinearLayout llFilter;
    private RadioButton rbAll;
    private RadioButton rbOnline;
    private RadioButton rbOffline;

    private String groupId;//门店id

    public void setGroupId(String groupId){
        this.groupId = groupId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_video_collect;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        list_null = (LinearLayout) v.findViewById(R.id.list_null);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets this fragment as its item listener, so the onCollect, onCall and
        // video-click callbacks below come from list rows.
        mAdapter = new StoreCollectVideoAdapter(getActivity(), mType, this);
        mAdapter.setStatus(mStatus);
        mAdapter.setNotifyDataListener(this);
        mRecyclerView.setAdapter(mAdapter);

        llFilter = (LinearLayout) v.findViewById(R.id.ll_filter);
        rbAll = (RadioButton) v.findViewById(R.id.rb_all);
        rbOnline = (RadioButton) v.findViewById(R.id.rb_online);
        rbOffline = (RadioButton) v.findViewById(R.id.rb_offline);
        rbAll.setOnClickListener(this);
        rbOnline.setOnClickListener(this);
        rbOffline.setOnClickListener(this);
        // setChecked does not fire the OnClickListener, so no request starts here; this only
        // matches the initial mStatus of 1.
        rbAll.setChecked(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only once scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    Log.e("benz","停止滑动");
                    int totalItemCount = recyclerView.getChildCount();//屏幕显示总数
                    // The first visible adapter position is used directly as an index into
                    // allStoreIdList; it is -1 when nothing is visible, which the check below
                    // rejects.
                    int lastVisibleItem = mLayoutManager.findFirstVisibleItemPosition();//显示第一个item的编号
                    if (mAdapter != null && totalPage > 0){
                        Log.i("benz", "总数: " + totalPage);
                        Log.i("benz", "屏幕显示总数: " + totalItemCount);
                        // Example: first visible 12 with 30 ids gives end min(22, 30) = 22, so ids
                        // 12 to 21 are requested; first visible 25 gives end 30, ids 25 to 29.
                        int totalCount = Math.min(lastVisibleItem + PAGE_SIZE, allStoreIdList.size());//本次请求的结束位置
                        // subList needs from <= to. If the first visible position is past the id
                        // count, the end is capped at the size, so the check fails and no slice is
                        // taken.
                        if (lastVisibleItem >= 0 && lastVisibleItem <= totalCount){
                            Log.i("benz", "onScrollStateChanged 请求");
                            // The batch is copied out of allStoreIdList, so later changes to that
                            // list do not affect this request. Ids already requested are
                            // dropped later in getStoreIdsNoRepeat.
                            List<String> tempList = new ArrayList<>(allStoreIdList.subList(lastVisibleItem, totalCount));
                            requestStoreChannelList(tempList);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registration is what delivers onEventMainThread; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        iStoreInfoDao = new IStoreInfoImpl();

        // When setLayers ran before the adapter existed it returned early, so the saved layer and
        // favourites list are applied here.
        if (mLayer != null){
            setLayers(mLayer, mCollectList);
        }
    }

    /**
     * Receives online-rate data through the EventBus registration, hides the loading view and
     * passes the data to the adapter.
     */
    public void onEventMainThread(StoreOnLineRateEntity entity) {
        hideViewStubLoading();
        mAdapter.render(entity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置收藏数据
     * @param layer
     * @param collect
     */
    public void setLayers(StoreLayer layer, ArrayList<String> collect){
        // Both are saved before the early return so initData can apply them later.
        mLayer = layer;
        mCollectList = collect;
        if (mLayer == null || mAdapter == null){
            return;
        }
        // Runs before the null checks below, so it expects mLayer.data and its stores list to
        // exist.
        replaceStoreData();
        if (mLayer.data != null && mLayer.data.stores != null){
            mStores.clear();
            // addAll copies bean references, so mStores, mTemps and mLayer.data.stores share the
            // same bean objects and their channelList fields.
            mStores.addAll(mLayer.data.stores);
        }
        mAdapter.render(mLayer.data, mCollectList);
        setViewStub(true);
        // Starts the channel chain for the first page of favourites.
        requestData();
    }

    /**
     * 用数据库中的收藏门店替换当前数据
     */
    private void replaceStoreData(){
        // The rebuilt beans carry no channelList, so setStoreChannelList fills each of them once
        // with freshly loaded channels.
        mLayer.data.stores.clear();//清除所有数据
        List<IStoreList> storeList = CStoreManager.getInstance().getStoreDateBase().getDBInstance().queryStoreListByCollect();//获取数据库
        for (IStoreList storeListBean : storeList){
            StoreLayer.Data.StoresBean storesBean = new StoreLayer.Data.StoresBean();
            storesBean.group_id = storeListBean.getStoreId();
            storesBean.group_name = storeListBean.getStoreName();
            storesBean.store_phone = storeListBean.getStorePhone();
            storesBean.shopowner_phone = storeListBean.getShoppownerPhone();
            storesBean.more_phone = storeListBean.getMorePhone();
            storesBean.create_time = storeListBean.getCreateTime();
            mLayer.data.stores.add(storesBean);
        }
    }

    private void requestData(){
        //请求第一页
        requestStoreChannelList(getRequestFirstPageStoreList());
    }
    /**
     * Joins the ids not yet requested with commas. Example: ["a","b","c"] with "b" already
     * requested gives "a,c". If all are requested it gives "", which makes requestStoreChannelList
     * return.
     */
    private String getStoreIdsNoRepeat(List<String> storeIds){
        StringBuilder sb = new StringBuilder();
        for (String temp : storeIds){
            if (!hasRequestStoreIdList.contains(temp)){
                sb.append(",");
                sb.append(temp);
            }
        }
        return sb.length() > 0 ? sb.substring(1) : "";
    }
    /**
     * Joins every id without filtering, so the camera status request covers the whole batch.
     * Example: ["a","b"] gives "a,b"; an empty list gives "".
     */
    private String getStoreIds(List<String> storeIds){
        StringBuilder sb = new StringBuilder();
        for (String temp : storeIds){
            sb.append(",");
            sb.append(temp);
        }
        return sb.length() > 0 ? sb.substring(1) : "";
    }

    /**
     * 获取第一页数据
     * @return
     */
    private List<String> getRequestFirstPageStoreList(){
        requestPageIndex = 1;
        List<String> storeIds = new ArrayList<>();
        // Cleared so the id list always reflects the current filter and is never appended to an
        // older one.
        allStoreIdList.clear();
        //获取所有的列表，后面不再使用
        if (rbAll.isChecked()){
            if (mLayer.data.stores != null && !mLayer.data.stores.isEmpty()){
                int size = mLayer.data.stores.size();
                for (int a = 0; a < size; a++){
                    // The first ten ids form page one, matching PAGE_SIZE.
                    if (a < 10){
                        storeIds.add(mLayer.data.stores.get(a).group_id);
                    }
                    allStoreIdList.add(mLayer.data.stores.get(a).group_id);
                }
            }
            // Example: 0 ids give totalPage 0, which turns off scroll loading.
            totalPage = (int) Math.ceil(allStoreIdList.size() * 1.0 / PAGE_SIZE);
        } else {
            if (mTemps != null && !mTemps.isEmpty()){
                int size = mTemps.size();
                for (int a = 0; a < size; a++){
                    if (a < 10){
                        storeIds.add(mTemps.get(a).group_id);
                    }
                    allStoreIdList.add(mTemps.get(a).group_id);
                }
            }
            totalPage = (int) Math.ceil(allStoreIdList.size() * 1.0 / PAGE_SIZE);
        }
        return storeIds;
    }

    private void requestStoreChannelList(final List<String> requestStoreList){
        final String storeIds = getStoreIdsNoRepeat(requestStoreList);//去重后的字段
        if (TextUtils.isEmpty(storeIds)){
            return;
        }
        // 更新热区设备
        if (!TextUtil.isEmpty(storeIds) && NewBaseApplication.getAppContext() != null) {
            HotZoneDeviceUtils.requestHotZoneDevice(NewBaseApplication.getAppContext(), storeIds, null);
        }
        //记录已请求的门店
        for (String temp : requestStoreList){
            if (!hasRequestStoreIdList.contains(temp)){
                hasRequestStoreIdList.add(temp);
            }
        }

        CStoreManager.getInstance().requestStoreChannel(storeIds, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> data) {
                PringLog.print("benz", "通道列表请求成功!");
                // The phone list is fetched once and cached in mPhoneListEntity; later batches
                // reuse it.
                if (mPhoneListEntity != null){
                    setPhoneDevice(requestStoreList, data);
                } else {
                    CPhoneLiveManager.getInstance().requestPhoneList(new IPhoneLiveListCallback<PhoneListEntity>() {
                        @Override
                        public void onPhoneLiveListHTTPSuccess(PhoneListEntity phoneListEntity) {
                            mPhoneListEntity = phoneListEntity;
                            setPhoneDevice(requestStoreList, data);
                        }

                        @Override
                        public void onPhoneLiveListHTTPFailed(VolleyEntity volleyEntity) {
                            setPhoneDevice(requestStoreList, data);
                        }
                    });
                }
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                // On failure nothing is rendered for this batch.
                PringLog.print("benz", "通道列表请求失败!");
            }
        });
    }
    //设置手机通道代码
    private void setPhoneDevice(final List<String> requestStoreList, List<IStoreChannel> data){
        // 设置手机通道
        if (mPhoneListEntity != null && mPhoneListEntity.data != null && mPhoneListEntity.data.size() > 0) {
            PringLog.print("benz", "用户手机摄像头数量为空：" + mPhoneListEntity.data.size());
            // For each phone device id, only the first channel with the same device auto id gets
            // device type "6"; the break stops at that first match.
            for(String deviceAutoId : mPhoneListEntity.data){
                for(IStoreChannel channel : data){
                    if(channel.getDeviceAutoId().equals(deviceAutoId)){
                        channel.setDeviceType("6");
                        break;
                    }
                }
            }
        } else {
            PringLog.print("benz", "用户手机摄像头数量为空：0!");
        }

        // An empty channel list ends the chain here without re-rendering.
        if (data != null && data.size() > 0){
            PringLog.print("benz", "请求门店-通道列表大小：" + data.size());
            refreshChannelStatus(requestStoreList, data);

        } else {
            PringLog.print("benz", "请求门店-通道列表大小为0,不请求在线状态");
        }
    }
    private void refreshChannelStatus(final List<String> requestStoreList, final List<IStoreChannel> data){
       String storeIds = getStoreIds(requestStoreList);
        if (TextUtils.isEmpty(storeIds)){
            return;
        }
        // The channel list from the earlier step is captured so the camera result can be merged
        // into it.
        CStoreManager.getInstance().requestStoreCamera(storeIds, new IStoreCameraCallback<List<IStoreCamera>>() {
            @Override
            public void onStoreCameraSuccess(List<IStoreCamera> cameraList) {
                PringLog.print("benz", "摄像头状态请求成功!");
                refreshDeviceStatus(data, cameraList);
            }

            @Override
            public void onStoreCameraFailed(VolleyEntity volleyEntity) {
                PringLog.print("benz", "摄像头状态请求失败!");
                // On failure a null camera list is passed, so the channels are rendered with their
                // current online flags and are not filtered by status.
                refreshDeviceStatus(data, null);
            }
        });
    }
    private void refreshDeviceStatus(List<IStoreChannel> data, List<IStoreCamera> cameraList){
        PringLog.print("benz", "请求门店状态完成");
        List<IStoreChannel> tempList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            // Each channel takes the offline time of the camera with the same device auto id, and
            // its online flag from that camera's channel entry with the matching channel id.
            // Status "0" means offline; any other value means online.
            if (cameraList != null && cameraList.size() > 0){
                for (IStoreChannel channel : data){
                    for (IStoreCamera camera : cameraList){
                        if (!TextUtils.isEmpty(channel.getDeviceAutoId()) && !TextUtils.isEmpty(camera.getDeviceAutoId())){
                            if (channel.getDeviceAutoId().equals(camera.getDeviceAutoId())){
                                channel.setOffLineTime(camera.getOffLineTime());
                                for (StoreCameraEntity.StoreCameraChannel c : camera.getChannel()){
                                    if (channel.getChannelID().equals(c.getChannel_id())){
                                        boolean isOnline = c.getStatus().equals("0") ? false : true;
                                        channel.setOnLine(isOnline);
                                    }
                                }
                                // Stops at the first camera that matches, since the device ids are
                                // equal.
                                break;
                            }
                        }
                    }

                    // Example: with mStatus 2 and three channels, one of them with status "0", two
                    // channels are kept.
                    if (mStatus == 1){
                        tempList.add(channel);
                    } else if (mStatus == 2){
                        if (channel.isOnLine()){
                            tempList.add(channel);
                        }
                    } else if (mStatus == 3){
                        if (!channel.isOnLine()){
                            tempList.add(channel);
                        }
                    }
                }
                // Without camera data this replacement is skipped, and all channels go on
                // unfiltered.
                data = tempList;
            }

            setStoreChannelList(data);
        }
    }

    /**
     *  请求到的数据与门店数据处理，方便adapter处理
     * @param data
     */
    private void setStoreChannelList(final List<IStoreChannel> data){
        // When nothing is left after filtering, the stores are rendered again without new
        // channels.
        if (data == null || data.size() == 0){
            if (rbAll.isChecked()){
                mAdapter.render(mLayer.data);
            } else {
                mAdapter.render(mTemps, true);
            }
            return;
        }
        if (rbAll.isChecked()){
            // Only beans that have no channels yet get any, matched by store id, so a later batch
            // that covers the same store does not add duplicates.
            for (StoreLayer.Data.StoresBean bean : mLayer.data.stores){
                if (!(bean.channelList != null && !bean.channelList.isEmpty())){
                    for (IStoreChannel channel : data){
                        if (bean.group_id.equals(channel.getStoreId())){
                            if (bean.channelList == null){
                                bean.channelList = new ArrayList<>();
                            }
                            bean.channelList.add(channel);
                        }
                    }
                    if (bean.channelList != null && bean.channelList.size() > 1){
                        // Orders the store's channels with NumComparator once all matches are
                        // attached.
                        Collections.sort(bean.channelList, new NumComparator());//排序问题
                    }
                }
            }
            mAdapter.render(mLayer.data);
        } else {
            for (StoreLayer.Data.StoresBean bean : mTemps){
                if (!(bean.channelList != null && !bean.channelList.isEmpty())){
                    for (IStoreChannel channel : data){
                        if (bean.group_id.equals(channel.getStoreId())){
                            if (bean.channelList == null){
                                bean.channelList = new ArrayList<>();
                            }
                            bean.channelList.add(channel);
                        }

                        if (bean.channelList != null && bean.channelList.size() > 1){
                            Collections.sort(bean.channelList, new NumComparator());//排序问题
                        }
                    }
                }
            }
            // The true flag selects the adapter's render path for the filtered list.
            mAdapter.render(mTemps, true);
        }
    }

    /**
     *
     * @param all  true全部，false是在线离线或者其他情况
     */
    private void setViewStub(boolean all){
        // Without favourites the empty view is shown whatever the filter.
        if (mCollectList != null && !mCollectList.isEmpty()){
            if (all){
                if (mLayer.data != null && mLayer.data.stores != null && !mLayer.data.stores.isEmpty()){
                    list_null.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    list_null.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    return;
                }
            }else {
                if (mTemps == null || mTemps.isEmpty()) {
                    list_null.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    return;
                } else {
                    list_null.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    return;
                }

            }
        } else {
            list_null.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollect(String groupId, boolean isAddd) {
        // Shows loading and passes this fragment as the callback for the add or delete result.
        mCollectGroupId = groupId;
        showViewStubLoading();
        if (isAddd){
            CStoreManager.getInstance().requestStoreCollectToADD(groupId, this);
        } else {
            CStoreManager.getInstance().requestStoreCollectToDEL(groupId, this);
        }
    }

    @Override
    public void onCall(ArrayList<String> phoneList) {
        call(phoneList);
    }

    @Override
    public void onItemVideoClick(String groupId) {
        StoreDataSurveyActivity.startVideo(getActivity(), groupId);
    }

    @Override
    public void onDeviceVideoClick(IStoreChannel bean, ArrayList<String> adminPhoneList, String storeName) {
        // The store name is set on the channel before it becomes the player's key.
        bean.setStoreName(storeName);
        new StorePlayerBuilder(act).putPlayType(1).putExchangeCameraStatus(true).putPlayKey(bean).putAdminPhoneList(adminPhoneList).builder();
    }

    @Override
    public void onFourDeviceVideoClick(final StoreLayer.Data.StoresBean mBean) {

        // Checks the user's function permission before opening the four-camera player; if the
        // check fails, nothing happens.
        CPermissionManager.getInstance().queryUserFunction("100010041007", new IUserFunctionCallback<Boolean>() {
            @Override
            public void onUserFunctionHTTPSuccess(Boolean hasPermission) {
                if (hasPermission){
                    // The store needs at least one loaded channel; otherwise a toast explains that
                    // there is none.
                    if (mBean != null && mBean.channelList != null && mBean.channelList.size() > 0) {
                        Intent intent = new Intent(getActivity(), PlayerFourActivity.class);
                        intent.putExtra("store_id", mBean.group_id);
                        intent.putExtra("play_type", 1);
                        startActivity(intent);
                    } else {
                        Toast.makeText(act, R.string.hometabstore_no, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(act, R.string.permission_not_open, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onUserFunctionHTTPFailed(VolleyEntity volleyEntity) {
            }
        });

    }

    @Override
    public void onLayerClick(String groupId, String groupName) {
    }

    @Override
    public void onAllLevelClick() {
        // The adapter's header actions reuse the same handlers as the radio buttons; the state
        // action opens the online filter.
        clickAll();
    }

    @Override
    public void onAllStateClick() {
        clickOnline();
    }

    @Override
    public void renderCollect() {
        super.renderCollect();
        // Renders again with the updated favourites list kept by the base class.
        mAdapter.render(mCollectList);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_all) {
            clickAll();
        } else if (v.getId() == R.id.rb_online) {
            clickOnline();
        } else if (v.getId() == R.id.rb_offline) {
            clickOffline();
        }
    }
    private void clickOffline() {
        // Returns early so a repeated click on the active filter does not reload.
        if (mStatus == 3){
            return;
        }
        mStatus = 3;
        // All three buttons are set explicitly so their state matches mStatus, because
        // getRequestFirstPageStoreList reads rbAll.
        rbAll.setChecked(false);
        rbOnline.setChecked(false);
        rbOffline.setChecked(true);
        mAdapter.setStatus(mStatus);
        mRecyclerView.scrollTo(0, 0);
        // false asks the server for stores with offline channels.
        requestStatus(false);
    }
    private void clickOnline() {
        if (mStatus == 2){
            return;
        }
        mStatus = 2;
        rbOffline.setChecked(false);
        rbAll.setChecked(false);
        rbOnline.setChecked(true);
        mAdapter.setStatus(mStatus);
        mRecyclerView.scrollTo(0, 0);
        requestStatus(true);

    }
    private void clickAll() {
        if (mStatus == 1){
            return;
        }
        mStatus = 1;
        // Clears every channel list, because setStoreChannelList fills only beans whose list is
        // empty.
        if(mLayer.data != null) {
            for (StoreLayer.Data.StoresBean bean : mLayer.data.stores) {
                bean.channelList = null;
            }
        }
        rbOnline.setChecked(false);
        rbOffline.setChecked(false);
        rbAll.setChecked(true);
        mRecyclerView.scrollTo(0, 0);
        mAdapter.setStatus(mStatus);
        mAdapter.setOnlyShowStore(false);
        setViewStub(true);
        mAdapter.render(mLayer.data);
        // Cleared so the first page is actually requested again and not filtered out as already
        // requested.
        hasRequestStoreIdList.clear();
        //请求第一页
        requestStoreChannelList(getRequestFirstPageStoreList());
    }

    /**
     * 区分在线离线和所有
     * @param isOnline true在线，false离线
     */
    private void requestStatus(final boolean isOnline) {
        showViewStubLoading();
        // Because the beans are shared, this clears the channel lists of mTemps and of the full
        // list too.
        if(mStores != null) {
            for (StoreLayer.Data.StoresBean bean : mStores) {
                bean.channelList = null;
            }
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        // 1 requests online stores and 0 offline ones.
        nameValueUtils.put("channel_status", isOnline ? 1 : 0);
        StoreManager.getInstance().filterStoreListByStatus(nameValueUtils, new BaseIF<StoreResponse>() {
            @Override
            public void onSuccess(StoreResponse response) {
                List<String> ids = new ArrayList<>();
                // Only favourites the server returned are kept, in mStores order. Example: mStores
                // [A, B, C] with a server answer of [C, X] gives mTemps [C].
                for (StoreResponse.Data.StoresBean bean : response.getData().stores){
                    ids.add(bean.store_id);
                }
                mAdapter.setOnlyShowStore(true);
                mTemps.clear();
                if (!ids.isEmpty() && mStores != null){
                    for (StoreLayer.Data.StoresBean bean : mStores){
                        if (ids.contains(bean.group_id)){
                            mTemps.add(bean);
                        }
                    }
                }

                setViewStub(false);

                mAdapter.render(mTemps, true);
                hideViewStubLoading();
                hasRequestStoreIdList.clear();

                //请求第一页
                requestStoreChannelList(getRequestFirstPageStoreList());
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mAdapter.setOnlyShowStore(true);
                mTemps.clear();
                // On failure every favourite is shown in store-only mode; refreshDeviceStatus
                // still filters the channels by mStatus.
                mTemps.addAll(mStores);
                setViewStub(false);
                mAdapter.render(mTemps, true);
                hideViewStubLoading();
                hasRequestStoreIdList.clear();

                //请求第一页
                requestStoreChannelList(getRequestFirstPageStoreList());
            }
        });
    }

    public void setType(int mType) {
        this.mType = -1;
    }

    @Override
    public void notifyAdapterData(int size) {
        if (size > 0){
            list_null.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            list_null.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
