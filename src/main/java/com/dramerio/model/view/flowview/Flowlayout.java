/*
 * LineWrapLayout with maxLines left at 0, so every row is shown; it only adds a bounds-checked way
 * to fetch a child by position.
 */
package com.dramerio.model.view.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dramerio.model.view.LineWrapLayout;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行
 */
public class Flowlayout extends LineWrapLayout {

    public Flowlayout(Context context) {
        this(context, null);
    }

    public Flowlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 第 index 个子控件，越界为 null */
    public View getViewIndex(int index) {
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }
}
