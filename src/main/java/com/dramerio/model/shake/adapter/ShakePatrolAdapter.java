/*
 * Feeds a list widget with patrol picture items: updateAdapter replaces the backing list and
 * refreshes, getCount caps the rows at ten, and getView binds each row's image, name and two
 * icons. Rows reuse their inflated views through a ViewHolder kept in the view tag. Clicks on
 * either icon go to the single callback set by addCallback, with true for the live icon and false
 * for the back icon. While no callback is set, clicks are dropped.
 */
package com.dramerio.model.shake.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.model.shake.R;
import com.dramerio.model.shake.db.bean.IShakePics;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class ShakePatrolAdapter extends BaseAdapter {

    private Context mContext;
    private List<IShakePics> mList;

    public ShakePatrolAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
    }

    /**
     * Only one callback is held, so a later addCallback replaces the earlier one rather than
     * adding to it.
     */
    private IShakePatrolCallback mCallback;
    public void addCallback(IShakePatrolCallback callback) {
        this.mCallback = callback;
    }

    public interface IShakePatrolCallback {
        void onShakePatrolResult(IShakePics shake, boolean isLive);
    }

    /**
     * Passing null leaves the list empty, because after clear mList is added to itself and that
     * adds nothing.
     */
    public void updateAdapter(List<IShakePics> list) {
        mList.clear();
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so it can hold more items than the ten rows shown.
     */
    public List<IShakePics> getShakeList() {
        return mList;
    }

    @Override
    public int getCount() {
        // Caps the visible rows at ten, so with 25 items the widget shows positions 0 to 9.
        return Math.min(mList.size(), 10);
    }

    @Override
    public IShakePics getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_itemview_shake_patrol, null);
            vh = new ViewHolder();
            vh.mTvName = (TextView) convertView.findViewById(R.id.tv_itemview_shake_name);
            vh.mIvLive = (ImageView) convertView.findViewById(R.id.iv_itemview_shake_live);
            vh.mIvBack = (ImageView) convertView.findViewById(R.id.iv_itemview_shake_back);
            vh.mCivImage = (CacheImageView) convertView.findViewById(R.id.civ_itemview_shake_image);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Listeners are set again on every bind so that a recycled row reports the item now at
        // this position, not the one it first showed.
        final IShakePics shake = mList.get(position);
        vh.mCivImage.setImageUrl(shake.getImageUrl());
        // Joins store name and alias with a slash, so store "North" and alias "Cam2" show as
        // "North/Cam2".
        vh.mTvName.setText(shake.getStoreName() + "/" + shake.getAlias());

        vh.mIvLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onShakePatrolResult(shake, true);
                }
            }
        });
        vh.mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onShakePatrolResult(shake, false);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView mTvName;
        ImageView mIvLive, mIvBack;
        CacheImageView mCivImage;
    }
}
