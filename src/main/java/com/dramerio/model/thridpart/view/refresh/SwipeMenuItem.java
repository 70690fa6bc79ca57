/*
 * Carries the look of one swipe-menu button, which a row layout reads to build a TextView. The
 * resource-id overloads resolve the string or drawable through the context given at construction.
 */
package com.dramerio.model.thridpart.view.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 滑动菜单中的一项：标题、字号、颜色、背景、宽度
 */
public class SwipeMenuItem {
    private Context mContext;
    private String title;
    /**
     * Passed to TextView.setTextSize, so it is read as scaled pixels.
     */
    private int titleSize = 16;
    private int titleColor = 0xFFFFFFFF;
    private Drawable background;
    /**
     * In pixels, with a default of 0; a zero-width item takes no space and adds nothing to the
     * row's swipe distance, so a menu made only of such items cannot be slid open.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setTitle(int resId) {
        setTitle(mContext.getString(resId));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.background = ContextCompat.getDrawable(mContext, resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
