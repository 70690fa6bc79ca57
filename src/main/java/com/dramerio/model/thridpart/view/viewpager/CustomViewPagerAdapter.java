/*
 * Serves a fixed list of Views as pages, adding each one to the pager container when it is needed
 * and removing it when it is destroyed. When given a CustomViewPager, each page also stops that
 * pager's auto-advance on a finger press.
 */
package com.dramerio.model.thridpart.view.viewpager;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 以一组 View 为页面的 PagerAdapter；传入自动翻页的 ViewPager 时，手指按住页面即停止自动翻页
 */
public class CustomViewPagerAdapter extends PagerAdapter {
    private final List<View> mViews;
    private final ViewPager mPager;

    public CustomViewPagerAdapter(List<View> views) {
        this(views, null);
    }

    public CustomViewPagerAdapter(List<View> views, ViewPager pager) {
        mViews = views;
        mPager = pager;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the View itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A View can have only one parent, so a page still attached elsewhere is detached before
        // addView.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (mPager instanceof CustomViewPager) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the press stops the timer, and returning false lets the touch go on to
                    // the page and the pager; pagers of other types get no listener.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) ((CustomViewPager) mPager).stopImageTimerTask();
                    return false;
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
