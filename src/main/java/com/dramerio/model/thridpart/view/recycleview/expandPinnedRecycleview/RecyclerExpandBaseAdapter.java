/*
 * Adapter for a two-level list in which each group has a header row, followed by its child rows
 * when the group is expanded. buildIndex flattens the data into mIndexMap, from list position to
 * group index, child index and group child count, and is rerun on every getItemCount, so expand
 * changes show up after a notify. Header rows return type 0 and are the positions reported as
 * pinned, which the header decoration uses to pick what to draw.
 */
package com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 可展开分组列表的适配器：每组一行组标题（类型 0，可置顶），展开的组后面跟它的子项（类型 1）。
 * mIndexMap 把列表位置映射到组下标和组内子项下标。
 */
public abstract class RecyclerExpandBaseAdapter<G, S, T extends RecyclerView.ViewHolder> extends PinnedHeaderAdapter<T> {
    protected static final int VIEW_TYPE_ITEM_TIME = 0;
    protected static final int VIEW_TYPE_ITEM_CONTENT = 1;

    protected List<ExpandGroupItemEntity<G, S>> mDataList;
    /**
     * Rebuilt from mDataList by buildIndex; keys run from 0 to item count minus one with no gaps.
     */
    protected SparseArray<ExpandGroupIndexEntity> mIndexMap = new SparseArray<>();

    /** 列表位置对应的组下标、子项下标（组标题为 -1）及组内子项数 */
    public static class ExpandGroupIndexEntity {
        private final int mGroupIndex;
        private final int mChildIndex;
        private final int mChildCount;

        public ExpandGroupIndexEntity(int groupIndex, int childIndex, int childCount) {
            mGroupIndex = groupIndex;
            mChildIndex = childIndex;
            mChildCount = childCount;
        }

        public int getGroupIndex() {
            return mGroupIndex;
        }

        public int getChildIndex() {
            return mChildIndex;
        }

        public int getChildCount() {
            return mChildCount;
        }
    }

    public void setData(List<ExpandGroupItemEntity<G, S>> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    public List<ExpandGroupItemEntity<G, S>> getData() {
        return mDataList;
    }

    /**
     * Example: group A expanded with 2 children and group B collapsed with 3 give 0:(0,-1,2),
     * 1:(0,0,2), 2:(0,1,2), 3:(1,-1,3), so 4 rows. A null child list counts as 0 children.
     */
    private void buildIndex() {
        mIndexMap.clear();
        if (mDataList == null) return;
        int position = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            ExpandGroupItemEntity<G, S> group = mDataList.get(i);
            int childCount = group.getChildList() == null ? 0 : group.getChildList().size();
            mIndexMap.put(position++, new ExpandGroupIndexEntity(i, -1, childCount));
            if (group.isExpand()) {
                for (int j = 0; j < childCount; j++) mIndexMap.put(position++, new ExpandGroupIndexEntity(i, j, childCount));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilt on each call so expanding or collapsing a group changes the count after a
        // notify.
        buildIndex();
        return mIndexMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Builds the index if it was never built, such as when the view type is asked for before
        // the count.
        if (mIndexMap.size() == 0) buildIndex();
        ExpandGroupIndexEntity entity = mIndexMap.get(position);
        // A position missing from the index is treated as a header row.
        return entity == null || entity.getChildIndex() < 0 ? VIEW_TYPE_ITEM_TIME : VIEW_TYPE_ITEM_CONTENT;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Every header row can be pinned; child rows cannot.
        return getItemViewType(position) == VIEW_TYPE_ITEM_TIME;
    }
}
