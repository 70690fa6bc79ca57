/*
 * Shows transcript lines, each with a speaker label, the time of day it starts, its text and a
 * small play/pause button. onBindViewHolder fills the holder from the item at that position. The
 * button flips the item's isPlaying flag and hands the item to the selectItemPlayer callback set
 * through setCallback.
 */
package com.dramerio.huiting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.huiting.R;
import com.dramerio.model.thridpart.http.manager.huiting.entity.AudioContentEntiry;
import com.dramerio.model.thridpart.utils.DateUtils;

import java.util.List;

public class DuihuaAdapter extends RecyclerView.Adapter<DuihuaAdapter.DuihuaHolder> {

    private Context mContext;
    private List<AudioContentEntiry.AudioContentItem> mDatas;

    public DuihuaAdapter(Context mContext, List<AudioContentEntiry.AudioContentItem> data) {
        this.mContext = mContext;
        this.mDatas = data;
    }

    public class DuihuaHolder extends RecyclerView.ViewHolder {

        TextView item_speaker;
        TextView start_time;
        TextView item_neirong;

        ImageView player_iv;

        /**
         * Looks up the four child views once per inflated row.
         */
        DuihuaHolder(@NonNull View itemView) {
            super(itemView);
            item_speaker = itemView.findViewById(R.id.item_speaker);
            start_time = itemView.findViewById(R.id.start_time);
            item_neirong = itemView.findViewById(R.id.item_neirong);
            player_iv = itemView.findViewById(R.id.player_iv);
        }
    }

    @NonNull
    @Override
    public DuihuaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_duihua_neirong_layout, null);
        return new DuihuaHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public void onBindViewHolder(@NonNull DuihuaHolder holder, int position) {
        final AudioContentEntiry.AudioContentItem itemData = mDatas.get(position);
        // The label is the string resource followed directly by speaker_no, with no separator
        // added.
        holder.item_speaker.setText(mContext.getString(R.string.huiting_str_juese) + itemData.speaker_no);
        // start_time is a numeric string in seconds, scaled to milliseconds for the formatter, so
        // it must parse as a long.
        String time_start = DateUtils.getInstance().createDateToYMDHMS(Long.valueOf(itemData.start_time) * 1000);
        // keep only the time part after the space
        String[] temp = time_start.split(" ");
        // When the formatted text has no space, the time view keeps whatever text it had.
        if (temp.length > 1) {
            holder.start_time.setText(temp[1]);
        }

        holder.item_neirong.setText(itemData.content);

        // The icon follows the item's isPlaying flag; the click below only flips the flag, so the
        // icon changes on the next bind.
        if (itemData.isPlaying) {
            holder.player_iv.setImageResource(R.drawable.icon_audio_small_pause);
        } else {
            holder.player_iv.setImageResource(R.drawable.icon_audio_small_play);
        }
        holder.player_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemData.isPlaying = !itemData.isPlaying;

                if (mCallback != null) {
                    mCallback.onSelectPlayer(itemData);
                }
            }
        });
    }

    public interface selectItemPlayer {
        void onSelectPlayer(AudioContentEntiry.AudioContentItem item);
    }

    /**
     * Null until setCallback is called; until then clicks only flip the flag.
     */
    private selectItemPlayer mCallback;

    public void setCallback(selectItemPlayer mCallback) {
        this.mCallback = mCallback;
    }
}
