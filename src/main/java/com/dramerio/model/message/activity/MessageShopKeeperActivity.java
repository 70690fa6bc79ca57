/*
 * Shows one type of message as a pull-to-refresh list that pages by cursor, and opens video
 * playback of a sale when a message is tapped. The message type comes from the launching intent.
 * Pages are fetched through CMessageManager and fed into MessageShopKeeperAdapter, and each
 * finished load also updates the empty-list and footer texts from a cached per-type retention
 * setting. A tap needs mPosOverlayBindEntity, which onEventMainThread fills while the activity is
 * registered on EventBus (between onResume and onPause). The tap then runs a callback chain of
 * receipt detail, store channels and store cameras, merges camera status into the channels, and
 * starts the player on the first online channel bound to the sale's POS device.
 */
package com.dramerio.model.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.message.R;
import com.dramerio.model.message.adapter.MessageShopKeeperAdapter;
import com.dramerio.model.message.bean.RefreshMessageListActivityBean;
import com.dramerio.model.message.model.CMessageManager;
import com.dramerio.model.message.model.interf.IMessageItemListCallback;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.message.MessageManager;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageGroupCountEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.PosManager;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.StoreMgrManager;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.ReceiptDetailEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;
import com.dramerio.play.support.L;

import java.util.List;

/**
 * Acts as the list view's refresh listener, the target for message-list results and the adapter's
 * tap callback, so all three flows land in this one instance.
 */
