/*
 * Shows the filter bar with three labelled buttons. Binding copies the time, store and type text
 * from the FilterEntity into the labels. Each button forwards to its own listener method. The
 * filter choice itself stays outside this row: a new entity goes through
 * WarnAdapter.setFilterPart, which rebuilds this row.
 */
package com.dramerio.datawarn.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.datawarn.R;
import com.dramerio.datawarn.model.FilterEntity;

public class WarnFilterRow extends BaseWarnRow{

    /**
     * Read directly in onBindViewHolder with no null check, so the row needs a non-null entity.
     */
    private FilterEntity mEntity;

    private OnFilterItemClickListener mItemClickListener;

    public WarnFilterRow(Context context, FilterEntity entity, OnFilterItemClickListener itemClickListener) {
        super(context);
        mEntity = entity;
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_dw_main_title3, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // The labels show the entity's strings as they are; a null field gives an empty label.
        viewHolder.filter_time.setText(mEntity.filter_time);
        viewHolder.filter_store.setText(mEntity.filter_store);
        viewHolder.filter_name.setText(mEntity.filter_name);

        // The btn_filter1 area opens the time filter.
        viewHolder.lay_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler checks the listener at tap time, so a null listener makes all three
                // buttons do nothing.
                if(mItemClickListener!=null){
                    mItemClickListener.onFilterTimeClick();
                }
            }
        });

        // The btn_filter2 area opens the store filter.
        viewHolder.lay_select_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener!=null){
                    mItemClickListener.onFilterStoreClick();
                }
            }
        });

        // The btn_filter3 area opens the type filter; its label is filter_name, which shows the
        // tv_select_type text.
        viewHolder.lay_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener!=null){
                    mItemClickListener.onFilterTypeClick();
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_DATA_WARN_FILTER;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lay_select_time;
        private LinearLayout lay_select_store;
        private LinearLayout lay_select_all;

        private TextView filter_time;
        private TextView filter_store;
        private TextView filter_name;

        ViewHolder(View itemView) {
            super(itemView);
            // The lay_ fields hold the tap targets and the filter_ fields below hold the labels
            // inside them.
            lay_select_time = (LinearLayout) itemView.findViewById(R.id.btn_filter1);
            lay_select_store = (LinearLayout) itemView.findViewById(R.id.btn_filter2);
            lay_select_all = (LinearLayout) itemView.findViewById(R.id.btn_filter3);

            filter_time =  (TextView) itemView.findViewById(R.id.tv_select_time);
            filter_store =  (TextView) itemView.findViewById(R.id.tv_select_store);
            filter_name =  (TextView) itemView.findViewById(R.id.tv_select_type);
        }
    }
}
