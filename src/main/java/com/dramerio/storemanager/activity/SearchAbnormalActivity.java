/*
 * Lets the user search abnormal transaction records by keyword, list them, and tap one to open
 * camera playback at the trade time. On creation it builds the views, attaches the adapter to
 * mListData, registers with EventBus and requests the store camera–POS binding list, whose reply
 * onEventMainThread stores in mPosOverlayBindEntity. An editor action runs requestHttpData, which
 * refills mListData. A tap finds the item's store binding, then chains receipt-detail,
 * store-channel and store-camera requests, refreshes channel online status and opens playback on a
 * bound channel, preferring an online one.
 */
package com.dramerio.storemanager.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.ReceiptDetailEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.storemanager.R;
import com.dramerio.storemanager.adapter.AbnormalAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchAbnormalActivity extends BaseTitleBarActivity {

    private static final String TAG = "SearchAbnormalActivity";
    private ListView listview;
    private TextView tvCancel;
    private ClearEditText etTradeNo;
    private String startDate;
    private String endDate;
    private AbnormalAdapter abnormalAdapter;
    private TextView empty_tv;
    /**
     * Stays true in this class, so each search's results replace the previous list instead of
     * being appended.
     */
    private boolean mIsRefresh = true;
    /**
     * Shared by the adapter, the search callback and the tap handlers; adapter positions index
     * straight into this list, so it must only change on the main thread alongside
     * notifyDataSetChanged.
     */
    private List<AbnormalEntity.AbnormalItem> mListData;
    String mHasmore;
    /**
     * Null until a binding reply with non-empty data arrives; until then every item tap ends in
     * the error toast.
     */
    private PosOverlayBindEntity mPosOverlayBindEntity;
    /**
     * Reset on each tap; holds the first channel bound to the tapped trade, used as a fallback
     * when no bound channel is online.
     */
    IStoreChannel mChooseStoreChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cashier);
        setTitleBarViewGone();
        initView();
        initData();
    }

    private void initView() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        etTradeNo = (ClearEditText) findViewById(R.id.et_trade_no);
        listview = (ListView) findViewById(R.id.listview_id);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        etTradeNo.setHint(getString(R.string.storemanager_str_19));
        // Assigns the tenDp field declared further down (initially 0); it must be set here before
        // it is used for the divider height and the margins below.
        tenDp = DPUtils.dp2px(this, 10);
        listview.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listview.setDividerHeight(tenDp);
        // The cast requires the ListView's parent to supply MarginLayoutParams; any other layout
        // params type throws ClassCastException here.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) listview.getLayoutParams();
        marginLayoutParams.setMargins(tenDp, tenDp, tenDp, 0);
        listview.setLayoutParams(marginLayoutParams);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etTradeNo.requestFocus();
        etTradeNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any of these five IME actions runs a search and consumes the event; other
                // actions return false so default editor handling still applies.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Empty text is passed on as is; requestHttpData rejects it with a toast.
                        String content = etTradeNo.getText().toString();
                        requestHttpData(content);
                        hideIMM();
                        return true;
                }
                return false;
            }
        });
    }

    private void hideIMM() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput toggles the keyboard rather than hiding it outright, so it relies on
            // the keyboard being shown after typing.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initData() {
        // Both extras may be absent, leaving null; requestHttpData then sends no date range.
        startDate = getIntent().getStringExtra("start_time");
        endDate = getIntent().getStringExtra("end_time");
        mListData = new ArrayList<>();
        abnormalAdapter = new AbnormalAdapter(this);
        // The adapter gets the same list object that later searches mutate in place, which is why
        // requestHttpData only clears and adds rather than reassigning mListData.
        abnormalAdapter.updateAdapter(mListData);
        listview.setAdapter(abnormalAdapter);
        abnormalAdapter.setCallback(new AbnormalAdapter.iCallback() {
            @Override
            public void onItemClick(int position) {
                onItemClickFunc(position);
            }
        });
        // Registration must happen before the request so the binding reply can reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        requestPosQueryOverlayBindList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause unregisters, so this re-registers on return; the check avoids a second
        // registration on the first resume, which follows initData's own register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求pos门店摄像头机绑定全查询
     */
    private void requestPosQueryOverlayBindList() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", Constant.storeIds);
        PosManager.getInstance().requestPosQueryOverlayBindList(nameValueUtils);
    }

    /**
     * Receives the binding reply posted for the request in requestPosQueryOverlayBindList. An
     * empty or null data list only logs a warning and keeps the previously stored entity; the
     * success log counts only the first object's bindings.
     */
    public void onEventMainThread(PosOverlayBindEntity entity) {
        if (entity.data != null && entity.data.size() != 0) {
            L.d(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：" + entity.data.get(0).bindings.size());
            mPosOverlayBindEntity = entity;
        } else {
            L.w(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：【无】");
        }
    }

    private void showErrorToast() {
        hideViewStubLoading();
        Toast.makeText(SearchAbnormalActivity.this, R.string.storemanager_str_20, Toast.LENGTH_SHORT).show();
    }

    private void onItemClickFunc(int position) {
        // Without binding data no channel can be chosen, so the tap fails at once, before the
        // loading view is shown.
        if (mPosOverlayBindEntity == null || mPosOverlayBindEntity.data == null || mPosOverlayBindEntity.data.size() <= 0) {
            showErrorToast();
            return;
        }
        // From here on every path must end in hideViewStubLoading, directly or through
        // showErrorToast.
        showViewStubLoading();
        boolean isMatch = false;
        for (PosOverlayBindEntity.Obj obj : mPosOverlayBindEntity.data) {
            // Only the first binding object whose store_id equals the tapped item's store_id is
            // used; with no match the error toast is shown.
            if (mListData.get(position).store_id.equals(obj.store_id)) {
                isMatch = true;
                onClickFunc(position, obj);
                break;
            }
        }
        if (!isMatch) {
            showErrorToast();
        }
    }

    /**
     * 刷新摄像头状态
     *
     * @param result 摄像头通道列表
     * @param list   摄像头列表
     */
    private void refreshDeviceStatus(List<IStoreChannel> result, List<IStoreCamera> list) {
        // Copies status from the camera list onto matching channels in place. A channel and a
        // camera match when both device auto ids are non-empty and equal; the channel then takes
        // the camera's offline time, and for a sub-channel with the same channel id, online is set
        // to status != "0". For example, status "1" marks it online and "0" marks it offline.
        if (null == result || result.size() <= 0 || null == list || list.size() <= 0) {
            return;
        }
        if (null != result && result.size() > 0) {
            for (IStoreChannel channel : result) {
                for (IStoreCamera camera : list) {
                    if (!TextUtils.isEmpty(channel.getDeviceAutoId()) && !TextUtils.isEmpty(camera.getDeviceAutoId())
                            && channel.getDeviceAutoId().equals(camera.getDeviceAutoId())) {
                        channel.setOffLineTime(camera.getOffLineTime());
                        for (StoreCameraEntity.StoreCameraChannel cn : camera.getChannel()) {
                            if (channel.getChannelID().equals(cn.getChannel_id())) {
                                channel.setOnLine(!cn.getStatus().equals("0"));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs three requests in sequence: receipt detail by trade id, then the store's channels, then
     * its cameras. Each step starts only in the previous one's success callback, and each callback
     * reads mListData at position, so the list must not change while the chain runs.
     */
    private void onClickFunc(int position, final PosOverlayBindEntity.Obj item) {
        mChooseStoreChannel = null;
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("trade_id", mListData.get(position).trade_id);
        StoreMgrManager.getInstance().requestReceiptDetail(nameValueUtils, new BaseIF<ReceiptDetailEntity>() {
            @Override
            public void onSuccess(ReceiptDetailEntity receiptDetailEntity) {
                // Null receipt data stops the chain with the same toast used for a failed request.
                if (receiptDetailEntity.data != null) {
                    CStoreManager.getInstance().requestStoreChannel(mListData.get(position).store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
                        @Override
                        public void onStoreChannelSuccess(final List<IStoreChannel> iStoreChannels) {
                            CStoreManager.getInstance().requestStoreCamera(mListData.get(position).store_id, new IStoreCameraCallback<List<IStoreCamera>>() {
                                @Override
                                public void onStoreCameraSuccess(List<IStoreCamera> iStoreCameras) {
                                    // Status must be refreshed before the selection loop, because
                                    // the loop reads isOnLine on these same channel objects.
                                    refreshDeviceStatus(iStoreChannels, iStoreCameras);
                                    if (iStoreChannels != null && iStoreChannels.size() > 0) {
                                        for (IStoreChannel iStoreChannel : iStoreChannels) {
                                            for (PosOverlayBindEntity.Bindings bindings : item.bindings) {
                                                // A channel is bound to this trade only when its
                                                // camera device id and channel id match a binding
                                                // and that binding's POS device equals the trade's
                                                // device_auto_id.
                                                if (bindings.camera_device_id.equals(iStoreChannel.getDeviceAutoId()) &&
                                                        bindings.channel_id.equals(iStoreChannel.getChannelID()) &&
                                                        bindings.pos_device_id.equals(mListData.get(position).device_auto_id)) {//同一个设备的通道
                                                    // Nothing is recorded or launched once the activity
                                                    // is finishing.
                                                    if (!isFinishing()) {
                                                        if (mChooseStoreChannel == null) {
                                                            mChooseStoreChannel = iStoreChannel;
                                                        }
                                                        // The first bound channel that is online opens
                                                        // playback immediately and returns, ending both
                                                        // loops. Play type 5 is used with the playback time
                                                        // converted from trade_time, and the receipt detail
                                                        // and abnormal identifiers are passed as extras.
                                                        if (iStoreChannel.isOnLine()) {
                                                            new StorePlayerBuilder(SearchAbnormalActivity.this)
                                                                    .putPlayType(5)
                                                                    .putPlaybackTime(DateUtils.getInstance().convertoDate(mListData.get(position).trade_time))
                                                                    .putPlayKey(iStoreChannel)
                                                                    .putSerializableKey("extra_trade_details", receiptDetailEntity.data)
                                                                    .putString("abnormal_id", getAbnormalId(mListData.get(position)))
                                                                    .putString("abnormal_status", mListData.get(position).status)
                                                                    .putString("abnormal_event_id", mListData.get(position).event_id)
                                                                    .putString("abnormal_trade_id", mListData.get(position).trade_id)
                                                                    .putInt("hide_trade", 1)
                                                                    .builder();
                                                            hideViewStubLoading();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // If no bound channel was online, playback still opens on
                                        // the first bound channel found, with the same extras.
                                        if (mChooseStoreChannel != null) {
                                            new StorePlayerBuilder(SearchAbnormalActivity.this)
                                                    .putPlayType(5)
                                                    .putPlaybackTime(DateUtils.getInstance().convertoDate(mListData.get(position).trade_time))
                                                    .putPlayKey(mChooseStoreChannel)
                                                    .putSerializableKey("extra_trade_details", receiptDetailEntity.data)
                                                    .putString("abnormal_id", getAbnormalId(mListData.get(position)))
                                                    .putString("abnormal_status", mListData.get(position).status)
                                                    .putString("abnormal_event_id", mListData.get(position).event_id)
                                                    .putString("abnormal_trade_id", mListData.get(position).trade_id)
                                                    .putInt("hide_trade", 1)
                                                    .builder();
                                            hideViewStubLoading();
                                            return;
                                        }
                                        // Reached when channels exist but none matches a binding
                                        // for this trade.
                                        showErrorToast();
                                    }
                                }

                                // A camera failure shows the error toast, which also hides the
                                // loading view.
                                @Override
                                public void onStoreCameraFailed(VolleyEntity volleyEntity) {
                                    showErrorToast();
                                }
                            });
                        }

                        @Override
                        public void onStoreChannelFailed(VolleyEntity volley) {
                            showErrorToast();
                        }
                    });

                } else {
                    hideViewStubLoading();
                    Toast.makeText(SearchAbnormalActivity.this, R.string.storemanager_str_21, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(VolleyEntity volley) {
                // The loading view is hidden even when the activity is finishing; the toast is
                // skipped in that case.
                hideViewStubLoading();
                if (!isFinishing()) {
                    Toast.makeText(SearchAbnormalActivity.this,
                            R.string.storemanager_str_21, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns the id of the first sub-trade with type "6" when the item has sub-trades, otherwise
     * the item's own id if its type is "6", and an empty string in every other case. For example,
     * sub-trade types ["1", "6"] give the second sub-trade's id. An item with sub-trades but none
     * of type "6" returns "" without checking its own type.
     */
    private String getAbnormalId(AbnormalEntity.AbnormalItem abnormalItem) {
        if (abnormalItem.sub_trade != null && abnormalItem.sub_trade.size() > 0) {
            for (AbnormalEntity.TradeInfo tradeInfo : abnormalItem.sub_trade) {
                if ("6".equals(tradeInfo.type)) {
                    return tradeInfo.id;
                }
            }
        } else {
            if ("6".equals(abnormalItem.type)) {
                return abnormalItem.id;
            }
        }
        return "";
    }

    int tenDp = 0;

    private void requestHttpData(String keyMap) {
        // A blank keyword shows a toast and sends no request, so the loading view is never shown
        // for it.
        if (TextUtils.isEmpty(keyMap)) {
            Toast.makeText(SearchAbnormalActivity.this, R.string.storemanager_str_22, Toast.LENGTH_SHORT).show();
            return;
        }
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Asks for up to 10000 records in one page, so one search returns the results without
        // paging.
        nameValueUtils.put("page_size", 10000);
        nameValueUtils.put("kw", keyMap);
        // The date range is sent only when both ends are present; with only one, the search runs
        // unbounded.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            nameValueUtils.put("start_date", startDate);
            nameValueUtils.put("end_date", endDate);
        }
        StoreMgrManager.getInstance().requestAbnormalList(nameValueUtils, new BaseIF<AbnormalEntity>() {
            @Override
            public void onSuccess(AbnormalEntity abnormalEntity) {
                // A response with null data leaves the list and its visibility unchanged; only the
                // loading view is hidden.
                if (abnormalEntity.data != null) {
                    mHasmore = abnormalEntity.data.has_more;
                    if (mIsRefresh) {
                        mListData.clear();
                    }
                    mListData.addAll(abnormalEntity.data.list);
                    // Switches between the empty-state text and the list, depending on whether the
                    // refreshed list has any rows.
                    if (mListData.size() > 0) {
                        empty_tv.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    } else {
                        empty_tv.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                    abnormalAdapter.notifyDataSetChanged();
                }
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the previous results stay on screen and no message is shown.
                hideViewStubLoading();
            }
        });
    }
}
