/*
 * Horizontal row of round dots for a banner, with the current page's dot in solid white and the
 * rest in half-transparent white. setIndicatorCount rebuilds the dots, and setCurrentIndicator
 * repaints them; the selected index is kept between the two calls.
 */
package com.dramerio.model.university.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图下方的圆点指示器，当前页的点为实色
 */
public class BannerIndicator extends LinearLayout {

    private int mCurrent;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        // Each dot is 6dp in pixels; at density 3.0 that is 18px.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // Half the dot size on every side, so dots sit one dot-width apart; at 18px each dot
            // takes 36px across.
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, lp);
        }
        // The old selection is kept when still in range, otherwise it falls back to 0; with count
        // 0 there are no dots, and only mCurrent becomes 0.
        setCurrentIndicator(mCurrent < count ? mCurrent : 0);
    }

    public void setCurrentIndicator(int index) {
        mCurrent = index;
        for (int i = 0; i < getChildCount(); i++) {
            // A new oval is built per dot on each call, so one dot's colour change does not affect
            // the others.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            getChildAt(i).setBackground(d);
        }
    }
}
