/*
 * Backs a ListView of WechatVipEntity rows. updateAdapter replaces the whole list and notifies the
 * view. getView inflates the row layout only for new rows and caches the row's picture and two
 * text views in a ViewHolder kept as the row's tag, so recycled rows skip the lookups.
 */
package com.dramerio.model.wechatvip.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.model.thridpart.view.CacheImageView;
import com.dramerio.model.wechatvip.R;
import com.dramerio.model.wechatvip.http.entity.WechatVipEntity;

import java.util.ArrayList;
import java.util.List;

public class WechatVipAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created in the constructor and afterwards only cleared and refilled, so getCount and getItem
     * never see a null list.
     */
    private List<WechatVipEntity> mList = null;

    public WechatVipAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<WechatVipEntity>();
    }

    public void updateAdapter(List<WechatVipEntity> list) {
        // Clearing first makes this a replacement; a null or empty list leaves the adapter with no
        // rows.
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        super.notifyDataSetChanged();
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
        // The position doubles as the id, so an id names a slot rather than an entity and can
        // point elsewhere after an update.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_wechat_vip, null);

            holder.mCivPic = (CacheImageView) convertView.findViewById(R.id.civ_itemview_detail_picture_wechatvip);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_itemview_detail_name_wechatvip);
            holder.mTvHistory = (TextView) convertView.findViewById(R.id.tv_itemview_detail_history_wechatvip);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the branch above, so the findViewById
            // calls are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }



        return convertView;
    }

    private class ViewHolder {
        CacheImageView mCivPic;
        TextView mTvName;
        TextView mTvHistory;
    }
}
