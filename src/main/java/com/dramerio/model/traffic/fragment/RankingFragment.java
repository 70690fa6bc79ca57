/*
 * Hosts a sort-direction toggle above four swipeable ranking tabs, each a
 * RankingContentFragmentNew bound to one metric by its tab index. The parent sets the date range,
 * store ids and loading listener before initUI, which copies them into each tab as it creates
 * them. After that, setRequestData and refreshSortType forward to every tab, and each tab reloads.
 * Clicks on the direction buttons and tab changes are also reported to the
 * TrafficStatisticsListener.
 */
package com.dramerio.model.traffic.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dramerio.library.model.traffic.R;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.view.TabRadioGroup;
import com.dramerio.model.traffic.listener.TrafficStatisticsListener;

import java.util.ArrayList;

public class RankingFragment extends BaseFragment {
    private TabLayout mTabTl;
    private ViewPager mContentVp;
    private ArrayList<RankingContentFragmentNew> tabFragments;
    private ArrayList<String> tabIndicators;
    private TabRadioGroup mRadioGroup;
    /**
     * Row count used for the home-page pager height and passed on to each tab's adapter.
     */
    private int maxSize = 0;
    private int selectIndex = 0;
    private boolean isFromTrafficHomePage = false;
    private int type = 0;
    private TrafficStatisticsListener mListener;
    private ContentPagerAdapter contentAdapter;
    private RankingContentFragmentNew.ShowLoadingListener mShowLoadingListener;
    private ChooseTimeBean mChooseTime;
    private String mStoreIds;
    private String leftText, rightText;

    /**
     * selectIndex is the tab shown first, and type is the starting sort direction (0 or 1) given
     * to each tab.
     */
    public static RankingFragment newInstance(TrafficStatisticsListener listener, int maxSize, boolean isFromTrafficHomePage, int type, int selectIndex, String leftText, String rightText) {
        RankingFragment fragment = new RankingFragment();
        fragment.maxSize = maxSize;
        fragment.selectIndex = selectIndex;
        fragment.type = type;
        fragment.isFromTrafficHomePage = isFromTrafficHomePage;
        fragment.leftText = leftText;
        fragment.rightText = rightText;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ranking;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mRadioGroup = (TabRadioGroup) v.findViewById(R.id.urg_sort);
        mRadioGroup.setText(leftText, rightText);
        // The left button means direction 0 (largest first in the tabs) and the right button means
        // 1 (smallest first); the center button does nothing.
        mRadioGroup.setLis(new TabRadioGroup.RadiogroupClickLis() {
            @Override
            public void onLeft() {
                refreshSortType(0);
                if (mListener != null) mListener.onSortTypeClick(0);
            }

            @Override
            public void onCenter() {
            }

            @Override
            public void onRight() {
                refreshSortType(1);
                if (mListener != null) mListener.onSortTypeClick(1);
            }
        });
        // Any type other than 0 or 1 leaves both buttons unchecked.
        if (type == 0) {
            mRadioGroup.getRadioLeft().setChecked(true);
        } else if (type == 1) {
            mRadioGroup.getRadioRight().setChecked(true);
        }

        mTabTl = (TabLayout) v.findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) v.findViewById(R.id.vp_content);
        // On the home page the pager is sized to show maxSize rows at 50dp each, e.g. maxSize 5
        // gives 250dp converted to pixels; elsewhere it fills its parent.
        if (isFromTrafficHomePage) {
            ViewGroup.LayoutParams lp = mContentVp.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = maxSize * DPUtils.dp2px(getActivity(), 50.0f);
        } else {
            ViewGroup.LayoutParams lp = mContentVp.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        tabFragments = new ArrayList<RankingContentFragmentNew>();
        tabIndicators = new ArrayList<String>();
        tabIndicators.add(getString(R.string.traffic_title_cars));
        tabIndicators.add(getString(R.string.traffic_title_times));
        tabIndicators.add(getString(R.string.traffic_title_first));
        tabIndicators.add(getString(R.string.traffic_title_many));
        // The loop index becomes the tab's condition, so tab order must match the comparator's
        // metric order: cars 0, times 1, first 2, many 3.
        for (int i = 0; i < tabIndicators.size(); i++) {
            RankingContentFragmentNew fragment = RankingContentFragmentNew.newInstance(maxSize, isFromTrafficHomePage, mListener, type, i);
            // The tabs' views do not exist yet, so this only stores the values; each tab requests
            // once its own initUI runs, so mChooseTime must already be set here.
            fragment.setRequestData(mChooseTime, mStoreIds, maxSize);
            // Tabs get the loading listener only here, so setShowLoadingListener must be called
            // before this fragment's UI is built.
            fragment.setShowLoadingListener(mShowLoadingListener);
            tabFragments.add(fragment);
        }
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        mContentVp.setAdapter(contentAdapter);
        // A limit equal to the tab count keeps all four pages alive, so every tab loads its data
        // up front and keeps its rows when swiped away.
        mContentVp.setOffscreenPageLimit(tabIndicators.size());
        mTabTl.setupWithViewPager(mContentVp);
        mContentVp.setCurrentItem(selectIndex);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the selected tab index, which is also the tab's metric index.
                if (mListener != null)
                    mListener.onSortCondition(mTabTl.getSelectedTabPosition());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Serves the tabs built in initUI, indexed by position, with the matching titles.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

    /**
     * Uses tabFragments, which is built in initUI, so it may only be called after the UI exists.
     */
    public void refreshSortType(int sort) {
        for (RankingContentFragmentNew fragment : tabFragments) {
            fragment.refreshSortType(sort);
        }
    }

    public void setShowLoadingListener(RankingContentFragmentNew.ShowLoadingListener listener) {
        this.mShowLoadingListener = listener;
    }

    /**
     * Before initUI it only stores the values for tab creation. After initUI it re-applies the
     * pager height for the new row count, and requestLayout makes the change take effect. It also
     * forwards the values to every tab, and each tab reloads.
     */
    public void setRequestData(ChooseTimeBean time, String mStoreIds, int maxSize) {
        this.mChooseTime = time;
        this.mStoreIds = mStoreIds;
        this.maxSize = maxSize;
        if (mContentVp != null) {
            if (isFromTrafficHomePage) {
                ViewGroup.LayoutParams lp = mContentVp.getLayoutParams();
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = maxSize * DPUtils.dp2px(getActivity(), 50.0f);
            } else {
                ViewGroup.LayoutParams lp = mContentVp.getLayoutParams();
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            mContentVp.requestLayout();
        }
        if (tabFragments != null) {
            for (RankingContentFragmentNew fragment : tabFragments) {
                fragment.setRequestData(time, mStoreIds, maxSize);
            }
        }
    }
}
