/*
 * Renders one store per row with its name and male and female counts. Tapping the row's play area
 * opens the detail screen for that store. The constructor copies the given list, so the caller's
 * later changes are not seen, and a null list gives zero rows. SexDetailAdapter.getView creates
 * one of these for each group.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerSexDetailEntity;
import com.dramerio.model.membermanage.util.ActivityUtils;
import com.dramerio.model.membermanage.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SexItemDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReturnCustomerSexDetailEntity.SexBean> mList = new ArrayList<ReturnCustomerSexDetailEntity.SexBean>();

    /**
     * Copies into this adapter's own list; the clear only acts on the freshly created field.
     */
    public SexItemDetailAdapter(Context mContext, List<ReturnCustomerSexDetailEntity.SexBean> mList) {
        this.mContext = mContext;
        if (mList != null) {
            this.mList.clear();
            this.mList.addAll(mList);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ReturnCustomerSexDetailEntity.SexBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_sex_item_view, null);
            holder.tv_storename = convertView.findViewById(R.id.tv_storename);
            holder.tv_man = convertView.findViewById(R.id.tv_man);
            holder.tv_woman = convertView.findViewById(R.id.tv_woman);
            holder.lay_bg = convertView.findViewById(R.id.lay_bg);
            holder.lay_play = convertView.findViewById(R.id.lay_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReturnCustomerSexDetailEntity.SexBean bean = mList.get(index);
        // bean.male and bean.female must be non-null because their num is read. Each num goes
        // through StringUtils.getIntStr, and Long.parseLong throws NumberFormatException unless
        // the result is a whole number that fits in a long.
        long man = Long.parseLong(StringUtils.getIntStr(bean.male.num));
        long woman = Long.parseLong(StringUtils.getIntStr(bean.female.num));
        holder.tv_storename.setText(bean.store_name);
        holder.tv_man.setText(String.valueOf(man));
        holder.tv_woman.setText(String.valueOf(woman));

        // Set again on each bind so a recycled row opens the store at its current index, and
        // getItem reads that bean when the tap happens.
        holder.lay_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils activityUtils = new ActivityUtils();
                ReturnCustomerSexDetailEntity.SexBean entity = getItem(index);
                activityUtils.startToStoreDetailActivity(entity.store_id, entity.store_name, mContext);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_storename;
        TextView tv_man;
        TextView tv_woman;
        LinearLayout lay_bg;
        LinearLayout lay_play;
    }
}
