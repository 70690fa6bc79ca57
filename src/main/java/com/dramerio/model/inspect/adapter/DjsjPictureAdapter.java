/*
 * Shows a list of InspectPictureEntity groups, each drawn by one DjsjPictureItemView, and relays
 * taps on single pictures to an IDjsjPictureListCallback. The caller swaps data with updateAdapter
 * and reads paging values back with getLastTime and getNextPage.
 */
package com.dramerio.model.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPictureEntity;

import java.util.ArrayList;

public class DjsjPictureAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<InspectPictureEntity> mList = new ArrayList<InspectPictureEntity>();
    private IDjsjPictureListCallback mCallback;

    public DjsjPictureAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list object itself, not a copy, and redraws. A null list would make getCount
     * fail.
     */
    public void updateAdapter(ArrayList<InspectPictureEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void addCallback(IDjsjPictureListCallback cb) {
        mCallback = cb;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public InspectPictureEntity getItem(int position) {
        // Returns null when the list is empty; otherwise the position must be in range.
        if (null != mList && !mList.isEmpty()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.itemview_djsj_picture, null);
            holder = new ViewHolder();
            holder.item = (DjsjPictureItemView) convertView.findViewById(R.id.itemview_picture);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InspectPictureEntity entity = mList.get(position);
        holder.item.updateItemView(entity);
        // Set again on every bind, so a recycled item view forwards to the adapter's current
        // callback.
        holder.item.addCallback(new DjsjPictureItemView.IPicItemCallback() {
            @Override
            public void onPicItemClick(int subposition, InspectPictureEntity.PictureData data) {
                if (null != mCallback) {
                    // subposition is the picture's index within its group, not this row's
                    // position.
                    mCallback.onPictureListClick(data, subposition);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the group's date, or "" when the list is empty or the entry or its date is missing.
     */
    public String getLastTime(int position) {
        if (null != mList && mList.size()>0
                && mList.get(position) != null
                && !TextUtils.isEmpty(mList.get(position).date)) {
            return mList.get(position).date;
        }
        return "";
    }

    /**
     * Reads next_page from the last group, so it needs a non-empty list.
     */
    public String getNextPage() {
        return mList.get(mList.size() - 1).next_page;
    }

    private class ViewHolder {
        DjsjPictureItemView item;
    }

    public interface IDjsjPictureListCallback {
        void onPictureListClick(InspectPictureEntity.PictureData pictureData, int position);
    }
}
