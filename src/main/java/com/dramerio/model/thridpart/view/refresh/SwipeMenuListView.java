/*
 * Wraps a ListView's adapter so each row with menu items becomes a SwipeMenuLayout, and drives
 * those rows from the list's own touch handling. A down event picks the row under the finger and
 * closes another row left open. A mostly horizontal move past the touch slop takes over the
 * gesture and drags that row's offset, and lifting the finger snaps the row open or closed at the
 * halfway point. Menu clicks flow from the row back through the wrapping adapter to whichever
 * click listener is set.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 行可左滑出菜单的 ListView
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** 菜单点击后由调用方决定是否关闭菜单 */
    public interface OnMenuItemClickControlListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index, SwipeMenuLayout layout);
    }

    /** 按行位置创建菜单 */
    public interface SwipeMenuCreatorPosition {
        void onCreateSwipeMenuPosition(int position, SwipeMenu menu);
    }

    /**
     * Both creators may be set; each row's menu then gets items from the plain creator first and
     * from the position-aware one after.
     */
    private SwipeMenuCreator mMenuCreator;
    private SwipeMenuCreatorPosition mMenuCreatorPosition;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnMenuItemClickControlListener mOnMenuItemClickControlListener;
    private boolean mPreventSlide;
    private float mDownX, mDownY;
    /**
     * Offset of the touched row at down time, so a drag continues from where an already open row
     * sits.
     */
    private int mStartOffset;
    /**
     * True once the current gesture has been claimed as a row swipe; it stays true until up or
     * cancel.
     */
    private boolean mSwiping;
    /** 最近按下（或用 smoothOpenMenu 打开）的行 */
    public SwipeMenuLayout mTouchView;
    private final int mTouchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setMenuCreator(SwipeMenuCreatorPosition menuCreator) {
        mMenuCreatorPosition = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnMenuItemClickControlListener(OnMenuItemClickControlListener listener) {
        mOnMenuItemClickControlListener = listener;
    }

    /** true 时不能左滑出菜单 */
    public void setPreventSlide(boolean preventSlide) {
        mPreventSlide = preventSlide;
    }

    /**
     * Truncates toward zero; for example, at density 2.5, 10 dp gives 25 and 3 dp gives 7.
     */
    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list only ever holds the wrapper; getWrappedAdapter returns the adapter passed in.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** 打开 position 行的菜单（先关闭已打开的） */
    public void smoothOpenMenu(int position) {
        // Only rows currently on screen have a child view; an off-screen or menu-less row is
        // ignored.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (!(child instanceof SwipeMenuLayout)) return;
        if (mTouchView != null && mTouchView != child && mTouchView.isOpen()) mTouchView.smoothCloseMenu();
        mTouchView = (SwipeMenuLayout) child;
        mTouchView.smoothOpenMenu();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // When no row is under the point, pointToPosition gives -1, the index falls
                // outside the children, getChildAt yields null and touched stays null.
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                SwipeMenuLayout touched = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                if (mTouchView != null && mTouchView.isOpen() && mTouchView != touched) {
                    // 点到别的行时先关闭已打开的菜单
                    mTouchView.smoothCloseMenu();
                    mTouchView = touched;
                    mStartOffset = touched != null ? touched.getOffset() : 0;
                    // The down is consumed without reaching the list, so this tap only closes the
                    // other row and does not press or click the new one.
                    return true;
                }
                mTouchView = touched;
                mStartOffset = mTouchView != null ? mTouchView.getOffset() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which opens the menu; dy is measured
                // the opposite way, but only its size is used.
                float dx = mDownX - ev.getX(), dy = ev.getY() - mDownY;
                if (!mSwiping && !mPreventSlide && mTouchView != null && mTouchView.getMenuWidth() > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 1.5f) {
                    mSwiping = true;
                    // Keeps ancestors from taking over the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // A synthetic cancel ends the list's own press and scroll handling for this
                    // gesture before the moves are taken over.
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // setOffset clamps, so dragging right past closed, or left past the menu
                    // width, stops at the edges.
                    mTouchView.setOffset((int) (mStartOffset + dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Snaps at half the menu width: with 200 px, 101 opens and 100 closes.
                    if (mTouchView.getOffset() > mTouchView.getMenuWidth() / 2) {
                        mTouchView.smoothOpenMenu();
                    } else {
                        mTouchView.smoothCloseMenu();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private class MenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnMenuItemClick {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row wrapped with its menu is not handed back: the list may still show that row, and its content would move here.
            View reuse = convertView instanceof SwipeMenuLayout ? null : convertView;
            View content = mAdapter.getView(position, reuse, parent);
            // A fresh menu is built on every call, so the creators run each time a row is bound
            // and may depend on position.
            SwipeMenu menu = new SwipeMenu();
            if (mMenuCreator != null) mMenuCreator.onCreateSwipeMenu(menu);
            if (mMenuCreatorPosition != null) mMenuCreatorPosition.onCreateSwipeMenuPosition(position, menu);
            if (menu.getMenuItems().isEmpty()) {
                // Rows without items are returned bare, detached from any wrapper that previously
                // held them so the list can attach them.
                if (content.getParent() instanceof SwipeMenuLayout) ((ViewGroup) content.getParent()).removeView(content);
                return content;
            }
            // A view must leave its old parent before it can be added to the new wrapper.
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            SwipeMenuLayout layout = new SwipeMenuLayout(content, menu, this);
            layout.setPosition(position);
            return layout;
        }

        @Override
        public void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            // The control listener takes precedence: it receives the layout, and the menu stays
            // open unless it closes it. Otherwise the plain listener is told and the row always
            // closes.
            if (mOnMenuItemClickControlListener != null) {
                mOnMenuItemClickControlListener.onMenuItemClick(layout.getPosition(), menu, index, layout);
                return;
            }
            if (mOnMenuItemClickListener != null) mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
            layout.smoothCloseMenu();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
