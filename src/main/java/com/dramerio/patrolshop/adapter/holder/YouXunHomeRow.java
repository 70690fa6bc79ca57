/*
 * Supplies one model row of the home list. It shows the item's model name and reports taps on the
 * row container through clickModel. It also fills a nested two-column grid with a fresh
 * HomeYouXunItemAdapter built from the same item, sort entity and listener. Each row object holds
 * its own item, so binding reads that item rather than anything tied to position, and getViewType
 * returns VIEW_TYPE_LIST.
 */
package com.dramerio.patrolshop.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.YouXunSummaryEntity;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.HomeYouXunAdapter;
import com.dramerio.patrolshop.adapter.HomeYouXunItemAdapter;

public class YouXunHomeRow extends BaseYunXunRow {
    /**
     * The item shown by this row. It must be non-null when binding, since model_name is read
     * without a check.
     */
    private YouXunSummaryEntity.ItemsBean item;
    HomeYouXunAdapter.ItemClickListener itemClickListener;
    SortJsonEntity sortSeniorEntity;

    public YouXunHomeRow(Context context, YouXunSummaryEntity.ItemsBean item, HomeYouXunAdapter.ItemClickListener itemClickListener, SortJsonEntity sortSeniorEntity) {
        super(context);
        this.item = item;
        this.itemClickListener = itemClickListener;
        this.sortSeniorEntity = sortSeniorEntity;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_youxun, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myviewholder = (ViewHolder) holder;
        myviewholder.tv_modelname.setText(item.model_name);
        myviewholder.lay_item.setOnClickListener(view -> {
            if(itemClickListener != null){
                itemClickListener.clickModel(item);
            }
        });
        // A new nested adapter is created and set on every bind, so a reused holder shows this
        // row's item rather than the previous one's. notifyData is called only after the adapter
        // is attached.
        HomeYouXunItemAdapter homeYouXunItemAdapter = new HomeYouXunItemAdapter(mContext,item,sortSeniorEntity,itemClickListener);
        myviewholder.recyclerview.setAdapter(homeYouXunItemAdapter);
        homeYouXunItemAdapter.notifyData();
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_LIST;
    }

    /**
     * Non-static so that its constructor can read the outer row's mContext when building the grid
     * layout manager.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout lay_item;
        TextView tv_modelname;
        RecyclerView recyclerview;

        ViewHolder(View view) {
            super(view);
            lay_item = view.findViewById(R.id.lay_item);
            tv_modelname = view.findViewById(R.id.tv_modelname);
            recyclerview = view.findViewById(R.id.recyclerview);
            // The two-column grid is set once per holder here, unlike the adapter, which is
            // replaced on each bind.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            recyclerview.setLayoutManager(layoutManager);
        }
    }

}
