/*
 * Shows the stores handed in as comma-separated id and name extras so the user can tick some
 * through CreateStoreAdapter, then returns the picks as comma-joined ids and names. onCreate
 * builds the list, attaches the adapter and fills it from the intent, in that order. The confirm
 * button reads the adapter's choice and finishes with RESULT_OK. Ids arrive under STORE_ID but are
 * returned under STORE_IDS, while names use STORE_NAME both ways.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.CreateStoreAdapter;
import com.dramerio.model.passengeranalyzer.db.bean.CStoreList;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.PringLog;

import java.util.HashMap;
import java.util.Map;

public class RankCreateStoreActivity extends BaseTitleBarActivity implements View.OnClickListener{
    public static final String STORE_NAME = "storename";
    public static final String STORE_ID = "storeid";
    public static final String STORE_IDS = "store_ids";

    private ListView create_list;
    private Button createConfirm;

    private CreateStoreAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_createstore);
        initViews();
        fillAdapter();
        updateAdapter();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);

        tvTitle.setText(R.string.analyzer_pos32);
    }

    private void initViews()
    {
        create_list = (ListView) findViewById(R.id.create_list);
        createConfirm = (Button) findViewById(R.id.createConfirm);
        createConfirm.setOnClickListener(this);
    }

    private void fillAdapter()
    {
        adapter = new CreateStoreAdapter(this);
        create_list.setAdapter(adapter);
    }

    private void updateAdapter()
    {
        String newIds  = getIntent().getStringExtra(STORE_ID);
        String newName = getIntent().getStringExtra(STORE_NAME);

        PringLog.print("hb", "已选择门店信息  id="+newIds+" name="+newName);
        // Ids and names are paired by position. Example: "1,2" with "A,B" gives {1:A, 2:B}. If the
        // counts differ, nothing is shown. A repeated id keeps the last name, and HashMap
        // iteration order need not match the input order.
        if (!isTestEmpty(newIds) && !isTestEmpty(newName)) {
            String[] indexIds   = newIds.split(",");
            String[] indexNames = newName.split(",");

            if (indexIds .length != indexNames.length) {
                return;
            }

            Map<String, IStoreList> map = new HashMap<String, IStoreList>();
            for (int a = 0; a < indexIds.length; a++) {
                String storeId   = indexIds[a];
                String storeName = indexNames[a];
                IStoreList storeList = new CStoreList(storeId, storeName);
                map.put(storeId, storeList);
            }
            adapter.updateAdapter(map);
        }
    }

    /**
     * Treats null and whitespace-only strings as empty.
     */
    private boolean isTestEmpty(String data)
    {
        if (data == null || data.trim().length() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // Each pick is preceded by a comma, and substring(1) drops the leading one. Example: picks
        // 1:A and 2:B build ",1,2" and ",A,B" and return "1,2" and "A,B". With no picks, both
        // builders stay empty, so a toast is shown and no result is set. Order follows the map
        // returned by getChoose.
        StringBuilder newIds = new StringBuilder();
        StringBuilder newName = new StringBuilder();
        Map<String, IStoreList> dataMap = adapter.getChoose();
        for (Map.Entry<String, IStoreList> entry : dataMap.entrySet()) {
            IStoreList info = entry.getValue();
            newIds.append(",");
            newIds.append(info.getStoreId());

            newName.append(",");
            newName.append(info.getStoreName());
        }

        if (newIds.length() == 0 || newName.length() == 0) {
            Toast.makeText(RankCreateStoreActivity.this, R.string.analyzer_pos19, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(STORE_IDS , newIds.substring(1, newIds.length()));//传递当前选择的门店id 及 name
        intent.putExtra(STORE_NAME, newName.substring(1, newName.length()));
        setResult(RESULT_OK, intent);
        PringLog.print("hb", "当前选择门店信息：id="+newIds+" name="+newName);
        finish();
    }
}
