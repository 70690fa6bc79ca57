/*
 * Lists one row per model summary, with counts and an unqualified rate shown as a percentage.
 * renderData swaps in a new item list and redraws everything, onBindViewHolder copies one item's
 * fields into the cached text views, and a row tap reports that item's model_id to the listener,
 * if one is set.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelListEntity;
import com.dramerio.patrolshop.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CheckDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ModelListEntity.ItemsBean> mItems;

    /**
     * Keeps the given list reference, not a copy, and redraws every row; passing null leaves the
     * list empty.
     */
    public void renderData(ArrayList<ModelListEntity.ItemsBean> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public CheckDetailAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_check_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        // Declared final so the click lambda below keeps the item bound at this position.
        final ModelListEntity.ItemsBean info = mItems.get(position);
        viewHolder.name.setText(info.model_name);
        viewHolder.tv1.setText(info.store_count);
        viewHolder.tv2.setText(info.date_count);
        viewHolder.tv3.setText(info.unqualified_count);
        viewHolder.tv4.setText(info.total_count);
        // With the default rounding of DecimalFormat, a rate of 0.12345 gives 12.345, shown as
        // "12.34%" (half-even), and 0.5 gives "50.00%".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        viewHolder.tv5.setText(decimalFormat.format(info.unqualified_rate * 100) + "%");
        // The listener is checked on each click, not at bind time, so it can be set after the rows
        // are drawn.
        viewHolder.root.setOnClickListener(v -> {
            if (null != mOnItemClickListener){
                mOnItemClickListener.onItemClick(info.model_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until renderData has supplied a non-null list.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout root;
        private TextView name;
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;
        private TextView tv5;

        public ViewHolder(View item) {
            super(item);
            initView(item);
        }

        private void initView(View item) {
            root = item.findViewById(R.id.root);
            name = (TextView) item.findViewById(R.id.tv_name);
            tv1 = (TextView) item.findViewById(R.id.tv_1);
            tv2 = (TextView) item.findViewById(R.id.tv_2);
            tv3 = (TextView) item.findViewById(R.id.tv_3);
            tv4 = (TextView) item.findViewById(R.id.tv_4);
            tv5 = (TextView) item.findViewById(R.id.tv_5);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String modelId);
    }
}
