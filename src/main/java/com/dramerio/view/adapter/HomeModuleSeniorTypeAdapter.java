/*
 * Shows SmartModelBean entries by model_name, with a checked or unchecked icon taken from
 * isSelected. Taps report the bound position through OnItemClick, and the adapter leaves
 * isSelected unchanged. The listener therefore decides whether one or many entries are checked and
 * must refresh afterwards. The list is the caller's object: updateAdapter appends to it, and
 * replaceAdapter clears and refills it in place.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.SmartModelEntity;

import java.util.List;

public class HomeModuleSeniorTypeAdapter extends RecyclerView.Adapter<HomeModuleSeniorTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<SmartModelEntity.SmartModelBean> mModuleList;

    public HomeModuleSeniorTypeAdapter(Context context, List<SmartModelEntity.SmartModelBean> moduleList) {
        mContext = context;
        mModuleList = moduleList;
    }

    public void updateAdapter(List<SmartModelEntity.SmartModelBean> childRoomList) {
        // Adds after the current items. childRoomList must be non-null.
        mModuleList.addAll(childRoomList);
        notifyDataSetChanged();
    }

    public void replaceAdapter(List<SmartModelEntity.SmartModelBean> childRoomList) {
        if(mModuleList != null) {
            mModuleList.clear();
        }
        mModuleList.addAll(childRoomList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_senior_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SmartModelEntity.SmartModelBean deviceItem = mModuleList.get(position);
        // Both icon states are set on every bind, so a recycled row never keeps another entry's
        // check mark.
        if(deviceItem.isSelected) {
            holder.select_iv.setImageResource(R.drawable.img_checked);
        } else {
            holder.select_iv.setImageResource(R.drawable.img_normal);
        }
        holder.name_tv.setText(deviceItem.model_name);
        holder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSortClick != null) {
                    // The position comes from bind time. Only notifyDataSetChanged is used here,
                    // which rebinds all rows, so it matches the list.
                    mOnSortClick.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mModuleList.size();
    }

    /**
     * Holds the listener given to setOnItemClick. While it is null, taps are ignored.
     */
    OnItemClick mOnSortClick;

    public void setOnItemClick(OnItemClick onSortClick) {
        mOnSortClick = onSortClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_root;
        ImageView select_iv;
        TextView name_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            item_root = itemView.findViewById(R.id.item_root);
            select_iv = itemView.findViewById(R.id.select_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }


    public interface OnItemClick {
        void onClick(int position);
    }

}
