/*
 * Shows device channels in a RecyclerView as rows with an icon, an alias and a check mark, and
 * keeps a multi-selection of them. A channel counts as selected when an entry in the selected list
 * has the same device_auto_id, store_id and channel_id. Because of that, the selection survives
 * the data list being replaced with new objects. Tapping a row flips its check mark, adds or
 * removes the channel in the selected list, and passes the new selected count to the listener.
 * updateSelectData seeds the selection, and getSelectList hands back the live selected list.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;

import java.util.ArrayList;
import java.util.List;

public class DeviceConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "DeviceConditionAdapter";
    /**
     * Filled by copying in the constructor and updateAdapter, so the adapter holds its own list,
     * not the caller's.
     */
    private List<DeviceChannelList.DeviceChannelItem> mDatalist = new ArrayList<>();
    /**
     * Selected channels, matched by the three id fields rather than by object identity; the click
     * handler adds a channel at most once.
     */
    private List<DeviceChannelList.DeviceChannelItem> mSelectedList = new ArrayList<>();
    private OnClickItemListener mListener;
    private Context mContext;

    public DeviceConditionAdapter(Context context, List<DeviceChannelList.DeviceChannelItem> datalist) {
        mContext = context;
        if (datalist != null && datalist.size() > 0) {
            mDatalist.addAll(datalist);
        }
    }

    public void updateSelectData(List<DeviceChannelList.DeviceChannelItem> datas) {
        // A null or empty list is ignored, leaving the current selection in place and skipping the
        // refresh, so this method cannot clear the selection.
        if (datas != null && datas.size() > 0) {
            mSelectedList.clear();
            mSelectedList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void updateAdapter(List<DeviceChannelList.DeviceChannelItem> datalist) {
        mDatalist.clear();
        // Unlike updateSelectData, null or empty input here empties the rows and still refreshes.
        if (datalist != null && datalist.size() > 0) {
            mDatalist.addAll(datalist);
        }
        notifyDataSetChanged();
    }

    public interface OnClickItemListener {
        public void onClickItem(int count);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_itemview_device_condition, parent, false);
        return new MyListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindListView((MyListHolder) holder, position);
    }

    private void bindListView(final MyListHolder holder, int position) {
        final DeviceChannelList.DeviceChannelItem iStoreChannel = mDatalist.get(position);
        // Shared devices get their own icon pair, one for online and one for offline. Other
        // devices choose between phone and camera icons. Online rows get 333333 text and offline
        // rows 999999.
        if (iStoreChannel.isSharedevice()) {
            if (iStoreChannel.isOnline()) {
                holder.mIvDeviceIcon.setImageResource(R.drawable.icon_device_gongxiang);
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
            } else {
                holder.mIvDeviceIcon.setImageResource(R.drawable.icon_device_gongxiang_n);
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_999999));
            }
        } else {
            if (isOnLine(iStoreChannel)) {
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
                // A device_type_id of 6 picks the phone icon; any other id picks the camera icon.
                if (Integer.valueOf("6").intValue() == iStoreChannel.device_type_id) {
                    //手机
                    holder.mIvDeviceIcon.setImageResource(R.drawable.icon_device_shouji);
                } else {
                    holder.mIvDeviceIcon.setImageResource(R.drawable.icon_camera_grey);
                }
            } else {
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_999999));
                if (Integer.valueOf("6").intValue() == iStoreChannel.device_type_id) {
                    //手机
                    holder.mIvDeviceIcon.setImageResource(R.drawable.icon_device_shouji_n);
                } else {
                    holder.mIvDeviceIcon.setImageResource(R.drawable.icon_device_shexiangtou_n);
                }
            }

        }
        holder.mTvName.setText(iStoreChannel.alias);
        holder.mSelectIV.setSelected(isSelected(iStoreChannel));
        holder.mRlItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mark is flipped first, and its new state then decides whether the
                // channel is removed or added.
                holder.mSelectIV.setSelected(!holder.mSelectIV.isSelected());
                if (!holder.mSelectIV.isSelected()) {
                    // Removes only the first entry with the same three ids, then stops; unticking
                    // one channel of a device leaves that device's other channels selected.
                    for (int i = 0; i < mSelectedList.size(); i++) {
                        if (mSelectedList.get(i).device_auto_id.equals(iStoreChannel.device_auto_id)
                                && mSelectedList.get(i).store_id.equals(iStoreChannel.store_id)
                                && mSelectedList.get(i).channel_id.equals(iStoreChannel.channel_id)) {
                            mSelectedList.remove(i);
                            break;
                        }
                    }
                } else {
                    // Guards against a second copy when the selection already holds a match.
                    if (!isSelected(iStoreChannel)) {
                        mSelectedList.add(iStoreChannel);
                    }
                }
                if (mListener != null) {
                    // Reports the size after the change; 3 selected before a new tick gives 4.
                    mListener.onClickItem(mSelectedList.size());
                }
            }
        });
    }

    /**
     * Linear scan over the selection comparing the three ids with equals; an empty selection
     * returns false.
     */
    private boolean isSelected(DeviceChannelList.DeviceChannelItem item) {
        boolean isSelected = false;
        for (DeviceChannelList.DeviceChannelItem channelItem : mSelectedList) {
            if (channelItem.device_auto_id.equals(item.device_auto_id) && channelItem.store_id.equals(item.store_id)
                    && channelItem.channel_id.equals(item.channel_id)) {
                isSelected = true;
                return isSelected;
            }
        }
        return isSelected;
    }

    public List<DeviceChannelList.DeviceChannelItem> getSelectList() {
        // Returns the live list, so a caller's changes alter the selection the rows show after the
        // next refresh.
        return mSelectedList;
    }

    private boolean isOnLine(DeviceChannelList.DeviceChannelItem channelItem) {

        return channelItem.isOnline();
    }

    @Override
    public int getItemCount() {
        return mDatalist.size();
    }

    public void setListener(OnClickItemListener listener) {
        mListener = listener;
    }

    class MyListHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlItemParent;
        ImageView mIvDeviceIcon;
        TextView mTvName;
        ImageView mSelectIV;

        public MyListHolder(@NonNull View itemView) {
            super(itemView);
            mRlItemParent = (RelativeLayout) itemView.findViewById(R.id.item_parent_rl);
            mIvDeviceIcon = (ImageView) itemView.findViewById(R.id.item_device_camera);
            mTvName = (TextView) itemView.findViewById(R.id.item_name_tv);
            mSelectIV = (ImageView) itemView.findViewById(R.id.select_iv);
        }
    }
}
