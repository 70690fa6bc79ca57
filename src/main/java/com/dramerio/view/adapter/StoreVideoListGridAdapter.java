/*
 * Feeds a RecyclerView with a store's device channels, shown either as a grid where online camera
 * channels play live video inline or as a plain list. UpdateAdapter filters the incoming channel
 * list by permission, online state and sub-type into mDatalist, and re-keys the matching seek
 * entities into mSeekMap by their new positions. getItemViewType then picks a holder layout for
 * each item. In grid mode, attaching an online camera holder moves a cached PlayView into it,
 * records it in mShowItems and may start playback; detaching stops and removes it. When the
 * store-limit switch fetched at construction is on, each finished load schedules a delayed server
 * query. Its result stops the highest-position players beyond the allowed count and resumes the
 * rest.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.entity.PlayerSeekEntity;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.StoreVideoLimitEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioVideoBTEntity;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.uikit.PlayView;
import com.dramerio.view.utils.ConstantUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * All state is touched from the main thread: the Handler, the view callbacks and the network
 * callbacks all update the same maps and lists without locking.
 */
public class StoreVideoListGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "StoreVideoListGridAd";
    /**
     * Items actually shown, in adapter order; getItemCount and every bind method index into this
     * list by position.
     */
    private List<DeviceChannelList.DeviceChannelItem> mDatalist = new ArrayList<>();
    /**
     * Audio/video binding records. isBindBTxinbiao scans them to decide whether a channel gets the
     * tag badge. They are replaced wholesale on each UpdateAdapter call.
     */
    public List<AudioVideoBTEntity.AudioVideoBTItem> mAudioVideoBTItems = new ArrayList<>();
    /**
     * Seek entities keyed by adapter position, not by index in the caller's list. UpdateAdapter
     * renumbers them so that key N always describes mDatalist.get(N).
     */
    private HashMap<Integer, PlayerSeekEntity> mSeekMap = new HashMap<>();
    private Context mContext;
    private String storeid;
    /**
     * Grid holders currently attached to the window, keyed by their bound position. A TreeMap is
     * used because stopLimited walks it from the highest position downward.
     */
    private TreeMap<Integer, MyViewHolder> mShowItems = new TreeMap<>();
    /**
     * PlayView cache keyed by the string from getKey, so a channel keeps the same player instance
     * across rebinding and data refreshes; nothing in this class removes entries.
     */
    private HashMap<String, PlayView> mPlayViewMap = new HashMap<>();

    private boolean isGridShow;
    private OnClickChannelListener mListener;
    /**
     * When false, UpdateAdapter applies its stricter filter, which drops the NVR header, type 66
     * and type 88 items up front. Changing it through setmHasPermission only rebinds rows and does
     * not refilter mDatalist.
     */
    private boolean mHasPermission = false;
    private boolean mHasModifyPermission = false;

    private static final int TYPE_GRID_NVR = 1;//grid nvr
    private static final int TYPE_GRID_DEVICE = 2;//grid 设备
    private static final int TYPE_LIST_DEVICE = 3;//设备列表
    private static final int TYPE_GRID_AUDIO = 4;//grid 音频

    private static final int TYPE_GRID_BT_XINBIAO = 5;//grid bt信标


    /**
     * Message code used only by mHandler to mark the pending store-limit check, so it can be
     * cancelled and rescheduled.
     */
    private static final int CHECK_VIDEO_LIMTED_ID = 256;
    /**
     * Starts false and is set asynchronously by getStoreLimitedStatus. Until that callback
     * arrives, checkLimtedFunc and the Handler do nothing.
     */
    private boolean mIsSupportStoreLimit = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the adapter, so
     * the delayed limit query runs on that thread, normally the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CHECK_VIDEO_LIMTED_ID) {
                // The flag is re-checked at delivery time, because it may change between
                // scheduling and firing.
                if (mIsSupportStoreLimit) {
                    QueryStoreDeviceLimit();
                }
            }
        }
    };

    public StoreVideoListGridAdapter(Context context, boolean isGridShow) {
        this.mContext = context;
        this.isGridShow = isGridShow;

        mIsSupportStoreLimit = false;
        // Fires an async permission query. The adapter is usable at once, with the limit feature
        // off until the answer arrives.
        getStoreLimitedStatus();
    }

    /**
     * When false, onViewAttachedToWindow still inserts and shows the PlayView but does not start
     * it; gotoPlayAction can start idle players later. It is volatile, so a write from another
     * thread is seen by the UI thread.
     */
    private volatile boolean shouldPlay = true;

    /**
     * Re-enables autoplay and rebinds every row, so currently attached grid holders are attached
     * again and start playing.
     */
    public void updateView() {
        setShouldPlay(true);
        notifyDataSetChanged();
    }

    public void setShouldPlay(boolean isPlay) {
        shouldPlay = isPlay;
    }

    /**
     * Starts every visible player that has not begun and whose player state is 0. It iterates a
     * copy of mShowItems, so changes to the map during the loop cannot disturb the iteration.
     */
    public void gotoPlayAction() {
        TreeMap<Integer, MyViewHolder> tmpShowItems = new TreeMap<>(mShowItems);
        for (Map.Entry<Integer, MyViewHolder> entry : tmpShowItems.entrySet()) {
            MyViewHolder holder = entry.getValue();
            if (holder.play_view_fl.getChildCount() > 0) {
                View view = holder.play_view_fl.getChildAt(0);
                if (view instanceof PlayView) {
                    PlayView playView = (PlayView) view;
                    if (!playView.getStartPlaying() && (playView.mUluPlayerView.getPlayState() == 0)) {
                        playViewToPlayer(holder.index);
                    }
                }
            }
        }

    }

    /**
     * Debounce step: any pending check is cancelled before a new one is queued for 3000 ms later.
     * Several streams finishing their loads in quick succession therefore lead to a single query,
     * 3 s after the last one.
     */
    private void checkLimtedFunc() {
        if (mIsSupportStoreLimit) {
            removeHandler();
            mHandler.sendEmptyMessageDelayed(CHECK_VIDEO_LIMTED_ID, 3000);
        }
    }

    private void removeHandler() {
        if (mHandler.hasMessages(CHECK_VIDEO_LIMTED_ID)) {
            mHandler.removeMessages(CHECK_VIDEO_LIMTED_ID);
        }
    }

    /**
     * 查询
     */
    private void QueryStoreDeviceLimit() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("store_ids", storeid);
        DeviceManager.getInstance().QueryStoreDeviceLimit(nameValueUtils, new BaseIF<StoreVideoLimitEntity>() {
            @Override
            public void onSuccess(StoreVideoLimitEntity entity) {
                if ("0".equals(entity.getCode()) && entity.data != null) {
                    for (StoreVideoLimitEntity.StoreVideoLimitItem item : entity.data.items) {
                        if (storeid.equals(item.store_id) && "1".equals(item.is_effective)) {

                            // The argument is the number of excess streams. For example, real 5
                            // and allowed 3 gives 2, while real 2 and allowed 3 gives -1, which
                            // makes stopLimited resume idle players instead of stopping any.
                            stopLimited(Integer.parseInt(item.real_opened_count) - Integer.parseInt(item.allowed_opened_count));

                            // The toast appears only when the server reports more open streams
                            // than allowed; the allowed count fills the string's placeholder.
                            if (Integer.parseInt(item.allowed_opened_count) < Integer.parseInt(item.real_opened_count)) {
                                Toast.makeText(mContext, mContext.getString(R.string.dramerio_more_than_store_limit_cust, item.allowed_opened_count), Toast.LENGTH_SHORT).show();
                            }
                            // Only the first matching effective item for this store is applied.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity error) {

            }
        });
    }

    /**
     * @param num 多余个数
     */
    private void stopLimited(int num) {
        // Iterates a copy because play and stop may trigger callbacks that touch mShowItems.
        TreeMap<Integer, MyViewHolder> mShowItems_tmp = new TreeMap<Integer, MyViewHolder>(mShowItems);
        Iterator<Map.Entry<Integer, MyViewHolder>> descendingItr = mShowItems_tmp.descendingMap().entrySet().iterator();
        while (descendingItr.hasNext()) {
            Map.Entry<Integer, MyViewHolder> entry = descendingItr.next();
            MyViewHolder holder = entry.getValue();
            num--;
            if (holder.play_view_fl.getChildCount() > 0) {
                View view = holder.play_view_fl.getChildAt(0);
                if (view instanceof PlayView) {
                    PlayView playView = (PlayView) view;
                    if (num >= 0) {
                        playView.stop(mSeekMap.get(holder.index));
                    } else {
                        // Only players that have not started and report state 0 are started, so
                        // streams that are already running or loading are left untouched.
                        if (!playView.getStartPlaying() && (playView.mUluPlayerView.getPlayState() == 0)) {
                            playView.play(mSeekMap.get(holder.index));
                        }
                    }
                }
            }
        }
    }

    private void getStoreLimitedStatus() {
        CPermissionManager.getInstance().queryWidgetByWidgetId("1000091", new BaseIF<ModuleOrderBean>() {
            @Override
            public void onSuccess(ModuleOrderBean bean) {
                // A null bean, or an open value other than "1", leaves the feature off.
                boolean isLimitedFlag = (bean != null && "1".equals(bean.open));
                mIsSupportStoreLimit = isLimitedFlag;
            }

            @Override
            public void onFailed(VolleyEntity error) {
            }
        });
    }


    /**
     * Rebuilds the shown items. deviceType 1 keeps online items, 2 keeps offline items, and any
     * other value keeps both. deviceSubType 0 or 1 selects ordinary channels, and 2 selects type
     * 66 items in the permitted branch only. A seek entry is copied only for kept items and is
     * re-keyed by mIndex. For example, if input positions 0, 2 and 3 survive, their entities land
     * under keys 0, 1 and 2.
     */
    public void UpdateAdapter(List<DeviceChannelList.DeviceChannelItem> ListData, HashMap<Integer, PlayerSeekEntity> seekMap, List<AudioVideoBTEntity.AudioVideoBTItem> audioVideoBTDatas, int deviceType, int deviceSubType) {
        // Players must be stopped while mSeekMap still matches the old positions, because stop
        // receives the seek entity at each holder's old index.
        stopPlayView();
        mDatalist.clear();
        mSeekMap.clear();

        mAudioVideoBTItems.clear();
        if (audioVideoBTDatas != null && audioVideoBTDatas.size() > 0) {
            mAudioVideoBTItems.addAll(audioVideoBTDatas);
        }
        int mIndex = 0;
        // Items skipped here never reach the grid, so in this branch the NVR, audio and tag view
        // types cannot occur.
        if (!mHasPermission) {//门店管理员
            if (ListData != null && ListData.size() > 0) {
                for (int i = 0; i < ListData.size(); i++) {
                    DeviceChannelList.DeviceChannelItem item = ListData.get(i);
                    if ((Integer.valueOf("2") == item.device_type_id && TextUtils.isEmpty(item.channel_id)) || (66 == item.device_type_id) || (88 == item.device_type_id)) {//nvr节点
                        continue;
                    }
                    // With deviceType 1 or 2 and a deviceSubType other than 0 or 1, this branch
                    // adds nothing, so the list ends up empty.
                    if (1 == deviceType) {//在线
                        if ((0 == deviceSubType || 1 == deviceSubType) && item.isOnline()) {
                            mDatalist.add(item);
                            if (seekMap != null && seekMap.size() > 0) {
                                // mIndex advances only when the caller passed seek entities, so
                                // with an empty seekMap mSeekMap stays empty and the bind code
                                // sees null entities.
                                mSeekMap.put(mIndex++, seekMap.get(i));
                            }
                        }
                    } else if (2 == deviceType) {
                        if ((0 == deviceSubType || 1 == deviceSubType) && !item.isOnline()) {
                            mDatalist.add(item);
                            if (seekMap != null && seekMap.size() > 0) {
                                mSeekMap.put(mIndex++, seekMap.get(i));
                            }
                        }
                    } else if (0 == deviceSubType) {
                        mDatalist.add(item);
                        if (seekMap != null && seekMap.size() > 0) {
                            mSeekMap.put(mIndex++, seekMap.get(i));
                        }
                    } else {
                        if (1 == deviceSubType && 66 != item.device_type_id) {
                            mDatalist.add(item);
                            if (seekMap != null && seekMap.size() > 0) {
                                mSeekMap.put(mIndex++, seekMap.get(i));
                            }
                        }
                    }
                }
            }
        } else {//企业管理或者店长
            if (ListData != null && ListData.size() > 0) {
                for (int i = 0; i < ListData.size(); i++) {
                    DeviceChannelList.DeviceChannelItem item = ListData.get(i);
                    if (1 == deviceType) {//在线
                        // Sub-type 2 selects only online type 66 entries. Every other sub-type
                        // selects ordinary online channels, excluding the NVR header and types 66
                        // and 88.
                        if (2 == deviceSubType) {
                            if (item.isOnline() && (!(Integer.valueOf("2") == item.device_type_id && TextUtils.isEmpty(item.channel_id))) && 66 == item.device_type_id) {
                                mDatalist.add(item);
                                if (seekMap != null && seekMap.size() > 0) {
                                    mSeekMap.put(mIndex++, seekMap.get(i));
                                }
                            }
                        } else {
                            if (item.isOnline() && (!(Integer.valueOf("2") == item.device_type_id && TextUtils.isEmpty(item.channel_id))) && 66 != item.device_type_id && 88 != item.device_type_id) {
                                mDatalist.add(item);
                                if (seekMap != null && seekMap.size() > 0) {
                                    mSeekMap.put(mIndex++, seekMap.get(i));
                                }
                            }
                        }
                    } else if (2 == deviceType) {
                        if (2 == deviceSubType) {
                            if (!item.isOnline() && (!(Integer.valueOf("2") == item.device_type_id && TextUtils.isEmpty(item.channel_id))) && 66 == item.device_type_id) {
                                mDatalist.add(item);
                                if (seekMap != null && seekMap.size() > 0) {
                                    mSeekMap.put(mIndex++, seekMap.get(i));
                                }
                            }
                        } else {
                            if (!item.isOnline() && (!(Integer.valueOf("2") == item.device_type_id && TextUtils.isEmpty(item.channel_id))) && 66 != item.device_type_id && 88 != item.device_type_id) {
                                mDatalist.add(item);
                                if (seekMap != null && seekMap.size() > 0) {
                                    mSeekMap.put(mIndex++, seekMap.get(i));
                                }
                            }
                        }
                    } else {
                        // Sub-type 0 without an online/offline filter takes the caller's list
                        // unfiltered. Positions are unchanged, so the seek map is copied with its
                        // original keys, and the loop breaks because the whole list has already
                        // been added.
                        if (0 == deviceSubType) {
                            mDatalist.addAll(ListData);
                            if (seekMap != null && seekMap.size() > 0) {
                                mSeekMap.putAll(seekMap);
                            }
                            break;
                        } else if (1 == deviceSubType) {
                            if (!(Integer.valueOf("2") == item.device_type_id && TextUtils.isEmpty(item.channel_id)) && 66 != item.device_type_id && 88 != item.device_type_id) {
                                mDatalist.add(item);
                                if (seekMap != null && seekMap.size() > 0) {
                                    mSeekMap.put(mIndex++, seekMap.get(i));
                                }
                            }
                        } else {
                            if (2 == deviceSubType && !(Integer.valueOf("2") == item.device_type_id && TextUtils.isEmpty(item.channel_id)) && 66 == item.device_type_id) {
                                mDatalist.add(item);
                                if (seekMap != null && seekMap.size() > 0) {
                                    mSeekMap.put(mIndex++, seekMap.get(i));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Autoplay is re-armed so that holders attached after the refresh start their streams.
        setShouldPlay(true);
        notifyDataSetChanged();
    }

    /**
     * Only toggles what the bind methods show (setting icons and clickability). mDatalist is not
     * refiltered until the next UpdateAdapter call.
     */
    public void setmHasPermission(Boolean hasPermission, Boolean hasModifyPermission) {
        this.mHasPermission = hasPermission;
        this.mHasModifyPermission = hasModifyPermission;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The NVR header, audio and tag grid cells share one layout and holder; bindGridNvrView
        // tells them apart by device_type_id.
        if (TYPE_GRID_NVR == viewType || TYPE_GRID_AUDIO == viewType || TYPE_GRID_BT_XINBIAO == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_video_grid_nvr, parent, false);
            return new MyNvrHolder(view);
        } else if (TYPE_GRID_DEVICE == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_video_grid_item, parent, false);
            return new MyViewHolder(view);
        } else if (TYPE_LIST_DEVICE == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_itemview_store_detail_video_list, parent, false);
            return new MyListHolder(view);
        }
        // getItemViewType only ever returns the five declared types, and each of them is handled
        // above.
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            bindGridView(viewHolder, position);
        } else if (holder instanceof MyNvrHolder) {
            MyNvrHolder viewHolder = (MyNvrHolder) holder;
            bindGridNvrView(viewHolder, position);
        } else if (holder instanceof MyListHolder) {
            MyListHolder viewHolder = (MyListHolder) holder;
            bindListView(viewHolder, position);
        }
    }


    /**
     * Binds a grid camera cell. It also stores the position and online state in the holder, which
     * onViewAttachedToWindow reads to decide whether to attach and play a PlayView.
     */
    private void bindGridView(MyViewHolder holder, int position) {
        final DeviceChannelList.DeviceChannelItem iStoreChannel = mDatalist.get(position);
        PlayerSeekEntity seekMap = mSeekMap.get(position);
        if (iStoreChannel.isOnline()) {
            holder.online_status.setImageResource(R.drawable.icon_online_status);
            holder.offline_ly.setVisibility(View.GONE);
            // Only online cells get playStatus true; offline cells are never given a player when
            // attached.
            holder.playStatus = true;
        } else {
            holder.online_status.setImageResource(R.drawable.icon_offline_status);
            holder.offline_date.setText(mContext.getString(R.string.str_device_offline_date) + ": " + iStoreChannel.offline_time);
            // The duration is worked out by DateUtils from the raw offline_time text, which is
            // also shown unchanged on the line above.
            holder.offline_duration.setText(mContext.getString(R.string.str_device_offline_duration) + ": " + DateUtils.getDurationToNow(iStoreChannel.offline_time, mContext));

            holder.baoxiu_tv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mListener != null) {
                        mListener.onClickRepair(iStoreChannel);
                    }
                }
            });
            holder.offline_ly.setVisibility(View.VISIBLE);
            holder.playStatus = false;
        }

        // Must be refreshed on every bind, because a recycled holder may carry an older position.
        // Attach, detach and the limit logic all use it as the key into mSeekMap and mShowItems.
        holder.index = position;
        holder.item_name_tv.setText(iStoreChannel.alias);
        holder.top_view_rl.setVisibility(View.VISIBLE);

        // Shared devices show settings only when isAnyan is true. Other devices also show it when
        // the user has either permission.
        if (iStoreChannel.isSharedevice()) {
            if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                holder.item_setting.setVisibility(View.VISIBLE);
            } else {
                holder.item_setting.setVisibility(View.GONE);
            }
        } else {
            if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                holder.item_setting.setVisibility(View.VISIBLE);
            } else {
                holder.item_setting.setVisibility(mHasPermission || mHasModifyPermission ? View.VISIBLE : View.GONE);
            }
        }

        if (isBindBTxinbiao(iStoreChannel)) {
            holder.mBT_tag.setVisibility(View.VISIBLE);
        } else {
            holder.mBT_tag.setVisibility(View.GONE);
        }

        // Tapping the video area asks the listener to open the channel, always with the fullscreen
        // flag set to true.
        holder.play_view_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickChannel(iStoreChannel, true);
                }
            }
        });

        holder.item_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSettings(iStoreChannel);
                }
            }
        });
    }

    /**
     * Binds the shared cell used for NVR headers (type 2 without channel), audio (66) and tag (88)
     * items. The whole cell acts as the settings button.
     */
    private void bindGridNvrView(MyNvrHolder holder, int position) {
        final DeviceChannelList.DeviceChannelItem iStoreChannel = mDatalist.get(position);
        // Battery views are hidden first, because holders are recycled across these three item
        // kinds and only the audio branch turns them back on.
        holder.battery_icon.setVisibility(View.GONE);
        holder.battery_tv.setVisibility(View.GONE);
        // Audio items show battery details only when channel_status is 1. Their settings and tap
        // are enabled by mHasPermission alone, unlike NVR headers, where modify permission also
        // counts.
        if (66 == iStoreChannel.device_type_id) {//音频
            if (1 == iStoreChannel.channel_status) {
                holder.item_device_camera.setImageResource(R.drawable.icon_audio_device);
                holder.item_name_tv.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
                holder.battery_icon.setVisibility(View.VISIBLE);
                holder.battery_icon.setImageResource(R.mipmap.icon_label_yysb_electricity);
                holder.battery_tv.setVisibility(View.VISIBLE);
                // The typeface is reset before parsing, so a bold low-battery style from a
                // recycled cell does not persist.
                holder.battery_tv.setTypeface(Typeface.DEFAULT);
                int electric = iStoreChannel.battery.indexOf("%");
                if (electric >= 0) {
                    // Reads the digits before the first "%". For example, "15%" gives 15, which is
                    // below 20 and is shown in red bold; "80%" gives 80 and is shown in yellow.
                    // Text without "%" is shown as-is in yellow.
                    int num = Integer.valueOf(iStoreChannel.battery.substring(0, electric));
                    if (num < 20) {
                        holder.battery_tv.setTextColor(mContext.getResources().getColor(R.color.textcolorFF3A3A));
                        holder.battery_tv.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        holder.battery_tv.setTextColor(mContext.getResources().getColor(R.color.yellowFF860D));
                    }
                    holder.battery_tv.setText(iStoreChannel.battery);
                } else {
                    holder.battery_tv.setTextColor(mContext.getResources().getColor(R.color.yellowFF860D));
                    holder.battery_tv.setText(iStoreChannel.battery);
                }

            } else {
                holder.item_device_camera.setImageResource(R.drawable.icon_audio_device);
                holder.item_name_tv.setTextColor(mContext.getResources().getColor(R.color.textcolor_999999));
            }
            holder.item_name_tv.setText(iStoreChannel.alias);
            holder.item_setting.setVisibility(mHasPermission ? View.VISIBLE : View.GONE);
            holder.item_parent_rl.setClickable(mHasPermission ? true : false);
        } else if (88 == iStoreChannel.device_type_id) {

            // For tag items the battery icon view is reused to show a camera icon, made visible
            // only when the item has a non-empty alias. The name line shows device_id rather than
            // alias.
            holder.battery_icon.setImageResource(R.drawable.icon_camera_32);
            holder.item_name_tv.setText(iStoreChannel.device_id);
            holder.item_device_camera.setImageResource(R.drawable.icon_bt_28);

            if (!TextUtils.isEmpty(iStoreChannel.alias)) {
                holder.battery_icon.setVisibility(View.VISIBLE);
            }


        } else {
            if (isOnLine(iStoreChannel)) {
                holder.item_device_camera.setImageResource(R.drawable.icon_nvr_grey);
                holder.item_name_tv.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
            } else {
                holder.item_device_camera.setImageResource(R.drawable.icon_nvr_grey_n);
                holder.item_name_tv.setTextColor(mContext.getResources().getColor(R.color.textcolor_999999));
            }
            holder.item_name_tv.setText(R.string.device_detail_nvr);
            // A shared NVR header never opens settings. Otherwise the icon and tap follow isAnyan
            // first, then either permission.
            if (iStoreChannel.isSharedevice()) {
                holder.item_setting.setVisibility(View.GONE);
                holder.item_parent_rl.setClickable(false);
            } else {
                if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                    holder.item_setting.setVisibility(View.VISIBLE);
                    holder.item_parent_rl.setClickable(true);
                } else {
                    holder.item_setting.setVisibility(mHasPermission || mHasModifyPermission ? View.VISIBLE : View.GONE);
                    holder.item_parent_rl.setClickable(mHasPermission || mHasModifyPermission ? true : false);
                }
            }
        }

        // The listener is always attached, but setClickable(false) above only changes the
        // clickable flag, and a later setOnClickListener would make the view clickable again.
        holder.item_parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSettings(iStoreChannel);
                }
            }
        });
    }

    /**
     * Binds a list row. Every row uses the same holder, so each branch must set the icon, text
     * colour, name and setting icon itself, or values from the previously bound item would remain.
     */
    private void bindListView(MyListHolder holder, int position) {
        DeviceChannelList.DeviceChannelItem iStoreChannel = mDatalist.get(position);
        RelativeLayout.LayoutParams params_device_rl = (RelativeLayout.LayoutParams) holder.mRlItemParent.getLayoutParams();
        // Only the first row gets a 10 dp top gap. Other rows are set back to 0 so a recycled
        // first-row holder loses its margin.
        if (position == 0) {
            params_device_rl.topMargin = DPUtils.dp2px(mContext, 10);
        } else {
            params_device_rl.topMargin = DPUtils.dp2px(mContext, 0);
        }
        // The tag and battery views start hidden for every row; only the branches that need them
        // make them visible again.
        holder.mBT_tag.setVisibility(View.GONE);
        holder.battery_icon.setVisibility(View.GONE);
        holder.battery_tv.setVisibility(View.GONE);
        if (Integer.valueOf("2") == iStoreChannel.device_type_id && TextUtils.isEmpty(iStoreChannel.channel_id)) { //nvr设备增加头信息
            holder.mTvName.setText(R.string.device_detail_nvr);

            if (isOnLine(iStoreChannel)) {
                holder.mIvDeviceIcon.setImageResource(R.drawable.icon_nvr_grey);
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
            } else {
                holder.mIvDeviceIcon.setImageResource(R.drawable.icon_nvr_grey_n);
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_999999));
            }
            holder.mIvSetting.setImageResource(R.drawable.icon_device_right_jiantou);
            if (1 == iStoreChannel.sharedevice_flag) {
                holder.mIvSetting.setVisibility(View.GONE);
            } else {
                if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                    holder.mIvSetting.setVisibility(View.VISIBLE);
                } else {
                    // Without permission the setting icon becomes INVISIBLE rather than GONE, so
                    // it keeps its layout space and the row layout does not shift.
                    holder.onMeasureImageViewWidth(mHasPermission);
                }
            }
        } else if (88 == iStoreChannel.device_type_id) {
            holder.mIvDeviceIcon.setImageResource(R.drawable.icon_bt_28);

            holder.mTvName.setText(iStoreChannel.device_id);

            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));
            holder.mIvSetting.setImageResource(R.drawable.icon_device_right_jiantou);

            // For tag items the badge view is reused with a camera icon background, shown only
            // when the alias is non-empty.
            holder.mBT_tag.setBackgroundResource(R.drawable.icon_camera_32);
            if (!TextUtil.isEmpty(iStoreChannel.alias)) {
                holder.mBT_tag.setVisibility(View.VISIBLE);
            }

        } else if (66 == iStoreChannel.device_type_id) {
            holder.mTvName.setText(iStoreChannel.alias);
            if (1 == iStoreChannel.channel_status) {
                holder.mIvDeviceIcon.setImageResource(R.drawable.icon_audio_device);
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor333333));

                holder.battery_icon.setVisibility(View.VISIBLE);
                holder.battery_tv.setVisibility(View.VISIBLE);
                holder.battery_tv.setTypeface(Typeface.DEFAULT);
                int electric = iStoreChannel.battery.indexOf("%");
                if (electric >= 0) {
                    // Same battery rule as the grid cell: the number before "%" below 20 is shown
                    // red and bold, otherwise yellow.
                    int num = Integer.valueOf(iStoreChannel.battery.substring(0, electric));
                    if (num < 20) {
                        holder.battery_tv.setTextColor(mContext.getResources().getColor(R.color.textcolorFF3A3A));
                        holder.battery_tv.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        holder.battery_tv.setTextColor(mContext.getResources().getColor(R.color.yellowFF860D));
                    }
                    holder.battery_tv.setText(iStoreChannel.battery);
                } else {
                    holder.battery_tv.setTextColor(mContext.getResources().getColor(R.color.yellowFF860D));
                    holder.battery_tv.setText(iStoreChannel.battery);
                }

            } else {
                holder.mIvDeviceIcon.setImageResource(R.drawable.icon_audio_device);
                holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_999999));
            }
            holder.mIvSetting.setImageResource(R.drawable.icon_device_right_jiantou);
            if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                holder.mIvSetting.setVisibility(View.VISIBLE);
            } else {
                holder.onMeasureImageViewWidth(mHasPermission);
            }
        } else {//普通设备增加子节点
            // Shared devices use the shared icon set. Other devices pick a phone icon for type 6
            // and a camera icon otherwise, with greyed variants when offline.
            if (iStoreChannel.isSharedevice()) {//共享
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
                    if (Integer.valueOf("6") == iStoreChannel.device_type_id) {
                        holder.mIvDeviceIcon.setImageResource(R.drawable.icon_device_shouji);
                    } else {
                        holder.mIvDeviceIcon.setImageResource(R.drawable.icon_camera_grey);
                    }
                } else {
                    holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_999999));
                    if (Integer.valueOf("6") == iStoreChannel.device_type_id) {
                        holder.mIvDeviceIcon.setImageResource(R.drawable.icon_device_shouji_n);
                    } else {
                        holder.mIvDeviceIcon.setImageResource(R.drawable.icon_device_shexiangtou_n);
                    }
                }
            }

            // The badge background is reset here because tag rows may have left a camera icon on
            // this recycled view.
            holder.mBT_tag.setBackgroundResource(R.drawable.icon_bt_audio_bg);
            if (isBindBTxinbiao(iStoreChannel)) {
                holder.mBT_tag.setVisibility(View.VISIBLE);
            } else {
                holder.mBT_tag.setVisibility(View.GONE);
            }
            holder.mIvSetting.setImageResource(R.drawable.icon_settings_grey);

            holder.mTvName.setText(iStoreChannel.alias);
            if (iStoreChannel.isSharedevice()) {
                if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                    holder.mIvSetting.setVisibility(View.VISIBLE);
                } else {
                    holder.mIvSetting.setVisibility(View.GONE);
                }
            } else {
                if (OtherConfigUtils.getInstance().isAnyan(mContext)) {
                    holder.mIvSetting.setVisibility(View.VISIBLE);
                } else {
                    // Ordinary channels count either permission, whereas NVR headers and audio
                    // rows above only count mHasPermission.
                    holder.onMeasureImageViewWidth(mHasPermission || mHasModifyPermission ? true : false);
                }
            }
        }

        // In list mode a row tap opens the channel. Playback never happens inline in list mode,
        // because only MyViewHolder instances are handled by the attach hooks.
        holder.mRlItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickChannel(iStoreChannel, true);
                }
            }
        });

        holder.mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSettings(iStoreChannel);
                }
            }
        });
    }

    /**
     * Returns true when any binding record has the same non-empty channel_id and device_id as the
     * channel. This is a linear scan run on each bind, and an empty binding list returns false
     * straight away.
     */
    private boolean isBindBTxinbiao(DeviceChannelList.DeviceChannelItem deviceChannelItem) {
        boolean isHasBT = false;
        if (mAudioVideoBTItems.size() > 0) {
            for (AudioVideoBTEntity.AudioVideoBTItem audioVideoBTItem : mAudioVideoBTItems) {
                if (!TextUtils.isEmpty(audioVideoBTItem.channel_id) && !TextUtils.isEmpty(deviceChannelItem.channel_id) && !TextUtils.isEmpty(audioVideoBTItem.device_id) && !TextUtils.isEmpty(deviceChannelItem.device_id)) {
                    if (audioVideoBTItem.channel_id.equals(deviceChannelItem.channel_id) && audioVideoBTItem.device_id.equals(deviceChannelItem.device_id)) {
                        isHasBT = true;
                        break;
                    }
                }
            }
        }
        return isHasBT;
    }

    private boolean isOnLine(DeviceChannelList.DeviceChannelItem iStoreChannel) {
        return iStoreChannel.isOnline();
    }

    /**
     * Builds the cache key "store_device_channel" from the position's seek entity. For example,
     * store "s1", device "d9" and channel 3 give "s1_d9_3". If there is no entity, or any part is
     * empty, or channel_id is not positive, nothing is appended.
     */
    private String getKey(int position) {
        StringBuilder builder = new StringBuilder();

        if (mSeekMap != null && mSeekMap.size() > 0) {
            PlayerSeekEntity seekEntity = mSeekMap.get(position);
            if (seekEntity != null && !TextUtils.isEmpty(seekEntity.store_id) && !TextUtils.isEmpty(seekEntity.device_auto_id) && seekEntity.channel_id > 0) {
                builder.append(seekEntity.store_id);
                builder.append("_");
                builder.append(seekEntity.device_auto_id);
                builder.append("_");
                builder.append(seekEntity.channel_id);
            }
        }
        return builder.toString();
    }

    /**
     * Returns the cached PlayView for the position's key, creating one on first use. Creation also
     * starts an async snapshot load for mDatalist.get(position), so the cell has a picture before
     * the stream starts.
     */
    private PlayView getPlayView(int position) {
        PlayView playView = mPlayViewMap.get(getKey(position));
        if (playView == null) {
            playView = new PlayView(mContext);
            mPlayViewMap.put(getKey(position), playView);
            new ConstantUtils.LoadImageAsyncTask(playView.mImgSnap, mDatalist.get(position)).execute(new String[]{mContext.getString(R.string.view_str_252)});
        }
        return playView;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Attach is where grid video is wired up. The same cached PlayView may still sit inside
        // another cell, so it is detached from there first, then added here, registered as visible
        // and started when shouldPlay allows.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            if (viewHolder.playStatus) {
                if (viewHolder.play_view_fl.getChildCount() > 0) {
                    // Clears whatever an earlier attach left in this recycled container before
                    // adding the player for the current position.
                    viewHolder.play_view_fl.removeAllViews();
                }
                PlayView pv = getPlayView(viewHolder.index);
                // A View can have only one parent, and addView fails if the child still has one.
                // The cast assumes the previous parent is another cell's FrameLayout.
                FrameLayout parent = (FrameLayout) pv.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                viewHolder.play_view_fl.addView(pv);
                // Registration makes the holder visible to gotoPlayAction, stopLimited and
                // stopPlayView.
                mShowItems.put(viewHolder.index, viewHolder);
                if (viewHolder.play_view_fl.getChildCount() > 0) {
                    View view = viewHolder.play_view_fl.getChildAt(0);
                    if (view instanceof PlayView) {
                        PlayView playView = (PlayView) view;
                        playView.mImgSnap.setVisibility(View.VISIBLE);
                        // The store id used by the limit query is captured once, from the first
                        // attached cell whose seek entity is present.
                        if (TextUtils.isEmpty(storeid)) {
                            PlayerSeekEntity seekEntity = mSeekMap.get(viewHolder.index);
                            if (seekEntity != null) {
                                storeid = seekEntity.store_id;
                            }
                        }
                        playView.mUluPlayerView.setVisibility(View.VISIBLE);

                        if (shouldPlay) {
                            playViewToPlayer(viewHolder.index);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each new playback cancels any pending limit check. The loading listener reschedules the
     * check once loading finishes (show == false), so the query only runs after the streams have
     * settled.
     */
    private void playViewToPlayer(int position) {
        PlayView playView = getPlayView(position);
        removeHandler();
        playView.play(mSeekMap.get(position));
        playView.setLoadingListener(new PlayView.LoadingListener() {
            @Override
            public void visibility(boolean show) {
                if (!show) {
                    checkLimtedFunc();
                }
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Detach undoes attach: the holder leaves mShowItems, an active player is stopped and its
        // listener cleared so a late load cannot schedule a limit check, and the PlayView is
        // removed so another cell can host it.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            mShowItems.remove(viewHolder.index);
            if (viewHolder.play_view_fl.getChildCount() > 0) {
                View view = viewHolder.play_view_fl.getChildAt(0);
                if (view instanceof PlayView) {
                    PlayView playView = (PlayView) view;
                    // State 0 is the same idle state that the play paths check before starting, so
                    // an idle player is not stopped again.
                    if (playView.mUluPlayerView.getPlayState() != 0) {
                        playView.stop(mSeekMap.get(viewHolder.index));
                    }
                    playView.setLoadingListener(null);
                }
                viewHolder.play_view_fl.removeAllViews();
            }
        }
    }

    /**
     * Stops and detaches every visible player and empties mShowItems. It iterates a copy because
     * the loop removes entries from mShowItems, which would break iteration over the map itself.
     */
    public void stopPlayView() {
        TreeMap<Integer, MyViewHolder> tmpShowItems = new TreeMap<>(mShowItems);
        for (Map.Entry<Integer, MyViewHolder> entry : tmpShowItems.entrySet()) {
            MyViewHolder holder = entry.getValue();
            if (holder.play_view_fl.getChildCount() > 0) {
                View view = holder.play_view_fl.getChildAt(0);
                if (view instanceof PlayView) {
                    PlayView playView = (PlayView) view;
                    playView.stop(mSeekMap.get(holder.index));
                }
                holder.play_view_fl.removeAllViews();
            }
            mShowItems.remove(holder.index);
        }
    }

    @Override
    public int getItemCount() {
        return mDatalist.size();
    }

    @Override
    public int getItemViewType(int position) {
        DeviceChannelList.DeviceChannelItem iStoreChannel = mDatalist.get(position);
        // In list mode every row uses the list type, whatever its device kind. In grid mode the
        // NVR header check comes first, then 66 and 88, and everything else is a playable camera
        // cell.
        if (isGridShow) {
            if (Integer.valueOf("2") == iStoreChannel.device_type_id && TextUtils.isEmpty(iStoreChannel.channel_id)) {
                return TYPE_GRID_NVR;
            } else if (66 == iStoreChannel.device_type_id) {
                return TYPE_GRID_AUDIO;
            } else if (88 == iStoreChannel.device_type_id) {
                return TYPE_GRID_BT_XINBIAO;
            } else {
                return TYPE_GRID_DEVICE;
            }
        } else {
            return TYPE_LIST_DEVICE;
        }
    }

    /**
     * Grid camera cell. Besides its views it carries the bound position and online flag that the
     * attach, detach and limit logic use after binding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView online_status;
        private LinearLayout offline_ly;
        private TextView offline_date;
        private TextView offline_duration;
        private TextView baoxiu_tv;
        private TextView item_name_tv;
        private ImageView item_setting;
        private RelativeLayout top_view_rl;
        private FrameLayout play_view_fl;

        /**
         * Adapter position at the last bind; used as the key into mSeekMap and mShowItems.
         */
        private int index;
        /**
         * True when the channel was online at the last bind; only such cells get a PlayView when
         * attached.
         */
        private boolean playStatus;
        private TextView mBT_tag;

        MyViewHolder(View view) {
            super(view);
            online_status = (ImageView) view.findViewById(R.id.online_status);
            offline_ly = (LinearLayout) view.findViewById(R.id.offline_ly);
            offline_date = (TextView) view.findViewById(R.id.offline_date);
            offline_duration = (TextView) view.findViewById(R.id.offline_duration);
            baoxiu_tv = (TextView) view.findViewById(R.id.baoxiu_tv);
            item_name_tv = (TextView) view.findViewById(R.id.item_name_tv);
            item_setting = (ImageView) view.findViewById(R.id.item_setting);
            top_view_rl = (RelativeLayout) view.findViewById(R.id.top_view_rl);
            play_view_fl = (FrameLayout) view.findViewById(R.id.play_view_fl);

            mBT_tag = (TextView) view.findViewById(R.id.bt_tag);
        }

    }

    /**
     * Holder for the shared grid layout used by NVR header, audio and tag cells.
     */
    class MyNvrHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_parent_rl;
        private TextView item_name_tv;
        private ImageView item_setting;
        private ImageView item_device_camera,battery_icon;
        private TextView battery_tv;

        public MyNvrHolder(View view) {
            super(view);
            item_parent_rl = (RelativeLayout) view.findViewById(R.id.item_parent_rl);
            item_name_tv = (TextView) view.findViewById(R.id.item_name_tv);
            item_setting = (ImageView) view.findViewById(R.id.item_setting);
            item_device_camera = (ImageView) view.findViewById(R.id.item_device_camera);
            battery_icon = (ImageView) view.findViewById(R.id.battery_icon);
            battery_tv = (TextView) view.findViewById(R.id.battery_tv);
        }

    }

    /**
     * Holder for every list-mode row, whatever the device kind.
     */
    class MyListHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlItemParent;
        ImageView mIvDeviceIcon;
        TextView mTvName;
        ImageView mIvSetting;
        TextView mBT_tag;
        ImageView battery_icon;
        TextView battery_tv;

        public MyListHolder(View view) {
            super(view);
            mRlItemParent = (RelativeLayout) view.findViewById(R.id.item_parent_rl);
            mIvDeviceIcon = (ImageView) view.findViewById(R.id.item_device_camera);
            mTvName = (TextView) view.findViewById(R.id.item_name_tv);
            mIvSetting = (ImageView) view.findViewById(R.id.item_setting);
            mBT_tag = (TextView) view.findViewById(R.id.bt_tag);
            battery_icon = (ImageView) view.findViewById(R.id.battery_icon);
            battery_tv = (TextView) view.findViewById(R.id.battery_tv);
        }

        /**
         * Uses INVISIBLE rather than GONE when permission is missing, so the hidden icon still
         * takes its space in the row.
         */
        public void onMeasureImageViewWidth(boolean hasPermission) {
            mIvSetting.setVisibility(hasPermission ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Switching layouts rebuilds all holders, so every player is stopped first. Autoplay is
     * re-armed only when switching to grid; switching to list leaves shouldPlay unchanged.
     */
    public void setGridShow(boolean gridShow) {
        this.isGridShow = gridShow;
        stopPlayView();
        if (isGridShow) {
            setShouldPlay(true);
        }
        notifyDataSetChanged();
    }

    /**
     * The listener may stay null; every click handler checks for null before calling it.
     */
    public void setmListener(OnClickChannelListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Callbacks for the three actions rows expose. In the shown code onClickChannel is always
     * called with isFullscreen set to true.
     */
    public interface OnClickChannelListener {
        void onClickChannel(DeviceChannelList.DeviceChannelItem item, boolean isFullscreen);

        void onClickRepair(DeviceChannelList.DeviceChannelItem item);

        void onClickSettings(DeviceChannelList.DeviceChannelItem item);
    }
}
