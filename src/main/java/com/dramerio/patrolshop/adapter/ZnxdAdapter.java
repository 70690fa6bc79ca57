/*
 * Shows picture items, one per row. Each row loads the item's image and marks its state view
 * selected when the item's handle status is "1". Tapping the picture opens a detail popup. The
 * item list is swapped in through updateList, which then refreshes the view. One popup field is
 * shared by all rows: each tap passes the current popup to showPop and keeps whatever it returns.
 */
package com.dramerio.patrolshop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupItemsBean;
import com.dramerio.model.util.ImageLoaderUtils;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.pop.PicAiDetailPopwindow;

import java.util.ArrayList;
import java.util.List;

public class ZnxdAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until updateList supplies data.
     */
    List<YouxunPicGroupItemsBean> items = new ArrayList<>();

    Context mContext;

    PicAiDetailPopwindow picpop;

    public ZnxdAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void updateList(List<YouxunPicGroupItemsBean> items) {
        // Passing the list already held skips the clear, so a list edited in place and handed back
        // keeps its items. A null argument only clears the current list and keeps it.
        if (this.items != items)
            this.items.clear();
        // The passed list is adopted, not copied, so a later clear here with a different list also
        // empties the caller's list.
        if (items != null)
            this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public YouxunPicGroupItemsBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_znxd_picture, null);
            holder = new ViewHolder();
            holder.content_state = (TextView) convertView.findViewById(R.id.content_state);
            holder.content_logo_iv = (ImageView) convertView.findViewById(R.id.content_logo_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final YouxunPicGroupItemsBean content = getItem(position);

        // An item with no url hands the loader an empty string rather than null.
        String imageurl = "";
        if (!TextUtils.isEmpty(content.url)){
            imageurl = content.url;
        }

        ImageLoaderUtils.loadImageViewLoading(mContext, imageurl, holder.content_logo_iv);

        // Both branches set the flag, because a recycled row would otherwise keep the previous
        // item's selected state.
        if (content != null && content.handle != null && "1".equals(content.handle.handle_status)) {
            holder.content_state.setSelected(true);
        } else {
            holder.content_state.setSelected(false);
        }


        holder.content_logo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (content != null) {
                    picpop = PicAiDetailPopwindow.showPop(mContext, picpop, content, false);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView content_state;
        ImageView content_logo_iv;
    }
}
