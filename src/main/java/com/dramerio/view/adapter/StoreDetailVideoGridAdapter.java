/*
 * Adapter that shows a store's device channels either as list rows or as grid tiles with a live
 * PlayView, forwarding taps to an OnClickChannelListener. In grid mode, each online tile whose
 * position falls in the play window and has a seek entry queues a play request; other tiles queue
 * stop requests for whatever their recycled holder was playing. A worker thread started in the
 * constructor drains that queue while holding a shared lock, calling play or stop and recording
 * which holder plays which position in mShowItems. UpdateAdapter stops all tracked players,
 * filters the new list by permission and status, and re-keys seek entries to the new positions.
 * The worker keeps waiting until stopRunningStatus is called.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.entity.PlayerSeekEntity;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.uikit.PlayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class StoreDetailVideoGridAdapter extends BaseAdapter {

    private static final String TAG = "StoreDetailVideoGrid";
    private Context mContext;
    private List<DeviceChannelList.DeviceChannelItem> mList;
    private OnClickChannelListener mListener;
    private boolean mHasPermission = false;
    private boolean isGridShow = false;
    /**
     * Keyed by position in mList, not by index in the list passed to UpdateAdapter; a missing or
     * null entry means that tile never plays.
     */
    private HashMap<Integer, PlayerSeekEntity> mSeekMap = new HashMap<>();   //设备直播开始时间
    /**
     * Positions whose play request the worker has already run, mapped to the holder showing them;
     * only touched while holding lock, since doAction runs inside the worker's synchronized block.
     */
    private HashMap<Integer, GridViewHolder> mShowItems = new HashMap<>();   //显示item
    private boolean mPlayVideo;
    /**
     * Together with mPlayMaxCount this makes a window of positions that auto-play; with start 0
     * and count 2 only positions 0 and 1 play.
     */
    private int mStartPlayIndex = 0;
    private int mPlayMaxCount = 2;
    //模拟主动顺序播放
    private Thread mThread;
    /**
     * Volatile so the value cleared by stopRunningStatus is visible to the worker; it is also
     * written under lock.
     */
    private transient volatile boolean isRunning = true;
    /**
     * FIFO of play and stop requests; producers append with offer under lock, and doAction pops
     * from the head, so requests run in the order they were queued.
     */
    private volatile LinkedList<PlayerNodeEntity> mQueue = new LinkedList<PlayerNodeEntity>();
    /**
     * Guards mQueue and mShowItems and is the monitor the worker waits on for new requests.
     */
    private Object lock = new Object();

    /**
     * The worker thread starts here, so it runs from construction until stopRunningStatus is
     * called.
     */
    public StoreDetailVideoGridAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        isGridShow = true;
        isRunning = true;
        startThread();
    }

    //{ 实现立即顺序播放
    private void doAction() {
        // Runs on the worker thread while it holds lock, so producers block until the whole queue
        // is drained; a play request also records its holder under its position so it can be
        // stopped later.
        if (mQueue.size() > 0) {
            while (mQueue.size() > 0) {
                PlayerNodeEntity node = mQueue.pop();
                if (!node.close) {
                    node.holder.play_view.play(node.entity);
                    mShowItems.put(node.position, node.holder);
                } else {
                    node.holder.play_view.stop(node.entity);
                }
            }
        }
    }

    /**
     * Only the constructor calls this; the thread is created once and started right away.
     */
    private void startThread() {
        if (mThread == null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The first pass finds an empty queue and does nothing; wait then releases the
                    // lock until a producer's notify, after which the loop drains again and
                    // rechecks isRunning.
                    synchronized (lock) {
                        while (isRunning) {
                            doAction();
                            try {
                                lock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
        mThread.start();
    }

    /**
     * Queues one request and wakes the worker, which runs it once it regains the lock.
     */
    private void addPlayNode(PlayerNodeEntity node) {
        synchronized (lock) {
            mQueue.offer(node);
            lock.notify();
        }
    }

    /**
     * Clears the flag and wakes the worker, so it leaves its loop after its current drain.
     */
    public void stopRunningStatus() {
        // Because the worker checks isRunning while holding lock before each wait, setting it
        // under the same lock means the notify cannot be missed: the worker is either waiting and
        // woken, or sees false before waiting again.
        synchronized (lock) {
            isRunning = false;
            lock.notify();
        }
    }

    /**
     * Used when a recycled grid holder is bound to a position that must not play. Pending play
     * requests for this holder are dropped first so a stale play cannot start afterwards; then
     * every position tracked under this holder gets a stop request with that position's seek
     * entry. Example: a holder playing position 0 reused for position 5 outside the window gets a
     * stop node for position 0.
     */
    private void stopTrackedPlayer(GridViewHolder holder) {
        synchronized (lock) {
            Iterator<PlayerNodeEntity> pending = mQueue.iterator();
            while (pending.hasNext()) {
                PlayerNodeEntity node = pending.next();
                if (!node.close && node.holder == holder) {
                    // Removal goes through the iterator so the LinkedList can be changed while it
                    // is walked.
                    pending.remove();
                }
            }
            Iterator<Integer> iterator = mShowItems.keySet().iterator();
            while (iterator.hasNext()) {
                int key = iterator.next();
                if (mShowItems.get(key) == holder) {
                    mQueue.offer(new PlayerNodeEntity(mSeekMap.get(key), holder, key, true));
                    // Removing through the key-set iterator also drops the entry from mShowItems
                    // without disturbing the walk.
                    iterator.remove();
                }
            }
            lock.notify();
        }
    }
    //}

    public void UpdateAdapter(List<DeviceChannelList.DeviceChannelItem> list, HashMap<Integer, PlayerSeekEntity> seekMap, int status) {
        // Streams are stopped before positions change meaning, since mShowItems and mSeekMap keys
        // refer to the old list; the play window also resets to start at 0.
        stopPlayView();
        mStartPlayIndex = 0;
        mList.clear();
        mSeekMap.clear();
        int index = 0;
        // Without permission, AP entries are always dropped; status 1 keeps online items, 2 keeps
        // offline items, any other value keeps all. Example: input [AP, camA offline, camB online]
        // with status 1 gives mList [camB] and mSeekMap {0: seekMap.get(2)}.
        if ( !mHasPermission ) {
            if (list != null && list.size() > 0) {
                // Only set when the new list is non-empty; an empty or null list leaves the
                // previous play flag as it was.
                mPlayVideo = true;
                for (int i = 0; i < list.size(); i++) {
                    DeviceChannelList.DeviceChannelItem item = list.get(i);
                    if (!(Integer.valueOf("2") == item.device_type_id && TextUtils.isEmpty(item.channel_id))) { // 过滤掉门店AP
                        if (1 == status) {
                            if (item.isOnline()) {
                                mList.add(item);
                                index = mList.size() - 1;
                                if (seekMap != null && seekMap.size() > 0) {
                                    // Seek entries are read by input index i and stored under the
                                    // item's new position, so the grid finds them by adapter
                                    // position.
                                    this.mSeekMap.put(index, seekMap.get(i));
                                }
                            }
                        } else if (2 == status) {
                            if (!item.isOnline()) {
                                mList.add(item);
                                index = mList.size() - 1;
                                if (seekMap != null && seekMap.size() > 0) {
                                    this.mSeekMap.put(index, seekMap.get(i));
                                }
                            }
                        } else {
                            //ALL
                            mList.add(item);
                            index = mList.size() - 1;
                            if (seekMap != null && seekMap.size() > 0) {
                                this.mSeekMap.put(index, seekMap.get(i));
                            }
                        }
                    }
                }
            }
        }else {
            if (list != null && list.size() > 0) {
                mPlayVideo = true;
                for (int i = 0; i < list.size(); i++) {
                    DeviceChannelList.DeviceChannelItem item = list.get(i);
                    if (1 == status) {
                        if (item.isOnline() || (Integer.valueOf("2") == item.device_type_id
                                && TextUtils.isEmpty(item.channel_id))) {
                            //在线的，或者是ap，都显示
                            mList.add(item);
                            index = mList.size() - 1;
                            if (seekMap != null && seekMap.size() > 0) {
                                this.mSeekMap.put(index, seekMap.get(i));
                            }
                        }
                    } else if (2 == status) {
                        if (!item.isOnline() || (Integer.valueOf("2") == item.device_type_id
                                && TextUtils.isEmpty(item.channel_id))) {
                            //不在线的，或者是ap，都显示
                            mList.add(item);
                            index = mList.size() - 1;
                            if (seekMap != null && seekMap.size() > 0) {
                                this.mSeekMap.put(index, seekMap.get(i));
                            }
                        }
                    } else {
                        //ALL
                        mList.addAll(list);
                        if (seekMap != null && seekMap.size() > 0) {
                            this.mSeekMap.putAll(seekMap);
                        }
                        break;
                    }
                }
            }
        }
        // Rebinding the visible tiles here is what queues plays for the new window.
        notifyDataSetChanged();
    }


    /**
     * Only affects later binds; players already running are not stopped here.
     */
    public void setPlayVideo(boolean isVisible) {
        mPlayVideo = isVisible;
    }

    /**
     * Shifts the play window; it takes effect when views are next bound, as no refresh is
     * triggered here.
     */
    public void setStartPlayIndex(int value) {
        this.mStartPlayIndex = value;
    }

    /**
     * Queues a stop for every tracked position and clears the tracking; in list mode it returns at
     * once.
     */
    public void stopPlayView() {
        //当前是列表模式
        if(!isGridShow) {
            return;
        }
        synchronized (lock) {
            // Keys are copied first because entries are removed from mShowItems inside the loop.
            Set<Integer> set = new HashSet<>(mShowItems.keySet());
            Iterator<Integer> iterator = set.iterator();
            while (iterator.hasNext()) {
                int key = iterator.next();
                GridViewHolder holder = mShowItems.get(key);
                if (holder != null) {
                    mQueue.offer(new PlayerNodeEntity(mSeekMap.get(key), mShowItems.get(key), key, true));
                    mShowItems.remove(key);
                }
            }
            lock.notify();
        }
    }

    public void setGridShow(boolean isGrid) {
        if (!isGrid) {
            // Called before isGridShow flips, so when leaving grid mode the players are still
            // stopped rather than skipped by the list-mode early return.
            stopPlayView();
        }
        isGridShow = isGrid;
        notifyDataSetChanged();
    }

    public void setOnClickChannelListener(OnClickChannelListener listener) {
        mListener = listener;
    }

    /**
     * Refreshes settings-icon visibility only; which items are listed is decided by this flag only
     * inside UpdateAdapter.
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
    public DeviceChannelList.DeviceChannelItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever UpdateAdapter re-filters the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both modes share one adapter, so a recycled view may come from the other mode; each
        // builder checks the tag's holder type.
        if (isGridShow) {
            return getGridView(position, convertView, parent);
        } else {
            return getListView(position, convertView, parent);
        }
    }


    /**
     * A convertView is reused only when its tag is a ListViewHolder; a grid tile left over from a
     * mode switch is replaced by a freshly inflated row.
     */
    private View getListView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        final View itemView;
        if (null == convertView) {
            holder = new ListViewHolder();
            itemView = View.inflate(mContext, R.layout.layout_itemview_store_detail_video_list, null);
            holder.mRlItemParent = (RelativeLayout) itemView.findViewById(R.id.item_parent_rl);
            holder.mIvDeviceIcon = (ImageView) itemView.findViewById(R.id.item_device_camera);
            holder.mTvName = (TextView) itemView.findViewById(R.id.item_name_tv);
            holder.mIvSetting = (ImageView) itemView.findViewById(R.id.item_setting);
            itemView.setTag(holder);
        } else {
            if (convertView.getTag() instanceof ListViewHolder) {
                holder = (ListViewHolder) convertView.getTag();
                itemView = convertView;
            } else {
                holder = new ListViewHolder();
                itemView = View.inflate(mContext, R.layout.layout_itemview_store_detail_video_list, null);
                holder.mRlItemParent = (RelativeLayout) itemView.findViewById(R.id.item_parent_rl);
                holder.mIvDeviceIcon = (ImageView) itemView.findViewById(R.id.item_device_camera);
                holder.mTvName = (TextView) itemView.findViewById(R.id.item_name_tv);
                holder.mIvSetting = (ImageView) itemView.findViewById(R.id.item_setting);
                itemView.setTag(holder);
            }
        }
        final DeviceChannelList.DeviceChannelItem iStoreChannel = mList.get(position);
        // AP row: the name is a fixed string, icon and color follow online state, and the settings
        // icon is hidden for shared devices.
        if (Integer.valueOf("2") == iStoreChannel.device_type_id
                && TextUtils.isEmpty(iStoreChannel.channel_id)) {
            holder.mTvName.setText(R.string.device_detail_nvr);
            if (isOnLine(iStoreChannel)) {
                holder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_share_s);
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
            } else {
                holder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_share_n);
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
            }
            if ( 1 == iStoreChannel.sharedevice_flag) {
                holder.mIvSetting.setVisibility(View.GONE);
            } else {
                if(OtherConfigUtils.getInstance().isAnyan(mContext)){
                    holder.mIvSetting.setVisibility(View.VISIBLE);
                }else{
                    holder.onMeasureImageViewWidth(mHasPermission);
                }
            }
        } else {
            // Shared cameras use the share icons; own cameras of type 6 use the phone-camera
            // icons, others the plain camera icons.
            if ( iStoreChannel.isSharedevice() ) {
                if (iStoreChannel.isOnline()) {
                    holder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_share_s);
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
                } else {
                    holder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_share_n);
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
                }
            }else {
                if (isOnLine(iStoreChannel)) {
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
                    if(Integer.valueOf("6") == iStoreChannel.device_type_id ){
                        holder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_camera_phone_s);
                    }else{
                        holder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_camera_s);
                    }
                } else {
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_cccccc));
                    if(Integer.valueOf("6") == iStoreChannel.device_type_id ){
                        holder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_camera_phone_n);
                    }else{
                        holder.mIvDeviceIcon.setImageResource(R.drawable.home_tab_store_camera_n);
                    }
                }
            }
            holder.mTvName.setText(iStoreChannel.alias);
            if ( iStoreChannel.isSharedevice() ) {
                // 共享门店摄像机
                if(OtherConfigUtils.getInstance().isAnyan(mContext)){
                    holder.mIvSetting.setVisibility(View.VISIBLE);
                }else{
                    holder.mIvSetting.setVisibility(View.GONE);
                }
            } else {
                // 非共享门店摄像机，需要获取权限
                if(OtherConfigUtils.getInstance().isAnyan(mContext)){
                    holder.mIvSetting.setVisibility(View.VISIBLE);
                }else{
                    holder.onMeasureImageViewWidth(mHasPermission);
                }
            }
        }

        // Listeners are set on every bind so they capture this position's item rather than the one
        // a recycled view last showed.
        holder.mRlItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClickChannel(iStoreChannel, true);
                }
            }
        });
        holder.mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClickSettings(iStoreChannel);
                }
            }
        });
        return itemView;
    }

    /**
     * Also drives playback: binding decides whether this tile's holder plays, or has any stream it
     * was showing stopped.
     */
    private View getGridView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        final View itemView;
        if (null == convertView) {
            holder = new GridViewHolder();
            itemView = View.inflate(mContext, R.layout.item_store_video_grid, null);
            holder.online_status = (ImageView) itemView.findViewById(R.id.online_status);
            holder.offline_ly = (LinearLayout) itemView.findViewById(R.id.offline_ly);
            holder.offline_date = (TextView) itemView.findViewById(R.id.offline_date);
            holder.offline_duration = (TextView) itemView.findViewById(R.id.offline_duration);
            holder.baoxiu_tv = (TextView) itemView.findViewById(R.id.baoxiu_tv);
            holder.item_name_tv = (TextView) itemView.findViewById(R.id.item_name_tv);
            holder.item_setting = (ImageView) itemView.findViewById(R.id.item_setting);
            holder.play_view = (PlayView) itemView.findViewById(R.id.play_view);
            holder.top_view_rl = (RelativeLayout) itemView.findViewById(R.id.top_view_rl);
            holder.item_device_camera = (ImageView) itemView.findViewById(R.id.item_device_camera);
            itemView.setTag(holder);
        } else {
            if (convertView.getTag() instanceof GridViewHolder) {
                holder = (GridViewHolder) convertView.getTag();
                itemView = convertView;
            } else {
                holder = new GridViewHolder();
                itemView = View.inflate(mContext, R.layout.item_store_video_grid, null);
                holder.online_status = (ImageView) itemView.findViewById(R.id.online_status);
                holder.offline_ly = (LinearLayout) itemView.findViewById(R.id.offline_ly);
                holder.offline_date = (TextView) itemView.findViewById(R.id.offline_date);
                holder.offline_duration = (TextView) itemView.findViewById(R.id.offline_duration);
                holder.baoxiu_tv = (TextView) itemView.findViewById(R.id.baoxiu_tv);
                holder.item_name_tv = (TextView) itemView.findViewById(R.id.item_name_tv);
                holder.item_setting = (ImageView) itemView.findViewById(R.id.item_setting);
                holder.play_view = (PlayView) itemView.findViewById(R.id.play_view);
                holder.top_view_rl = (RelativeLayout) itemView.findViewById(R.id.top_view_rl);
                holder.item_device_camera = (ImageView) itemView.findViewById(R.id.item_device_camera);
                itemView.setTag(holder);
            }
        }
        final DeviceChannelList.DeviceChannelItem iStoreChannel = mList.get(position);
        // Looked up by adapter position; null keeps the tile from playing even inside the window.
        final PlayerSeekEntity entity = mSeekMap.get(position);
        if (iStoreChannel.isOnline()) {
            holder.online_status.setImageResource(R.drawable.icon_online_status);
            holder.offline_ly.setVisibility(View.GONE);
            holder.play_view.setVisibility(View.VISIBLE);
            // Example with start 0, count 2: position 1 with a seek entry queues a play node;
            // position 2 goes to stopTrackedPlayer instead.
            if (mPlayVideo && (position >= mStartPlayIndex && position < (mStartPlayIndex + mPlayMaxCount)) && entity != null) {
                addPlayNode(new PlayerNodeEntity(entity, holder, position, false));
            } else {
                // Needed because the holder may be recycled from a tile that was playing; without
                // it the old stream would keep running in this tile.
                stopTrackedPlayer(holder);
            }
            holder.play_view.mUluPlayerView.setVisibility(View.VISIBLE);
        } else {
            // An offline tile stops any stream its holder carried, then shows offline date,
            // elapsed duration and the repair button.
            stopTrackedPlayer(holder);
            holder.online_status.setImageResource(R.drawable.icon_offline_status);
            holder.offline_date.setText(mContext.getString(R.string.str_device_offline_date) + ": " + iStoreChannel.offline_time);
            holder.offline_duration.setText(mContext.getString(R.string.str_device_offline_duration) + ": " + DateUtils.getDurationToNow(iStoreChannel.offline_time, mContext));
            holder.baoxiu_tv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (null != mListener) {
                        mListener.onClickRepair(iStoreChannel);
                    }
                }
            });
            holder.offline_ly.setVisibility(View.VISIBLE);
            holder.play_view.setVisibility(View.GONE);
        }
        // AP tile: the top bar is hidden and the NVR icon is used instead of the camera icon.
        if (Integer.valueOf("2") == iStoreChannel.device_type_id
                && TextUtils.isEmpty(iStoreChannel.channel_id)) {
            holder.item_name_tv.setText(R.string.device_detail_nvr);
            holder.top_view_rl.setVisibility(View.GONE);
            if (iStoreChannel.isSharedevice()) {
                holder.item_setting.setVisibility(View.GONE);
            } else {
                if(OtherConfigUtils.getInstance().isAnyan(mContext)){
                    holder.item_setting.setVisibility(View.VISIBLE);
                }else{
                    // When the config check is false, the settings icon depends only on the
                    // permission flag.
                    holder.item_setting.setVisibility(mHasPermission ? View.VISIBLE : View.GONE);
                }
            }
            holder.item_device_camera.setImageResource(R.drawable.icon_nvr_grey);
        } else {
            holder.item_device_camera.setImageResource(R.drawable.icon_camera_grey);
            // The alias is displayed as the item name.
            holder.item_name_tv.setText(iStoreChannel.alias);
            holder.top_view_rl.setVisibility(View.VISIBLE);
            if (iStoreChannel.isSharedevice()) {
                // 共享门店摄像机
                if(OtherConfigUtils.getInstance().isAnyan(mContext)){
                    holder.item_setting.setVisibility(View.VISIBLE);
                }else{
                    holder.item_setting.setVisibility(View.GONE);
                }
            } else {
                // 非共享门店摄像机，需要获取权限
                if(OtherConfigUtils.getInstance().isAnyan(mContext)){
                    holder.item_setting.setVisibility(View.VISIBLE);
                }else{
                    holder.item_setting.setVisibility(mHasPermission ? View.VISIBLE : View.GONE);
                }
            }
        }
        // Reset on each bind so the tap reports the item now shown, not one from a recycled view.
        holder.play_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClickChannel(iStoreChannel, true);
                }
            }
        });
        holder.item_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClickSettings(iStoreChannel);
                }
            }
        });
        return itemView;
    }

    /**
     * All three branches return item.isOnline(), so the result always equals it.
     */
    private boolean isOnLine(DeviceChannelList.DeviceChannelItem item) {
        if(item.isSharedevice()){
            return item.isOnline();
        }else{
            if (Integer.valueOf("2") == item.device_type_id) {
                return item.isOnline();
            } else {
                return item.isOnline();
            }
        }
    }

    private class ListViewHolder {
        RelativeLayout mRlItemParent;
        ImageView mIvDeviceIcon;
        TextView mTvName;
        ImageView mIvSetting;
        /**
         * With permission the icon takes the titlebar_height width and is visible; without it
         * takes the textsize_dp_15 width and is INVISIBLE, so it still reserves space. The cast
         * requires the icon's parent to be a RelativeLayout.
         */
        public void onMeasureImageViewWidth(boolean hasPermission) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvSetting.getLayoutParams();
            int id = hasPermission ? R.dimen.titlebar_height : R.dimen.textsize_dp_15;
            params.width = mContext.getResources().getDimensionPixelSize(id);
            mIvSetting.setLayoutParams(params);
            mIvSetting.setVisibility(hasPermission ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Holder identity is what the queue and mShowItems compare with ==, so one holder per tile
     * view is the unit that plays or stops.
     */
    private class GridViewHolder {
        private PlayView play_view;
        private RelativeLayout top_view_rl;
        private ImageView online_status; //门店设备是否在线  在线 绿色(正常显示画面) 离线(展示离线信息,以及报修按钮)
        private TextView item_name_tv; //设备名称
        private ImageView item_setting; //设备设置
        private TextView offline_date; //离线日期
        private LinearLayout offline_ly; //离线信息
        private TextView offline_duration; //离线时长
        private TextView baoxiu_tv; //报修按钮
        private ImageView item_device_camera; //设备图标
    }

    /**
     * Both the list row and the grid tile call onClickChannel with the flag set to true.
     */
    public interface OnClickChannelListener {
        void onClickChannel(DeviceChannelList.DeviceChannelItem channelItem, boolean flag);

        void onClickSettings(DeviceChannelList.DeviceChannelItem channelItem);

        void onClickRepair(DeviceChannelList.DeviceChannelItem channelItem); // 报修
    }


    /**
     * One queued request: close false means play the entity and track the holder under position,
     * true means stop the entity on that holder.
     */
    class PlayerNodeEntity {
        PlayerSeekEntity entity;
        GridViewHolder holder;
        int position;
        boolean close;

        public PlayerNodeEntity(PlayerSeekEntity entity, GridViewHolder holder, int position, boolean close) {
            this.entity = entity;
            this.holder = holder;
            this.position = position;
            this.close = close;
        }
    }

}
