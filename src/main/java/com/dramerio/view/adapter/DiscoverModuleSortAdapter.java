/*
 * Shows module groups by name in a RecyclerView and implements the ItemTouchStatus callbacks for
 * moving and removing rows. Both changes act on the list passed to the constructor, which is held
 * rather than copied, so the caller sees the new order. Each move also tells the optional
 * TouchMoveListener.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.view.entity.ModuleGroupBean;
import com.dramerio.view.view.recyclerView.ItemTouchStatus;

import java.util.Collections;
import java.util.List;

public class DiscoverModuleSortAdapter extends RecyclerView.Adapter<DiscoverModuleSortAdapter.ViewHolder> implements ItemTouchStatus {


    private Context mContext;
    private List<ModuleGroupBean> mModuleList;
    private TouchMoveListener mTouchMoveListener;

    public DiscoverModuleSortAdapter(Context mContext, List<ModuleGroupBean> mModuleList, TouchMoveListener touchMoveListener) {
        this.mContext = mContext;
        this.mModuleList = mModuleList;
        this.mTouchMoveListener = touchMoveListener;
    }

    @Override
    public boolean onItemMove(int srcPosition, int targetPosition) {
        // Swaps the two entries, so moving 0 to 1 in [A, B, C] gives [B, A, C]. The list is
        // changed before notifyItemMoved so that rebinding reads the new order.
        Collections.swap(mModuleList, srcPosition, targetPosition);
        notifyItemMoved(srcPosition, targetPosition);
        if (mTouchMoveListener != null)
            mTouchMoveListener.touchMove();
        // Returns true in every case.
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // Removes the entry from the caller's list first, then notifyItemRemoved lets the view
        // drop that row.
        mModuleList.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_sort, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModuleGroupBean data = mModuleList.get(position);
        // Only the group name is bound; it is read fresh from the list on each bind, so rows
        // reflect the order after swaps.
        holder.name_tv.setText(data.group_name);

    }

    @Override
    public int getItemCount() {
        return mModuleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }

    public interface TouchMoveListener {
        void touchMove();
    }
}
