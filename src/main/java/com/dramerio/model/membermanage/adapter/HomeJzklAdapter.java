/*
 * Backs a RecyclerView of metric cells from HomePageMenuType.ContentBean items, with the same cell
 * layout as HomeCustomerAdapter. Every cell uses one tap callback, and a single-store flag changes
 * one label. The flag is set in the constructor or through notifyData, which rebinds every row,
 * and binding reads it to choose the label of the 109005 cell. All other names, and every unit,
 * come from HomePageMenuType using the current SortJsonEntity. The bean is then handed to
 * CompareType.setTextViewComparePercent.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.util.StringUtils;
import com.dramerio.model.view.CommCompareTextView;

import java.util.List;

public class HomeJzklAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CONTENT = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Object> mDataList;
    /**
     * Read on every bind; change it through notifyData so that visible rows are bound again with
     * the new value.
     */
    boolean isSingleStore = false;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Passed to every bind; setSortJsonEntity does not notify, so a new value appears only on the
     * next bind.
     */
    public SortJsonEntity mSortJsonEntity;

    public void setSortJsonEntity(SortJsonEntity sortJsonEntity) {
        mSortJsonEntity = sortJsonEntity;
    }

    public HomeJzklAdapter(Context context, List<Object> dataList, boolean isSingleStore) {
        mContext = context;
        mDataList = dataList;
        this.isSingleStore = isSingleStore;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the flag and redraws all rows, since the 109005 label changes only when a row is
     * rebound.
     */
    public void notifyData(boolean isSingleStore) {
        this.isSingleStore = isSingleStore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new HomeJzklViewHolder(mInflater.inflate(R.layout.comm_item_home_percent_content, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeJzklViewHolder) {
            HomeJzklViewHolder contentHolder = (HomeJzklViewHolder) holder;
            contentHolder.setData(mContext, (HomePageMenuType.ContentBean) mDataList.get(position), isSingleStore, mOnItemClickListener, mSortJsonEntity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Other entries get -1, for which onCreateViewHolder builds no holder; a null list counts
        // as empty in getItemCount.
        if (mDataList.get(position) instanceof HomePageMenuType.ContentBean) return TYPE_CONTENT;
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void startToKeLiuFenxi();
    }

    public static class HomeJzklViewHolder extends RecyclerView.ViewHolder {
        CommCompareTextView tv_compare;
        TextView tv_name;
        TextView tv_num;
        TextView tv_unit;
        LinearLayout lay_item;

        public HomeJzklViewHolder(View itemView) {
            super(itemView);
            tv_compare = itemView.findViewById(R.id.tv_compare);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            lay_item = itemView.findViewById(R.id.lay_item);
        }

        public void setData(Context context, HomePageMenuType.ContentBean data, boolean isSingleStore, OnItemClickListener listener, SortJsonEntity sortJsonEntity) {
            // The 109005 label depends on the flag: jzkl_str6 when it is set, jzkl_str8 otherwise.
            if ("109005".equals(data.type)) {
                if (isSingleStore) {
                    tv_name.setText(R.string.jzkl_str6);
                } else {
                    tv_name.setText(R.string.jzkl_str8);
                }
            } else {
                tv_name.setText(HomePageMenuType.getItemName(sortJsonEntity, data.type));
            }
            tv_unit.setText(HomePageMenuType.getItemUnit(sortJsonEntity, data.type));

            // Every cell's tap goes to startToKeLiuFenxi, whatever its type.
            setClickToKeliu(listener);

            // For 109003 and 109006, showNum is num times 100 with two decimals, so "0.5" gives
            // "50.00". It is recomputed from num on each bind, so repeated binds do not compound.
            if ("109003".equals(data.type) || "109006".equals(data.type)) {
                if (data != null && !TextUtils.isEmpty(data.num)) {
                    float num = StringUtils.strToFloat(data.num);
                    float newNum = num * 100;
                    data.showNum = String.format("%.2f", newNum);
                }
            }

            // Runs last, so any rescaled showNum is already on the bean when it is passed on with
            // both text views.
            HomePageMenuType.CompareType.setTextViewComparePercent(context, tv_compare, tv_num, sortJsonEntity, data);
        }

        private void setClickToKeliu(OnItemClickListener listener) {
            lay_item.setOnClickListener(t -> {
                if (listener != null) {
                    listener.startToKeLiuFenxi();
                }
            });
        }
    }
}
