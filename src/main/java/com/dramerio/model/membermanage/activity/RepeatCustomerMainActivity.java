/*
 * Loads lookup data and permissions, then builds a tabbed ViewPager of customer-analysis
 * fragments. requestData starts three independent chains (age maps, face group then face stores,
 * role modules); each bumps the shared requestIndex once when it finishes, and the one that brings
 * it to MAX_REQUEST calls initPageData. initTab then asks for the user's widgets, picks which
 * fragments to show from widget ids and the role's moduleids, and selects the tab matching the
 * page type passed in the intent. The store list built here lives in the ChooseStoreUtils
 * singleton and is cleared in onDestroy.
 */
package com.dramerio.model.membermanage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.CommTabAdapter;
import com.dramerio.model.membermanage.fragment.ConsumptionAnalysisFragment;
import com.dramerio.model.membermanage.fragment.CustomerAnalysisFragment;
import com.dramerio.model.membermanage.fragment.CustomerDdjlFragment;
import com.dramerio.model.membermanage.fragment.CustomerPhotoFragment;
import com.dramerio.model.membermanage.fragment.CustomerStatisticsFragment;
import com.dramerio.model.membermanage.util.CustomerUtil;
import com.dramerio.model.membermanage.util.MemberManageMgrUtils;
import com.dramerio.model.membermanage.util.MemberUtils;
import com.dramerio.model.permission.db.bean.CWidgetList;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.YgRoleEntity;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.http.manager.customer.entity.AgeTypeResponse;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;
import com.dramerio.model.thridpart.http.manager.customer.entity.FaceGroupEntity;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.PagerSlidingTabStrip;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ChooseStoreUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepeatCustomerMainActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener {
    /**
     * Number of completions requestIndex must reach before tabs are built: one each for the age,
     * face-store and role-list chains.
     */
    private static final int MAX_REQUEST = 3;
    private PagerSlidingTabStrip mTabLayout;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private Fragment curFragment;//当前fragment

    /**
     * Assigned only in the widget-driven branch of initTab.
     */
    Fragment fragmentKlfx, fragmentXffx, fragmentHtkfx;
    /**
     * Id of the first face group whose isJindian() is true, or null if none. It filters devices in
     * requestFaceStores and is passed to every fragment.
     */
    String group_id;
    /**
     * Completion counter shared by all request callbacks; reset in requestData.
     */
    private int requestIndex = 0;

    /**
     * Parallel to list_title: title i labels fragment i, and both lists go to CommTabAdapter
     * together.
     */
    public List<Fragment> list_fragment = new ArrayList<Fragment>();
    public List<String> list_title = new ArrayList<String>();

    /**
     * Page type from the intent. 2, 3 and 5 pick a tab by its title in initTab; any other value,
     * including the default -1, opens tab 0.
     */
    private int current_select_page_type = -1;
    /**
     * Comma-separated module ids of the current role; null means no restriction in hasModuleId.
     */
    String moduleids = null;

    /**
     * When true, the tab strip is hidden, a single statistics tab is shown and the title bar has
     * no right button. onCreate sets it to false before the views are built.
     */
    boolean isJzkl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The date range goes into the MemberUtils singleton before any fragment is created.
        current_select_page_type = getIntent().getIntExtra("extra_select_page_type", -1);
        String start_date_str = getIntent().getStringExtra("extra_select_homepage_startdate");
        String end_date_str = getIntent().getStringExtra("extra_select_homepage_enddate");
        MemberUtils.getInstance().setStartEndDate(start_date_str, end_date_str);
        setIsJzkl(false);
        setContentView(R.layout.layout_repeatcustomer_main);
        // Views are found before the requests start, because the completion callback uses
        // mViewPager and mTabLayout.
        initViews();
        requestData();
    }

    public void setIsJzkl(boolean isJzkl) {
        this.isJzkl = isJzkl;
    }

    private void requestData() {
        // Three chains each add exactly one to the counter, whether they succeed or fail.
        requestIndex = 0;
        showViewStubLoading();
        requestAge();
        requestGroupName();
        requestRoleList();
    }

    private void requestAge() {
        CustomerManager.getInstance().getAgeTypeMaps(new BaseIF<AgeTypeResponse>() {
            @Override
            public void onSuccess(AgeTypeResponse respone) {
                // Stored as delivered, with no null check on respone.
                CustomerUtil.getInstance().setMaps(respone.data);
                ++requestIndex;
                if (requestIndex >= MAX_REQUEST) {
                    initPageData();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failure still counts, so the page is built even without age maps.
                ++requestIndex;
                if (requestIndex >= MAX_REQUEST) {
                    initPageData();
                }
            }
        });
    }

    private void requestGroupName() {
        CustomerManager.getInstance().getFaceDeviceGroupName(new BaseIF<FaceGroupEntity>() {
            @Override
            public void onFailed(VolleyEntity e) {
                // On failure group_id stays null, but the store list is still requested so this
                // chain still reaches the counter.
                requestFaceStores();
            }

            @Override
            public void onSuccess(FaceGroupEntity res) {
                if (res != null && res.data != null && res.data.size() > 0) {
                    for (FaceGroupEntity.DataBean bean : res.data) {
                        // The first matching group wins; later matches are ignored.
                        if (bean.isJindian()) {
                            group_id = bean.id;
                            break;
                        }
                    }
                }
                requestFaceStores();
            }
        });
    }

    private void requestFaceStores() {
        // With an empty group_id a message is shown but loading continues. No device's group_id
        // equals null, so every store is dropped and an empty list is stored.
        if (TextUtils.isEmpty(group_id)) {
            showContent(this, R.string.gkfx_ketj347);
        }
        CStoreManager.getInstance().requestFaceStoreList(new IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>>() {
            @Override
            public void onDeliveryStoreList(List<FaceDeviceStoreEntity.FaceStoreBean> list) {
                // Converts face stores to CusStoreList, keeping only devices in group_id. Example:
                // a store with devices in groups "a" and "b" and group_id "b" is kept with one
                // device; a store with none left is skipped.
                List<CusStoreList> storeList = new ArrayList<>();
                if (list != null) {
                    for (FaceDeviceStoreEntity.FaceStoreBean bean : list) {
                        CusStoreList cusStoreList = new CusStoreList();
                        cusStoreList.store_id = bean.store_id;
                        cusStoreList.store_name = bean.store_name;
                        cusStoreList.devicelist = new ArrayList<>();
                        for (FaceDeviceStoreEntity.FaceDeviceBean deviceBean : bean.stores) {
                            if (deviceBean != null && deviceBean.group_id != null && deviceBean.group_id.equals(group_id)) {
                                CusStoreList.CusDeviceBean cusDeviceBean = new CusStoreList.CusDeviceBean();
                                cusDeviceBean.deviceautoid = deviceBean.device_auto_id;
                                cusDeviceBean.devicename = deviceBean.alias;
                                cusDeviceBean.storeid = deviceBean.store_id;
                                cusDeviceBean.setChannel_id(deviceBean.getChannel_id());

                                cusStoreList.devicelist.add(cusDeviceBean);
                            }
                        }

                        if (!cusStoreList.devicelist.isEmpty()) {
                            storeList.add((cusStoreList));
                        }
                    }
                }
                // Replaces the shared singleton list; onDestroy clears it again.
                ChooseStoreUtils.getInstance().setAllList(storeList);
                // The group-name and store steps together count once, here only.
                ++requestIndex;
                if (requestIndex >= MAX_REQUEST) {
                    initPageData();
                }
            }
        });
    }

    private void requestRoleList() {
        // The role id is read from shared preferences and defaults to "".
        final String CURRENT_role_id = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_role_id", "");
        // For "101" no request is sent and moduleids is left null, so hasModuleId lets every
        // module through.
        if (!"101".equals(CURRENT_role_id)) {
            BaseManager.getInstance().requestygRoleList(new BaseIF<YgRoleEntity>() {
                @Override
                public void onFailed(VolleyEntity e) {
                    ++requestIndex;
                    if(requestIndex>=MAX_REQUEST){
                        initPageData();
                    }
                }

                @Override
                public void onSuccess(YgRoleEntity res) {
                    if (res != null && res.data != null && res.data.size() > 0) {
                        for (YgRoleEntity.DataBean bean : res.data) {
                            // The first role whose role_auto_id matches supplies module_id. With
                            // no match moduleids keeps its earlier value, which starts as null.
                            if (CURRENT_role_id.equals(bean.role_auto_id)) {
                                moduleids = bean.module_id;
                                break;
                            }
                        }
                    }
                    ++requestIndex;
                    if(requestIndex>=MAX_REQUEST){
                        initPageData();
                    }
                }
            });
        } else {
            moduleids = null;
            ++requestIndex;
            if(requestIndex>=MAX_REQUEST){
                initPageData();
            }
        }
    }

    private void initPageData() {
        // Reached once, by whichever callback brings the counter to MAX_REQUEST.
        hideViewStubLoading();
        Log.i("bbbbbbbbbbbbbb", getString(R.string.gkfx_ketj348) + ChooseStoreUtils.getInstance().getMaxChooseFaceStoreList().size());
        initTab();
    }

    @Override
    protected void onDestroy() {
        // Both shared selection lists filled during this screen are emptied before the activity
        // goes away.
        ChooseStoreUtils.getInstance().clearAllList();
        ChooseStoreUtils.getInstance().clearAllPrePageSelectList();
        super.onDestroy();
    }

    private void initViews() {
        mTabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        if(isJzkl){
            mTabLayout.setVisibility(View.GONE);
        }else{
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTab() {
        if(isJzkl){
            // Fixed single tab, with no widget or module check.
            list_fragment = new ArrayList<Fragment>();
            list_title = new ArrayList<String>();
            String str = getString(R.string.jzkl_str2);
            list_title.add(str);
            CustomerStatisticsFragment fragment_klfx = CustomerStatisticsFragment.newInstance(group_id, true);
            list_fragment.add(fragment_klfx);
            if (list_title.size() > 0) {
                // A limit equal to the tab count keeps every page's fragment alive while swiping.
                mViewPager.setOffscreenPageLimit(list_title.size());
                mAdapter = new CommTabAdapter(getSupportFragmentManager(), list_fragment, list_title);
                mViewPager.setAdapter(mAdapter);
                mTabLayout.setViewPager(mViewPager);
                mTabLayout.setShouldExpand(false);

                curFragment = list_fragment.get(0);
                mTabLayout.setOnPageChangeListener(this);
                mViewPager.setCurrentItem(0);
            }else {
                noMOdule();
            }
            return;
        }

        // Otherwise the tabs depend on the user's widgets, which arrive asynchronously.
        MemberManageMgrUtils.getInstance().getIPermissionFactory().queryAllUserWidget(new BaseIF<ArrayList<CWidgetList>>() {
            @Override
            public void onSuccess(ArrayList<CWidgetList> respone) {
                // Cleared first so that repeated results do not duplicate tabs.
                list_title.clear();
                list_fragment.clear();

                if(respone != null) {
                    // The tab order is fixed. Each tab needs its module id; all tabs except the
                    // photo tab also need a widget id, and the CustomerDdjlFragment tab needs
                    // authorisation plus any one of four widgets. A null response leaves the lists
                    // empty.
                    if (hasModuleId(moduleids,"1")) {
                        String str = getString(R.string.customerphoto1);
                        list_title.add(str);
                        CustomerPhotoFragment photoFragment = CustomerPhotoFragment.newInstance(group_id);
                        list_fragment.add(photoFragment);
                    }
                    if (isHasWidget("1000064", respone) && hasModuleId(moduleids,"2")) {
                        String str = getString(R.string.repeatcustomer228);
                        list_title.add(str);
                        fragmentKlfx = CustomerStatisticsFragment.newInstance(group_id, false);
                        list_fragment.add(fragmentKlfx);
                    }

                    if (isHasWidget("1000077", respone) && hasModuleId(moduleids,"4")) {
                        String str = getString(R.string.repeatcustomer2);
                        list_title.add(str);
                        fragmentHtkfx = CustomerAnalysisFragment.newInstance(group_id);
                        list_fragment.add(fragmentHtkfx);
                    }


                    if (NewBaseApplication.getInstance().isAuthed()) {
                        if (isHasWidget("1000064", respone) ||
                                isHasWidget("1000077", respone) ||
                                isHasWidget("1000062", respone) ||
                                isHasWidget("1000078", respone)) {
                            if (hasModuleId(moduleids,"6")) {
                                String str = getString(R.string.repeatcustomer233_1);
                                list_title.add(str);
                                CustomerDdjlFragment fragmentTrends = CustomerDdjlFragment.newInstance(group_id);
                                list_fragment.add(fragmentTrends);
                            }
                        }
                    }

                    if (isHasWidget("1000065", respone) && hasModuleId(moduleids,"8")) {
                        String str = getString(R.string.repeatcustomer109);
                        list_title.add(str);
                        fragmentXffx = ConsumptionAnalysisFragment.newInstance(group_id);
                        list_fragment.add(fragmentXffx);
                    }
                }

                // With no permitted tab, noMOdule shows the empty-state layout instead of the
                // pager.
                if (list_title.size() > 0) {
                    mViewPager.setOffscreenPageLimit(list_title.size());
                    mAdapter = new CommTabAdapter(getSupportFragmentManager(), list_fragment, list_title);
                    mViewPager.setAdapter(mAdapter);
                    mTabLayout.setViewPager(mViewPager);
                    // Fewer than 4 tabs are stretched to fill the strip's width.
                    mTabLayout.setShouldExpand(list_title.size() < 4);

                    // 根据传入的页面类型定位到对应的标签页
                    int pos = 0;
                    if (current_select_page_type == 2)
                        pos = list_title.indexOf(getString(R.string.repeatcustomer228));
                    else if (current_select_page_type == 3)
                        pos = list_title.indexOf(getString(R.string.repeatcustomer2));
                    else if (current_select_page_type == 5)
                        pos = list_title.indexOf(getString(R.string.repeatcustomer109));
                    // indexOf gives -1 when the wanted tab was not added, which is clamped to 0.
                    // Example: tabs [photo, statistics, consumption] with type 5 give 2; type 3
                    // gives -1, so tab 0 is shown.
                    pos = pos >= 0 && pos <= (list_title.size() - 1) ? pos : 0;

                    // Sets the initial curFragment, since onPageSelected is not called for this
                    // setCurrentItem before the listener is set.
                    curFragment = list_fragment.get(pos);
                    mTabLayout.setOnPageChangeListener(RepeatCustomerMainActivity.this);
                    mViewPager.setCurrentItem(pos);
                } else {
                    noMOdule();
                }
            }

            @Override
            public void onFailed(VolleyEntity e) {
            }
        });
    }

    /**
     * An empty or null moduleids allows everything; otherwise the id must be an exact
     * comma-separated entry. Example: "1,4,8" with "4" gives true, with "2" false, and "1,4,8"
     * with "" gives false.
     */
    public static boolean hasModuleId(String moduleids,String check_id){
        if(TextUtils.isEmpty(moduleids))return true;
        List<String> list = Arrays.asList(moduleids.split(","));
        return !TextUtils.isEmpty(check_id)&&list.contains(check_id);
    }

    /**
     * Linear scan that stops at the first entry whose widget id equals str; a null list gives
     * false.
     */
    public static boolean isHasWidget(String str, ArrayList<CWidgetList> respone) {
        boolean is = false;
        if (respone != null) {
            for (CWidgetList bean : respone) {
                if (bean.getWidgetID().equals(str)) {
                    is = true;
                    break;
                }
            }
        }
        return is;
    }

    /**
     * Shows the empty-module layout and sets its logo from AppMgrUtils.
     */
    private void noMOdule() {
        LinearLayout layout_moudle_empty = (LinearLayout) findViewById(R.id.lay_mepty);
        layout_moudle_empty.setVisibility(View.VISIBLE);
        ImageView iv_moudle = (ImageView) findViewById(R.id.iv_none_customer_module);
        iv_moudle.setImageResource(AppMgrUtils.getInstance().getNoneLogoID());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTxt, TextView subTitleTxt, TextView rightTxt) {
        super.onChangedTitleBarStyle(titleTxt, subTitleTxt, rightTxt);
        String title= null;
        // Any exception while reading the module config leaves title null, so the default title is
        // used below.
        try {
            title = MemberManageMgrUtils.getInstance().getModuleMessageRepeatCustomerOtherConfigs().moduleTitle;
        }catch (Exception e){
        }
        if(isJzkl){
            titleTxt.setText(getString(R.string.jzkl_str2));
        }else{
            String titleRes =  !TextUtils.isEmpty(title) ? title: getString(R.string.repeatcustomer112);
            titleTxt.setText(titleRes);
        }

        // The right-hand action appears only outside isJzkl mode, and only when the configured
        // title is absent or equals the default title.
        if(!isJzkl&&(TextUtils.isEmpty(title)||getString(R.string.repeatcustomer112).equals(title))){
            rightTxt.setText(R.string.gkfx_str_pos_luru);
            rightTxt.setVisibility(View.VISIBLE);
        }else{
            mTvRight.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        // Opens the passenger-analyzer POS screen, passing true.
        ActivityRoute.getInstance().jumpToPassengerAnalyzerPosMainActivity(this, true);
    }


    @Override
    public void onPageSelected(int position) {
        // Keeps curFragment in step with the page the tab strip reports as selected.
        curFragment = list_fragment.get(position);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
