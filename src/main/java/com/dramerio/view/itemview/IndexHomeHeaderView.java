/*
 * Shows three store-summary panels: total stores, collection stores and monitored channels. Each
 * panel has a count and an online percentage computed from a StoreOnLineRateEntity passed to
 * countStoreInfo. showHeaderView does nothing here, so the owner must push data through
 * countStoreInfo. Taps on the three panels go to the fragment callback, with true only for the
 * collection panel, and getCollectView hands the collection panel to callers.
 */
package com.dramerio.view.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.http.bean.StoreOnLineRateEntity;
import com.dramerio.model.thridpart.fragment.IFragmentCallback;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.math.BigDecimal;

public class IndexHomeHeaderView extends IIndexListHeaderView implements View.OnClickListener {
    private TextView mTvStoreNumber;
    private TextView mTvStoreRate;
    private TextView mCollectTvStoreNumber;
    private TextView mCollectTvStoreRate;
    private TextView mTvMonitorNumber;
    private TextView mTvMonitorRate;
    private IFragmentCallback mCallback;
    private LinearLayout lay_all_store;
    private LinearLayout lay_all_device;
    private LinearLayout lay_collect_store;

    private Context context;

    public IndexHomeHeaderView(Context context) {
        super(context);
        this.context = context;
        // registListener dereferences the panel layouts, so prepareViews must already have bound
        // them before this body runs.
        registListener();
    }

    @Override
    public void prepareViews(Context context) {
        createViewFormXml(context, R.layout.include_tab_home_store_head, this);
        lay_all_store = (LinearLayout) findViewById(R.id.lay_all_store);
        lay_all_device = (LinearLayout) findViewById(R.id.lay_all_device);
        lay_collect_store = (LinearLayout) findViewById(R.id.lay_collect_store);

        mTvStoreNumber = (TextView) findViewById(R.id.index_item_store_number);
        mTvStoreRate = (TextView) findViewById(R.id.index_item_store_rate);
        mTvMonitorNumber = (TextView) findViewById(R.id.index_item_monitor_number);
        mTvMonitorRate = (TextView) findViewById(R.id.index_item_monitor_rate);
        mCollectTvStoreNumber = (TextView) findViewById(R.id.collect_store_num);
        mCollectTvStoreRate = (TextView) findViewById(R.id.collect_store_percent);

    }

    /**
     * Returns the collection-store panel so the owner can act on it directly; it stays null until
     * prepareViews has run.
     */
    public View getCollectView() {
        return lay_collect_store;
    }

    private void registListener() {
        lay_all_store.setOnClickListener(this);
        lay_all_device.setOnClickListener(this);
        lay_collect_store.setOnClickListener(this);
    }

    public void showItemView(Object data, boolean isLast) {
    }

    @Override
    public void onClick(View v) {
        // The all-store and all-device panels both pass false; only the collection panel passes
        // true.
        int id = v.getId();
        if (id == R.id.lay_all_store) {
            if (mCallback != null) {
                mCallback.onFragmentToClick(false);
            }
        } else if (id == R.id.lay_all_device) {
            if (mCallback != null) {
                mCallback.onFragmentToClick(false);

            }
        } else if (id == R.id.lay_collect_store) {
            if (mCallback != null) {
                mCallback.onFragmentToClick(true);
            }
        }
    }

    @Override
    public void addCallback(IFragmentCallback callback) {
        this.mCallback = callback;
    }

    public void showHeaderView(Context context) {

    }

    /**
     * Parses a numeric string and returns 0 on any exception, which covers null and non-numeric
     * input; e.g. "12.5" gives 12.5 and "abc" gives 0.
     */
    private Float getFloatValue(String value) {
        float result = 0f;
        try {
            result = Float.parseFloat(value);
        } catch (Exception e) {
        }
        return result;
    }


    public void countStoreInfo(StoreOnLineRateEntity entity) {
        // The entity itself must be non-null; a null data block returns early and leaves every
        // label as it was.
        if (entity.getData() == null) return;
        long total_store_all = entity.getData().getTotal_store_all();
        mTvStoreNumber.setText(String.valueOf(total_store_all));

        float total_store = (float) total_store_all * 1.0f;
        try {
            // Rates go through BigDecimal rounded half-up to one decimal and are printed via
            // double. So 45 of 60 shows "75.0%", and 2 of 3 becomes 66.666… and then "66.7%". A
            // zero total shows "0%".
            if (total_store > 0) {
                String store = (new BigDecimal(getFloatValue(entity.getData().getOnline_store()) * 100 / total_store).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                mTvStoreRate.setText(context.getString(R.string.index_item_header_store_visibility, store));
            } else {
                mTvStoreRate.setText(context.getString(R.string.index_item_header_store_visibility, 0 + "%"));
            }
        } catch (Exception e) {
            mTvStoreRate.setText(context.getString(R.string.index_item_header_store_visibility, 0 + "%"));
        }

        /**
         * 设置采集店铺总数和百分率
         */
        String c_total_store = entity.getData().getC_total_store();
        String c_online_store = entity.getData().getC_online_store();
        // The collection count is shown as the raw string, or "0" when it is empty.
        mCollectTvStoreNumber.setText(TextUtil.isEmpty(c_total_store) ? "0" : c_total_store);
        if (!TextUtils.isEmpty(c_total_store) && !TextUtils.isEmpty(c_online_store)) {
            try {
                float total_c_store = getFloatValue(c_total_store);
                float online_c_store = getFloatValue(c_online_store);
                // If either value parses to zero, including unparsable text turned into 0 by
                // getFloatValue, the rate shows "0%" instead of dividing.
                if (online_c_store != 0 && total_c_store != 0) {
                    String visibleCollectStorePercent = (new BigDecimal(online_c_store * 100 / total_c_store).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                    mCollectTvStoreRate.setText(context.getString(R.string.index_item_header_store_visibility, visibleCollectStorePercent));
                    L.i("libin1", "visibleCollectStorePercent=" + visibleCollectStorePercent);
                } else {
                    mCollectTvStoreRate.setText(context.getString(R.string.index_item_header_store_visibility, 0 + "%"));
                }
            } catch (Exception e) {
                mCollectTvStoreRate.setText(context.getString(R.string.index_item_header_store_visibility, 0 + "%"));
            }
        } else {
            mCollectTvStoreRate.setText(context.getString(R.string.index_item_header_store_visibility, 0 + "%"));
        }


        // The channel count is shown verbatim. The rate is 0% when the total is empty, non-numeric
        // or not positive; otherwise it is online channels over the total, rounded like the store
        // rate.
        mTvMonitorNumber.setText((TextUtil.isEmpty(entity.getData().getTotal_channe())) ? "0" : entity.getData().getTotal_channe());
        try {
            if (TextUtils.isEmpty(entity.getData().getTotal_channe()) || getFloatValue(entity.getData().getTotal_channe()) <= 0) {
                mTvMonitorRate.setText(context.getString(R.string.index_item_header_monitor_open, 0 + "%"));
            } else {
                float d = getFloatValue(entity.getData().getOnline_channel()) * 100 / getFloatValue(entity.getData().getTotal_channe());
                String monitorNum = (new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                mTvMonitorRate.setText(context.getString(R.string.index_item_header_monitor_open, monitorNum));
            }
        } catch (Exception e) {
            mTvMonitorRate.setText(context.getString(R.string.index_item_header_monitor_open, 0 + "%"));
        }

    }
}
