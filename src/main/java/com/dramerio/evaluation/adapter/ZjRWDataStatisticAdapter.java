/*
 * Binds inspection mission summary items into rows of a RecyclerView, one row per list entry,
 * showing the mission title and two percentages: a pass rate taken from spc_pct and a completion
 * rate computed from children_examine_count over children_all_count. Each percentage defaults to
 * "0%" and is colored red when it is 50 or below, dark grey otherwise. The list given to the
 * constructor is kept by reference and read on every bind and count, so changes to it show only
 * after the caller notifies the adapter.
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

import com.dramerio.evaluation.utils.Utils;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionSummaryEntity;

import java.util.ArrayList;
import java.util.List;

public class ZjRWDataStatisticAdapter extends RecyclerView.Adapter<ZjRWDataStatisticAdapter.MyHolder> {
    List<InspectionMissionSummaryEntity.InspectionMissionSummaryItem> mData = new ArrayList<>();
    private Context mContext;

    public ZjRWDataStatisticAdapter(Context context, List<InspectionMissionSummaryEntity.InspectionMissionSummaryItem> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zj_rwsjtj_layout, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The spacer is hidden on the first row, so gaps appear only between consecutive rows.
        holder.gap_v.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        InspectionMissionSummaryEntity.InspectionMissionSummaryItem mInspectionMissionSummaryItem = mData.get(position);
        holder.name.setText(mInspectionMissionSummaryItem.mission_title);

        // Both percentages are reset to "0%" on each bind, so a recycled holder does not keep the
        // previous row's figure when this item lacks the source field.
        holder.wcl.setText("0%");
        holder.hegelv.setText("0%");
        if (!TextUtils.isEmpty(mInspectionMissionSummaryItem.spc_pct)) {
            String hegelv = Utils.getFloatValue(mInspectionMissionSummaryItem.spc_pct);
            float mhegelv = Float.valueOf(hegelv);
            if (mhegelv <= 50) {
                holder.hegelv.setTextColor(Color.parseColor("#FF594A"));//不合格
            } else {
                holder.hegelv.setTextColor(Color.parseColor("#333333"));
            }
            holder.hegelv.setText(hegelv + "%");
        }
        if (!(TextUtils.isEmpty(mInspectionMissionSummaryItem.children_all_count) || TextUtils.isEmpty(mInspectionMissionSummaryItem.children_examine_count))) {
            // Completion rate is the examined count times 100 divided by the total. For example, 3
            // examined out of 4 gives 300 / 4 = 75.0, which is above 50 and so is shown in dark
            // grey. The total must parse as an integer and the examined count as a number, or the
            // parse throws.
            float children_all_count = Float.parseFloat(mInspectionMissionSummaryItem.children_examine_count) * 100 / Integer.parseInt(mInspectionMissionSummaryItem.children_all_count);
            String mwcl = Utils.getFloatValue(String.valueOf(children_all_count));
            float wclKPl = Float.valueOf(mwcl);
            if (wclKPl <= 50) {
                holder.wcl.setTextColor(Color.parseColor("#FF594A"));//不合格
            } else {
                holder.wcl.setTextColor(Color.parseColor("#333333"));
            }
            holder.wcl.setText(mwcl + "%");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView name, zimd, wcl, hegelv;
        View gap_v;

        public MyHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            zimd = (TextView) itemView.findViewById(R.id.zimd);
            wcl = (TextView) itemView.findViewById(R.id.wcl);
            hegelv = (TextView) itemView.findViewById(R.id.hegelv);
            gap_v = itemView.findViewById(R.id.gap_v);
        }
    }

}
