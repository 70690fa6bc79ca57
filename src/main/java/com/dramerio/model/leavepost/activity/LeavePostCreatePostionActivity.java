/*
 * Lets the user pick camera positions for one store and returns them to the caller as three
 * comma-separated extras. At startup it restores any earlier selection from the launch intent,
 * then starts two requests. Bound cameras arrive through the event bus, and the store's property
 * groups arrive through a factory callback. Each handler sets its own success flag, and the groups
 * are filtered and shown only once both flags are true, whichever answer comes second. Confirming
 * joins the adapter's chosen properties into ids, names and channels in one pass, so entry i of
 * each list belongs together.
 */
package com.dramerio.model.leavepost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.adapter.CreatePositionAdapter;
import com.dramerio.model.leavepost.db.bean.CStoreProperty;
import com.dramerio.model.leavepost.utils.LeavePostMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.phonelive.PhoneLiveManager;
import com.dramerio.model.thridpart.http.manager.phonelive.entity.PhoneLiveBindCameraEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此Activity还要注意数据过滤问题
 *
 */
public class LeavePostCreatePostionActivity extends BaseTitleBarActivity implements IStoreCallback<List<IStoreList>>, View.OnClickListener, CreatePositionAdapter.StoreListener, ExpandableListView.OnGroupClickListener {

    private ExpandableListView create_list;
    private CreatePositionAdapter adapter;
    private Button createConfirm;

    private String storeid;

    /**
     * Holds the property groups from the store callback; it stays null until a non-empty list
     * arrives.
     */
    private List<IStoreList> storeLists;
    /**
     * Device IDs already bound in the live camera feature; set to an empty list when that request
     * fails, so nothing is filtered out.
     */
    private List<String> deviceAuidList;

    /**
     * These two flags gate filterData so it runs only after both asynchronous answers; they are
     * set once and never reset here.
     */
    private boolean requestChannelIsSuccess = false;
    private boolean requestLivePlayerDeviceIsSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initData starts the bound-camera request, so the event that
        // answers it has a subscriber.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_leavepost_createposition2);
        initViews();
        // fillAdapter reads storeid from the intent, so it must run before initData uses storeid
        // for the property request.
        fillAdapter();
        updateAdapter();
        registListener();

