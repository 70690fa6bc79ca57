/*
 * Lists followed stores as rows showing a picture, the store name and the last update time, and
 * passes a tapped row's IStoreList to a listener typed by
 * StoreAllListAdapter.OnClickStoreListener. updateAdapter replaces the rows wholesale and redraws,
 * and getView binds each row through a ViewHolder cached in the view's tag.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class StoreFollowAdapter extends BaseAdapter{
    private Context mContext;
    private List<IStoreList> mList;
    /**
     * Stays null until setOnClickStoreListener is called, and taps are ignored while it is null.
     */
    private StoreAllListAdapter.OnClickStoreListener mListener;

    public StoreFollowAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    public void updateAdapter(List<IStoreList> list){
        mList.clear();
        // For a null list, addAll receives mList itself, which was just cleared, so nothing is
        // added and the adapter ends up empty.
        mList.addAll(list==null?mList:list);
        notifyDataSetChanged();
    }

    public void setOnClickStoreListener(StoreAllListAdapter.OnClickStoreListener listener){
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view caches its children in a ViewHolder tag, and a recycled view takes them back
        // from it.
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_store_follow,null);
            viewHolder.mUilPic          = (CacheImageView) convertView.findViewById(R.id.uiv_itemview_store_follow_pic);
            viewHolder.mTvName          = (TextView) convertView.findViewById(R.id.tv_itemview_store_follow_name);
            viewHolder.mTvTime          = (TextView) convertView.findViewById(R.id.tv_itemview_store_follow_time);
            viewHolder.mRlClick         = (RelativeLayout) convertView.findViewById(R.id.rl_itemview_store_follow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind sets the picture, name and time again, so a recycled row shows nothing left
        // over from its earlier store.
        final IStoreList iStoreList = mList.get(position);
        viewHolder.mUilPic.setImageUrl(iStoreList.getStorePicture(), 150, 120);
        viewHolder.mTvName.setText(iStoreList.getStoreName());
        viewHolder.mTvTime.setText(iStoreList.getLastUpTime());

        // The listener is replaced on every bind, so a tap reports the store bound at that moment.
        viewHolder.mRlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClickStore(iStoreList);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder{
        CacheImageView mUilPic;
        TextView       mTvName;
        TextView       mTvTime;
        RelativeLayout mRlClick;
    }
}
