/*
 * Reports to the pull-to-refresh container whether a GridView sits at its top or bottom edge. Two
 * flags gate the result; both default to true and are set together through setCanPullUpAndDown.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 可下拉刷新、上拉加载的 GridView
 */
public class PullableGridView extends GridView implements Pullable {
    private boolean mCanPullDown = true;
    private boolean mCanPullUp = true;

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanPullUpAndDown(boolean canPullUp, boolean canPullDown) {
        mCanPullDown = canPullDown;
        mCanPullUp = canPullUp;
    }

    @Override
    public boolean canPullDown() {
        // At top means the first adapter item is showing and its view starts at or below the
        // grid's top edge; an empty adapter counts as at top.
        return mCanPullDown && (getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0));
    }

    @Override
    public boolean canPullUp() {
        if (!mCanPullUp) return false;
        if (getCount() == 0) return true;
        // getChildAt takes indexes relative to the first visible row, so last minus first picks
        // the last shown child, which must end within the grid's measured height.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }
}
