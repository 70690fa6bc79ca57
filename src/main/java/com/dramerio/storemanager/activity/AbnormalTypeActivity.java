/*
 * Shows a list of abnormal types passed in by the caller and returns the one the user taps.
 * onCreate runs initView, initData and initListener in that order, because prepareData notifies
 * the adapter and the listener is set on it, so the adapter must exist first. The adapter is built
 * over mDatas, so refilling that list and calling notifyDataSetChanged is how the rows get
 * updated. The intent's int under "abnormal_type" preselects matching rows, and the chosen item
 * comes back under the same key.
 */
package com.dramerio.storemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalTypeEntity;
import com.dramerio.storemanager.R;
import com.dramerio.storemanager.adapter.AbnormalTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/** 异常类型
 */
public class AbnormalTypeActivity extends BaseTitleBarActivity {

    private RecyclerView mRecyclerView;
    private AbnormalTypeAdapter mAdapter;
    private int mType;
    /**
     * This list is handed to the adapter, so it must be changed in place, never reassigned.
     */
    public ArrayList<AbnormalTypeEntity.AbnormalTypeItem> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_type);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycleview);

        mAdapter = new AbnormalTypeAdapter(this, mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // 0 is used when the caller passes no current type.
        mType = getIntent().getIntExtra("abnormal_type", 0);
        ArrayList<AbnormalTypeEntity.AbnormalTypeItem> Items = (ArrayList<AbnormalTypeEntity.AbnormalTypeItem>) getIntent().getSerializableExtra("abnormal_type_data");
        prepareData(Items);
    }


    /**
     * Items must be non-null, because addAll throws NullPointerException on a null list.
     */
    private void prepareData( List<AbnormalTypeEntity.AbnormalTypeItem> Items) {
        mDatas.clear();
        mDatas.addAll(Items);
        for (AbnormalTypeEntity.AbnormalTypeItem item: mDatas) {
            // Compares as strings after trimming, so mType 3 marks an item whose abnormal_type is
            // " 3 ".
            if (String.valueOf(mType).equals(item.abnormal_type.trim())) {
                item.select = true;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        mAdapter.setListener(new AbnormalTypeAdapter.ISelectlistener() {
            @Override
            public void onSelect(AbnormalTypeEntity.AbnormalTypeItem item) {
                Intent it = new Intent();
                it.putExtra("abnormal_type", item);
                // -1 is Activity.RESULT_OK, and the chosen item travels back as a Serializable
                // extra under "abnormal_type".
                setResult(-1, it);
                finish();
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleView, TextView leftView, TextView rightView) {
        super.onChangedTitleBarStyle(titleView, leftView, rightView);
        titleView.setText(R.string.storemanager_abnormal_type);
    }
}
