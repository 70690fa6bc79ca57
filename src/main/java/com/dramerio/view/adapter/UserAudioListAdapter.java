/*
 * Fills a list of audio recordings, each row showing store, device, start and end time, played and
 * total time, a play toggle, a seek bar and a delete checkbox. Selection for deletion lives in
 * mChoose, keyed by record_id. updateAdapter switches selection mode and clears it,
 * updateAdapterByAll selects every row or none, and each checkbox click toggles one entry and
 * reports the whole map through IAudioListCallback. Play clicks and seek gestures change fields on
 * the item itself and are passed to selectCallback, and the caller does the actual playback.
 * Durations are strings read by parseDuration, with unreadable values counted as 0.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dramerio.huiting.beans.AudioDownloadItem;
import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserAudioListAdapter extends BaseAdapter implements UserAlbumIF {
    private Context mContext;
    /**
     * When true, rows show the delete checkbox; only updateAdapter sets it.
     */
    private boolean mIsChoose = false;
    /**
     * Held by reference, not copied, so the caller's list and this adapter share the same items.
     */
    private List<AudioDownloadItem> mData;
    /**
     * Chosen items keyed by record_id; items with the same record_id collapse into one entry.
     */
    private Map<String, AudioDownloadItem> mChoose;
    private IAudioListCallback mCallback;
    /**
     * Receives play toggles and the start and end of seek gestures.
     */
    private selectCallback mSelectCallback;

    public interface selectCallback{
        void onSelect(AudioDownloadItem item);
        void onSeekEnd(AudioDownloadItem item,int progress);
        void onSeekStart(AudioDownloadItem item);
    }

    public UserAudioListAdapter(Context context, List<AudioDownloadItem> data) {
        mContext = context;
        mData = data;
        mChoose = new HashMap<>();
        isSeeking = false;
    }

    public void updateAdapter(boolean isChoose) {
        mChoose.clear();
        mIsChoose = isChoose;
        notifyDataSetChanged();
    }

    /**
     * Selecting all puts every item of mData into mChoose, and deselecting leaves it empty.
     * Selection mode itself is not changed here.
     */
    public void updateAdapterByAll(boolean isAll) {
        mChoose.clear();
        if (!isAll) {
            notifyDataSetChanged();
            return;
        }
        AudioDownloadItem item;
        for (int i = 0, j = mData.size(); i < j; i++) {
            item = mData.get(i);
            mChoose.put(item.record_id, item);
        }
        notifyDataSetChanged();
    }

    public void addCallback(IAudioListCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One flag shared by all rows. It is set when a drag starts on any seek bar and cleared on
     * release, so progress changes update the played time only while a drag is in progress.
     */
    private boolean isSeeking=false;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // Standard view recycling: the holder is made once per inflated row and read back from the
        // tag afterwards. Every field below is reset for the new item because a recycled view
        // keeps its old state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_itemview_user_audio, null);
            holder.store_name_tv = (TextView) convertView.findViewById(R.id.store_name_tv);
            holder.device_name_tv = (TextView) convertView.findViewById(R.id.device_name_tv);
            holder.start_time_tv = (TextView) convertView.findViewById(R.id.start_time_tv);
            holder.play_tv = (TextView) convertView.findViewById(R.id.play_tv);
            holder.player_seekbar = (SeekBar) convertView.findViewById(R.id.player_seekbar);
            holder.player_duration_tv = (TextView) convertView.findViewById(R.id.player_duration_tv);
            holder.delete_iv = (ImageView) convertView.findViewById(R.id.delete_iv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
         final AudioDownloadItem itemData = mData.get(position);
        holder.store_name_tv.setText(itemData.store_name);
        holder.device_name_tv.setText(itemData.alias);
        holder.start_time_tv.setText(String.format(mContext.getString(com.dramerio.huiting.R.string.huiting_str_start_end_time), itemData.start_time,itemData.end_time));
        holder.player_duration_tv.setText(DateUtils.getInstance().createTimeToHHmmss(itemData.playedduration)
                +"/"+DateUtils.getInstance().createTimeToHHmmss(parseDuration(itemData.duration)));
        if(itemData.isPlaying) {
            holder.play_tv.setBackgroundResource(com.dramerio.huiting.R.drawable.icon_audio_pause);
        }else{
            holder.play_tv.setBackgroundResource(com.dramerio.huiting.R.drawable.icon_audio_play);
        }
        holder.play_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the item's own isPlaying flag before notifying; the icon changes only when
                // the row is bound again.
                if(itemData.isPlaying) {
                    itemData.isPlaying = false;
                }else{
                    itemData.isPlaying=true;
                }
                if(null!=mSelectCallback){
                    mSelectCallback.onSelect(itemData);
                }
            }
        });

        // A null, empty or non-numeric duration is treated as 0.
        int duration = parseDuration(itemData.duration);
        // Integer percent: 45 played of a duration of 180 gives 45*100/180 = 25.
        int playedPercent = duration==0?0:itemData.playedduration*100/ duration;
        holder.player_seekbar.setProgress(playedPercent);
        final ViewHolder finalHolder = holder;
        holder.player_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress  当前进度
                if(isSeeking) {
                    if (itemData.duration != null) {
                        int duration = parseDuration(itemData.duration);
                        // Inverse of the percent set at bind time: progress 50 with a duration of
                        // 180 gives 50*180/100 = 90.
                        itemData.playedduration = progress * duration / 100;
                        finalHolder.player_duration_tv.setText(DateUtils.getInstance().createTimeToHHmmss(itemData.playedduration)
                                + "/" + DateUtils.getInstance().createTimeToHHmmss(duration));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking=true;
                if (null != mSelectCallback) {
                    mSelectCallback.onSeekStart(itemData);
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking=false;
                if (null != mSelectCallback) {
                    // onSeekEnd is skipped when duration is null, although onSeekStart has already
                    // been sent.
                    if(itemData.duration!=null)
                        mSelectCallback.onSeekEnd(itemData, seekBar.getProgress());
                }
            }
        });

        // The selected state is set on every bind because the view may be recycled from a selected
        // row.
        if (mIsChoose) {
            holder.delete_iv.setVisibility(View.VISIBLE);
            Set<String> chooseKeys = mChoose.keySet();
            if (chooseKeys.contains(itemData.record_id)) {
                holder.delete_iv.setSelected(true);
            } else {
                holder.delete_iv.setSelected(false);
            }
        } else {
            holder.delete_iv.setVisibility(View.GONE);
        }
        final ViewHolder finalHolder1 = holder;
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this record in mChoose and updates the checkbox directly, without
                // rebinding, then reports the full map.
                if (mChoose.keySet().contains(itemData.record_id)) {
                    mChoose.remove(itemData.record_id);
                    finalHolder1.delete_iv.setSelected(false);
                } else {
                    mChoose.put(itemData.record_id, itemData);
                    finalHolder1.delete_iv.setSelected(true);
                }
                if (null != mCallback) {
                    mCallback.onPictureUpdate(mChoose);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChooseSize() {
        return mChoose.size();
    }

    /**
     * Returns the live map, not a copy, so any change the caller makes alters the adapter's
     * selection.
     */
    public Map<String, AudioDownloadItem> getChoose() {
        return mChoose;
    }

    public void setSelectCallback(selectCallback selectCallback) {
        this.mSelectCallback = selectCallback;
    }

    /**
     * Returns 0 for null, empty or non-numeric text; for example "180" gives 180, while "3:00" and
     * " " give 0.
     */
    private static int parseDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        try {
            return Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static class ViewHolder {
        TextView store_name_tv;
        TextView device_name_tv;
        TextView start_time_tv;
        TextView play_tv;
        SeekBar player_seekbar;
        TextView player_duration_tv;
        ImageView delete_iv;
    }

    /**
     * Receives the current selection after each checkbox click.
     */
    public static interface IAudioListCallback {
        void onPictureUpdate(Map<String, AudioDownloadItem> map);
    }
}
