/*
 * Backs a RecyclerView of home-page modules that the user can drag to reorder, swipe to remove, or
 * tap to act on, showing each module's name with a plus or minus icon. Drag and swipe events
 * arrive through the ItemTouchStatus methods. These change the list reference passed to the
 * constructor in place and notify the view, and getModuleList hands back that same list, so the
 * caller sees the new order. Taps on the option icon go to the OnSortClick listener registered
 * with setOnSortClick.
 */
package com.dramerio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.view.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.view.view.recyclerView.ItemTouchStatus;

import java.util.Collections;
import java.util.List;

public class HomeModuleSortAdapter extends RecyclerView.Adapter<HomeModuleSortAdapter.ViewHolder> implements ItemTouchStatus {

    private List<SortJsonEntity> mModuleList;
    /**
     * Picks one look for every row: true shows the plus icon and hides the drag handle, false
     * shows the minus icon with the handle visible.
     */
    private boolean mIsOther;

    private Context mContext;
    private TouchMoveListener mTouchMoveListener;

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Exchanges only the two entries, and does so before notifyItemMoved so that later binds
        // read the new order. For example, [A,B,C,D] with move(1,3) becomes [A,D,C,B] in one call.
        Collections.swap(mModuleList,fromPosition,toPosition);
        notifyItemMoved(fromPosition,toPosition);
        if (mTouchMoveListener != null) {
            // Fires after every move step, once both the list and the view are updated.
            mTouchMoveListener.touchMove();
        }
        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // Removes from the caller's own list; an out-of-range position throws
        // IndexOutOfBoundsException before any notify.
        mModuleList.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public interface TouchMoveListener {
        void touchMove();
    }

    public HomeModuleSortAdapter(Context context, List<SortJsonEntity> list,
                                 boolean isOther,TouchMoveListener itemClickListener) {
        mContext = context;
        mModuleList = list;
        mIsOther = isOther;
        mTouchMoveListener = itemClickListener;
    }

    public List<SortJsonEntity> getModuleList() {
        return mModuleList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false applies its layout params but leaves attaching the view to
        // RecyclerView.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_sort, parent, false);
        return new ViewHolder(mView);
    }

    /**
     * The click listener reads the holder's current adapter position at click time, so drags and
     * removals without rebinding still report the right index.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final SortJsonEntity item = mModuleList.get(position);
        if (mIsOther) {
            holder.options_iv.setImageResource(R.drawable.jiahao);
            // INVISIBLE rather than GONE keeps the handle's space in the row.
            holder.sort_iv.setVisibility(View.INVISIBLE);
        } else {
            holder.options_iv.setImageResource(R.drawable.jianhao);
            holder.sort_iv.setVisibility(View.VISIBLE);
        }
        // A row with this relationWidget value shows a string resource instead of item.name, but
        // only while OtherConfigUtils reports isTianYanXun; otherwise the entity's own name is
        // shown.
        if("1000089".equals(item.relationWidget)
                && OtherConfigUtils.getInstance().isTianYanXun()){
            holder.name_tv.setText(mContext.getString(R.string.comm_thirdpart_str_74));
        }else {
            holder.name_tv.setText(item.name);
        }
        holder.options_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, for instance just
                // after a removal, so the click is dropped.
                if (mOnSortClick != null && currentPosition != RecyclerView.NO_POSITION) {
                    mOnSortClick.onClick(currentPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModuleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView options_iv;
        ImageView sort_iv;
        TextView name_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            options_iv = itemView.findViewById(R.id.options_iv);
            sort_iv = itemView.findViewById(R.id.sort_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
        }
    }

    /**
     * Package-private and may be null; while it is unset, option-icon taps do nothing.
     */
    OnSortClick mOnSortClick;

    public void setOnSortClick(OnSortClick onSortClick) {
        mOnSortClick = onSortClick;
    }

    public interface OnSortClick {
        void onClick(int position);
    }

}
