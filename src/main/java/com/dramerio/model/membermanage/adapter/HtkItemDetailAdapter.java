/*
 * Renders one store per row from a list of beans, showing the store name, a count and a
 * percentage. Tapping the row's play area opens the store detail screen for that store. The
 * constructor copies the given list, so later changes to the caller's list are not seen, and a
 * null list gives zero rows. HtkDetailAdapter.getView creates one of these for each group with
 * that group's beans.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.http.entity.ReturnCustomerHtkDetailEntity;
import com.dramerio.model.membermanage.util.ActivityUtils;
import com.dramerio.model.membermanage.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HtkItemDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReturnCustomerHtkDetailEntity.ReturnDataBean> mList = new ArrayList<ReturnCustomerHtkDetailEntity.ReturnDataBean>();

    /**
     * Copies into the adapter's own list; the clear only empties the freshly created field.
     */
    public HtkItemDetailAdapter(Context mContext, List<ReturnCustomerHtkDetailEntity.ReturnDataBean> mList) {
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
    public ReturnCustomerHtkDetailEntity.ReturnDataBean getItem(int position) {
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
            convertView = View.inflate(mContext, R.layout.item_htk_item_view, null);
            holder.tv_storename = convertView.findViewById(R.id.tv_storename);
            holder.tv_htk = convertView.findViewById(R.id.tv_htk);
            holder.tv_htkrate = convertView.findViewById(R.id.tv_htkrate);
            holder.lay_bg = convertView.findViewById(R.id.lay_bg);
            holder.lay_play = convertView.findViewById(R.id.lay_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReturnCustomerHtkDetailEntity.ReturnDataBean bean = mList.get(index);
        // bean.more goes through StringUtils.getIntStr before Long.parseLong, which throws
        // NumberFormatException unless the returned string is a whole number that fits in a long.
        long htknum = Long.parseLong(StringUtils.getIntStr(bean.more));
        // Float's string form keeps a decimal part, so a parsed rate of 12 is shown as "12.0%".
        float htkrate = Float.parseFloat(StringUtils.getIntStr(bean.rate));
        holder.tv_storename.setText(bean.store_name);
        holder.tv_htk.setText(String.valueOf(htknum));
        holder.tv_htkrate.setText(htkrate + "%");

        // A new listener is set on each bind, so a recycled row opens the store at its current
        // index; the bean is looked up again through getItem when the tap happens.
        holder.lay_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils activityUtils = new ActivityUtils();
                ReturnCustomerHtkDetailEntity.ReturnDataBean entity = getItem(index);
                activityUtils.startToStoreDetailActivity(entity.store_id, entity.store_name, mContext);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv_storename;
        TextView tv_htk;
        TextView tv_htkrate;
        LinearLayout lay_bg;
        LinearLayout lay_play;
    }
}
