/*
 * ListView adapter for recorder channels. Each row shows a bound or unbound icon, a video marker
 * only for bound channels, and a title built from the channel ID plus the alias when the channel
 * is open. Rows are recycled through a ViewHolder stored in the view tag. Drawing a closed channel
 * overwrites that item's alias, so displaying the list changes its data.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.INvrChannelItem;

import java.util.ArrayList;
import java.util.List;

public class NvrChannelAdapter extends BaseAdapter{
    private Context mContext;
    private List<INvrChannelItem> mList;

    public NvrChannelAdapter(Context context){
        mContext = context;
        mList = new ArrayList<INvrChannelItem>();
    }

    /**
     * Copies entries into the adapter's own list. A null argument re-adds the just-cleared list,
     * so the adapter ends up empty.
     */
    public void updateAdapter(List<INvrChannelItem> list){
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public INvrChannelItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across updates.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its children; a recycled row reuses the holder from
        // its tag.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.layout_itemview_device_nvrmanager, null);
            holder = new ViewHolder();
            holder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_nvr_icon);
            holder.mIvVideo = (ImageView) convertView.findViewById(R.id.iv_nvr_video);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_nvr_name);
            holder.mTvLine = (TextView) convertView.findViewById(R.id.tv_nvr_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        INvrChannelItem item = mList.get(position);
        if (item.isBind()){
            holder.mIvVideo.setVisibility(View.VISIBLE);
            holder.mIvIcon.setImageResource(R.drawable.icon_device_nvr_2);
        } else {
            holder.mIvVideo.setVisibility(View.GONE);
            holder.mIvIcon.setImageResource(R.drawable.icon_device_nvr_1);
        }
        if (item.isOpen()){
            String value = mContext.getString(R.string.device_nvr_title_1, item.getChannelID(), item.getAlias());
            holder.mTvName.setText(value);
        } else {
            // A closed channel gets its default title from the channel ID, which is also written
            // into the item's alias, so a later getAlias on it returns this title.
            String name = mContext.getString(R.string.device_nvr_title, item.getChannelID());
            item.setAlias(name);
            holder.mTvName.setText(name);
        }
        // Hides the divider on the last row only; with 3 items, rows 0 and 1 show it and row 2
        // does not.
        holder.mTvLine.setVisibility(position != mList.size() - 1  ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        ImageView mIvIcon;
        ImageView mIvVideo;
        TextView mTvName;
        TextView mTvLine;
    }
}
