/*
 * Lets the user pick stores and returns their IDs and names as two comma-separated extras. Any
 * earlier choice is restored from the same extras on the launch intent. Restored stores reach the
 * adapter as a map keyed by store id, and confirming reads back the adapter's multi-choice map. A
 * configuration check chooses between two sets of strings for the title and for the
 * empty-selection toast.
 */
package com.dramerio.model.leavepost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.adapter.CreateStoreAdapter;
import com.dramerio.model.leavepost.db.bean.CStoreList;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.PringLog;

import java.util.HashMap;
import java.util.Map;

public class LeavePostCreateStoreActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private ListView create_list;
    private CreateStoreAdapter adapter;
    private Button createConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavepost_createstore);
        initViews();
        fillAdapter();
        updateAdapter();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView top_center_txt, TextView top_left_back, TextView top_right_txt) {
        super.onChangedTitleBarStyle(top_center_txt, top_left_back, top_right_txt);
        // The same check in onClick picks the matching empty-selection message.
        if (OtherConfigUtils.getInstance().isAnyan(this)) {
            top_center_txt.setText(R.string.leavepost_choose_store_anyan);
        } else {
            top_center_txt.setText(R.string.leavepost_choose_store);
        }
    }

    /* 初始化组件 */
    private void initViews() {
        create_list = findViewById(R.id.create_list);
        createConfirm = findViewById(R.id.createConfirm);
        createConfirm.setOnClickListener(this);
    }

    /* 填充组件的适配器 */
    private void fillAdapter() {
        adapter = new CreateStoreAdapter(this);
        create_list.setAdapter(adapter);
    }

    /*
     * 更新组件的适配器：更新选择状态【从已选择到跳回此页面的情况】，没有此情况直接返回
     */
    private void updateAdapter() {
        String store_id = getIntent().getStringExtra("store_id");
        String store_name = getIntent().getStringExtra("store_name");
        PringLog.print("hb", "已选择门店信息" + "  id=" + store_id + " name=" + store_name);
        // A missing or whitespace-only id or name list means there is nothing to restore.
        if (isTestEmpty(store_id) || isTestEmpty(store_name)) {
            return;
        }

        String ids[] = store_id.split(",");
        String names[] = store_name.split(",");
        // Mismatched counts skip the restore; ids "s1,s2" with names "North" restore nothing.
        if (ids.length != names.length) {
            return;
        }
        Map<String, IStoreList> isChoosed = new HashMap<String, IStoreList>();
        for (int i = 0; i < ids.length; i++) {
            // Duplicate ids keep only the last name, since the map is keyed by id.
            isChoosed.put(ids[i], new CStoreList(ids[i], names[i]));
        }
        adapter.updateAdapter(isChoosed);
    }

    private boolean isTestEmpty(String test) {
        return test == null || test.trim().length() == 0;
    }

    @Override
    public void onClick(View v) {
        StringBuilder sb_ids = new StringBuilder();
        StringBuilder sb_names = new StringBuilder();
        for (Map.Entry<String, IStoreList> entry : adapter.getMutilChoose().entrySet()) {
            IStoreList store = entry.getValue();
            sb_ids.append(",").append(store.getStoreId());
            sb_names.append(",").append(store.getStoreName());
        }

        // Both builders are empty together only when nothing is chosen; the toast shows and the
        // activity stays open.
        if (sb_ids.length() == 0 || sb_names.length() == 0) {
            if (OtherConfigUtils.getInstance().isAnyan(this)) {
                Toast.makeText(this, R.string.leavepost_choose_store_null_anyan, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.leavepost_choose_store_null, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Intent intent = new Intent();
        // substring(1) removes the leading comma, so ",s1,s2" becomes "s1,s2".
        intent.putExtra("store_id", sb_ids.substring(1, sb_ids.length()));
        intent.putExtra("store_name", sb_names.substring(1, sb_names.length()));
        setResult(RESULT_OK, intent);
        // The logged builders still carry their leading comma.
        PringLog.print("hb", "当前选择门店信息：id=" + sb_ids + " name=" + sb_names);
        finish();
    }
}
