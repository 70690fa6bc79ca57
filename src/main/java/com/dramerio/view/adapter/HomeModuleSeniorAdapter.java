/*
 * Shows SortSubEntity items as reorderable rows, each with a name, an optional unit in brackets
 * and an options icon. A tap on that icon reports the row's position through OnSortClick. mIsOther
 * chooses one row style for the whole adapter: a plus icon with a hidden sort handle, or a minus
 * icon with a visible one. Through ItemTouchStatus, drag moves and swipe removals change the list
 * in place and send fine-grained notifications. The list is the caller's own object and
 * getModuleList returns it as is, so callers see the order left by dragging.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.view.view.recyclerView.ItemTouchStatus;

import java.util.Collections;
import java.util.List;

public class HomeModuleSeniorAdapter extends RecyclerView.Adapter<HomeModuleSeniorAdapter.ViewHolder> implements ItemTouchStatus {
    private Context mContext;
    private List<SortJsonEntity.SortSubEntity> mModuleList;
    private boolean mIsOther;

    public HomeModuleSeniorAdapter(Context context, List<SortJsonEntity.SortSubEntity> moduleList,boolean isOther) {
        mContext = context;
        mModuleList = moduleList;
        mIsOther = isOther;
    }

    /**
     * Appends rather than replaces, and childRoomList must not be null.
     */
    public void updateAdapter(List<SortJsonEntity.SortSubEntity> childRoomList) {
        mModuleList.addAll(childRoomList);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, so the list the caller gave the constructor changes
     * too. The null check covers only the clear; childRoomList must be non-null.
     */
    public void replaceAdapter(List<SortJsonEntity.SortSubEntity> childRoomList) {
        if(mModuleList != null) {
            mModuleList.clear();
        }
        mModuleList.addAll(childRoomList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_sort, parent, false);
        return new ViewHolder(view);
    }

    public List<SortJsonEntity.SortSubEntity> getModuleList() {
        return mModuleList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SortJsonEntity.SortSubEntity deviceItem = mModuleList.get(position);
        if(mIsOther) {
            holder.options_iv.setImageResource(R.drawable.jiahao);
            // INVISIBLE keeps the handle's space, so rows line up the same in both modes.
            holder.sort_iv.setVisibility(View.INVISIBLE);
        } else {
            holder.options_iv.setImageResource(R.drawable.jianhao);
            holder.sort_iv.setVisibility(View.VISIBLE);
        }
        String name = deviceItem.name;
        // For example, name "Temp" with unit "C" shows "Temp(C)". An empty unit shows the name
        // alone.
        if(!TextUtil.isEmpty(deviceItem.unit)) {
            name = name + "("+ deviceItem.unit +")";
        }
        holder.name_tv.setText(name);
        holder.options_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if(mOnSortClick != null && currentPosition != RecyclerView.NO_POSITION) {
                    // Reports the holder's current position. Moves only call notifyItemMoved
                    // and do not rebind, so the bind-time position can be out of date.
                    mOnSortClick.onClick(currentPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mModuleList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries rather than shifting the ones between them. notifyItemMoved then
        // animates the move without rebinding either row.
        Collections.swap(mModuleList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // Removes from the caller's list as well, since it is the same object.
        mModuleList.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    /**
     * Set by setOnSortClick. While it is null, taps on the options icon are ignored.
     */
    OnSortClick mOnSortClick;

    public void setOnSortClick(OnSortClick onSortClick) {
        mOnSortClick = onSortClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView options_iv;
        ImageView sort_iv;
        TextView name_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            options_iv = itemView.findViewById(R.id.options_iv);
            sort_iv = itemView.findViewById(R.id.sort_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }


    public interface OnSortClick {
        void onClick(int position);
    }

}
