/*
 * Shows two child fragments, DjtjFirstFragment and DjtjSecendFragment, as tabs in a
 * BannerViewPager under a PagerSlidingTabStrip. initData builds parallel title and fragment lists
 * and hands them to Find_tab_Adapter, which runs on the child fragment manager. onPageSelected
 * keeps curFragment pointing at the page on screen.
 */
package com.dramerio.model.inspect.fragment.news;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;
import com.dramerio.model.view.viewpager.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class DjtjFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {



    public static DjtjFragment newInstance() {
        return new DjtjFragment();
    }

    private PagerSlidingTabStrip mTabLayout;
    private BannerViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private Fragment curFragment;
    private List<Fragment> list_fragment;
    private List<String> list_title;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_djtj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mTabLayout = (PagerSlidingTabStrip) v.findViewById(R.id.childtab);
        mViewPager = (BannerViewPager) v.findViewById(R.id.childviewpager);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        list_fragment = new ArrayList<Fragment>();
        list_title = new ArrayList<String>();
        // Each title is added just before its fragment, so the index of a title matches the index
        // of its page.
        list_title.add(getString(R.string.inspect_new4));
        DjtjFirstFragment firstFragment = DjtjFirstFragment.newInstance();
        list_fragment.add(firstFragment);
  list_title.add(getString(R.string.inspect_new5));
        DjtjSecendFragment secendFragment = DjtjSecendFragment.newInstance();
        list_fragment.add(secendFragment);
        if (list_title.size() > 0) {
            // The offscreen limit equals the tab count, so both pages stay alive while switching
            // tabs.
            mViewPager.setOffscreenPageLimit(list_title.size());
            mAdapter = new Find_tab_Adapter(getChildFragmentManager(), list_fragment, list_title);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.setShouldExpand(true);
            // Starts on the first page, since onPageSelected fires only when the user changes
            // pages.
            curFragment = list_fragment.get(0);
            // The page listener is registered on the tab strip rather than on the pager itself.
            mTabLayout.setOnPageChangeListener(this);
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes list_fragment directly, which relies on both lists keeping the same
        // order.
        curFragment = list_fragment.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves pages from the lists passed in by the outer fragment. The count comes from the
     * titles, so both lists must have the same length.
     */
    public class Find_tab_Adapter extends FragmentPagerAdapter {
        private List<Fragment> list_fragment;
        private List<String> list_Title;

        public Find_tab_Adapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
            super(fm);
            this.list_fragment = list_fragment;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int i) {
            return list_fragment.get(i);
        }

        @Override
        public int getCount() {
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // The modulo keeps the index inside the title list; for any position below getCount it
            // is the position itself.
            return list_Title.get(i % list_Title.size());
        }

    }
    
}
