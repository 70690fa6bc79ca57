/*
 * Shows a pull-to-refresh list of per-type message notification switches and sends the user's
 * changes back through CMessageManager. A refresh asks CMessageManager for the server's settings.
 * On success, the activity fetches all modules from GlovalModuleUtil and keeps, in a fixed order,
 * only the setting types whose gating widgets pass the checks; it then hands that list to
 * MessageSettingsAdapter. Flipping a switch changes the shared mList in place, builds a
 * comma-separated string of the ids of every closed type and posts it, rolling that row back if
 * the request fails. An EventBus event carrying a setting starts a new refresh.
 */
package com.dramerio.model.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.message.R;
import com.dramerio.model.message.adapter.MessageSettingsAdapter;
import com.dramerio.model.message.http.entity.MessageSettingsEntity;
import com.dramerio.model.message.model.CMessageManager;
import com.dramerio.model.message.model.interf.IMessageSettingCallback;
import com.dramerio.model.message.model.interf.IMessageSettingsCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.module.bean.IModuleExtra;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The save request in OnSlipClick passes its own anonymous IMessageSettingCallback, so the
 * IMessageSettingCallback methods on this class are not reached from that path.
 */
public class MessageSettingsActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener, IMessageSettingsCallback<List<MessageSettingsEntity.MessageSettingInfo>>, IMessageSettingCallback, MessageSettingsAdapter.OnSlipClickListener, PullToRefreshListView.OnRefreshListener {
    private PullToRefreshListView mRefreshListView;
    private MessageSettingsAdapter mListAdapter;
    /**
     * Stays true until onRefresh first runs; while it is true, every window focus change calls
     * autoRefresh.
     */
    private boolean mIsFirst = true;
    /**
     * OPEN and CLOSE serve two roles: they are the status values stored on each
     * MessageSettingInfo, and the argument to refreshFinish (OPEN after a successful fetch, CLOSE
     * after a failed one).
     */
    public static final int OPEN = 0; // 开启
    public static final int CLOSE = 1; // 关闭
    /**
     * The rows currently handed to the adapter. OnSlipClick indexes into this list by row
     * position, so its order must match what updateAdapter last received.
     */
    private ArrayList<MessageSettingsEntity.MessageSettingInfo> mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy and lets onEventMainThread
        // receive posted settings.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_message_settings);
        // Order matters: initViews creates mRefreshListView, fillAdapter needs it to attach
        // mListAdapter, and registListener needs both fields set.
        initViews();
        fillAdapter();
        registListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(PullToRefreshListView ptrlv) {
        // Clearing the flag here stops onWindowFocusChanged from starting further automatic
        // refreshes.
        mIsFirst = false;
        CMessageManager.getInstance().requestMessageSettings(this);
    }

