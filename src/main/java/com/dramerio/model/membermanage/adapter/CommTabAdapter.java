/*
 * Adds nothing to CommViewpagerAdapter; the fragments and titles pass straight to it, and it does
 * all the paging.
 */
package com.dramerio.model.membermanage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dramerio.model.thridpart.adapter.CommViewpagerAdapter;

import java.util.List;

/**
 * 页面 + 标题的 Tab 适配器（页面全部保留）.
 */
public class CommTabAdapter extends CommViewpagerAdapter {

    public CommTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
