package com.dramerio.view.view.recyclerView;

/**
 * Adapter side of ItemTouchCallback: the adapter changes its own list and notifies itself.
 */
public interface ItemTouchStatus {

    boolean onItemMove(int fromPosition, int toPosition);

    boolean onItemRemove(int position);
}
