/*
 * Lists a store's devices and channels as rows with a preview image, a type image, online status,
 * a name, and history and settings buttons. Clicks go to an optional OnClickChannelListener.
 * updateAdapter filters entries by the permission flag and rebuilds mMap, a map of field copies
 * keyed by module key. updateDeviceImg later attaches picture URLs by matching device ids. The
 * permission filter runs only inside updateAdapter, so setmHasPermission must come before it for
 * filtering to apply. On its own, setmHasPermission only re-binds rows and changes the settings
 * icon.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.entity.DeviceImgEntity;
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.LurcImageUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.SnapUtils;
import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreDetailNewAdapter extends BaseAdapter {

    /**
     * When false, updateAdapter drops null entries and type "2" entries that have no channel ID.
     * getView also uses it to size and show the settings icon.
     */
    private boolean mHasPermission = false;
    private List<IStoreChannel> mList;
    private Context mContext;
    private OnClickChannelListener mListener;
    private boolean isOnlyRequestDeviceStatus = false;
    /**
     * Holds the copies built by getStoreChannelMap. It is read only by isOnLine.
     */
    private Map<String, IStoreChannel> mMap;

    public interface OnClickChannelListener {
        void onClickChannel(IStoreChannel entity, boolean isLive);

        void onClickSettings(IStoreChannel entity);
    }

    public StoreDetailNewAdapter(Context context, String storeId) {
        mContext = context;
        mList = new ArrayList<>();
        mMap = new HashMap<>();
    }

    public void setRequestDeviceStatus(boolean isOnlyRequestDeviceStatus) {
        this.isOnlyRequestDeviceStatus = isOnlyRequestDeviceStatus;
    }

    /**
     * Returns null for a null or empty list and skips null channels. Each entry is a new
     * IStoreChannel holding only store id, channel id, device auto id and online state, so it
     * shares no object with mList. When module keys repeat, the last entry wins.
     */
    private Map<String, IStoreChannel> getStoreChannelMap(List<IStoreChannel> list) {
        if (list == null || list.size() == 0)
            return null;
        Map<String, IStoreChannel> map = new HashMap<>();
        for (IStoreChannel channel : list) {
            if (channel == null)
                continue;
            IStoreChannel storeChannel = new IStoreChannel();
            storeChannel.setStoreId(channel.getStoreId());
            storeChannel.setChannelID(channel.getChannelID());
            storeChannel.setDeviceAutoId(channel.getDeviceAutoId());
            storeChannel.setOnLine(channel.isOnLine());
            map.put(storeChannel.getModuleKey(), storeChannel);
        }

        return map;
    }

    /**
     * Without permission the list is iterated directly, so a null argument throws
     * NullPointerException. With permission, a null or empty list just leaves the adapter empty.
     */
    public void updateAdapter(List<IStoreChannel> list) {
        mList.clear();
        if (!mHasPermission) {
            for (IStoreChannel eStoreChannelEntity : list) {
                // The empty branch is the skip case: the entry is not added.
                if (eStoreChannelEntity == null || ("2".equals(eStoreChannelEntity.getDeviceType()) && TextUtils.isEmpty(eStoreChannelEntity.getChannelID()))) {
                } else {
                    mList.add(eStoreChannelEntity);
                }
            }
        } else {
            if (list != null && list.size() > 0) {
                mList.addAll(list);
            }

        }
        mMap.clear();
        // Each call to getStoreChannelMap builds a fresh map, so the same map is built up to three
        // times. A null or empty result leaves mMap empty.
        if (getStoreChannelMap(mList) != null && getStoreChannelMap(mList).size() > 0) {
            mMap.putAll(getStoreChannelMap(mList));
        }
        notifyDataSetChanged();
    }

    /**
     * A null list returns without a refresh. For each item, only the first channel whose trimmed
     * device auto id equals the item's trimmed device_id gets the URL. A later item with the same
     * id overwrites it.
     */
    public void updateDeviceImg(List<DeviceImgEntity.Item> list) {
        if (null == list)
            return;

        for (DeviceImgEntity.Item item : list) {
            for (IStoreChannel entity : mList) {
                if (!TextUtils.isEmpty(item.device_id) && !TextUtils.isEmpty(entity.getDeviceAutoId()) && item.device_id.trim().equals(entity.getDeviceAutoId().trim())) {
                    entity.setDevicePicUrl(item.pic_path);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickChannelListener(OnClickChannelListener listener) {
        mListener = listener;
    }

    /**
     * The Boolean is unboxed, so null throws NullPointerException. mList is not re-filtered here.
     */
    public void setmHasPermission(Boolean hasPermission) {
        mHasPermission = hasPermission;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IStoreChannel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_store_detail_new, null);

            holder.mCivPic = (CacheImageView)convertView. findViewById(R.id.civ_itemview_detail_picture);
            holder.mIvPath = convertView.findViewById(R.id.iv_itemview_detail_path);
            holder.mTvOnLine = convertView.findViewById(R.id.tv_itemview_detail_online);
            holder.mTvName = convertView.findViewById(R.id.tv_itemview_detail_name);
            holder.mTvHistory = convertView.findViewById(R.id.tv_itemview_detail_history);

            holder.mIvSettings = convertView.findViewById(R.id.iv_itemview_detail_settings);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners capture it. Listeners are reset on every bind, so a
        // recycled view fires for its current entry.
        final IStoreChannel eStoreChannelEntity = mList.get(position);


        // A type "2" entry with no channel ID gets a fixed image and name instead of a snapshot
        // and alias.
        if ("2".equals(eStoreChannelEntity.getDeviceType()) && TextUtils.isEmpty(eStoreChannelEntity.getChannelID())) {
            holder.mIvPath.setImageResource(R.drawable.bg_device_detail_nvr);
            holder.mTvName.setText(R.string.device_detail_nvr);
            // Device-flag entries hide both buttons. Otherwise history is hidden, and settings is
            // shown when isAnyan holds or sized by permission when it does not.
            if (eStoreChannelEntity.isDeviceFlag()) {
                holder.mTvHistory.setVisibility(View.GONE);
                holder.mIvSettings.setVisibility(View.GONE);
            } else {
                holder.mTvHistory.setVisibility(View.GONE);
                if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                    holder.mIvSettings.setVisibility(View.VISIBLE);
                } else {
                    holder.onMeasureImageViewWidth(mHasPermission);
                }
            }
        } else {
            // The snapshot path from SnapUtils is preferred, falling back to the device picture
            // path when empty.
            String path = SnapUtils.getSnapPicPath(eStoreChannelEntity.getStoreId(), eStoreChannelEntity.getDeviceAutoId(), eStoreChannelEntity.getChannelID());
            if (TextUtils.isEmpty(path)) {
                path = eStoreChannelEntity.getDevicePicPath();
            }
            LurcImageUtils.getInstance().loadImage(holder.mIvPath, path, true);
            // For channel-type entries only channel "1" shows the device picture. Other channels
            // clear the image with null. Non-channel entries always show it.
            if (eStoreChannelEntity.isChannelType()) {
                if ("1".equals(eStoreChannelEntity.getChannelID())) {
                    holder.mCivPic.setImageUrl(eStoreChannelEntity.getDevicePicUrl(), 500, 300);
                } else {
                    holder.mCivPic.setImageUrl(null, 500, 300);
                }
            } else {
                holder.mCivPic.setImageUrl(eStoreChannelEntity.getDevicePicUrl(), 500, 300);
            }
            holder.mTvName.setText(eStoreChannelEntity.getAlias());
            // Device-flag entries hide history, and settings follows isAnyan alone. Non-device
            // entries show history, and settings follows isAnyan or else the permission sizing.
            if (eStoreChannelEntity.isDeviceFlag()) {
                holder.mTvHistory.setVisibility(View.GONE);
                if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                    holder.mIvSettings.setVisibility(View.VISIBLE);
                } else {
                    holder.mIvSettings.setVisibility(View.GONE);
                }
            } else {
                holder.mTvHistory.setVisibility(View.VISIBLE);
                if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                    holder.mIvSettings.setVisibility(View.VISIBLE);
                } else {
                    holder.onMeasureImageViewWidth(mHasPermission);
                }
            }
        }
        // The color and text come from the entity's own isOnLine, not from the isOnLine method
        // below.
        if (eStoreChannelEntity.isOnLine()) {
            holder.mTvOnLine.setTextColor(mContext.getResources().getColor(R.color.textcolorFF860D));
            holder.mTvOnLine.setText(R.string.store_detail_online);
        } else {
            holder.mTvOnLine.setTextColor(mContext.getResources().getColor(R.color.textcolorf03a3a));
            holder.mTvOnLine.setText(R.string.store_detail_offline);
        }
        // The picture reports live = true, and the history button reports live = false.
        holder.mCivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickChannel(eStoreChannelEntity, true);
                }
            }
        });
        holder.mTvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickChannel(eStoreChannelEntity, false);
                }
            }
        });

        holder.mIvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSettings(eStoreChannelEntity);
                }
            }
        });
        return convertView;
    }

    /**
     * Device-flag and type "2" entries use their own state. Others use the copy in mMap under the
     * same module key, falling back to the entity when no copy exists.
     */
    private boolean isOnLine(IStoreChannel entity) {
        if (entity.isDeviceFlag()) {
            return entity.isOnLine();
        }
        if ("2".equals(entity.getDeviceType())) {
            return entity.isOnLine();
        }
        IStoreChannel ent = mMap.get(entity.getModuleKey());
        if (ent == null) {
            return entity.isOnLine();
        }
        return ent.isOnLine();
    }

    private class ViewHolder {
        CacheImageView mCivPic;
        ImageView mIvPath;
        TextView mTvOnLine;
        TextView mTvName;
        ImageView mTvHistory;
        ImageView mIvSettings;

        /**
         * With permission the icon is visible and as wide as titlebar_height. Without it the icon
         * takes the narrower textsize_dp_15 width and is INVISIBLE, so it still holds space,
         * unlike GONE. The cast requires the icon's parent to be a RelativeLayout.
         */
        public void onMeasureImageViewWidth(boolean hasPermission) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvSettings
                    .getLayoutParams();
            int w = mContext.getResources().getDimensionPixelSize(
                    hasPermission ? R.dimen.titlebar_height
                            : R.dimen.textsize_dp_15);
            params.width = w;
            mIvSettings.setLayoutParams(params);
            mIvSettings.setVisibility(hasPermission ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
