/*
 * Shows the result of a cloud storage purchase. It reads the last order number from the module's
 * private preferences, asks the server for that order's details, and lists the bought devices with
 * the plan duration. Loading shows from the request until either callback runs. The adapter is
 * built once with an empty list and a duration of 1, and it is refreshed in place when the reply
 * arrives. A button clears the activity stack and returns to the host's home screen.
 */
package com.dramerio.model.cloudstorage.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.cloudstorage.adapter.BuyDetailAdapter;
import com.dramerio.model.cloudstorage.util.Constants;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.CloudStorageManager;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.view.ListViewForScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class BuyDetailActivity extends BaseTitleBarActivity {
    private ListViewForScrollView detail_list;
    private TextView go_home;
    /**
     * Backing list owned here and handed to the adapter; on success it is cleared and refilled,
     * never replaced.
     */
    private List<StoreUPYunDetailEntity.StoreDeviceInfo> deviceInfoDatas = new ArrayList<>();
    /**
     * Placeholder duration until the reply's snapshot value replaces it.
     */
    private int duration = 1;
    private BuyDetailAdapter buyDetailAdapter;
    private LinearLayout ll_detail_content;
    private SharedPreferences sp;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_detail_activity);
        initView();
        initData();
    }

    private void initView() {
        detail_list = (ListViewForScrollView) findViewById(R.id.detail_list);
        buyDetailAdapter = new BuyDetailAdapter(this, deviceInfoDatas, duration);
        detail_list.setAdapter(buyDetailAdapter);

        go_home = (TextView) findViewById(R.id.go_home);
        go_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the tracked activities, then opens the host home intent with
                // start-activity extra 0, and finishes this activity as well.
                ActivityStackUtils.getInstance().finishAllActivity(BuyDetailActivity.this, false);
                Intent intent = ActivityStackUtils.getInstance().getHomeIntent(BuyDetailActivity.this).putExtra("intent_key_start_activity", 0);
                startActivity(intent);
                BuyDetailActivity.this.finish();
            }
        });

        ll_detail_content = (LinearLayout) findViewById(R.id.ll_detail_content);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTv, TextView leftBtn, TextView rightBtn) {
        super.onChangedTitleBarStyle(titleTv, leftBtn, rightBtn);
        titleTv.setText(R.string.buy_success_title);
    }

    private void initData() {
        showViewStubLoading();
        CloudStorageManager.getInstance().StoreUPYunBuyDetail(getStringValue("sp_order_no"), new BaseIF<StoreUPYunDetailEntity>() {
            @Override
            public void onSuccess(StoreUPYunDetailEntity storeUPYunDetailEntity) {
                // Only code "0" counts as success; a null data block leaves the list and the
                // placeholder duration unchanged.
                if ("0".equals(storeUPYunDetailEntity.getCode())) {
                    if (storeUPYunDetailEntity.getData() != null) {
                        deviceInfoDatas.clear();
                        deviceInfoDatas.addAll(storeUPYunDetailEntity.getData().getDevices());
                        // Duration arrives as a decimal string, so "12" becomes 12.
                        duration = Integer.valueOf(storeUPYunDetailEntity.getData().getSnapshoot().getDuration());
                        buyDetailAdapter.updateAdapter(deviceInfoDatas, duration);

                    }
                } else {
                    // Generic errors are tried first; the commodity-specific message shows only
                    // when showCommonException reports that it did not handle the code.
                    if (!Constants.showCommonException(BuyDetailActivity.this, storeUPYunDetailEntity)) {
                        Constants.showCommodityException(BuyDetailActivity.this, storeUPYunDetailEntity);
                    }
                }
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
            }
        });

        // Runs at once, without waiting for the reply, so the content area is sized while loading
        // is still showing.
        updateDetailContent();
    }

    private void updateDetailContent() {
        ViewGroup.LayoutParams llParams = ll_detail_content.getLayoutParams();
        // Fills the screen width and the height left below the title bar and status bar, e.g. 1920
        // - 144 - 72 = 1704 px.
        llParams.width = getWidth();
        llParams.height = getHeight() - getTitleBarHeight() - getTitleStatusHeight();
        ll_detail_content.setLayoutParams(llParams);
    }

    private String getStringValue(String key) {
        // Opens the preferences on first use only; a missing key yields an empty string, which is
        // then sent as the order number.
        if (sp == null) {
            sp = getSharedPreferences("dramerio_cloudstorage_Preferences", MODE_PRIVATE);
        }
        return sp.getString(key, "");
    }

}
