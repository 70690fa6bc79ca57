/*
 * Lists violation items in a ListView, one row per item showing its name, its offline total and
 * its offline store count. Both counts are formatted through PatrolShopUtls.getCorrectNumInt. Rows
 * are recycled: a new row is inflated only when convertView is null, with its ViewHolder stored as
 * the view's tag and read back on reuse.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationItemEntity;
import com.dramerio.model.view.pop.ShowMoreInfoPopWindow;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.List;

public class ViolationAdapter extends BaseAdapter {

    Context mContext;
    List<PatrolShopViolationItemEntity.ViolationItem> listData;

    public ViolationAdapter(Context context, List<PatrolShopViolationItemEntity.ViolationItem> listData){
        this.mContext = context;
        // Stored by reference, not copied. It must be non-null, since getCount reads its size
        // directly.
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View view = null;
        // The setTag call in this branch is what lets the else branch recover the holder, so every
        // recycled view must come from this adapter.
        if (convertView == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.patrol_store_sort_item_layout, null);
            vh.itemTitle = (TextView) view.findViewById(R.id.patrol_store_sort_name_tv);
            vh.itemViolationNum = (TextView) view.findViewById(R.id.patrol_store_sort_violation_num_tv);
            vh.itemViolationStoreNum = (TextView) view.findViewById(R.id.patrol_store_sort_violation_store_num_tv);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        // All three texts are reset on every bind, so a recycled row never keeps the previous
        // item's values.
        vh.itemTitle.setText(listData.get(position).item_name);
        vh.itemViolationNum.setText(PatrolShopUtls.getCorrectNumInt(mContext, listData.get(position).offline_total));
        vh.itemViolationStoreNum.setText(PatrolShopUtls.getCorrectNumInt(mContext, listData.get(position).offline_store));
        // Called on every bind with the title view, including recycled rows that were bound
        // before.
        ShowMoreInfoPopWindow.showPop(mContext, vh.itemTitle);
        return view;
    }

    /**
     * The cached child views of one row, kept in the row's tag.
     */
    class ViewHolder {
        public TextView itemTitle;
        public TextView itemViolationStoreNum;
        public TextView itemViolationNum;
    }
}
