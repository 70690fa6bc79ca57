/*
 * Lists stores, one row per StoreRankBean. Each row shows the store name, the unqualified and
 * total counts through a string resource, and the unqualified rate as a percentage with two
 * decimals.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelDetailEntity;
import com.dramerio.patrolshop.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DetailStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Caller's list, held by reference. A null list yields zero rows.
     */
    private ArrayList<ModelDetailEntity.StoreRankBean> mStoreRankBeans;

    public DetailStoreAdapter(Context context, ArrayList<ModelDetailEntity.StoreRankBean> storeRankBeans) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mStoreRankBeans = storeRankBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_detail_store_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ModelDetailEntity.StoreRankBean bean = mStoreRankBeans.get(position);
        viewHolder.tvName.setText(bean.store_name);
        // The format string receives unqualified_count first and total_count second.
        viewHolder.tv1.setText(String.format(mContext.getString(R.string.patrolshop_string_report_image_num), bean.unqualified_count, bean.total_count));
        // The rate is a fraction scaled by 100 and shown with exactly two decimals. For example,
        // 0.1234 becomes "12.34%" and 0.5 becomes "50.00%".
        DecimalFormat df = new DecimalFormat("0.00");
        viewHolder.tv2.setText(df.format(bean.unqualified_rate * 100f) + "%");
    }

    @Override
    public int getItemCount() {
        return mStoreRankBeans == null ? 0 : mStoreRankBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tv1;
        private TextView tv2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tv1 = itemView.findViewById(R.id.tv_1);
            tv2 = itemView.findViewById(R.id.tv_2);
        }
    }
}
