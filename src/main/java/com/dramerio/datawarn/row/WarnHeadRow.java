/*
 * Shows the summary header: three figures and a store name from the WarnEntity passed in when the
 * row is made. WarnAdapter makes a new header row on every render, so fresh data always arrives
 * through a new row.
 */
package com.dramerio.datawarn.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.datawarn.R;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnMainEntity;

public class WarnHeadRow extends BaseWarnRow {

    private WarnMainEntity.WarnEntity mData;

    public WarnHeadRow(Context context, WarnMainEntity.WarnEntity data) {
        super(context);
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_dw_main_title1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // With null data nothing is written, so the four labels keep the layout's text or the text
        // from an earlier bind of a reused holder.
        if(mData!=null){
            // title_1 to title_4 take, in order, yesterdayCount, customerCount, enabledStoreCount
            // and storeName.
            viewHolder.title_1.setText(mData.yesterdayCount);
            viewHolder.title_2.setText(mData.customerCount);
            viewHolder.title_3.setText(mData.enabledStoreCount);
            viewHolder.title_4.setText(mData.storeName);
        }
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_DATA_WARN_HEAD;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title_1;
        private TextView title_2;
        private TextView title_3;
        private TextView title_4;

        ViewHolder(View itemView) {
            super(itemView);

            title_1 = (TextView) itemView.findViewById(R.id.title_1);
            title_2 = (TextView) itemView.findViewById(R.id.title_2);
            title_3 = (TextView) itemView.findViewById(R.id.title_3);
            title_4 = (TextView) itemView.findViewById(R.id.title_4);
        }
    }
}
