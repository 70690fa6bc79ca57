/*
 * Serves fragments and titles to a ViewPager from two lists held by reference, so a caller changes
 * those lists and then calls notifyDataSetChanged.
 */
package com.dramerio.model.membermanage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 页面 + 标题的 Tab 适配器；页面集合整体重建后 notifyDataSetChanged 会重新创建所有页面.
 */
public class CommStateTabAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public CommStateTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and rebuild all pages on each data
        // change, so a reordered or replaced list shows its new fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or shorter title list yields a null title instead of an exception.
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }
}
