/*
 * Both callbacks receive adapter positions read from the dragged and target view holders.
 */
package com.dramerio.model.view.recyclerView;

/**
 * 列表项拖动换位、滑动删除时由 ItemTouchCallback 回调的适配器接口
 */
public interface ItemTouchStatus {
    boolean onItemMove(int fromPosition, int toPosition);

    boolean onItemRemove(int position);
}
