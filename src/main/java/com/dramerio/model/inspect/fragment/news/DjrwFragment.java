/*
 * Builds the tabbed screen for inspection plans: a DjrwFirstFragment tab is added only when
 * InspectMainActivity.HAS_ZNDJ is set, and a DjrwSecendFragment tab is always added after it.
 * initData fills matching lists of titles and fragments and hands both to Find_tab_Adapter, and
 * the tab strip drives the pager. curFragment follows the selected page through onPageSelected,
 * and the strip is hidden when only the second tab exists.
 */
package com.dramerio.model.inspect.fragment.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.activity.InspectAddActivity;
import com.dramerio.model.inspect.activity.InspectMainActivity;
import com.dramerio.model.inspect.utils.InspectMgrUtils;
import com.dramerio.model.thridpart.dialog.DialogBuilder;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;
import com.dramerio.model.view.viewpager.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class DjrwFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private BannerViewPager mViewPager;
    private PagerSlidingTabStrip mTabLayout;
    private List<Fragment> list_fragment;
    private List<String> list_title;

    private FragmentPagerAdapter mAdapter;

    /**
     * Fragment of the selected page; set to the first page in initData and then kept in step by
     * onPageSelected using the same index into list_fragment.
     */
    private Fragment curFragment;

    public static DjrwFragment newInstance() {
        return new DjrwFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_djrw;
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
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        // Titles and fragments are added in pairs, so index i of list_title always matches index i
        // of list_fragment; the title text also depends on isTianYanXun.
        if (InspectMainActivity.HAS_ZNDJ) {
            list_title.add(getString(OtherConfigUtils.getInstance().isTianYanXun() ? R.string.inspect_new6_tianyanxun : R.string.inspect_new6));
            DjrwFirstFragment mFragment = DjrwFirstFragment.newInstance();
            list_fragment.add(mFragment);
        }

            list_title.add(getString(OtherConfigUtils.getInstance().isTianYanXun()?R.string.inspect_new7_tianyanxun:R.string.inspect_new7));

            DjrwSecendFragment mCardfragment = DjrwSecendFragment.newInstance();
            list_fragment.add(mCardfragment);

        // The second tab is always added, so this block runs every time.
        if (list_title.size() > 0) {
            // A limit equal to the tab count keeps every tab page alive while switching tabs, so
            // their lists are not rebuilt.
            mViewPager.setOffscreenPageLimit(list_title.size());
            mAdapter = new Find_tab_Adapter(getChildFragmentManager(), list_fragment, list_title);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.setShouldExpand(true);
            curFragment=list_fragment.get(0);
            // Page changes reach onPageSelected through the tab strip.
            mTabLayout.setOnPageChangeListener(this);
        }

        mTabLayout.setVisibility(InspectMainActivity.HAS_ZNDJ ? View.VISIBLE : View.GONE);
    }


    /**
     * Serves pages from the fragment list and titles from the title list; getCount uses the title
     * count, which matches the fragment count as built in initData.
     */
    public class Find_tab_Adapter extends FragmentPagerAdapter {
        private List<Fragment> list_fragment;
        private List<String> list_Title;

        public Find_tab_Adapter(FragmentManager fm, List<Fragment> list_frament, List<String> list_title) {
            super(fm);
            this.list_fragment = list_frament;
            this.list_Title = list_title;
        }


        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title list.
            return list_Title.get(position % list_Title.size());
        }
    }

    /**
     * Opens the add-plan screen only when InspectMgrUtils.hasCreateInspectPermission runs the
     * given callback.
     */
    public void startToFilter(RelativeLayout mLayout) {
        InspectMgrUtils.hasCreateInspectPermission(getActivity(), () -> {
            Intent intent = new Intent(getActivity(), InspectAddActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Shows a cancelable message dialog in which both buttons only close it.
     */
    private void showTip(String msg) {
        new DialogBuilder(getActivity()).title(getString(R.string.inspect_str1)).sureText(getString(R.string.inspect_str34)).message(msg).setCancelable(true).setSureOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View v, Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setCancelOnClickListener(new DialogBuilder.BtnClickListener() {
            @Override
            public void onclick(View v, Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).build().show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps curFragment on the fragment at the newly selected index.
        curFragment=list_fragment.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
    }


}
