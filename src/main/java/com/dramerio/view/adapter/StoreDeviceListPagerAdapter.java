package com.dramerio.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the store tab's device lists (own devices, shared devices), one fragment a page, in the
 * order of the list given.
 */
public class StoreDeviceListPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public StoreDeviceListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
