/*
 * Fills a scanned commodity detail view from one ScanOverlayCommodityListEntity.Item, through a
 * single lazily created shared instance. fillTrade looks up its text views by id in the view
 * passed to each call. The same instance can therefore fill any view built from a layout with
 * those ids.
 */
package com.dramerio.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.ScanOverlayCommodityListEntity;
import com.dramerio.model.thridpart.utils.DateUtils;

public class ScanViewAdapter {

    private Button mBtnLoop;
    private Button mBtnPause;

    private static ScanViewAdapter instance;
    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    static public synchronized ScanViewAdapter getInstance()
    {
        if (null == instance) {
            instance = new ScanViewAdapter();
        }
        return instance;
    }

    public void fillTrade(View view, ScanOverlayCommodityListEntity.Item item) {


        TextView mTvNum = view.findViewById(R.id.tvNum);
        TextView mTvTitle = view.findViewById(R.id.tvTitle);
        TextView mTvShopId = view.findViewById(R.id.tvShopId);
        TextView mTvShopName = view.findViewById(R.id.tvShopName);
        TextView mTvLthw = view.findViewById(R.id.tvLthw);
        TextView mTvLtCC = view.findViewById(R.id.tvLtCC);
        TextView mTvtjsj = view.findViewById(R.id.tvtjsj);
        TextView mTvmdid = view.findViewById(R.id.tvmdid);

        mTvTitle.setText(item.store_name);
        mTvShopId.setText(item.commodity_id);
        mTvShopName.setText(item.commodity_name);
        // Without extra, or with an empty create_time, those fields keep whatever text the view
        // already had.
        if (item.extra != null)
        {
            mTvLthw.setText(item.extra.tread_pattern);
            mTvLtCC.setText(item.extra.tread_size);
        }

        if (!TextUtils.isEmpty(item.create_time))
        {
            // Appending "000" multiplies the number by 1000 as text before formatting, e.g. "120"
            // becomes 120000. A create_time that is not a whole number makes parseLong throw
            // NumberFormatException.
            mTvtjsj.setText(DateUtils.getInstance().createDateToYMDHMS(Long.parseLong(item.create_time + "000")));
        }

        mTvmdid.setText(item.store_code);

    }
}
