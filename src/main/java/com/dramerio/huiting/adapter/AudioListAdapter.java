/*
 * Binds a list of audio recordings to rows. Each row shows the store, device, time range and
 * played/total duration, with play, seek, download and details controls. getView fills a recycled
 * ViewHolder from the item at that position and attaches fresh listeners that capture that item.
 * Play, download and seek events go to the single selectCallback set through setCallback, while
 * the details button runs its own store and permission lookup before opening the details screen.
 * Download state comes from the DownLoadManager list read once in the constructor and is matched
 * to rows by numeric id.
 */
package com.dramerio.huiting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.huiting.R;
import com.dramerio.huiting.activity.HuitingDetailsActivity;
import com.dramerio.huiting.beans.AudioDownloadItem;
import com.dramerio.huiting.utils.DownLoadManager;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioListEntity;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.module.factory.IPermissionCallback;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.CircleProgressView2;
import com.dramerio.model.thridpart.view.OnMultiClickListener;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends BaseAdapter {

    private Context mContext;
    List<AudioListEntity.AudioListItem> mData;
    /**
     * Receiver for play, download and seek events from every row; it is null until setCallback is
     * called, and each event is dropped while it is null.
     */
    private selectCallback mCallback;
    /**
     * Download entries scanned each time a row is drawn; the list is fetched once here, so rows
     * show whatever this list holds at each getView call.
     */
    private ArrayList<AudioDownloadItem> mDownLoads;

    /**
     * Shared by all rows: set when any seek bar drag starts and cleared when it ends.
     * onProgressChanged writes elapsed time into item data only while it is true, so setProgress
     * calls made during binding leave item data untouched.
     */
    private boolean isSeeking = false;

    public AudioListAdapter(Context context, List<AudioListEntity.AudioListItem> data) {
        mContext = context;
        mData = data;
        mDownLoads = DownLoadManager.getInstance().getDownLoadList();
        isSeeking = false;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    public static class ViewHolder {
        TextView store_name_tv;
        TextView device_name_tv;
        TextView start_time_tv;

        TextView play_tv;
        SeekBar player_seekbar;
        TextView player_duration_tv;

        ImageView download_iv;
        TextView details_tv;

        CircleProgressView2 progressbar;

        ImageView status_shixiao_iv;
        RelativeLayout download_rl;

        /**
         * Exposes the row's seek bar to callers that hold a holder.
         */
        public SeekBar getSeekBar() {
            return player_seekbar;
        }
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    /**
     * Reuses convertView when given, otherwise inflates the row and caches its views; every
     * listener is replaced on each call so it refers to the item now at this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.item_audio_list, null);
            viewHolder.store_name_tv = convertView.findViewById(R.id.store_name_tv);
            viewHolder.device_name_tv = convertView.findViewById(R.id.device_name_tv);
            viewHolder.start_time_tv = convertView.findViewById(R.id.start_time_tv);
            viewHolder.play_tv = convertView.findViewById(R.id.play_tv);
            viewHolder.player_seekbar = convertView.findViewById(R.id.player_seekbar);
            viewHolder.player_duration_tv = convertView.findViewById(R.id.player_duration_tv);
            viewHolder.download_iv = convertView.findViewById(R.id.download_iv);
            viewHolder.details_tv = convertView.findViewById(R.id.details_tv);
            viewHolder.progressbar = convertView.findViewById(R.id.progressbar);
            viewHolder.status_shixiao_iv = convertView.findViewById(R.id.status_shixiao_iv);
            viewHolder.download_rl = convertView.findViewById(R.id.download_rl);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AudioListEntity.AudioListItem itemData = mData.get(position);
        viewHolder.store_name_tv.setText(itemData.store_name);
        viewHolder.device_name_tv.setText(itemData.alias);
        viewHolder.start_time_tv.setText(String.format(mContext.getString(R.string.huiting_str_start_end_time), itemData.start_time, itemData.end_time));

        // duration is a numeric string; an empty one counts as 0, as in the seek handler.
        int duration = TextUtils.isEmpty(itemData.duration) ? 0 : Integer.valueOf(itemData.duration);
        // playedduration is already an int while duration was parsed above; both go through
        // DateUtils and are joined as played/total.
        viewHolder.player_duration_tv.setText(DateUtils.getInstance().createTimeToHHmmss(itemData.playedduration) + "/" + DateUtils.getInstance().createTimeToHHmmss(duration));

        // Details open only when the item's store appears in the group store list returned for
        // this widget id and the user then passes the widget permission check; each failing step
        // shows its own toast.
        viewHolder.details_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                NameValueUtils nameValueUtils = new NameValueUtils();
                nameValueUtils.put("widget_id", "1000116");
                nameValueUtils.put("type", "just_id");

                StoreManager.getInstance().getGroupStoreAll(nameValueUtils, new BaseIF<GroupStoreAllEntity>() {
                    @Override
                    public void onSuccess(GroupStoreAllEntity obj) {

                        // A null or empty response gets the same toast as a failed request.
                        if (obj != null && obj.data != null && obj.data.items != null && obj.data.items.size() > 0) {
                            boolean isFlag = false;
                            for (GroupStoreAllEntity.Data mData : obj.data.items) {
                                // Store ids are compared after trimming, an empty id on either
                                // side never matches, and the loop stops at the first match.
                                if (!TextUtils.isEmpty(mData.store_id) && !TextUtils.isEmpty(itemData.store_id) && mData.store_id.trim().equals(itemData.store_id.trim())) {
                                    isFlag = true;
                                    break;
                                }
                            }
                            if (isFlag) {
                                // The widget permission is asked for only after the store matched;
                                // false shows a toast, true opens the details screen with this
                                // item.
                                CPermissionManager.getInstance().checkUserWidget("1000116", new IPermissionCallback<Boolean>() {
                                    @Override
                                    public void onPermissionResult(Boolean isgirl) {
                                        if (!isgirl) {
                                            Toast.makeText(mContext, R.string.huiting_str_device_set_perssion, Toast.LENGTH_SHORT).show();
                                        } else {
                                            HuitingDetailsActivity.start(mContext, itemData);
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(mContext, R.string.huiting_str_store_details_perssion_tip1, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(mContext, R.string.huiting_str_store_details_perssion, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(VolleyEntity error) {
                        Toast.makeText(mContext, R.string.huiting_str_store_details_perssion, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        // Download handling is left entirely to the callback; nothing in the row changes here.
        viewHolder.download_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onDownload(itemData);
                }
            }
        });

        int playedduration = itemData.playedduration;
        // The seek bar works in percent: playedduration 30 of duration 120 gives 30*100/120 = 25
        // in integer math, and a zero duration yields 0 instead of dividing by zero.
        int progress = 0 == duration ? 0 : playedduration * 100 / duration;
        viewHolder.player_seekbar.setProgress(progress);
        // A final copy so the anonymous listener below can update this row's duration text.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.player_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isSeeking && null != itemData.duration) {
                    int duration = TextUtils.isEmpty(itemData.duration) ? 0 : Integer.valueOf(itemData.duration);
                    // The reverse of the mapping used when binding: duration 120 at progress 25
                    // gives 30, which is stored on the item so a rebind shows the dragged
                    // position.
                    int playedDuration = duration * progress / 100;
                    itemData.playedduration = playedDuration;
                    finalViewHolder.player_duration_tv.setText(DateUtils.getInstance().createTimeToHHmmss(itemData.playedduration) + "/" + DateUtils.getInstance().createTimeToHHmmss(duration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set before the bar moves so that onProgressChanged starts writing into the item.
                isSeeking = true;
                if (mCallback != null) {
                    mCallback.onSeekStart(itemData);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                if (mCallback != null) {
                    // The callback gets the final percent, not a time; converting it is up to the
                    // receiver.
                    mCallback.onSeekEnd(itemData, seekBar.getProgress());
                }
            }
        });

        // status must parse as an integer; 5 selects the disabled layout in the else branch, and
        // any other value selects the active one.
        int status = Integer.valueOf(itemData.status);
        if (5 != status) {
            viewHolder.status_shixiao_iv.setVisibility(View.GONE);
            viewHolder.download_rl.setVisibility(View.VISIBLE);
            if (itemData.isPlaying) {
                viewHolder.play_tv.setBackgroundResource(R.drawable.icon_audio_pause);
            } else {
                viewHolder.play_tv.setBackgroundResource(R.drawable.icon_audio_play);
            }
            viewHolder.play_tv.setClickable(true);
            viewHolder.player_seekbar.setEnabled(true);
            // Icon and clickability are reset to the idle state first because the row may be
            // recycled from an item with a download under way.
            viewHolder.download_iv.setImageResource(R.drawable.icon_download);
            viewHolder.download_iv.setClickable(true);
            boolean isShow = false;
            if (null != mDownLoads && mDownLoads.size() > 0) {
                for (AudioDownloadItem audioDownloadItem : mDownLoads) {
                    // Ids are compared as integers, so both must be numeric. The loop does not
                    // break, so when several entries match, the last one decides the icon and
                    // whether progress shows.
                    if (Integer.valueOf(audioDownloadItem.record_id).intValue() == Integer.valueOf(itemData.id).intValue()) {
                        isShow = true;
                        if (audioDownloadItem.isDownloadPause) {
                            viewHolder.download_iv.setImageResource(R.drawable.icon_download_xiazaizhong_pause);
                            long percent = 0;
                            if (0 != audioDownloadItem.totalBytes) {
                                // 512 of 2048 bytes gives 25; a total of 0 leaves 0, and the value
                                // is capped at 100.
                                percent = audioDownloadItem.soFarBytes * 100 / audioDownloadItem.totalBytes;
                            }
                            if (percent > 100) {
                                percent = 100;
                            }
                            viewHolder.progressbar.setProgressData(percent, "", "");
                        } else {
                            // A finished download (non-zero bytes, all received) shows the done
                            // icon and hides the progress ring.
                            if (audioDownloadItem.soFarBytes != 0 && audioDownloadItem.soFarBytes == audioDownloadItem.totalBytes) {
                                viewHolder.download_iv.setImageResource(R.drawable.icon_download_wancheng);
                                isShow = false;
                            } else {
                                viewHolder.download_iv.setImageResource(R.drawable.icon_download_xiazaizhong);
                                long percent = 0;
                                if (0 != audioDownloadItem.totalBytes) {
                                    percent = audioDownloadItem.soFarBytes * 100 / audioDownloadItem.totalBytes;
                                }
                                if (percent > 100) {
                                    percent = 100;
                                }
                                viewHolder.progressbar.setProgressData(percent, "", "");
                            }
                        }
                    }
                }
            }
            if (isShow) {
                viewHolder.progressbar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.progressbar.setVisibility(View.GONE);
            }
        } else {//已失效
            // Disabled rows switch off play, seek and download, hide the download area and
            // progress, and show the status image instead.
            viewHolder.play_tv.setBackgroundResource(R.drawable.icon_audio_disable_bofang);
            viewHolder.play_tv.setClickable(false);
            viewHolder.player_seekbar.setEnabled(false);
            viewHolder.download_iv.setClickable(false);
            viewHolder.progressbar.setVisibility(View.GONE);

            viewHolder.status_shixiao_iv.setVisibility(View.VISIBLE);
            viewHolder.download_rl.setVisibility(View.INVISIBLE);
        }
        viewHolder.play_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag is flipped here; the play icon changes when the row is bound
                // again.
                if (itemData.isPlaying) {
                    itemData.isPlaying = false;
                } else {
                    itemData.isPlaying = true;
                }
                if (mCallback != null) {
                    mCallback.onSelect(itemData);
                }
            }
        });
        // setOnClickListener makes the view clickable again, so clickability is reapplied after it
        // to keep status 5 rows inert.
        viewHolder.play_tv.setClickable(5 != status);
        return convertView;
    }

    public interface selectCallback {
        void onSelect(AudioListEntity.AudioListItem item);

        void onDownload(AudioListEntity.AudioListItem item);

        void onSeekStart(AudioListEntity.AudioListItem item);

        void onSeekEnd(AudioListEntity.AudioListItem item, int progress);
    }

    /**
     * Replaces any earlier receiver; passing null stops events from being forwarded.
     */
    public void setCallback(selectCallback mCallback) {
        this.mCallback = mCallback;
    }
}
