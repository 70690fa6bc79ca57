/*
 * ItemTouchHelper callback that allows only long-press dragging. Drag directions are chosen from
 * the RecyclerView's layout manager, and each move is passed to an ItemTouchStatus, which reports
 * whether it happened. Swipe flags are zero and item swiping is disabled.
 */
package com.dramerio.model.view.recyclerView;

import android.content.Context;
import android.view.HapticFeedbackConstants;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按拖动列表项换位（按布局方向），换位交给 ItemTouchStatus.onItemMove；开始拖动时震动反馈
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchStatus mItemTouchStatus;

    public ItemTouchCallback(ItemTouchStatus itemTouchStatus, Context context) {
        mItemTouchStatus = itemTouchStatus;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int dragFlags;
        // GridLayoutManager is tested first because it extends LinearLayoutManager. Grids get all
        // four directions and horizontal lists get left/right. Everything else, including a null
        // or other layout manager, gets up/down.
        if (lm instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the holder now sits at the target's position, so
        // the implementation should already have moved its data and notified the adapter.
        return mItemTouchStatus.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Forwards the adapter position to onItemRemove; the boolean result is ignored.
        mItemTouchStatus.onItemRemove(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            // Vibrates once when a drag starts. The null check matters because the idle state
            // arrives with a null holder.
            viewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
