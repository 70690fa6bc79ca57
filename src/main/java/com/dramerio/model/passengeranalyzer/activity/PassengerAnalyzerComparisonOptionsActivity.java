/*
 * Lets the user pick devices, one store or two stores and returns the choice to the calling
 * activity through setResult. The extra "passengerAnalyzerComparisonOptionsType" selects the mode,
 * and the mode decides the title, how earlier choices are preselected and which result extras are
 * built. onCreate loads the store list from ChooseDeviceUtil and sets up the views. It then posts
 * work that creates the adapter and marks the ids passed in "position_ids". Typing in the search
 * field filters the adapter. The confirm button checks the selection count and, in modes 0 to 2,
 * finishes with the result.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.PassengerAnalyzerComparisonOptionsAdapter;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity;
import com.dramerio.model.passengeranalyzer.http.entity.ChooseEntity;
import com.dramerio.model.passengeranalyzer.http.entity.ComparisonOptionsEntity;
import com.dramerio.model.passengeranalyzer.utils.ChooseDeviceUtil;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.view.SearchEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengerAnalyzerComparisonOptionsActivity extends BaseTitleBarActivity implements View.OnClickListener,
        PassengerAnalyzerComparisonOptionsAdapter.StoreListener,
        ExpandableListView.OnGroupClickListener, PassengerAnalyzerComparisonOptionsAdapter.OnRadioGroupClickListener,
        SearchEditText.OnEditClickListener, TextWatcher {

    private ExpandableListView create_list;
    private PassengerAnalyzerComparisonOptionsAdapter adapter;
    private Button createConfirm;
    private SearchEditText etSearchKey;
    /**
     * Stores with their devices from ChooseDeviceUtil; handed to the adapter and, in mode 0,
     * scanned to count how many stores own a chosen device.
     */
    private List<AnalyzerDeviceEntity.Stores> allList;
    /**
     * Selection mode: 0 (also used when the extras bundle is absent) for devices, 1 for one store,
     * 2 for exactly two stores to compare.
     */
    private int mCurType = 0;
    private Handler mHandler;
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        allList = ChooseDeviceUtil.getInstance().getAllList();
        // With no stores the method returns before setContentView, so no views, handler or
        // listeners are set up.
        if (allList == null || allList.isEmpty()) {
            Toast.makeText(this, R.string.analyzer_unfinddevice, Toast.LENGTH_SHORT).show();
            return;
        }

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mCurType = bundle.getInt("passengerAnalyzerComparisonOptionsType");
        }
        mHandler = new Handler();
        setContentView(R.layout.activity_analyze_createposition);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();

        // The posted runnable runs on the main thread after onCreate returns; fillAdapter must
        // come before updateAdapter because the latter writes into the adapter it creates.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showViewStubLoading();
                fillAdapter();
                updateAdapter();
                hideViewStubLoading();
            }
        });
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView title, TextView right, TextView left) {
        super.onChangedTitleBarStyle(title, right, left);
        // Mode 2 and mode 1 get their own titles; every other value falls back to the
        // device-choice title.
        switch (mCurType){
            case 2:
                title.setText(R.string.analyzer_pos34);
                break;
            case 1:
                title.setText(R.string.analyzer_pos35);
                break;
            default:
                title.setText(R.string.analyzer_choosedevice);
                break;
        }
    }

    private void initViews() {
        create_list = (ExpandableListView) findViewById(R.id.create_list);
        createConfirm = (Button) findViewById(R.id.createConfirm);
        etSearchKey = (SearchEditText) findViewById(R.id.etSearchKeyWord);
        etSearchKey.addTextChangedListener(this);
        etSearchKey.setOnEditClickListener(this);
        // Keeps the soft keyboard closed when the screen opens.
        mInputMethodManager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);
    }

    private void fillAdapter() {
        adapter = new PassengerAnalyzerComparisonOptionsAdapter(this, null);
        adapter.setStoreListener(this);
        create_list.setAdapter(adapter);
        // 设置屏蔽的indicator
        create_list.setGroupIndicator(null);

    }

    private void registListener() {
        createConfirm.setOnClickListener(this);
        createConfirm.setClickable(true);
        createConfirm.setBackgroundResource(R.drawable.bg_button);
        create_list.setOnGroupClickListener(this);
    }

    private void updateAdapter() {
        // Rebuilds the earlier selection from the comma-joined "position_ids" extra; with no ids
        // the map stays empty and the adapter shows nothing selected.
        String choosed = getIntent().getStringExtra("position_ids");
        Map<String, ChooseEntity> chooseMap = new HashMap<>();
        if (choosed != null && choosed.length() > 0) {
            String[] ids = choosed.split(",");
            switch (mCurType) {
                case 2:
                    // Modes 1 and 2 pair each id with the name at the same index in
                    // "position_name"; if the counts differ nothing is preselected. key1 ends as
                    // the last id, and with exactly two ids key1 and key2 become the first and
                    // second, e.g. "s1,s2" gives key1 = s1, key2 = s2.
                    case 1:
                        String[] names = getIntent().getStringExtra("position_name").split(",");
                        if (ids.length == names.length) {
                            for (int i = 0; i < ids.length; i++) {
                                ChooseEntity entity = new ChooseEntity();
                                entity.id = ids[i];
                                entity.type = 1;
                                entity.name = names[i];
                                chooseMap.put(entity.id, entity);
                                adapter.key1 = entity.id;
                            }
                            if (ids.length == 2) {
                                adapter.key1 = ids[0];
                                adapter.key2 = ids[1];
                            }
                        }

                    break;
                default:
                    // Any other mode treats each id as a device entry of type 2, stored without a
                    // name.
                    for (String s : ids) {
                        ChooseEntity entity = new ChooseEntity();
                        entity.id = s;
                        entity.type = 2;
                        chooseMap.put(s, entity);
                    }
                    break;
            }
        }
        adapter.updateAdapter(allList, chooseMap, mCurType,this);
    }

    private boolean isTestEmpty(String s) {
        if (s == null || s.trim().length() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Mode 2 needs exactly two chosen entries; every other mode needs at least one, otherwise
        // the click is ignored.
        if(mCurType == 2){
            if (adapter.getChoose().size() != 2) {
                return;
            }
        }else {
            if (adapter.getChoose().size() < 1) {
                return;
            }
        }

        // There is no default branch, so a mode other than 0, 1 or 2 never finishes here.
        switch (mCurType) {
            case 1:
                String deviceIDS = "";
                String positionNames = "";
                // Finds the store whose id is key1 and joins the non-empty auto ids of its
                // devices, each preceded by a comma.
                for (AnalyzerDeviceEntity.Stores store : adapter.getmListAll()) {
                    if (adapter.key1.equals(store.getStore_id())) {
                        StringBuilder sbDevices = new StringBuilder();
                        for (AnalyzerDeviceEntity.StoresDataItems dv:store.getDevices()) {
                            if(!TextUtils.isEmpty(dv.getDevice_auto_id())){
                                sbDevices.append(",").append(dv.getDevice_auto_id());
                            }
                        }
                        deviceIDS = sbDevices.toString();
                        if (!isTestEmpty(deviceIDS)) {
                            // Drops the leading comma, e.g. devices "7", "" and "9" give ",7,9"
                            // and then "7,9".
                            deviceIDS = deviceIDS.replaceFirst(",", "");
                        }
                        break;
                    }
                }

                Intent intent = getIntent();
                // Mode 1 returns only key1, its name from the chosen map and the joined device
                // ids.
                positionNames = adapter.getChoose().get(adapter.key1).name;
                intent.putExtra("position_ids", adapter.key1);
                intent.putExtra("devices", deviceIDS);
                intent.putExtra("position_name", positionNames);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 2:
                // Mode 2 returns both stores as left and right sides of one
                // ComparisonOptionsEntity.
                ComparisonOptionsEntity entity = new ComparisonOptionsEntity();
                entity.id_left = adapter.key1;
                entity.name_left = adapter.getChoose().get(adapter.key1).name;
                entity.id_right = adapter.key2;
                entity.name_right = adapter.getChoose().get(adapter.key2).name;
                entity.type = 1;
                intent = getIntent();
                intent.putExtra("comparison_options",entity);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 0:
                StringBuilder sbBuffer             = new StringBuilder();
                for (Map.Entry<String, ChooseEntity> entry : adapter.getChoose().entrySet()) {
                    ChooseEntity chooseEntity = entry.getValue();
                    // Entries of type 1 are left out; only entries of other types go into the
                    // joined id string.
                    if(chooseEntity.type == 1){
                        continue;
                    }
                    sbBuffer.append(",").append(chooseEntity.id);
                }
                // If every chosen entry was of type 1, the user is told to pick a device and the
                // screen stays open.
                if (sbBuffer.length() == 0) {
                Toast.makeText(PassengerAnalyzerComparisonOptionsActivity.this, R.string.analyzer_choosedevice_null, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Intent intentNo = getIntent();
                    // storeNum counts stores owning at least one chosen device; the inner break
                    // stops a store with several chosen devices from being counted more than once.
                    int storeNum = 0;
                    intentNo.putExtra("position_ids", sbBuffer.toString().replaceFirst(",", ""));
                for (AnalyzerDeviceEntity.Stores stores :allList) {
                        for (AnalyzerDeviceEntity.StoresDataItems device : stores.getDevices()) {
                            // A store is counted once if any of its device ids appears as a
                            // whole entry in the joined id string, so id "1" does not match
                            // inside "12".
                            if ((sbBuffer.toString() + ",").contains("," + device.getDevice_auto_id() + ",")) {
                                storeNum ++;
                                break;
                            }
                        }
                    }
                    intentNo.putExtra("storeNum",storeNum);
                    setResult(RESULT_OK, intentNo);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onStoreExpandGroup(boolean isChild) {
        // When the adapter reports isChild as true, every group is expanded.
        if (isChild) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                create_list.expandGroup(i);
            }
        }
    }

    @Override
    public void onRadioGroupClicked() {
    }

    @Override
    public void onEditClick(View v) {
    }

    @Override
    public void onEditSearch(View v, String keywords) {
        // Searching only hides the keyboard; filtering already happens as the user types.
        mInputMethodManager.hideSoftInputFromWindow(etSearchKey.getWindowToken(), 0);
    }

    @Override
    public void onEditDelete(View v) {
        // Clearing the text also fires onTextChanged, which filters the adapter with an empty
        // string.
        etSearchKey.setText("");
        etSearchKey.addIconDrawable(true);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group taps, so the list never expands or collapses a group on
        // its own.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The icon state follows whether the field is empty, and each change filters the adapter
        // by the current text.
        etSearchKey.addIconDrawable(null == s || 0 == s.length());
        adapter.updateAdapter(s.toString());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
