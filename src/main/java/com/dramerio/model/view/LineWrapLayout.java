/*
 * Lays out children in rows through two passes. LineWrap.measure sizes each visible child and
 * totals row widths and heights. LineWrap.layout repeats the same wrap test to place the children,
 * so both passes must follow identical rules or the rows shown will not match the measured size.
 * GONE children are skipped, and a maxLines of 0 means no limit.
 */
package com.dramerio.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局：子控件从左到右排列，一行放不下时换到下一行（maxLines 大于 0 时超出的行不显示）
 */
public class LineWrapLayout extends ViewGroup {
    /** 大于 0 时只显示前 maxLines 行 */
    protected int maxLines = 0;

    public LineWrapLayout(Context context) {
        this(context, null);
    }

    public LineWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = LineWrap.measure(this, widthMeasureSpec, heightMeasureSpec, maxLines);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LineWrap.layout(this, maxLines);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copies the margins when they are present; otherwise it starts from width and height
        // only. Either way the MarginLayoutParams cast in LineWrap holds for children added with
        // other param types.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain LayoutParams makes addView convert them through
        // generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    /** 换行排列的测量和摆放，LineWrapLayout 与 LineWrapRadioGroup 共用 */
    static class LineWrap {
        static int[] measure(ViewGroup group, int widthMeasureSpec, int heightMeasureSpec, int maxLines) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // With an UNSPECIFIED width there is no limit to test, so every child stays on the
            // first row.
            boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
            int maxWidth = widthSize - group.getPaddingLeft() - group.getPaddingRight();
            int lineWidth = 0, lineHeight = 0, height = 0, width = 0, lines = 1;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // The width spec subtracts padding and margins from the parent's spec. The height
                // is measured UNSPECIFIED, so each child reports its natural height.
                child.measure(getChildMeasureSpec(widthMeasureSpec, group.getPaddingLeft() + group.getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), lp.topMargin + lp.bottomMargin, lp.height));
                int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // Wraps only when the row already holds something, so a child wider than the whole
                // row sits alone on its row instead of leaving an empty row. Example: with
                // maxWidth 300 and child widths 120, 120 and 120, the rows hold 240 and 120,
                // giving a width of 240.
                if (!unbounded && lineWidth + cw > maxWidth && lineWidth > 0) {
                    // At the row limit, measuring stops, so later children keep their previous
                    // measured sizes and add nothing to the height.
                    if (maxLines > 0 && lines >= maxLines) break;
                    lines++;
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                    lineWidth = cw;
                    lineHeight = ch;
                } else {
                    lineWidth += cw;
                    lineHeight = Math.max(lineHeight, ch);
                }
            }
            width = Math.max(width, lineWidth);
            height += lineHeight;
            // EXACTLY keeps the given width, and any other mode reports the widest row plus
            // padding. The height goes through resolveSize against its spec.
            int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize : width + group.getPaddingLeft() + group.getPaddingRight();
            return new int[]{w, resolveSize(height + group.getPaddingTop() + group.getPaddingBottom(), heightMeasureSpec)};
        }

        static void layout(ViewGroup group, int maxLines) {
            int maxRight = group.getWidth() - group.getPaddingRight();
            int x = group.getPaddingLeft(), y = group.getPaddingTop(), lineHeight = 0, lines = 1;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                // Uses the same wrap test as measure; x back at the left padding means the row is
                // still empty.
                if (x + cw > maxRight && x > group.getPaddingLeft()) {
                    x = group.getPaddingLeft();
                    y += lineHeight;
                    lineHeight = 0;
                    lines++;
                }
                // Once lines passes maxLines it never falls back, so this child and every child
                // after it get a zero-size box and are not shown.
                if (maxLines > 0 && lines > maxLines) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
                x += cw;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
    }
}
