/*
 * Shows a census row that holds a nested store list, a sort toggle and a filter button. Each bind
 * builds a fresh CensusStroreAdapter and resets the sort indicator. It sizes the nested list at
 * 50dp per store and wires the toggle to sort() and the filter icon to the listener. The public
 * sort() and filter() methods use the viewHolder and adapter saved by the latest bind. They
 * therefore depend on a bind having happened first; otherwise those fields are null.
 */
package com.dramerio.model.scanoverlay.adapter.row.census;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.scanoverlay.R;
import com.dramerio.model.scanoverlay.adapter.CensusStroreAdapter;
import com.dramerio.model.scanoverlay.adapter.ScanOverlayCensusAdapter;
import com.dramerio.model.thridpart.http.manager.scanoverlay.entity.StoreScanOverlay;
import com.dramerio.model.thridpart.utils.DPUtils;

import java.util.ArrayList;

public class ScanOverlayCensusStoreRow extends BaseScanOverlayCensusRow {

    private CensusStroreAdapter censusStroreAdapter;
    private ScanOverlayCensusAdapter.CensusClickListener listener;
    private ArrayList<StoreScanOverlay> list;
    /**
     * Holds the most recently bound holder, so sort() and filter() can update its icon and list
     * height.
     */
    private ViewHolder viewHolder;

    /**
     * 0 means unsorted, 1 ascending and 2 descending, matching the icons set in sort().
     */
    private int sortType = 0;

    public ScanOverlayCensusStoreRow(Context context, ScanOverlayCensusAdapter.CensusClickListener listener, ArrayList<StoreScanOverlay> list) {
        super(context);
        this.listener = listener;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.census_item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolder = (ViewHolder) holder;

        // Because a new adapter replaces the old one on each bind, the state and icon return to
        // neutral to match.
        sortType = 0;
        viewHolder.img_sort.setImageResource(R.drawable.scanoverlay_no);
        viewHolder.rvStore.setLayoutManager(new LinearLayoutManager(mContext));
        censusStroreAdapter = new CensusStroreAdapter(mContext, list, listener);
        viewHolder.rvStore.setAdapter(censusStroreAdapter);
        // A fixed height of 50dp per store lets every store row fit inside the outer list, for
        // example 4 stores → 200dp converted to pixels. A null list throws here.
        viewHolder.rvStore.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPUtils.dp2px(mContext, list.size() * 50)));
        viewHolder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sort();
            }
        });
        viewHolder.ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilterClick();
                }
            }
        });
    }

    /**
     * 对门店进行排序
     */
    public void sort() {
        // From neutral or descending the next tap goes to ascending; from ascending it goes to
        // descending. The first tap after a bind or filter is therefore always ascending.
        if (sortType != 1) {
            sortType = 1;//升序
            viewHolder.img_sort.setImageResource(R.drawable.scanoverlay_up);
            censusStroreAdapter.sort(false);
        } else {
            sortType = 2;//降序
            viewHolder.img_sort.setImageResource(R.drawable.scanoverlay_down);
            censusStroreAdapter.sort(true);
        }
        // The listener receives the new state only after the adapter has re-sorted.
        if (listener != null) {
            listener.onSortClick(sortType);
        }
    }

    /**
     * 按人数对门店进行筛选
     */
    public void filter(int stroe_count) {
        // The store count is passed to the adapter's filter as a string. The callback resizes the
        // list to 50dp per match, so 3 matches → 150dp. Android's Filter delivers this callback
        // later on the UI thread, so the reset below runs first.
        censusStroreAdapter.getFilter().filter("" + stroe_count, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                viewHolder.rvStore.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPUtils.dp2px(mContext, count * 50)));
            }
        });
        // A filtered result has no chosen order, so the sort state and icon go back to neutral.
        sortType = 0;
        viewHolder.img_sort.setImageResource(R.drawable.scanoverlay_no);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_STORES;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout right;
        private ImageView img_sort;
        private RecyclerView rvStore;
        private ImageView ivFilter;

        public ViewHolder(View root) {
            super(root);
            right = (LinearLayout) root.findViewById(R.id.right);
            img_sort = (ImageView) root.findViewById(R.id.img_sort);
            rvStore = root.findViewById(R.id.rv_store);
            ivFilter = root.findViewById(R.id.iv_filter);
        }
    }
}
