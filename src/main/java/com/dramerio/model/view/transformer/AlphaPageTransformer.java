/*
 * Fades ViewPager pages by their distance from the center: fully opaque at position 0, falling
 * linearly to 0.5 at ±1, and 0.5 beyond that.
 */
package com.dramerio.model.view.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时两侧页面半透明，越靠近中间越不透明
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
        } else {
            // E.g. position 0.5 gives 0.5 + 0.5 × 0.5 = 0.75.
            page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position)));
        }
    }
}
