/*
 * Backs a pager with a fixed list of fragments, matched by index with an optional list of titles.
 */
package com.dramerio.evaluation.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dramerio.evaluation.fragment.EvDtetailTabFragment;

import java.util.List;

/**
 * 考评详情的分页：每页一个 EvDtetailTabFragment，标题取 titles 中同位置的文字。
 */
public class EvDetialTabFragmentPageAdapter extends FragmentPagerAdapter {
    private List<EvDtetailTabFragment> mFragments;
    private List<String> mTitles;

    public EvDetialTabFragmentPageAdapter(FragmentManager fm, List<EvDtetailTabFragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public EvDtetailTabFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional: a null list, or one shorter than the fragment list, gives a null
        // title for each position without an entry.
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }
}
