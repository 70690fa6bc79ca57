/*
 * Lists the modules of a report detail: each row shows the module title, its score as real_score
 * over score, and a nested ComListView of that module's check items. Each nested list gets a new
 * ReportDetailsCheckAdapter built from the module's items, the store id given through setStoreId,
 * and the module's plan_items_id and server_time.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportDetailsEntity;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.patrolshop.R;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailsAdapter extends BaseAdapter {
    private Context mContext;
    List<PatrolShopReportDetailsEntity.ReportDetailsContent> listData;
    /**
     * One list instance is reused for every row: it is cleared and refilled at each bind before
     * being passed to that row's new child adapter.
     */
    List<PatrolShopReportDetailsEntity.ReportDetailsItem> mCheckListData;
    /**
     * Read on each bind, so setStoreId must run before rows are drawn; rows bound earlier keep the
     * value they were built with.
     */
    String store_id;
    public ReportDetailsAdapter(Context mContext,List<PatrolShopReportDetailsEntity.ReportDetailsContent> listData){
        this.mContext = mContext;
        this.listData = listData;
        this.mCheckListData = new ArrayList<>();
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
            convertView = View.inflate(mContext, R.layout.report_detail_item_layout,null);
            viewHolder = new ViewHolder();
            viewHolder.moduleName = (TextView) convertView.findViewById(R.id.report_details_module_tv);
            viewHolder.comListView = (ComListView) convertView.findViewById(R.id.details_module_check_item_lv);
            viewHolder.tv_zongfenright = (TextView) convertView.findViewById(R.id.tv_zongfenright);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PatrolShopReportDetailsEntity.ReportDetailsContent item = listData.get(position);
        viewHolder.moduleName.setText(item.title);
        // Joined as text, e.g. real_score 8 and score 10 show "8/10".
        viewHolder.tv_zongfenright.setText(item.real_score +"/"+ item.score);
        mCheckListData.clear();
        // Null items give the module an empty check list.
        if (listData.get(position).items != null){
            mCheckListData.addAll(listData.get(position).items);
        }
        // A new child adapter is built on every bind, recycled rows included.
        viewHolder.comListView.setAdapter(new ReportDetailsCheckAdapter(mContext,mCheckListData,store_id,item.plan_items_id,item.server_time));
        return convertView;
    }

    public void setStoreId(String storeId) {
        this.store_id = storeId;
    }

    class ViewHolder{
        public TextView moduleName,tv_zongfenright;
        public ComListView comListView;
    }
}
