/*
 * Shows one row per ViolationStore with its store name and two counts, offline_total and
 * offline_items, each formatted by PatrolShopUtls.getCorrectNumInt. Rows reuse their inflated
 * views through a ViewHolder kept in the view's tag, and each bind rewrites all three texts so
 * recycled rows show the current store.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationStoreEntity;
import com.dramerio.model.view.pop.ShowMoreInfoPopWindow;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.List;

public class PatrolStoreSortAdapter extends BaseAdapter {
    Context mContext;
    List<PatrolShopViolationStoreEntity.ViolationStore> listData;
    public PatrolStoreSortAdapter(Context mContext,List<PatrolShopViolationStoreEntity.ViolationStore> listData){
        this.mContext = mContext;
        // The caller's list is kept without copying and must be non-null, since getCount calls
        // size on it.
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
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext,R.layout.patrol_store_sort_item_layout,null);
            viewHolder.itemTitle = (TextView) convertView.findViewById(R.id.patrol_store_sort_name_tv);
            viewHolder.itemViolationNum = (TextView) convertView.findViewById(R.id.patrol_store_sort_violation_num_tv);
            viewHolder.itemViolationStoreNum= (TextView) convertView.findViewById(R.id.patrol_store_sort_violation_store_num_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemTitle.setText(listData.get(position).store_name);
        // offline_total goes to the violation-count view and offline_items to the store-count
        // view.
        viewHolder.itemViolationNum.setText(PatrolShopUtls.getCorrectNumInt(mContext,listData.get(position).offline_total));
        viewHolder.itemViolationStoreNum.setText(PatrolShopUtls.getCorrectNumInt(mContext,listData.get(position).offline_items));

        // Runs on every bind, recycled rows included, after the title text is set, so it receives
        // the view already holding the current store name.
        ShowMoreInfoPopWindow.showPop(mContext,viewHolder.itemTitle);
        return convertView;
    }
    class  ViewHolder{
        public TextView itemTitle,itemViolationNum,itemViolationStoreNum;
    }
}
