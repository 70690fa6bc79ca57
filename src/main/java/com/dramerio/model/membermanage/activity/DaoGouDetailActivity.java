/*
 * Shows a two-tab detail screen for one user: a person-detail page and a task-detail page. Both
 * pages are built from the same intent extras (user id and a flag) and placed in a ViewPager
 * linked to a tab strip. Views must be looked up before initdata runs, because initdata wires the
 * pager and tabs. curFragment starts as the initially selected page and then follows page changes.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CommTabAdapter;
import com.dramerio.model.membermanage.fragment.DaogouMyTaskDetailFragment;
import com.dramerio.model.membermanage.fragment.DaogouPersonDetailFragment;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class DaoGouDetailActivity extends BaseViewStubActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private RelativeLayout rel_titlebar;
    private TextView tv_titlebar_left, tv_titlebar_right;

    private PagerSlidingTabStrip mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private FragmentPagerAdapter mAdapter;
    private Fragment curFragment;
    /**
     * Read from the intent in onCreate; when true the screen opens on the task tab (index 1)
     * instead of the person tab.
     */
    private boolean isFromHomePage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daogou_detail);
        // Must be read before initdata, which uses it to choose the starting tab.
        isFromHomePage = getIntent().getBooleanExtra("extra_isfromhomepage", false);
        initViews();
        initdata();
    }

    private void initViews() {
        rel_titlebar = findViewById(R.id.rel_titlebar);
        tv_titlebar_left = findViewById(R.id.tv_titlebar_left);
        tv_titlebar_right = findViewById(R.id.tv_titlebar_right);

        mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        tv_titlebar_left.setOnClickListener(this);
        tv_titlebar_right.setOnClickListener(this);
    }


    private void initdata() {

        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();

        String faceuserid = getIntent().getStringExtra("extra_userid");
        boolean isdaogouyuan = getIntent().getBooleanExtra("extra_isdaogouyuan", false);

        DaogouPersonDetailFragment personFragment = DaogouPersonDetailFragment.newInstance(faceuserid, isdaogouyuan);
        list_fragment.add(personFragment);
        list_title.add(getString(R.string.repeatcustomerfaceshop500));

        DaogouMyTaskDetailFragment taskFragment = DaogouMyTaskDetailFragment.newInstance(faceuserid);
        list_fragment.add(taskFragment);
        list_title.add(getString(R.string.repeatcustomerfaceshop501));

        // Two titles are always added just above, so this branch always runs; fragments and titles
        // share indexes, 0 for person and 1 for task.
        if (list_title.size() > 0) {
            // keep every tab page in memory
            mViewPager.setOffscreenPageLimit(list_title.size());
            mAdapter = new CommTabAdapter(getSupportFragmentManager(), list_fragment, list_title);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.setShouldExpand(true);
            if (isFromHomePage) {
                // Index 1 is the task fragment, since it was added second.
                curFragment = list_fragment.get(1);
                mViewPager.setCurrentItem(1);
            }else{
                curFragment = list_fragment.get(0);
                mViewPager.setCurrentItem(0);
            }
            // curFragment was set by hand for the starting page; from here onPageSelected updates
            // it on each page change reported through the tab strip.
            mTabLayout.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // i indexes list_fragment in the order the pages were added, so 0 gives the person page
        // and 1 the task page.
        curFragment = list_fragment.get(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {
        // Only the left title bar view finishes the activity; other clicks do nothing.
        if (view.getId() == R.id.tv_titlebar_left) {
            finish();
        }
    }
}
