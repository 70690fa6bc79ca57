/*
 * Shows cashier receipts in a pull-to-refresh list, filtered by date range, store IDs, trade type
 * and a coupon flag, and plays back camera video for a tapped receipt. initUI binds the views and
 * initData builds the adapter, so initUI must run first. initData then copies the host activity's
 * store and date filter and starts a refresh. A refresh goes onRefresh → requestHttpData →
 * CashierAdapter. Store and date choices are shared both ways with StoreManagerMainActivity
 * through its change flags and public fields, so other tabs can pick them up. POS-to-camera
 * bindings arrive separately through EventBus into mPosOverlayBindEntity. A row tap first checks
 * those bindings, then chains receipt-detail, channel and camera requests before it launches the
 * player.
 */
package com.dramerio.storemanager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.dramerio.model.thridpart.http.manager.storemanager.entity.CashierEntity;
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
import com.dramerio.storemanager.activity.SearchCashierActivity;
import com.dramerio.storemanager.activity.StoreManagerMainActivity;
import com.dramerio.storemanager.adapter.CashierAdapter;
import com.dramerio.storemanager.pop.ChooseCashierCustPop;
import com.dramerio.storemanager.utils.StoreManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银单
 */

public class CashierFragment extends BaseFragment implements PullToRefreshListView.OnRefreshListener,View.OnClickListener, AdapterView.OnItemClickListener{

    private static final String TAG = "CashierFragment";
    /**
     * Static holder behind getInstances, so the whole process uses one fragment object and keeps
     * its filter state between uses.
     */
    private static CashierFragment mInstances;
    /**
     * Stays true until the first onRefresh, so initData starts an automatic refresh only while no
     * refresh has happened yet.
     */
    private boolean mIsFirst = true;
    /**
     * Tells finishRefreshOrLoadmore which indicator to stop, and tells requestHttpData whether to
     * clear the list before appending.
     */
    private boolean mIsRefresh = true;
    private EditText centerTitle;
    private TextView leftTitle,rightTitle,smallCenterTitle;
    private PullToRefreshListView listview;

    private List<CashierEntity.CashierItem> mListData;
    private CashierAdapter cashierAdapter;

    private StoreManagerMainActivity mMainActivity;


    /**
     * One-based page number sent as "page": onRefresh resets it to 1 and onLoadMore increments it.
     */
    int mDefaultPage = 1;
    int mDefaultPageSize = 10;
    /**
     * has_more value from the last successful page; only "1" lets onLoadMore request another page.
     */
    String mHasmore;
    /**
     * An empty type means no trade-type filter; getTradeType sends it to the server as "0".
     */
    private String ALL_TYPES ="";
    private String CHOOSE_COUPON = "0";
    /**
     * Store ID string sent as "store_ids". mChooseStores holds its parsed entries, and their count
     * appears in the store label.
     */
    private String mStoreIDS="";
    public ArrayList<String> mChooseStores = new ArrayList<>();
    /**
     * First bound channel found during a playback lookup; it is used as a fallback when no
     * matching channel is online.
     */
    IStoreChannel mChooseStoreChannel;


    private String mChooseType;
    private String mChooseCoupon;


    //筛选相关
    private LinearLayout lay_selectdate,lay_selectstore,lay_selectabnormal;
    private ImageView iv_selectabnormal;
    private TextView tv_selectdate,tv_selectstore,tv_selectabnormal;
    private ChooseCashierCustPop cashierCustPop;

    /**
     * Date preset index shared with ChooseDateActivity. updateSeleteDateStr shows the explicit
     * range for 5 and the week label for 2.
     */
    private int mIndex = 1;
    /**
     * Start and end both come from createDateToYMD(1), so the default range begins and ends on the
     * same day.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(1);
    String endDate = DateUtils.getInstance().createDateToYMD(1);
    /**
     * Last non-empty binding list delivered by EventBus. It stays null until one arrives, and row
     * taps show the error toast while it is null.
     */
    private PosOverlayBindEntity mPosOverlayBindEntity;

