/*
 * Binds one employee's per-date records to a RecyclerView; each row shows the date, the sc count
 * and the names of the stores listed in store_id_str. Store names come back asynchronously from
 * CStoreManager, so a row is first drawn with an empty store field. The item stored as that
 * field's tag decides whether a late callback may still fill it. The data list is the caller's own
 * object, so changes to it show only after the caller notifies the adapter.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineUserStoreDetailEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 单个员工详情的adapter
 */
public class UserDetailAdapter extends RecyclerView.Adapter<UserDetailAdapter.MyHolder> {

    List<ExamineUserStoreDetailEntity.ExamineUserStoreDetailItem> mData = new ArrayList<>();
    Context mContext;

    public UserDetailAdapter(Context context,List<ExamineUserStoreDetailEntity.ExamineUserStoreDetailItem> data) {
        this.mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_user_detail_layout , null);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Only the first row hides its gap view, so spacers sit between rows and none leads the
        // list.
        holder.gap_v.setVisibility(position == 0 ? View.GONE:View.VISIBLE);
        ExamineUserStoreDetailEntity.ExamineUserStoreDetailItem item = mData.get(position);
        holder.date.setText(item.date);
        holder.kp_count.setText(item.sc);
        holder.kp_store.setText("");
        holder.kp_store.setTag(item);
        // store_id_str must not be null, since trim is called on it. A blank value leaves the
        // store field empty and makes no lookup.
        if (!TextUtils.isEmpty(item.store_id_str.trim())){
            List ids = Arrays.asList(item.store_id_str.trim().split(","));
            // The callback writes to the captured holder only while it is still bound to this
            // item; if the holder is rebound before it returns, the names are dropped.
            CStoreManager.getInstance().queryStoreNamesByStoreIds(ids, new BaseIF<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> storeBeans) {
                    StringBuffer buffer = new StringBuffer();
                    if (holder.kp_store.getTag() != item) {
                        return;
                    }
                    // Names are joined in the map's iteration order with a comma before each, and
                    // substring(1) drops the leading one. For example, ids "12,15" resolving to
                    // names A and B give ",A,B" and then "A,B". An empty or null result leaves the
                    // field blank, as does onFailed.
                    if (storeBeans!=null&&!storeBeans.isEmpty()){
                        for (String name :storeBeans.values()){
                            buffer.append(",");
                            buffer.append(name);
                        }
                        holder.kp_store.setText(buffer.substring(1));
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

        TextView date;
        TextView kp_count;
        TextView kp_store;
        View gap_v;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date_id);
            kp_count = itemView.findViewById(R.id.kp_count_id);
            kp_store = itemView.findViewById(R.id.kp_store_id);
            gap_v = itemView.findViewById(R.id.gap_v);
        }
    }
}
