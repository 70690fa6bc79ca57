/*
 * Replaces RadioGroup's linear measure and layout with the shared LineWrap passes, using maxLines
 * 0 so no row is hidden, while checking behaviour still comes from RadioGroup.
 * RadioGroup.LayoutParams extends MarginLayoutParams, so LineWrap's cast holds for its children.
 */
package com.dramerio.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 子选项自动换行排列的 RadioGroup（选项仍为直接子控件，单选规则不变）
 */
public class LineWrapRadioGroup extends RadioGroup {
    public LineWrapRadioGroup(Context context) {
        super(context);
    }

    public LineWrapRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = LineWrapLayout.LineWrap.measure(this, widthMeasureSpec, heightMeasureSpec, 0);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LineWrapLayout.LineWrap.layout(this, 0);
    }
}
