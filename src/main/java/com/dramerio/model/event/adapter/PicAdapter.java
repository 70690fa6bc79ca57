/*
 * Shows audit pictures in a RecyclerView, each with a checkbox, and collects the checked ones in
 * choose. choose starts with every picture, so all are checked at first. Binding loads the image
 * with Glide, labels it with its pic_sort number and sets the checkbox from choose. Taps add or
 * remove the bound item, and getChoose hands the caller that live list.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dramerio.model.event.R;
import com.dramerio.model.event.http.entity.EventDetailEntity;

import java.util.ArrayList;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<EventDetailEntity.AuditInfo> mList;
    /**
     * Starts in the same order as mList, but re-checked items are appended. For example, with A,
     * B, C, unchecking and then re-checking A gives B, C, A.
     */
    private ArrayList<EventDetailEntity.AuditInfo> choose;

    public PicAdapter(Context mContext, ArrayList<EventDetailEntity.AuditInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        choose = new ArrayList<>();
        if (mList != null) {
            for (EventDetailEntity.AuditInfo auditInfo : mList) {
                choose.add(auditInfo);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(mContext).load(mList.get(position).pic_url).into(holder.mView);
        holder.tvNumber.setText(mContext.getResources().getString(R.string.event_handle_pic_number, mList.get(position).pic_sort));
        // Membership is tested with contains, so it depends on how AuditInfo defines equality.
        holder.cbPic.setChecked(choose.contains(mList.get(position)));
        holder.cbPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so its new state decides
                // whether to add or remove. The position captured at bind time picks the item.
                if (holder.cbPic.isChecked()) {
                    choose.add(mList.get(position));
                } else {
                    choose.remove(mList.get(position));
                }
            }
        });
    }

    /**
     * Returns the live list, so taps made after this call still change what the caller holds.
     */
    public ArrayList<EventDetailEntity.AuditInfo> getChoose() {
        return choose;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mView;
        private TextView tvNumber;
        private CheckBox cbPic;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = (ImageView) itemView.findViewById(R.id.iv_detail);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            cbPic = (CheckBox) itemView.findViewById(R.id.cb_pic);
        }
    }
}