    @Override
    public void onLoadMore(PullToRefreshListView ptrlv) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so losing focus also triggers autoRefresh while the flag is
        // set.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView leftView, TextView rightView) {
        super.onChangedTitleBarStyle(tvTitle, leftView, rightView);
        tvTitle.setText(R.string.message_settings);
    }

    private void initViews() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_message_list_refresh);
        mRefreshListView.setCanPullUpAndDowm(true,false);
        mRefreshListView.setOnRefreshListener(this);
    }

    private void fillAdapter() {
        mListAdapter = new MessageSettingsAdapter(this);
        mRefreshListView.setAdapter(mListAdapter);
    }

    private void registListener() {
        mRefreshListView.setOnItemClickListener(this);
        mListAdapter.setSlipClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    /**
     * Scans for the first module with this widgetId whose isHide is false and whose hasPermission
     * and hasModule are both true; beans failing those flags are skipped. When isExtra is set, a
     * match also needs an IModuleExtra with the same widget id in GlovalModuleUtil's extras. If
     * that extra is missing, false is returned at once and later duplicates are not checked.
     * Example: a visible module absent from the extras gives true with isExtra false and false
     * with isExtra true. A null module list gives false.
     */
    public boolean isHasWidgetById(String widgetId, ArrayList<GlovalModuleUtil.ModuleBean> mModuleList, boolean isExtra) {
        if (mModuleList == null) return false;
        for (GlovalModuleUtil.ModuleBean b : mModuleList) {
            if (b.widgetId.equals(widgetId) && !b.isHide && b.hasPermission && b.hasModule) {
                if (isExtra) {
                    boolean pd = false;
                    for (IModuleExtra ie : GlovalModuleUtil.getInstance().getmListExtras()) {
                        if (ie.getMWidgetId().equals(widgetId)) {
                            pd = true;
                            break;
                        }
                    }
                    if (!pd) return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMessageSettingsHTTPFailed(String msg) {
        // On failure only the refresh indicator is closed; mList and the adapter keep their
        // current rows.
        mRefreshListView.refreshFinish(CLOSE);
    }

    /**
     * Returns the first info whose title equals type. It returns null for a null or empty list,
     * for an empty type, or when no title matches.
     */
    public MessageSettingsEntity.MessageSettingInfo isHasTypeSet(List<MessageSettingsEntity.MessageSettingInfo> infos, String type) {
        if (infos != null && infos.size() > 0 && !TextUtils.isEmpty(type)) {
            for (MessageSettingsEntity.MessageSettingInfo info1 : infos) {
                if (info1.title.equals(type)) return info1;
            }
        }
        return null;
    }

    @Override
    public void onMessageSettingsHTTPSuccess(final List<MessageSettingsEntity.MessageSettingInfo> list) {
        mRefreshListView.refreshFinish(OPEN);
        // mList is cleared right away, but it is only refilled and pushed to the adapter inside
        // the async module callback. If the list is null or empty, the adapter is never updated
        // and keeps whatever rows it last showed; a failed module fetch shows the emptied list.
        mList.clear();
        if (list != null && list.size() > 0) {
            // Each type below is appended in the order of these checks, and that order becomes the
            // row order used by OnSlipClick. "system" needs no module check, only its presence in
            // the server list.
            GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
                @Override
                public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> mModuleList) {
                    MessageSettingsEntity.MessageSettingInfo infoSystem = isHasTypeSet(list, "system");
                    if (infoSystem != null) mList.add(infoSystem);
                    // Types gated with isExtra true need both a visible, permitted module and a
                    // matching extra registered in GlovalModuleUtil.
                    if (isHasWidgetById("1000067", mModuleList, true)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "event");
                        if (infoEvent != null) mList.add(infoEvent);
                    }
                    // 人形报警
                    if (isHasWidgetById("1000063", mModuleList, true)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "human_alarm");
                        if (infoEvent != null) mList.add(infoEvent);
                    }

                    if (isHasWidgetById("1000033", mModuleList, true)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "alarm");
                        if (infoEvent != null) mList.add(infoEvent);
                    }
                    // "examine" is shown if either widget passes, and neither is checked against
                    // the extras.
                    if (isHasWidgetById("1000047", mModuleList, false) || isHasWidgetById("1000041", mModuleList, false)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "examine");
                        if (infoEvent != null) mList.add(infoEvent);
                    }
                    // "face" needs both widgets: the first with the extras check, the second
                    // without. "black_list" below follows the same pattern with a different second
                    // widget.
                    if (isHasWidgetById("1000066", mModuleList, true) && isHasWidgetById("1000062", mModuleList, false)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "face");
                        if (infoEvent != null) mList.add(infoEvent);
                    }
                    if (isHasWidgetById("1000124", mModuleList, false)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "import_user");
                        if (infoEvent != null) mList.add(infoEvent);
                    }
                    if (isHasWidgetById("1000066", mModuleList, true) && isHasWidgetById("1000078", mModuleList, false)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "black_list");
                        if (infoEvent != null) mList.add(infoEvent);
                    }
                    if (isHasWidgetById("1000030", mModuleList, false)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "shop_inspection");
                        if (infoEvent != null) mList.add(infoEvent);
                    }
                    if (isHasWidgetById("1000037", mModuleList, true)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "detachment_detection");
                        if (infoEvent != null) mList.add(infoEvent);

                    }

                    // "youxun_picai", "youxun_moveai" and "take_place" share the same
                    // extra-checked first widget, and each adds its own second widget.
                    if (isHasWidgetById("1000089", mModuleList, true) && isHasWidgetById("1000092", mModuleList, false)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "youxun_picai");
                        if (infoEvent != null) mList.add(infoEvent);
                    }
                    if (isHasWidgetById("1000089", mModuleList, true) && isHasWidgetById("1000093", mModuleList, false)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "youxun_moveai");
                        if (infoEvent != null) mList.add(infoEvent);
                    }
                    if (isHasWidgetById("1000089", mModuleList, true) && isHasWidgetById("1000104", mModuleList, false)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "take_place");
                        if (infoEvent != null) mList.add(infoEvent);
                    }
                    // 分享
                    if(OtherConfigUtils.getInstance().isAnyan(MessageSettingsActivity.this)){
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "share");
                        if (infoEvent != null) mList.add(infoEvent);
                    }

                    //POS交易
                    if (isHasWidgetById("1000094", mModuleList, true)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "pos_trade");
                        if (infoEvent != null) mList.add(infoEvent);
                    }

                    if (isHasWidgetById("1000090", mModuleList, true)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "youqin");
                        if (infoEvent != null) mList.add(infoEvent);
                    }

                    if (isHasWidgetById("1000100", mModuleList, false)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "face_mask");
                        if (infoEvent != null) mList.add(infoEvent);
                    }

                    if (isHasWidgetById("1000101", mModuleList, true)) {
                        MessageSettingsEntity.MessageSettingInfo infoEvent = isHasTypeSet(list, "data_warning");
                        if (infoEvent != null) mList.add(infoEvent);
                    }



                    // Only the success path fills the list; onFailed below passes the emptied
                    // list.
                    mListAdapter.updateAdapter(mList);
                }

                @Override
                public void onFailed(VolleyEntity ve) {
                    mListAdapter.updateAdapter(mList);
                }
            });
        }
    }

    @Override
    public void onMessageSettingHTTPFailed(String msg) {

    }

    @Override
    public void onMessageSettingHTTPSuccess() {

    }

    @Override
    public void OnSlipClick(final boolean isChecked, final int index) {
        showViewStubLoading();
        // The new status is written before the request so that the closed-id string reflects the
        // toggle; the failure callback reverts it.
        mList.get(index).status = isChecked ? OPEN : CLOSE;
        // collect the ids of the closed message types
        String accountType = "";
        // Collects the id of every row that is CLOSE, not only the toggled one. Only titles named
        // in this chain contribute, so a "share" row's status is never included. Example: system
        // id 3 CLOSE, alarm id 7 OPEN, face id 9 CLOSE builds "3,9,".
        for (MessageSettingsEntity.MessageSettingInfo info : mList) {
            if ("system".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("human_alarm".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("alarm".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("event".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("examine".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("shop_inspection".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("detachment_detection".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("black_list".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("face".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("youxun_picai".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("youxun_moveai".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("take_place".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("pos_trade".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("youqin".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("face_mask".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("data_warning".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            } else if ("import_user".equals(info.title)) {
                if (info.status == CLOSE) accountType += info.id + ",";
            }
        }
        String type = accountType;
        // Drops the single trailing comma, so "3,9," becomes "3,9". When every row is OPEN the
        // string stays empty, and the empty string is what gets sent.
        if (!TextUtils.isEmpty(type) && type.lastIndexOf(",") == type.length() - 1) {
            type = type.substring(0, type.lastIndexOf(","));
        }

        // The request carries the full set of closed ids built above. Both callbacks hide the
        // loading view and show a toast before refreshing the adapter.
        CMessageManager.getInstance().requestMessageSetting(type, new IMessageSettingCallback() {
            @Override
            public void onMessageSettingHTTPSuccess() {
                hideViewStubLoading();
                Toast.makeText(MessageSettingsActivity.this, getString(R.string.message_hometab_tv4), Toast.LENGTH_SHORT).show();
                mListAdapter.updateAdapter(mList);
            }

            @Override
            public void onMessageSettingHTTPFailed(String msg) {
                hideViewStubLoading();
                Toast.makeText(MessageSettingsActivity.this, getString(R.string.message_hometab_tv5), Toast.LENGTH_SHORT).show();
                // Only the toggled row is reverted, using the captured index and isChecked; other
                // rows keep the statuses they already had in mList.
                mList.get(index).status = isChecked ? CLOSE : OPEN;
                mListAdapter.updateAdapter(mList);
            }
        });


    }

    /**
     * Receives MessageSettingInfo events from the EventBus registered in onCreate. Any non-null
     * event calls autoRefresh to reload the whole list; the event's own contents are not read.
     */
    public void onEventMainThread(MessageSettingsEntity.MessageSettingInfo info) {
        if (info != null) mRefreshListView.autoRefresh();
    }
}
