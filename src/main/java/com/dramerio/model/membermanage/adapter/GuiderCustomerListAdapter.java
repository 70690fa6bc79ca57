/*
 * Shows a list of GuiderCustomerBean rows, each with an image, a name, a level label and an
 * arrival count. getView inflates the layout and caches its views in a ViewHolder only when no
 * recycled row is handed in. It then refills every field from the bean at that position. The
 * adapter draws the caller's own list, which getAllList returns as is.
 */
package com.dramerio.model.membermanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderCustomerBean;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class GuiderCustomerListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this default with the caller's list, which must not be null because
     * getCount calls size() on it.
     */
    private List<GuiderCustomerBean> mList = new ArrayList<GuiderCustomerBean>();

    public GuiderCustomerListAdapter(Context context ,
                                     List<GuiderCustomerBean> list) {
        mContext = context;
        mList = list;
    }

    public List<GuiderCustomerBean> getAllList(){
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GuiderCustomerBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and lookups happen once per row view; later binds reuse the holder stored in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_guider_customer_list, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.tv_come_count = (TextView) convertView.findViewById(R.id.tv_come_count);
            holder.lay_out = (LinearLayout) convertView.findViewById(R.id.lay_out);
            holder.img_detail = (ImageView) convertView.findViewById(R.id.img_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GuiderCustomerBean bean = getItem(position);
        // The image is requested through ImageLoaderUtils on every bind, so a recycled row asks
        // for the current bean's picture.
        ImageLoaderUtils.loadImageViewLoading(mContext, bean.imgurl, holder.img_detail);
        holder.tv_name.setText(bean.realname);
        String isvip = bean.isvip;
        // isvip values "1" to "4" each have their own label; "5", null and any other value all
        // show gkfx_ketj382.
        if("1".equals(isvip)){
            holder.tv_level.setText(R.string.gkfx_ketj378);
        } else if("2".equals(isvip)){
            holder.tv_level.setText(R.string.gkfx_ketj379);
        } else if("3".equals(isvip)){
            holder.tv_level.setText(R.string.gkfx_ketj380);
        } else if("4".equals(isvip)){
            holder.tv_level.setText(R.string.gkfx_ketj381);
        } else if("5".equals(isvip)) {
            holder.tv_level.setText(R.string.gkfx_ketj382);
        } else {
            holder.tv_level.setText(R.string.gkfx_ketj382);
        }
        holder.tv_come_count.setText(bean.arrive_num);

        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_level;
        TextView tv_come_count;
        ImageView img_detail;
        LinearLayout lay_out;
    }

}
