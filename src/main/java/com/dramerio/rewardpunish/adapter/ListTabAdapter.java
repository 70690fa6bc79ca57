/*
 * Pager adapter that adds nothing of its own: the fragment list and title list go unchanged to
 * CommViewpagerAdapter's constructor.
 */
package com.dramerio.rewardpunish.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dramerio.model.thridpart.adapter.CommViewpagerAdapter;

import java.util.List;

/**
 * 奖惩记录/等级 两页 + 标题的 Tab 适配器.
 */
public class ListTabAdapter extends CommViewpagerAdapter {

    public ListTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
