/*
 * Flowlayout limited to one row through maxLines.
 */
package com.dramerio.model.view.flowview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只显示一行的流式布局，放不下的子控件不显示
 */
public class SingleLineFlowlayout extends Flowlayout {
    public SingleLineFlowlayout(Context context) {
        this(context, null);
    }

    public SingleLineFlowlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this line, so every instance shows a single row.
        maxLines = 1;
    }
}
