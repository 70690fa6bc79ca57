/*
 * Shows store search results as rows with a picture and a name, and passes the tapped store to the
 * listener's onSearchResult. updateAdapter copies the given items into the adapter's own list and
 * redraws. This class also declares the click callback interface that the record adapter reuses,
 * so one listener can handle both a tapped result and a tapped past search.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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

public class StoreSearchResultAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<IStoreList> mList = new ArrayList<>();
    private OnClickSearchListener mListener;

    public StoreSearchResultAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void updateAdapter(List<IStoreList> list) {
        mList.clear();
        // Null or empty input clears the rows instead of throwing, which leaves getCount at 0.
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnClickSearchListener(OnClickSearchListener listener) {
        mListener = listener;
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
        ViewHolder holder = null;
        // Only a new row is inflated and searched for its picture, name and click area. Reused
        // rows take their holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_itemview_store_search_result, null);
            holder.mUilPic = convertView.findViewById(R.id.uiv_itemview_store_history_pic);
            holder.mTvName = convertView.findViewById(R.id.tv_itemview_store_history_name);
            holder.mRlClick = convertView.findViewById(R.id.rl_itemview_store_history);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final IStoreList iStoreList = mList.get(position);
        // The image is requested from the store's picture URL with the same fixed values, 150 and
        // 120, for every row.
        holder.mUilPic.setImageUrl(iStoreList.getStorePicture(), 150, 120);
        holder.mTvName.setText(iStoreList.getStoreName());
        // Rebound on each call so that a reused row passes the store now at its position, not the
        // store it first showed. A null listener at click time makes the tap do nothing.
        holder.mRlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onSearchResult(iStoreList);
                }
            }
        });

        return convertView;
    }

    /**
     * One listener serves both search adapters: this class calls onSearchResult with the tapped
     * store, and the record adapter calls onSearchRecord with the tapped string.
     */
    public interface OnClickSearchListener {
        void onSearchResult(IStoreList iStoreList);

        void onSearchRecord(String search);
    }

    private class ViewHolder {
        CacheImageView mUilPic;
        TextView mTvName;
        RelativeLayout mRlClick;
    }
}
