/*
 * Turns a page's offset from the centre (0 when centred, ±1 one page away) into scale, alpha and a
 * shift back toward the centre; pages farther out are made fully transparent.
 */
package com.dramerio.view.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时两侧页面缩小、变淡
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0f);
            return;
        }
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Scale falls with distance but never below MIN_SCALE: position 0.1 gives 0.9, and
        // position 0.5 gives 0.85.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;
        view.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // Maps scale 0.85..1 onto alpha 0.5..1, so scale 0.9 gives 0.5 + 0.05 / 0.15 × 0.5 ≈ 0.67.
        view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
