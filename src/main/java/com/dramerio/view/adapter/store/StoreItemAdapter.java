/*
 * Plain RecyclerView adapter for the channels of one store. It shows at most mMaxCount channels, 4
 * unless changed, each with a name and an icon. The icon is chosen by getFictitiousDevice, the
 * online state and whether the device type is "6". Tapping a name gathers the store's phone
 * numbers and passes them, with the channel and the store name, to onDeviceVideoClick. setData
 * replaces the bean and its channel list together, setMaxCount changes the limit, and both refresh
 * the whole list.
 */
package com.dramerio.view.adapter.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.store.entity.StoreLayer;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.view.adapter.store.listener.OnStoreVideoItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreItemAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<IStoreChannel> mChannelList;
    private int mMaxCount = 4;
    private OnStoreVideoItemClickListener mItemClickListener;
    private StoreLayer.Data.StoresBean mBean;
    public StoreItemAdapter(Context context, StoreLayer.Data.StoresBean bean, OnStoreVideoItemClickListener listener) {
        mContext = context;
        mItemClickListener = listener;
        // The adapter holds the bean's own channelList reference rather than a copy, so changes to
        // that list appear after the next refresh.
        mChannelList = bean.channelList;
        mBean = bean;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * getItemCount uses the smaller of the channel count and this limit. A limit above the channel
     * count simply shows every channel.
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
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        IStoreChannel iStoreChannel = mChannelList.get(position);
        holder.tvName.setText(iStoreChannel.getAlias());
        // Channels flagged by getFictitiousDevice use the share icons and call isOnLine directly.
        // All other channels go through the isOnLine helper and choose camera icons.
        if (iStoreChannel.getFictitiousDevice()){
            if(iStoreChannel.isOnLine()) {
                holder.ivIcon.setImageResource(R.drawable.home_tab_store_share_s);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));

            }else {
                holder.ivIcon.setImageResource(R.drawable.home_tab_store_share_n);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
            }

        }else
        if (isOnLine(iStoreChannel)){
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
            // equals is called on the returned type, so getDeviceType must not return null for
            // these channels. The value "6" selects the phone-camera icon.
            if (iStoreChannel.getDeviceType().equals("6")){
                holder.ivIcon.setImageResource(R.drawable.home_tab_store_camera_phone_s);
            }else {
                holder.ivIcon.setImageResource(R.drawable.home_tab_store_camera_s);
            }

        }else {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
            // The offline branch uses the same type test as the online one, picking the "_n"
            // drawable variants and the lighter text colour.
            if (iStoreChannel.getDeviceType().equals("6")){
                holder.ivIcon.setImageResource(R.drawable.home_tab_store_camera_phone_n);
            }else {
                holder.ivIcon.setImageResource(R.drawable.home_tab_store_camera_n);
            }
        }
        // The handler captures this position's channel, but it reads mBean only when the click
        // happens. If setData runs between the bind and the click, the phones and name come from
        // the new bean.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null){
                    // Phone order is more_phone entries first, then store_phone, then
                    // shopowner_phone, and the last two are added only when not empty. For
                    // example, more_phone [a, b] with store_phone c gives [a, b, c].
                    ArrayList<String> phoneList = getPhoneList(mBean.more_phone);
                    if (!TextUtils.isEmpty(mBean.store_phone))
                        phoneList.add(mBean.store_phone);
                    if (!TextUtils.isEmpty(mBean.shopowner_phone))
                        phoneList.add(mBean.shopowner_phone);
                    mItemClickListener.onDeviceVideoClick(iStoreChannel, phoneList, mBean.group_name);
                }
            }
        });
    }

    /**
     * Returns a new mutable list on each call, so the click handler can append to it. Null or
     * empty input gives an empty list.
     */
    public ArrayList<String> getPhoneList(String[] more_phone){
        ArrayList<String> phoneList = new ArrayList<>();
        if (more_phone != null && more_phone.length > 0) {
            Collections.addAll(phoneList, more_phone);
        }
        return phoneList;
    }
    private boolean isOnLine(IStoreChannel value) {
        if (value != null && value.isOnLine())
            return true;
        else
            return false;
    }
    @Override
    public int getItemCount() {
        // For example, 6 channels with the default limit show 4, 2 channels show 2, and a null
        // list shows none.
        return mChannelList == null ? 0 : Math.min(mChannelList.size(), mMaxCount);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }


    public void setData(StoreLayer.Data.StoresBean item) {
        mChannelList = item.channelList;
        mBean = item;
        notifyDataSetChanged();
    }

}
