/*
 * Feeds a camera-switch popup list with store camera channels, drawing each row with the channel
 * alias, an online/offline icon in ALL mode, and a highlight for the selected device and channel.
 * Both constructors and updateAdapter remove duplicate device/channel binding pairs and then call
 * requestStoreChannelNew. That method either keeps every channel and starts an asynchronous
 * online-status request, or keeps only the channels that match a binding. updateSelect chooses
 * which row is highlighted and redraws the list.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosOverlayBindEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayerCameraSwitchPopupWindowAdapter extends BaseAdapter {

    /**
     * Used for drawable and colour lookups and for inflating rows.
     */
    private Context mContext;
    /**
     * Backing list for every row; it is cleared and refilled on each reload, but holds the same
     * IStoreChannel objects the caller passed in.
     */
    private List<IStoreChannel> mStoreChannelList = new ArrayList<>();
    private static final int ALL = 1;
    private static final int BINDING = 2;
    /**
     * Starts as BINDING; only the store-only constructor switches to ALL, which is the only mode
     * that shows the online icon.
     */
    private int mSwitchType = BINDING;
    /**
     * False after each reload and true once a status response has been applied, so callers can
     * tell whether online flags are fresh.
     */
    public boolean mIsUpdateStatus = false;
    private String mSelectDeviceId;
    private String mSelectDeviceChannel;

    private Drawable mDrawableOnline;
    private Drawable mDrawableOffLine;

    /**
     * Shows every channel of the store and fetches their online state.
     */
    public PlayerCameraSwitchPopupWindowAdapter(Context context, String store_id, List<IStoreChannel> storeChannelList) {
        mSwitchType = ALL;
        mContext = context;
        requestStoreChannelNew(store_id, null, storeChannelList);
    }

    public PlayerCameraSwitchPopupWindowAdapter(Context context, String store_id, List<PosOverlayBindEntity.Bindings> bindings, List<IStoreChannel> storeChannelList) {
        mContext = context;
        // With no bindings this behaves like the ALL constructor's loading path but keeps BINDING
        // mode, so the online icon stays hidden.
        if (bindings == null || bindings.size() == 0) {
            requestStoreChannelNew(store_id, null, storeChannelList);
        } else {
            // Keeps the first binding of each device/channel pair in its original order, e.g.
            // [(A,1),(A,1),(B,2)] becomes [(A,1),(B,2)].
            List<PosOverlayBindEntity.Bindings> tmpList = new ArrayList<>();
            boolean isContains = false;
            for (PosOverlayBindEntity.Bindings bi : bindings) {
                isContains = false;
                for (PosOverlayBindEntity.Bindings b : tmpList) {
                    if ((bi.camera_device_id.equals(b.camera_device_id)) && (bi.channel_id.equals(b.channel_id))) {
                        isContains = true;
                    }
                }
                if (!isContains) {
                    tmpList.add(bi);
                }
            }
            requestStoreChannelNew(store_id, tmpList, storeChannelList);
        }

    }

    private void initData() {
        mIsUpdateStatus = false;
        // Drawables are reloaded on each refresh because the Context is the only source for them.
        mDrawableOnline = ContextCompat.getDrawable(mContext, R.drawable.player_v3_camera_online_v2);
        mDrawableOffLine = ContextCompat.getDrawable(mContext, R.drawable.player_v3_camera_offline_v2);
    }

    private void requestStoreChannelNew(String store_id, List<PosOverlayBindEntity.Bindings> bindings, List<IStoreChannel> storeChannelList) {
        initData();
        mStoreChannelList.clear();
        // Empty or null bindings mean every channel is shown; only this path asks the server for
        // online status.
        if (bindings == null || bindings.size() == 0) {
            mStoreChannelList.addAll(storeChannelList);
            updateCameraStatus(store_id);
        } else {
            // Rows follow the order of the bindings, not of storeChannelList, and bindings with no
            // matching channel add nothing.
            for (PosOverlayBindEntity.Bindings b : bindings) {
                for (IStoreChannel s : storeChannelList) {
                    if (b.camera_device_id.equals(s.getDeviceAutoId()) && b.channel_id.equals(s.getChannelID())) {
                        mStoreChannelList.add(s);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reloads the rows with the same duplicate removal as the bindings constructor, without
     * changing mSwitchType.
     */
    public void updateAdapter(String store_id, List<PosOverlayBindEntity.Bindings> list, List<IStoreChannel> storeChannelList) {
        if (list == null || list.size() == 0) {
            requestStoreChannelNew(store_id, null, storeChannelList);
        } else {
            List<PosOverlayBindEntity.Bindings> tmplist = new ArrayList<>();
            boolean isContains = false;
            for (PosOverlayBindEntity.Bindings b : list) {
                isContains = false;
                for (PosOverlayBindEntity.Bindings tb : tmplist) {
                    if ((b.camera_device_id.equals(tb.camera_device_id)) && (b.channel_id.equals(tb.channel_id))) {
                        isContains = true;
                    }
                }
                if (!isContains) {
                    tmplist.add(b);
                }
            }
            requestStoreChannelNew(store_id, tmplist, storeChannelList);
        }
    }

    private void updateCameraStatus(String store_id) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_id", store_id);
        // Asks the server to include the offline time along with online state.
        nameValueUtils.put("with_offline_time", 1);
        HomePageManager.getInstance().requestFastDeviceChannelList(nameValueUtils, new BaseIF<DeviceChannelList>() {
            @Override
            public void onSuccess(DeviceChannelList deviceChannelList) {
                // A channel is updated only when both its device auto id and channel id match a
                // returned item, and these setters change the caller's channel objects in place.
                if (deviceChannelList.data != null && deviceChannelList.data.size() > 0) {
                    for (IStoreChannel sc : mStoreChannelList) {
                        for (DeviceChannelList.DeviceChannelItem item : deviceChannelList.data) {
                            if (sc.getDeviceAutoId().equals(item.device_auto_id) && sc.getChannelID().equals(item.channel_id)) {
                                sc.setOffLineTime(item.offline_time);
                                sc.setOnLine(item.isOnline());
                            }
                        }
                    }
                }
                // Set even when the response had no items, so it marks that a response arrived
                // rather than that any channel was updated.
                mIsUpdateStatus = true;
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity testEntity) {

            }
        });
    }

    /**
     * Callers pass the ids of the channel currently playing; rows compare against these on the
     * next draw.
     */
    public void updateSelect(String device_id, String channel_id) {
        mSelectDeviceId = device_id;
        mSelectDeviceChannel = channel_id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mStoreChannelList.size();
    }

    @Override
    public Object getItem(int i) {
        return mStoreChannelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across reloads.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PlayerCameraSwitchPopupWindowAdapter.ViewHolder holder = null;
        // Inflates and caches child views only for a new row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new PlayerCameraSwitchPopupWindowAdapter.ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_popup_view_player_camera_switch, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_popup_view_player_camera_switch_name_online_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_popup_view_player_camera_switch_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
            convertView.setTag(holder);
        } else {
            holder = (PlayerCameraSwitchPopupWindowAdapter.ViewHolder) convertView.getTag();
        }

        IStoreChannel storeChannel = mStoreChannelList.get(i);
        // Because recycled rows keep their old visibility, both branches must set it explicitly.
        if (mSwitchType != ALL) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(storeChannel.isOnLine() ? mDrawableOnline : (mDrawableOffLine));
        }
        holder.name.setText(storeChannel.getAlias());

        // Until updateSelect is called both selected ids are null, so equals returns false and no
        // row is highlighted.
        if (storeChannel.getDeviceAutoId().equals(mSelectDeviceId)
                && storeChannel.getChannelID().equals(mSelectDeviceChannel)) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.yellowFF860D));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.lay_item.setSelected(true);
        } else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.textcolor_ff272d36));
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.lay_item.setSelected(false);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView icon;
        TextView name;
        ImageView imageView;
        LinearLayout lay_item;
    }
}
