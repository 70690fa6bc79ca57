/*
 * Builds a discovery screen in two parts: a list of module sections and a looping image banner at
 * the top. initData asks CPermissionManager for the module order. Each row is matched against the
 * ModuleMgrUtils registry and grouped into linkedHashMap. addALlModuleView sorts and filters those
 * groups into the shared DiscoverSingleton map, and refreshView draws each group as a titled grid
 * from that map. Because drawing reads only the shared map, returning from the sort screen needs
 * just refreshView. The banner's ViewPager, indicator dots, scheduled executor and Handler share
 * the isScrolled flag, so timed paging pauses while the user drags.
 */
package com.dramerio.view.fragment.v3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dramerio.library.view.R;
import com.dramerio.model.permission.db.bean.ModuleOrderBean;
import com.dramerio.model.permission.model.CPermissionManager;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.module.bean.IModuleExtra;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.ComGridView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.StringUtils;
import com.dramerio.view.activity.DiscoverPageSortAcitvity;
import com.dramerio.view.activity.ViewPagerScroller;
import com.dramerio.view.adapter.v3.DiscoverItemAdapterNew;
import com.dramerio.view.entity.ModuleGroupBean;
import com.dramerio.view.utils.ModuleMgrUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainDiscoverFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String GROUP_ID_TIAN_YAN_XUN = "10000";
    public static final String GROUP_ID_WEI_NI_TUI_JIAN = "6";
    public static final String GROUP_ID_HUI_DIAN = "7";
    ScrollView scrollview;
    LinearLayout lay_allmodule;
    TextView tv_sort;
    /**
     * Working map from group to its modules, filled in server order by initData. containsKey
     * relies on ModuleGroupBean's equals and hashCode to merge rows into one key, and insertion
     * order is first-seen group order.
     */
    LinkedHashMap<ModuleGroupBean, ArrayList<IModuleExtra>> linkedHashMap = new LinkedHashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_discover;
    }


    /**
     * WeChat API handle, read only by jumpToWechat and created once from the weixin_appId config
     * value.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps the existing handle if onCreate runs again on the same fragment
        // object.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(getActivity(), OtherConfigUtils.getInstance().getPropertyValueByKey(getActivity(), "weixin_appId"), false);
        }
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Views are looked up under v, the fragment's root view, and initViewpager then builds the
        // banner once per view creation.
        scrollview = (ScrollView) v.findViewById(R.id.scrollview);
        lay_allmodule = (LinearLayout) v.findViewById(R.id.lay_allmodule);
        tv_sort = (TextView) v.findViewById(R.id.tv_sort);
        initViewpager();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        tv_sort.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Clearing first stops groups from an earlier load mixing with this one when initData runs
        // again.
        linkedHashMap.clear();
        // The result arrives through the callback, so everything below runs only once the query
        // answers.
        CPermissionManager.getInstance().queryAllModuleOrder(new BaseIF<ArrayList<ModuleOrderBean>>() {
            @Override
            public void onSuccess(ArrayList<ModuleOrderBean> moduleOrderBeans) {
                L.v("discover_order", moduleOrderBeans.toString());
                // An empty list shows the empty hint and hides the sort entry without calling
                // refreshView, so section views from an earlier load stay in place.
                if (moduleOrderBeans == null || moduleOrderBeans.size() == 0) {
                    v.findViewById(R.id.tv_empty_widget).setVisibility(View.VISIBLE);
                    tv_sort.setVisibility(View.GONE);
                    return;
                }
                v.findViewById(R.id.tv_empty_widget).setVisibility(View.GONE);
                tv_sort.setVisibility(View.VISIBLE);
                for (ModuleOrderBean moduleOrderBean : moduleOrderBeans) {
                    IModuleExtra moduleExtra = getModuleById(moduleOrderBean);
                    // Drops rows whose module getModuleById rejected, rows without a type id or
                    // type name, and rows with widget id 10002.
                    if (moduleExtra == null || TextUtils.isEmpty(moduleOrderBean.widget_type_id) || TextUtils.isEmpty(moduleOrderBean.type_name)
                            || "10002".equals(moduleOrderBean.widget_id)) {
                        continue;
                    }
                    //新增的群组bean,采用的是sort的排序
                    ModuleGroupBean moduleGroupBean = new ModuleGroupBean(moduleOrderBean.widget_type_id, moduleOrderBean.type_name, moduleOrderBean.sort);
                    if (!linkedHashMap.containsKey(moduleGroupBean)) {
                        linkedHashMap.put(moduleGroupBean, new ArrayList<IModuleExtra>());
                    }
                    if (moduleExtra != null) {
                        linkedHashMap.get(moduleGroupBean).add(moduleExtra);
                    }
                }
                addALlModuleView(); //按sort排序后重新添加
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A failed request shows the same empty state as an empty list.
                v.findViewById(R.id.tv_empty_widget).setVisibility(View.VISIBLE);
                tv_sort.setVisibility(View.GONE);
                return;
            }
        });
    }

    /**
     * Returns the first registry entry whose widget id equals the row's widget_id, skipping
     * entries hidden by their config. For the paired ids 1000103 and 1000066, the match is kept
     * only if getModuleJzklOrGkfx approves it, otherwise null is returned. A later entry with the
     * same id is never tried once one has been accepted or rejected, because the loop breaks after
     * the first permitted match.
     */
    private IModuleExtra getModuleById(ModuleOrderBean moduleOrderBean) {
        if (moduleOrderBean == null) {
            return null;
        }
        List<IModuleExtra> iModuleExtras = ModuleMgrUtils.getInstance().getIModule();
        IModuleExtra iModuleExtra = null;
        for (IModuleExtra iModule : iModuleExtras) {
            if (iModule == null || TextUtils.isEmpty(iModule.getMWidgetId())) continue;
            // An entry is hidden only when its config exists, hasModule is true and hasPermission
            // is false; entries without a module or config pass.
            if ((iModule.getModule() != null && iModule.getModule().getModuleOtherConfigs() != null) && (iModule.getModule().getModuleOtherConfigs().hasModule && (!iModule.getModule().getModuleOtherConfigs().hasPermission)))
                continue;
            if (!moduleOrderBean.widget_id.equals(iModule.getMWidgetId())) continue;
            if (iModule.getMWidgetId().equals("1000103") || iModule.getMWidgetId().equals("1000066")) {
                if (getModuleJzklOrGkfx(iModule.getMWidgetId())) {
                    iModuleExtra = iModule;
                } else
                    iModuleExtra = null;
            } else
                iModuleExtra = iModule;
            break;
        }
        return iModuleExtra;
    }

    /**
     * Decides which of the two paired ids may appear, looking only at registry entries that carry
     * a config. When both entries exist, exactly one id returns true. When only one exists, only
     * that one returns true, and when neither exists, every id returns false. Any other id returns
     * true as long as at least one paired entry exists.
     */
    private boolean getModuleJzklOrGkfx(String moduleid) {
        List<IModuleExtra> iModuleExtras = ModuleMgrUtils.getInstance().getIModule();
        IModuleExtra iModuleExtraGkfx = null;
        IModuleExtra iModuleExtraJzkl = null;
        List<IModuleExtra> iModuleExtra1S = new ArrayList<>();
        for (IModuleExtra iModule : iModuleExtras) {
            if (iModule == null || TextUtils.isEmpty(iModule.getMWidgetId()) || iModule.getModule() == null || iModule.getModule().getModuleOtherConfigs() == null)
                continue;
            if (iModule.getMWidgetId().equals("1000066")) {
                iModuleExtraGkfx = iModule;
            }
            if (iModule.getMWidgetId().equals("1000103")) {
                iModuleExtraJzkl = iModule;
            }
            iModuleExtra1S.add(iModule);
        }
        // With neither paired entry present, no id passes, including ids outside the pair.
        if (iModuleExtraGkfx == null && iModuleExtraJzkl == null) {
            return false;
        }
        if (moduleid.equals("1000103")) {
            if (iModuleExtraJzkl == null) {
                return false;
            }
            // Worked case: both entries present with 1000066 having hasModule true gives false
            // here, while the 1000066 branch returns true, so only 1000066 shows.
            if (iModuleExtraGkfx != null && iModuleExtraGkfx.getModule() != null && iModuleExtraGkfx.getModule().getModuleOtherConfigs() != null && iModuleExtraGkfx.getModule().getModuleOtherConfigs().hasModule) {
                return false;
            }
            // With both hasModule flags false, 1000103 is hidden too, and the 1000066 branch
            // returns true for that same case. 1000103 therefore wins only when its own hasModule
            // is true and 1000066's is false, or when 1000066 is absent.
            if (iModuleExtraGkfx != null && iModuleExtraGkfx.getModule() != null && iModuleExtraGkfx.getModule().getModuleOtherConfigs() != null && !iModuleExtraGkfx.getModule().getModuleOtherConfigs().hasModule && iModuleExtraJzkl != null && iModuleExtraJzkl.getModule() != null && iModuleExtraJzkl.getModule().getModuleOtherConfigs() != null && !iModuleExtraJzkl.getModule().getModuleOtherConfigs().hasModule) {
                return false;
            }
            return true;
        } else if (moduleid.equals("1000066")) {
            if (iModuleExtraGkfx == null) {
                return false;
            }
            // 1000066 shows whenever its own hasModule is true, regardless of 1000103.
            if (iModuleExtraGkfx != null && iModuleExtraGkfx.getModule() != null && iModuleExtraGkfx.getModule().getModuleOtherConfigs() != null && iModuleExtraGkfx.getModule().getModuleOtherConfigs().hasModule) {
                return true;
            }
            // Otherwise it yields only to a 1000103 whose hasModule is true.
            if (iModuleExtraJzkl != null && iModuleExtraJzkl.getModule() != null && iModuleExtraJzkl.getModule().getModuleOtherConfigs() != null && iModuleExtraJzkl.getModule().getModuleOtherConfigs().hasModule) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Copies the working map's entries into a list and sorts them by the group's sort string
     * parsed as an integer. It rebuilds the shared map in that order, dropping groups with an
     * empty id, an id parsing to 1 or less, or no modules, then draws. Example: sorts "5", "2",
     * "9" produce sections in order 2, 5, 9. Collections.sort is stable, so equal sorts keep
     * server order.
     */
    public void addALlModuleView() {
        List<Map.Entry<ModuleGroupBean, ArrayList<IModuleExtra>>> linkedHashls = new ArrayList<Map.Entry<ModuleGroupBean, ArrayList<IModuleExtra>>>(
                linkedHashMap.entrySet());
        Collections.sort(linkedHashls, new Comparator<Map.Entry<ModuleGroupBean, ArrayList<IModuleExtra>>>() {
            public int compare(Map.Entry<ModuleGroupBean, ArrayList<IModuleExtra>> o1, Map.Entry<ModuleGroupBean, ArrayList<IModuleExtra>> o2) {
                int sort1 = StringUtils.strToInt(o1.getKey().sort);
                int sort2 = StringUtils.strToInt(o2.getKey().sort);
                //升序排序
                return sort1 - sort2;
            }
        });
        // The shared map is cleared and refilled, so whatever order it held before is replaced by
        // the server order on every load.
        DiscoverSingleton.getInstance().lhm.clear();
        for (Map.Entry<ModuleGroupBean, ArrayList<IModuleExtra>> linkedMapItem : linkedHashls) {
            ArrayList<IModuleExtra> mLis = linkedMapItem.getValue();
            ModuleGroupBean moduleGroupBean = linkedMapItem.getKey();
            if (TextUtils.isEmpty(moduleGroupBean.group_id)) {
                continue;
            }
            int mid_group_id = StringUtils.strToInt(moduleGroupBean.group_id);
            if (mid_group_id <= 1 || mLis.isEmpty()) {
                continue;//跳过分组id不大于1或没有功能的分组
            }
            DiscoverSingleton.getInstance().lhm.put(linkedMapItem.getKey(), linkedMapItem.getValue());
        }
        refreshView();
    }

    /**
     * Rebuilds the section list from scratch in the shared map's iteration order. Each non-empty
     * group becomes an inflated title-and-grid item followed by a gray divider, so the last
     * section is followed by a divider too.
     */
    private void refreshView() {
        lay_allmodule.removeAllViews();
        Set<Map.Entry<ModuleGroupBean, ArrayList<IModuleExtra>>> entry = DiscoverSingleton.getInstance().lhm.entrySet();
        Iterator<Map.Entry<ModuleGroupBean, ArrayList<IModuleExtra>>> iterator = entry.iterator();
        while (iterator.hasNext()) {
            Map.Entry<ModuleGroupBean, ArrayList<IModuleExtra>> linkedMapItem = iterator.next();
            if (linkedMapItem != null && linkedMapItem.getValue() != null && linkedMapItem.getValue().size() > 0) {
                String group_name = linkedMapItem.getKey().group_name;
                String group_id = linkedMapItem.getKey().group_id;
                // Inflating with a null parent ignores the item root's XML layout params, and
                // lay_allmodule supplies default ones on addView.
                View listitemView2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_discover_new, null);
                TextView tv_group_title = (TextView) listitemView2.findViewById(R.id.tv_group_title);
                ComGridView gd_discover = (ComGridView) listitemView2.findViewById(R.id.gd_discover);
                tv_group_title.setText(group_name);
                gd_discover.setAdapter(new DiscoverItemAdapterNew(getActivity(), linkedMapItem.getValue()));
                lay_allmodule.addView(listitemView2);
                //分割线
                View viewline = LayoutInflater.from(getActivity()).inflate(R.layout.include_gray_line_10dp, null);
                lay_allmodule.addView(viewline);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sort) {
            // Opens the sort screen with this fragment as the result target, so its answer comes
            // back through onActivityResult.
            DiscoverPageSortAcitvity.open(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the sort request redraws from the shared map and scrolls back to
        // the top. Any other result leaves the screen as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == DiscoverPageSortAcitvity.REQUEST_CODE_DISCOVER_SORT) {
            refreshView();
            scrollview.scrollTo(0, 0);
        }
    }


    private ImageView[] mImageViews;
    private ViewPager viewPager;
    /**
     * False while the user drags or the pager settles, true again when idle. A timer tick advances
     * the banner only while it is true.
     */
    boolean isScrolled = true;
    /**
     * Created with the constructing thread's Looper, so the timer thread posts a message here
     * instead of touching the ViewPager itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isScrolled) {
                // Each tick moves one page forward. With a huge page count and modulo mapping,
                // this cycles through the images without an end.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    };
    private int[] imgIdArray;
    private ScheduledExecutorService scheduledExecutorService;
    private ImageView[] tips;

    private void initViewpager() {
        ViewGroup group = (ViewGroup) v.findViewById(R.id.viewGroup);
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        // Both tips and mImageViews are sized from this array, so each image added here brings its
        // own indicator dot and page.
        imgIdArray = new int[]{R.mipmap.ic_main_discover_head_budian, R.mipmap.ic_main_discover_head, R.mipmap.ic_main_discover_head2, R.mipmap.ic_main_discover_head3};
        tips = new ImageView[imgIdArray.length];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            // The first dot starts focused to match the starting page, since 4 * 10 wraps to image
            // 0.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.comm_page_indicator_focused2);
            } else {
                imageView.setBackgroundResource(R.drawable.comm_page_indicator_unfocused2);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 8 is a raw pixel gap between dots.
            params.setMargins(0, 0, 8, 0);
            imageView.setLayoutParams(params);
            tips[i] = imageView;
            group.addView(imageView);
        }

        mImageViews = new ImageView[imgIdArray.length];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            mImageViews[i] = imageView;
            imageView.setBackgroundResource(imgIdArray[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        viewPager.setAdapter(new MyAdapter());
        viewPager.addOnPageChangeListener(this);
        // Starting at length * 10 (40 with four images) leaves room to swipe backward at launch,
        // and 40 % 4 = 0 shows the first image.
        viewPager.setCurrentItem((mImageViews.length) * 10);

        // The executor keeps ticking until onDestroy shuts it down.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First tick after 3 seconds, then every 5. run only sends a message, so the page change
        // itself happens on the Handler's thread.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }, 3, 5, TimeUnit.SECONDS);

        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float v) {
            }
        });
        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        scroller.setScrollDuration(1500);
        scroller.initViewPagerScroll(viewPager);
        // Disables the outer ScrollView from touch-down until release or cancel. Returning false
        // still lets the ViewPager handle the touch, so swiping works.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollview.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        scrollview.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        scrollview.setEnabled(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reports Integer.MAX_VALUE pages over the four reused image views, and each position maps
     * back to one of them by remainder.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: position 41 with four images gives index 1, and the negative check only
            // adjusts a negative remainder.
            int newPosititon = position % mImageViews.length;
            if (newPosititon < 0) {
                newPosititon = newPosititon + mImageViews.length;
            }
            ImageView imageView = mImageViews[newPosititon];
            // The same ImageView serves every position with that remainder. It must leave its
            // current parent first, because adding a view that already has a parent throws
            // IllegalStateException.
            ViewParent vp = imageView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);
            }
            container.addView(imageView);
            // Only image 0 opens the mini program. Other views get their listener cleared on each
            // reuse.
            if (newPosititon == 0) {
                imageView.setOnClickListener(v -> {
                    jumpToWechat();
                });
            } else {
                imageView.setOnClickListener(null);
            }
            return imageView;
        }

        /**
         * Views are not removed here; instantiateItem detaches each one when it is needed again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
        }
    }

    /**
     * Builds a mini program launch request with the given userName, page path and type, then sends
     * it through the api handle created in onCreate.
     */
    private void jumpToWechat() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "pages/home/index";
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Maps the virtual page to an image index, for example page 43 with four images selects
        // dot 3.
        i %= mImageViews.length;
        setImageBackground(i);
    }

    /**
     * Focuses the dot at selectItems and gives every other dot the unfocused background.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.comm_page_indicator_focused2);
            } else {
                tips[i].setBackgroundResource(R.drawable.comm_page_indicator_unfocused2);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0, 1 and 2 are ViewPager's idle, dragging and settling states. Only idle lets the timer
        // advance.
        switch (state) {
            case 0:
                isScrolled = true;
                break;
            case 1:
            case 2:
                isScrolled = false;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further scheduled ticks once the fragment is destroyed.
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdown();
    }

    /**
     * Process-wide holder of the displayed group map, created eagerly. addALlModuleView writes lhm
     * and refreshView reads it, and lhm is public, so any code can reach it through getInstance.
     */
    public static class DiscoverSingleton {
        public LinkedHashMap<ModuleGroupBean, ArrayList<IModuleExtra>> lhm = new LinkedHashMap<>();
        private static DiscoverSingleton singleton = new DiscoverSingleton();

        private DiscoverSingleton() {
        }

        public static DiscoverSingleton getInstance() {
            return singleton;
        }
    }

}
