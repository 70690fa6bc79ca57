/*
 * Requests the store and device tree from IAnalyzerHttp.analyzer_device and shows it in an
 * expandable list, pre-checking devices whose ids came in through the EXTRA_SELECTDEVICEIDS extra.
 * The adapter holds the chosen devices in a map keyed by device auto id. The confirm button turns
 * that map into a device id list and a store id list without repeats, and returns both with
 * RESULT_OK. Search text goes to the adapter on every edit, and the adapter's store callback
 * expands all groups.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.activity.klcx.AnalyzerKlcxFilterActivity;
import com.dramerio.model.passengeranalyzer.adapter.PassengerAnalyzerChooseDeviceAdapter;
import com.dramerio.model.passengeranalyzer.http.IAnalyzerHttp;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.view.SearchEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 客流查询选设备：按门店列出客流计数设备，勾选后把门店id和设备id列表回传给筛选页
 */
public class PassengerSelectDeviceActivity extends BaseTitleBarActivity implements View.OnClickListener,
        PassengerAnalyzerChooseDeviceAdapter.StoreListener, TextWatcher {

    private ExpandableListView create_list;
    private PassengerAnalyzerChooseDeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze_createposition);
        create_list = (ExpandableListView) findViewById(R.id.create_list);
        // Removes the default group arrow indicator.
        create_list.setGroupIndicator(null);
        Button createConfirm = (Button) findViewById(R.id.createConfirm);
        createConfirm.setOnClickListener(this);
        ((SearchEditText) findViewById(R.id.etSearchKeyWord)).addTextChangedListener(this);
        // The adapter starts without data and is filled only when the request succeeds.
        adapter = new PassengerAnalyzerChooseDeviceAdapter(this, null);
        adapter.setStoreListener(this);
        create_list.setAdapter(adapter);
        showViewStubLoading();
        new IAnalyzerHttp().analyzer_device(new BaseIF<AnalyzerDeviceEntity>() {
            @Override
            public void onSuccess(AnalyzerDeviceEntity entity) {
                hideViewStubLoading();
                // An empty store list shows a toast but leaves the screen open with an empty list.
                if (entity.getData() == null || entity.getData().getStores() == null || entity.getData().getStores().isEmpty()) {
                    Toast.makeText(PassengerSelectDeviceActivity.this, R.string.analyzer_unfinddevice, Toast.LENGTH_SHORT).show();
                    return;
                }
                // These are the ids the caller already chose; the value is null when none were
                // passed, and then nothing is pre-checked.
                ArrayList<String> deviceIds = getIntent().getStringArrayListExtra(AnalyzerKlcxFilterActivity.EXTRA_SELECTDEVICEIDS);
                Map<String, AnalyzerDeviceEntity.StoresDataItems> choose = new HashMap<>();
                for (AnalyzerDeviceEntity.Stores store : entity.getData().getStores()) {
                    if (store.getDevices() == null) {
                        // A store without devices gets an empty list, so the loop below and the
                        // adapter can iterate it.
                        store.setDevices(new ArrayList<AnalyzerDeviceEntity.StoresDataItems>());
                    }
                    for (AnalyzerDeviceEntity.StoresDataItems device : store.getDevices()) {
                        // Stamping the store id onto each device lets onClick recover the store
                        // from a chosen device alone.
                        device.store_id = store.getStore_id();
                        // Matching uses the device auto id, the same key that the chosen map and
                        // the result list use.
                        if (deviceIds != null && deviceIds.contains(device.getDevice_auto_id())) {
                            choose.put(device.getDevice_auto_id(), device);
                        }
                    }
                }
                adapter.updateAdapter(entity.getData().getStores(), choose);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                Toast.makeText(PassengerSelectDeviceActivity.this, R.string.analyzer_unfinddevice, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView title, TextView right, TextView left) {
        super.onChangedTitleBarStyle(title, right, left);
        title.setText(R.string.analyzer_choosedevice);
    }

    @Override
    public void onClick(View v) {
        // Confirming with nothing chosen shows a toast and keeps the screen open.
        if (adapter.getChoose().isEmpty()) {
            Toast.makeText(this, R.string.analyzer_choosedevice_null, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> storeIds = new ArrayList<>();
        ArrayList<String> deviceIds = new ArrayList<>();
        // Example: chosen devices A and C in store s1 and B in store s2 give three device ids and
        // the store ids s1 and s2, each store listed once. The order follows the order in which
        // the map returns its values.
        for (AnalyzerDeviceEntity.StoresDataItems device : adapter.getChoose().values()) {
            deviceIds.add(device.getDevice_auto_id());
            if (!storeIds.contains(device.store_id)) {
                storeIds.add(device.store_id);
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(AnalyzerKlcxFilterActivity.EXTRA_SELECTSTOREIDS, storeIds);
        intent.putStringArrayListExtra(AnalyzerKlcxFilterActivity.EXTRA_SELECTDEVICEIDS, deviceIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStoreExpandGroup(boolean bCollapse) {
        // The collapse flag is ignored; every group is expanded on each call.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            create_list.expandGroup(i);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering by the search text is done inside the adapter after each edit.
        adapter.updateAdapter(s.toString());
    }
}
