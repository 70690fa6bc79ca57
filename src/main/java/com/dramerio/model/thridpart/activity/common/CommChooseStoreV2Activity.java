/*
 * Lets the user pick one or more stores from a flat list and returns their ids as a
 * comma-separated string. onCreate reads the preselected ids and the mode, builds the list, then
 * requestData fills mStores with the store entries from the group response, marking preselected
 * ones. The adapter holds the same mStores list, so a refill followed by notifyDataSetChanged
 * redraws it. Both exits go through finishWithResult: an item click in single mode, or the
 * title-bar confirm button in multi mode.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.adapter.CommChooseStoreV2Adapter;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.manager.ViewManager;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择门店 (平铺列表): 入参 choose_store_id (逗号分隔, 预选), issupportmorestore (是否多选);
 * 返回 RESULT_OK 和 choose_store_id. 单选时点一项即返回, 多选时点右上角确定返回.
 */
public class CommChooseStoreV2Activity extends BaseTitleBarActivity {
    /**
     * Holds only entries whose is_store is "1" from the latest successful response. The adapter
     * keeps this same list object.
     */
    private final ArrayList<ViewMultilevelEntity.Data> mStores = new ArrayList<>();
    private CommChooseStoreV2Adapter mAdapter;
    private boolean isMoreSelect;
    private List<String> mPreIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra, the screen runs in multi-select mode.
        isMoreSelect = getIntent().getBooleanExtra("issupportmorestore", true);
        String ids = getIntent().getStringExtra("choose_store_id");
        if (!TextUtils.isEmpty(ids)) {
            // For example, "12,34" becomes ["12","34"]. Entries are compared exactly as split,
            // with no trimming, and the list is only used for contains().
            mPreIds = Arrays.asList(ids.split(","));
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter = new CommChooseStoreV2Adapter(this, mStores, isMoreSelect);
        mAdapter.setListener(new CommChooseStoreV2Adapter.IOnClickItemListener() {
            @Override
            public void onClickItem(ViewMultilevelEntity.Data data) {
                // In single mode the screen closes only when the click leaves the item selected,
                // so a click that deselects keeps the screen open.
                if (!isMoreSelect && data.isSelect) {
                    finishWithResult();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
        requestData();
    }

    private void requestData() {
        showViewStubLoading();
        ViewManager.getInstance().requestUserGroup(new BaseIF<ViewMultilevelEntity>() {
            @Override
            public void onSuccess(ViewMultilevelEntity entity) {
                hideViewStubLoading();
                // Cleared before refilling so a repeated request does not duplicate rows. On
                // failure the list is left as it was.
                mStores.clear();
                if (entity != null && entity.data != null) {
                    for (ViewMultilevelEntity.Data data : entity.data) {
                        if ("1".equals(data.is_store)) {
                            // Selection is restored by matching group_id against the ids passed
                            // in.
                            data.isSelect = mPreIds.contains(data.group_id);
                            mStores.add(data);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(CommChooseStoreV2Activity.this, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.store_select_thridpart);
        // The confirm button appears only in multi-select mode. Single-select returns through the
        // item click instead.
        tvRight.setVisibility(isMoreSelect ? View.VISIBLE : View.GONE);
        tvRight.setText(R.string.sure_thridpart);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        finishWithResult();
    }

    private void finishWithResult() {
        // Selected ids are joined in list order. For example, selected stores 12 and 34 give
        // "12,34".
        StringBuilder ids = new StringBuilder();
        for (ViewMultilevelEntity.Data data : mStores) {
            if (data.isSelect) {
                if (ids.length() > 0) ids.append(",");
                ids.append(data.group_id);
            }
        }
        // With nothing selected, a toast is shown and the screen stays open with no result set.
        if (ids.length() == 0) {
            Toast.makeText(this, getString(R.string.select_store), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("choose_store_id", ids.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
