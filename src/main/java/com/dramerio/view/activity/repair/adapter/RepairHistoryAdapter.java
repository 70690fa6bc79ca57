/*
 * Feeds a RecyclerView with repair records. renderData replaces or appends to the internal list
 * and refreshes the rows. onBindViewHolder fills each row with store name, description and
 * creation time through format strings, plus the raw status text. Tapping a row opens
 * RepairDetailActivity for that record's id.
 */
package com.dramerio.view.activity.repair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.repair.entity.RepairListResponse;
import com.dramerio.model.thridpart.utils.DoubleClickUtil;
import com.dramerio.view.activity.repair.RepairDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RepairHistoryAdapter extends RecyclerView.Adapter {

    /**
     * This list is changed only through renderData.
     */
    private ArrayList<RepairListResponse.Data.Repair> mList = new ArrayList<>();
    private Context mContext;

    public RepairHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * When isClear is true the contents are replaced; when it is false the new rows are appended.
     * list must not be null, because ArrayList.addAll throws on null. notifyDataSetChanged rebinds
     * every row, even on append.
     */
    public void renderData(boolean isClear, List<RepairListResponse.Data.Repair> list) {
        if (isClear) {
            mList.clear();
        }

        mList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RepairHistoryAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.repair_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RepairHistoryAdapter.ViewHolder viewHolder = (RepairHistoryAdapter.ViewHolder) holder;

        final RepairListResponse.Data.Repair repair = mList.get(position);
        // Each resource string serves as a format pattern, with one record field as its argument.
        viewHolder.tvName.setText(String.format(mContext.getString(R.string.view_str_214), repair.store_name));
        viewHolder.tvDesc.setText(String.format(mContext.getString(R.string.view_str_215), repair.describe));
        viewHolder.tvTime.setText(String.format(mContext.getString(R.string.view_str_230), repair.create_time));
        viewHolder.tvStatus.setText(repair.status);

        // Only an exact match of the status with this literal gets the grey text and grey dot. Any
        // other value, null included, gets green, and both branches set both styles so recycled
        // rows stay correct.
        if (TextUtils.equals("已完成", repair.status)) {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#BBBBBB"));
            viewHolder.tip.setBackgroundResource(R.drawable.shape_circle_bbbbbb);
        } else {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#00B578"));
            viewHolder.tip.setBackgroundResource(R.drawable.shape_circle_00b578);
        }

        // A new listener is attached on each bind and captures this row's repair, so a recycled
        // view opens the record it currently shows.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastClick returns true, the tap is ignored and no detail screen starts.
                if (DoubleClickUtil.isFastClick()) {
                    return;
                }

                RepairDetailActivity.start(mContext, repair.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout root;
        private TextView tvName;
        private TextView tvDesc;
        private TextView tvTime;
        private TextView tvStatus;
        private View tip;

        public ViewHolder(View view) {
            super(view);

            root = view.findViewById(R.id.root);
            tvName = view.findViewById(R.id.tv_name);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvTime = view.findViewById(R.id.tv_time);
            tvStatus = view.findViewById(R.id.tv_status);
            tip = view.findViewById(R.id.tip);
        }
    }
}
