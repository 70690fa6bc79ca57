/*
 * Shows shot pictures in a grid and marks the selected ones. The selection is held in mChoose,
 * keyed by each picture's delete ID, and mIsChoose turns all the marks on or off at once. The
 * one-argument updateAdapter resets both the selection and the mode, while the three-argument form
 * copies a selection and a mode from the caller.
 */
package com.dramerio.model.leavepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.thridpart.module.bean.IShotPicture;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeavePostPictureGridAdapter extends BaseAdapter {

    private List<IShotPicture> mList;
    private Map<String, IShotPicture> mChoose;
    private Context mContext;
    private boolean mIsChoose = false;

    public LeavePostPictureGridAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<IShotPicture>();
        mChoose = new HashMap<String, IShotPicture>();
    }

    public void updateAdapter(List<IShotPicture> list) {
        mList.clear();
        // A null list leaves the grid empty; the selection is cleared as well so that no delete
        // IDs from the old list carry over.
        mList.addAll(list == null ? mList : list);
        mChoose.clear();
        mIsChoose = false;
        PringLog.print("hb", "updateAdapter  mIsChoose= null");
        notifyDataSetChanged();
    }

    public boolean isChoose() {
        return mIsChoose;
    }

    public void updateAdapter(List<IShotPicture> list, Map<String, IShotPicture> choose, boolean isChoose) {
        mList.clear();
        mList.addAll(list == null ? mList : list);
        mChoose.clear();
        // Copies the caller's entries rather than keeping the map itself; a null map leaves the
        // selection empty.
        mChoose.putAll(choose == null ? mChoose : choose);
        mIsChoose = isChoose;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IShotPicture getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_itemview_leavepost_pics_grid, null);
            holder = new ViewHolder();
            holder.mIvChoose = (ImageView) convertView.findViewById(R.id.iv_itemview_user_choose);
            holder.mCivImage = (CacheImageView) convertView.findViewById(R.id.civ_itemview_pics_picture);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_itemview_pics_name);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_itemview_pics_time);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        IShotPicture item = mList.get(position);
        // Images are requested at 300 by 200.
        holder.mCivImage.setImageUrl(item.getUrl(), 300, 200);
        holder.mTvName.setText(item.getChannelName());
        holder.mTvTime.setText(item.getCreateTime());
        // The mark shows only when the picture's delete ID is selected and selection mode is on;
        // in every other case GONE removes it from the layout.
        holder.mIvChoose.setVisibility(mChoose.get(item.getDelId()) != null ? (mIsChoose ? View.VISIBLE : View.GONE) : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        TextView mTvName;
        TextView mTvTime;
        ImageView mIvChoose;
        CacheImageView mCivImage;
    }
}
