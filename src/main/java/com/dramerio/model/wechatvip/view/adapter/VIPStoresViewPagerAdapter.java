/*
 * Feeds a ViewPager from a list of prebuilt image views. instantiateItem attaches the view at a
 * position to the pager container and returns that same view as the page key, and destroyItem
 * detaches it again.
 */
package com.dramerio.model.wechatvip.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dramerio.model.thridpart.view.CacheImageView;

import java.util.ArrayList;
import java.util.List;

public class VIPStoresViewPagerAdapter extends PagerAdapter {
    public List<CacheImageView> mListViews = new ArrayList<CacheImageView>();

    /**
     * Appends rather than replaces, so passing the same list twice doubles the page count; a null
     * list only triggers a refresh.
     */
    public void updateAdapter(List<CacheImageView> entities) {
        if (entities != null) {
            mListViews.addAll(entities);
        }
        super.notifyDataSetChanged();
    }

    public void addAdapter(CacheImageView entity) {
        if (entity != null) {
            mListViews.add(entity);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null == mListViews) ? 0 : mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CacheImageView view = mListViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // The view is detached but stays in mListViews, so the same instance is attached again if
        // the page is recreated.
        container.removeView(mListViews.get(position));
    }
}
