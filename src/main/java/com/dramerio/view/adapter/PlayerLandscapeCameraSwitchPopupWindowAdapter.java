/*
 * Feeds a landscape popup list of store camera channels. Each row shows an online or offline icon
 * and the channel alias, and the row matching the current device and channel is drawn in the
 * highlight color. The constructor and updateAdapter both copy the given channels into the
 * adapter's own list and then ask CStoreManager for the store's cameras. When that request
 * succeeds, the callback writes offline time and online state into the channel objects and
 * refreshes the list. Rows therefore first render with whatever online state the channel objects
 * already carry, and are redrawn once the status arrives.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.library.view.R;
import com.dramerio.model.store.db.bean.IStoreCamera;
import com.dramerio.model.store.http.bean.StoreCameraEntity;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreCameraCallback;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayerLandscapeCameraSwitchPopupWindowAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Icons for the two channel states, loaded once in the constructor and shared by every row.
     */
    private Drawable mDrawableOnline, mDrawableOffLine;
    private int mColorNormal, mColorSelect;

    /**
     * Identify the channel being played; getView highlights the row whose device id and channel id
     * both equal these.
     */
    private String mDeviceAutoId, mDeviceChannel;

    /**
     * The adapter owns this list, but its entries are the caller's objects, so the status update
     * below also changes them for the caller.
     */
    private List<IStoreChannel> mStoreChannelList = new ArrayList<>();

    /**
     * Public flag that turns true after a successful status request; nothing here sets it back to
     * false on later updates.
     */
    public boolean mIsUpdateStatus = false;

    public PlayerLandscapeCameraSwitchPopupWindowAdapter(Context context, String storeId, String deviceAutoId, String deviceChannel, List<IStoreChannel> storeChannelList) {
        this.mContext = context;

        Resources resources = context.getResources();
        mColorNormal = resources.getColor(R.color.white);
        mColorSelect = resources.getColor(R.color.yellowFF860D);

        mDrawableOnline = ContextCompat.getDrawable(mContext, R.drawable.player_v3_camera_online);
        mDrawableOffLine = ContextCompat.getDrawable(mContext, R.drawable.player_v3_camera_offline);

        mDeviceAutoId = deviceAutoId;
        mDeviceChannel = deviceChannel;

        requestStoreChannel(storeId, storeChannelList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list's contents rather than the list reference, then starts the asynchronous
     * status request for storeId.
     */
    private void requestStoreChannel(String storeId, List<IStoreChannel> list) {
        mStoreChannelList.clear();
        mStoreChannelList.addAll(list);
        updateCameraStatus(storeId);
        notifyDataSetChanged();
    }

    private void updateCameraStatus(String storeId) {
        CStoreManager.getInstance().requestStoreCamera(storeId, new IStoreCameraCallback<List<IStoreCamera>>() {
            @Override
            public void onStoreCameraSuccess(List<IStoreCamera> cameraList) {
                for (IStoreChannel channelEntity : mStoreChannelList) {
                    for (IStoreCamera camera : cameraList) {
                        // A channel is matched to a camera by device auto id, then to one of that
                        // camera's channels by channel id. A status of "0" marks the channel
                        // offline and any other value marks it online.
                        if (channelEntity.getDeviceAutoId().equals(camera.getDeviceAutoId())) {
                            channelEntity.setOffLineTime(camera.getOffLineTime());
                            for (StoreCameraEntity.StoreCameraChannel storeCameraChannel : camera.getChannel()) {
                                if (channelEntity.getChannelID().equals(storeCameraChannel.getChannel_id())) {
                                    channelEntity.setOnLine(!storeCameraChannel.getStatus().equals("0"));
                                }
                            }
                        }
                    }
                }
                // Records the successful update for outside readers, then redraws so the icons
                // reflect the new online states.
                mIsUpdateStatus = true;
                notifyDataSetChanged();
            }

            @Override
            public void onStoreCameraFailed(VolleyEntity entity) {

            }

        });
    }

    /**
     * Changes the selection and reloads the channels, which starts a new status request on every
     * call.
     */
    public void updateAdapter(String storeId, String deviceAutoId, String deviceChannel, List<IStoreChannel> list) {
        mDeviceAutoId = deviceAutoId;
        mDeviceChannel = deviceChannel;
        requestStoreChannel(storeId, list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mStoreChannelList == null) ? 0 : mStoreChannelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mStoreChannelList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.player_v3_popup_camera_switch_landscape_adapter, null);
            viewHolder.icon = convertView.findViewById(R.id.player_v3_popup_camera_switch_landscape_adapter_icon);
            viewHolder.name = convertView.findViewById(R.id.player_v3_popup_camera_switch_landscape_adapter_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IStoreChannel channelEntity = mStoreChannelList.get(position);
        viewHolder.icon.setImageDrawable(channelEntity.isOnLine() ? mDrawableOnline : mDrawableOffLine);
        viewHolder.name.setText(channelEntity.getAlias());
        // Both ids must match. TextUtils.equals treats two nulls as equal, so a null selection
        // highlights rows whose ids are also null.
        viewHolder.name.setTextColor(TextUtils.equals(channelEntity.getDeviceAutoId(), mDeviceAutoId) && TextUtils.equals(channelEntity.getChannelID(), mDeviceChannel) ? mColorSelect : mColorNormal);
        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
