/*
 * Shows at most mMaxCount channels of one IStoreList2 (4 by default) as RecyclerView items, each
 * with an icon and a name, and passes name taps to an OnItemClickListener. The channel list is
 * read from iStoreList on every count and bind, so changes to it appear after the next notify
 * call. The adapter implements IStoreCameraCallback, but a successful fetch only triggers a
 * redraw: the delivered map is not kept, and online state comes from each channel's own flag.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreList2;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.Map;

public class StoreItemModuleAdapter extends RecyclerView.Adapter implements IStoreCameraCallback<Map<String, IStoreChannel>> {
    private Context mContext;
    /**
     * A reference held as given, so the adapter always reflects that object's current channel
     * list.
     */
    IStoreList2 iStoreList;

    @Override
    public void onStoreCameraSuccess(Map<String, IStoreChannel> storeChannelMap) {
        notifyDataSetChanged();
    }

    @Override
    public void onStoreCameraFailed(VolleyEntity entity) {

    }

    public interface OnItemClickListener {
        void onClickStoreChannel(IStoreChannel iStoreChannel);
    }

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    OnItemClickListener mManagerClickListener;

    public StoreItemModuleAdapter(Context mContext, IStoreList2 list) {
        this.mContext = mContext;
        iStoreList = list;
    }

    /**
     * Caps how many channels are shown, not how many exist. The list itself is never trimmed.
     */
    private int mMaxCount = 4;//最多显示个数

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * Changing the cap redraws at once. For example, with 6 channels a cap of 4 shows 4 items, and
     * a cap of 10 shows all 6.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_tab_store_item_video_store_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Position is always below getItemCount, which is at most the list size, so this index is
        // within the list.
        final IStoreChannel iStoreChannel = iStoreList.getChannelList().get(position);

        viewHolder.tvName.setText(iStoreChannel.getAlias());
        // Fictitious devices get the share icons from their own flag, whatever their type.
        if (iStoreChannel.getFictitiousDevice()) {
            if (iStoreChannel.isOnLine()) {
                viewHolder.ivIcon.setImageResource(R.drawable.home_tab_store_share_s);
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
            } else {
                viewHolder.ivIcon.setImageResource(R.drawable.home_tab_store_share_n);
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
            }
        } else {
            if (isOnLine(iStoreChannel)) {
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
                // Device type must be non-null here. Type "6" gets the phone-camera icons and
                // every other type gets the plain camera icons.
                if (iStoreChannel.getDeviceType().equals("6")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.home_tab_store_camera_phone_s);
                } else {
                    viewHolder.ivIcon.setImageResource(R.drawable.home_tab_store_camera_s);
                }
            } else {
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
                if (iStoreChannel.getDeviceType().equals("6")) {
                    viewHolder.ivIcon.setImageResource(R.drawable.home_tab_store_camera_phone_n);
                } else {
                    viewHolder.ivIcon.setImageResource(R.drawable.home_tab_store_camera_n);
                }
            }
        }
        // Only the name text responds to taps, not the icon. It is set again on every bind, so a
        // recycled holder reports its current channel.
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mManagerClickListener != null) {
                    mManagerClickListener.onClickStoreChannel(iStoreChannel);
                }
            }
        });
    }

    /**
     * Copies the array into a new list in the same order. A null or empty array gives an empty
     * list, never null. The method does not touch any adapter state.
     */
    public ArrayList<String> getPhoneList(String[] ipList) {
        ArrayList<String> result = new ArrayList<>();
        if (ipList == null || ipList.length <= 0)
            return result;
        for (String ip : ipList)
            result.add(ip);
        return result;
    }

    /**
     * Returns the channel's own flag only, unlike the map lookup the other store adapters use.
     */
    private boolean isOnLine(IStoreChannel iStoreChannel) {
        return iStoreChannel.isOnLine();
    }

    @Override
    public int getItemCount() {
        // A null channel list gives 0 items. Otherwise the count is the smaller of the list size
        // and mMaxCount, for example min(2, 4) = 2.
        return iStoreList.getChannelList() == null ? 0 : Math.min(iStoreList.getChannelList().size(), mMaxCount);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mManagerClickListener = listener;
    }

    /**
     * Static, so it keeps no reference to the adapter. Each holder looks up its two views once,
     * when it is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
