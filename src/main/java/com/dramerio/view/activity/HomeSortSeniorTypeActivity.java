/*
 * Lets the user pick one or more module types from a list loaded from the server and returns the
 * picked entries as JSON. A comma-separated id string arrives in the launching intent under
 * "selectedIds", and each bean in the response is marked selected if its model_id appears in that
 * string before the adapter is filled. Tapping a row flips that bean's isSelected flag. The right
 * title button gathers every bean in typeList whose flag is set, serialises them with Gson under
 * "mSelectList" and finishes.
 */
package com.dramerio.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.SmartModelEntity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.view.adapter.HomeModuleSeniorTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeSortSeniorTypeActivity extends BaseTitleBarActivity {
    /**
     * Passed to setResult as the result code, not a request code, when the selection is returned.
     */
    public static final int REQUEST_CODE_HOME_SORT_SENIOR_TYPE = 99;
    Context mContext;
    RecyclerView mType_rv;
    HomeModuleSeniorTypeAdapter mTypeAdapter;
    List<SmartModelEntity.SmartModelBean> typeList;
    /**
     * Comma-separated model ids that start out selected, e.g. "3,7"; null when the intent has no
     * "selectedIds" extra.
     */
    public String selectTypeIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sort_senior_select_type);
        selectTypeIds = getIntent().getStringExtra("selectedIds");//选中类型的几个id
        initViews();
        mContext = this;
    }

    private void initViews() {
        mType_rv = findViewById(R.id.mType_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mType_rv.setLayoutManager(manager);
        typeList = new ArrayList<>();
        mTypeAdapter = new HomeModuleSeniorTypeAdapter(this, typeList);
        mType_rv.setAdapter(mTypeAdapter);
        loadInfo();
        mTypeAdapter.setOnItemClick(new HomeModuleSeniorTypeAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                //刷新列表 选中状态
                List<SmartModelEntity.SmartModelBean> newList = new ArrayList<>();
                newList.addAll(typeList);
                newList.get(position).isSelected = !newList.get(position).isSelected;
                mTypeAdapter.replaceAdapter(newList);
            }
        });
    }

    private void loadInfo() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("type", "1");
        PatrolshopManager.getInstance().youxunSmartModel(nameValueUtils, new BaseIF<SmartModelEntity>() {
            @Override
            public void onSuccess(SmartModelEntity responseInfo) {
                List<SmartModelEntity.SmartModelBean> itemList = new ArrayList<>();
                for (SmartModelEntity.SmartModelBean bean : responseInfo.data) {
                    itemList.add(setItemDefaultSelected(bean));
                }
                mTypeAdapter.replaceAdapter(itemList);
            }

            @Override
            public void onFailed(VolleyEntity error) {

            }
        });
    }

    /**
     * Marks a bean as selected when its model_id equals any token of selectTypeIds split on
     * commas; with "3,7", a bean with model_id "7" becomes selected, while one with "5" keeps
     * whatever isSelected value it arrived with. A null or empty id string leaves the bean
     * untouched. Tokens are compared exactly, so "3, 7" yields the token " 7", which does not
     * match "7".
     */
    private SmartModelEntity.SmartModelBean setItemDefaultSelected(SmartModelEntity.SmartModelBean bean) {
        if (TextUtil.isEmpty(selectTypeIds)) return bean;
        String[] idList = selectTypeIds.split(",");
        if (idList == null || idList.length == 0) return bean;
        for (String modelId : idList) {
            if (modelId.equals(bean.model_id)) {
                bean.isSelected = true;
            }
        }
        return bean;
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.tab_sort_add_tv20);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.tab_sort_add_tv19);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        Intent intent = new Intent();
        List<SmartModelEntity.SmartModelBean> mSelectList = new ArrayList<>();
        // Only beans reachable through typeList are considered; with nothing selected the extra is
        // the JSON of an empty list, "[]".
        for (SmartModelEntity.SmartModelBean bean : typeList) {
            if (bean.isSelected) mSelectList.add(bean);
        }
        intent.putExtra("mSelectList", new Gson().toJson(mSelectList));
        setResult(REQUEST_CODE_HOME_SORT_SENIOR_TYPE, intent);
        finish();
    }
}
