/*
 * Searches cashier records by the keyword typed into the search field, bounded by start and end
 * dates taken from the launching intent, and opens playback of the camera channel bound to a
 * tapped record's POS device at its trade time. On start it requests the store's POS-to-camera
 * binding list, and that result arrives as an EventBus event in onEventMainThread, where it is
 * kept in mPosOverlayBindEntity. A tap does nothing useful until that list is present. A tap then
 * chains three requests (receipt detail, store channels, store cameras), copies camera status onto
 * the channels, and plays the first online bound channel, falling back to the first bound channel.
 * mListData is shared by the search callback, the adapter and the click chain.
 */
package com.dramerio.storemanager.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.dramerio.model.thridpart.http.manager.storemanager.entity.CashierEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.ReceiptDetailEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.storemanager.R;
import com.dramerio.storemanager.adapter.CashierAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchCashierActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "SearchCashierActivity";
    private ClearEditText etTradeNo;
    private TextView tvCancel;
    private ListView listview;
    private List<CashierEntity.CashierItem> mListData;
    private CashierAdapter cashierAdapter;
    private String startDate;
    private String endDate;
    private TextView empty_tv;
    /**
     * Private and never reassigned in this class, so every successful search clears mListData
     * before adding the new results.
     */
    private boolean mIsRefresh = true;
    /**
     * First channel matching a binding during the current tap. onClickFunc resets it to null
     * first, so an earlier tap's choice is never reused.
     */
    IStoreChannel mChooseStoreChannel;
    String mHasmore;
    /**
     * Last non-empty binding list from EventBus. It is null until that event arrives, and
     * onItemClick shows the error toast while it is null.
     */
    private PosOverlayBindEntity mPosOverlayBindEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cashier);
        setTitleBarViewGone();
        initView();
        initData();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        etTradeNo = findViewById(R.id.et_trade_no);
        listview = findViewById(R.id.listview_id);
        empty_tv = findViewById(R.id.empty_tv);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etTradeNo.requestFocus();
        etTradeNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these IME actions, or a hardware Enter key-down, starts the search.
                // Key-up is ignored so one Enter press searches once. Returning true consumes the
                // action so the IME does not also act on it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())
                ) {
                    String tradeNo = etTradeNo.getText().toString();
                    requestHttpData(tradeNo);
                    hideIMM();
                    return true;
                }
                return false;
            }
        });
    }

    private void hideIMM() {
        // InputMethodManager 通过系统服务，获取
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // This toggles rather than hides, so it relies on the keyboard being up after the
            // editor action that triggered the search.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initData() {
        // If either date extra is missing, requestHttpData sends the search with no date bounds at
        // all.
        startDate = getIntent().getStringExtra("start_time");
        endDate = getIntent().getStringExtra("end_time");
        mListData = new ArrayList<CashierEntity.CashierItem>();
        cashierAdapter = new CashierAdapter(this);
        // Later searches mutate mListData and call notifyDataSetChanged instead of passing the
        // adapter a new list.
        cashierAdapter.updateAdapter(mListData);
        listview.setAdapter(cashierAdapter);
        listview.setOnItemClickListener(this);
        // onResume runs right after onCreate, so it checks isRegistered to avoid a second
        // registration. onPause unregisters, so a binding event posted while paused does not reach
        // this activity.
        EventBus.getDefault().register(this);

        // No callback is passed here; the result comes back as a PosOverlayBindEntity event
        // handled by onEventMainThread.
        requestPosQueryOverlayBindList();
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * pos机数据关联列表全查询
     */
    private void requestPosQueryOverlayBindList() {
        final NameValueUtils nvu = new NameValueUtils();
        nvu.put("store_id", Constant.storeIds);
        PosManager.getInstance().requestPosQueryOverlayBindList(nvu);
    }

    public void onEventMainThread(PosOverlayBindEntity entity) {
        // An entity with empty data is logged and ignored, which keeps any binding list received
        // earlier. The log below counts only the first store's bindings.
        if (null != entity && (null == entity.data || 0 == entity.data.size())) {
            L.w(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：【无】");
            return;
        }
        L.d(TAG, "查询门店摄像头pos机绑定列表全查询，成功,数量：" + entity.data.get(0).bindings.size());
        mPosOverlayBindEntity = entity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (null == mPosOverlayBindEntity || null == mPosOverlayBindEntity.data || 0 >= mPosOverlayBindEntity.data.size()) {
            //找不到绑定信息，弹框提示
            showErrorToast();
            return;
        }
        // The loading view is shown before matching. Every later exit hides it again, either
        // through showErrorToast or in the onClickFunc callbacks.
        showViewStubLoading();
        for (PosOverlayBindEntity.Obj item : mPosOverlayBindEntity.data) {
            // Binding groups are matched by the tapped record's store_id, and the first matching
            // group is used.
            if (mListData.get(position).store_id.equals(item.store_id)) {
                onClickFunc(position, item);
                return;
            }
        }
        // 该门店没有绑定信息
        showErrorToast();
    }

    /**
     * Also hides the loading view, so failure paths only need to call this.
     */
    private void showErrorToast() {
        hideViewStubLoading();
        Toast.makeText(SearchCashierActivity.this, R.string.storemanager_str_20, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies camera state onto channels for each channel and camera pair with the same non-empty
     * device auto id. The channel gets the camera's offline time. For each camera sub-channel with
     * the same channel id, any status other than "0" marks the channel online. For example, status
     * "1" gives setOnLine(true) and "0" gives false.
     */
    private void refreshDeviceStatus(List<IStoreChannel> listIStoreChannels, List<IStoreCamera> listIStoreCameras) {
        // If either list is null or empty, the channels keep whatever online flags they already
        // had.
        if (null == listIStoreChannels || 0 >= listIStoreChannels.size() || null == listIStoreCameras || 0 >= listIStoreCameras.size()) {
            return;
        }
        if (null != listIStoreChannels && null != listIStoreCameras && 0 < listIStoreChannels.size()) {
            for (IStoreChannel mIStoreChannel : listIStoreChannels) {
                for (IStoreCamera camera : listIStoreCameras) {
                    if (!TextUtils.isEmpty(mIStoreChannel.getDeviceAutoId()) && !TextUtils.isEmpty(camera.getDeviceAutoId()) && mIStoreChannel.getDeviceAutoId().equals(camera.getDeviceAutoId())) {
                        mIStoreChannel.setOffLineTime(camera.getOffLineTime());
                        for (StoreCameraEntity.StoreCameraChannel str : camera.getChannel()) {
                            if (mIStoreChannel.getChannelID().equals(str.getChannel_id())) {
                                mIStoreChannel.setOnLine(!str.getStatus().equals("0"));
                            }
                        }
                    }
                }
            }
        }
    }

    private void onClickFunc(final int position, PosOverlayBindEntity.Obj item) {
        mChooseStoreChannel = null;
        NameValueUtils mNameValueUtils = new NameValueUtils();
        // The receipt detail is fetched by the tapped record's trade_id. Its data goes to the
        // player as "extra_trade_details".
        mNameValueUtils.put("trade_id", mListData.get(position).trade_id);
        StoreMgrManager.getInstance().requestReceiptDetail(mNameValueUtils, new BaseIF<ReceiptDetailEntity>() {
            @Override
            public void onSuccess(final ReceiptDetailEntity receiptDetailEntity) {
                if (null != receiptDetailEntity.data) {
                    // Channels are fetched first and cameras second, because refreshDeviceStatus
                    // needs both lists before channels can be matched by online state.
                    CStoreManager.getInstance().requestStoreChannel(mListData.get(position).store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
                        @Override
                        public void onStoreChannelSuccess(final List<IStoreChannel> listIStoreChannels) {
                            CStoreManager.getInstance().requestStoreCamera(mListData.get(position).store_id, new IStoreCameraCallback<List<IStoreCamera>>() {
                                @Override
                                public void onStoreCameraSuccess(List<IStoreCamera> listIStoreCameras) {
                                    refreshDeviceStatus(listIStoreChannels, listIStoreCameras);
                                    if (null == listIStoreChannels || 0 >= listIStoreChannels.size()) {
                                        showErrorToast();
                                        return;
                                    }
                                    for (IStoreChannel mIStoreChannel : listIStoreChannels) {
                                        for (PosOverlayBindEntity.Bindings mBindings : item.bindings) {
                                            // A channel matches only when all three ids agree:
                                            // camera device, channel, and the POS device equal to
                                            // the record's device_auto_id. Matching stops once the
                                            // activity is finishing.
                                            if (mBindings.camera_device_id.equals(mIStoreChannel.getDeviceAutoId()) && mBindings.channel_id.equals(mIStoreChannel.getChannelID()) && mBindings.pos_device_id.equals(mListData.get(position).device_auto_id) && !isFinishing()) {
                                                //匹配到绑定的摄像头通道
                                                if (null == mChooseStoreChannel) {
                                                    mChooseStoreChannel = mIStoreChannel;
                                                }
                                                // The first bound channel that is online is played
                                                // immediately, and the loops end there.
                                                if (mIStoreChannel.isOnLine()) {
                                                    // Builds playback at the record's trade_time for
                                                    // this channel. It passes the receipt details, an
                                                    // empty abnormal_id, hide_trade set to 1 and the
                                                    // trade id as abnormal_trade_id.
                                                    StorePlayerBuilder mStorePlayerBuilder = new StorePlayerBuilder(SearchCashierActivity.this).putPlayType(5).putPlaybackTime(DateUtils.getInstance().convertoDate(mListData.get(position).trade_time)).putPlayKey(mIStoreChannel).putSerializableKey("extra_trade_details", receiptDetailEntity.data).putString("abnormal_id", "").putInt("hide_trade", 1).putString("abnormal_trade_id", mListData.get(position).trade_id);
                                                    mStorePlayerBuilder.builder();
                                                    hideViewStubLoading();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    //能到这一步，已经没有匹配到了，拿第一个作为播放源
                                    if (null != mChooseStoreChannel) {
                                        StorePlayerBuilder mStorePlayerBuilder = new StorePlayerBuilder(SearchCashierActivity.this).putPlayType(5).putPlaybackTime(DateUtils.getInstance().convertoDate(mListData.get(position).trade_time)).putPlayKey(mChooseStoreChannel).putSerializableKey("extra_trade_details", receiptDetailEntity.data).putString("abnormal_id", "").putInt("hide_trade", 1).putString("abnormal_trade_id", mListData.get(position).trade_id);
                                        mStorePlayerBuilder.builder();
                                        hideViewStubLoading();
                                    } else {
                                        showErrorToast();
                                    }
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
                } else {
                    hideViewStubLoading();
                    // A receipt response with null data gets the same toast as a failed request.
                    Toast.makeText(SearchCashierActivity.this, R.string.storemanager_str_21, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(SearchCashierActivity.this, R.string.storemanager_str_21, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestHttpData(String tradeNo) {
        // An empty keyword shows a prompt and sends no request.
        if (TextUtils.isEmpty(tradeNo)) {
            Toast.makeText(this, R.string.storemanager_str_22, Toast.LENGTH_SHORT).show();
            return;
        }
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("kw", tradeNo);
        // A page size of 10000 asks for all matches in one response, so each search replaces the
        // list rather than paging.
        nvu.put("page_size", 10000);
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            nvu.put("start_date", startDate);
            nvu.put("end_date", endDate);
        }

        StoreMgrManager.getInstance().requestCashierList(nvu, new BaseIF<CashierEntity>() {
            @Override
            public void onSuccess(CashierEntity entity) {
                // If the response has null data, the list and views stay unchanged, but the
                // loading view is still hidden below.
                if (entity.data != null) {
                    mHasmore = entity.data.has_more;
                    if (mIsRefresh) {
                        mListData.clear();
                    }
                    mListData.addAll(entity.data.list);
                    // Shows the empty-state text instead of the list when a search finds nothing.
                    if (mListData.size() > 0) {
                        empty_tv.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    } else {
                        empty_tv.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                    cashierAdapter.notifyDataSetChanged();
                }
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure the previous results stay on screen.
                hideViewStubLoading();
            }
        });
    }

}
