/*
 * A ViewPager adapter that serves fragments and their tab titles from two parallel lists, matched
 * by position.
 */
package com.dramerio.model.thridpart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面 + 标题的 ViewPager 适配器.
 */
public class CommViewpagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public CommViewpagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
    public CharSequence getPageTitle(int position) {
        // A missing or short title list gives a null title for that page instead of an error.
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }
}
