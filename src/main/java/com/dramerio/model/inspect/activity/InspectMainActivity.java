/*
 * Hosts three inspection fragments as tabs in a ViewPager driven by a sliding tab strip, reusing
 * fragments the FragmentManager restored so the adapter's list matches the instances on screen.
 * The title bar's right button changes icon with the selected page and forwards clicks to the
 * current page's startToFilter. For role ids other than "101", it fetches the store list once,
 * joins the ids into mStoreIDS, exposed through getStoreIDS, and then posts doInitData to the
 * DjsjFragment.
 */
package com.dramerio.model.inspect.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.fragment.news.DjrwFragment;
import com.dramerio.model.inspect.fragment.news.DjsjFragment;
import com.dramerio.model.inspect.fragment.news.DjtjFragment;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡店功能
 */
public class InspectMainActivity extends BaseViewStubActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private PagerSlidingTabStrip mTabLayout;
    private ViewPager mViewPager;

    private FragmentPagerAdapter mAdapter;
    private List<Fragment> list_fragment;
    private List<String> list_title;
    private DjsjFragment mDjsjFragment;
    /**
     * Page whose fragment receives title-bar right clicks; set in initdata and on each page
     * selection.
     */
    private Fragment curFragment;
    private TextView tv_titlebar_left, tv_titlebar_right;
    private RelativeLayout rel_titlebar;
    public static boolean HAS_ZNDJ;

    /**
     * Read from the launching intent: the value 2 opens the second page, and any other value opens
     * the first.
     */
    public int mInspectMainActivity_Tab = -1;
    public int mInspectMainActivity_DJSJ_Tab = -1;

    /**
     * Stays empty until the store request succeeds with at least one item; after that it holds the
     * ids, each followed by a comma.
     */
    private String mStoreIDS="";//门店ids

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_main);
        // Both tab extras default to -1 when absent.
        mInspectMainActivity_Tab = getIntent().getIntExtra("InspectMainActivity_Tab", -1);
        mInspectMainActivity_DJSJ_Tab = getIntent().getIntExtra("InspectMainActivity_DJSJ_Tab", -1);
        initViews();
        initdata();
        // Only roles other than "101" fetch the store list, and only that fetch leads to
        // postInitData; for role "101" this activity never posts doInitData.
        if( !"101".equals(AppMgrUtils.getInstance().getRoleID())){
            getHasStorePermission();
        }
    }

    private void initViews() {
        rel_titlebar = (RelativeLayout) findViewById(R.id.rel_titlebar);
        tv_titlebar_left = (TextView) findViewById(R.id.tv_titlebar_left);
        tv_titlebar_right = (TextView) findViewById(R.id.tv_titlebar_right);
        mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        tv_titlebar_left.setOnClickListener(this);
        tv_titlebar_right.setOnClickListener(this);
    }

    private void initdata() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();

        //巡店统计
        list_title.add(getString(OtherConfigUtils.getInstance().isTianYanXun()
                ? R.string.inspect_new1_tianyanxun: R.string.inspect_new1));
        // After recreation, FragmentPagerAdapter reattaches restored fragments by tag and does not
        // call getItem for them. Reusing those instances keeps list_fragment and curFragment
        // pointing at the fragments actually shown.
        DjtjFragment mDjtjFragment = findRestored(DjtjFragment.class);
        if (mDjtjFragment == null) mDjtjFragment = DjtjFragment.newInstance();
        list_fragment.add(mDjtjFragment);

        //巡店数据
        list_title.add(getString(OtherConfigUtils.getInstance().isTianYanXun()
                ? R.string.inspect_new2_tianyanxun : R.string.inspect_new2));
        mDjsjFragment = findRestored(DjsjFragment.class);
        if (mDjsjFragment == null) mDjsjFragment = DjsjFragment.newInstance();
        list_fragment.add(mDjsjFragment);

        //巡店任务
        list_title.add(getString(OtherConfigUtils.getInstance().isTianYanXun()
                ? R.string.inspect_new3_tianyanxun: R.string.inspect_new3));
        DjrwFragment mDjrwFragment = findRestored(DjrwFragment.class);
        if (mDjrwFragment == null) mDjrwFragment = DjrwFragment.newInstance();
        list_fragment.add(mDjrwFragment);

        if (list_title.size() > 0) {
            // A limit equal to the page count, 3, keeps every fragment alive while switching tabs.
            mViewPager.setOffscreenPageLimit(list_title.size());
            mAdapter = new Find_tab_Adapter(getSupportFragmentManager(), list_fragment, list_title);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.setShouldExpand(true);
            mTabLayout.setOnPageChangeListener(this);

            // setCurrentItem(1) picks the second page; curFragment is set here directly rather
            // than left to a page-change callback.
            if( 2 == mInspectMainActivity_Tab ){
                mViewPager.setCurrentItem(1);
                curFragment = list_fragment.get(1);
            }else{
                curFragment = list_fragment.get(0);
            }
        }
    }


    /**
     * Returns the first fragment in the support FragmentManager that is an instance of cls, or
     * null when none is, as on a fresh start.
     */
    private <T extends Fragment> T findRestored(Class<T> cls) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    private void postInitData() {
        // Posting defers doInitData to a later pass of the main thread's queue instead of running
        // it inside the network callback.
        if (mDjsjFragment != null)
            mViewPager.post(mDjsjFragment::doInitData);
    }

    /**
     * Serves pages straight from the shared lists; the count comes from the title list, so both
     * lists must keep the same length.
     */
    public class Find_tab_Adapter extends FragmentPagerAdapter {

        private List<Fragment> list_fragment;
        private List<String> list_Title;

        public Find_tab_Adapter(FragmentManager fm, List<Fragment> list_fragment2,
                                List<String> list_Title2) {
            super(fm);
            this.list_fragment = list_fragment2;
            this.list_Title = list_Title2;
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
            // position is always below the count, so the modulo returns the same index.
            return list_Title.get(position % list_Title.size());
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions match list_fragment indexes, so the fragment type sets the right button:
        // hidden on the DjtjFragment page, the comm_black_filter icon on DjsjFragment and the
        // comm_black_add icon on DjrwFragment.
        curFragment = list_fragment.get(position);
        if (curFragment instanceof DjtjFragment) {
            tv_titlebar_right.setVisibility(View.INVISIBLE);
        } else if (curFragment instanceof DjsjFragment) {
            tv_titlebar_right.setVisibility(View.VISIBLE);
            tv_titlebar_right.setText("");
            Drawable drawable_right = ContextCompat.getDrawable(this, R.mipmap.comm_black_filter);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; the text is cleared so that only the icon shows.
            drawable_right.setBounds(0, 0, drawable_right.getIntrinsicWidth(),
                    drawable_right.getIntrinsicHeight());
            tv_titlebar_right.setCompoundDrawables(null, null, drawable_right, null);
        } else if (curFragment instanceof DjrwFragment) {
            tv_titlebar_right.setVisibility(View.VISIBLE);
            tv_titlebar_right.setText("");
            Drawable drawable_right = ContextCompat.getDrawable(this, R.mipmap.comm_black_add);
            drawable_right.setBounds(0, 0, drawable_right.getIntrinsicWidth(),
                    drawable_right.getIntrinsicHeight());
            tv_titlebar_right.setCompoundDrawables(null, null, drawable_right, null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_titlebar_left) {
            finish();
        } else if (id == R.id.tv_titlebar_right) {
            // Right-button clicks call the current fragment's startToFilter with the title bar
            // view; on the DjtjFragment page nothing happens.
            if (curFragment instanceof DjsjFragment) {
                ((DjsjFragment) curFragment).startToFilter(rel_titlebar);
            } else if (curFragment instanceof DjrwFragment) {
                ((DjrwFragment) curFragment).startToFilter(rel_titlebar);
            }
        }
    }

    /**
     * Returns "" until the store request succeeds with items.
     */
    public String getStoreIDS() {
        return mStoreIDS;
    }

    private void getHasStorePermission() {
        NameValueUtils nvu = new NameValueUtils();
        // The loading overlay shown here is hidden in both callbacks before postInitData runs.
        showViewStubLoading();
        nvu.put("widget_id","1000055");
        nvu.put("with_module","4");
        nvu.put("type","just_id");
        StoreManager.getInstance().getGroupStoreAll(nvu, new BaseIF<GroupStoreAllEntity>() {
            @Override
            public void onSuccess(GroupStoreAllEntity resultJson) {
                hideViewStubLoading();
                if( resultJson != null && resultJson.data != null
                        && resultJson.data.items != null
                        && resultJson.data.items.size()>0){
                    StringBuilder sb = new StringBuilder();
                   for( GroupStoreAllEntity.Data data:resultJson.data.items){
                       // Blank ids are skipped and each kept id gets a trailing comma, so items
                       // "12", "" and "34" give "12,34,".
                       if(!TextUtils.isEmpty(data.store_id)) {
                           sb.append(data.store_id);
                           sb.append(",");
                       }
                   }
                   mStoreIDS = sb.toString();
                }
                // postInitData runs after success and failure alike, so the data fragment
                // initialises even without store ids; a null or empty item list leaves mStoreIDS
                // unchanged.
                postInitData();
            }

            @Override
            public void onFailed(VolleyEntity resultJson) {
                hideViewStubLoading();
                postInitData();
            }
        });
    }

}
