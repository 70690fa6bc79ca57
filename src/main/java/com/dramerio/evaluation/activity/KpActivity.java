/*
 * Builds a tabbed inspection screen: a ViewPager of fragments with a sliding tab strip on top,
 * where the first tab is always present and a second tab is added only when the current role ID is
 * "101". onCreate inflates the layout, binds the views, and then fills a title list and a fragment
 * list that the adapter reads by index. The selected page is tracked in curFragment, and tapping
 * the left title bar text finishes the activity.
 */
package com.dramerio.evaluation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.evaluation.fragment.XDTFragment1;
import com.dramerio.evaluation.fragment.XDTFragment2;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 稽查首页
 */
public class KpActivity extends BaseViewStubActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private RelativeLayout rel_titlebar;
	private TextView tv_titlebar_left;
	/**
	 * Parallel to list_fragment: the title at index i labels the fragment at index i, and the
	 * adapter takes its page count from this list.
	 */
	private List<String> list_title;
	private List<Fragment> list_fragment;
	private PagerSlidingTabStrip mTabLayout;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Fragment of the selected page, set to the first page at setup and replaced in
	 * onPageSelected.
	 */
	private Fragment curFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kp);

		// initView must run first because initData uses mViewPager and mTabLayout, which stay null
		// until they are bound.
		initView();
		initData();
		registerListener();
	}

	private void initView() {
		rel_titlebar = (RelativeLayout) findViewById(R.id.rel_titlebar);
		tv_titlebar_left = (TextView) findViewById(R.id.tv_titlebar_left);
		mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);

		tv_titlebar_left.setOnClickListener(this);
	}

	private void initData() {
		list_fragment = new ArrayList<>();
		list_title = new ArrayList<>();
		list_title.add((getString(R.string.evaluation_xdt_01)));
		XDTFragment1 fragment1 = XDTFragment1.newInstance();
		list_fragment.add(fragment1);
		// Role "101" gets two pages, and every other role gets one.
		if("101".equals(AppMgrUtils.getInstance().getRoleID())){
			list_title.add((getString(R.string.evaluation_xdt_02)));
			XDTFragment2 fragment2 = XDTFragment2.newInstance();
			list_fragment.add(fragment2);
		}
		if (list_title.size() > 0) {
			// The limit equals the page count, so with two tabs the limit is 2 and neither
			// fragment is torn down when swiping.
			mViewPager.setOffscreenPageLimit(list_title.size());
			mAdapter = new Find_tab_Adapter(getSupportFragmentManager(), list_fragment, list_title);
			mViewPager.setAdapter(mAdapter);
			mTabLayout.setViewPager(mViewPager);
			mTabLayout.setShouldExpand(true);
			curFragment = list_fragment.get(0);
			mTabLayout.setOnPageChangeListener(this);
		}
	}

	private void registerListener() {

	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int position) {
		// position indexes list_fragment directly; this stays in range because the adapter reports
		// list_title.size() pages, and the two lists always grow together.
		curFragment = list_fragment.get(position);
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_titlebar_left) {
			finish();

		}
	}

	public class Find_tab_Adapter extends FragmentPagerAdapter {
		private List<Fragment> list_fragment;
		private List<String> list_Title;

		public Find_tab_Adapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
			super(fm);
			this.list_fragment = list_fragment;
			this.list_Title = list_Title;
		}

		@Override
		public Fragment getItem(int position) {
			return list_fragment.get(position);
		}

		@Override
		public int getCount() {
			// Pages are counted from titles, so titles must never outnumber fragments or getItem
			// would index past the fragment list.
			return list_Title.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the title list; for any valid position it returns
			// the same index, for example 1 % 2 = 1.
			return list_Title.get(position % list_Title.size());
		}
	}

}
