/*
 * Shows member tags as a simple list, with each row's text formatted from the string resource
 * str_vip_20 using the tag's name and num. updateAdapter replaces the whole list and redraws.
 */
package com.dramerio.model.wechatvip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTag;
import com.dramerio.model.wechatvip.R;

import java.util.ArrayList;
import java.util.List;

public class VipTagListAdapter extends BaseAdapter {

    private Context mContext;
    public List<WechatVipTag> mList;

    public VipTagListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * A null list keeps the current rows, though the list is still redrawn; an empty list clears
     * them.
     */
    public void updateAdapter(List<WechatVipTag> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated only when no recycled view is given; later binds reuse the holder stored in
            // the view's tag.
            convertView = View.inflate(mContext, R.layout.layout_itemview_tag, null);
            holder.txtTag = (TextView) convertView.findViewById(R.id.layout_itemview_tag_txt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WechatVipTag obj = mList.get(i);
        // tag_name and num are passed as format arguments in this order, so they must match the
        // placeholders of the resource string.
        holder.txtTag.setText(mContext.getString(R.string.str_vip_20, obj.tag_name, obj.num));

        return convertView;
    }

    private class ViewHolder {
        TextView txtTag;
    }
}
