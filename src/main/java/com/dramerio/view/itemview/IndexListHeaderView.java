/*
 * Shows store and monitor-channel counts with online percentages from a StoreOnLineRateEntity
 * pushed through countStoreInfo; showHeaderView does nothing. The store total comes from the
 * shared static Constant.totalStore, not the entity, while channel totals and online counts come
 * from the entity. Taps on either count label call the fragment callback's no-argument click
 * method.
 */
package com.dramerio.view.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.dramerio.library.view.R;
import com.dramerio.model.store.http.bean.StoreOnLineRateEntity;
import com.dramerio.model.thridpart.fragment.IFragmentCallback;
import com.dramerio.model.thridpart.utils.Constant;

import java.math.BigDecimal;

public class IndexListHeaderView extends IIndexListHeaderView {
    private TextView mTvStoreNumber;
    private TextView mTvStoreRate;
    private TextView mTvMonitorNumber;
    private TextView mTvMonitorRate;
    private IFragmentCallback mCallback;
    private Context context;

    public IndexListHeaderView(Context context) {
        super(context);
        this.context = context;
        // The click listeners need the labels bound by prepareViews before this body runs.
        registListener();
    }

    public void showItemView(Object data, boolean isLast) {

    }

    /**
     * A null entity or data block returns before any label changes. Values are parsed directly
     * with Float.parseFloat and Integer.parseInt, so non-numeric text throws NumberFormatException
     * to the caller.
     */
    public void countStoreInfo(StoreOnLineRateEntity entity) {
        if (entity == null || entity.getData()==null) {
            return;
        }
        // Store labels change only when an online count is present and the shared total is
        // positive; otherwise both keep their previous text. Example: 30 online of 40 gives
        // 3000/40 = 75.0, shown as "75.0%".
        if (!TextUtils.isEmpty(entity.getData().getOnline_store()) && Constant.totalStore > 0) {
            mTvStoreNumber.setText(Constant.totalStore + "");
            if(Float.parseFloat(entity.getData().getOnline_store()) == 0){
                mTvStoreRate.setText(context.getString(R.string.index_item_header_store_visibility,0+"%"));
            }else{
                float d = (Float.parseFloat(entity.getData().getOnline_store())
                        * 100) / Constant.totalStore;
                String visibleStorePercent = (new
                        BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                mTvStoreRate.setText(context.getString(R.string.index_item_header_store_visibility, visibleStorePercent));
                L.i("hb-2", "visibleStorePercent=" + visibleStorePercent);
            }
        }
        if (!TextUtils.isEmpty(entity.getData().getOnline_device())
                && !TextUtils.isEmpty(entity.getData().getTotal_device())) {
            // This ratio is only logged and feeds no label.
            float openDevicePercent = Float.parseFloat(entity
                    .getData()
                    .getOnline_device())
                    / Float.parseFloat(entity.getData().getTotal_device());
            L.i("hb-2", "openDevicePercent=" + openDevicePercent);
        }
        // The count is shown verbatim. The rate needs a total that parses as a non-zero integer,
        // so a total such as "12.0" throws rather than falling back to 0%.
        mTvMonitorNumber.setText(entity.getData().getTotal_channe());
        if (!TextUtils.isEmpty(entity.getData().getTotal_channe())
                && Integer.parseInt(entity.getData().getTotal_channe()) != 0
                && !TextUtils.isEmpty(entity.getData().getOnline_channel())) {
            float d = (Float.parseFloat(entity.getData().getOnline_channel())
                    * 100) / Float.parseFloat(entity.getData().getTotal_channe());
            String monitorNum = (new
                    BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            mTvMonitorRate.setText(context.getString(R.string.index_item_header_monitor_open,monitorNum));
        }else{
            mTvMonitorRate.setText(context.getString(R.string.index_item_header_monitor_open,0+"%"));
        }
    }

    @Override
    public void prepareViews(Context context) {
        createViewFormXml(context, R.layout.itemview_index_list_header, this);
        mTvStoreNumber	= (TextView)findViewById(R.id.index_item_store_number);
        mTvStoreRate	= (TextView)findViewById(R.id.index_item_store_rate);

        mTvMonitorNumber	= (TextView)findViewById(R.id.index_item_monitor_number);
        mTvMonitorRate	= (TextView)findViewById(R.id.index_item_monitor_rate);
    }

    private void registListener() {
        mTvStoreNumber.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onFragmentToClick();
                }
            }
        });

        mTvMonitorNumber.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onFragmentToClick();
                }
            }
        });
    }

    @Override
    public void addCallback(IFragmentCallback callback) {
        this.mCallback = callback;
    }

    public void showHeaderView(Context context) {

    }
}
