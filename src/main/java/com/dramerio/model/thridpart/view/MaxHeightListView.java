/*
 * Limits the list's height by measuring it against an AT_MOST bound built from mMaxHeight run
 * through DPUtils.dp2px, so it grows with its content only up to that bound.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.dramerio.model.thridpart.utils.DPUtils;

public class MaxHeightListView extends ListView {

    private int mMaxHeight = 300;

    /**
     * Only stores the value; it takes effect at the next measure pass.
     */
    public void setmMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    public MaxHeightListView(Context context) {
        super(context);
        init();
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {

            // The parent's height spec is discarded entirely; if the conversion throws, the
            // original spec is passed on unchanged.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(DPUtils.dp2px(getContext(), mMaxHeight), View.MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
