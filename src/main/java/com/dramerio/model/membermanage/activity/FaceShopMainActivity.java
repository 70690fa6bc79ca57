/*
 * Hosts four fragment pages in a ViewPager with a sliding tab strip, and changes the title bar's
 * two right-hand buttons to suit whichever page is showing. onCreate binds the views and then
 * builds matching title and fragment lists for the pager adapter. curFragment is updated on each
 * page selection, and both the button setup and the click handlers depend on its type.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.fragment.DglbFragment;
import com.dramerio.model.membermanage.fragment.DgrwFragment;
import com.dramerio.model.membermanage.fragment.DgsjFragment;
import com.dramerio.model.membermanage.fragment.TsgzFragment;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.adapter.CommViewpagerAdapter;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FaceShopMainActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabLayout;

    /**
     * The two lists run in parallel: index i of each describes the same tab, and onPageSelected
     * uses the pager position directly as an index into list_fragment.
     */
    private List<String> list_title;
    private List<Fragment> list_fragment;
    /**
     * Starts as the first fragment and is replaced on every page selection; click handlers choose
     * their action from its runtime type.
     */
    public Fragment curFragment;

    private FragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_faceshop_main);

        // Must run before initdata, which uses mViewPager and mTabLayout.
        initViews();
        initdata();
    }

    private void initViews() {
        mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void initdata() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        list_title.add(getString(R.string.repeatcustomerfaceshop384));
        DgsjFragment dgsjFragment = DgsjFragment.newInstance();
        list_fragment.add(dgsjFragment);

        list_title.add(getString(R.string.repeatcustomerfaceshop2));
        DglbFragment dglbFragment = DglbFragment.newInstance();
        list_fragment.add(dglbFragment);

        list_title.add(getString(R.string.repeatcustomerfaceshop385));
        DgrwFragment dgrwFragment = DgrwFragment.newInstance();
        list_fragment.add(dgrwFragment);

        list_title.add(getString(R.string.repeatcustomerfaceshop3));
        TsgzFragment tsgzFragment = TsgzFragment.newInstance();
        list_fragment.add(tsgzFragment);

        if (list_title.size() > 0) {
            // The limit equals the page count (4), so every page stays created while the user
            // switches tabs.
            mViewPager.setOffscreenPageLimit(list_title.size());
            mAdapter = new CommViewpagerAdapter(getSupportFragmentManager(), list_fragment, list_title);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setViewPager(mViewPager);
            // Tabs stretch to fill the strip's width only when LanguageUtils.isZh() is true.
            mTabLayout.setShouldExpand(LanguageUtils.isZh());
            // ViewPager fires no selection event for its initial page, so the first page
            // (DgsjFragment) is set as current here.
            curFragment = list_fragment.get(0);
            // The listener is registered on the tab strip, and page changes reach onPageSelected
            // from there.
            mTabLayout.setOnPageChangeListener(this);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTvTitle, TextView mTvRight, TextView mTvRight2) {
        super.onChangedTitleBarStyle(mTvTitle, mTvRight, mTvRight2);
        mTvTitle.setText(getString(R.string.repeatcustomerfaceshop1));

        // Hides both right buttons, matching the initial DgsjFragment page.
        setDgsjTitleRight();
    }

    /**
     * Shared by the DglbFragment and DgrwFragment pages. The text is cleared so each button shows
     * only its icon.
     */
    private void setDglbTitleRight() {
        // 搜索
        mTvRight.setText("");
        Drawable drawable2 = ContextCompat.getDrawable(this, R.mipmap.comm_black_search);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
        // is applied first.
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        mTvRight.setCompoundDrawables(null, null, drawable2, null);
        mTvRight.setVisibility(View.VISIBLE);

        // 添加
        mTvRight2.setText("");
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.comm_black_add);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvRight2.setCompoundDrawables(null, null, drawable, null);
        mTvRight2.setVisibility(View.VISIBLE);
    }

    private void setTsgzTitleRight() {
        // The fragment supplies the right button's text. Any search icon left from another page is
        // removed, and the add button is hidden.
        if (curFragment instanceof TsgzFragment) {
            ((TsgzFragment)curFragment).setRightText(mTvRight);
            mTvRight.setCompoundDrawables(null, null, null, null);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight2.setVisibility(View.GONE);
        }
    }

    private void setDgsjTitleRight() {
        mTvRight.setVisibility(View.GONE);
        mTvRight2.setVisibility(View.GONE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // On the DgsjFragment page no branch matches, so a click on the right button does nothing.
        if (curFragment instanceof DglbFragment) {
            Intent intent = new Intent(FaceShopMainActivity.this, GuiderSearchActivity.class);
            startActivity(intent);
        } else if (curFragment instanceof TsgzFragment) {
            ((TsgzFragment)curFragment).changeRightText(mTvRight);
        } else if (curFragment instanceof DgrwFragment){
            Intent intent = new Intent(FaceShopMainActivity.this, GuideTaskSearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onTitleBarClickRight2(View v) {
        super.onTitleBarClickRight2(v);
        // Only the list and task pages handle the add button; on other pages it is hidden and
        // ignored.
        if (curFragment instanceof DglbFragment) {
            ((DglbFragment)curFragment).startToAddPageActivity(v);
        } else if (curFragment instanceof DgrwFragment){
            ((DgrwFragment)curFragment).startToAddPageActivity(v);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, selecting position 2 makes DgrwFragment current and shows the search and
        // add icons.
        curFragment = list_fragment.get(position);
        if (curFragment instanceof TsgzFragment) {
            setTsgzTitleRight();
        } else if (curFragment instanceof DglbFragment || curFragment instanceof DgrwFragment) {
            setDglbTitleRight();
        } else if (curFragment instanceof DgsjFragment) {
            setDgsjTitleRight();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
