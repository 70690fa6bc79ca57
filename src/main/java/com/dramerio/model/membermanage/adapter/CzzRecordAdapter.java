/*
 * Lists member growth records, showing each one's remark, operator time and a signed growth value.
 * It uses the same item_xf_record layout and tag-cached holder pattern as the deposit record list.
 * Unlike that list, the value is shown as given, with no numeric formatting.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.MemberGrowthListEntity;

import java.util.List;

public class CzzRecordAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null because getCount calls size(); it is held by reference, not copied.
     */
    private List<MemberGrowthListEntity.MemberGrowthBean> mList;

    public CzzRecordAdapter(Context context, List<MemberGrowthListEntity.MemberGrowthBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MemberGrowthListEntity.MemberGrowthBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_xf_record, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.lay_out = (LinearLayout) convertView.findViewById(R.id.lay_out);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MemberGrowthListEntity.MemberGrowthBean bean = mList.get(position);
        // Remark and time are set as received, with no empty-value placeholder.
        holder.tv_title.setText(bean.remark);
        holder.tv_date.setText(bean.operator_time);
        // Only op "0" gets "-" and the textcolor333333 colour; every other op value gets "+" and
        // the textcolorFF860D colour. growth_value is joined to the sign directly as text.
        if ("0".equals(bean.op)) {
            holder.tv_num.setText("-" + bean.growth_value);
            holder.tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
        } else {
            holder.tv_num.setText("+" + bean.growth_value);
            holder.tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.textcolorFF860D));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_date;
        TextView tv_num;
        LinearLayout lay_out;
    }
}
