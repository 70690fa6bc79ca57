/*
 * Shows a paged, pull-to-refresh list of abnormal records, filtered by stores, date range,
 * abnormal type and status, and sorted by time or by type. initData loads the abnormal type list
 * first. Whether that load succeeds or fails, enterAction then copies the filters from
 * StoreManagerMainActivity, starts the first refresh and asks for the POS-to-camera bindings,
 * whose result comes back through EventBus. Filter changes made here are written back to the host
 * activity's fields and change flags, and filter changes made there are read back in
 * synchroStoreDate when the fragment is shown again. Tapping a record runs a chain of calls:
 * binding lookup, receipt detail, store channels, store cameras, and finally a playback screen for
 * the matched channel.
 */
package com.dramerio.storemanager.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.frame.lib.log.L;
import com.frame.lib.utils.DensityUtil;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.PlugInUnitChooseStoreActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalTypeEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.ReceiptDetailEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.storemanager.R;
import com.dramerio.storemanager.activity.AbnormalTypeActivity;
import com.dramerio.storemanager.activity.SearchAbnormalActivity;
import com.dramerio.storemanager.activity.StoreManagerMainActivity;
import com.dramerio.storemanager.adapter.AbnormalAdapter;
import com.dramerio.storemanager.pop.ChooseAbnormalPop;
import com.dramerio.storemanager.pop.ChooseStatusPop;
import com.dramerio.storemanager.utils.StoreManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, click and radio-change listener, so each callback below tells its
 * sources apart by view id or by state.
 */
