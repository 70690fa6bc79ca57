/*
 * Hosts a ScanOverlayListFragment and sets it up from the launching intent, choosing its mode by
 * whether a commodity id was passed. Without one, the list is filtered by a chosen time range and
 * store; with one, by that commodity and store.
 */
package com.dramerio.model.scanoverlay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.fragment.ScanOverlayListFragment;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.db.ChooseTimeBean;

/**
 * 扫描叠加列表activity
 *
 */

public class ScanOverlayDetailActivity extends BaseTitleBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        //设置fragment
        ScanOverlayListFragment fragment = new ScanOverlayListFragment();
        // An absent or empty "commodityId" extra selects the time-and-store mode.
        String code = getIntent().getStringExtra("commodityId");
        if (TextUtils.isEmpty(code)) {
            fragment.setFromType(1);
            fragment.setTimeAndStore((ChooseTimeBean) getIntent().getParcelableExtra("chooseTime"),getIntent().getStringExtra("selectStoreId"));
        } else {
            // Mode 2 receives the commodity id and store id through separate setters instead of
            // setTimeAndStore.
            fragment.setFromType(2);
            fragment.setCommodityId(code);
            fragment.setSelectStoreId(getIntent().getStringExtra("selectStoreId"));
        }
        // The fragment's mode and filters must be set before this commit; commitAllowingStateLoss
        // lets the commit go ahead even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView txtTitle, TextView txtLeft, TextView txtRight) {
        super.onChangedTitleBarStyle(txtTitle, txtLeft, txtRight);
        // Runs the base styling first, then replaces the title text.
        txtTitle.setText(R.string.scanoverlay_scan_overlay_detail_title);
    }



}
