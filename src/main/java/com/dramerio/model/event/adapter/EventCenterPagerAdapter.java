/*
 * Passes the fragment manager and fragment list unchanged to CommViewpagerAdapter with null as the
 * third argument, and adds no behaviour of its own.
 */
package com.dramerio.model.event.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dramerio.model.thridpart.adapter.CommViewpagerAdapter;

import java.util.List;

/**
 * 事件中心各页（待处理/我的/全部）的 ViewPager 适配器，页签由页面自己画，无标题
 */
public class EventCenterPagerAdapter extends CommViewpagerAdapter {

    public EventCenterPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
