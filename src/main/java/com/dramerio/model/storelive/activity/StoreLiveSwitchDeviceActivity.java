/*
 * Lets the user pick devices for a store live plan from an expandable list of stores and returns
 * the choice to the caller. The incoming extras carry parallel comma-separated device ids, names,
 * channels and store ids. These are parsed into two maps keyed by device id plus channel, which
 * preselect the adapter. On confirm, the adapter's chosen devices and store ids are joined back
 * into comma-separated extras and returned with RESULT_OK. Groups are expanded through the
 * adapter's listener and cannot be collapsed.
 */
package com.dramerio.model.storelive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.storelive.R;
import com.dramerio.model.storelive.adapter.CreatePositionAdapterNew;
import com.dramerio.model.storelive.db.bean.CStoreProperty;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺直播切换设备 Activity
 *
 */
public class StoreLiveSwitchDeviceActivity extends BaseTitleBarActivity implements View.OnClickListener, CreatePositionAdapterNew.StoreListener,
        ExpandableListView.OnGroupClickListener {
    private ExpandableListView create_list;
    private CreatePositionAdapterNew adapter;
    private Button createConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createposition);
        initViews();
        fillAdapter();
        updateAdapter();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.info_plan_create_position);
    }

    private void initViews() {
        create_list = (ExpandableListView) findViewById(R.id.create_list);
        createConfirm = (Button) findViewById(R.id.createConfirm);
    }

    private void fillAdapter() {
        // position_storeids is passed to the adapter constructor as the raw string, without
        // parsing.
        String ids = getIntent().getStringExtra("position_storeids");
        adapter = new CreatePositionAdapterNew(this, ids);
        create_list.setAdapter(adapter);
        create_list.setGroupIndicator(null);
    }

    private void registListener() {
        adapter.setStoreListener(this);
        createConfirm.setOnClickListener(this);
        create_list.setOnGroupClickListener(this);
    }

    private void updateAdapter() {
        String ids = getIntent().getStringExtra("position_ids");
        String names = getIntent().getStringExtra("position_name");
        String channels = getIntent().getStringExtra("position_channel");
        String storeIds = getIntent().getStringExtra("position_order");

        L.d("jdoe", "已选择的设备：id:" + ids + ", name=" + names + ", storesIds=" + storeIds);

        // All four extras must be present and non-blank, since whitespace-only counts as empty;
        // otherwise nothing is preselected.
        if (isTestEmpty(ids) || isTestEmpty(names) || isTestEmpty(storeIds) || isTestEmpty(channels))
            return;
        String[] split_id = ids.split(",");
        String[] split_name = names.split(",");
        String[] split_channel = channels.split(",");
        String[] split_storeId = storeIds.split(",");
        // The four lists pair up by index, so any length mismatch drops the preselection rather
        // than pairing the wrong entries.
        if (split_id.length != split_name.length || split_name.length != split_storeId.length
                || split_channel.length != split_name.length)
            return;
        Map<String, IStoreProperty> choosed = new HashMap<>();
        Map<String, String> storeIdMap = new HashMap<>();
        for (int i = 0; i < split_id.length; i++) {
            // The key joins device id and channel with no separator, e.g. id 'A1' on channel '2'
            // gives 'A12'. The same key ties the device to its store id in storeIdMap.
            choosed.put(split_id[i] + split_channel[i],
                    new CStoreProperty(split_id[i], split_name[i], split_channel[i]));
            storeIdMap.put(split_id[i] + split_channel[i], split_storeId[i]);
        }
        adapter.updateAdapter(choosed,storeIdMap);
    }

    private boolean isTestEmpty(String s) {
        if (null == s || s.trim().length() == 0)
            return true;
        return false;
    }

    @Override
    public void onClick(View v) {
        StringBuilder builderId = new StringBuilder();
        StringBuilder builderName = new StringBuilder();
        StringBuilder builderStoreId = new StringBuilder();
        StringBuilder builderChannel = new StringBuilder();
        // Each entry adds its device id, alias and channel in one pass, so those three strings
        // stay aligned by index; store ids come from the adapter's separate map.
        Map<String, IStoreProperty> hashMapId = adapter.getChoose();
        for (Map.Entry<String, IStoreProperty> entry : hashMapId.entrySet()) {
            IStoreProperty cMap = entry.getValue();
            builderId.append(",");
            builderId.append(cMap.getDeviceID());
            builderName.append(",");
            builderName.append(cMap.getAlias());
            builderChannel.append(",");
            builderChannel.append(cMap.getChannelID());
        }
        Map<String, String> hashMapStore = adapter.getStoreId();
        for (Map.Entry<String, String> entry : hashMapStore.entrySet()) {
            builderStoreId.append(",");
            builderStoreId.append(entry.getValue());
        }
        // Empty builders mean nothing was chosen, so the screen stays open and shows a toast.
        if (builderId.length() == 0 || builderName.length() == 0 || builderStoreId.length() == 0 || builderChannel.length() == 0) {
            Toast.makeText(StoreLiveSwitchDeviceActivity.this, R.string.info_plan_select_position, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Intent intent = new Intent();
            // Each builder starts with ',', which replaceFirst removes: ',d1,d2' becomes 'd1,d2'.
            intent.putExtra("position_ids",
                    builderId.toString().replaceFirst(",", ""));
            intent.putExtra("position_name",
                    builderName.toString().replaceFirst(",", ""));
            intent.putExtra("position_channel",
                    builderChannel.toString().replaceFirst(",", ""));
            intent.putExtra("position_order",
                    builderStoreId.toString().replaceFirst(",", ""));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onStoreExpandGroup(boolean flag) {
        // Only a true flag expands, and it expands every group index from 0 to getGroupCount()-1.
        if (flag) {
            for (int i = 0; i < adapter.getGroupCount(); i++)
                create_list.expandGroup(i);
        }
    }

    // Consume group clicks so the groups cannot be collapsed
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
