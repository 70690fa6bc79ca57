/*
 * onMeasure and onLayout run the same left-to-right walk over the children, so the two must stay
 * in step or the measured height and the placed tags will disagree. A child that would overflow
 * the available width starts a new row below the tallest child of the current row, with mSpace
 * used as both the horizontal and the vertical gap. Tags read the click listener from this
 * container when tapped, so a listener set after setTags still applies.
 */
package com.dramerio.view.view.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its tags out left to right, wrapping into a new row when a tag does not fit; setTags
 * replaces every tag.
 */
public class TagContainerLayout extends ViewGroup {
    private final int mSpace;
    private TagView.OnTagClickListener mListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp gap between tags and between rows.
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mListener = listener;
    }

    TagView.OnTagClickListener getOnTagClickListener() {
        return mListener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        // A null list leaves the container empty; each tag receives its index in the list as its
        // position.
        if (tags == null) return;
        for (int i = 0; i < tags.size(); i++) {
            addView(new TagView(getContext(), i, tags.get(i)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps at least one tag in each row, so a tag wider than the row sits
            // alone instead of leaving an empty row before it. Example: with a width of 200, tags
            // of 120 and 90 and mSpace of 8, x is 128 after the first tag, and 128 + 90 = 218 >
            // 200, so the second tag wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the last row's top plus its tallest child; an empty container measures to
        // its padding alone.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // Takes the full width offered, whatever the content; resolveSize caps the height at an
        // AT_MOST limit or uses an EXACTLY one.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            // Places each child at the size found in onMeasure, offset by the padding.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
