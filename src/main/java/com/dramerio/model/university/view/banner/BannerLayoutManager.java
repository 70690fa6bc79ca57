/*
 * Horizontal, non-reversed LinearLayoutManager used for banner pages.
 */
package com.dramerio.model.university.view.banner;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 轮播图的横向布局
 */
public class BannerLayoutManager extends LinearLayoutManager {

    public BannerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
