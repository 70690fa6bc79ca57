/*
 * Tab container that, only for role ID "101", builds a ViewPager holding one or two child pages:
 * DjsjFirstFragment when InspectMainActivity.HAS_ZNDJ is set, and always DjsjSecendFragment.
 * Page-change callbacks keep curFragment pointing at the visible page, and startToFilter forwards
 * the filter request to it. Pages that the child fragment manager restored after recreation are
 * looked up by FragmentPagerAdapter's tag and reused instead of created anew.
 */
package com.dramerio.model.inspect.fragment.news;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.activity.InspectMainActivity;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;
import com.dramerio.model.view.viewpager.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class DjsjFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener{
    private PagerSlidingTabStrip mTabLayout;
    private BannerViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;

    private List<String> list_title;
    private List<Fragment> list_fragment;

    /**
     * Null until doInitData runs, and startToFilter does nothing while it is.
     */
    private Fragment curFragment;


    public static DjsjFragment newInstance() {
        return new DjsjFragment();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_djsj;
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
        // Other roles get no pages and no adapter.
        if ("101".equals(AppMgrUtils.getInstance().getRoleID())) {
            doInitData();
        }
    }

    public void doInitData() {
        list_fragment = new ArrayList<Fragment>();
        list_title = new ArrayList<String>();
        if (InspectMainActivity.HAS_ZNDJ) {
            list_title.add(getString(OtherConfigUtils.getInstance().isTianYanXun() ? R.string.inspect_new6_tianyanxun : R.string.inspect_new6));
            // The first page sits at position 0 only when HAS_ZNDJ is set.
            Fragment restored = findRestoredPage(0);
            DjsjFirstFragment setstingsFragment = restored instanceof DjsjFirstFragment ? (DjsjFirstFragment) restored : DjsjFirstFragment.newInstance();
            list_fragment.add(setstingsFragment);
        }
        list_title.add(getString(OtherConfigUtils.getInstance().isTianYanXun() ? R.string.inspect_new7_tianyanxun : R.string.inspect_new7));
        // The position equals the current list size, 1 with HAS_ZNDJ and 0 without, so the lookup
        // tag matches the adapter position this page will get.
        Fragment restored2 = findRestoredPage(list_fragment.size());
        DjsjSecendFragment setstingsFragment2 = restored2 instanceof DjsjSecendFragment ? (DjsjSecendFragment) restored2 : DjsjSecendFragment.newInstance();
        list_fragment.add(setstingsFragment2);


        // Always true here, since the second page is always added.
        if (list_title.size() > 0) {
            // A limit equal to the page count keeps every page alive, so each page's filter state
            // survives tab switches.
            mViewPager.setOffscreenPageLimit(list_title.size());
            mAdapter = new Find_tab_Adapter(getChildFragmentManager(), list_fragment, list_title);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.setShouldExpand(true);
            // The pager starts on position 0, so the first listed page is the current one.
            curFragment = list_fragment.get(0);
            // The listener goes on the tab strip, which relays page changes; onPageSelected then
            // updates curFragment.
            mTabLayout.setOnPageChangeListener(this);
        }
        // With only one page the tab strip is hidden.
        mTabLayout.setVisibility(InspectMainActivity.HAS_ZNDJ ? View.VISIBLE : View.GONE);
    }

    private Fragment findRestoredPage(int position) {
        // FragmentPagerAdapter tags pages as "android:switcher:<pager id>:<item id>", with item id
        // equal to position by default, e.g. pager id 42 and position 1 give
        // "android:switcher:42:1"; mViewPager must already be set by initUI.
        return getChildFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + position);
    }

    public void startToFilter(RelativeLayout line_to_filter) {
        if (curFragment instanceof DjsjFirstFragment) {
            ((DjsjFirstFragment)curFragment).startToFilter(line_to_filter);
        } else if (curFragment instanceof DjsjSecendFragment) {
            ((DjsjSecendFragment)curFragment).startToFilter(line_to_filter);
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
        curFragment = list_fragment.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Shares the caller's lists; the count comes from the titles, which are built with the same
     * length as the fragments.
     */
    public class Find_tab_Adapter extends FragmentPagerAdapter {

        private List<String> list_Title;
        private List<Fragment> list_fragment;

        public Find_tab_Adapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
            super(fm);
            this.list_fragment = list_fragment;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int arg0) {
            return list_fragment.get(arg0);
        }

        @Override
        public int getCount() {
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range; with equal sizes it is just the position.
            return list_Title.get(position % list_Title.size());
        }
    }
}
