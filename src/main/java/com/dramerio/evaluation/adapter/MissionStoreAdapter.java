/*
 * Shows a RecyclerView list of store rows from the item_mission_store layout and reports taps on a
 * row to the OnItemClickListener given at construction. No data list is held: the row count is
 * fixed, and binding only wires the click on each row's root, so the text and icon views show
 * whatever the layout defines.
 */
package com.dramerio.evaluation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.evaluation.R;

public class MissionStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private MissionStoreAdapter.OnItemClickListener mOnItemClickListener;

    public MissionStoreAdapter(Context context, MissionStoreAdapter.OnItemClickListener listener) {
        this.mContext = context;
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets layout params from
        // the parent while RecyclerView still does the attaching.
        return new MissionStoreAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mission_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        MissionStoreAdapter.ViewHolder holder = (MissionStoreAdapter.ViewHolder) viewHolder;
        holder.root.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // A null listener is allowed, and taps are then ignored. The position passed is
                // the one captured at bind time.
                mOnItemClickListener.clickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Five rows are always reported, independent of any data.
        return 5;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        ImageView icon;
        TextView tvStoreName;
        TextView eventNum;
        TextView tvFrequency;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            icon = itemView.findViewById(R.id.icon);
            tvStoreName = itemView.findViewById(R.id.tv_store_name);
            eventNum = itemView.findViewById(R.id.tv_event_num);
            tvFrequency = itemView.findViewById(R.id.tv_frequency);

        }
    }

    public interface OnItemClickListener {
        void clickItem(int position);
    }
}
