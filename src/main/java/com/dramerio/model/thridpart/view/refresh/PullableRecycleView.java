/*
 * Reports whether a RecyclerView can be pulled for refresh or load-more by asking it whether it
 * can still scroll. Two flags gate the result and both default to true.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可下拉刷新、上拉加载的 RecyclerView
 */
public class PullableRecycleView extends RecyclerView implements Pullable {
    private boolean mCanPullDown = true;
    private boolean mCanPullUp = true;

    public PullableRecycleView(Context context) {
        super(context);
    }

    public PullableRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanPullUpAndDown(boolean canPullUp, boolean canPullDown) {
        mCanPullDown = canPullDown;
        mCanPullUp = canPullUp;
    }

    @Override
    public boolean canPullDown() {
        // canScrollVertically(-1) is false only when no content remains above, so pull-down needs
        // the list at its top; an argument of 1 checks the bottom the same way.
        return mCanPullDown && !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return mCanPullUp && !canScrollVertically(1);
    }
}
