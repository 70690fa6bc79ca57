/*
 * Lists the user's cloud storage purchases for the devices passed in under the intent extra
 * device_auto_id. One request fetches the orders for all of them. The reply is flattened into one
 * list of HistoryItemData grouped by state: each device's current order first, then future orders,
 * then expired ones, with devices in name order inside each group. The list field is shared with
 * the adapter, so updates clear and refill it and then notify the adapter through updateRemind,
 * which also switches between the list and an empty-state panel.
 */
package com.dramerio.model.cloudstorage.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.cloudstorage.adapter.HistoryAdapter;
import com.dramerio.model.cloudstorage.data.HistoryItemData;
import com.dramerio.model.cloudstorage.util.Constants;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.cloudstorage.CloudStorageManager;
import com.dramerio.model.thridpart.http.manager.cloudstorage.entity.StoreUPYunPurchaseHistoryV2Entity;
import com.dramerio.model.thridpart.view.ListViewForScrollView;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.SortLetterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PurchaseHistoryActivity extends BaseTitleBarActivity {
    ListViewForScrollView history_list;
    RelativeLayout rl_empty, rl_scrollview_content;
    HistoryAdapter historyAdapter;
    String deviceIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null or empty; initData then skips the request and shows the empty state.
        deviceIds = getIntent().getStringExtra("device_auto_id");
        setContentView(R.layout.purchase_history_activity);
        initView();
        initData();
    }

    /**
     * Created with the activity before onCreate runs, so the adapter built in initData holds this
     * same instance for its whole life.
     */
    List<HistoryItemData> mhistoryDatas = new ArrayList<>();

    private void initData() {
        historyAdapter = new HistoryAdapter(this, mhistoryDatas);
        history_list.setAdapter(historyAdapter);

        showViewStubLoading();
        if (!TextUtil.isEmpty(deviceIds)) {
            CloudStorageManager.getInstance().StoreUPYunPurchaseHistoryV2(deviceIds, new BaseIF<StoreUPYunPurchaseHistoryV2Entity>() {
                @Override
                public void onSuccess(StoreUPYunPurchaseHistoryV2Entity storeUPYunPurchaseHistoryV2Entity) {
                    updateHistoryData(storeUPYunPurchaseHistoryV2Entity);
                    hideViewStubLoading();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    // On failure only the loading view is hidden; the list and the empty panel
                    // keep their current visibility.
                    hideViewStubLoading();
                }
            });
        } else {
            updateRemind();
            hideViewStubLoading();
        }

    }

    private void initView() {
        history_list = (ListViewForScrollView) findViewById(R.id.history_list);
        rl_scrollview_content = (RelativeLayout) findViewById(R.id.rl_scrollview_content);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
    }

    private void updateScrollviewContent() {
        ViewGroup.LayoutParams llParams = rl_scrollview_content.getLayoutParams();
        llParams.width = getWidth();
        llParams.height = getHeight() - getTitleBarHeight() - getTitleStatusHeight();
        rl_scrollview_content.setLayoutParams(llParams);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTv, TextView leftBtn, TextView rightBtn) {
        super.onChangedTitleBarStyle(titleTv, leftBtn, rightBtn);
        titleTv.setText(R.string.purchase_record);
    }

    private void updateHistoryData(StoreUPYunPurchaseHistoryV2Entity re) {
        // Cleared first, so a non-success code or an empty reply ends with no rows, which
        // updateRemind turns into the empty panel.
        mhistoryDatas.clear();
        // One bucket per state (1 current, 2 future, 3 expired), joined in that order after the
        // loop, so grouping by state takes precedence over name order.
        List<HistoryItemData> historyItemDatas1 = new ArrayList<>();
        List<HistoryItemData> historyItemDatas2 = new ArrayList<>();
        List<HistoryItemData> historyItemDatas3 = new ArrayList<>();

        if ("0".equals(re.getCode())) {
            if (re.getData() != null) {
                if (re.getData().getItems() != null && re.getData().getItems().size() > 0) {
                    List<StoreUPYunPurchaseHistoryV2Entity.DeviceCommodity> deviceCommodities = re.getData().getItems();

                    // Sorts the reply's own list in place, comparing the converted device names as
                    // strings; Collections.sort is stable, so devices with equal keys keep the
                    // server's order.
                    Collections.sort(deviceCommodities, new Comparator<StoreUPYunPurchaseHistoryV2Entity.DeviceCommodity>() {
                        @Override
                        public int compare(StoreUPYunPurchaseHistoryV2Entity.DeviceCommodity o1, StoreUPYunPurchaseHistoryV2Entity.DeviceCommodity o2) {
                            String pinyin1 = SortLetterUtils.getInstance().parserWordsToPinyin(o1.getDevice_name());
                            String pinyin2 = SortLetterUtils.getInstance().parserWordsToPinyin(o2.getDevice_name());
                            return pinyin1.compareTo(pinyin2);
                        }
                    });

                    // Example: A has one future order, and B has a current and an expired one.
                    // After sorting to A, B, the buckets are [B current], [A future], [B expired],
                    // so the rows read B, A, B.
                    for (int i = 0; i < deviceCommodities.size(); i++) {
                        StoreUPYunPurchaseHistoryV2Entity.DeviceCommodity deviceCommodity = deviceCommodities.get(i);
                        addHistoryItemData(deviceCommodity.getDevice_name(), deviceCommodity.getEffective_order(), 1, historyItemDatas1);
                        addHistoryListItemData(deviceCommodity.getDevice_name(), deviceCommodity.getFuture_orders(), 2, historyItemDatas2);
                        addHistoryListItemData(deviceCommodity.getDevice_name(), deviceCommodity.getExpired_orders(), 3, historyItemDatas3);
                    }
                    mhistoryDatas.addAll(historyItemDatas1);
                    mhistoryDatas.addAll(historyItemDatas2);
                    mhistoryDatas.addAll(historyItemDatas3);
                }
            }
        } else {
            // Unlike the purchase-detail screen, no commodity-specific fallback follows here.
            Constants.showCommonException(this, re);
        }

        updateRemind();
    }

    /**
     * Adds at most one row, for the single current order; a null order adds nothing.
     */
    private void addHistoryItemData(String name, StoreUPYunPurchaseHistoryV2Entity.CommodityOrder commodityOrder, int mode, List<HistoryItemData> historyDatas) {
        if (commodityOrder != null) {
            HistoryItemData historyItemData = new HistoryItemData();
            historyItemData.setDevice_name(name);
            StoreUPYunPurchaseHistoryV2Entity.CommoditySnapshoot commoditySnapshoot = commodityOrder.getSnapshoot();
            // Without a snapshot, the row's price and duration stay unset, while cycle, type and
            // times are still copied; the numeric fields parse decimal strings, so "30" becomes 30
            // and "9.9" becomes 9.9f.
            if (commoditySnapshoot != null) {
                historyItemData.setSold_price(Float.valueOf(commoditySnapshoot.getSold_price()));
                historyItemData.setDuration(Integer.valueOf(commoditySnapshoot.getDuration()));
            }
            historyItemData.setCloud_cycle(Integer.valueOf(commodityOrder.getCloud_cycle()));
            historyItemData.setCloud_type(Integer.valueOf(commodityOrder.getCloud_type()));
            historyItemData.setStart_time(commodityOrder.getStart_time());
            historyItemData.setEnd_time(commodityOrder.getEnd_time());
            historyItemData.setUseState(mode);

            historyDatas.add(historyItemData);
        }
    }

    /**
     * Same mapping as addHistoryItemData but over a list, adding one row per order in list order;
     * a null or empty list adds nothing.
     */
    private void addHistoryListItemData(String name, List<StoreUPYunPurchaseHistoryV2Entity.CommodityOrder> commodityOrders, int mode, List<HistoryItemData> historyDatas) {
        if (commodityOrders != null && commodityOrders.size() > 0) {
            for (int i = 0; i < commodityOrders.size(); i++) {
                HistoryItemData historyItemData = new HistoryItemData();
                historyItemData.setDevice_name(name);
                StoreUPYunPurchaseHistoryV2Entity.CommoditySnapshoot commoditySnapshoot = commodityOrders.get(i).getSnapshoot();
                if (commoditySnapshoot != null) {
                    historyItemData.setSold_price(Float.valueOf(commoditySnapshoot.getSold_price()));
                    historyItemData.setDuration(Integer.valueOf(commoditySnapshoot.getDuration()));
                }
                historyItemData.setCloud_cycle(Integer.valueOf(commodityOrders.get(i).getCloud_cycle()));
                historyItemData.setCloud_type(Integer.valueOf(commodityOrders.get(i).getCloud_type()));
                historyItemData.setStart_time(commodityOrders.get(i).getStart_time());
                historyItemData.setEnd_time(commodityOrders.get(i).getEnd_time());
                historyItemData.setUseState(mode);
                historyDatas.add(historyItemData);
            }
        }
    }

    private void updateRemind() {
        if (mhistoryDatas.size() == 0) {
            // Only the empty case stretches the scroll content to the screen width and to the
            // height below the title and status bars.
            updateScrollviewContent();
            rl_empty.setVisibility(View.VISIBLE);
            history_list.setVisibility(View.GONE);
        } else {
            rl_empty.setVisibility(View.GONE);
            history_list.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so the adapter redraws after every clear and refill.
        historyAdapter.notifyDataSetChanged();
    }
}
