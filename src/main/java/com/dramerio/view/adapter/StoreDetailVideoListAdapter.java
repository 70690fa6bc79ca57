/*
 * Shows a store's channels as list rows, each with an icon, a name and a settings button, and
 * passes row taps and settings taps to an OnClickChannelListener. updateAdapter fills mList, and
 * when mHasPermission is false it leaves out entries of device type "2" that have no channel ID.
 * It then rebuilds mMap, keyed by module key, from copies of the kept channels. getView gets each
 * row's online state through isOnLine, which may read mMap, and picks the icon, text colour and
 * settings-button state from device type, device flag, the isAnyan config check and
 * mHasPermission. setmHasPermission only redraws, so the permission filter changes which rows
 * exist only at the next updateAdapter call.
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
import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreDetailVideoListAdapter extends BaseAdapter {
    private Context mContext;
    private List<IStoreChannel> mList;
    private OnClickChannelListener mListener;
    private Map<String,IStoreChannel> mMap;
    private boolean mHasPermission = false;
    private boolean isOnlyRequestDeviceStatus = false;
    /**
     * Starts with an empty list and an empty map, so getCount returns 0 until updateAdapter is
     * called.
     */
    public StoreDetailVideoListAdapter(Context mContext,String clickType){
        this.mContext = mContext;
        mList = new ArrayList<>();
        mMap = new HashMap<>();
    }

    public void setRequestDeviceStatus(boolean isOnlyRequestDeviceStatus){
        this.isOnlyRequestDeviceStatus = isOnlyRequestDeviceStatus;
    }
    /**
     * Returns null for a null or empty list and skips null entries. Each kept channel is stored as
     * a new IStoreChannel carrying only store ID, channel ID, device auto ID and online flag,
     * under that copy's module key. If two channels give the same key, the later one replaces the
     * earlier.
     */
    private Map<String,IStoreChannel> getStoreChannelMap(List<IStoreChannel> list){
        if(list == null || list.size() == 0){
            return null;
        }
        Map<String,IStoreChannel> map = new HashMap<>();
        for(IStoreChannel channel : list){
            if(channel == null){
                continue;
            }
            IStoreChannel ch = new IStoreChannel();
            ch.setStoreId(channel.getStoreId());
            ch.setChannelID(channel.getChannelID());
            ch.setDeviceAutoId(channel.getDeviceAutoId());
            ch.setOnLine(channel.isOnLine());
            map.put(ch.getModuleKey(),ch);
        }
        return map;
    }
    /**
     * Replaces the whole contents, and a null or empty list leaves the adapter empty. Set the
     * permission before calling this, because the filter depends on mHasPermission.
     */
    public void updateAdapter(List<IStoreChannel> list){
        mList.clear();
        if(mHasPermission){//有编辑权限显示出所有列表
            if(list != null && list.size() > 0){
                mList.addAll(list);
            }
        }else{//没有编辑权限进行过滤只显示IPC,nvr列表进行内部列表过滤
            if(list != null && list.size() > 0){
                for(IStoreChannel channel : list){
                    if(channel == null){
                        continue;
                    }
                    // For example, a channel of type "2" with channel ID "" is dropped, while a
                    // type "2" channel whose channel ID is "3" is kept.
                    if("2".equals(channel.getDeviceType()) && TextUtils.isEmpty(channel.getChannelID())){
                        continue;
                    }
                    mList.add(channel);
                }
            }
        }
        // The map is cleared first so that keys from the previous list do not outlive it. Each
        // getStoreChannelMap call below builds a new map, and only the last one is copied in.
        mMap.clear();
        if(getStoreChannelMap(mList) != null && getStoreChannelMap(mList).size() > 0){
            mMap.putAll(getStoreChannelMap(mList));
        }
        notifyDataSetChanged();
    }

    public void setOnClickChannelListener(OnClickChannelListener listener){
        this.mListener = listener;
    }
    /**
     * This only triggers a redraw, so rows are not refiltered. The settings-button width and
     * visibility change at once, through onMeasureImageViewWidth. Passing null throws
     * NullPointerException when the Boolean is unboxed.
     */
    public void setmHasPermission(Boolean hasPermission){
        this.mHasPermission = hasPermission;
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
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_store_detail_video_list,null);
            viewHolder.mRlItemParent = (RelativeLayout) convertView.findViewById(R.id.item_parent_rl);
            viewHolder.mIvDeviceIcon = (ImageView) convertView.findViewById(R.id.item_device_camera);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.item_name_tv);
            viewHolder.mIvSetting = (ImageView) convertView.findViewById(R.id.item_setting);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final IStoreChannel iStoreChannel = mList.get(position);
        // Type "2" rows with no channel ID show the fixed device_detail_nvr label instead of an
        // alias. They only reach here when permission let them through updateAdapter.
        if ("2".equals(iStoreChannel.getDeviceType()) && TextUtils.isEmpty(iStoreChannel.getChannelID())){
            viewHolder.mTvName.setText(R.string.device_detail_nvr);
            // Type "2" makes isOnLine return the channel's own flag, so mMap is not used for this
            // row.
            if(isOnLine(iStoreChannel)){
                viewHolder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_share_s);
                viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
            }else{
                viewHolder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_share_n);
                viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
            }
            // Device-flagged rows hide settings. The others show it under the isAnyan config, and
            // otherwise get their width and visibility from the permission.
            if (iStoreChannel.isDeviceFlag()) {
                viewHolder.mIvSetting.setVisibility(View.GONE);
            } else {
                if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                    viewHolder.mIvSetting.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.onMeasureImageViewWidth(mHasPermission);
                }
            }
        } else {

            // Fictitious devices use their own online flag directly and always get the share
            // icons, whatever their type.
            if (iStoreChannel.getFictitiousDevice()) {
                if (iStoreChannel.isOnLine()) {
                    viewHolder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_share_s);
                    viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
                } else {
                    viewHolder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_share_n);
                    viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
                }
            } else {
                if (isOnLine(iStoreChannel)) {
                    viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
                    // Device type must be non-null here. Type "6" gets the phone-camera icons and
                    // every other type gets the plain camera icons.
                    if (iStoreChannel.getDeviceType().equals("6")) {
                        viewHolder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_camera_phone_s);
                    } else {
                        viewHolder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_camera_s);
                    }
                } else {
                    viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
                    if (iStoreChannel.getDeviceType().equals("6")) {
                        viewHolder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_camera_phone_n);
                    } else {
                        viewHolder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_camera_n);
                    }
                }
            }
            viewHolder.mTvName.setText(iStoreChannel.getAlias());
            // Unlike type "2" rows, device-flagged rows here still show settings under the isAnyan
            // config.
            if (iStoreChannel.isDeviceFlag()) {
                if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                    viewHolder.mIvSetting.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mIvSetting.setVisibility(View.GONE);
                }
            } else {
                if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                    viewHolder.mIvSetting.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.onMeasureImageViewWidth(mHasPermission);
                }
            }
        }
        // Listeners are set again on every bind, so a recycled row always reports the channel it
        // currently shows. Row taps always pass true as isOnlySwitch.
        viewHolder.mRlItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickChannel(iStoreChannel, true);
                }
            }
        });
        viewHolder.mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSettings(iStoreChannel);
                }
            }
        });
        return convertView;
    }

    /**
     * Device-flagged channels and type "2" channels answer with their own flag. Any other channel
     * takes the flag of the mMap copy with the same module key, and falls back to its own flag
     * when no copy exists. For example, if two listed channels share a key and the later one is
     * offline, both rows show as offline.
     */
    private boolean isOnLine(IStoreChannel iStoreChannel) {
        if (iStoreChannel.isDeviceFlag()){
            return iStoreChannel.isOnLine();
        }

        if ("2".equals(iStoreChannel.getDeviceType())){
            return iStoreChannel.isOnLine();
        }

        IStoreChannel storeChannel = mMap.get(iStoreChannel.getModuleKey());
        if (storeChannel == null) return iStoreChannel.isOnLine();
        return storeChannel.isOnLine();
    }

    public interface OnClickChannelListener{
        void onClickChannel(IStoreChannel storeChannel, boolean isOnlySwitch);
        void onClickSettings(IStoreChannel storeChannel);
    }
    private class ViewHolder{
        RelativeLayout mRlItemParent;
        ImageView mIvDeviceIcon;
        TextView mTvName;
        ImageView mIvSetting;
        /**
         * With permission the button is VISIBLE and titlebar_height wide. Without it the button is
         * INVISIBLE and textsize_dp_15 wide, so it still takes up that space in the row. The cast
         * requires mIvSetting's layout params to be RelativeLayout.LayoutParams.
         */
        public void onMeasureImageViewWidth(boolean hasPermission){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvSetting.getLayoutParams();
            params.width = mContext.getResources().getDimensionPixelSize(hasPermission?R.dimen.titlebar_height:R.dimen.textsize_dp_15);
            mIvSetting.setLayoutParams(params);
            mIvSetting.setVisibility(hasPermission?View.VISIBLE:View.INVISIBLE);
        }
    }
}
