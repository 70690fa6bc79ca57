/*
 * Shows a scrolling list of stores with their camera channels. It first loads the store layer tree
 * and the user's collected store ids in parallel, then fetches channel, phone-camera and
 * camera-status data in pages of at most PAGE_SIZE store ids as the list settles. A layer picked
 * in SelectStoreLayerActivity (groupId) and the all/online/offline filter (mStatus 1/2/3) decide
 * whether ids come from mLayer's stores or from the filtered copy mTemps. Each page flows
 * requestStoreChannelList → setPhoneDevice → refreshChannelStatus → refreshDeviceStatus →
 * setStoreChannelList, which attaches channels to store beans and re-renders the adapter.
 * hasRequestStoreIdList keeps ids fetched since the last first-page reset from being sent again,
 * and online-rate results arrive through the event bus.
 */
package com.dramerio.view.fragment.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.permission.model.interf.IUserFunctionCallback;
import com.dramerio.model.phonelive.http.entity.PhoneListEntity;
import com.dramerio.model.phonelive.model.CPhoneLiveManager;
import com.dramerio.model.phonelive.model.interf.IPhoneLiveListCallback;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.db.bean.IStoreCollect;
import com.dramerio.model.store.http.IStoreInfoDao;
import com.dramerio.model.store.http.IStoreInfoImpl;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.http.bean.StoreOnLineRateEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.store.model.interf.IStoreCollectCallback;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.Store;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreResponse;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HotZoneDeviceUtils;
import com.dramerio.model.util.NumComparator;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.view.activity.PlayerFourActivity;
import com.dramerio.view.activity.SelectStoreLayerActivity;
import com.dramerio.view.activity.StoreDataSurveyActivity;
import com.dramerio.view.adapter.store.StoreVideoAdapter;
import com.dramerio.view.adapter.store.listener.OnStoreVideoItemClickListener;
import com.dramerio.view.view.popup.store.DropDownMenu;
import com.dramerio.view.view.popup.store.SingleTag;
import com.dramerio.view.view.popup.store.StoreDataFilterAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreVideoFragment extends BaseStoreFragment implements OnStoreVideoItemClickListener, DropDownMenu.OnListClickListener, View.OnClickListener {

    /**
     * Count of store ids sent per channel request, and the divisor for totalPage.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Number of responses getLayerAndCollectData waits for (collect list and layer tree) before
     * calling setLayers.
     */
    private static final int MAX = 2;
    /**
     * Popup content view, inflated once in initUI and handed to dropDownMenu each time the status
     * list opens.
     */
    private View mLayout;
    private DropDownMenu dropDownMenu;
    private LinearLayoutManager mLayoutManager;
    private StoreDataFilterAdapter mDataFilterAdapter;
    private StoreVideoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout llFilter;
    private RadioButton rbLayer, rbState;

    /**
     * Layer tree from getLayers; its data.stores is the list shown when groupId is empty and
     * mStatus is 1. clickAll and getRequestFirstPageStoreList read mLayer.data directly, so they
     * expect getLayers to have succeeded first.
     */
    private StoreLayer mLayer;
    /**
     * Selected layer id; empty or null means no group filter, and it is also reset to null when
     * the picked layer is the tree's current layer.
     */
    private String groupId;
    /**
     * Phone camera id list, fetched on the first channel success and then reused for every later
     * page.
     */
    private PhoneListEntity mPhoneListEntity;
    /**
     * Set to 1 on every first-page reset.
     */
    private int requestPageIndex;
    /**
     * ceil(id count / PAGE_SIZE); for example 23 ids give 3. The scroll listener does nothing
     * while it is 0 or less.
     */
    private int totalPage;
    private IStoreInfoDao iStoreInfoDao;
    /**
     * Store beans of the current layer or group; requestStatus filters this list into mTemps.
     */
    private ArrayList<StoreLayer.Data.StoresBean> mStores;

    /**
     * Collected store ids handed to the adapter with the layer data.
     */
    private ArrayList<String> xCollectList=new ArrayList<>();
    /**
     * group_id of every store in the current source list, in display order; the scroll listener
     * slices it by first visible position.
     */
    private ArrayList<String> allStoreIdList=new ArrayList<>();
    /**
     * Ids already sent for channels since the last getRequestFirstPageStoreList call;
     * getStoreIdsNoRepeat leaves them out.
     */
    private ArrayList<String> hasRequestStoreIdList=new ArrayList<>();
    /**
     * Stores shown while a group or an online/offline filter is active.
     */
    private ArrayList<StoreLayer.Data.StoresBean> mTemps=new ArrayList<>();

    /**
     * 1 shows all channels, 2 only online and 3 only offline, matching the three tags handled in
     * search(code, tag).
     */
    private int mStatus = 1;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_video;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Inflated with no parent because it only serves as popup content.
        mLayout = getLayoutInflater().inflate(R.layout.pup_select_list, null);
        dropDownMenu = DropDownMenu.newInstance(getActivity(), this);
        dropDownMenu.setShowShadow(true);
        dropDownMenu.setShowName("name");
        dropDownMenu.setSelectName("code");

        mRecyclerView = v.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new StoreVideoAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);

        llFilter = v.findViewById(R.id.ll_filter);
        rbLayer = v.findViewById(R.id.btn_layer);
        rbState = v.findViewById(R.id.btn_state);
        // Hidden at start; onScrolled shows it once the item at position 1 reaches the top.
        llFilter.setVisibility(View.GONE);

        rbLayer.setOnClickListener(this);
        rbState.setOnClickListener(this);

        // Loads the next page of channels each time scrolling stops.
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDataFilterAdapter = new StoreDataFilterAdapter(getActivity());
        List<SingleTag> mList = new ArrayList<>();
        // Each tag uses the same string as label and code, and search(code, tag) compares the code
        // against these strings to pick the filter.
        mList.add(new SingleTag(getString(R.string.view_str_369), getString(R.string.view_str_369)));
        mList.add(new SingleTag(getString(R.string.view_str_370), getString(R.string.view_str_370)));
        mList.add(new SingleTag(getString(R.string.view_str_371), getString(R.string.view_str_371)));
        // Position 0 (all) matches the initial mStatus of 1.
        mDataFilterAdapter.setSelectedPosition(0);
        mDataFilterAdapter.setItems(mList);

        // Registration happens before the first loads start and is undone in onDestroy.
        EventBus.getDefault().register(this);
        iStoreInfoDao = new IStoreInfoImpl();
        getLayerAndCollectData();
    }

    /**
     * Receives the online-rate result that follows each requestOnlineRate call, ends the loading
     * view and passes the result to the adapter.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must match; any other result leaves the list
        // as it is.
        if (requestCode == SelectStoreLayerActivity.REQUEST_CODE_SELECTED_LAYER && resultCode == SelectStoreLayerActivity.RESULT_CODE_SELECTED_LAYER) {
            if (data == null) {
                return;
            }

            groupId = data.getStringExtra("selected_layer_id");
            String selectLayerName = data.getStringExtra("selected_layer_name");

            // Picking the tree's current layer counts as no group filter: groupId is cleared and
            // the label becomes view_str_372. This check runs only when mLayer and its data are
            // present.
            if (mLayer != null && mLayer.data != null && groupId.equals(mLayer.data.current.id)) {
                groupId = null;
                selectLayerName = getString(R.string.view_str_372);
            }

            // An empty name keeps the previous layer label.
            if (!TextUtil.isEmpty(selectLayerName)) {
                mAdapter.setLayerName(selectLayerName);
            }

            showViewStubLoading();

            // Refreshes the online rate and reloads stores for the new group; readStoreList goes
            // on to request channels itself.
            iStoreInfoDao.requestOnlineRate();
            readStoreList();
        }
    }

    private void readStoreList() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Without a group id the request carries no group_id parameter.
        if (!TextUtils.isEmpty(groupId)) {
            nameValueUtils.put("group_id", groupId);
        }
        StoreManager.getInstance().getStores(nameValueUtils, new BaseIF<Store>() {
            @Override
            public void onSuccess(Store response) {
                if (response.data != null && response.data.items != null) {
                    // Each returned Store item is copied into a StoresBean, and mTemps gets the
                    // same beans, so the filtered path reads from them when groupId is set.
                    mStores = new ArrayList<>();
                    for (Store.StoresBean item : response.data.items) {
                        mStores.add(new StoreLayer.Data.StoresBean(item.store_id, item.store, item.store_phone, item.shopowner_phone, item.more_phone, item.create_time, item.sort));
                    }
                    mTemps.clear();
                    mTemps.addAll(mStores);
                    mAdapter.render(mStores, true);
                    // Runs only when the response has items; a response without data leaves the
                    // list and mTemps unchanged.
                    requestData();
                }
            }

            @Override
            public void onFailed(VolleyEntity failedEntity) {
                // Failure is only logged; the previous list stays on screen.
                L.i("StoreVideo", "门店查询失败");
            }
        });
    }

    /**
     * Called once both initial loads have finished. The fields are always stored, but nothing
     * renders or loads unless mLayer is non-null and initUI has created the adapter.
     */
    public void setLayers(StoreLayer mLayer,ArrayList<String> xCollectList) {
        this.mLayer = mLayer;
        this.xCollectList = xCollectList;
        if (this.mLayer != null && mAdapter != null) {
            showViewStubLoading();
            iStoreInfoDao.requestOnlineRate();
            if (this.mLayer.data != null && this.mLayer.data.stores != null) {
                // A new list that holds the same bean objects as mLayer.data.stores, so clearing
                // channelList through mStores also clears it in mLayer.
                mStores = new ArrayList<>();
                mStores.addAll(this.mLayer.data.stores);
            }
            mAdapter.render(this.mLayer.data, this.xCollectList);
            requestData();
        }

    }

    /**
     * Resets paging, then requests channels for the first page.
     */
    private void requestData() {
        List<String> requestStoreList = getRequestFirstPageStoreList();
        requestStoreChannelList(requestStoreList);
    }

    /**
     * Joins the ids that are not yet requested, each preceded by a comma, and drops the leading
     * comma. For example [a, b, c] with b already requested builds ",a,c" and returns "a,c"; if
     * every id is filtered out the result is empty.
     */
    private String getStoreIdsNoRepeat(List<String> requestStoreList) {
        StringBuilder builder = new StringBuilder();
        for (String item : requestStoreList) {
            if(!hasRequestStoreIdList.contains(item)) {
                builder.append(",");
                builder.append(item);
            }
        }
        if (builder.length() <= 0) {
            return "";
        }
        return builder.substring(1);
    }

    /**
     * Same joining as getStoreIdsNoRepeat, but it keeps ids that were already requested, so the
     * camera status covers the whole page.
     */
    private String getStoreIds(List<String> requestStoreList) {
        StringBuilder builder = new StringBuilder();
        for (String item : requestStoreList) {
            builder.append(",");
            builder.append(item);
        }

        if (builder.length() <= 0) {
            return "";
        }
        return builder.substring(1);
    }

    private List<String> getRequestFirstPageStoreList(){
        // Clearing this makes every id on the first page eligible for a fresh channel request.
        hasRequestStoreIdList.clear();
        requestPageIndex = 1;
        List<String> requestStoreList = new ArrayList<>();
        allStoreIdList.clear();
        // With no group selected and no status filter the ids come from the full layer list;
        // otherwise from mTemps.
        if (TextUtil.isEmpty(groupId) && mStatus == 1) {

            if (mLayer.data != null && mLayer.data.stores != null && !mLayer.data.stores.isEmpty()) {
                int size = mLayer.data.stores.size();
                for (int i = 0; i < size; i++) {
                    if (i < PAGE_SIZE) {
                        requestStoreList.add(mLayer.data.stores.get(i).group_id);
                    }
                    allStoreIdList.add(mLayer.data.stores.get(i).group_id);
                }
            }
            // Example: 23 stores give 10 ids to request, 23 entries in allStoreIdList, and
            // totalPage 3.
            totalPage = (int) Math.ceil((allStoreIdList.size() * 1.0) / PAGE_SIZE);
        } else {
            // An empty mTemps leaves both lists empty and totalPage 0, which stops paging on
            // scroll.
            if (mTemps != null && !mTemps.isEmpty()) {
                int size =  mTemps.size();
                for (int i = 0; i < size; i++) {
                    if (i < PAGE_SIZE) {
                        requestStoreList.add(mTemps.get(i).group_id);
                    }
                    allStoreIdList.add(mTemps.get(i).group_id);
                }
            }
            totalPage = (int) Math.ceil((allStoreIdList.size() * 1.0) / PAGE_SIZE);
        }
        return requestStoreList;
    }

    private void requestStoreChannelList(final List<String> requestStoreList) {
        // Returns early when every id on the page was already requested, so no channel, hot-zone
        // or status call is made.
        final String requestStoreIds = getStoreIdsNoRepeat(requestStoreList);
        if (TextUtils.isEmpty(requestStoreIds)){
            return;
        }

        if (!TextUtil.isEmpty(requestStoreIds) && NewBaseApplication.getAppContext() != null) {
            // Sends the same unrequested ids to HotZoneDeviceUtils, with no callback.
            HotZoneDeviceUtils.requestHotZoneDevice(NewBaseApplication.getAppContext(),requestStoreIds,null);
        }

        // Ids are marked before the response arrives, so a failed channel request leaves them
        // marked until the next first-page reset.
        for (String item : requestStoreList){
            if (!hasRequestStoreIdList.contains(item)){
                hasRequestStoreIdList.add(item);
            }
        }

        CStoreManager.getInstance().requestStoreChannel(requestStoreIds, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(final List<IStoreChannel> storeChannelList) {
                PringLog.print("StoreVideo","通道列表请求成功!");
                // The phone list is requested only while it is not cached; if it fails, the chain
                // still goes on with the channels unchanged.
                if (mPhoneListEntity != null) {
                    setPhoneDevice(requestStoreList, storeChannelList);
                } else {
                    CPhoneLiveManager.getInstance().requestPhoneList(new IPhoneLiveListCallback<PhoneListEntity>() {
                        @Override
                        public void onPhoneLiveListHTTPSuccess(final PhoneListEntity response) {
                            mPhoneListEntity = response;
                            setPhoneDevice(requestStoreList, storeChannelList);
                        }

                        @Override
                        public void onPhoneLiveListHTTPFailed(VolleyEntity failedEntity) {
                            setPhoneDevice(requestStoreList, storeChannelList);
                        }
                    });
                }
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity failedEntity) {
                PringLog.print("StoreVideo","通道列表请求失败!");
            }
        });
    }

    private void setPhoneDevice(List<String> requestStoreList, List<IStoreChannel> storeChannelList) {
        // For each phone camera id, the first channel with the same deviceAutoId gets device type
        // "6".
        if (mPhoneListEntity != null && mPhoneListEntity.data != null && mPhoneListEntity.data.size() > 0) {
            PringLog.print("StoreVideo", "用户手机摄像头数量为空：" + mPhoneListEntity.data.size());
            for (String phoneCamerId : mPhoneListEntity.data) {
                for (IStoreChannel iStoreChannel : storeChannelList) {
                    if (iStoreChannel.getDeviceAutoId().equals(phoneCamerId)) {
                        iStoreChannel.setDeviceType("6");
                        break;
                    }
                }
            }
        } else {
            PringLog.print("StoreVideo", "用户手机摄像头数量为空：0!");
        }

        // An empty channel list ends the chain here, without a status request or a render.
        if (storeChannelList != null && storeChannelList.size() > 0) {
            PringLog.print("StoreVideo", "请求门店-通道列表大小：" + storeChannelList.size());
            refreshChannelStatus(requestStoreList, storeChannelList);
        } else {
            PringLog.print("StoreVideo", "请求门店-通道列表大小为0,不请求在线状态");
        }
    }

    private void refreshChannelStatus(List<String> requestStoreList, final List<IStoreChannel> storeChannelList) {
        // Uses every id on the page, not just the ones newly requested.
        String requestStoreIds = getStoreIds(requestStoreList);
        if (!TextUtils.isEmpty(requestStoreIds)) {
            CStoreManager.getInstance().requestStoreCamera(requestStoreIds, new IStoreCameraCallback<List<IStoreCamera>>() {
                @Override
                public void onStoreCameraSuccess(final List<IStoreCamera> storeCameraList) {
                    PringLog.print("StoreVideo","摄像头状态请求成功!");
                    refreshDeviceStatus(storeChannelList, storeCameraList);
                }

                @Override
                public void onStoreCameraFailed(VolleyEntity failedEntity) {
                    PringLog.print("StoreVideo","摄像头状态请求失败!");
                    // On failure, a null camera list still lets the channels render, but with no
                    // status applied and no filter.
                    refreshDeviceStatus(storeChannelList, null);
                }
            });
        }
    }

    private void refreshDeviceStatus(List<IStoreChannel> storeChannelList, List<IStoreCamera> storeCameraList) {
        PringLog.print("StoreVideo","请求门店状态完成");
        List<IStoreChannel> mRefreshList = new ArrayList<>();
        // A null or empty channel list renders nothing.
        if (storeChannelList != null && storeChannelList.size() > 0) {
            // Without camera data, the mStatus filter is skipped and all channels pass through.
            if (storeCameraList != null && storeCameraList.size() > 0) {
                for (IStoreChannel iStoreChannel : storeChannelList) {
                    for (IStoreCamera iStoreCamera : storeCameraList) {
                        if (!TextUtils.isEmpty(iStoreChannel.getDeviceAutoId()) && !TextUtils.isEmpty(iStoreCamera.getDeviceAutoId())) {
                            // The first camera with the same deviceAutoId gives the channel its
                            // offline time, and a channel with a matching channel_id is online
                            // unless its status is "0"; the search stops after that camera.
                            if (iStoreChannel.getDeviceAutoId().equals(iStoreCamera.getDeviceAutoId())) {
                                iStoreChannel.setOffLineTime(iStoreCamera.getOffLineTime());
                                for (StoreCameraEntity.StoreCameraChannel storeCameraChannel : iStoreCamera.getChannel()) {
                                    if (iStoreChannel.getChannelID().equals(storeCameraChannel.getChannel_id())) {
                                        iStoreChannel.setOnLine(!storeCameraChannel.getStatus().equals("0"));
                                    }
                                }
                                break;
                            }
                        }
                    }

                    // Example: with mStatus 2, a channel whose camera reports status "0" is left
                    // out of mRefreshList.
                    if (mStatus == 1) {
                        mRefreshList.add(iStoreChannel);
                    } else if (mStatus == 2) {
                        if (iStoreChannel.isOnLine()) {
                            mRefreshList.add(iStoreChannel);
                        }
                    } else if (mStatus == 3) {
                        if (!iStoreChannel.isOnLine()) {
                            mRefreshList.add(iStoreChannel);
                        }
                    }
                }

                storeChannelList = mRefreshList;
            }
            setStoreChannelList(storeChannelList);
        }
    }

    private void setStoreChannelList(List<IStoreChannel> storeChannelList) {
        // An empty list, for example when every channel was filtered out, re-renders the current
        // source without new channels.
        if (storeChannelList == null || storeChannelList.size() == 0) {
            if (TextUtil.isEmpty(groupId) && mStatus == 1){
                mAdapter.render(mLayer.data);
            }else{
                mAdapter.render(mTemps,true);
            }

            return;
        }

        // Same source choice as getRequestFirstPageStoreList: mLayer's stores with no group and no
        // filter, otherwise mTemps.
        if (TextUtil.isEmpty(groupId) && mStatus == 1) {
            for (StoreLayer.Data.StoresBean item : mLayer.data.stores) {
                // Only stores without channels are filled, so a store loaded by an earlier page
                // does not get its channels a second time.
                if (item.channelList == null || item.channelList.isEmpty()) {
                    for (IStoreChannel iStoreChannel : storeChannelList) {
                        if (item.group_id.equals(iStoreChannel.getStoreId())) {
                            if (item.channelList == null) {
                                item.channelList = new ArrayList<>();
                            }
                            item.channelList.add(iStoreChannel);
                        }
                    }
                    if (item.channelList != null && item.channelList.size() > 1) {
                        // Channels are ordered with NumComparator once a store has more than one.
                        Collections.sort(item.channelList, new NumComparator());
                    }
                }
            }
            mAdapter.render(mLayer.data);
        } else {
            // Same attachment as above, applied to the filtered stores.
            for (StoreLayer.Data.StoresBean item : mTemps) {
                if (item.channelList == null || item.channelList.isEmpty()) {
                    for (IStoreChannel iStoreChannel : storeChannelList) {
                        if (item.group_id.equals(iStoreChannel.getStoreId())) {
                            if (item.channelList == null) {
                                item.channelList = new ArrayList<>();
                            }
                            item.channelList.add(iStoreChannel);
                        }

                        if (item.channelList != null && item.channelList.size() > 1) {
                            Collections.sort(item.channelList, new NumComparator());
                        }
                    }
                }

            }
            mAdapter.render(mTemps,true);

        }
    }

    @Override
    public void onLayerClick(String group_id, String mTitle) {
    }

    @Override
    public void search(String keyword, int storeType, int channelType) {

    }

    @Override
    public void onCollect(String groupId, boolean isCollect) {
        // Stores the id in the base class field before the add or delete request, with this
        // fragment as the callback.
        this.mCollectGroupId = groupId;
        showViewStubLoading();
        if (isCollect) {
            CStoreManager.getInstance().requestStoreCollectToADD(groupId, this);
        } else {
            CStoreManager.getInstance().requestStoreCollectToDEL(groupId, this);
        }
    }

    @Override
    public void renderCollect() {
        // The base class updates mCollectList first; the adapter is then rendered with it and the
        // online rate is refreshed.
        super.renderCollect();
        if (iStoreInfoDao != null) {
            showViewStubLoading();
            iStoreInfoDao.requestOnlineRate();
        }
        mAdapter.render(mCollectList);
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
    public void onDeviceVideoClick(IStoreChannel iStoreChannel, ArrayList<String> phoneList, String groupName) {
        // The store name is set on the channel before it is passed to the player builder with play
        // type 1.
        iStoreChannel.setStoreName(groupName);
        new StorePlayerBuilder(act).putPlayType(1).putExchangeCameraStatus(true).putPlayKey(iStoreChannel).putAdminPhoneList(phoneList).builder();
    }

    @Override
    public void onFourDeviceVideoClick(final StoreLayer.Data.StoresBean mBean) {
        // Opens the four-view player only when the function query returns true and the store has
        // at least one channel; a failed query does nothing.
        CPermissionManager.getInstance().queryUserFunction("100010041007", new IUserFunctionCallback<Boolean>() {
                    @Override
                    public void onUserFunctionHTTPSuccess(Boolean equipmentBooBoolean) {
                        if (equipmentBooBoolean) {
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
                    public void onUserFunctionHTTPFailed(VolleyEntity failedEntity) {
                    }
                }
        );
    }

    @Override
    public void onAllLevelClick() {
        SelectStoreLayerActivity.open(this);
    }

    @Override
    public void onAllStateClick() {
        showAllStateWindow(true);
    }

    private void showAllStateWindow(final boolean isShow) {
        // The filter bar stays visible while the status popup is open; dismiss hides it again
        // through the false branch.
        llFilter.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Posting runs the arrow swap and popup on a later main-thread pass, after the visibility
        // change above has been applied.
        rbState.post(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    Drawable drawable1 = getResources().getDrawable(R.drawable.home_tab_store_arrow_up);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    rbState.setCompoundDrawables(null, null, drawable1, null);

                    // The "selectStatus" tag is what search(code, tag) checks for when a choice
                    // comes back.
                    dropDownMenu.showSelectList(ScreenUtils.getScreenWidth(getActivity()), mDataFilterAdapter, mLayout, llFilter, rbState, "selectStatus");
                } else {
                    Drawable drawable1 = getResources().getDrawable(R.drawable.home_tab_store_arrow_down);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    rbState.setCompoundDrawables(null, null, drawable1, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_layer) {
            SelectStoreLayerActivity.open(this);
        } else if (v.getId() == R.id.btn_state) {
            showAllStateWindow(true);
        }
    }

    private void clickOffline() {
        // Picking the current filter again does nothing.
        if (mStatus == 3) {
            return;
        }
        mStatus = 3;
        // Returns to the top before the filtered list loads.
        mRecyclerView.scrollTo(0, 0);
        requestStatus(false);
    }

    private void clickOnline() {
        if (mStatus == 2) {
            return;
        }
        mStatus = 2;
        mRecyclerView.scrollTo(0, 0);
        requestStatus(true);
    }

    private void clickAll() {
        if (mStatus == 1) {
            return;
        }
        // Returning to all clears the channels of every layer store so the first page is fetched
        // again.
        mStatus = 1;

        if (mLayer.data != null) {
            for (StoreLayer.Data.StoresBean item : mLayer.data.stores) {
                item.channelList = null;
            }
        }
        mRecyclerView.scrollTo(0, 0);
        // Turns off the store-only mode that requestStatus enabled.
        mAdapter.setOnlyShowStore(false);
        mAdapter.render(mLayer.data);
        List<String> requestStoreList = getRequestFirstPageStoreList();
        requestStoreChannelList(requestStoreList);
    }

    private void requestStatus(final boolean isOnline) {
        showViewStubLoading();
        // Clears channels on the shared beans so setStoreChannelList fills them again under the
        // new filter.
        if (mStores != null) {
            for (StoreLayer.Data.StoresBean item : mStores) {
                item.channelList = null;
            }
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        // 1 asks for stores with online channels, 0 for offline.
        nameValueUtils.put("channel_status", isOnline ? 1 : 0);
        StoreManager.getInstance().filterStoreListByStatus(nameValueUtils, new BaseIF<StoreResponse>() {
            @Override
            public void onSuccess(StoreResponse response) {
                // This local list of returned store ids shadows the field, which is reached
                // through StoreVideoFragment.this.
                ArrayList<String> mStores = new ArrayList<>();
                for (StoreResponse.Data.StoresBean item : response.getData().stores) {
                    mStores.add(item.store_id);
                }
                mAdapter.setOnlyShowStore(true);
                mTemps.clear();
                // Keeps the field's order: for stores [A, B, C] and a response of [C, A], mTemps
                // becomes [A, C].
                if (!mStores.isEmpty() && StoreVideoFragment.this.mStores != null) {
                    for (StoreLayer.Data.StoresBean item : StoreVideoFragment.this.mStores) {
                        if (mStores.contains(item.group_id)) {
                            mTemps.add(item);
                        }
                    }

                }
                mAdapter.render(mTemps,true);

                hideViewStubLoading();

                // Because mStatus is 2 or 3 here, the first page is taken from mTemps.
                List<String> requestStoreList = getRequestFirstPageStoreList();
                requestStoreChannelList(requestStoreList);
            }

            @Override
            public void onFailed(VolleyEntity failedEntity) {
                mAdapter.setOnlyShowStore(true);
                mTemps.clear();
                // In this callback mStores is the field, so on failure all stores are shown, while
                // refreshDeviceStatus still filters channels by mStatus.
                mTemps.addAll(mStores);
                mAdapter.render(mTemps,true);
                hideViewStubLoading();

                List<String> requestStoreList = getRequestFirstPageStoreList();
                requestStoreChannelList(requestStoreList);
            }
        });
    }

    @Override
    public void search(String code, String tag) {
        // Only status picks are handled; the state label is set even when the same filter is
        // chosen again.
        if ("selectStatus".equals(tag)) {
            mAdapter.setStateName(code);
            if (getString(R.string.view_str_369).equals(code)) {
                clickAll();
            } else if (getString(R.string.view_str_370).equals(code)) {
                clickOnline();
            } else if (getString(R.string.view_str_371).equals(code)) {
                clickOffline();
            }
        }
    }

    @Override
    public void dismiss() {
        // Restores the down arrow and hides the filter bar when the popup closes.
        showAllStateWindow(false);
    }

    // counts finished requests; layers are rendered once both the collect and layer requests are done
    int requestNum = 0;

    /**
     * Both requests start at once, and whichever response arrives second calls setLayers.
     */
    private void getLayerAndCollectData() {
        showViewStubLoading();

        // Filled by the collect callback and passed to setLayers; it stays empty if the collect
        // request fails.
        final ArrayList<String> xCollect=new ArrayList<>();

        CStoreManager.getInstance().requestStoreCollect(new IStoreCollectCallback<List<IStoreCollect>>() {
            @Override
            public void onStoreCollectSuccess(List<IStoreCollect> response) {
                requestNum++;
                for (IStoreCollect iStoreCollect : response) {
                    xCollect.add(iStoreCollect.getStoreId());
                }
                if (requestNum >= MAX) {
                    hideViewStubLoading();
                    setLayers(mLayer,xCollect);
                }
            }

            @Override
            public void onStoreCollectFailed(VolleyEntity failedEntity) {
                requestNum++;
                if (requestNum >= MAX) {
                    hideViewStubLoading();
                    setLayers(mLayer,xCollect);
                }
            }
        });

        NameValueUtils nameValueUtils = new NameValueUtils();
        StoreManager.getInstance().getLayers(nameValueUtils, new BaseIF<StoreLayer>() {
            @Override
            public void onSuccess(final StoreLayer response) {
                mLayer = response;
                requestNum++;
                if (requestNum >= MAX) {
                    hideViewStubLoading();
                    setLayers(mLayer,xCollect);
                }
            }

            @Override
            public void onFailed(VolleyEntity failedEntity) {
                requestNum++;
                if (requestNum >= MAX) {
                    hideViewStubLoading();
                }
            }
        });
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    Log.e("StoreVideo", "停止滑动");
                    int childCount = recyclerView.getChildCount();
                    int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    // Nothing loads before the adapter exists or while there are no pages.
                    if (mAdapter == null || totalPage <= 0) {
                        return;
                    }

                    Log.i("StoreVideo", "总数: " + totalPage);
                    Log.i("StoreVideo", "屏幕显示总数: " + childCount);
                    List<String> requestStoreList = null;
                    // Example: first visible position 12 with 23 ids gives endIndex 22, so ids 12
                    // to 21 are requested, minus any getStoreIdsNoRepeat drops. A position past
                    // the list end makes endIndex smaller, and the request is skipped.
                    int endIndex = Math.min(firstItemPosition+PAGE_SIZE,allStoreIdList.size());
                    if (firstItemPosition >= 0 && firstItemPosition <= endIndex) {
                        Log.i("StoreVideo", "onScrollStateChanged 请求");
                        // A copy of the subList is taken, so later changes to allStoreIdList do
                        // not affect the ids that requestStoreChannelList reads.
                        requestStoreList = new ArrayList<>(allStoreIdList.subList(firstItemPosition,endIndex));
                        requestStoreChannelList(requestStoreList);
                    }
                    break;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (mAdapter == null) {
                return;
            }

            // The filter bar is shown when the item at position 1 is not laid out or its top has
            // reached 0 or above, and hidden while that item is still lower on screen.
            View view = mLayoutManager.findViewByPosition(1);
            if (view == null) {
                llFilter.setVisibility(View.VISIBLE);
                return;
            }
            int top = view.getTop();
            if (top <= 0) {
                llFilter.setVisibility(View.VISIBLE);
            } else {
                llFilter.setVisibility(View.GONE);
            }
        }
    };
}
