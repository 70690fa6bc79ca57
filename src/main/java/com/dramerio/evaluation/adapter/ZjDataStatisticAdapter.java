/*
 * Binds per-store inspection summaries to a RecyclerView; each row shows the ec count, the store's
 * name, and the spc_pct rate with a percent sign. The rate's color depends on whether it is 50 or
 * below. The name is fetched asynchronously from CStoreManager by store_id, so the row first shows
 * an empty name. The store id kept as the view's tag lets a late callback tell whether the row
 * still shows that store. The data list is the caller's own object.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionStoreSummaryEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 质检数据统计数据
 */
public class ZjDataStatisticAdapter extends RecyclerView.Adapter<ZjDataStatisticAdapter.MyHolder> {

    List<InspectionStoreSummaryEntity.InspectionStoreSummaryItem> mData = new ArrayList<>();
    Context mContext;

    public ZjDataStatisticAdapter(Context context,List<InspectionStoreSummaryEntity.InspectionStoreSummaryItem> data) {
        this.mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_zj_sjtj_layout , null);
        return new MyHolder(inflate );
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Only the first row hides its top gap view.
        holder.gap_v.setVisibility(position == 0 ? View.GONE:View.VISIBLE);
        InspectionStoreSummaryEntity.InspectionStoreSummaryItem item = mData.get(position);
        holder.hegelv.setText(item.spc_pct + "%");
        // spc_pct must parse as a number, decimals such as "50.5" included; an empty value throws
        // NumberFormatException. Rates of 50 or below are shown in the alert color.
        if (Float.parseFloat(item.spc_pct) <= 50) {
            holder.hegelv.setTextColor(Color.parseColor("#FF594A"));
        } else {
            holder.hegelv.setTextColor(Color.parseColor("#333333"));
        }
        holder.zjs.setText(item.ec);

        holder.store_name.setText("");
        // The tag is the id string and the callback compares it with equals, so two rows for the
        // same store both accept the name, which is the same for both.
        holder.store_name.setTag(item.store_id);
        // 根据门店获取门店名称
        if (!TextUtils.isEmpty(item.store_id)) {
            CStoreManager.getInstance().queryStoreNameByStoreId(item.store_id, new BaseIF<String>() {
                @Override
                public void onSuccess(String s) {
                    // Skipped if the holder has since been rebound to another store.
                    if (item.store_id.equals(holder.store_name.getTag())) {
                        holder.store_name.setText(s);
                    }
                }

                @Override
                public void onFailed(VolleyEntity error) {
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        TextView store_name;
        TextView zjs;
        TextView hegelv;
        View gap_v;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            store_name = itemView.findViewById(R.id.store_name);
            zjs = itemView.findViewById(R.id.zjs);
            hegelv = itemView.findViewById(R.id.hegelv);
            gap_v = itemView.findViewById(R.id.gap_v);
        }
    }
}
