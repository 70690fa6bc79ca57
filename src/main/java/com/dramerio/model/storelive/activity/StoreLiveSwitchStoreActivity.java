/*
 * Lets the user choose stores for a store live plan and returns them to the caller. Preselected
 * stores arrive as parallel comma-separated store_id and store_name extras and are loaded into the
 * adapter. Stores listed in store_plan_ids and store_plan_names are then passed to the adapter's
 * removeChoose. On confirm, the adapter's chosen stores are joined back into comma-separated
 * extras, the plan extras are passed back unchanged, and the screen finishes with RESULT_OK.
 */
package com.dramerio.model.storelive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.storelive.R;
import com.dramerio.model.storelive.adapter.CreateStoreAdapter;
import com.dramerio.model.storelive.db.bean.CStoreList;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreLiveSwitchStoreActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private ListView create_list;
    private CreateStoreAdapter adapter;
    private Button createConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storelive_createstore);
        initViews();
        fillAdapter();
        updateAdapter();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.storelive_choose_store);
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
        String ids = getIntent().getStringExtra("store_id");
        String names = getIntent().getStringExtra("store_name");
        L.d("jdoe", "已选择门店信息  id=" + ids + " name=" + names);
        // Without a preselection the method returns before the plan step below, so removeChoose is
        // not called.
        if (isTestEmpty(ids) || isTestEmpty(names)) {
            return;
        }

        String[] split_id = ids.split(",");
        String[] split_name = names.split(",");
        // Ids and names pair up by index, so a count mismatch skips the preselection.
        if (split_id.length != split_name.length) return;

        Map<String, IStoreList> choosed = new HashMap<>();
        for (int i = 0; i < split_id.length; i++) {
            // Keyed by store id, so a repeated id keeps only its last name.
            choosed.put(split_id[i], new CStoreList(split_id[i], split_name[i]));
        }
        adapter.updateAdapter(choosed);

        String plan_ids = getIntent().getStringExtra("store_plan_ids");
        String plan_names = getIntent().getStringExtra("store_plan_names");
        L.d("jdoe", "已创建门店信息  id=" + plan_ids + " name=" + plan_names);
        if (isTestEmpty(plan_ids) || isTestEmpty(plan_names))
            return;

        // String.split drops trailing empty strings, so a list like '5,9,' yields two entries, not
        // three.
        String[] plan_split_id = plan_ids.split(",");
        String[] plan_split_name = plan_names.split(",");
        // A mismatch between plan ids and names skips removeChoose but keeps the preselection
        // already loaded.
        if (plan_split_id.length != plan_split_name.length) return;
        List<IStoreList> cStoreLists = new ArrayList<>();
        for (int i = 0; i < plan_split_id.length; i++) {
            cStoreLists.add(new CStoreList(plan_split_id[i], plan_split_name[i]));
        }
        adapter.removeChoose(cStoreLists);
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
        Map<String, IStoreList> hashMap = adapter.getChoose();
        for (Map.Entry<String, IStoreList> entry : hashMap.entrySet()) {
            IStoreList cMap = entry.getValue();
            builderId.append(",");
            builderId.append(cMap.getStoreId());
            builderName.append(",");
            builderName.append(cMap.getStoreName());
        }

        // An empty choice keeps the screen open and shows a toast.
        if (builderId.length() == 0 || builderName.length() == 0) {
            Toast.makeText(StoreLiveSwitchStoreActivity.this, R.string.storelive_choose_store_null, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // substring(1) drops the leading comma: ',5,9' becomes '5,9'.
            intent.putExtra("store_id",
                    builderId.substring(1, builderId.length()));
            intent.putExtra("store_name",
                    builderName.substring(1, builderName.length()));

            // The plan extras are returned exactly as they were received.
            intent.putExtra("store_plan_ids", getIntent().getStringExtra("store_plan_ids"));
            intent.putExtra("store_plan_names", getIntent().getStringExtra("store_plan_names"));
            setResult(Activity.RESULT_OK, intent);
            L.d("jdoe", "当前选择门店信息：id=" + builderId + " name=" + builderName);
            finish();
        }
    }
}