public class AbnormalFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "AbnormalFragment";
    /**
     * Created lazily by getInstances and assigned nowhere else, so every caller of getInstances
     * shares one fragment object.
     */
    private static  AbnormalFragment mInstances = null;
    
    private EditText centerTitle;
    private TextView rightTitle;
    private TextView leftTitle;
    private TextView smallCenterTitle;

    private PullToRefreshListView listview;
    /**
     * Holds the last non-empty binding result from onEventMainThread. While it is null or empty,
     * every item tap ends in the error toast.
     */
    private PosOverlayBindEntity mPosOverlayBindEntity;

    /**门店选择*/
    private LinearLayout lay_selectstore;
    private TextView tv_selectstore;
    /**时间选择*/
    private LinearLayout lay_selectdate;
    private TextView tv_selectdate;

    private LinearLayout lay_selectabnormal;
    private ImageView iv_selectabnormal;
    private TextView tv_selectabnormal;

    private LinearLayout lay_selectstatus;
    private ImageView iv_selectstatus;
    private TextView tv_selectstatus;

    private ChooseAbnormalPop abnormalPop;
    private ChooseStatusPop statusPop;

    private StoreManagerMainActivity mMainActivity;

    /**
     * Rows shown by abnormalAdapter. requestHttpData clears it on refresh, appends to it on
     * load-more, and then calls notifyDataSetChanged.
     */
    private List<AbnormalEntity.AbnormalItem> mListData;
    private AbnormalAdapter abnormalAdapter;
    /**
     * Stays true until onRefresh runs once, and enterAction only triggers autoRefresh while it is
     * still true.
     */
    private boolean mIsFirst = true;
    /**
     * Chooses whether finishRefreshOrLoadmore ends the pull-down or the load-more indicator, and
     * whether a response replaces the rows or is appended to them.
     */
    private boolean mIsRefresh = true;
    /**
     * One-based page number: onRefresh resets it to 1 and onLoadMore increments it before each
     * request.
     */
    int mDefaultPage = 1;
    int mDefaultPageSize = 10;
    /**
     * Copied from each response's has_more field. Only the value "1" lets onLoadMore request
     * another page.
     */
    String mHasmore;
    /**
     * Sent as "type". The value 0 is the synthetic all-types entry that prepareData puts at index
     * 0, and synchroStoreDate also uses this value as an index into mDatas.
     */
    private int mType  = 0;
    /**
     * Sent as "status", and used by synchroStoreDate as an index into its three status labels.
     */
    private int mStatus  = 0;

    /**
     * Set to 0 by the time tab and to 1 by the abnormal-type tab, and sent as "order".
     */
    private int mTimeTypeSort = 0;

    /**
     * Holds the first channel that matched a binding during one item tap. It is used as the
     * fallback when no matched channel is online.
     */
    IStoreChannel mChooseStoreChannel;

    private View mHeadView;
    private RadioGroup rg_time_abnormal_type_group;
    private RadioButton btn_tab_time;
    private RadioButton btn_tab_abnormal_type;

    /**
     * Returns the shared instance and creates it on the first call.
     */
    public static AbnormalFragment getInstances() {
        if (mInstances == null)
            mInstances = new AbnormalFragment();
        return mInstances;
    }
    public AbnormalFragment () {
        super();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_abnormal_layout;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initUI(Bundle bundle) {
        super.initUI(bundle);
        mMainActivity = (StoreManagerMainActivity)act;
        centerTitle = (EditText) v.findViewById(R.id.tv_viewstub_titlebar_title);
        rightTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_right1);
        leftTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_left);
        smallCenterTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_title_small);

        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView) v.findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);

        lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) v.findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);

        lay_selectabnormal = (LinearLayout)v.findViewById(R.id.lay_selectabnormal);
        iv_selectabnormal = (ImageView) v.findViewById(R.id.iv_selectabnormal);
        tv_selectabnormal = (TextView) v.findViewById(R.id.tv_selectabnormal);
        lay_selectabnormal.setOnClickListener(this);
        tv_selectabnormal.setText(R.string.manager_str_all_abnormal);

        lay_selectstatus = (LinearLayout)v.findViewById(R.id.lay_selectstatus);
        iv_selectstatus = (ImageView) v.findViewById(R.id.iv_selectstatus);
        tv_selectstatus = (TextView)v.findViewById(R.id.tv_selectstatus);
        lay_selectstatus.setOnClickListener(this);
        lay_selectstatus.setVisibility(View.VISIBLE);

        listview = (PullToRefreshListView) v.findViewById(R.id.pulltorefresh_listview_id);
        listview.setCanPullUpAndDowm(true, true, true);

        // The header holds the time/type sort radio group. It scrolls as the list's first row and
        // is hidden unless the all-types filter is active.
        mHeadView = View.inflate(getActivity(), R.layout.headview_time_abnormal_type_sort, null);
        listview.addHeaderView(mHeadView);
        rg_time_abnormal_type_group = mHeadView.findViewById(R.id.rg_time_abnormal_type_group);
        btn_tab_time = mHeadView.findViewById(R.id.btn_tab_time);
        btn_tab_abnormal_type = mHeadView.findViewById(R.id.btn_tab_abnormal_type);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        centerTitle.setText(R.string.manager_title_discover);
        smallCenterTitle.setVisibility(View.GONE);

        rightTitle.setVisibility(View.GONE);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("");
        Drawable drawable = ContextCompat.getDrawable(getActivity(),R.drawable.icon_search);
        // setCompoundDrawables draws using the drawable's own bounds, so the icon is given a fixed
        // 20dp square before it is attached.
        drawable.setBounds(0,0, DensityUtil.dpTopx(getActivity(),20),DensityUtil.dpTopx(getActivity(),20));
        rightTitle.setCompoundDrawables(drawable,null,null,null);
        rightTitle.setOnClickListener(this);

        mListData = new ArrayList<AbnormalEntity.AbnormalItem>();
        abnormalAdapter = new AbnormalAdapter(getActivity());
        abnormalAdapter.updateAdapter(mListData);
        listview.setAdapter(abnormalAdapter);
        listview.setOnRefreshListener(this);
        // The adapter hands back a position that onItemClickFun passes straight to mListData.get,
        // so it must index mListData directly.
        abnormalAdapter.setCallback(new AbnormalAdapter.iCallback() {
            @Override
            public void onItemClick(int pos) {
                onItemClickFun(pos);
            }
        });

        // The loading stub stays visible until the type list request ends. Both outcomes hide it
        // and go on to enterAction, so the abnormal list still loads when the types fail; in that
        // case mDatas is left empty.
        showViewStubLoading();
        StoreMgrManager.getInstance().requestPosAbnormalList(new BaseIF<AbnormalTypeEntity>() {
            @Override
            public void onSuccess(AbnormalTypeEntity abnormalTypeEntity) {
                // Cleared before rebuilding so that a repeated initData does not duplicate the
                // type entries.
                mDatas.clear();
                if(abnormalTypeEntity.data != null && !abnormalTypeEntity.data.isEmpty()) {
                    prepareData(abnormalTypeEntity.data);
                }
                hideViewStubLoading();
                enterAction();
            }

            @Override
            public void onFailed(VolleyEntity volleyError) {
                hideViewStubLoading();
                enterAction();
            }
        });
    }

    private void enterAction() {
        // Resets the flag that suppresses one radio-triggered refresh, so a stale value cannot
        // swallow the user's first sort change.
        isNotGetData = false;
        synchroStoreDate();
        // After onHiddenChanged or a user pull has already refreshed, mIsFirst is false and no
        // second refresh is started here.
        if (mIsFirst) {
            listview.autoRefresh();
        }
        requestPosQueryOverlayBindList();
    }

    /**
     * Puts a synthetic "all" entry with abnormal_type "0" in front of the server's types, so index
     * 0 always means all types. For example, three server types give mDatas a size of four.
     */
    private void prepareData(List<AbnormalTypeEntity.AbnormalTypeItem> data){
        AbnormalTypeEntity.AbnormalTypeItem allAbnormal = new AbnormalTypeEntity.AbnormalTypeItem();
        allAbnormal.abnormal_type = "0";
        allAbnormal.type_name = getResources().getString(R.string.manager_str_all_abnormal);
        mDatas.add(allAbnormal);
        mDatas.addAll(data);
    }

    @Override
    public void initListener(Bundle bundle) {
        super.initListener(bundle);
        leftTitle.setOnClickListener(this);

        rg_time_abnormal_type_group.setOnCheckedChangeListener(this);

        // Registration starts here. onResume registers again only when not already registered, and
        // onPause unregisters, so binding events are received only while the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /*
     * 查询门店摄像头pos绑定列表全查询
     * */
    private void requestPosQueryOverlayBindList() {
        NameValueUtils nvu = new NameValueUtils();
        // Queries bindings for Constant.storeIds, not for the mStoreIDS filter, so the bindings do
        // not follow the store selection made in this fragment.
        nvu.put("store_id", Constant.storeIds);
        // No callback is passed. The result reaches onEventMainThread as an event.
        PosManager.getInstance().requestPosQueryOverlayBindList(nvu);
    }

    /**
     * Receives binding results while registered. An empty or null result keeps the previously
     * stored entity instead of clearing it.
     */
    public void onEventMainThread(PosOverlayBindEntity entity) {
        if(entity.data != null && entity.data.size() != 0) {
            // The logged count is the number of bindings in the first store entry only.
            L.d(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量："+entity.data.get(0).bindings.size());
            mPosOverlayBindEntity = entity;
        } else {
            L.w(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：【无】");
        }
    }

    public void onItemClickFun(int pos) {
        if (mPosOverlayBindEntity != null && mPosOverlayBindEntity.data != null && mPosOverlayBindEntity.data.size() > 0) {
            // Every later path of this tap, success or failure, hides this loading stub, either
            // directly or through showErrorToast.
            showViewStubLoading();
            boolean canSkip = false;
            for (PosOverlayBindEntity.Obj obj : mPosOverlayBindEntity.data) {
                // The first binding entry whose store_id equals the record's store is used, and
                // the loop stops there.
                if (mListData.get(pos).store_id.equals(obj.store_id)) {
                    canSkip = true;
                    onClickFunc(pos,obj);
                    break;
                }
            }
            if (!canSkip) {
                showErrorToast();
            }
        } else {
            showErrorToast();
        }
    }

    private void showErrorToast() {
        // Hides loading before checking the activity, so the stub is cleared even when the
        // fragment has been detached and no toast can be shown.
        hideViewStubLoading();
        if (getActivity() == null)
            return;
        Toast.makeText(getActivity(), R.string.storemanager_str_20, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始刷新设备是否离线标识
     *
     * @param iStoreChannels
     * @param iStoreCameras
     */
    private void refreshDeviceStatus(List<IStoreChannel> iStoreChannels, List<IStoreCamera> iStoreCameras) {
        // 离线信息
        if (iStoreChannels == null || iStoreChannels.size() <= 0) {
            return;
        }
        if (iStoreCameras == null || iStoreCameras.size() <= 0) {
            return;
        }
        if (iStoreChannels != null && iStoreChannels.size() > 0) {
            for (IStoreChannel iStoreChannel : iStoreChannels) {
                for (IStoreCamera iStoreCamera : iStoreCameras) {
                    if (!TextUtils.isEmpty(iStoreChannel.getDeviceAutoId()) && !TextUtils.isEmpty(iStoreCamera.getDeviceAutoId())) {
                        if (iStoreChannel.getDeviceAutoId().equals(iStoreCamera.getDeviceAutoId())) {
                            String offlinetime = iStoreCamera.getOffLineTime();
                            iStoreChannel.setOffLineTime(offlinetime);

                            for (StoreCameraEntity.StoreCameraChannel channel : iStoreCamera.getChannel()) {
                                if (iStoreChannel.getChannelID().equals(channel.getChannel_id())) {
                                    iStoreChannel.setOnLine(!channel.getStatus().equals("0"));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void onClickFunc(int pos,PosOverlayBindEntity.Obj item) {
        // Cleared for each tap so that a fallback channel from an earlier tap cannot be reused.
        mChooseStoreChannel = null;

        NameValueUtils nvu = new NameValueUtils();
        nvu.put("trade_id", mListData.get(pos).trade_id);
        StoreMgrManager.getInstance().requestReceiptDetail(nvu, new BaseIF<ReceiptDetailEntity>() {
            @Override
            public void onSuccess(final ReceiptDetailEntity receiptDetailEntity) {
                if (receiptDetailEntity.data != null) {
                    // Channels and cameras are requested one inside the other, so both lists are
                    // available together when matching starts.
                    CStoreManager.getInstance().requestStoreChannel(mListData.get(pos).store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
                        @Override
                        public void onStoreChannelSuccess(final List<IStoreChannel> iStoreChannels) {
                            CStoreManager.getInstance().requestStoreCamera(mListData.get(pos).store_id, new IStoreCameraCallback<List<IStoreCamera>>() {
                                @Override
                                public void onStoreCameraSuccess(List<IStoreCamera> iStoreCameras) {
                                    //处理设备离线情况
                                    refreshDeviceStatus(iStoreChannels, iStoreCameras);
                                    if (iStoreChannels != null && iStoreChannels.size() > 0) {
                                        for (IStoreChannel iStoreChannel : iStoreChannels) {
                                            for (PosOverlayBindEntity.Bindings binding : item.bindings) {
                                                // A channel matches only if its camera device, its
                                                // channel id and the record's POS device id all
                                                // agree with one binding. The getActivity check
                                                // prevents building a player after detachment.
                                                if(binding.camera_device_id.equals(iStoreChannel.getDeviceAutoId()) && binding.channel_id.equals(iStoreChannel.getChannelID()) && binding.pos_device_id.equals(mListData.get(pos).device_auto_id) && getActivity() != null) {
                                                    if (mChooseStoreChannel == null) {
                                                        mChooseStoreChannel = iStoreChannel;
                                                    }
                                                    // The first matched channel that is online opens
                                                    // playback at the record's trade time and ends the
                                                    // search at once.
                                                    if (iStoreChannel.isOnLine()) {
                                                        new StorePlayerBuilder(getActivity())
                                                                .putPlayType(5)
                                                                .putPlaybackTime(DateUtils.getInstance().convertoDate(mListData.get(pos).trade_time))
                                                                .putPlayKey(iStoreChannel)
                                                                .putSerializableKey("extra_trade_details", receiptDetailEntity.data)
                                                                .putString("abnormal_id",getAbnormalId(mListData.get(pos)))
                                                                .putString("abnormal_status",mListData.get(pos).status)
                                                                .putString("abnormal_event_id", mListData.get(pos).event_id)//事件id
                                                                .putString("abnormal_trade_id", mListData.get(pos).trade_id)//订单id
                                                                .putInt("hide_trade", 1)
                                                                .builder();
                                                        hideViewStubLoading();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        // If channels matched but none was online, playback opens
                                        // with the first matched channel anyway.
                                        if (mChooseStoreChannel != null) {
                                            new StorePlayerBuilder(getActivity())
                                                    .putPlayType(5)
                                                    .putPlaybackTime(DateUtils.getInstance().convertoDate(mListData.get(pos).trade_time))
                                                    .putPlayKey(mChooseStoreChannel)
                                                    .putSerializableKey("extra_trade_details", receiptDetailEntity.data)
                                                    .putString("abnormal_id",getAbnormalId(mListData.get(pos)))
                                                    .putString("abnormal_status",mListData.get(pos).status)
                                                    .putString("abnormal_event_id", mListData.get(pos).event_id)//事件id
                                                    .putString("abnormal_trade_id", mListData.get(pos).trade_id)//订单id
                                                    .putInt("hide_trade", 1)
                                                    .builder();
                                            hideViewStubLoading();
                                            return;
                                        }
                                    }
                                    // Reached when the channel list is empty or no channel matched
                                    // any binding.
                                    showErrorToast();
                                }

                                @Override
                                public void onStoreCameraFailed(VolleyEntity volleyEntity) {
                                    showErrorToast();
                                }
                            });
                        }
                        @Override
                        public void onStoreChannelFailed(VolleyEntity volleyEntity) {
                            showErrorToast();
                        }
                    });
                } else {
                    hideViewStubLoading();
                    Toast.makeText(getActivity(),R.string.storemanager_str_21,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyError) {
                hideViewStubLoading();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Toast.makeText(getActivity(),R.string.storemanager_str_21,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * With sub trades present, it returns the id of the first sub trade whose type is "6". Without
     * them, it returns the item's own id if the item's type is "6". Otherwise it returns "".
     * Example: sub trade types "2","6" return the second one's id. When sub trades exist, the
     * item's own type is not checked.
     */
    private String getAbnormalId(AbnormalEntity.AbnormalItem item){
        if(item.sub_trade != null && item.sub_trade.size() > 0 ){
            for (AbnormalEntity.TradeInfo tradeInfo : item.sub_trade) {
                if("6".equals(tradeInfo.type)){
                    return tradeInfo.id;
                }
            }
        }else{
            if("6".equals(item.type)){
                return item.id;
            }
        }
        return "";
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (R.id.btn_tab_time == checkedId) {
            mTimeTypeSort = 0;
        } else if (R.id.btn_tab_abnormal_type == checkedId) {
            mTimeTypeSort = 1;
        }

        // isNotGetData is set by updateTimeAbnormalTypeStatus, so a check made by code during
        // synchronisation is consumed once without refreshing. A check made by the user refreshes
        // the list.
        if (isNotGetData) {
            isNotGetData = false;
        } else {
            if (null != listview) {
                listview.autoRefresh();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_viewstub_titlebar_left == id) {
            int simulateKey = 4;
            StoreManagerUtils.simulateKey(simulateKey);
        } else if(R.id.tv_viewstub_titlebar_right1 == id){
            // The search screen receives the current date range but not the store, type or status
            // filters.
            Intent intent = new Intent(getActivity(),SearchAbnormalActivity.class);
            intent.putExtra("start_time",startDate);
            intent.putExtra("end_time",endDate);
            startActivity(intent);
        } else if (view.getId() == R.id.lay_selectstore) {
            openSelectStore();
        } else if (view.getId() == R.id.lay_selectdate) {
            openSelectDate();
        } else if (view.getId() == R.id.lay_selectabnormal) {
            Intent intent = new Intent(getActivity(), AbnormalTypeActivity.class);
            // Sends the current type and the full type list, and the chosen item is read back in
            // onActivityResult.
            intent.putExtra("abnormal_type",mType);
            intent.putExtra("abnormal_type_data",mDatas);
            startActivityForResult(intent,StoreManagerUtils.REQUEST_CODE_SELECT_ABNORMAL_TYPE);
        } else if (view.getId() == R.id.lay_selectstatus) {
            // The popup is built once and reused. Its arrow turns to 180 degrees on show and back
            // to 0 on dismiss.
            if (statusPop == null) {
                statusPop = new ChooseStatusPop(getActivity(),lay_selectstatus);
                statusPop.setmCallback(new ChooseStatusPop.CallBackListener() {
                    @Override
                    public void onClickitem(int pos,int poststr) {
                        // The chosen position becomes the status filter, and poststr is passed to
                        // setText as the label.
                        mStatus = pos;
                        tv_selectstatus.setText(poststr);
                        listview.autoRefresh();
                    }
                });
                statusPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        iv_selectstatus.animate().rotation(0f);
                    }
                });
            }
            iv_selectstatus.animate().rotation(180f);
            statusPop.showPopupWindow();
        }
    }

    /**
     * The time/type sort header is only meaningful for the all-types view, so callers pass mType
     * == 0.
     */
    private void updateHeadViewVisibility(boolean show) {
        rg_time_abnormal_type_group.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshListView pv) {
        mIsFirst = false;
        mIsRefresh = true;
        // A pull-down always restarts from the first page and replaces the rows once the response
        // arrives.
        mDefaultPage = 1;
        requestHttpData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView pv) {
        mIsRefresh = false;
        // When the last response said there are no more pages, load-more ends with code 2 and
        // sends no request. A normal request ends with 0 on success or 1 on failure.
        if (TextUtil.isEmpty(mHasmore) || !"1".equals(mHasmore)) {
            finishRefreshOrLoadmore(2);
            return;
        }
        mDefaultPage ++;
        requestHttpData();
    }

    private void finishRefreshOrLoadmore(int ret) {
        if (mIsRefresh) {
            listview.refreshFinish(ret);
        } else {
            listview.loadmoreFinish(ret);
        }
    }

    private void requestHttpData() {
        // Each request sends the current filter state: type, store ids, date range, page, page
        // size, status and sort order.
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("type", mType);
        nvu.put("store_ids", mStoreIDS);
        nvu.put("start_date", startDate);
        nvu.put("end_date", endDate);
        nvu.put("page", mDefaultPage);
        nvu.put("page_size", mDefaultPageSize);
        nvu.put("status", mStatus);
        nvu.put("order", mTimeTypeSort);
        StoreMgrManager.getInstance().requestAbnormalList(nvu, new BaseIF<AbnormalEntity>() {
            @Override
            public void onSuccess(AbnormalEntity abnormalEntity) {
                // Called before the finishing check so the indicator stops even when the response
                // is then dropped.
                finishRefreshOrLoadmore(0);
                if (mMainActivity == null || mMainActivity.isFinishing()) {
                    return;
                }
                listview.setEmptyIconAndText(R.drawable.icon_no_availableview, "", getString(R.string.manager_str_all_no_abnormal));
                listview.getListView().setDividerHeight(DPUtils.dp2px(getActivity(), 10));
                // A response with null data leaves both the rows and mHasmore unchanged.
                if (abnormalEntity.data != null) {
                    mHasmore = abnormalEntity.data.has_more;
                    // Example: a refresh on page 1 leaves 10 rows, and a load-more for page 2
                    // appends up to 10 more, giving 20.
                    if (mIsRefresh) {
                        mListData.clear();
                    }
                    mListData.addAll(abnormalEntity.data.list);
                    abnormalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyError) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**强制刷新列表数据*/
    public void forceRefresh() {
        // listview is null until initUI runs, so calls made before then do nothing.
        if (null != listview) {
            listview.autoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, it pulls the filters another tab may have changed and then
        // refreshes with them.
        if (!hidden) {
            synchroStoreDate();
            if (null != listview) {
                listview.autoRefresh();
            }
        }
    }

    private void synchroStoreDate() {
        //同步门店筛选数据
        if (mMainActivity.getChangeStore()) {
            mStoreIDS = mMainActivity.mStoreIDS;

            mChooseStores.clear();
            mChooseStores.addAll(mMainActivity.mChooseStores);
            if (!mMainActivity.mChooseStores.isEmpty()) {
                // The label only changes when the host activity has at least one store. With an
                // empty selection the previous text stays.
                tv_selectstore.setText(getString(R.string.storemanager_str_37) + mChooseStores.size() + getString(R.string.storemanager_str_38));
            }
        }
        //同步日期筛选数据
        if (mMainActivity.getChangeDate()) {
            mIndex = mMainActivity.mIndex;
            startDate = mMainActivity.mStartDate;
            endDate = mMainActivity.mEndDate;
            updateSeleteDateStr();
        }

        //同步异常类型筛选数据
        if (mMainActivity.getChangeType()) {
            mMainActivity.setChangeType(false);
            mType = mMainActivity.getType();
            // mType is used as an index into mDatas, and the guard skips the label when the types
            // failed to load or the index is out of range.
            if(mType < mDatas.size()) {
                tv_selectabnormal.setText(mDatas.get(mType).type_name);
            }
            updateHeadViewVisibility(mType == 0);
        }

        //同步单据状态筛选数据
        if (mMainActivity.getChangeStatus()) {
            mMainActivity.setChangeStatus(false);
            mStatus = mMainActivity.getStatus();
            // Status indexes 0, 1 and 2 map to these three labels in order. Any other value leaves
            // the label unchanged.
            int[] status = new int[]{R.string.manager_str_all_status,R.string.manager_str_all_status_will,R.string.manager_str_all_status_done};
            if(mStatus < status.length) {
                tv_selectstatus.setText(status[mStatus]);
            }
        }
        //同步时间/异常类型筛选数据
        if (mMainActivity.getChangeTimeAbnormalType()) {
            mMainActivity.setChangeTimeAbnormalType(false);
            int abnormalTypeSort = mMainActivity.getAbnormalTypeSort();
            // Only a differing value touches the radio buttons, which avoids queuing a suppressed
            // refresh that never arrives.
            if (abnormalTypeSort != mTimeTypeSort) {
                mTimeTypeSort = abnormalTypeSort;
                updateTimeAbnormalTypeStatus();
            }
        }
    }

    /**
     * Set before checking a radio button from code, and read and cleared by onCheckedChanged.
     */
    private boolean isNotGetData = false;

    private void updateTimeAbnormalTypeStatus() {
        // Must be set before setChecked, because setChecked calls onCheckedChanged at once through
        // the registered listener.
        isNotGetData = true;
        if (mTimeTypeSort == 0) {
            btn_tab_time.setChecked(true);
        } else {
            btn_tab_abnormal_type.setChecked(true);
        }
    }

    public void openSelectStore() {
        Intent intent = new Intent(getActivity(), PlugInUnitChooseStoreActivity.class);
        // Passes the current selection so the picker can open with it, and allows more than one
        // store.
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", true);
        intent.putExtra("widget_id", "1000094");
        startActivityForResult(intent, StoreManagerUtils.REQUEST_CODE_SELECT_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Store and date choices are written back to the host activity
        // with their change flags set, so other tabs can pick them up, while the type choice stays
        // local.
        if (resultCode == act.RESULT_OK) {
            if (requestCode == StoreManagerUtils.REQUEST_CODE_SELECT_STORE) {
                String mStoreid = data.getStringExtra("choose_store_id");
                L.i("devlog","onActivityResult:"+mStoreid);
                mStoreIDS = mStoreid;
                mChooseStores.clear();
                // Rebuilds the store list from the returned id string, and the label shows how
                // many stores it contains.
                mChooseStores.addAll(StoreManagerUtils.getStoreIds(mStoreid));
                tv_selectstore.setText(getString(R.string.storemanager_str_37) + mChooseStores.size() + getString(R.string.storemanager_str_38));

                mMainActivity.setChangeStore(true);
                mMainActivity.mStoreIDS = mStoreid;
                mMainActivity.mChooseStores.clear();
                mMainActivity.mChooseStores.addAll(mChooseStores);
            } else if(requestCode == StoreManagerUtils.REQUEST_CODE_SELECT_DATE){
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = chooseDateInfo.mIndex;
                startDate = chooseDateInfo.mDataStr;
                endDate = chooseDateInfo.mDataStrEnd;
                updateSeleteDateStr();

                mMainActivity.setChangeDate(true);
                mMainActivity.mIndex = chooseDateInfo.mIndex;
                mMainActivity.mStartDate = chooseDateInfo.mDataStr;
                mMainActivity.mEndDate = chooseDateInfo.mDataStrEnd;
            } else if(requestCode == StoreManagerUtils.REQUEST_CODE_SELECT_ABNORMAL_TYPE){
                AbnormalTypeEntity.AbnormalTypeItem item = (AbnormalTypeEntity.AbnormalTypeItem)data.getSerializableExtra("abnormal_type");
                // The type arrives as a string. "0" selects all types and brings the sort header
                // back.
                mType =  Integer.parseInt(item.abnormal_type);
                tv_selectabnormal.setText(item.type_name);
                updateHeadViewVisibility(mType == 0);
            }
            // Runs for any OK result, whatever the request code, so every applied filter reloads
            // from page 1.
            listview.autoRefresh();
        }
    }

    /**
     * Index 5 shows the explicit range as start~end, index 2 shows the week label, and every other
     * index uses ChooseDateActivity's label for that index.
     */
    private void updateSeleteDateStr(){
        if(mIndex == 5){
            tv_selectdate.setText(startDate+"~"+endDate);
        }else if(mIndex == 2){
            tv_selectdate.setText(R.string.comm_choose_date_week);
        } else {
            tv_selectdate.setText(ChooseDateActivity.getChooseDateStrIndex(mIndex));
        }
    }
    //门店选择的数据
    private String mStoreIDS = "";
    public ArrayList<String> mChooseStores = new ArrayList<>();

    //事件选择的数据
    public ArrayList<AbnormalTypeEntity.AbnormalTypeItem> mDatas = new ArrayList<>();
    //时间选择的数据
    private int mIndex = 1;
    /**
     * Both ends start from the same createDateToYMD(1) value, so the initial range begins and ends
     * on the same date.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(1);
    String endDate = DateUtils.getInstance().createDateToYMD(1);

    //选择日期
    public void openSelectDate() {
        // Passes the current index and range so the picker opens on the current selection. The
        // extras ask it to offer the last-day option and not the today option.
        Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
        intent.putExtra("mIndex", mIndex);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        intent.putExtra("extra_show_lastday", true);
        intent.putExtra("extra_show_today", false);
        startActivityForResult(intent, StoreManagerUtils.REQUEST_CODE_SELECT_DATE);
    }
}
