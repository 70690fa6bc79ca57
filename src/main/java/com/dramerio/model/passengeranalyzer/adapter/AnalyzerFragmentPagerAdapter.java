/*
 * Serves pager pages from a caller-supplied fragment list: page N is the Nth fragment and the page
 * count is the list size.
 */
package com.dramerio.model.passengeranalyzer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 客流分析主页的分页：一页一个Fragment
 */
public class AnalyzerFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied, so the caller's later edits to the list change what the pager
     * sees; a null list makes getItem and getCount throw.
     */
    private List<Fragment> mFragments;

    public AnalyzerFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
