/*
 * Turns taps on a pinned header into click callbacks. It asks the first item decoration
 * implementing IPinnedHeaderDecoration for the header's rectangle and position. When a listener is
 * set, a down inside that rectangle is claimed, and an up still inside it fires the listener with
 * raw screen coordinates. mPinnedHeaderHandle carries state from down to up, and dragging out of
 * the header hands the gesture back to the list through a synthetic cancel and down.
 */
package com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderRecyclerView extends RecyclerView {

    /**
     * True only from a down inside the header until the up, cancel or drag-out that ends the
     * gesture.
     */
    private boolean mPinnedHeaderHandle = false;
    private OnPinnedHeaderClickListener mPinnedHeaderClickListener;

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        mPinnedHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Each guard falls back to plain RecyclerView behavior: no listener, no decoration, no
        // rectangle, or NO_POSITION.
        if (mPinnedHeaderClickListener == null) return super.onInterceptTouchEvent(e);

        final IPinnedHeaderDecoration decor = getPinnedHeaderDecoration();
        if (decor == null) return super.onInterceptTouchEvent(e);

        final Rect rect = decor.getPinnedHeaderRect();
        final int position = decor.getPinnedHeaderPosition();
        if (rect == null || position == RecyclerView.NO_POSITION) return super.onInterceptTouchEvent(e);

        final int action = e.getAction();

        // Intercepting a down inside the header routes the rest of the gesture to onTouchEvent
        // instead of the child views.
        if (action == MotionEvent.ACTION_DOWN) {
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return true;
            }
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mPinnedHeaderClickListener == null) return super.onTouchEvent(e);

        final IPinnedHeaderDecoration decor = getPinnedHeaderDecoration();
        if (decor == null) return super.onTouchEvent(e);

        final Rect rect = decor.getPinnedHeaderRect();
        final int position = decor.getPinnedHeaderPosition();
        if (rect == null || position == RecyclerView.NO_POSITION) return super.onTouchEvent(e);

        final int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Reset on every down so state from a gesture that ended elsewhere cannot carry
                // over.
                mPinnedHeaderHandle = false;
                // Decide whether handle the touch event of header
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    mPinnedHeaderHandle = true;
                    // Consuming the down keeps the rest of this gesture's events coming to this
                    // view.
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture without firing the click.
                mPinnedHeaderHandle = false;
                break;

            case MotionEvent.ACTION_UP:
                final float x = e.getX();
                final float y = e.getY();
                // Handle the touch event if the down event is happened in header area
                if (mPinnedHeaderHandle && rect.contains((int) x, (int) y)) {
                    Log.i("zuobian", x+","+y+","+e.getRawX()+","+e.getRawY());
                    // The rectangle test uses view-local getX/getY, but the listener receives
                    // screen-relative raw coordinates.
                    mPinnedHeaderClickListener.onPinnedHeaderClick(e.getRawX(), e.getRawY(), position);
                    mPinnedHeaderHandle = false;
                    return true;
                } else {
                    mPinnedHeaderHandle = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // While the header owns the gesture, moves inside it are consumed so the list does
                // not scroll.
                if (mPinnedHeaderHandle) {
                    final float eventX = e.getX();
                    final float eventY = e.getY();
                    if (!rect.contains((int) eventX, (int) eventY)) {
                        // Moved out of the header: send a cancel event, then re-dispatch
                        // a copy of the event as a down event to the list
                        MotionEvent cancelEvent = MotionEvent.obtain(e);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        // The cancel clears any touch state in the list's own handling before the
                        // new down starts a fresh gesture.
                        super.dispatchTouchEvent(cancelEvent);

                        MotionEvent downEvent = MotionEvent.obtain(e);
                        downEvent.setAction(MotionEvent.ACTION_DOWN);
                        // The synthetic down re-enters this class's overrides, but it lies outside
                        // the rectangle, so mPinnedHeaderHandle resets and the list scrolls from
                        // the current finger position.
                        return super.dispatchTouchEvent(downEvent);
                    } else {
                        return true;
                    }
                }
        }

        return super.onTouchEvent(e);
    }

    /**
     * @return the PinnedHeaderDecoration associated to this RecyclerView, or null
     */
    public IPinnedHeaderDecoration getPinnedHeaderDecoration() {
        // The first matching decoration wins; a null result makes both touch handlers fall back to
        // default behavior.
        for (int i = 0; i < getItemDecorationCount(); i++) {
            ItemDecoration itemDecoration = getItemDecorationAt(i);
            if (itemDecoration instanceof IPinnedHeaderDecoration) {
                return (IPinnedHeaderDecoration) itemDecoration;
            }
        }
        return null;
    }


    /**
     * Receives screen-relative raw coordinates and the pinned header's adapter position.
     */
    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(float rawX, float rawY, int position);
    }
}
