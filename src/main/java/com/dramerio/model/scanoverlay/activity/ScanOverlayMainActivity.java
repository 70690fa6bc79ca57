/*
 * Lets the user pick stores and a date range, then shows statistics or the scan list for them, and
 * starts scanning or goods search for the first chosen store. onCreate sets a default range and
 * requests the store list. Its success callback selects every store and only then wires the tabs,
 * so the first fragment is created with known store ids. Store, time and tab changes all go
 * through mChooseStores and chooseTime: onCheckedChanged hands them to each new fragment, and
 * onActivityResult pushes them into the current one.
 */
package com.dramerio.model.scanoverlay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.fragment.ScanOverlayCensusFragment;
import com.dramerio.model.scanoverlay.fragment.ScanOverlayListFragment;
import com.dramerio.model.scanoverlay.fragment.ScanOverlayMainBaseFragment;
import com.dramerio.model.scanoverlay.utils.IntentAction;
import com.dramerio.model.scanoverlay.utils.ScanOverlayUtils;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描叠加首页：选门店和时间，在“统计”和“扫描列表”两页间切换；扫码与搜索商品针对所选的第一个门店。
 * 时间为 yyyy-MM-dd HH:mm:ss（两页按空格截取日期）
 */
public class ScanOverlayMainActivity extends BaseTitleBarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * mStoreList holds the full store objects from the server and is used for names and lookups.
     * mChooseStores holds only the ids of the current selection, which can be a subset after the
     * user picks stores.
     */
    private final List<IStoreList> mStoreList = new ArrayList<>();
    private ArrayList<String> mChooseStores = new ArrayList<>();
    private ChooseTimeBean chooseTime;
    /**
     * Stays null until a tab is first checked, and onActivityResult ignores every result while it
     * is null.
     */
    private ScanOverlayMainBaseFragment mCurFragment;
    private TextView tv_store, tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanoverlay_main);
        tv_store = (TextView) findViewById(R.id.scanoverlay_main_store);
        tv_time = (TextView) findViewById(R.id.scanoverlay_main_time);
        tv_store.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        findViewById(R.id.scanoverlay_main_scan).setOnClickListener(this);
        findViewById(R.id.scanoverlay_main_search).setOnClickListener(this);
        chooseTime = new ChooseTimeBean();
        // Index 2 is later sent to ChooseDateActivity as mIndex, and the start date comes from
        // createDateToYMD(6). The start and end get 00:00:00 and 23:59:59 so that the range covers
        // whole days.
        chooseTime.setTime(2);
        chooseTime.setStartTime(DateUtils.getInstance().createDateToYMD(6) + " 00:00:00");
        chooseTime.setEndTime(DateUtils.getInstance().createDateToYMD() + " 23:59:59");
        setTimeStr();
        CStoreManager.getInstance().requestStoreList(new IStoreListCallback<List<IStoreList>>() {
            @Override
            public void onStoreListSuccess(List<IStoreList> data) {
                // Clearing before adding keeps a repeated callback from duplicating stores, and
                // every fetched store starts out selected.
                mStoreList.clear();
                mStoreList.addAll(data);
                mChooseStores.clear();
                for (IStoreList store : data) {
                    mChooseStores.add(store.getStoreId());
                }
                setStoreStr();
                // The listener is attached only here, before check, so checking the census tab is
                // what builds the first fragment. If the request fails, there is no tab listener
                // and no fragment.
                RadioGroup tabs = (RadioGroup) findViewById(R.id.scanoverlay_main_tabs);
                tabs.setOnCheckedChangeListener(ScanOverlayMainActivity.this);
                tabs.check(R.id.scanoverlay_main_rb_census);
            }

            @Override
            public void onStoreListFailed(VolleyEntity data) {
                // A null failure entity shows an empty toast instead of throwing.
                Toast.makeText(ScanOverlayMainActivity.this, data == null ? "" : data.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.scanoverlay_main_title);
    }

    private String getStoreIds() {
        return ScanOverlayUtils.getStoreIds(mChooseStores);
    }

    private void setStoreStr() {
        tv_store.setText(ScanOverlayUtils.getStoreNames(mChooseStores, mStoreList));
    }

    private void setTimeStr() {
        // substring(0, 10) keeps the yyyy-MM-dd part of each time, and it throws if a time is
        // shorter than 10 characters.
        tv_time.setText(chooseTime.getStartTime().substring(0, 10) + " - " + chooseTime.getEndTime().substring(0, 10));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.scanoverlay_main_rb_census) {
            // Every tab change builds a new fragment and gives it the current time and store ids,
            // so it starts from the present selection and not from an earlier fragment's state.
            ScanOverlayCensusFragment fragment = new ScanOverlayCensusFragment();
            fragment.setTimeAndStore(chooseTime, getStoreIds());
            mCurFragment = fragment;
        } else {
            ScanOverlayListFragment fragment = new ScanOverlayListFragment();
            fragment.setFromType(ScanOverlayListFragment.FROM_TYPE_LIST);
            fragment.setTimeAndStore(chooseTime, getStoreIds());
            mCurFragment = fragment;
        }
        // commitAllowingStateLoss lets the commit run even after the activity's state was saved.
        // That can happen because the first check comes from an asynchronous network callback.
        getSupportFragmentManager().beginTransaction().replace(R.id.scanoverlay_main_content, mCurFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.scanoverlay_main_store) {
            Intent intent = new Intent(this, CommChooseStoreActivity.class);
            intent.putExtra("issupportmorestore", true);
            intent.putExtra("choose_store_id", getStoreIds());
            startActivityForResult(intent, IntentAction.CODE.SCANOVERLAY_CHOOSE_STORES);
        } else if (id == R.id.scanoverlay_main_time) {
            Intent intent = new Intent(this, ChooseDateActivity.class);
            intent.putExtra("mIndex", chooseTime.getTime());
            intent.putExtra("mDateStrStart", chooseTime.getStartTime().substring(0, 10));
            intent.putExtra("mDateStrEnd", chooseTime.getEndTime().substring(0, 10));
            startActivityForResult(intent, IntentAction.CODE.SCANOVERLAY_CHOOSE_DATE);
        } else if (!mChooseStores.isEmpty()) {
            IStoreList store = findStore(mChooseStores.get(0));
            Intent intent = new Intent(this, id == R.id.scanoverlay_main_scan ? CaptureActivity.class : SearchGoodActivity.class);
            // If the id is not found in mStoreList, the raw id is still sent, but storeName and
            // storeCode are left out.
            intent.putExtra("storeId", store == null ? mChooseStores.get(0) : store.getStoreId());
            if (store != null) {
                intent.putExtra("storeName", store.getStoreName());
                intent.putExtra("storeCode", store.getStoreCode());
            }
            startActivityForResult(intent, IntentAction.CODE.SCANOVERLAY_SEARCH_TRADE);
        }
    }

    private IStoreList findStore(String storeId) {
        for (IStoreList store : mStoreList) {
            if (store.getStoreId().equals(storeId)) {
                return store;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || mCurFragment == null) {
            return;
        }
        if (requestCode == IntentAction.CODE.SCANOVERLAY_CHOOSE_STORES && data != null) {
            // The returned id string is turned back into a list, and getStoreIds turns it into a
            // string again for the fragment.
            mChooseStores = ScanOverlayUtils.getStoreIds(data.getStringExtra("choose_store_id"));
            setStoreStr();
            mCurFragment.updateStore(getStoreIds());
        } else if (requestCode == IntentAction.CODE.SCANOVERLAY_CHOOSE_DATE && data != null) {
            ChooseDateActivity.ChooseDateInfo info = ChooseDateActivity.getDateArray(data);
            // A fresh bean stores mIndex, which is sent back when the chooser reopens, and the
            // dates get the same whole-day bounds as in onCreate.
            chooseTime = new ChooseTimeBean();
            chooseTime.setTime(info.mIndex);
            chooseTime.setStartTime(info.mDataStr + " 00:00:00");
            chooseTime.setEndTime(info.mDataStrEnd + " 23:59:59");
            setTimeStr();
            mCurFragment.updateTime(chooseTime);
        } else if (requestCode == IntentAction.CODE.SCANOVERLAY_SEARCH_TRADE) {
            // When a scan or search returns, the current fragment is refreshed with the unchanged
            // store ids.
            mCurFragment.updateStore(getStoreIds());
        }
    }
}
