/*
 * Fills a list view with one row per store channel, each showing the channel alias and its saved
 * snapshot image. Callers replace the whole content through updateAdapter, which copies the given
 * list into mList and triggers a redraw. getView reuses recycled rows through a ViewHolder kept in
 * the row's tag. It reads the snapshot file that SnapUtils locates from the channel's store ID,
 * device auto ID and channel ID.
 */
package com.dramerio.model.posoverlay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.SnapUtils;

import demo.ulucu.com.posoverlay.R;

import java.util.ArrayList;
import java.util.List;

public class PosOverlayStoreCameraAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    public List<IStoreChannel> mList;

    public PosOverlayStoreCameraAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<IStoreChannel>();
    }

    /**
     * Copies the caller's list instead of keeping it, so later changes to that list don't show
     * until the next call; a null list makes addAll throw.
     */
    public void updateAdapter(List<IStoreChannel> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two views are looked up once; recycled rows get them back
        // from the tag, which avoids a findViewById on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_listview_overlaystore, null);
            holder.mImage = (ImageView) convertView.findViewById(R.id.posoverlay_item_lv_image);
            holder.mTxtName = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_txtname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IStoreChannel entity = mList.get(position);
        holder.mTxtName.setText(entity.getAlias());
        // When no snapshot file can be read, createFromPath returns null and the background is
        // cleared, so a recycled row does not keep the previous channel's image.
        Drawable drawable = Drawable.createFromPath(SnapUtils.getSnapPicPath(entity.getStoreId(), entity.getDeviceAutoId(), entity.getChannelID()));
        if (drawable != null) {
            holder.mImage.setBackground(drawable);
        } else {
            holder.mImage.setBackground(null);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mTxtName;
        ImageView mImage;
    }
}
