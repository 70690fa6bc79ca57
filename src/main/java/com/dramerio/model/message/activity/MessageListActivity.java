/*
 * Loads the message center through CMessageManager.requestMessageFirst, which answers through
 * onMessageFirstHTTPSuccess or onMessageFirstHTTPFailed. Success tags each present group entry
 * with its group name and fills the adapter in a fixed order, then sums the unread counts and
 * posts a RefreshHomeTabModuleBean on EventBus. A load starts on the first window focus, on
 * pull-down, and whenever a successful RefreshMessageListActivityBean arrives. A row tap picks the
 * next screen and its title from the group name. Registering with EventBus in onCreate is paired
 * with unregistering in onDestroy.
 */
package com.dramerio.model.message.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dramerio.library.model.message.R;
import com.dramerio.model.message.adapter.MessageListAdapter;
import com.dramerio.model.message.bean.RefreshMessageListActivityBean;
import com.dramerio.model.message.http.entity.MessageFirstEntity;
import com.dramerio.model.message.model.CMessageManager;
import com.dramerio.model.message.model.interf.IMessageFirstCallback;
import com.dramerio.model.message.utils.IntentAction;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.module.bean.RefreshHomeTabModuleBean;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：每类消息一行（最新一条 + 未读数），点一行进入该类消息列表；右上角进入推送设置。
 * 读完未读数后通知首页刷新消息红点。
 */
public class MessageListActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener, AdapterView.OnItemClickListener, IMessageFirstCallback<MessageFirstEntity> {

