/*
 * Shows one RecyclerView row per store summary item, with a pass rate, a count and the store name.
 * The pass rate is colored by a threshold, and the name is fetched asynchronously from
 * CStoreManager by store id. A view tag holding the store id stops a late reply from writing into
 * a row that has since been rebound.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineStoreSummaryEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class KpDataStatisticAdapter extends RecyclerView.Adapter<KpDataStatisticAdapter.MyHolder> {

    /**
     * The constructor replaces this list with the caller's list, so the caller owns the data and
     * must notify the adapter after changing it.
     */
    List<ExamineStoreSummaryEntity.ExamineStoreSummaryItem> mData = new ArrayList<>();
    Context mContext;

    public KpDataStatisticAdapter(Context context, List<ExamineStoreSummaryEntity.ExamineStoreSummaryItem> data) {
        this.mContext = context;
        mData = data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kp_sjtj_layout, null));
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView store_name, kpcs, hegelv;
        View gap_v;

        public MyHolder(View itemView) {
            super(itemView);
            store_name = (TextView) itemView.findViewById(R.id.store_name);
            kpcs = (TextView) itemView.findViewById(R.id.kpcs);
            hegelv = (TextView) itemView.findViewById(R.id.hegelv);
            gap_v = itemView.findViewById(R.id.gap_v);
        }

    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // The separator is hidden above the first row only.
        holder.gap_v.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ExamineStoreSummaryEntity.ExamineStoreSummaryItem item = mData.get(position);
        // The raw value gets a percent sign, for example "80" shows as "80%".
        holder.hegelv.setText(item.spc_pct + "%");
        // spc_pct must be a number, decimals such as "50.5" included; values of 50 or less are
        // shown in the warning color.
        if (Float.parseFloat(item.spc_pct) <= 50) {
            holder.hegelv.setTextColor(Color.parseColor("#FF594A"));
        } else {
            holder.hegelv.setTextColor(Color.parseColor("#333333"));
        }
        holder.kpcs.setText(item.ec);
        // The name is cleared first so a recycled row shows nothing until its own lookup answers.
        holder.store_name.setText("");
        final String storeId = item.store_id;
        holder.store_name.setTag(storeId);
        // An empty store id leaves the name blank and makes no lookup.
        if (!TextUtils.isEmpty(item.store_id)) {
            CStoreManager.getInstance().queryStoreNameByStoreId(item.store_id, new BaseIF<String>() {

                @Override
                public void onFailed(VolleyEntity entity) {

                }

                @Override
                public void onSuccess(String o) {
                    // Sets the name only if the holder is still bound to the same store.
                    if (storeId.equals(holder.store_name.getTag())) {
                        holder.store_name.setText(o);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
