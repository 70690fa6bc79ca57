/*
 * Shows HomeSeniorTime entries as a selectable list. A selected entry gets the analyzer_ff860d
 * background with white text, and any other entry gets a white background with textcolor_999999
 * text. Taps report the bound position through OnSeniorClick. The adapter never changes isSelected
 * itself, so the listener must update the flags and refresh. The list is the caller's own object.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.view.entity.HomeSeniorTime;

import java.util.List;

public class HomeModuleSeniorTimeAdapter extends RecyclerView.Adapter<HomeModuleSeniorTimeAdapter.ViewHolder> {
    private Context mContext;
    private List<HomeSeniorTime> mModuleList;

    public HomeModuleSeniorTimeAdapter(Context context, List<HomeSeniorTime> moduleList) {
        mContext = context;
        mModuleList = moduleList;
    }

    /**
     * Appends to the existing items. A null argument is not allowed.
     */
    public void updateAdapter(List<HomeSeniorTime> childRoomList) {
        mModuleList.addAll(childRoomList);
        notifyDataSetChanged();
    }

    /**
     * Empties and refills the caller's list object rather than swapping in a new one.
     */
    public void replaceAdapter(List<HomeSeniorTime> childRoomList) {
        if(mModuleList != null) {
            mModuleList.clear();
        }
        mModuleList.addAll(childRoomList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_senior, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeSeniorTime deviceItem = mModuleList.get(position);
        // The gap is hidden only above the first row. INVISIBLE still reserves its space, so every
        // row keeps the same height.
        holder.gap_view.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.item_root.setBackgroundColor(mContext.getResources().getColor(deviceItem.isSelected ? R.color.analyzer_ff860d : R.color.white));
        holder.name_tv.setTextColor(mContext.getResources().getColor(deviceItem.isSelected ? R.color.white : R.color.textcolor_999999));
        holder.name_tv.setText(deviceItem.name);
        holder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSeniorClick != null) {
                    // Uses the position captured at bind time. This class only refreshes through
                    // notifyDataSetChanged, which rebinds every row, so the value matches the
                    // list.
                    mOnSeniorClick.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mModuleList.size();
    }

    /**
     * Set by setSeniorClick. While it is null, taps do nothing.
     */
    OnSeniorClick mOnSeniorClick;

    public void setSeniorClick(OnSeniorClick seniorClick) {
        mOnSeniorClick = seniorClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView gap_view;
        RelativeLayout item_root;
        TextView name_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name_tv);
            gap_view = itemView.findViewById(R.id.gap_view);
            item_root = itemView.findViewById(R.id.item_root);
        }
    }


    public interface OnSeniorClick {
        void onClick(int position);
    }

}