public class MessageShopKeeperActivity extends BaseTitleBarActivity
      implements PullToRefreshListView.OnRefreshListener, IMessageItemListCallback<List<MessageItemInfo>>, MessageShopKeeperAdapter.IMessageLookCallback{

    /**
     * Page size passed as the count on every list request, both the first page and each next page.
     */
    private static final int COUNT_LIMIT = 10;

    private PullToRefreshListView mRefreshListView;
    private MessageShopKeeperAdapter mSystemAdapter;
    private String mMessageType;
    /**
     * Lets focus changes start an automatic refresh only until onRefresh has run once.
     */
    private boolean mIsFirst = true;
    /**
     * Chooses whether a result replaces the list or is appended, and whether refreshFinish or
     * loadmoreFinish ends the spinner.
     */
    private boolean mIsRefresh = true;
    /**
     * Stays null until a bind event with a non-empty data list arrives; taps before that only show
     * a toast.
     */
    private PosOverlayBindEntity mPosOverlayBindEntity;
    /**
     * Retention settings per message type; once it is non-empty, later loads reuse it and make no
     * new request.
     */
    List<MessageGroupCountEntity.ItemsBean> messageSaveDaysItemsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_system);

        Intent intent = getIntent();
        // May be null. In that case no retention setting matches and the default texts stay, and
        // the "system" check in messageListItemClick does not match, so read marking still runs.
        mMessageType = intent.getStringExtra("key_message_type");

        initViews();
        fillAdapter();
        registerListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvSubTitle, TextView tvAction) {
        super.onChangedTitleBarStyle(tvTitle, tvSubTitle, tvAction);
        Intent intent = getIntent();
        // The extra holds a string resource id, not text, and falls back to the default title
        // resource.
        int title = intent.getIntExtra("key_message_title", R.string.message_list_title_system);
        tvTitle.setText(title);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain and loss, so only the mIsFirst flag stops repeated
        // auto-refreshes.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    private void initViews() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_message_list_system);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
    }

    private void fillAdapter() {
        mSystemAdapter = new MessageShopKeeperAdapter(this,mMessageType);
        mRefreshListView.setAdapter(mSystemAdapter);
    }

    private void registerListener() {
        mRefreshListView.setOnRefreshListener(this);
        mSystemAdapter.addMessageLookCallback(this);
        // Requested once per creation for the ids in Constant.storeIds; the answer is expected
        // through onEventMainThread, not through a callback.
        requestPosQueryOverlayBindList();
    }

    private void requestPosQueryOverlayBindList(){
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", Constant.storeIds);
        PosManager.getInstance().requestPosQueryOverlayBindList(nameValueUtils);
    }

    public void onEventMainThread(PosOverlayBindEntity posOverlayBindEntity) {
        // An empty or missing answer leaves any earlier binding data in place, so taps keep using
        // it.
        if(null == posOverlayBindEntity.data||posOverlayBindEntity.data.size()==0){
            L.w("benz","查询门店摄像头pos机绑定列表全查询，成功,数量：【无】");
        }else {
            // The logged count covers only the first store's bindings.
            L.d("benz","查询门店摄像头pos机绑定列表全查询，成功,数量："+posOverlayBindEntity.data.get(0).bindings.size());
            mPosOverlayBindEntity = posOverlayBindEntity;
        }
    }

    /**
     * Status values used by callers: 0 after a successful page, 1 after a failed page, 2 when
     * there is no cursor to load more. The empty icon and default texts are reset first, then the
     * retention texts are applied, which may be done asynchronously.
     */
    private void finishRefreshOrLoadMore(int status) {
        mRefreshListView.setEmptyIconAndText(R.drawable.icon_image_empty, getString(R.string.message_info_37), getString(R.string.message_info_38));
        requestMessageSaveDays();
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(status);
        } else {
            mRefreshListView.loadmoreFinish(status);
        }
    }

    private void requestMessageSaveDays() {
        // The cached path updates the texts at once without a network call.
        if(null != messageSaveDaysItemsBean && messageSaveDaysItemsBean.size() > 0){
            setEmptyTextNum();
            return;
        }
        MessageManager.requestMessageGroupCount(new BaseIF<MessageGroupCountEntity>() {
            @Override
            public void onSuccess(MessageGroupCountEntity entity) {
                // A success with no items leaves the cache null, so the next load asks again and
                // the default texts are shown for now.
                if(null != entity && null != entity.data && null != entity.data.items && entity.data.items.size() > 0) {
                    messageSaveDaysItemsBean = entity.data.items;
                }
                setEmptyTextNum();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failure still applies texts, using any earlier cache or the defaults.
                setEmptyTextNum();
            }
        });
    }

    private void setEmptyTextNum() {
        // 初始文案
        String storeTitle = getString(R.string.message_info_37);
        String footTitle = getString(R.string.message_info_39);
        String saveDay = null;

        if(null !=  messageSaveDaysItemsBean){
            for (MessageGroupCountEntity.ItemsBean bean:messageSaveDaysItemsBean) {
                // The entry's title must equal the message type. A save_days of "-1" is skipped
                // and keeps the default texts. If several entries match, the last one wins. For
                // example, a matching entry with save_days "7" formats both texts with "7".
                if(!TextUtils.isEmpty(bean.title) && !TextUtils.isEmpty(mMessageType) && bean.title.equals(mMessageType) && !TextUtils.isEmpty(bean.save_days) && !bean.save_days.equals("-1")){
                    saveDay = bean.save_days;
                }
            }
        }

        if (!TextUtils.isEmpty(saveDay)) {
            storeTitle = getString(R.string.message_info_35, saveDay);
            footTitle = getString(R.string.message_info_36, saveDay);
        }

        mRefreshListView.setEmptyText(storeTitle);
        mRefreshListView.setFootNoDataText(footTitle);
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // Clearing mIsFirst here also covers manual pulls, so later focus changes never
        // auto-refresh.
        mIsFirst = false;
        mIsRefresh = true;
        // An empty cursor asks for the first page; the adapter replaces its rows because
        // mIsRefresh is true.
        CMessageManager.getInstance().requestMessageItemList("", COUNT_LIMIT, mMessageType, this);
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        mIsRefresh = false;
        String nextCursor = mSystemAdapter.getNextCursor();
        // A null or blank cursor means no more pages, so the load is ended with status 2 and no
        // request is sent.
        if (nextCursor == null || nextCursor.trim().length() == 0) {
            finishRefreshOrLoadMore(2);
            return;
        }
        CMessageManager.getInstance().requestMessageItemList(nextCursor, COUNT_LIMIT, mMessageType, this);
    }

    @Override
    public void onMessageItemListHTTPSuccess(List<MessageItemInfo> data, int code) {
        // On success the page is passed with the mode flag, so the adapter replaces or appends.
        mSystemAdapter.updateAdapter(data, mIsRefresh);
        finishRefreshOrLoadMore(0);
        // The divider height is set again after every result, success or failure.
        mRefreshListView.getListView().setDividerHeight(DPUtils.dp2px(this, 20.0F));
    }

    @Override
    public void onMessageItemListHTTPFailed(VolleyEntity entity, int code) {
        // A null list with the current mode is passed so the adapter can react to the failed load.
        mSystemAdapter.updateAdapter(null, mIsRefresh);
        finishRefreshOrLoadMore(1);
        mRefreshListView.getListView().setDividerHeight(DPUtils.dp2px(this, 20.0F));
    }

    @Override
    public void itemClick(int position, MessageItemInfo data) {
        messageListItemClick(position, data);
    }

    /**
     * 消息点击事件
     */
    private void messageListItemClick(int position, MessageItemInfo data) {
        if (data == null)
            return;

        // Only the first binding entry whose store_id equals the message's store is used. If
        // bindings exist but none matches that store, the tap does nothing visible. The toast
        // appears only when no binding data has arrived.
        if (null != mPosOverlayBindEntity && null != mPosOverlayBindEntity.data && mPosOverlayBindEntity.data.size() > 0) {
            for (PosOverlayBindEntity.Obj obj : mPosOverlayBindEntity.data) {
                if (data.relation.store_id.equals(obj.store_id)) {
                    onClickFunc(data.relation, obj);
                    break;
                }
            }
        } else {
            Toast.makeText(this, R.string.message_info_40, Toast.LENGTH_SHORT).show();
        }

        // Read marking runs for every type except "system" and only for unread messages (stat
        // "0"), and it does not wait for the playback lookup.
        if(!"system".equals(mMessageType)){
            if ("0".equals(data.stat)) {
                requestUpdateMessageState(position, data);
            }
        }
    }

    /**
     * Copies camera state onto channels in place. For each channel and camera with equal non-empty
     * device auto ids, it copies the offline time, then sets online to true unless the matching
     * camera channel's status is "0". If either list is null or empty, nothing changes and
     * channels keep their current online flag.
     */
    private void refreshDeviceStatus(List<IStoreChannel> listDevice, List<IStoreCamera> listCamera) {
        if(null != listDevice && listDevice.size()>0 && null != listCamera && listCamera.size()>0 ) {
            if (null != listDevice && listDevice.size() > 0) {
                for (IStoreChannel channel : listDevice) {
                    for (IStoreCamera camera : listCamera) {
                        if (!TextUtils.isEmpty(channel.getDeviceAutoId()) && !TextUtils.isEmpty(camera.getDeviceAutoId())&&channel.getDeviceAutoId().equals(camera.getDeviceAutoId())) {
                            channel.setOffLineTime(camera.getOffLineTime());
                            for (StoreCameraEntity.StoreCameraChannel storeCameraChannel : camera.getChannel()) {
                                if (channel.getChannelID().equals(storeCameraChannel.getChannel_id())) {
                                    channel.setOnLine(!storeCameraChannel.getStatus().equals("0"));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the loading view, then chains three requests: receipt detail, then store channels,
     * then store cameras. Every end of the chain (player started, no match, or any failure) hides
     * the loading view, so a new branch must do the same. Receipt problems show message_info_41,
     * and channel or camera problems show message_info_40.
     */
    private void onClickFunc(final MessageItemEntity.MessageItemRelation relation, final PosOverlayBindEntity.Obj item) {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("trade_id", relation.trade_id);
        StoreMgrManager.getInstance().requestReceiptDetail(nameValueUtils, new BaseIF<ReceiptDetailEntity>() {
            @Override
            public void onSuccess(final ReceiptDetailEntity receiptDetailEntity) {
                if(null != receiptDetailEntity.data) {
                    CStoreManager.getInstance().requestStoreChannel(relation.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
                        @Override
                        public void onStoreChannelSuccess(final List<IStoreChannel> iStoreChannels) {
                            CStoreManager.getInstance().requestStoreCamera(relation.store_id, new IStoreCameraCallback<List<IStoreCamera>>() {
                                @Override
                                public void onStoreCameraSuccess(List<IStoreCamera> listCamera) {
                                    refreshDeviceStatus(iStoreChannels, listCamera);
                                    if (null != iStoreChannels && iStoreChannels.size() > 0) {
                                        for (IStoreChannel channel : iStoreChannels) {
                                            for(PosOverlayBindEntity.Bindings bindings:item.bindings){
                                                // All four must hold: the binding names this
                                                // channel's device and channel id, its POS device is
                                                // the one that made the sale, and the merged status
                                                // says online. The first such pair wins. For
                                                // example, a binding with camera "A", channel "1"
                                                // and pos "P" matches channel A/1 only for a sale
                                                // from "P" while A/1 is online.
                                                if(bindings.camera_device_id.equals(channel.getDeviceAutoId()) && bindings.channel_id.equals( channel.getChannelID())
                                                        && bindings.pos_device_id.equals(relation.device_auto_id) && channel.isOnLine() ){
                                                    // Playback starts at the sale's trade_time converted
                                                    // to a date, with the receipt detail and trade id as
                                                    // extras and an empty abnormal id.
                                                    new StorePlayerBuilder(MessageShopKeeperActivity.this).putPlayType(5).putPlaybackTime(DateUtils.getInstance().convertoDate(relation.trade_time)).putPlayKey(channel).putSerializableKey("extra_trade_details", receiptDetailEntity.data).putString("abnormal_id", "").putInt("hide_trade", 1).putString("abnormal_trade_id", relation.trade_id).builder();
                                                    hideViewStubLoading();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    hideViewStubLoading();
                                    Toast.makeText(MessageShopKeeperActivity.this, R.string.message_info_40, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onStoreCameraFailed(VolleyEntity entity) {
                                    hideViewStubLoading();
                                    Toast.makeText(MessageShopKeeperActivity.this, R.string.message_info_40, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onStoreChannelFailed(VolleyEntity entity) {
                            hideViewStubLoading();
                            Toast.makeText(MessageShopKeeperActivity.this, R.string.message_info_40, Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    // A receipt answer without data is treated like a failed request and shows the
                    // same toast.
                    hideViewStubLoading();
                    Toast.makeText(MessageShopKeeperActivity.this, R.string.message_info_41, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Toast.makeText(MessageShopKeeperActivity.this, R.string.message_info_41, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Converts the message type text for the update request. Null or non-numeric text gives 0, and
     * no exception is passed on.
     */
    public int getType(String type) {
        int typeInt = 0;
        try {
            typeInt = Integer.parseInt(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeInt;
    }

    /**
     * On success the adapter updates the row at the tapped position, and an event carrying this
     * message type is posted so other screens can refresh their lists. On failure nothing happens
     * and the row stays unread.
     */
    private void requestUpdateMessageState(final int posiition, MessageItemInfo data) {
        CMessageManager.getInstance().requestUpdateMessageState(data.message_id, getType(data.type), data.widget_id, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                mSystemAdapter.updateMessageStateByPosition(posiition);
                RefreshMessageListActivityBean bean = new RefreshMessageListActivityBean();
                bean.title = mMessageType;
                bean.isSuccess = true;
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }

    /**
     * Hold the same keys that onClickFunc writes as string literals.
     */
    private final String EXTRA_ABNORMAL_ID = "abnormal_id";
    private final String EXTRA_ABNORMAL_TRADE_ID = "abnormal_trade_id";

    @Override
    public void onResume() {
        super.onResume();
        // Raises a shared flag in ActivityStackUtils while this screen is in the foreground and
        // clears it in onPause.
        ActivityStackUtils.getInstance().setmIsMessageListSystem(true);
        // The check avoids registering twice when onResume runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityStackUtils.getInstance().setmIsMessageListSystem(false);
        // After this, bind answers and other events are not delivered until the next onResume.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 with RESULT_OK reloads the list, and that reload starts on the first
        // page.
        if (resultCode == RESULT_OK && requestCode == 6) {
            if (null != mRefreshListView) {
                mRefreshListView.autoRefresh();
            }
        }
    }
}
