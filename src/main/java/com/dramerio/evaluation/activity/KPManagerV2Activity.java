/*
 * Hosts a horizontally scrollable, drag-reorderable tab strip above a pager that cannot be swiped,
 * with one fragment per tab. After the views are set up, requestTabData asks GlovalModuleUtil for
 * the module list. setTabData then builds the tabs, sorts them by the order saved in
 * SharedPreferences, creates the matching fragments and selects a first tab. mTabList and
 * mFragmentList are kept in the same order, so a tab's index is also its page index; pager moves,
 * result refreshes and drag reordering all rely on this through getCurrentIndex. Tab counts arrive
 * later as EventBus events and are written into the TabBean objects shown in the strip.
 */
package com.dramerio.evaluation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.dramerio.evaluation.adapter.KPFragmentPagerAdapter;
import com.dramerio.evaluation.adapter.KpManagerV2Adapter;
import com.dramerio.evaluation.bean.RefreshKpListBean;
import com.dramerio.evaluation.fragment.BaseKpmanageFragment;
import com.dramerio.evaluation.fragment.KpManagerKpMyFrament;
import com.dramerio.evaluation.fragment.KpManagerKpbgFrament;
import com.dramerio.evaluation.fragment.KpManagerKpcgFrament;
import com.dramerio.evaluation.fragment.KpManagerKpshFrament;
import com.dramerio.evaluation.fragment.KpManagerZjbgFrament;
import com.dramerio.evaluation.fragment.KpManagerZjglFrament;
import com.dramerio.evaluation.fragment.KpManagerZjshFrament;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.viewpager.ControlScrollViewPager2;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;
import com.dramerio.model.view.FirstLastSpaceItemDecoration;
import com.dramerio.model.view.recyclerView.ItemTouchCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KPManagerV2Activity extends BaseTitleBarActivity {
    private static final String TAG = "KPManagerV2Activity";

    /**
     * Date type read from the launch intent, -1 when absent; it is passed only to the ZJGL
     * fragment.
     */
    private int mSelectDateType;
    /**
     * Launch key naming the tab to open first; setTabData compares it with fixed strings, and null
     * or any other value keeps the first sorted tab.
     */
    private String mSelectPosition;
    /**
     * The same list instance is handed to the tab adapter and the pager adapter; its order is the
     * display order and must match mFragmentList index for index.
     */
    private ArrayList<TabBean> mTabList = new ArrayList<>();
    private RecyclerView mRecycleview;

    private View mIndicatoLine;
    private RelativeLayout rlIndicator;

    private KpManagerV2Adapter mKpManagerV2Adapter;

    private ControlScrollViewPager2 mPager;
    private KPFragmentPagerAdapter mPagerAdapter;
    /**
     * Page fragments in the same order as mTabList; rebuilt when the tabs are set up and after
     * each drag.
     */
    List<BaseKpmanageFragment> mFragmentList = new ArrayList<>();

    /**
     * Latest fragment created for each tab type by setTabData; touchMove reuses these instances
     * when it reorders the pages.
     */
    KpManagerKpbgFrament kaoPingBaoGaoFrament;
    KpManagerZjbgFrament ziJianBaoGaoFrament;
    KpManagerKpMyFrament woDeKaoPingFrament;
    KpManagerKpshFrament shenHeGuanLiFrament;
    KpManagerKpcgFrament caoGaoXiangFrament;
    KpManagerZjglFrament ziJianGuanLiFrament;
    KpManagerZjshFrament ziJianShenHeFrament;
    /**
     * Type of the tab whose page is shown; it is kept by type, not index, so the same page stays
     * selected after a reorder moves it.
     */
    private TabType mCurrentTabType;

    /**
     * Set from the module list in setTabDataSUccess; the first flag decides whether the ZJBG, ZJGL
     * and ZJSH tabs are added, and both flags are passed to the CGX fragment.
     */
    private boolean hasPermissionXianChang = false;
    private boolean hasPermissionYuanCheng = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectPosition = getIntent().getStringExtra("Extra_select_position");
        mSelectDateType = getIntent().getIntExtra("Extra_select_date_type", -1);
        // 为activity注册
        EventBus.getDefault().register(this);
        setContentView(R.layout.kpmanager_v2);
        // Views are bound before the adapter is built, and the adapter before its listener is set,
        // because each step uses what the one before created; tabs appear only once
        // requestTabData's callback runs.
        initViews();
        initAdapter();
        initListerner();
        requestTabData();
    }

    private void initViews() {
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        mIndicatoLine = findViewById(R.id.indicator_line);
        rlIndicator = (RelativeLayout) findViewById(R.id.rl_indicator);
        mPager = (ControlScrollViewPager2) findViewById(R.id.kpmanager_vp);
        mPager.setScanScroll(false);
    }

    private void initAdapter() {
        mKpManagerV2Adapter = new KpManagerV2Adapter(this, mTabList, new KpManagerV2Adapter.TouchMoveListener() {
            @Override
            public void touchMove() {
                // Runs after a drag ends. Each tab's index in mTabList's current order is saved
                // under its type name, so TabBean constructors restore this layout later; e.g.
                // tabs ordered CGX, KPBG, WDKP save CGX=0, KPBG=1, WDKP=2.
                if (mTabList != null) {
                    for (int i = 0; i < mTabList.size(); i++) {
                        TabBean tabBean = mTabList.get(i);
                        SharedPreferencesUtils.saveKpglTabOrder(KPManagerV2Activity.this, tabBean.tabType.name(), i);
                        L.i("lbin6666", tabBean.tabType.name() + ",order=" + i);
                    }
                    // drag over ,save  fragment order of list
                    mFragmentList.clear();
                    // Pages are listed again in the new tab order using the existing fragment
                    // instances; without this a tab index would point at another tab's page.
                    for (TabBean tabBean : mTabList) {
                        if (TabType.KPBG == tabBean.tabType) {
                            mFragmentList.add(kaoPingBaoGaoFrament);
                        } else if (TabType.ZJBG == tabBean.tabType) {
                            mFragmentList.add(ziJianBaoGaoFrament);
                        } else if (TabType.WDKP == tabBean.tabType) {
                            mFragmentList.add(woDeKaoPingFrament);
                        } else if (TabType.SHGL == tabBean.tabType) {
                            mFragmentList.add(shenHeGuanLiFrament);
                        } else if (TabType.CGX == tabBean.tabType) {
                            mFragmentList.add(caoGaoXiangFrament);
                        } else if (TabType.ZJGL == tabBean.tabType) {
                            mFragmentList.add(ziJianGuanLiFrament);
                        } else if (TabType.ZJSH == tabBean.tabType) {
                            mFragmentList.add(ziJianShenHeFrament);
                        }
                    }
                    mPagerAdapter.notifyDataSetChanged();
                    // The shown tab's index may have changed, so the pager is moved to wherever
                    // mCurrentTabType now sits.
                    mPager.setCurrentItem(getCurrentIndex(mCurrentTabType));
                }
            }
        });
        mRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecycleview.setAdapter(mKpManagerV2Adapter);
        mRecycleview.addItemDecoration(new FirstLastSpaceItemDecoration(DPUtils.dp2px(this, 10), 0, DPUtils.dp2px(this, 20)));
        // ItemTouchCallback connects drag gestures on the strip to the tab adapter.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchCallback(mKpManagerV2Adapter, this));
        helper.attachToRecyclerView(mRecycleview);
    }

    private void initListerner() {
        mKpManagerV2Adapter.setListener(new KpManagerV2Adapter.IonTabChangeListener() {
            @Override
            public void onTabChange(TabType tabType) {
                mCurrentTabType = tabType;
                updateViewPager(tabType);
            }
        });

        mRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int realRangeX = recyclerView.computeHorizontalScrollRange();
                // A range of zero or less is treated as 0, which makes scrollableX zero or
                // negative and the fraction 0.
                if (realRangeX <= 0) {
                    realRangeX = 0;
                }
                int offsetX = recyclerView.computeHorizontalScrollOffset();

                // Fraction of the scrollable distance, from 0 to 1. For example, offset 150 with
                // range 800 and extent 500 gives 150 / 300 = 0.5. If the content fits on screen,
                // range equals extent and the fraction is 0.
                int scrollableX = realRangeX - recyclerView.computeHorizontalScrollExtent();
                float v = scrollableX > 0 ? (float) (offsetX * 1.0 / scrollableX) : 0f;

                float newLeft = (rlIndicator.getWidth() - mIndicatoLine.getWidth()) * v;

                mIndicatoLine.setTranslationX(newLeft);

            }
        });
    }

    /**
     * Rebuilds tabs and pages from scratch. KPBG, WDKP, SHGL and CGX are always added; ZJBG, ZJGL
     * and ZJSH only when xchChang is true. Each tab shows "--" as its count until an event
     * supplies one.
     */
    private void setTabData(boolean xchChang, boolean ycChang) {
        mTabList.clear();
        TabBean tabBean1 = new TabBean(TabType.KPBG, "--");
        TabBean tabBean2 = new TabBean(TabType.ZJBG, "--");
        TabBean tabBean3 = new TabBean(TabType.WDKP, "--");
        TabBean tabBean4 = new TabBean(TabType.SHGL, "--");
        TabBean tabBean5 = new TabBean(TabType.CGX, "--");
        TabBean tabBean6 = new TabBean(TabType.ZJGL, "--");
        TabBean tabBean7 = new TabBean(TabType.ZJSH, "--");

        mTabList.add(tabBean1);
        if (xchChang) {
            mTabList.add(tabBean2);
        }
        mTabList.add(tabBean3);
        mTabList.add(tabBean4);
        mTabList.add(tabBean5);
        if (xchChang) {
            mTabList.add(tabBean6);
            mTabList.add(tabBean7);
        }
        // Ascending by saved order; Collections.sort is stable, so tabs with equal saved values
        // keep the insertion order above. For example saved values KPBG=2, WDKP=0, SHGL=1 give
        // WDKP, SHGL, KPBG.
        Collections.sort(mTabList, new Comparator<TabBean>() {
            @Override
            public int compare(TabBean o1, TabBean o2) {
                return o1.savePosition - o2.savePosition;
            }
        });

        mFragmentList.clear();
        // One new fragment per tab, in sorted order, keeps mFragmentList aligned with mTabList;
        // ycChang reaches only the CGX fragment and mSelectDateType only the ZJGL one.
        for (TabBean tabBean : mTabList) {
            if (TabType.KPBG == tabBean.tabType) {
                kaoPingBaoGaoFrament = new KpManagerKpbgFrament();
                kaoPingBaoGaoFrament.setName(tabBean.tabType.name());
                mFragmentList.add(kaoPingBaoGaoFrament);
            } else if (TabType.ZJBG == tabBean.tabType) {
                ziJianBaoGaoFrament = new KpManagerZjbgFrament();
                ziJianBaoGaoFrament.setName(tabBean.tabType.name());
                mFragmentList.add(ziJianBaoGaoFrament);
            } else if (TabType.WDKP == tabBean.tabType) {
                woDeKaoPingFrament = new KpManagerKpMyFrament();
                woDeKaoPingFrament.setName(tabBean.tabType.name());
                mFragmentList.add(woDeKaoPingFrament);
            } else if (TabType.SHGL == tabBean.tabType) {
                shenHeGuanLiFrament = new KpManagerKpshFrament();
                shenHeGuanLiFrament.setName(tabBean.tabType.name());
                mFragmentList.add(shenHeGuanLiFrament);
            } else if (TabType.CGX == tabBean.tabType) {
                caoGaoXiangFrament = new KpManagerKpcgFrament(xchChang, ycChang);
                caoGaoXiangFrament.setName(tabBean.tabType.name());
                mFragmentList.add(caoGaoXiangFrament);
            } else if (TabType.ZJGL == tabBean.tabType) {
                ziJianGuanLiFrament = new KpManagerZjglFrament();
                ziJianGuanLiFrament.setName(tabBean.tabType.name());
                ziJianGuanLiFrament.setDateType(mSelectDateType);
                mFragmentList.add(ziJianGuanLiFrament);
            } else if (TabType.ZJSH == tabBean.tabType) {
                ziJianShenHeFrament = new KpManagerZjshFrament();
                ziJianShenHeFrament.setName(tabBean.tabType.name());
                mFragmentList.add(ziJianShenHeFrament);
            }
        }
        //设置视图缓存的数量为数组的个数，不设置则默认缓存一个视图
        mPager.setOffscreenPageLimit(mFragmentList.size());
        // A new pager adapter is built on each call, so the rebuilt list replaces the previous
        // pages.
        mPagerAdapter = new KPFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabList);
        mPager.setAdapter(mPagerAdapter);
        // Defaults to the first tab in sorted order; the launch key checks below may override it.
        if (mTabList != null && mTabList.size() > 0) {
            mCurrentTabType = mTabList.get(0).tabType;
        }

        //根据传入的位置选中对应的标签页
        if ("my_kaoping".equals(mSelectPosition)) {
            mCurrentTabType = TabType.WDKP;
        }
        if ("dai_shen_he".equals(mSelectPosition)) {
            mCurrentTabType = TabType.SHGL;
        }
        if ("zi_jian_guan_li".equals(mSelectPosition)) {
            mCurrentTabType = TabType.ZJGL;
        }
        if ("zi_jian_shen_he".equals(mSelectPosition)) {
            mCurrentTabType = TabType.ZJSH;
        }

        // If the chosen type was not added, for example ZJGL when xchChang is false, no tab is
        // flagged selected and getCurrentIndex falls back to page 0.
        updateTabSelect(mCurrentTabType);
    }

    /**
     * Flags at most one tab as selected, the one whose type matches, refreshes the strip, then
     * moves pager and strip to that tab's index.
     */
    private void updateTabSelect(TabType tabType) {
        for (TabBean tabBean : mTabList) {
            if (tabType == tabBean.tabType) {
                tabBean.isSelect = true;
            } else {
                tabBean.isSelect = false;
            }
        }
        mKpManagerV2Adapter.notifyDataSetChanged();
        updateViewPager(tabType);
    }

    /**
     * Linear search by type that returns the first match; it returns 0 when the type is null or
     * not in the list, so callers land on the first page.
     */
    private int getCurrentIndex(TabType tabType) {
        int ret = 0;
        for (int i = 0; i < mTabList.size(); i++) {
            if (tabType == mTabList.get(i).tabType) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    private void updateViewPager(TabType tabType) {
        int index = getCurrentIndex(tabType);
        mPager.setCurrentItem(index);
        // Also scrolls the strip so the tab at that index is on screen.
        mRecycleview.scrollToPosition(index);

        L.i("lbin6666", tabType.name() + ",order=" + index);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press returns mResultCode to the caller and finishes; the event is still passed to
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(mResultCode);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for one of the listed request codes refreshes a page, and it is
        // the page of the tab now shown, found by its index in mFragmentList.
        if (resultCode == RESULT_OK) {
            if (RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_KpShenHe == requestCode
                    || RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_KpCaoGao == requestCode
                    || RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectShenHe == requestCode
                    || RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectMy == requestCode
                    || RequestCodeUtils.REQUEST_CODE_KPGL_FRAGMENT_KpMy == requestCode) {
                mFragmentList.get(getCurrentIndex(mCurrentTabType)).updateFragment();
            }
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView text, TextView textLeft, TextView textRight) {
        super.onChangedTitleBarStyle(text, textLeft, textRight);
        text.setText(getString(R.string.kp_manager));
    }

    //注销 EventBus
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Per-tab state shared with the tab adapter: type, count text, selection flag and saved order.
     */
    public static class TabBean implements Serializable {
        public TabType tabType;
        public String num;
        public boolean isSelect;
        public int savePosition;

        public TabBean(TabType type, String n) {
            tabType = type;
            num = n;
            // Saved order is read once, at construction, from the value touchMove stores under the
            // type name.
            savePosition = SharedPreferencesUtils.getKpglTabOrder(NewBaseApplication.getAppContext(), tabType.name());
            L.i("lbin6666", tabType.name() + ",order=" + savePosition);
        }

        public int getTabNameResId() {
            // Each type maps to its own title string; KPBG's string is also the starting value.
            int resId = R.string.kp_record;
            switch (tabType) {
                case KPBG:
                    resId = R.string.kp_record;
                    break;
                case ZJBG:
                    resId = R.string.evaluation_xdt_27;
                    break;
                case WDKP:
                    resId = R.string.kp_myrecord;
                    break;
                case SHGL:
                    resId = R.string.kp_check;
                    break;
                case CGX:
                    resId = R.string.kp_drafts;
                    break;
                case ZJGL:
                    resId = R.string.evaluation_xdt_28;
                    break;
                case ZJSH:
                    resId = R.string.evaluation_xdt_29;
                    break;
            }
            return resId;
        }
    }

    /**
     * Declaration order is not the display order, because setTabData sorts by saved position;
     * name() is the key for both the saved order and the fragment name.
     */
    public enum TabType {
        KPBG,
        ZJBG,
        WDKP,
        SHGL,
        CGX,
        ZJGL,
        ZJSH
    }

    //请求tab数据
    private void requestTabData() {
        // Delegates straight to the module lookup; tabs are built only in its callback.
        setTabDataSUccess();
    }

    private void setTabDataSUccess() {
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> dataList) {
                // Each flag is true only when the module list contains the given widget id.
                if (GlovalModuleUtil.isHasWidgetById("1000041", dataList)) {//现场
                    hasPermissionXianChang = true;
                } else {
                    hasPermissionXianChang = false;
                }
                if (GlovalModuleUtil.isHasWidgetById("1000047", dataList)) {//远程
                    hasPermissionYuanCheng = true;
                } else {
                    hasPermissionYuanCheng = false;
                }

                setTabData(hasPermissionXianChang, hasPermissionYuanCheng);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // On failure both flags are taken as true, so all seven tabs are shown.
                setTabData(true, true);
            }
        });
    }

    /**
     * 在主线程中接收刷新事件，更新各标签的数量
     */
    public void onEventMainThread(RefreshKpListBean bean) {
        // Null or empty count fields are skipped, so a partial event changes only the tabs it
        // names and leaves the others at their previous text.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.examine_count)) {
                updateTabNumByIndex(TabType.KPBG, bean.examine_count);
            }
            if (!TextUtils.isEmpty(bean.examine_count_inspect)) {
                updateTabNumByIndex(TabType.ZJBG, bean.examine_count_inspect);
            }
            if (!TextUtils.isEmpty(bean.my_examine_count)) {
                updateTabNumByIndex(TabType.WDKP, bean.my_examine_count);
            }
            if (!TextUtils.isEmpty(bean.audit_count)) {
                updateTabNumByIndex(TabType.SHGL, bean.audit_count);
            }
            if (!TextUtils.isEmpty(bean.draft_count)) {
                updateTabNumByIndex(TabType.CGX, bean.draft_count);
            }
            if (!TextUtils.isEmpty(bean.my_examine_count_inspect)) {
                updateTabNumByIndex(TabType.ZJGL, bean.my_examine_count_inspect);
            }
            if (!TextUtils.isEmpty(bean.audit_count_inspect)) {
                updateTabNumByIndex(TabType.ZJSH, bean.audit_count_inspect);
            }
        }
    }

    /**
     * Sets the count on the tab of that type, if present, then refreshes the strip; a type not in
     * mTabList changes nothing, but the adapter still redraws.
     */
    private void updateTabNumByIndex(TabType tabType, String num) {
        for (TabBean tabBean : mTabList) {
            if (tabType == tabBean.tabType) {
                tabBean.num = num;
            }
        }
        mKpManagerV2Adapter.notifyDataSetChanged();
    }
}
