/*
 * Shows a fixed list of prebuilt views as ViewPager pages. Each position maps to a view by modulo
 * of the list size. A view is detached from any earlier parent before it is added, because a view
 * can be attached to only one parent at a time.
 */
package com.dramerio.model.thridpart.activity.common.picvideo;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List<View> viewList;
    /**
     * Views are removed on destroy only when the list holds more than this many; with three or
     * fewer, every page stays attached to the container.
     */
    private final int cacheCount = 3;
    private int size;
    public BannerAdapter(List<View> viewList) {
        this.viewList = viewList;
        // The size is read once, so items added to the list later don't change the page count.
        this.size = viewList.size();
    }
    @Override
    public int getCount() {
        return size;
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (viewList.size() > cacheCount) {
            container.removeView(viewList.get(position % size));
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can still be attached here, for example when destroyItem skipped removal. Adding
        // a view that already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) viewList.get(position % size).getParent();
        if (parent != null) {
            parent.removeView(viewList.get(position % size));
        }
        container.addView(viewList.get(position % size));
        return viewList.get(position % size);
    }
}