    private PullToRefreshListView mRefreshListView;
    private MessageListAdapter mAdapter;
    /**
     * True until the first refresh starts, so focus changes trigger the automatic load only once.
     */
    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_message_list);
        mRefreshListView.setCanPullUpAndDowm(true, false, true);
        mAdapter = new MessageListAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView leftView, TextView rightView) {
        super.onChangedTitleBarStyle(titleView, leftView, rightView);
        titleView.setText(R.string.message_center_title);
        rightView.setText(R.string.message_settings);
        rightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        startActivity(new Intent(this, MessageSettingsActivity.class));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            // Focus changes fire on both gain and loss; mIsFirst, cleared in onRefresh, limits
            // this to the first one.
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshView) {
        mIsFirst = false;
        CMessageManager.getInstance().requestMessageFirst(this);
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshView) {
        // There is no paging; a pull-up is ended straight away.
        mRefreshListView.loadmoreFinish(2);
    }

    @Override
    public void onMessageFirstHTTPSuccess(MessageFirstEntity entity) {
        // Code "0" with data present is the only success. Otherwise the failure path runs with the
        // entity's code and message, or with null when there was no entity.
        if (entity == null || !"0".equals(entity.getCode()) || entity.data == null) {
            onMessageFirstHTTPFailed(entity == null ? null : new VolleyEntity(entity.getCode(), entity.getMsg()));
            return;
        }
        MessageFirstEntity.MessageFirst f = entity.data;
        // 行的 type 为消息组名（列表按组名画标题和图标、按组名取该组消息）
        List<MessageItemInfo> list = new ArrayList<MessageItemInfo>();
        // The call order sets the row order; a group absent from the response is skipped, not
        // shown empty.
        add(list, "system", f.system);
        add(list, "event", f.event);
        add(list, "alarm", f.alarm);
        add(list, "examine", f.examine);
        add(list, "share", f.share);
        add(list, "data_warning", f.data_warning);
        add(list, "youxun_picai", f.youxun_picai);
        add(list, "youxun_moveai", f.youxun_moveai);
        add(list, "detachment_detection", f.detachment_detection);
        add(list, "shop_inspection", f.shop_inspection);
        add(list, "import_user", f.import_user);
        add(list, "black_list", f.black_list);
        add(list, "face", f.face);
        add(list, "face_mask", f.face_mask);
        add(list, "pos_trade", f.pos_trade);
        add(list, "take_place", f.take_place);
        add(list, "human_alarm", f.human_alarm);
        add(list, "youqin", f.youqin);
        mAdapter.updateAdapter(list);
        mRefreshListView.refreshFinish(0);

        // The home badge total skips the system and youqin groups. Example: other groups with
        // counts "3", "", "x" and "2" give 3 + 0 + 0 + 2 = 5; the empty one reads as 0 and the
        // non-numeric one is dropped by the catch.
        long allNum = 0;
        for (MessageItemInfo info : list) {
            if ("system".equals(info.type) || "youqin".equals(info.type)) {
                continue;
            }
            try {
                allNum += TextUtils.isEmpty(info.unread_count) ? 0 : Long.parseLong(info.unread_count);
            } catch (NumberFormatException e) {
            }
        }
        RefreshHomeTabModuleBean bean = new RefreshHomeTabModuleBean();
        bean.isFromMessageListActivityFlag = true;
        bean.allNum = allNum;
        EventBus.getDefault().post(bean);
    }

    /**
     * Writes the group name into the entity's own item, which the adapter and onItemClick read
     * back later.
     */
    private void add(List<MessageItemInfo> list, String type, MessageItemInfo info) {
        if (info != null) {
            info.type = type;
            list.add(info);
        }
    }

    @Override
    public void onMessageFirstHTTPFailed(VolleyEntity error) {
        // A failed load clears the list rather than keeping the previous rows.
        mAdapter.updateAdapter(null);
        mRefreshListView.refreshFinish(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the adapter's range are ignored before getItem is called.
        if (position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        String type = mAdapter.getItem(position).type;
        // pos_trade rows open their own screen with no type or title extras.
        if ("pos_trade".equals(type)) {
            ActivityRoute.getInstance().GotoMessageShopKeeperActivity(this);
            return;
        }
        // import_user uses its own action. Every other group, including system and youqin, goes to
        // the generic message-item action, and both carry the group name and its title string.
        Intent intent = "import_user".equals(type)
                ? new Intent(IntentAction.ACTION.KEY_PERSON)
                : new Intent(IntentAction.ACTION.MESSAGE_ITEM_SYSTEM);
        intent.putExtra(IntentAction.KEY.KEY_MESSAGE_TYPE, type);
        intent.putExtra(IntentAction.KEY.KEY_MESSAGE_TITLE, getTitleRes(type));
        startActivity(ActivityStackUtils.setPackageName(intent, this));
    }

    /**
     * Any group without a case, such as system or an unknown name, gets the system title.
     */
    private int getTitleRes(String type) {
        switch (type) {
            case "alarm": return R.string.message_list_title_alarm;
            case "event": return R.string.message_list_title_event;
            case "share": return R.string.message_list_title_deviceshareinfo;
            case "examine": return R.string.message_list_title_evaluation;
            case "youxun_moveai": return R.string.message_list_title_youxun_moveai_yxd;
            case "youxun_picai": return R.string.message_list_title_youxun_picai_yxd;
            case "detachment_detection": return R.string.message_list_title_tuogang;
            case "shop_inspection": return R.string.message_list_title_xundian;
            case "take_place": return R.string.message_list_title_youxun_zwjw;
            case "face": return R.string.message_list_title_face;
            case "black_list": return R.string.message_list_title_blacklist;
            case "youqin": return R.string.message_list_title_youqin;
            case "face_mask": return R.string.message_list_title_face_mask;
            case "data_warning": return R.string.message_list_title_data_warn;
            case "import_user": return R.string.message_list_title_key_person;
            case "human_alarm": return R.string.message_figure_alarm;
            default: return R.string.message_list_title_system;
        }
    }

    /**
     * 某类消息已读后（该类列表页发出）重新取各组未读数
     */
    public void onEventMainThread(RefreshMessageListActivityBean bean) {
        if (bean != null && bean.isSuccess) {
            CMessageManager.getInstance().requestMessageFirst(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
