/*
 * Lists a member's consumption orders, one row per MemberConsumeOrderBean showing the store name,
 * creation time and order amount. Rows are recycled through a ViewHolder kept in the view tag. The
 * adapter reads directly from the list given to its constructor, so changes to that list show only
 * after notifyDataSetChanged.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.MemberConsumeOrderListEntity;
import com.dramerio.model.membermanage.util.StringUtils;

import java.util.List;

public class XfRecordAdapter extends BaseAdapter {


    private Context mContext;
    private List<MemberConsumeOrderListEntity.MemberConsumeOrderBean> mList;

    public XfRecordAdapter(Context context, List<MemberConsumeOrderListEntity.MemberConsumeOrderBean> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MemberConsumeOrderListEntity.MemberConsumeOrderBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views cached only when no recycled view is supplied.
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
        MemberConsumeOrderListEntity.MemberConsumeOrderBean bean = mList.get(position);

        holder.tv_title.setText(bean.store_name);
        holder.tv_date.setText(bean.create_time);
        // The amount arrives as a string; StringUtils.strToFloat turns it into a float and
        // StringUtils.floatDecimal formats it back to text, so those two helpers decide how it is
        // shown.
        float f = StringUtils.strToFloat(bean.order_amount);
        holder.tv_num.setText(StringUtils.floatDecimal(f));

        return convertView;
    }


    private class ViewHolder {
        TextView tv_title;
        TextView tv_date;
        TextView tv_num;
        LinearLayout lay_out;
    }


}
