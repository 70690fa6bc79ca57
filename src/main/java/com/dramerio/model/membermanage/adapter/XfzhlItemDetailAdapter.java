/*
 * Shows one row per FaceXfDetailBean with its group_name and sales figures, and serves as the
 * nested list inside XfzhlDetailAdapter rows. The constructor copies the given list into one the
 * adapter owns, so the content is fixed at creation and a null list gives an empty adapter. Each
 * row converts the bean's string fields to numbers, formats them with one shared string resource,
 * and makes its play area open the store detail screen for that bean.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.FaceXfDetailBean;
import com.dramerio.model.membermanage.util.ActivityUtils;
import com.dramerio.model.membermanage.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class XfzhlItemDetailAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * The adapter's own copy; it is never replaced, and is filled only once in the constructor.
     */
    private List<FaceXfDetailBean> mList = new ArrayList<>();

    public XfzhlItemDetailAdapter(Context context, List<FaceXfDetailBean> list) {
        mContext = context;
        if (list != null) {
            mList.clear();
            mList.addAll(list);
        }
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FaceXfDetailBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_xfzhl_item_view, null);
            holder.tv_storename = (TextView) convertView.findViewById(R.id.tv_storename);
            holder.tv_ddgk = (TextView) convertView.findViewById(R.id.tv_ddgk);
            holder.tv_kds = (TextView) convertView.findViewById(R.id.tv_kds);
            holder.tv_xse = (TextView) convertView.findViewById(R.id.tv_xse);
            holder.tv_cjl = (TextView) convertView.findViewById(R.id.tv_cjl);
            holder.tv_kdj = (TextView) convertView.findViewById(R.id.tv_kdj);
            holder.tv_ldl = (TextView) convertView.findViewById(R.id.tv_ldl);
            holder.lay_bg = (LinearLayout) convertView.findViewById(R.id.lay_bg);
            holder.lay_play = (LinearLayout) convertView.findViewById(R.id.lay_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FaceXfDetailBean bean = mList.get(position);

        // Each field goes through StringUtils.getIntStr before parsing; counts are parsed as long
        // and the money and rate fields as float, and a value that still fails to parse throws out
        // of getView.
        long all = Long.parseLong(StringUtils.getIntStr(bean.all));
        long trade_count = Long.parseLong(StringUtils.getIntStr(bean.trade_count));
        float total_account = Float.parseFloat(StringUtils.getIntStr(bean.total_account));
        float conversion_rate = Float.parseFloat(StringUtils.getIntStr(bean.conversion_rate));
        float pct = Float.parseFloat(StringUtils.getIntStr(bean.pct));
        float joint_rate = Float.parseFloat(StringUtils.getIntStr(bean.joint_rate));

        holder.tv_storename.setText(bean.group_name);
        holder.tv_ddgk.setText(String.valueOf(all));
        holder.tv_kds.setText(String.valueOf(trade_count));
        holder.tv_xse.setText(String.format(mContext.getString(R.string.repeatcustomer102), total_account));

        // The conversion rate is scaled to a percentage before formatting, so 0.25 becomes 25.0,
        // and a literal % is appended after the formatted number.
        float rate = conversion_rate * 100;

        holder.tv_cjl.setText(String.format(mContext.getString(R.string.repeatcustomer102), rate) + "%");
        // Unit price and joint rate use the same format resource as the sales amount and are shown
        // without scaling.
        holder.tv_kdj.setText(String.format(mContext.getString(R.string.repeatcustomer102), pct));
        holder.tv_ldl.setText(String.format(mContext.getString(R.string.repeatcustomer102), joint_rate));

        holder.lay_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click looks the bean up again by the captured position and passes its
                // store_id and group_name to startToStoreDetailActivity.
                FaceXfDetailBean bean = getItem(position);
                new ActivityUtils().startToStoreDetailActivity(bean.store_id, bean.group_name, mContext);
            }
        });


        return convertView;
    }


    private class ViewHolder {
        TextView tv_storename;
        TextView tv_ddgk;
        TextView tv_kds;
        TextView tv_xse;
        TextView tv_cjl;
        TextView tv_kdj;
        TextView tv_ldl;
        LinearLayout lay_bg;
        LinearLayout lay_play;
    }


}
