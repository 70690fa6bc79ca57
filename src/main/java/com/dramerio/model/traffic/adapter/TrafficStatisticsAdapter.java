/*
 * Builds a statistics screen as a fixed sequence of rows in ExRowRecyclerViewAdapter's mExRowRepo:
 * comparison title and list, trend title with column and line charts, and distribution title with
 * a pie, each group closed by a split row. Each render* method stores one piece of data and then
 * rebuilds the whole row list through renderData, so every rebuild combines the latest values of
 * all three data sets. Pieces not yet supplied reach the rows as null, or as unset CompareData
 * fields. The constructor renders once with no data, so the row layout exists before any response
 * arrives.
 */
package com.dramerio.model.traffic.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficDistributionResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTotalResponse;
import com.dramerio.model.thridpart.http.manager.traffic.entity.TrafficTrendResponse;
import com.dramerio.model.traffic.adapter.row.TrafficStatisticsCompareListRow;
import com.dramerio.model.traffic.adapter.row.TrafficStatisticsCompareTitleRow;
import com.dramerio.model.traffic.adapter.row.TrafficStatisticsDistributionPieRow;
import com.dramerio.model.traffic.adapter.row.TrafficStatisticsSplitRow;
import com.dramerio.model.traffic.adapter.row.TrafficStatisticsTitleRow;
import com.dramerio.model.traffic.adapter.row.TrafficStatisticsTrendColumnRow;
import com.dramerio.model.traffic.adapter.row.TrafficStatisticsTrendLineRow;
import com.dramerio.model.traffic.listener.TrafficStatisticsListener;
import com.dramerio.model.traffic.utils.CompareData;
import com.dramerio.model.view.row.ExRowRecyclerViewAdapter;

import java.util.ArrayList;

public class TrafficStatisticsAdapter extends ExRowRecyclerViewAdapter {
    private Context mContext;
    private TrafficStatisticsListener mListener;

    /**
     * One shared instance is handed to both comparison rows; renderCompareData updates its fields
     * in place rather than replacing it.
     */
    private CompareData mCompareData = new CompareData();
    private ArrayList<TrafficTrendResponse.Trend> mTrendData;
    private boolean mIsOneDay = false;
    private ArrayList<TrafficDistributionResponse.Distribution> mDistributionData;

    /**
     * Passed on to both trend chart rows.
     */
    private RecyclerView mRecyclerView;

    public TrafficStatisticsAdapter(Context context, TrafficStatisticsListener l, RecyclerView recyclerView) {
        super(context);
        mContext = context;
        mListener = l;
        mRecyclerView = recyclerView;
        renderData();
    }

    public void renderCompareData(TrafficTotalResponse.Total curr, TrafficTotalResponse.Total pre, String title) {
        mCompareData.curr = curr;
        mCompareData.pre = pre;
        mCompareData.title = title;
        renderData();
    }

    /**
     * isOneDay is stored with the data and passed to both trend rows on every rebuild.
     */
    public void renderTrendData(ArrayList<TrafficTrendResponse.Trend> data, boolean isOneDay) {
        mTrendData = data;
        mIsOneDay = isOneDay;
        renderData();
    }

    public void renderDistributionData(ArrayList<TrafficDistributionResponse.Distribution> data) {
        mDistributionData = data;
        renderData();
    }

    private void renderData() {
        String all;
        // Clearing first means every render builds new row objects for all groups, not just the
        // one whose data changed.
        mExRowRepo.clear();
        // 对比数据
        mExRowRepo.addLast(new TrafficStatisticsCompareTitleRow(mContext, mCompareData));
        mExRowRepo.addLast(new TrafficStatisticsCompareListRow(mContext, mCompareData));
        mExRowRepo.addLast(new TrafficStatisticsSplitRow(mContext));
        // 趋势
        mExRowRepo.addLast(new TrafficStatisticsTitleRow(mContext, 3, mContext.getResources().getString(R.string.traffic_title_trend), mListener));
        mExRowRepo.addLast(new TrafficStatisticsTrendColumnRow(mContext, mTrendData, mIsOneDay, mRecyclerView));
        mExRowRepo.addLast(new TrafficStatisticsTrendLineRow(mContext, mTrendData, mIsOneDay, mRecyclerView));
        mExRowRepo.addLast(new TrafficStatisticsSplitRow(mContext));
        // 分布
        if (mCompareData.curr == null) {
            all = "";
        } else {
            all = mCompareData.curr.getAll();
        }
        String title = "".equals(all) ? mContext.getResources().getString(R.string.traffic_title_distribution)
                :mContext.getResources().getString(R.string.traffic_title_distribution) + String.format(mContext.getString(R.string.traffic_distribution_title), all);
        mExRowRepo.addLast(new TrafficStatisticsTitleRow(mContext, 6, title, mListener));
        mExRowRepo.addLast(new TrafficStatisticsDistributionPieRow(mContext, mDistributionData));
        mExRowRepo.addLast(new TrafficStatisticsSplitRow(mContext));

        // A full refresh, since the entire row list was rebuilt.
        notifyDataSetChanged();
    }
}
