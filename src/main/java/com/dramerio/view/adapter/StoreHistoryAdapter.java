/*
 * Lists store history entries, each showing an image, a "store name/property name" title, the last
 * save time and an online or offline label, and passes row taps to an OnStoreHistoryListener. The
 * adapter also serves as an IStoreCameraCallback. A successful camera fetch replaces mMap with the
 * delivered channels and redraws, and a failure leaves mMap unchanged. isOnLine uses a mapped
 * channel's flag when one matches the entry's module key, so history rows show the latest fetched
 * state once it has arrived.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreHistory;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.LurcImageUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreHistoryAdapter extends BaseAdapter implements IStoreCameraCallback<Map<String, IStoreChannel>> {
    private Context mContext;
    private List<IStoreHistory> mList;
    private OnStoreHistoryListener mListener;
    private Map<String, IStoreChannel> mMap;

    public StoreHistoryAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        mMap = new HashMap<>();
    }

    /**
     * A null or empty list clears the adapter. mMap is kept, so states fetched earlier still apply
     * to the new entries.
     */
    public void updateAdapter(List<IStoreHistory> list) {
        mList.clear();
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnClickStoreListener(OnStoreHistoryListener listener) {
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
        // The row's views are cached in a ViewHolder held in the view's tag, and a recycled view
        // reads them back from there.
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_store_history2, null);
            viewHolder.mIvPic = (ImageView) convertView.findViewById(R.id.store_pic);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.store_name);
            viewHolder.saveTime = (TextView) convertView.findViewById(R.id.store_savetime);
            viewHolder.mRlClick = (RelativeLayout) convertView.findViewById(R.id.store_item);
            viewHolder.mTvOnline = (TextView) convertView.findViewById(R.id.store_online);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final IStoreHistory iStoreHistory = mList.get(position);
        String store_pic = iStoreHistory.getStoreImage();
        LurcImageUtils.getInstance().loadImage(viewHolder.mIvPic, store_pic, true);
        // For example, store "A" with property "B" shows as "A/B". A null part appears as the text
        // "null" through string concatenation.
        viewHolder.mTvName.setText(iStoreHistory.getStoreName() + "/" + iStoreHistory.getPropertyName());
        viewHolder.saveTime.setText(iStoreHistory.getLastSaveTime());
        // Online state is read through isOnLine, so the data in mMap takes precedence over
        // the history entry's own flag.
        if (isOnLine(iStoreHistory)) {
            viewHolder.mTvOnline.setText(R.string.store_detail_online);
            viewHolder.mTvOnline.setTextColor(mContext.getResources().getColor(R.color.textcolorFF860D));
        } else {
            viewHolder.mTvOnline.setText(R.string.store_detail_offline);
            viewHolder.mTvOnline.setTextColor(mContext.getResources().getColor(R.color.textcolorf03a3a));
        }
        // Set on every bind, so a recycled row reports the entry it currently shows.
        viewHolder.mRlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickStoreHistory(iStoreHistory);
                }
            }
        });
        return convertView;
    }

    /**
     * Looks up mMap by the entry's module key. Until the first successful fetch the map is empty,
     * so every row uses its own history flag.
     */
    private boolean isOnLine(IStoreHistory iStoreHistory) {
        IStoreChannel iStoreChannel = null;
        iStoreChannel = mMap.get(iStoreHistory.getModuleKey());
        if (iStoreChannel == null) return iStoreHistory.isOnLine();
        return iStoreChannel.isOnLine();
    }

    @Override
    public void onStoreCameraSuccess(Map<String, IStoreChannel> iStoreChannelList) {
        mMap.clear();
        mMap.putAll(iStoreChannelList);
        notifyDataSetChanged();
    }

    @Override
    public void onStoreCameraFailed(VolleyEntity entity) {
    }

    public interface OnStoreHistoryListener {
        void onClickStoreHistory(IStoreHistory iStoreHistory);
    }

    private class ViewHolder {
        ImageView mIvPic;
        TextView mTvName;
        TextView saveTime;
        RelativeLayout mRlClick;
        TextView mTvOnline;
    }
}
