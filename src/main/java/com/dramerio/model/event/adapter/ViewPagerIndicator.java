/*
 * Forwards all four constructor arguments unchanged to CustomerViewPagerIndicator and adds
 * nothing, so all of its behaviour lives in that parent class.
 */
package com.dramerio.model.event.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 底部圆点指示器：与 CustomerViewPagerIndicator 相同（同一构造参数与静态 index）
 */
public class ViewPagerIndicator extends CustomerViewPagerIndicator {

	public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout layout, int size) {
		super(context, viewPager, layout, size);
	}
}
