/*
 * Fills a summary header with three totals and three percentages from a StoreOnLineRateEntity.
 * Each percentage is online * 100 / total, rounded half-up to one decimal and inserted into a
 * string resource. Zero or empty totals and any exception fall back to "0%". Counts arrive partly
 * as a long and partly as strings read through getFloatValue, and nothing is bound when the entity
 * or its detail is null.
 */
package com.dramerio.view.adapter.store.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.http.bean.StoreOnLineRateEntity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

import java.math.BigDecimal;

public class StoreHeadRow extends BaseStoreRow {

    private StoreOnLineRateEntity mData;

    public StoreHeadRow(Context context, StoreOnLineRateEntity data) {
        super(context);
        mData = data;
    }

    @Override
    public int getViewType() {
        // View type id, different from the ones returned by the other rows here.
        return 8;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_store_head, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        if(null != mData){
            StoreOnLineRateEntity.StoreCountDetail detail = mData.getData();
            if(null != detail){
                long total_all =  detail.getTotal_store_all();
                h.tvTotal1.setText(String.valueOf(total_all));
                // Example: a total of 120 and "37" online give 37 * 100 / 120 = 30.83..., rounded
                // to 30.8 and shown as "30.8%".
                float all_sg = total_all * 1.f;
                try{
                    float o = getFloatValue(detail.getOnline_store());
                    // Only the total is checked here, so zero online stores with a positive total
                    // prints "0.0%" rather than "0%".
                    if (all_sg > 0) {
                        BigDecimal b = new BigDecimal(o * 100 / all_sg);
                        double ft = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        String resultTxt = ft + "%";
                        h.tvPercent1.setText(getString(R.string.index_item_header_store_visibility,resultTxt));
                    } else {
                        h.tvPercent1.setText(getString(R.string.index_item_header_store_visibility,"0%"));
                    }
                }catch (Exception e){
                    h.tvPercent1.setText(getString(R.string.index_item_header_store_visibility,"0%"));
                }
                String online_store_str = detail.getC_online_store();
                String c_total_store = detail.getC_total_store();
                // The raw total string is shown as it is, or "0" when it is empty.
                h.tvTotal2.setText(TextUtil.isEmpty(c_total_store)?"0":c_total_store);

                if(TextUtils.isEmpty(c_total_store) || TextUtils.isEmpty(online_store_str)){
                    h.tvPercent2.setText(getString(R.string.index_item_header_store_visibility,"0%"));
                }else{
                    try {
                        float all =  getFloatValue(c_total_store);
                        float onLine = getFloatValue(online_store_str);
                        // Either side being 0 goes straight to "0%", which also covers strings
                        // that getFloatValue could not parse.
                        if(onLine == 0 || all == 0){
                            h.tvPercent2.setText(getString(R.string.index_item_header_store_visibility,"0%"));
                        }else{
                            BigDecimal b = new BigDecimal(onLine * 100 / all);
                            double ft = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            String resultTxt2 = ft+ "%";
                            h.tvPercent2.setText(getString(R.string.index_item_header_store_visibility,resultTxt2));
                        }
                    }catch (Exception e){
                        h.tvPercent2.setText(getString(R.string.index_item_header_store_visibility,"0%"));
                    }
                }
                h.tvTotal3.setText(!TextUtil.isEmpty(detail.getTotal_channe())?detail.getTotal_channe():"0");
                try {
                    // An empty total, or one that parses to 0 or less, skips the division and
                    // shows "0%"; online_channel is not checked, so zero online channels print
                    // "0.0%".
                    if(!TextUtils.isEmpty(detail.getTotal_channe()) && !(getFloatValue(detail.getTotal_channe()) <= 0)){
                        float o = getFloatValue(detail.getOnline_channel());
                        float total_channel = getFloatValue(detail.getTotal_channe());
                        BigDecimal bd = new BigDecimal( o * 100 / total_channel);
                        String ft = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%";
                        h.tvPercent3.setText(getString(R.string.index_item_header_monitor_open,ft));
                    }else{
                        h.tvPercent3.setText(getString(R.string.index_item_header_monitor_open,"0%"));
                    }
                }catch (Exception e){
                    h.tvPercent3.setText(getString(R.string.index_item_header_monitor_open,"0%"));
                }
            }
        }
    }

    /**
     * Formats a string resource with a single text argument, using the row's context.
     */
    private String getString(int resId,String txt){
        return mContext.getString(resId,txt);
    }

    /**
     * Any parse exception is swallowed, so null or non-numeric text yields 0: "12.5" gives 12.5
     * and "abc" gives 0.
     */
    private Float getFloatValue(String str){
        Float result = 0f;
        try{
            result = Float.parseFloat(str);
        }catch (Exception e){
        }finally {
            return result;
        }
    }
    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTotal1,tvTotal2,tvTotal3;
        private TextView tvPercent1,tvPercent2,tvPercent3;

        ViewHolder(View itemView) {
            super(itemView);

            tvTotal1 = (TextView) itemView.findViewById(R.id.tv_total1);
            tvTotal2 = (TextView) itemView.findViewById(R.id.tv_total2);
            tvTotal3 = (TextView) itemView.findViewById(R.id.tv_total3);
            tvPercent1 = (TextView) itemView.findViewById(R.id.tv_percent1);
            tvPercent2 = (TextView) itemView.findViewById(R.id.tv_percent2);
            tvPercent3 = (TextView) itemView.findViewById(R.id.tv_percent3);
        }
    }
}
