/*
 * Shows the placeholder row that WarnAdapter uses when the item list is empty. Each bind sets a
 * fixed string resource and a logo drawable; it reads nothing from the row's own fields.
 */
package com.dramerio.datawarn.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.datawarn.R;
import com.dramerio.model.thridpart.http.manager.datawarn.entity.WarnMainEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;

public class WarnNullRow extends BaseWarnRow {

    private WarnMainEntity.WarnEntity mData;

    public WarnNullRow(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_list_null, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_none.setText(R.string.data_warn_str_12);
        // The logo resource id comes from the shared AppMgrUtils instance at bind time, so it
        // follows whatever that helper returns at that moment.
        viewHolder.iv_none.setImageResource(AppMgrUtils.getInstance().getNoneLogoID());

    }

    @Override
    public int getViewType() {
        // A distinct type keeps this holder from being reused as a content row.
        return VIEW_TYPE_DATA_WARN_NULL;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout list_null;
        private TextView tv_none;
        private ImageView iv_none;

        ViewHolder(View itemView) {
            super(itemView);
            list_null = (LinearLayout) itemView.findViewById(R.id.list_null);
            tv_none = (TextView) itemView.findViewById(R.id.tv_none);
            iv_none = (ImageView) itemView.findViewById(R.id.iv_none);

        }
    }
}
