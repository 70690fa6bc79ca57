/*
 * Shows hot-zone analysis for one device of one store: a background image stretched to screen
 * width, an optional heat-map overlay, tappable zone outlines and a list of visitor counts per
 * zone. A refresh picks the store, falling back to the first id from the hot-store list, then
 * loads that store's devices and selects the first one. Selecting a device sends three separate
 * requests: background image, heat map and people count. The background reply then requests the
 * zones with the image's native size. Date, store and dwell-time choices come from child
 * activities and the radio group and re-run these requests, all reading the shared
 * currenthotDeviceBean.
 */
package com.dramerio.model.hotzoneanalysis.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.lib.log.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dramerio.model.hotzoneanalysis.R;
import com.dramerio.model.hotzoneanalysis.adapter.HotZoneAdapter;
import com.dramerio.model.hotzoneanalysis.http.entity.BackImageEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotDeviceListEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotMapEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotStoresEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotZoneEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.PeopleCountEntity;
import com.dramerio.model.hotzoneanalysis.model.CHotAnalysisManager;
import com.dramerio.model.hotzoneanalysis.pop.SelectDevicePopwindow;
import com.dramerio.model.hotzoneanalysis.utils.HotAnalysisMgrUtils;
import com.dramerio.model.hotzoneanalysis.view.HotZoneView;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.store.model.interf.IStoreListCallback;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.NoAvailableView;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class HotAnalysisActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Rows from the latest people-count reply. List item clicks and zone taps both look rows up
     * here by position or area id, so it is refilled, or cleared on failure, with every
     * people-count reply.
     */
    ArrayList<PeopleCountEntity.PeopleCountBean> hotList = new ArrayList<>();
    /**
     * Devices of the selected store, cleared and refilled on each device-list reply. Its first
     * entry is selected automatically, and the whole list is handed to the device popup.
     */
    ArrayList<HotDeviceListEntity.HotDeviceBean> allDevice = new ArrayList<>();
    LinearLayout lay_selectdate, lay_selectstore;
    TextView tv_startdate, tv_enddate, tv_storenum;
    RadioGroup rgroup1;
    TextView tv_show_requ, tv_select_device;
    SelectDevicePopwindow mSelectDevicePopwindow;
    ImageView img_hot_bg, img_hot_bg2;
    FrameLayout framelayout_hot_bg;
    HotZoneAdapter mHotZoneAdapter;
    /**
     * Nothing in this class sets it to false, so onCreate always starts an automatic refresh.
     */
    private boolean mIsFirst = true;
    private PullToRefreshLayout mRefreshLayout;
    /**
     * Nothing in this class sets it to false, so finishRefreshOrLoadmore always ends a refresh
     * rather than a load-more.
     */
    private boolean mIsRefresh = true;
    /**
     * Sent to the date chooser under "mIndex" and replaced by the index it returns, so the chooser
     * reopens on the last choice.
     */
    private int mIndex = 2;
    HotZoneView hotZoneView;
    /**
     * Both dates feed the people-count and heat-map requests and prefill the date chooser, which
     * returns replacements on RESULT_OK.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(6);
    String endDate = DateUtils.getInstance().createDateToYMD();
    /**
     * Null until a device list arrives, and reset to null by every successful device-list reply.
     * onRefresh uses null to decide whether to reload devices or reload only the current device's
     * data.
     */
    HotDeviceListEntity.HotDeviceBean currenthotDeviceBean;
    /**
     * Empty until the store chooser returns or onRefresh defaults to the first hot store; while it
     * is empty, onRefresh queries the hot-store list.
     */
    private String selectStoreId = "";
    private String selectStoreName = "";
    NoAvailableView mNoAvailableView, mNoAvailableView2;
    RelativeLayout rel_selectdevice;
    ComListView listview;
    private PullableScrollView scrollview;
    DisplayImageOptions options;
    /**
     * Holds one of the STOP_TIME constants. reqeustGetPeopleCount maps it to the gap string it
     * sends, e.g. STOP_TIME30 (3) becomes "30".
     */
    public int DEFAULT_TIME = 1;
    public static final int STOP_TIME5 = 1;
    public static final int STOP_TIME15 = 2;
    public static final int STOP_TIME30 = 3;
    public static final int STOP_TIME60 = 4;
    public static final int SELECT_STORE_REQUEST = 1;
    /**
     * Ids returned by the hot-store request, empty until that reply arrives. The store chooser
     * receives them as a filter.
     */
    ArrayList<String> hotStoreIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_analysis);
        initViews();
        // initViews must run first, because it assigns mRefreshLayout and registers this activity
        // as its refresh listener.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
        }
        // Both image views share these options. An empty uri and a failed load both show the cache
        // picture, which the empty-string loads in requestDeviceBackImge depend on.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(AppMgrUtils.getInstance().getCachePicture())
                .showImageOnFail(AppMgrUtils.getInstance().getCachePicture())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView centen_tv, TextView title_kind_tv, TextView eidt_tv) {
        super.onChangedTitleBarStyle(centen_tv, title_kind_tv, eidt_tv);
        String moduleTitle = HotAnalysisMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle;
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the module name
        // resource.
        centen_tv.setText(TextUtils.isEmpty(moduleTitle) ? getString(R.string.info_module_name_hotanalysis) : moduleTitle);
    }

    private void initViews() {
        lay_selectdate = (LinearLayout) findViewById(R.id.lay_selectdate);
        lay_selectstore = (LinearLayout) findViewById(R.id.lay_selectstore);
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        tv_storenum = (TextView) findViewById(R.id.tv_storenum);
        rgroup1 = (RadioGroup) findViewById(R.id.rgroup1);
        tv_show_requ = (TextView) findViewById(R.id.tv_show_requ);
        tv_select_device = (TextView) findViewById(R.id.tv_select_device);
        img_hot_bg = (ImageView) findViewById(R.id.img_hot_bg);
        img_hot_bg2 = (ImageView) findViewById(R.id.img_hot_bg2);
        hotZoneView = (HotZoneView) findViewById(R.id.view_hot_zone);
        framelayout_hot_bg = (FrameLayout) findViewById(R.id.framelayout_hot_bg);
        listview = (ComListView) findViewById(R.id.listview);
        mHotZoneAdapter = new HotZoneAdapter(this);
        listview.setAdapter(mHotZoneAdapter);


        // Zone taps report an area id, and the matching list row is highlighted.
        hotZoneView.setCallBackClickAreaIdListener(new MyCallBackClickAreaIDListener());//用户点击区域id回调
        listview.setOnItemClickListener(new MyOnItemClickListener());


        mNoAvailableView2 = (NoAvailableView) findViewById(R.id.nav_noavailableview2);
        // Offsets the empty text by 300dp * 3 / 2 / 8, i.e. 56.25dp in pixels, horizontally
        // centred on the screen width.
        mNoAvailableView2.measureDistanceToTextView(ScreenUtils.getScreenWidth(this), DPUtils.dp2px(this, 300) * 3 / 2f / 8f);
        mNoAvailableView2.setNoneText(getString(R.string.info_module_hotanalysis8), getString(R.string.info_module_hotanalysis9));
        // The list shows this view whenever the adapter has no rows, e.g. after a failed
        // people-count request.
        listview.setEmptyView(mNoAvailableView2);



        // Starts selected so zones are visible on first load; requestDeviceHotZoneList reapplies
        // visibility from this state on every reply.
        tv_show_requ.setSelected(true);
        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        tv_select_device.setOnClickListener(this);
        tv_show_requ.setOnClickListener(this);
        rgroup1.setOnCheckedChangeListener(this);
        tv_startdate.setText(startDate);
        tv_enddate.setText(endDate);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        mNoAvailableView = (NoAvailableView) findViewById(R.id.nav_noavailableview);
        // Shown from the start with the no-data text and hidden only when a store has at least one
        // device. Tapping it retries through autoRefresh.
        mNoAvailableView.measureDistanceToTextView(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 3f / 2 / 8f);
        mNoAvailableView.setNoneText(getString(R.string.info_module_hotanalysis1), "");
        mNoAvailableView.setVisibility(View.VISIBLE);
        rel_selectdevice = (RelativeLayout) findViewById(R.id.rel_selectdevice);
        // The device selector stays hidden until a device list with entries arrives.
        rel_selectdevice.setVisibility(View.GONE);
        mNoAvailableView.executeClickRefreshToTextView(new NoAvailableView.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        scrollview = (PullableScrollView) findViewById(R.id.scrollview);
        mRefreshLayout.setOnRefreshListener(this);
        // Keeps the list from taking focus, which would scroll the page down to it, so the image
        // stays in view.
        listview.setFocusable(false);
        scrollview.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_selectdate) {
            Intent intent = new Intent(this, ChooseDateActivity.class);
            // Passes the current range and index so the chooser opens on them. The result comes
            // back under request code 256.
            intent.putExtra("mIndex", mIndex);
            intent.putExtra("mDateStrStart", startDate);
            intent.putExtra("mDateStrEnd", endDate);
            startActivityForResult(intent, 256);
        } else if (id == R.id.lay_selectstore) {
            Intent intent2 = new Intent(this, CommChooseStoreActivity.class);
            intent2.putExtra("choose_store_id", selectStoreId);
            // Single-store choice limited to hotStoreIds, with the current store preselected. The
            // result comes back under request code 257.
            intent2.putStringArrayListExtra("store_id_filter", hotStoreIds);
            intent2.putExtra("issupportmorestore", false);
            startActivityForResult(intent2, 257);
        } else if (id == R.id.tv_show_requ) {
            // Toggles the zone outlines and switches the label between its two texts to match.
            tv_show_requ.setSelected(!tv_show_requ.isSelected());
            hotZoneView.setVisibility(tv_show_requ.isSelected() ? View.VISIBLE : View.GONE);
            tv_show_requ.setText(tv_show_requ.isSelected() ? R.string.info_module_hotanalysis2 : R.string.info_module_hotanalysis15);
        } else if (id == R.id.tv_select_device) {
            // The popup is created once and reused; its callback and dismiss listener are set
            // again on each open.
            if (mSelectDevicePopwindow == null) {
                mSelectDevicePopwindow = new SelectDevicePopwindow(this);
            }
            mSelectDevicePopwindow.setmCallback(new SelectDevicePopwindow.CallBackListener() {
                @Override
                public void callBack(HotDeviceListEntity.HotDeviceBean entity) {
                    // Shows loading before the device requests; their replies hide it again.
                    showViewStubLoading();
                    requestInfoByDevice(entity);

                }
            });
            mSelectDevicePopwindow.showPopupWindow(tv_select_device, allDevice, selectStoreId, currenthotDeviceBean);

            // The selected state marks the label while the popup is open, and onDismiss clears it.
            tv_select_device.setSelected(true);
            mSelectDevicePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_select_device.setSelected(false);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取列表时默认焦点顶【listview】 设置不需要焦点
        listview.setFocusable(false);
        scrollview.smoothScrollTo(0, 0);
        // Only RESULT_OK is handled; a cancelled chooser leaves the store, dates and device as
        // they were.
        if (RESULT_OK == resultCode) {
            if (requestCode == 257) {
                selectStoreId = data.getStringExtra("choose_store_id");
                selectStoreName = data.getStringExtra("choose_store_name");
                tv_storenum.setText(selectStoreName);
                // With an empty id only the label changes. Otherwise requestAllDevice replaces the
                // device list and selects that store's first device.
                if (!TextUtil.isEmpty(selectStoreId)) {
                    showViewStubLoading();
                    requestAllDevice(selectStoreId);
                }
            } else if (requestCode == 256) {
                ChooseDateActivity.ChooseDateInfo mChooseDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = mChooseDateInfo.mIndex;
                startDate = mChooseDateInfo.mDataStr;
                endDate = mChooseDateInfo.mDataStrEnd;
                tv_startdate.setText(startDate);
                tv_enddate.setText(endDate);
                // New dates re-query only when a device is selected; otherwise they are just
                // stored and used by the next device request.
                if (currenthotDeviceBean != null) {
                    showViewStubLoading();
                    requestInfoByDevice(currenthotDeviceBean);
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Three cases: with a device, reload its data; with only a store, reload its devices; with
        // neither, fetch the hot-store list and use its first id.
        if (currenthotDeviceBean != null) {
            // The device requests never end the refresh themselves, so it is finished here before
            // they are sent.
            finishRefreshOrLoadmore(0);
            requestInfoByDevice(currenthotDeviceBean);
        } else {
            if (!TextUtil.isEmpty(selectStoreId)) {
                requestAllDevice(selectStoreId);
            } else {//取默认第一个门店

                CHotAnalysisManager.getInstance().reqeustGetAllHotStores(new BaseIF<HotStoresEntity>() {
                    @Override
                    public void onSuccess(HotStoresEntity obj) {
                        if (obj == null || obj.data == null || obj.data.isEmpty()) {
                            finishRefreshOrLoadmore(0);
                            mNoAvailableView.setVisibility(View.VISIBLE);
                            mNoAvailableView.setNoneText(getString(R.string.info_module_hotanalysis1), "");
                            return;
                        }
                        // The first hot-store id is looked up to get a store id and name for the
                        // label.
                        hotStoreIds = obj.data;
                        CStoreManager.getInstance().queryStoreList(hotStoreIds.get(0), new IStoreListCallback<List<IStoreList>>() {
                            @Override
                            public void onStoreListSuccess(List<IStoreList> list) {
                                if (null != list && list.size() > 0) {
                                    // The first store returned becomes the selection, and its
                                    // devices are loaded, which also ends the refresh.
                                    selectStoreId = list.get(0).getStoreId();
                                    selectStoreName = list.get(0).getStoreName();
                                    tv_storenum.setText(selectStoreName);
                                    requestAllDevice(selectStoreId);
                                } else {
                                    finishRefreshOrLoadmore(0);
                                    mNoAvailableView.setVisibility(View.VISIBLE);
                                    mNoAvailableView.setNoneText(getString(R.string.info_module_hotanalysis1), "");
                                }
                            }

                            @Override
                            public void onStoreListFailed(VolleyEntity entity) {
                                // Failures end with finish type 1; success and empty replies use
                                // 0.
                                finishRefreshOrLoadmore(1);
                                L.i("lbin6666", "门店列表查询失败");
                                mNoAvailableView.setVisibility(View.VISIBLE);
                                mNoAvailableView.setNoneText(getString(R.string.info_module_hotanalysis1), "");
                            }
                        });
                    }

                    @Override
                    public void onFailed(VolleyEntity entity) {
                        finishRefreshOrLoadmore(1);
                        mNoAvailableView.setVisibility(View.VISIBLE);
                        mNoAvailableView.setNoneText(getString(R.string.info_module_hotanalysis1), "");
                    }
                });
            }
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * finishType is passed through unchanged: 0 after successful or empty replies, 1 after
     * failures.
     */
    private void finishRefreshOrLoadmore(int finishType) {
        if (mIsRefresh) {
            mRefreshLayout.refreshFinish(finishType);
        } else {
            mRefreshLayout.loadmoreFinish(finishType);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id that matches none of the four buttons leaves DEFAULT_TIME unchanged.
        if (checkedId == R.id.rbtn1) {
            DEFAULT_TIME = STOP_TIME5;
        } else if (checkedId == R.id.rbtn2) {
            DEFAULT_TIME = STOP_TIME15;
        }
        if (checkedId == R.id.rbtn3) {
            DEFAULT_TIME = STOP_TIME30;
        }
        if (checkedId == R.id.rbtn4) {
            DEFAULT_TIME = STOP_TIME60;
        }
        // Only the people count depends on the gap, so the image, heat map and zones are not
        // requested again.
        if (currenthotDeviceBean != null && !TextUtil.isEmpty(currenthotDeviceBean.sn)) {
            showViewStubLoading();
            reqeustGetPeopleCount(currenthotDeviceBean.sn);
        }
    }

    private void requestAllDevice(String storeId) {
        // On success the old list and current device are cleared before the reply is checked, so
        // an empty store leaves no device selected. On failure both are kept.
        CHotAnalysisManager.getInstance().reqeustGetAllHotDeviceByStoreId(storeId, new BaseIF<HotDeviceListEntity>() {
            @Override
            public void onSuccess(HotDeviceListEntity obj) {
                finishRefreshOrLoadmore(0);
                allDevice.clear();
                currenthotDeviceBean = null;
                if (obj == null || obj.data == null || obj.data.isEmpty()) {
                    tv_select_device.setText("");
                    mNoAvailableView.setVisibility(View.VISIBLE);
                    rel_selectdevice.setVisibility(View.GONE);
                    hideViewStubLoading();
                    return;
                }
                mNoAvailableView.setVisibility(View.GONE);
                rel_selectdevice.setVisibility(View.VISIBLE);
                allDevice.addAll(obj.data);
                // The first device is selected automatically, which also sends its three data
                // requests.
                requestInfoByDevice(allDevice.get(0));
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
                hideViewStubLoading();
            }
        });

    }

    /**
     * Sets the current device before any request is made. requestDeviceBackImge drops a reply
     * that comes after the current device has changed.
     */
    private void requestInfoByDevice(HotDeviceListEntity.HotDeviceBean entity) {
        // The three requests go out together and are not ordered; the people-count reply and the
        // background-image chain each hide the loading view.
        currenthotDeviceBean = entity;
        tv_select_device.setText(currenthotDeviceBean.alias);
        requestDeviceBackImge(entity.sn);
        reqeustGetHotMap(currenthotDeviceBean.sn);
        reqeustGetPeopleCount(entity.sn);

    }

    private void reqeustGetPeopleCount(String deviceid) {
        // "5" is also used for any DEFAULT_TIME value outside the four constants.
        String timegap = "5";
        switch (DEFAULT_TIME) {
            case STOP_TIME5:
                timegap = "5";
                break;
            case STOP_TIME15:
                timegap = "15";
                break;
            case STOP_TIME30:
                timegap = "30";
                break;
            case STOP_TIME60:
                timegap = "60";
                break;
        }
        CHotAnalysisManager.getInstance().reqeustGetPeopleCount(deviceid, timegap, startDate, endDate, new BaseIF<PeopleCountEntity>() {
            @Override
            public void onSuccess(PeopleCountEntity obj) {
                hotList.clear();
                if (obj != null && obj.data != null && obj.data.size() > 0) {
                    hotList.addAll(obj.data);
                }
                mHotZoneAdapter.setList(hotList);
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // Clearing on failure stops rows from the previous device or range staying on
                // screen, and lets the list's empty view appear.
                hotList.clear();
                mHotZoneAdapter.setList(hotList);
                hideViewStubLoading();
            }
        });
    }

    /**
     * bgheight and bgwidth are the background image's native size from its reply, not the view
     * size. They are passed unchanged to setDatas with the zones.
     */
    private void requestDeviceHotZoneList(String deviceid, int bgheight, int bgwidth) {
        CHotAnalysisManager.getInstance().reqeustGetPointArea(deviceid, new BaseIF<HotZoneEntity>() {

            @Override
            public void onSuccess(HotZoneEntity obj) {
                hideViewStubLoading();
                if (obj != null && obj.data != null) {
                    L.i("lbin6666", obj.data.toString());
                    // Visibility is taken again from the toggle, so a reply never shows zones the
                    // user has hidden.
                    hotZoneView.setVisibility(tv_show_requ.isSelected() ? View.VISIBLE : View.GONE);
                    hotZoneView.setDatas(obj.data, bgheight, bgwidth);
                } else {
                    // A missing payload clears the zones, so the previous device's outlines are
                    // not kept.
                    hotZoneView.setDatas(null, bgheight, bgwidth);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
                hotZoneView.setDatas(null, bgheight, bgwidth);
            }
        });
    }

    private void requestDeviceBackImge(String deviceid) {
        CHotAnalysisManager.getInstance().reqeustBackImage(deviceid, new BaseIF<BackImageEntity>() {

            @Override
            public void onSuccess(BackImageEntity obj) {
                // deviceid is the sn captured when the request was sent, so it is compared with
                // the sn of the device selected now.
                if (currenthotDeviceBean == null || !TextUtils.equals(deviceid, currenthotDeviceBean.sn)) {
                    return;
                }
                if (obj != null && obj.data != null) {
                    ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(obj.data.back_img,
                            img_hot_bg, options);
                    int backimgheight = Integer.parseInt(obj.data.back_img_height);
                    int backimgwidth = Integer.parseInt(obj.data.back_img_width);
                    // Screen width minus 15dp on each side. E.g. a 1080px screen at density 3
                    // gives 1080 - 90 = 990px.
                    int screenwidth = ScreenUtils.getScreenWidth(HotAnalysisActivity.this) - DPUtils.dp2px(HotAnalysisActivity.this, 15) * 2;
                    // Keeps the image's aspect ratio at that width. E.g. an 800x600 (width x
                    // height) image on 990px gives 600 / 800 * 990 = 742px high.
                    int warpheight = (int) (backimgheight * 1.0f / backimgwidth * screenwidth);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenwidth, warpheight);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    framelayout_hot_bg.setLayoutParams(lp);
                    // Zones are requested only once the image size is known, because setDatas
                    // needs it.
                    requestDeviceHotZoneList(deviceid, backimgheight, backimgwidth);
                } else {
                    // Without an image the zones are cleared and the view shows the empty-uri
                    // picture; no zone request is sent.
                    hotZoneView.setDatas(null, 3, 4);
                    ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage("", img_hot_bg, options);
                    hideViewStubLoading();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hotZoneView.setDatas(null, 3, 4);
                ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage("", img_hot_bg, options);
                hideViewStubLoading();

            }
        });
    }

    private class MyCallBackClickAreaIDListener implements HotZoneView.CallBackClickAreaIdListener {

        @Override
        public void callbackareaid(String areaid) {
            // Linear search through hotList; only the first row with this area id is highlighted.
            // An empty id, or an id with no row, changes nothing.
            if (!TextUtil.isEmpty(areaid)) {
                for (int i = 0; i < hotList.size(); i++) {
                    PeopleCountEntity.PeopleCountBean currenthotList = hotList.get(i);
                    if (currenthotList.area_id.equals(areaid)) {
                        mHotZoneAdapter.setSelectByPosition(currenthotList.area_id);
                        break;
                    }
                }
            }
        }
    }

    private void reqeustGetHotMap(String deviceid) {
        CHotAnalysisManager.getInstance().reqeustGetHotMap(deviceid, startDate, endDate, new BaseIF<HotMapEntity>() {

            @Override
            public void onSuccess(HotMapEntity obj) {
                // The overlay is hidden first and shown again only for a non-empty url, so a
                // device without a heat map does not keep the previous one.
                img_hot_bg2.setVisibility(View.GONE);
                if (obj == null || obj.data == null || TextUtil.isEmpty(obj.data.url)) {
                    return;
                }
                img_hot_bg2.setVisibility(View.VISIBLE);
                ImageLoaderUtils.getUniversalImageloader(getApplicationContext()).displayImage(obj.data.url,
                        img_hot_bg2, options);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                img_hot_bg2.setVisibility(View.GONE);
            }
        });
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes hotList directly, so it relies on the adapter showing rows in
            // hotList order.
            PeopleCountEntity.PeopleCountBean currenthotList = hotList.get(position);
            // Scrolls back to the image so the zone picked in the list is visible, then selects it
            // in both the list and the zone view.
            scrollview.smoothScrollTo(0, 0);
            mHotZoneAdapter.setSelectByPosition(currenthotList.area_id);
            hotZoneView.setSelectPosition(currenthotList);
        }
    }

}
