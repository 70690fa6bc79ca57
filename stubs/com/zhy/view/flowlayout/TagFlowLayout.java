// Stand-in for com.zhy:flowlayout-lib (com.zhy.view.flowlayout), not served.
// A FlowLayout filled from a TagAdapter: a tap toggles the tag's selected state (unless the click
// listener returns true) and reports the tap and the selected set.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * This stub does not keep the selection in saved instance state, unlike the library, which
 * restores it after the view is recreated.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<Integer>();
    private int mSelectedMax = -1;
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        // The max_select attribute is not read here, so the limit starts unlimited (-1) and
        // changes only through setMaxSelectCount.
        super(context, attrs);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        // A selection already larger than the new limit is kept in this stub, while the library
        // clears it.
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<Integer>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tagView.setDuplicateParentStateEnabled(false);
            boolean checked = preChecked.contains(i) || mSelectedView.contains(i);
            tagView.setSelected(checked);
            if (checked) mSelectedView.add(i);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean consumed = mOnTagClickListener != null && mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    if (!consumed) toggle(v, position);
                }
            });
            // The adapter's view is added directly, whereas the library wraps each tag in a
            // checkable container, so onTagClick gets the adapter's own view here.
            addView(tagView);
        }
    }

    private void toggle(View view, int position) {
        if (view.isSelected()) {
            view.setSelected(false);
            mSelectedView.remove(position);
        } else {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer pre = mSelectedView.iterator().next();
                getChildAt(pre).setSelected(false);
                mSelectedView.remove(pre);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            view.setSelected(true);
            mSelectedView.add(position);
        }
        if (mOnSelectListener != null) mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
