/*
 * A store picker that shows a preset set of stores, given as parallel comma-separated id and name
 * extras, and returns the chosen stores in the same format. updateAdapter builds a map keyed by
 * store id for CreateStoreAdapter. The confirm button reads the adapter's chosen map and sends the
 * result back.
 */
package com.dramerio.model.patrolsysplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.adapter.CreateStoreAdapter;
import com.dramerio.model.patrolsysplan.db.bean.CStoreList;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlanCreateStoreActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private ListView create_list;
    private Button createConfirm;

    private CreateStoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createstore);
        initViews();
        fillAdapter();
        updateAdapter();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_subtitle, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_title, tv_subtitle, tv_right);
        if(OtherConfigUtils.getInstance().isAnyan(this)) {
            tv_title.setText(R.string.info_plan_create_store_anyan);
        } else {
            tv_title.setText(R.string.info_plan_create_store);
        }
    }

    private void initViews() {
        create_list = findViewById(R.id.create_list);
        createConfirm = findViewById(R.id.createConfirm);
        createConfirm.setOnClickListener(this);
    }

    private void fillAdapter() {
        adapter = new CreateStoreAdapter(this);
        create_list.setAdapter(adapter);
    }

    private void updateAdapter() {
        String storeIds = getIntent().getStringExtra("store_ids");
        String storeNames = getIntent().getStringExtra("store_name");
        // Missing extras, or a different count of ids and names, leave the list empty; for
        // example, "1,2" with "A" stops here.
        if(isTestEmpty(storeIds) || isTestEmpty(storeNames)) return;
        String[] storeIdList = storeIds.split(",");
        String[] storeNameList = storeNames.split(",");
        if(storeIdList.length != storeNameList.length) return;
        // Keyed by id, so a repeated id keeps only its last name, and the map keeps no order.
        Map<String, IStoreList> mapLists = new HashMap<>();
        for(int i=0;i<storeIdList.length;i++) {
            mapLists.put(storeIdList[i], new CStoreList(storeIdList[i], storeNameList[i]));
        }
        adapter.updateAdapter(mapLists);

    }

    private boolean isTestEmpty(String content) {
        return (content==null || content.trim().length()==0);
    }

    @Override
    public void onClick(View v) {
        // Each chosen store adds a leading comma before its id and its name, and replaceFirst
        // drops the first comma, so ids 3 and 7 give "3,7". The order follows the iteration of the
        // chosen map.
        StringBuilder builderID = new StringBuilder();
        StringBuilder builderName = new StringBuilder();
        Map<String, IStoreList> choose = adapter.getChoose();
        Iterator iter = choose.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            IStoreList chooseStore = (IStoreList) entry.getValue();
            builderID.append(",");
            builderID.append(chooseStore.getStoreId());
            builderName.append(",");
            builderName.append(chooseStore.getStoreName());
        }
        // If nothing is chosen, a toast asks for a store and the page stays open.
        if(builderID.length() == 0 || builderName.length() == 0) {
            if(OtherConfigUtils.getInstance().isAnyan(this)) {
                Toast.makeText(this, R.string.info_plan_select_store_anyan, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.info_plan_select_store, Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("store_ids", builderID.toString().replaceFirst(",", ""));
            intent.putExtra("store_name", builderName.toString().replaceFirst(",", ""));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
