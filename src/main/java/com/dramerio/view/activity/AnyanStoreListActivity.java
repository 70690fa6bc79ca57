/*
 * Lets the user choose stores for a child account. The ids in the "store_id" extra are
 * preselected, and the right title button returns the chosen stores' ids and names, each
 * comma-joined. The selection itself lives in the adapter's mChooseMap.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.view.adapter.AnyanStoreAdapter;

import java.util.Map;

public class AnyanStoreListActivity extends BaseTitleBarActivity {

    private PullToRefreshListView pullToRefreshStoreListView;
    private AnyanStoreAdapter anyanStoreAdapter;
    /**
     * Overwritten by initData with the extra, which is null when the caller sent none.
     */
    private String selectStoreIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anyan_store_list);
        initView();
        // Must run before fillAdapter so the adapter receives the caller's ids.
        initData();
        fillAdapter();
    }

    private void initView() {
        pullToRefreshStoreListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshStoreListView);
        // Pull gestures are turned off; the list is not refreshed or paged.
        pullToRefreshStoreListView.setCanPullUpAndDowm(false, false, false);
    }

    private void fillAdapter() {
        anyanStoreAdapter = new AnyanStoreAdapter(this);
        pullToRefreshStoreListView.setAdapter(anyanStoreAdapter);
        anyanStoreAdapter.setSelectStoreIds(selectStoreIds);
    }

    private void initData() {
        selectStoreIds = getIntent().getStringExtra("store_id");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView btnLeft, TextView tvTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(btnLeft, tvTitle, tvRight);
        tvTitle.setText(R.string.anyan_qx_select);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.title_sure));
        // Shows the confirm text in the orange accent colour.
        tvRight.setTextColor(this.getResources().getColor(R.color.textcolorFF860D));
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // Null map values are skipped. Ids and names are appended in the same iteration, so the
        // two lists line up by position. For example, stores (3,"A") and (8,"B") give "3,8" and
        // "A,B".
        final StringBuilder allStoreId = new StringBuilder();
        final StringBuilder allStoreNames = new StringBuilder();
        for (Map.Entry<String, IStoreList> entry : anyanStoreAdapter.mChooseMap.entrySet()) {
            IStoreList store_item = entry.getValue();
            if (store_item != null) {
                allStoreId.append(store_item.getStoreId());
                allStoreId.append(",");
                allStoreNames.append(store_item.getStoreName());
                allStoreNames.append(",");
            }
        }
        Intent intent = new Intent();
        // With nothing chosen, the screen shows a hint and stays open, and the caller keeps its
        // old selection.
        if (allStoreId.length() > 0 && allStoreNames.length() > 0) {
            String new_storeId = allStoreId.substring(0, allStoreId.length() - 1);
            String new_storeNames = allStoreNames.substring(0, allStoreNames.length() - 1);
            intent.putExtra("store_id", new_storeId);
            intent.putExtra("store_name", new_storeNames);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, R.string.anyan_store_tip, Toast.LENGTH_SHORT).show();
        }
    }
}
