/*
 * Lists messages of one type, taken from the key_message_type extra, with cursor paging through
 * CMessageManager, and routes each tapped message through ActivityRoute. The activity is the
 * listener for pull gestures, list responses and adapter clicks. mIsRefresh, set by the gesture,
 * tells the adapter whether to replace or append and picks the finish call. After every response
 * it rewrites the empty and footer texts from a cached per-type retention count. The first
 * successful load forwards any alert text passed in key_message_detail, and onResume and onPause
 * toggle a flag in ActivityStackUtils for the time this screen is resumed.
 */
package com.dramerio.model.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.model.message.R;
import com.dramerio.model.message.adapter.MessageListSystemAdapter;
import com.dramerio.model.message.bean.RefreshMessageListActivityBean;
import com.dramerio.model.message.model.CMessageManager;
import com.dramerio.model.message.model.interf.IMessageItemListCallback;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IFigureAlarm;
import com.dramerio.model.store.model.interf.IStoreChannelCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.common.DataWarnBean;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureAlarmDetailEntity;
import com.dramerio.model.thridpart.http.manager.message.MessageManager;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageGroupCountEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.module.jpush.JPushManager;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.player.StorePlayerBuilder;

import java.util.List;

public class MessageListSystemActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener, IMessageItemListCallback<List<MessageItemInfo>>, MessageListSystemAdapter.IMessageLookCallback {
    /**
     * Page size sent with every list request.
     */
    private static final int COUNT_LIMIT = 10;

    /**
     * Also passed to the adapter and matched against the group-count titles in setEmptyTextNum.
     */
    private String mMessageType;
    /**
     * Pending alert text; checkDialog sends it once and then clears it.
     */
    private String mMessagText;
    private PullToRefreshListView mRefreshListView;
    private MessageListSystemAdapter mSystemAdapter;

