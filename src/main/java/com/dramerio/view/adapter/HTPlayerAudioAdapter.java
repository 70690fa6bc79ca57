/*
 * Lists SeekAudioEntity records, showing the alias and the time part of start_time, and highlights
 * selected entries through each entity's selected flag. changeClick holds the mode. Before any
 * tap, binding marks entries whose audio_device_sn equals currentPlayDevice. After a tap, only the
 * tapped entry keeps its flag. The list passed in is used directly rather than copied, so the
 * selected flags are written into the caller's entities.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.entity.SeekAudioEntity;
import com.dramerio.library.view.R;

import java.util.List;

public class HTPlayerAudioAdapter extends RecyclerView.Adapter<HTPlayerAudioAdapter.PlayerAudioHolder> {

    private List<SeekAudioEntity> mDatas;
    private Context mContext;
    private onSelectCallback mCallback;
    private String currentPlayDevice;
    private boolean changeClick;

    public HTPlayerAudioAdapter(Context context, List<SeekAudioEntity> itemdatas, String currSn) {
        this.mContext = context;
        // The list is kept by reference and must not be null, since getItemCount reads its size.
        this.mDatas = itemdatas;
        this.currentPlayDevice = currSn;
        // Passing -1 matches no index, so every selected flag is cleared and only the
        // device-serial match can set the first highlight.
        resetStatus(-1);
    }

    @Override
    public PlayerAudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayerAudioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_audio_layout, null));
    }

    @Override
    public void onBindViewHolder(final PlayerAudioHolder holder, final int position) {
        final SeekAudioEntity audioVideoItem = mDatas.get(position);

        holder.audio_title_tv.setText(audioVideoItem.alias);
        // start_time is split on spaces and the second part is shown. A value of the form "<day>
        // <time>" shows only the time. A value without a space leaves the time view unchanged.
        if (!TextUtils.isEmpty(audioVideoItem.start_time)) {
            String[] split = audioVideoItem.start_time.split(" ");
            if (split.length > 1) {
                holder.audio_time_tv.setText(split[1]);
            }
        }
        // Until the user taps, the entry whose device serial equals currentPlayDevice is marked
        // selected. This only sets the flag and never clears others; updateAdapter clears earlier
        // selections first.
        if (!changeClick && !TextUtils.isEmpty(currentPlayDevice)) {
            if (currentPlayDevice.equals(audioVideoItem.audio_device_sn)) {
                audioVideoItem.selected = true;
            }
        }
        // Both the on and off states are applied, so a recycled holder drops any highlight from
        // its previous item.
        updateSelectItem(audioVideoItem.selected, holder);
        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped entry is flagged before resetStatus clears every other index, leaving
                // exactly one selection. changeClick stops the serial match from marking another
                // entry again when notifyDataSetChanged rebinds.
                changeClick = true;
                audioVideoItem.selected = true;
                resetStatus(position);
                notifyDataSetChanged();
                if (mCallback != null) {
                    mCallback.onItemSelect(audioVideoItem);
                }
            }
        });
    }

    private void updateSelectItem(boolean show, PlayerAudioHolder holder) {
        if (show) {
            holder.item_ll.setSelected(true);
            holder.audio_time_tv.setSelected(true);
            holder.audio_title_tv.setSelected(true);
            holder.audio_player_status_iv.setSelected(true);

        } else {
            holder.item_ll.setSelected(false);
            holder.audio_time_tv.setSelected(false);
            holder.audio_title_tv.setSelected(false);
            holder.audio_player_status_iv.setSelected(false);
        }
    }

    /**
     * Clears selected on every entry except the one at position. Pass -1 to clear all of them. A
     * null or empty list is left alone.
     */
    private void resetStatus(int position) {
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (i != position) {
                    mDatas.get(i).selected = false;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Switches the highlight back to matching by device serial. Existing selected flags are
     * cleared here.
     */
    public void updateAdapter(String str) {
        changeClick = false;
        currentPlayDevice = str;
        resetStatus(-1);
        notifyDataSetChanged();
    }

    public void setCallback(onSelectCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Receives the tapped entity itself, after its selection has already been applied.
     */
    public interface onSelectCallback {
        void onItemSelect(SeekAudioEntity item);
    }

    public class PlayerAudioHolder extends RecyclerView.ViewHolder {
        private TextView audio_title_tv;
        private ImageView audio_player_status_iv;
        private TextView audio_time_tv;
        private LinearLayout item_ll;

        public PlayerAudioHolder(View inflate) {
            super(inflate);
            audio_title_tv = (TextView) inflate.findViewById(R.id.audio_title_tv);
            audio_player_status_iv = (ImageView) inflate.findViewById(R.id.audio_player_status_iv);
            audio_time_tv = (TextView) inflate.findViewById(R.id.audio_time_tv);
            item_ll = (LinearLayout) inflate.findViewById(R.id.item_ll);
        }
    }
}
