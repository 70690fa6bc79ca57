/*
 * Shows the channels of a single store as rows with an alias and a snapshot image. updateAdapter
 * stores exactly one StoreChannelExpandableList at index 0, and the count, the items and the row
 * views all read that group's channels. Before the first update the list is empty and the count is
 * 0. Each snapshot is loaded from the file path built by SnapUtils, with the file, the row's image
 * view and the context passed to ImageLoaderUtils.
 */
package com.dramerio.model.posoverlay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.posoverlay.utils.StoreChannelExpandableList;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.SnapUtils;
import com.dramerio.model.util.ImageLoaderUtils;

import demo.ulucu.com.posoverlay.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PosOverlayStoreDeviceAdapter extends BaseAdapter {
    /**
     * Kept for ImageLoaderUtils, which receives it for every bound row.
     */
    Context context;
    private LayoutInflater mInflater;
    public List<StoreChannelExpandableList> mList;

    public PosOverlayStoreDeviceAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<StoreChannelExpandableList>();
    }

    /**
     * Any earlier group is dropped, so the adapter never holds more than one; the group's channel
     * list is read live, not copied.
     */
    public void updateAdapter(StoreChannelExpandableList groupList) {
        mList.clear();
        mList.add(groupList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A group holding 3 channels shows 3 rows; an empty mList, as before any update, gives 0.
        return mList.size() != 0 ? mList.get(0).channels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.size() != 0 ? mList.get(0).channels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_listview_overlaystore, null);
            holder.mImage = (ImageView) convertView.findViewById(R.id.posoverlay_item_lv_image);
            holder.mTxtName = (TextView) convertView.findViewById(R.id.posoverlay_item_lv_txtname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IStoreChannel entity = mList.get(0).channels.get(position);
        holder.mTxtName.setText(entity.getAlias());
        File file = new File(SnapUtils.getSnapPicPath(entity.getStoreId(), entity.getDeviceAutoId(), entity.getChannelID()));
        ImageLoaderUtils.loadImageViewFile(context, file, holder.mImage);
        return convertView;
    }

    private class ViewHolder {
        TextView mTxtName;
        ImageView mImage;
    }
}