    private boolean mIsFirst = true;
    private boolean mIsRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_system);
        mMessageType = getIntent().getStringExtra("key_message_type");
        mMessagText = getIntent().getStringExtra("key_message_detail");
        initViews();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftTV, TextView titleTV, TextView rightTV) {
        super.onChangedTitleBarStyle(leftTV, titleTV, rightTV);
        // The title is a string resource id from the intent, falling back to the system-messages
        // title.
        leftTV.setText(getIntent().getIntExtra("key_message_title", R.string.message_list_title_system));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }


    private void initViews() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_message_list_system);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
    }

    private void fillAdapter() {
        mSystemAdapter = new MessageListSystemAdapter(this, mMessageType);
        mRefreshListView.setAdapter(mSystemAdapter);
    }

    private void registListener() {
        mRefreshListView.setOnRefreshListener(this);
        mSystemAdapter.addMessageLookCallback(this);
    }

    private void finishRefreshOrLoadmore(int state) {

        // For "youqin" this sets an empty icon and texts, but setEmptyTextNum runs afterwards and
        // replaces the empty text with message_info_37 or message_info_35.
        if ("youqin".equals(mMessageType)) {
            mRefreshListView.setEmptyIconAndText(R.drawable.icon_image_empty, getString(R.string.message_info_37), getString(R.string.message_info_38));
        }

        // Runs on every finish, so the empty and footer texts are refreshed after each load,
        // failure or end of data.
        requestMessageSaveDays();
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(state);
        } else {
            mRefreshListView.loadmoreFinish(state);
        }

    }


    private void requestMessageSaveDays() {
        // The cache is filled only when the server returns a non-empty item list, so until then
        // each finish sends the group-count request again.
        if (messageSaveDaysItemsBean != null && messageSaveDaysItemsBean.size() > 0) {
            setEmptyTextNum();
            return;
        }
        MessageManager.requestMessageGroupCount(new BaseIF<MessageGroupCountEntity>() {
            @Override
            public void onSuccess(MessageGroupCountEntity baseEntity) {
                if (baseEntity != null && baseEntity.data != null && baseEntity.data.items != null && baseEntity.data.items.size() > 0) {
                    messageSaveDaysItemsBean = baseEntity.data.items;
                }
                setEmptyTextNum();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                setEmptyTextNum();
            }
        });
    }


    /**
     * Per-type retention entries from the group-count response, kept for the activity's lifetime.
     */
    List<MessageGroupCountEntity.ItemsBean> messageSaveDaysItemsBean;
    /**
     * First image of the most recently clicked message, passed to the jump helper.
     */
    String url;

    private void setEmptyTextNum() {
        String emptyText = getString(R.string.message_info_37);
        String footNoDataText = getString(R.string.message_info_39);
        String saveDays = null;
        if (messageSaveDaysItemsBean != null) {
            for (MessageGroupCountEntity.ItemsBean itemsBean : messageSaveDaysItemsBean) {
                // An entry counts only if its title equals the message type and save_days is
                // non-empty and not "-1"; when several match, the last one wins.
                if (!TextUtils.isEmpty(itemsBean.title) && !TextUtils.isEmpty(mMessageType) && itemsBean.title.equals(mMessageType) && !TextUtils.isEmpty(itemsBean.save_days) && !itemsBean.save_days.equals("-1")) {
                    saveDays = itemsBean.save_days;
                }
            }
        }
        // For example, save_days "30" formats both message_info_35 and message_info_36 with "30";
        // with no match the generic texts stay.
        if (!TextUtils.isEmpty(saveDays)) {
            emptyText = getString(R.string.message_info_35, saveDays);
            footNoDataText = getString(R.string.message_info_36, saveDays);
        }
        mRefreshListView.setEmptyText(emptyText);
        mRefreshListView.setFootNoDataText(footNoDataText);
    }


    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshView) {
        mIsFirst = false;
        mIsRefresh = true;
        // An empty cursor asks for the newest page, and the adapter then holds the cursor for the
        // next page.
        CMessageManager.getInstance().requestMessageItemList("", COUNT_LIMIT, mMessageType, this);
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshView) {
        mIsRefresh = false;
        // A null or blank cursor from the adapter means the list is exhausted, so the gesture
        // finishes with state 2 and no request is sent.
        String cursor = mSystemAdapter.getNextCursor();
        if (cursor == null || cursor.trim().length() == 0) {
            finishRefreshOrLoadmore(2);
            return;
        }
        CMessageManager.getInstance().requestMessageItemList(cursor, COUNT_LIMIT, mMessageType, this);
    }

    @Override
    public void onMessageItemListHTTPSuccess(List<MessageItemInfo> itemList, int count) {
        // The adapter is updated before the finish call, so the list already holds the new rows
        // when the refresh state closes.
        mSystemAdapter.updateAdapter(itemList, mIsRefresh);
        finishRefreshOrLoadmore(0);
        checkDialog();
    }

    @Override
    public void onMessageItemListHTTPFailed(VolleyEntity volleyEntity, int status) {
        // Passes a null list with the current mode and lets the adapter decide what to show.
        mSystemAdapter.updateAdapter(null, mIsRefresh);
        finishRefreshOrLoadmore(1);
    }

    @Override
    public void itemClick(int position, MessageItemInfo messageItemInfo) {
        messageListItemClick(position, messageItemInfo);
    }

    private void messageListItemClick(int position, MessageItemInfo messageItemInfo) {
        if (messageItemInfo == null) {
            return;
        }
        L.i("lbin6666", "messageType:" + mMessageType);

        String[] images = messageItemInfo.images;
        // Reset on each click so a message without images does not carry the previous message's
        // image.
        url = null;
        if (images != null && images.length != 0) {
            url = images[0];
        }

        if (messageItemInfo != null && messageItemInfo.relation != null) {
            MessageItemEntity.MessageItemRelation relation = messageItemInfo.relation;
            // A type that cannot be parsed reaches the jump helper as -1.
            ActivityRoute.MessageJumpUtils.messageJump(getType(messageItemInfo.type),relation,messageItemInfo.text,url,messageItemInfo.create_time,false,this);
        }

        //处理未读消息逻辑（除开系统消息）
        if (!"system".equals(mMessageType) && "0".equals(messageItemInfo.stat)) {
            requestUpdateMessageState(position, messageItemInfo);
        }
    }


    private void checkDialog() {
        if (!TextUtil.isEmpty(mMessagText)) {
            // checkDialog runs after every successful load, but the text is cleared, so the alert
            // is sent only once.
            DataWarnBean dataWarnBean = new DataWarnBean(mMessagText);
            JPushManager.getInstance().sendDataWarnAlarmInfo(this, dataWarnBean);
            mMessagText = null;
        }
    }

    /**
     * Parses the numeric message type: "12" gives 12, while "abc" or null throws inside parseInt
     * and gives -1.
     */
    public int getType(String type) {
        int string;
        try {
            string = Integer.parseInt(type);

        } catch (Exception e) {
            string = -1;
        }
        return string;
    }

    private void requestUpdateMessageState(final int position, MessageItemInfo messageItemInfo) {
        CMessageManager.getInstance().requestUpdateMessageState(messageItemInfo.message_id, getType(messageItemInfo.type), messageItemInfo.widget_id, new BaseIF<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // On success the row is marked read in place and an event carrying this message
                // type is posted for EventBus subscribers; on failure the row stays unread.
                mSystemAdapter.updateMessageStateByPosition(position);
                RefreshMessageListActivityBean refreshMessageListActivityBean = new RefreshMessageListActivityBean();
                refreshMessageListActivityBean.title = mMessageType;
                refreshMessageListActivityBean.isSuccess = true;
                EventBus.getDefault().post(refreshMessageListActivityBean);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * Results of the latest figureAlarmPlay call, shared by its nested callbacks.
     */
    private IStoreChannel storeChannel = null;
    private FigureAlarmDetailEntity figureAlarmDetailEntity = null;

    /***
     * 重点人报警
     *
     * @param relation
     */
    private void figureAlarmPlay(final MessageItemEntity.MessageItemRelation relation) {
        // Both results are cleared first so a previous alarm's channel or detail is never reused;
        // the chain then loads the store's channels, matches one to the relation, queries the
        // alarm detail by relation.id and starts playback.
        storeChannel = null;
        figureAlarmDetailEntity = null;
        if (relation == null) {
            return;
        }
        CStoreManager.getInstance().requestStoreChannel(relation.store_id, new IStoreChannelCallback<List<IStoreChannel>>() {
            @Override
            public void onStoreChannelSuccess(List<IStoreChannel> iStoreChannels) {
                // May be null when no channel matches; the detail is still queried, and a toast is
                // shown once it arrives.
                storeChannel = getStoreChannel(iStoreChannels, relation);
                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("id", relation.id);
                FigureManager.getInstance().queryAlarmDetail(nameValueUtils, new IFigureAlarm<FigureAlarmDetailEntity>() {
                    @Override
                    public void onFigureAlarmSuccess(FigureAlarmDetailEntity figureAlarmDetailEntity) {
                        MessageListSystemActivity.this.figureAlarmDetailEntity = figureAlarmDetailEntity;
                        L.i("lbin6666", "figureAlarmPlay=========111========" + (storeChannel != null) + "," + (MessageListSystemActivity.this.figureAlarmDetailEntity != null));
                        if (storeChannel != null) {
                            if (MessageListSystemActivity.this.figureAlarmDetailEntity != null && MessageListSystemActivity.this.figureAlarmDetailEntity.data != null) {
                                L.i("lbin6666", "figureAlarmPlay==========2222=======");

                                // Blank store name and alias in the detail are filled from the
                                // matched channel before playback.
                                if (TextUtil.isEmpty(MessageListSystemActivity.this.figureAlarmDetailEntity.data.store_name)) {
                                    MessageListSystemActivity.this.figureAlarmDetailEntity.data.store_name = storeChannel.getStoreName();
                                }
                                if (TextUtil.isEmpty(MessageListSystemActivity.this.figureAlarmDetailEntity.data.alias)) {
                                    MessageListSystemActivity.this.figureAlarmDetailEntity.data.alias = storeChannel.getAlias();
                                }
                                // Play type 2 is built from the matched channel and the detail
                                // data, which is the same object stored in the field above.
                                new StorePlayerBuilder(MessageListSystemActivity.this).putPlayType(2).putPlayKey(storeChannel).putHumanoidItem(figureAlarmDetailEntity.data).builder();
                            }
                        } else {
                            Toast.makeText(MessageListSystemActivity.this, R.string.message_figure_alarm2, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFigureAlarmFailed(VolleyEntity volleyEntity) {

                    }
                });
            }

            @Override
            public void onStoreChannelFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    /**
     * Returns the first channel whose device auto id and channel id both equal the relation's, or
     * null for a null or empty list, a null relation or no match.
     */
    private IStoreChannel getStoreChannel(List<IStoreChannel> iStoreChannels, MessageItemEntity.MessageItemRelation relation) {
        if (iStoreChannels == null || iStoreChannels.size() == 0 || relation == null)
            return null;
        for (int i = 0; i < iStoreChannels.size(); i++) {
            if (iStoreChannels.get(i).getDeviceAutoId().equals(relation.device_auto_id) && iStoreChannels.get(i).getChannelID().equals(relation.channel_id)) {
                return iStoreChannels.get(i);
            }
        }
        return null;
    }

    /***
     * 设置当前页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Set while this screen is resumed and cleared in onPause, so ActivityStackUtils can tell
        // when the system message list is showing.
        ActivityStackUtils.getInstance().setmIsMessageListSystem(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStackUtils.getInstance().setmIsMessageListSystem(false);
    }
}
