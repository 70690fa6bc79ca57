/*
 * Lists deposit order records, showing each one's store name, creation time and a signed amount
 * change. Each view is inflated once from item_xf_record, and its child lookups are cached in a
 * tag holder for reuse. The amount string is parsed and reformatted through StringUtils before
 * display. The op field picks both the sign and the text colour.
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
import com.dramerio.model.membermanage.http.entity.MembeDepositOrderListEntity;
import com.dramerio.model.membermanage.util.StringUtils;

import java.util.List;

public class CzRecordAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null, since getCount calls size(). It is the caller's list held by reference, so
     * changes the caller makes show after notifyDataSetChanged.
     */
    private List<MembeDepositOrderListEntity.MembeDepositOrderBean> mList;

    public CzRecordAdapter(Context context, List<MembeDepositOrderListEntity.MembeDepositOrderBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MembeDepositOrderListEntity.MembeDepositOrderBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new view is inflated and looked up; a recycled one reuses the holder stored in
        // its tag.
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
        final MembeDepositOrderListEntity.MembeDepositOrderBean bean = mList.get(position);
        holder.tv_title.setText(bean.store_name);
        holder.tv_date.setText(bean.create_time);
        // The amount goes through StringUtils twice, string to float and then float to display
        // text, before the sign is added.
        float v = StringUtils.strToFloat(bean.change_amount);
        String s1 = StringUtils.floatDecimal(v);
        // Only op "0" is a debit, shown with "-" and the textcolor333333 colour; any other value,
        // null included, shows "+" with the textcolorFF860D colour.
        if ("0".equals(bean.op)) {
            holder.tv_num.setText("-" + s1);
            holder.tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.textcolor333333));
        } else {
            holder.tv_num.setText("+" + s1);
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
