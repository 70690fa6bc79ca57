/*
 * Lists point records one per row, showing a remark, an operation time and a signed points amount.
 * The sign and colour of the amount come from the record's op field. The caller's list is kept as
 * is, not copied, so changes made to it appear once a redraw is triggered; this adapter has no
 * update method of its own.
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
import com.dramerio.model.membermanage.http.entity.MemberPointListEntity;

import java.util.List;

public class JfRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<MemberPointListEntity.MemberPointBean> mList;


    public JfRecordAdapter(Context mContext, List<MemberPointListEntity.MemberPointBean> mList) {
        this.mContext = mContext;
        // Kept by reference and must not be null, since getCount calls size on it.
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MemberPointListEntity.MemberPointBean getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.item_xf_record, null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.lay_out = convertView.findViewById(R.id.lay_out);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberPointListEntity.MemberPointBean bean = mList.get(index);

        holder.tv_title.setText(bean.remark);
        holder.tv_date.setText(bean.operator_time);
        // An op of "0" is shown as a deduction with a minus sign in the 333333 colour; any other
        // value, null included, is shown with a plus sign in the FF860D colour. For example, op
        // "0" with points "20" shows "-20". Calling equals on the literal means a null op doesn't
        // throw.
        if("0".equals(bean.op)){
            holder.tv_num.setText("-" + bean.points);
            holder.tv_num.setTextColor(ContextCompat.getColor(mContext,R.color.textcolor333333));
        }else{
            holder.tv_num.setText("+" + bean.points);
            holder.tv_num.setTextColor(ContextCompat.getColor(mContext,R.color.textcolorFF860D));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_num;
        TextView tv_date;
        LinearLayout lay_out;
    }

}