        initData();
    }
    
    private void initData() {
        showViewStubLoading();
        PhoneLiveManager.getInstance().getBindCamera(new NameValueUtils());
        LeavePostMgrUtils.getInstance().getStoreFactory().deliveryStoreProperty(storeid, this);
    }

    @Override
    public void onDeliveryStoreList(List<IStoreList> models) {
        // A null or empty list leaves the flag false, so filtering never runs and only the loading
        // view is hidden.
        if (models != null && models.size() > 0) {
            storeLists = models;
            requestChannelIsSuccess = true;

            // If the bound-camera event has not come yet, filtering waits; that event's handler
            // then runs it.
            if (requestChannelIsSuccess && requestLivePlayerDeviceIsSuccess) {
                filterData(deviceAuidList, storeLists);
            }
        } else {
            hideViewStubLoading();
        }
    }

    /**
     * Called on the main thread by the event bus. A failed or null result is treated as no bound
     * cameras, so the store positions are shown unfiltered.
     */
    public void onEventMainThread(PhoneLiveBindCameraEntity entity) {
        if (entity == null || !entity.isSuccess) {
            deviceAuidList = new ArrayList<>();
        } else {
            deviceAuidList = entity.data;
        }
        requestLivePlayerDeviceIsSuccess = true;
        if (requestChannelIsSuccess && requestLivePlayerDeviceIsSuccess) {
            filterData(deviceAuidList, storeLists);
        } else {
            hideViewStubLoading();
        }
    }

    /**
     * 过滤与直播功能中的摄像机一致的数据
     *
     * @param deviceAuidList 已绑定的摄像机Auid列表
     * @param storeLists     所有摄像机的列表
     */
    private void filterData(List<String> deviceAuidList, List<IStoreList> storeLists) {
        // Loading is hidden first, so it disappears even when either list is null and the adapter
        // is left unchanged.
        hideViewStubLoading();
        if (deviceAuidList != null && storeLists != null) {
            // 排除已绑定的摄像机
            for (IStoreList iStoreList : storeLists) {
                List<IStoreProperty> mList = new ArrayList<>();
                for (IStoreProperty iStoreProperty : iStoreList.getPropertyList()) {
                    if (!deviceAuidList.contains(iStoreProperty.getDeviceID())) {
                        mList.add(iStoreProperty);
                    }
                }
                iStoreList.getPropertyList().clear();
                iStoreList.getPropertyList().addAll(mList);
            }
            adapter.updataData(storeLists);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops bound-camera events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView top_center_txt, TextView top_left_back, TextView top_right_txt) {
        super.onChangedTitleBarStyle(top_center_txt, top_left_back, top_right_txt);
        top_center_txt.setText(R.string.leavepost_choose_position);
    }

    /* 初始化组件 */
    private void initViews() {
        create_list = findViewById(R.id.create_list);
        createConfirm = findViewById(R.id.createConfirm);
    }

    /* 填充组件的适配器 */
    private void fillAdapter() {
        // This extra is also the store id used for the property request in initData.
        storeid = getIntent().getStringExtra("position_storeids");
        adapter = new CreatePositionAdapter(this, storeid);
        create_list.setAdapter(adapter);
        // Null removes the default expand arrow; groups are expanded through onStoreExpandGroup
        // instead.
        create_list.setGroupIndicator(null);
    }

    /* 注册组件的监听器 */
    private void registListener() {
        adapter.setStoreListener(this);
        createConfirm.setOnClickListener(this);
        create_list.setOnGroupClickListener(this);// 当用户选中group的时候，让Group永不选中
    }

    /*
     * 更新组件的适配器：更新选择状态【从已选择到跳回此页面的情况】，没有此情况直接返回
     */
    private void updateAdapter() {
        String position_ids = getIntent().getStringExtra("position_ids");
        String position_name = getIntent().getStringExtra("position_name");
        String position_channel = getIntent().getStringExtra("position_channel");

        // 无已选点位
        if (isTestEmpty(position_ids) || isTestEmpty(position_name) || isTestEmpty(position_channel)) {
            return;
        }

        // Example: ids "d1,d2", names "Door,Hall" and channels "1,3" give keys "d11" and "d23",
        // each mapped to a CStoreProperty built from the matching id, name and channel.
        String ids[] = position_ids.split(",");
        String names[] = position_name.split(",");
        String channel[] = position_channel.split(",");

        // 转换时候出错了
        if (ids.length != names.length || channel.length != names.length) {
            return;
        }

        Map<String, IStoreProperty> isChoosed = new HashMap<String, IStoreProperty>();
        for (int i = 0; i < ids.length; i++) {
            isChoosed.put((ids[i] + channel[i]), new CStoreProperty(ids[i], names[i], channel[i]));
        }
        adapter.updateAdapter(isChoosed);
    }

    private boolean isTestEmpty(String test) {
        // Strings made only of whitespace count as empty.
        return test == null || test.trim().length() == 0;
    }

    @Override
    public void onClick(View v) {
        StringBuilder sb_ids = new StringBuilder();
        StringBuilder sb_names = new StringBuilder();
        StringBuilder sb_channel = new StringBuilder();
        // Each entry appends to all three builders in the same pass, which keeps the lists
        // aligned; the order follows the adapter's map.
        for (Map.Entry<String, IStoreProperty> entry : adapter.getChoose().entrySet()) {
            IStoreProperty Property = entry.getValue();
            sb_ids.append(",").append(Property.getDeviceID());
            sb_names.append(",").append(Property.getAlias());
            sb_channel.append(",").append(Property.getChannelID());
        }

        // The builders fill together, so an empty choice map shows the toast and keeps the
        // activity open.
        if (sb_ids.length() == 0 || sb_names.length() == 0 || sb_channel.length() == 0) {
            Toast.makeText(this, R.string.leavepost_choose_position_null, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // replaceFirst drops the leading comma, so ",d1,d2" becomes "d1,d2", the format
        // updateAdapter splits on the next visit.
        intent.putExtra("position_ids", sb_ids.toString().replaceFirst(",", ""));
        intent.putExtra("position_name", sb_names.toString().replaceFirst(",", ""));
        intent.putExtra("position_channel", sb_channel.toString().replaceFirst(",", ""));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so tapping a group header never collapses or expands
        // it.
        return true;
    }

    /**
     * 点位全选后，展开全部分组
     *
     * @param isAllChoosed 该组点位是否全选？
     */
    @Override
    public void onStoreExpandGroup(boolean isAllChoosed) {
        // Only a true flag expands, and then every group is expanded, not just the one that
        // changed; false leaves the list as it is.
        if (isAllChoosed) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                create_list.expandGroup(i);
            }
        }
    }
}
