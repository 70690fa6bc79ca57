/*
 * Hosts a two-tab pager with a history list and a level list, and adapts the title-bar buttons and
 * their actions to the selected tab. curFragment tracks the visible tab: it is set at start and on
 * each page selection, and the title-bar handlers and onActivityResult act on it. The history
 * tab's menu offers adding an entry or entering a share selection mode, which hides the right
 * buttons through isSelectMode. The level tab opens LevelDetailActivity to add a level. When an
 * add screen returns RESULT_OK with request code 10006, the current tab reloads.
 */
package com.dramerio.rewardpunish.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.utils.LanguageUtils;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;
import com.dramerio.model.view.viewpager.BannerViewPager;
import com.dramerio.rewardpunish.R;
import com.dramerio.rewardpunish.adapter.ListTabAdapter;
import com.dramerio.rewardpunish.fragment.HistoryFragment;
import com.dramerio.rewardpunish.fragment.LevelFragment;
import com.dramerio.rewardpunish.model.interf.SyncPageCallback;
import com.dramerio.rewardpunish.pop.RewardTitleMenuPopwindow;
import com.dramerio.rewardpunish.utils.RewardPunishMgrUtls;

import java.util.ArrayList;
import java.util.List;

public class RewardPunishMainActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {

    /**
     * Set when a share starts and never set back to false in this class; while it is true, the
     * history tab keeps its search and add buttons hidden.
     */
    public boolean isSelectMode;
    private PagerSlidingTabStrip mTabLayout;
    private BannerViewPager mViewPager;
    private List<String> list_title;
    private List<Fragment> list_fragment;
    private ListTabAdapter mAdapter;
    RewardTitleMenuPopwindow pop;
    private TextView mTvRightSearch;
    private TextView mTvRightAdd;

    private Fragment curFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp_main_layout);
        initView();
        initdata();
    }

    private void initdata() {

    }

    private void initView() {
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.childviewpager);
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();

        list_title.add(getString(R.string.reward_punish_history));
        HistoryFragment historyFragment = HistoryFragment.newInstance();
        list_fragment.add(historyFragment);

        list_title.add(getString(R.string.reward_punish_level));
        LevelFragment levelFragment = LevelFragment.newInstance();
        list_fragment.add(levelFragment);

        if (list_title.size() > 0) {
            // The limit equals the tab count, so neither tab's fragment is torn down while the
            // other one is shown.
            mViewPager.setOffscreenPageLimit(list_title.size());
            mAdapter = new ListTabAdapter(getSupportFragmentManager(), list_fragment, list_title);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setViewPager(mViewPager);
            // Tabs stretch to fill the width only when LanguageUtils.isZh() is true.
            mTabLayout.setShouldExpand(LanguageUtils.isZh());
            // Starts on the history tab, which matches the pager's first page; onPageSelected
            // updates it afterwards.
            curFragment = list_fragment.get(0);
            // Page changes reach onPageSelected through the tab strip.
            mTabLayout.setOnPageChangeListener(this);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTitle, TextView left, TextView v) {
        super.onChangedTitleBarStyle(mTitle, left, v);
        final String moduleTitle = RewardPunishMgrUtls.getInstance().getModuleOtherConfigs().moduleTitle;
        // A configured module title is used when set; an empty or null one falls back to
        // rewardpunishstr1.
        mTitle.setText(TextUtils.isEmpty(moduleTitle) ? getString(R.string.rewardpunishstr1) : moduleTitle);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView left, TextView mTitle, TextView right1, TextView right2, TextView right3) {
        super.onChangedTitleBarStyle(left, mTitle, right1, right2, right3);
        // right2 shows a search icon and right3 an add icon, both with their text cleared. The
        // views are kept so that tab changes and share mode can hide or show them.
        right2.setVisibility(View.VISIBLE);
        right2.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.search_icon_v3);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        right2.setCompoundDrawables(null, null, drawable, null);
        this.mTvRightSearch = right2;

        right3.setVisibility(View.VISIBLE);
        right3.setText("");
        Drawable drawableAdd = getResources().getDrawable(R.mipmap.icon_title_add);
        drawableAdd.setBounds(0, 0, drawableAdd.getIntrinsicWidth(), drawableAdd.getIntrinsicHeight());
        right3.setCompoundDrawables(null, null, drawableAdd, null);
        this.mTvRightAdd = right3;
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        startActivity(new Intent(this, SearchRewardActivity.class));
    }

    @Override
    public void onTitleBarClickRight2(View v) {
        super.onTitleBarClickRight2(v);
        // The same title button opens a menu on the history tab and adds a level on the level tab.
        if (curFragment instanceof HistoryFragment) {
            historyClick(v);
        } else if (curFragment instanceof LevelFragment) {
            // A null bean opens the add state with request code 10006, which onActivityResult uses
            // to reload.
            LevelDetailActivity.open(this, null);
        }
    }

    private void historyClick(View anchor) {
        if (pop == null)
            pop = new RewardTitleMenuPopwindow(this);
        // The popup is built once and shown only when not already open; its listener is set again
        // each time it is shown.
        if (!pop.isShowing()) {
            pop.showPopupWindow(anchor, false);
            pop.setCallBackListener(new RewardTitleMenuPopwindow.PopClickListener() {
                @Override
                public void onTitleAdd() {
                    RewardDetailActivity.open(RewardPunishMainActivity.this, null, false);
                }

                @Override
                public void onTitleShare() {
                    // Share mode starts only if a fragment has registered through
                    // setSyncPageCallback; otherwise this menu item does nothing.
                    if (mSyncPageCallback != null) {
                        mSyncPageCallback.onTitleShareClick();
                        isSelectMode = true;
                        mTvRightSearch.setVisibility(View.GONE);
                        mTvRightAdd.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10006: an item was added
        if (resultCode == RESULT_OK && requestCode == 10006) {
            // Only the tab that is current when the result arrives is reloaded; other request
            // codes and results are ignored.
            if (curFragment instanceof HistoryFragment) {
                ((HistoryFragment) curFragment).requestData();
            } else if (curFragment instanceof LevelFragment) {
                ((LevelFragment) curFragment).requestData();
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Index i follows list_fragment order: 0 is history and 1 is level.
        curFragment = list_fragment.get(i);
        if (curFragment instanceof HistoryFragment) {
            if (isSelectMode) {
                mTvRightSearch.setVisibility(View.GONE);
                mTvRightAdd.setVisibility(View.GONE);
            } else {
                mTvRightSearch.setVisibility(View.VISIBLE);
                mTvRightAdd.setVisibility(View.VISIBLE);
            }
        } else if (curFragment instanceof LevelFragment) {
            // The level tab always hides search and shows add, whatever isSelectMode holds.
            mTvRightSearch.setVisibility(View.GONE);
            mTvRightAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Null until a fragment registers through setSyncPageCallback.
     */
    SyncPageCallback mSyncPageCallback;

    public void setSyncPageCallback(SyncPageCallback callback) {
        this.mSyncPageCallback = callback;
    }

}