    /**
     * Creates the shared instance lazily on the first call and returns that same object on every
     * later call.
     */
    public static CashierFragment getInstances(){
        if( mInstances == null ){
            mInstances = new CashierFragment();
        }
        return mInstances;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cashier_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mMainActivity = (StoreManagerMainActivity)act;
        centerTitle = (EditText) v.findViewById(R.id.tv_viewstub_titlebar_title);
        rightTitle = (TextView) v.findViewById(R.id.tv_viewstub_titlebar_right1);
        leftTitle = (TextView)v.findViewById(R.id.tv_viewstub_titlebar_left);
        smallCenterTitle = (TextView)v.findViewById(R.id.tv_viewstub_titlebar_title_small);
        lay_selectdate = (LinearLayout)v.findViewById(R.id.lay_selectdate);
        tv_selectdate = (TextView)v.findViewById(R.id.tv_selectdate);
        lay_selectdate.setOnClickListener(this);
        lay_selectstore = (LinearLayout)v.findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView)v.findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);
        lay_selectabnormal = (LinearLayout)v.findViewById(R.id.lay_selectabnormal);
        iv_selectabnormal = (ImageView)v.findViewById(R.id.iv_selectabnormal);
        tv_selectabnormal = (TextView)v.findViewById(R.id.tv_selectabnormal);
        lay_selectabnormal.setOnClickListener(this);
        listview = (PullToRefreshListView) v.findViewById(R.id.pulltorefresh_listview_id);
        listview.setCanPullUpAndDowm(true,true,true);


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        centerTitle.setText(R.string.manager_title_discover);
        smallCenterTitle.setVisibility(View.GONE);

        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("");
        // setCompoundDrawables draws a drawable at its own bounds, so the search icon gets
        // explicit 20dp square bounds before it is attached.
        Drawable setting = ContextCompat.getDrawable(getActivity(), R.drawable.icon_search);
        setting.setBounds(0, 0, DensityUtil.dpTopx(getActivity(), 20), DensityUtil.dpTopx(getActivity(), 20));
        rightTitle.setCompoundDrawables(setting, null, null, null);
        rightTitle.setOnClickListener(this);

        mListData = new ArrayList<>();

        cashierAdapter = new CashierAdapter(getActivity());
        cashierAdapter.updateAdapter(mListData);
        listview.setAdapter(cashierAdapter);
        listview.setOnRefreshListener(this);
        listview.setOnItemClickListener(this);
        // Filters start as no trade type and coupon flag "0", and updateTypeTag labels the filter
        // button from these values.
        mChooseType = ALL_TYPES;
        mChooseCoupon = CHOOSE_COUPON;

        // Runs before the first request so that it already uses any store and date range chosen on
        // another tab.
        synchroStoreDate();

        updateTypeTag();
        if ( mIsFirst ){
            listview.autoRefresh();
        }
        // The reply is not returned here; it arrives later in onEventMainThread.
        requestPosQueryOverlayBindList();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        leftTitle.setOnClickListener(this);
        // Registers here; onResume registers again only when not registered, and onPause
        // unregisters, so events are received only while resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//加入订阅
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Queries with the global Constant.storeIds rather than this screen's store filter, so
     * bindings cover every store a row can belong to.
     */
    private void requestPosQueryOverlayBindList(){
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", Constant.storeIds);
        PosManager.getInstance().requestPosQueryOverlayBindList(nvu);
    }

    /**
     * Keeps the latest non-empty reply; an empty or null reply leaves the previous bindings in
     * place. The log counts only the first entry's bindings.
     */
    public void onEventMainThread(PosOverlayBindEntity posOverlayBindEntity){
        if ( posOverlayBindEntity.data == null || posOverlayBindEntity.data.size() == 0 ) {
            L.w(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：【无】");
            return;
        }
        L.d(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：" + posOverlayBindEntity.data.get(0).bindings.size() );
        this.mPosOverlayBindEntity = posOverlayBindEntity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ( mPosOverlayBindEntity != null && mPosOverlayBindEntity.data != null && mPosOverlayBindEntity.data.size() > 0 ){
            showViewStubLoading();
            boolean isAddBind = false;
            for (PosOverlayBindEntity.Obj item : mPosOverlayBindEntity.data){
                if (mListData.get(position).store_id.equals(item.store_id)){
                    onClickFunc(position, item);
                    isAddBind = true;
                    break;
                }
            }
            if ( !isAddBind ){
                showErrorToast();
            }
        }else{
            showErrorToast();
        }
    }

    /**
     * Hides the loading overlay first so that every failure path clears it, and shows the toast
     * only while attached to an activity.
     */
    private void showErrorToast(){
        hideViewStubLoading();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.storemanager_str_20, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates channels in place. A camera matches a channel when both have the same non-empty
     * device auto ID; the channel then takes the camera's offline time and its online flag from
     * that camera's channel entry with the same channel ID. Example: channel device "A", channel
     * "2" and camera "A" with channel "2" status "1" gives online true; status "0" gives false.
     */
    private void refreshDeviceStatus(List<IStoreChannel> channels, List<IStoreCamera> list){
        if ( channels == null || channels.size() <= 0 ){
            return;
        }
        if (list != null && list.size() > 0) {
            for (IStoreChannel choose : channels){
                for (IStoreCamera mData : list) {
                    if ( TextUtils.isEmpty(choose.getDeviceAutoId()) || TextUtils.isEmpty(mData.getDeviceAutoId())) {
                        continue;
                    }
                    if (choose.getDeviceAutoId().equals(mData.getDeviceAutoId())) {
                        choose.setOffLineTime(mData.getOffLineTime());
                        for (StoreCameraEntity.StoreCameraChannel item : mData.getChannel()) {
                            if (choose.getChannelID().equals(item.getChannel_id())) {
                                choose.setOnLine(!item.getStatus().equals("0"));
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Chains four steps: receipt detail, then the store's channels, then its cameras, then
     * refreshDeviceStatus. A channel qualifies when a binding matches its camera device ID and
     * channel ID, and the binding's POS device equals the row's device_auto_id. The first
     * qualifying channel that is online starts playback. Otherwise the first qualifying channel is
     * used even if offline. If nothing qualifies, the error toast is shown.
     */
    private void onClickFunc(int position, PosOverlayBindEntity.Obj item){
        // Cleared so a channel remembered from an earlier tap cannot be used as this tap's
        // fallback.
        mChooseStoreChannel = null;
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("trade_id", mListData.get(position).trade_id);
        StoreMgrManager.getInstance().requestReceiptDetail(nvu, new BaseIF<ReceiptDetailEntity>() {
            @Override
            public void onSuccess(ReceiptDetailEntity bean) {
                // Receipt detail without data counts as unavailable and shows the same message as
                // a failed request.
                if ( bean.data != null){
                    //请求通道
                    CStoreManager.getInstance().requestStoreChannel(mListData.get(position).store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
                        @Override
                        public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                            //请求门店下摄像头
                            CStoreManager.getInstance().requestStoreCamera(mListData.get(position).store_id, new IStoreCameraCallback<List<IStoreCamera>>() {
                                @Override
                                public void onStoreCameraSuccess(List<IStoreCamera> iStoreCameras) {
                                    // Must run before the isOnLine checks below, which depend on
                                    // the status it copies from the camera list.
                                    refreshDeviceStatus(iStoreChannels, iStoreCameras);
                                    if (iStoreChannels != null && iStoreChannels.size() > 0) {
                                        for (IStoreChannel iStoreChannel : iStoreChannels){
                                            for ( PosOverlayBindEntity.Bindings bindEntity : item.bindings ){
                                                if (bindEntity.camera_device_id.equals(iStoreChannel.getDeviceAutoId()) && bindEntity.channel_id.equals(iStoreChannel.getChannelID())
                                                        && bindEntity.pos_device_id.equals(mListData.get(position).device_auto_id) && getActivity() != null ){
                                                    // Remembers only the first qualifying channel,
                                                    // whatever its status, for the fallback after the
                                                    // loops.
                                                    if ( mChooseStoreChannel == null ){
                                                        mChooseStoreChannel = iStoreChannel;
                                                    }
                                                    // Starts playback type 5 at the row's trade time and
                                                    // passes along the receipt detail and trade ID. The
                                                    // return ends both loops, so one tap launches at
                                                    // most one player.
                                                    if ( iStoreChannel.isOnLine() ){
                                                        new StorePlayerBuilder(getActivity())
                                                                .putPlayType(5)
                                                                .putPlaybackTime(DateUtils.getInstance().convertoDate(mListData.get(position).trade_time))
                                                                .putPlayKey(iStoreChannel)
                                                                .putSerializableKey("extra_trade_details", bean.data)
                                                                .putInt("hide_trade", 1)
                                                                .putString("abnormal_id", "")
                                                                .putString("abnormal_trade_id", mListData.get(position).trade_id)
                                                                .builder();
                                                        hideViewStubLoading();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        // No qualifying channel was online, so this plays from the
                                        // first qualifying one.
                                        if ( mChooseStoreChannel != null ) {
                                            new StorePlayerBuilder(getActivity())
                                                    .putPlayType(5)
                                                    .putPlaybackTime(DateUtils.getInstance().convertoDate(mListData.get(position).trade_time))
                                                    .putPlayKey(mChooseStoreChannel)
                                                    .putSerializableKey("extra_trade_details", bean.data)
                                                    .putInt("hide_trade", 1)
                                                    .putString("abnormal_id", "")
                                                    .putString("abnormal_trade_id", mListData.get(position).trade_id)
                                                    .builder();
                                            hideViewStubLoading();
                                            return;
                                        }

                                    }
                                    // Reached when the channel list is empty or no channel matched
                                    // a binding for this row's POS device.
                                    showErrorToast();
                                }

                                @Override
                                public void onStoreCameraFailed(VolleyEntity entity) {
                                    showErrorToast();
                                }
                            });
                        }

                        @Override
                        public void onStoreChannelFailed(VolleyEntity entity) {
                            showErrorToast();
                        }
                    });
                }else{
                    hideViewStubLoading();
                    Toast.makeText(getActivity(), R.string.storemanager_str_21, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.storemanager_str_21, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_viewstub_titlebar_left == id ){
            // The title's left button behaves like the hardware back key.
            StoreManagerUtils.simulateKey(KeyEvent.KEYCODE_BACK);
        }else if ( R.id.lay_selectstore == id ){
            openSelectStore();
        }else if ( R.id.lay_selectdate == id ){
            openSelectDate();
        }else if (id == R.id.lay_selectabnormal) {

            // The popup is built once and reused. Its callback stores the chosen type and coupon
            // flag, relabels the button and refreshes the list from page 1.
            if ( cashierCustPop == null ){
                cashierCustPop = new ChooseCashierCustPop(getActivity(), lay_selectabnormal);
                cashierCustPop.setmCallback(new ChooseCashierCustPop.CallBackListener() {
                    @Override
                    public void onClickitem(String type, String coupon) {
                        mChooseType = type;
                        mChooseCoupon = coupon;
                        updateTypeTag();
                        listview.autoRefresh();
                    }
                });
                cashierCustPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Turns the arrow back when the popup closes, undoing the 180-degree turn
                        // applied when it opens.
                        iv_selectabnormal.animate().rotation(0);
                    }
                });
            }
            // Syncs the popup with the current filter so it opens showing the active selection.
            cashierCustPop.updateStatus(mChooseType, mChooseCoupon);
            iv_selectabnormal.animate().rotation(180);
            cashierCustPop.showPopupWindow();
        }else if ( R.id.tv_viewstub_titlebar_right1 == id ) {
            //跳转搜索页面
            Intent intent_search = new Intent(getActivity(), SearchCashierActivity.class);
            // Search opens with this screen's current date range.
            intent_search.putExtra("start_time", startDate);
            intent_search.putExtra("end_time", endDate);
            startActivity(intent_search);
        }
    }


    /**
     * Sets the filter label from the coupon flag and the type string. A comma-separated type is
     * labelled by its count of parts. Example: coupon "1" with "2,3" splits into 2 parts and gets
     * storemanager_str_three_tag. Coupon "0" with "2,3,6" splits into 3 parts and gets the same
     * label. A type that matches no branch leaves the previous label unchanged.
     */
    private void updateTypeTag() {
        String type = mChooseType;
        if ("1".equals(mChooseCoupon)) {
            if (type.indexOf(",") > 0) {
                String[] types = type.split(",");
                if (3 == types.length) {
                    tv_selectabnormal.setText(R.string.manager_str_all_tag);
                } else if (2 == types.length) {
                    tv_selectabnormal.setText(R.string.storemanager_str_three_tag);
                } else if (1 == types.length) {
                    tv_selectabnormal.setText(R.string.manager_str_two_tag);
                } else {
                    tv_selectabnormal.setText(R.string.manager_str_cashier_youhuijuan);
                }
            } else if (TextUtils.isEmpty(type)) {
                tv_selectabnormal.setText(R.string.manager_str_cashier_youhuijuan);
            } else if ("2".equals(type)) {
                tv_selectabnormal.setText(R.string.manager_str_two_tag);
            } else if ("3".equals(type)) {
                tv_selectabnormal.setText(R.string.manager_str_two_tag);
            } else if ("6".equals(type)) {
                tv_selectabnormal.setText(R.string.manager_str_two_tag);
            }
        } else {

            // Without the coupon flag, a single type "2", "3" or "6" gets its own label, and an
            // empty type gets the none label.
            if (type.indexOf(",") > 0) {
                String[] types = type.split(",");
                if (3 == types.length) {
                    tv_selectabnormal.setText(R.string.storemanager_str_three_tag);

                } else if (2 == types.length) {
                    tv_selectabnormal.setText(R.string.manager_str_two_tag);

                }
            } else if (TextUtils.isEmpty(type)) {
                tv_selectabnormal.setText(R.string.manager_str_none_tag);
            } else if ("2".equals(type)) {
                tv_selectabnormal.setText(R.string.manager_str_cashier_tuidan);

            } else if ("3".equals(type)) {
                tv_selectabnormal.setText(R.string.manager_str_cashier_huanhuo);

            } else if ("6".equals(type)) {
                tv_selectabnormal.setText(R.string.pay_cancel);

            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView listview) {
        mIsFirst = false;
        mIsRefresh = true;
        mDefaultPage = 1;
        requestHttpData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView listview) {
        mIsRefresh = false;
        if ( !TextUtil.isEmpty(mHasmore) && "1".equals(mHasmore) ){
            mDefaultPage ++;
            requestHttpData();
        }else{
            finishRefreshOrLoadmore(2);
        }
    }

    /**
     * Callers pass 0 after success, 1 after failure and 2 when there are no more pages. The call
     * goes to the refresh or load-more indicator according to mIsRefresh.
     */
    private void finishRefreshOrLoadmore(int action){
        if ( mIsRefresh ){
            listview.refreshFinish(action);
        }else {
            listview.loadmoreFinish(action);
        }
    }


    private String getTradeType() {
        return TextUtils.isEmpty(mChooseType)?"0":mChooseType;
    }

    /**
     * Sends the current date range, store IDs, coupon flag, trade type and page, ten rows per
     * page. The reply goes to the list through the callbacks below.
     */
    private void requestHttpData() {

        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", startDate);
        nvu.put("end_date", endDate);
        nvu.put("store_ids", mStoreIDS);
        nvu.put("is_coupon",mChooseCoupon);
        nvu.put("trade_type", getTradeType());
        nvu.put("page", mDefaultPage);
        nvu.put("page_size", mDefaultPageSize);

        StoreMgrManager.getInstance().requestCashierList(nvu, new BaseIF<CashierEntity>() {
            @Override
            public void onSuccess(CashierEntity bean) {

                // Stops the indicator before the activity check, so the spinner ends even when the
                // reply is otherwise dropped.
                hideViewStubLoading();
                finishRefreshOrLoadmore(0);
                if ( getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() ){
                    return;
                }
                listview.setEmptyIconAndText(R.drawable.icon_no_availableview,"",getActivity().getResources().getString(R.string.manager_str_all_no_cashier));
                listview.getListView().setDividerHeight(DPUtils.dp2px( getActivity(),1f) );
                // A reply without data leaves both the rows and mHasmore as they were.
                if ( bean.data != null){
                    mHasmore = bean.data.has_more;
                    // A refresh replaces the rows and a load-more appends to them; the adapter is
                    // told after either.
                    if ( mIsRefresh ) {
                        mListData.clear();
                    }
                    mListData.addAll(bean.data.list);
                    cashierAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failure keeps the rows already shown and only ends the loading state.
                hideViewStubLoading();
                finishRefreshOrLoadmore(1);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if ( !hidden ){
            synchroStoreDate();
            if ( listview != null ) {
                listview.autoRefresh();
            }
        }
    }

    /**
     * Copies the activity's store and date choices only when the activity's change flags are set;
     * this method never clears them. The store label changes only when the shared store list is
     * non-empty.
     */
    private void synchroStoreDate(){
        if ( mMainActivity.getChangeStore() ){
            mStoreIDS = mMainActivity.mStoreIDS;
            mChooseStores.clear();
            mChooseStores.addAll(mMainActivity.mChooseStores);
            if ( !mMainActivity.mChooseStores.isEmpty() ){
                tv_selectstore.setText(getString(R.string.storemanager_str_37)+mChooseStores.size()+getString(R.string.storemanager_str_38));
            }
        }
        if ( mMainActivity.getChangeDate() ){
            mIndex = mMainActivity.mIndex;
            startDate = mMainActivity.mStartDate;
            endDate = mMainActivity.mEndDate;
            updateSeleteDateStr();
        }
    }

    /**
     * Opens the multi-store chooser with the current IDs preselected; the result comes back in
     * onActivityResult under REQUEST_CODE_SELECT_STORE.
     */
    public void openSelectStore(){
        Intent intent = new Intent(getActivity(), PlugInUnitChooseStoreActivity.class);
        intent.putExtra("choose_store_id",mStoreIDS);
        intent.putExtra("issupportmorestore",true);
        intent.putExtra("widget_id", "1000094");
        startActivityForResult(intent,StoreManagerUtils.REQUEST_CODE_SELECT_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if ( resultCode == Activity.RESULT_OK ) {
            if ( requestCode == StoreManagerUtils.REQUEST_CODE_SELECT_STORE ){
                String storeIds = data.getStringExtra("choose_store_id");
                L.i("devlog6666", "onActivityResult:" + storeIds);
                mStoreIDS = storeIds;
                mChooseStores.clear();
                mChooseStores.addAll(StoreManagerUtils.getStoreIds(storeIds));
                tv_selectstore.setText(getString(R.string.storemanager_str_37)+mChooseStores.size()+getString(R.string.storemanager_str_38));
                mMainActivity.setChangeStore(true);
                mMainActivity.mStoreIDS = storeIds;
                mMainActivity.mChooseStores.clear();
                mMainActivity.mChooseStores.addAll(mChooseStores);
            }else if ( requestCode == StoreManagerUtils.REQUEST_CODE_SELECT_DATE ){
                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = chooseDateInfo.mIndex;
                startDate = chooseDateInfo.mDataStr;
                endDate = chooseDateInfo.mDataStrEnd;
                updateSeleteDateStr();
                mMainActivity.setChangeDate(true);
                mMainActivity.mIndex = chooseDateInfo.mIndex;
                mMainActivity.mStartDate = chooseDateInfo.mDataStr;
                mMainActivity.mEndDate = chooseDateInfo.mDataStrEnd;
            }
            listview.autoRefresh();
        }
    }

    /**
     * Preset 5 shows the explicit "start~end" range, preset 2 shows the week label, and any other
     * preset uses ChooseDateActivity's label for that index.
     */
    private void updateSeleteDateStr(){
        if ( mIndex == 5 ){
            tv_selectdate.setText(startDate+"~"+endDate);
        }else if ( mIndex == 2 ){
            tv_selectdate.setText(R.string.comm_choose_date_week);
        }else {
            tv_selectdate.setText(ChooseDateActivity.getChooseDateStrIndex(mIndex));
        }
    }
    /**
     * Passes the current preset and range so the picker opens on them, with the previous-day
     * option shown and today hidden. The result is handled under REQUEST_CODE_SELECT_DATE.
     */
    public void openSelectDate(){
        Intent m=new Intent(getActivity(),ChooseDateActivity.class);
        m.putExtra("mIndex",mIndex);
        m.putExtra("mDateStrStart",startDate);
        m.putExtra("mDateStrEnd",endDate);
        m.putExtra("extra_show_lastday",true);
        m.putExtra("extra_show_today",false);
        startActivityForResult(m,StoreManagerUtils.REQUEST_CODE_SELECT_DATE);
    }
}
