/*
 * Shows an event centre as a two-page pager: an event list page and an event statistics page, each
 * added only when the module list contains its widget id. Startup first fetches every store id. It
 * then builds three filter objects: the list filter, the count query behind the type label, and
 * the statistics parameter. After that it builds the pager, which has no adapter before then. Each
 * header control opens a picker for a result, and onActivityResult writes the choice into the
 * matching filter object and reloads the affected fragment. List-side and statistics-side choices
 * live in separate fields, so the two pages filter independently.
 */
package com.dramerio.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.frame.lib.log.L;
import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.EventCenterPagerAdapter;
import com.dramerio.model.event.db.bean.EventCountParam;
import com.dramerio.model.event.db.bean.FilterParam;
import com.dramerio.model.event.db.bean.IEventCount;
import com.dramerio.model.event.db.bean.QueryEventListParameterBean;
import com.dramerio.model.event.fragment.EventCenterPendingFrament_V3;
import com.dramerio.model.event.fragment.EventCountFragment;
import com.dramerio.model.event.model.CEventManager;
import com.dramerio.model.event.model.interf.IEventCountCallback;
import com.dramerio.model.event.utils.Constant;
import com.dramerio.model.event.utils.IntentAction;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.db.ChooseTimeBean;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.event.entity.EventTempInfoEntity;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own page-change and click listener; every clickable header view and the pager report
 * back here.
 */
public class EventCenterActivity_V3 extends BaseViewStubActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView tvEventTypeCount, tvLine1, tvLine2, imgBackEvent;
    private ViewPager mPager;
    private ImageView imgFilterEvent, imgAddEvent;
    private LinearLayout laySelectTime, layEventProy, layEventCategroy,
            layEventManager, layEventCount, laySelectStore,
            layEventTypeCount, laySelectTimeCount, layEventMangerHeader, layEventCountHeader;
    private TextView tvEventCount, tvTabEventManger, tvEventCategroy, tvTimeTag, tvTimeTagCount, tvSelectStore, txtEventType;

    /**
     * Filter handed to the list fragment through setFilterParam before each reload in
     * queryEventList_V2.
     */
    private FilterParam filterParam;
    /**
     * Query sent to CEventManager.loadEventCount; its result fills the count in the event type
     * label. It also mirrors most list-side filter choices.
     */
    private QueryEventListParameterBean queryEventCountParameter;
    /**
     * Parameter object for the statistics fragment, pushed with setEventCountParam before each
     * requestCountData/requestVRP pair.
     */
    private EventCountParam eventCountParam;

    /**
     * Time choices for the list page and the statistics page; getTime() holds the preset index
     * that is sent back to the date picker. Being static, a second instance of this activity
     * replaces both values.
     */
    public static ChooseTimeBean chooseTime, chooseTimeCount;
    public static final int EVENT_FLAG_PENDING = 1, EVENT_FLAG_MYCREATE = 2, EVENT_FLAG_ALLLIST = 3;
    private EventCenterPagerAdapter mPagerAdapter;
    /**
     * Fragments in pager order: the list fragment is added before the statistics fragment, so when
     * present the statistics page is always the last index, which is why several places use
     * list.size() - 1.
     */
    List<Fragment> list = new ArrayList<Fragment>();
    /**
     * The other request codes in onActivityResult and the launch methods are IntentAction.CODE's,
     * apart from the bare 6 for create-with-photo. A new code must not collide with them.
     */
    private final int REQUEST_TIME = 1, REQUEST_STORE = 2, REQUEST_EVENT = 3;
    EventCenterPendingFrament_V3 fragmentSjgl;
    EventCountFragment fragmentSjtj;
    /**
     * Preset date-range indexes (the "mIndex" picker extra) for the list page and the statistics
     * page; setDateTag and setDateTagEventCount turn them into labels.
     */
    private int mIndex = 0, mIndexEventCount = 0;
    private int currentPageIndex = 0;
    private String startTime = "", endTime = "";
    /**
     * List-page store choice and event source ids, sent back to the filter screen so it reopens
     * with them selected.
     */
    private String selectStoreName = "", selectStoreId = "", event_source_ids = "";
    private String eventHandleStatus = "", eventExpirationStatus = "";
    /**
     * Statistics-page store choice, kept apart from the list-page store so each page can filter on
     * different stores.
     */
    private String selectStoreNameByCount = "", selectStoreIdByCount = "";
    private String selectPropertyId = "", selectAllRootAndLeafId = "", selectPropertyName = "", selectAIPropertyId = "", selectPropertyIdByCount = "";
    /**
     * Comma-joined ids of every store from the startup request; used as the store filter whenever
     * no store is chosen, and left as "" if the request fails or returns no stores.
     */
    public String allStoreIds = "";

    public static final String DEL_PENDING_EVENT = "pendingEvent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both store pairs are seeded from the same caller extras, so both pages start on the
        // caller's store; when the extras are absent the values are null, which TextUtils.isEmpty
        // treats as empty, so initData falls back to allStoreIds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventcenter_v3);
        //事件统计的门店通过intent带入
        selectStoreNameByCount = getIntent().getStringExtra("store_name");
        selectStoreIdByCount = getIntent().getStringExtra("store_id");

        //通过intent带入，给前两个tab选中的storeid name赋值
        selectStoreId = getIntent().getStringExtra("store_id");
        selectStoreName = getIntent().getStringExtra("store_name");

        initViews();
        // Data setup, the adapter and the listeners all wait for this response, so the pager has
        // no adapter until it arrives. On failure they run without a store list.
        requestAllStoreData();

        // Registration lets onEventMainThread receive template entities; onStop undoes it and
        // onRestart redoes it.
        EventBus.getDefault().register(this);
    }

    private void requestAllStoreData() {
        // The loading view stays up until either callback below hides it.
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        // The same widget, module and expired-widget values are handed to the multi-store chooser
        // in selectStoreByCountV2.
        nameValueUtils.put("type", "just_id");
        nameValueUtils.put("widget_id", "1000067");
        nameValueUtils.put("with_expired_widget", "1");
        nameValueUtils.put("with_module", "2");
        StoreManager.getInstance().getGroupStoreAll(nameValueUtils, new BaseIF<GroupStoreAllEntity>() {
            @Override
            public void onSuccess(GroupStoreAllEntity respose) {
                hideViewStubLoading();

                // A missing or empty item list only shows a toast and leaves allStoreIds as "";
                // the setup below still runs.
                if (respose != null && respose.data != null && respose.data.items != null && !respose.data.items.isEmpty()) {
                    // Joins the store ids with commas and drops the last comma, e.g. ids 11 and 12
                    // give "11,12," and then "11,12".
                    StringBuilder sbStoreIds = new StringBuilder();
                    for (GroupStoreAllEntity.Data data : respose.data.items) {
                        sbStoreIds.append(data.store_id);
                        sbStoreIds.append(",");
                    }
                    if (sbStoreIds.toString().length() > 0) {
                        sbStoreIds.deleteCharAt(sbStoreIds.length() - 1);
                    }
                    allStoreIds = sbStoreIds.toString();

                } else {
                    Toast.makeText(EventCenterActivity_V3.this, com.dramerio.library.model.thridpart.R.string.comm_no_store_widget, Toast.LENGTH_SHORT).show();
                }
                // initData must come first: fillAdapter's fragments and loadEventCount read the
                // filter objects it creates.
                initData();
                fillAdapter();
                loadEventCount();
                registListener();
                // Takes effect only if fillAdapter's module callback has already created the
                // statistics fragment; fillAdapter repeats the same check after it builds the
                // pager.
                if (ActivityRoute.PAGE_COUNT_INDEX == getIntent().getIntExtra(ActivityRoute.EXTRA_PAGE_INDEX, ActivityRoute.PAGE_MANAGER_INDEX) && fragmentSjtj != null) {
                    currentPageIndex = list.size() - 1;
                    selectEventCount();
                }
            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {
                // Failure runs the same setup with allStoreIds still "", so any filter without a
                // chosen store gets an empty store list, and no jump to the statistics page is
                // made here.
                hideViewStubLoading();
                initData();
                fillAdapter();
                loadEventCount();
                registListener();
            }
        });
    }

    /**
     * Creates the three filter objects from the current store and default time. The list filter
     * and the count query use selectStoreId, and the statistics parameter uses
     * selectStoreIdByCount; each falls back to allStoreIds when its store is empty. It also resets
     * both static time choices to preset 0.
     */
    public void initData() {
        queryEventCountParameter = new QueryEventListParameterBean();
        // Starts as the visible type, matching the default eventTypeId of 1, which getEventType
        // maps to EVENT_TYPE_VISIBLE.
        queryEventCountParameter.type = Constant.EVENT_TYPE_VISIBLE;
        if (!TextUtils.isEmpty(selectStoreId)) {
            queryEventCountParameter.store_ids = selectStoreId;
        } else {
            queryEventCountParameter.store_ids = allStoreIds;
        }

        // Must run before the two copies below, which read start_time and end_time from this
        // query.
        setDefaultTime(queryEventCountParameter);

        filterParam = new FilterParam();
        filterParam.startTime = queryEventCountParameter.start_time;
        filterParam.endTime = queryEventCountParameter.end_time;
        if (!TextUtils.isEmpty(selectStoreId)) {
            filterParam.storeIds = selectStoreId;
        } else {
            filterParam.storeIds = allStoreIds;
        }

        eventCountParam = new EventCountParam();
        eventCountParam.start_time = queryEventCountParameter.start_time;
        eventCountParam.end_time = queryEventCountParameter.end_time;
        if (!TextUtils.isEmpty(selectStoreIdByCount)) {
            eventCountParam.store_ids = selectStoreIdByCount;
        } else {
            eventCountParam.store_ids = allStoreIds;
        }

        // Preset 0 is the index setDateTag labels as today; selectTime later splits these
        // start/end strings on a space and sends only the date part to the picker.
        chooseTime = new ChooseTimeBean();
        chooseTime.setTime(0);
        chooseTime.setStartTime(DateUtils.getInstance().getTimeZero(DateUtils.getInstance().formatDateToSeconds(0)));
        chooseTime.setEndTime(DateUtils.getInstance().getTimeZero(DateUtils.getInstance().formatDateToSeconds(-1)));

        chooseTimeCount = new ChooseTimeBean();
        chooseTimeCount.setTime(0);
        chooseTimeCount.setStartTime(DateUtils.getInstance().getTimeZero(DateUtils.getInstance().formatDateToSeconds(0)));
        chooseTimeCount.setEndTime(DateUtils.getInstance().getTimeZero(DateUtils.getInstance().formatDateToSeconds(-1)));

    }

    /**
     * Only successful template entities reach setPropertyId; others are ignored.
     */
    public void onEventMainThread(EventTempInfoEntity entity) {
        if (null != entity && entity.isSuccess) {
            setPropertyId(entity);
        }
    }

    /**
     * Walks data, then each content list, then each items list, appending every items_id followed
     * by a comma; null content or items lists are skipped. With ids 5, 8 and 9 the builder holds
     * "5,8,9,", which is trimmed to "5,8,9". That one string is then shared by the statistics
     * parameter, the count query and the list filter. With no ids nothing is changed, including
     * the label.
     */
    private void setPropertyId(EventTempInfoEntity entity) {
        L.i("hb-2", "call setPropertyId()");
        if (null == entity || !entity.isSuccess) {
            return;
        }
        StringBuilder propertyId = new StringBuilder();
        for (EventTempInfoEntity.ItemArrayInfo itemArrayInfo : entity.data) {
            if (null != itemArrayInfo.content) {
                for (EventTempInfoEntity.CategoriesContentInfo categoriesInfo : itemArrayInfo.content) {
                    if (null != categoriesInfo.items) {
                        for (EventTempInfoEntity.ItemInfo itemInfo : categoriesInfo.items) {
                            propertyId.append(itemInfo.items_id + ",");
                        }
                    }
                }
            }
        }
        if (propertyId.length() > 0) {
            eventCountParam.property_ids = propertyId.substring(0, propertyId.length() - 1);
            queryEventCountParameter.property_ids = eventCountParam.property_ids;
            filterParam.propertyId = eventCountParam.property_ids;
            L.i("hb-2", "新的属性id 总计：" + eventCountParam.property_ids.split(",").length + " 个");
            // The count is the number of comma-separated ids, e.g. "5,8,9" gives "(3)" after the
            // label text.
            tvEventTypeCount.setText(getResources().getString(R.string.event_propery_count) + "(" + eventCountParam.property_ids.split(",").length + ")");
        }
    }

    /**
     * 默认是当天
     */
    private void setDefaultTime(QueryEventListParameterBean queryEventListGuangliParameter) {
        // Formats both bounds as "yyyy-MM-dd HH:mm:ss" in the default time zone; the instants come
        // from DateUtils with offsets 0 and -1. A null query is ignored.
        if (null != queryEventListGuangliParameter) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            queryEventListGuangliParameter.start_time = sdf.format(DateUtils.getInstance().formatDateToSeconds(0));
            queryEventListGuangliParameter.end_time = sdf.format(DateUtils.getInstance().formatDateToSeconds(-1));

            L.i("hb-4", "startTime=" + queryEventListGuangliParameter.start_time + " endTime=" + queryEventListGuangliParameter.end_time);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop unregisters, so events posted while the activity is stopped are not delivered
        // here; the isRegistered check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Looks up the header views and makes this activity their click listener; it runs before the
     * store request because both request callbacks use these views. The back control is looked up
     * as a TextView.
     */
    private void initViews() {
        tvEventTypeCount = (TextView) findViewById(R.id.tvEventTypeCount);
        tvLine2 = (TextView) findViewById(R.id.tvLine2);
        tvLine1 = (TextView) findViewById(R.id.tvLine1);

        mPager = (ViewPager) findViewById(R.id.expressmain_pager);

        imgBackEvent = (TextView) findViewById(R.id.imgBackEvent);
        imgFilterEvent = (ImageView) findViewById(R.id.imgFilterEvent);
        imgAddEvent = (ImageView) findViewById(R.id.imgAddEvent);

        imgFilterEvent.setOnClickListener(this);
        imgBackEvent.setOnClickListener(this);
        imgAddEvent.setOnClickListener(this);

        layEventCount = (LinearLayout) findViewById(R.id.layEventCount);
        layEventCount.setOnClickListener(this);
        layEventManager = (LinearLayout) findViewById(R.id.layEventManager);
        layEventManager.setOnClickListener(this);
        laySelectTime = (LinearLayout) findViewById(R.id.laySelectTime);
        laySelectTime.setOnClickListener(this);
        layEventCategroy = (LinearLayout) findViewById(R.id.layEventCategroy);
        layEventCategroy.setOnClickListener(this);
        layEventProy = (LinearLayout) findViewById(R.id.layEventProy);
        layEventProy.setOnClickListener(this);

        layEventMangerHeader = (LinearLayout) findViewById(R.id.layEventMangerHeader);//筛选header
        layEventCountHeader = (LinearLayout) findViewById(R.id.layEventCountHeader);//统计tab
        laySelectTimeCount = (LinearLayout) findViewById(R.id.laySelectTimeCount);
        laySelectTimeCount.setOnClickListener(this);
        laySelectStore = (LinearLayout) findViewById(R.id.laySelectStore);
        laySelectStore.setOnClickListener(this);
        layEventTypeCount = (LinearLayout) findViewById(R.id.layEventTypeCount);
        layEventTypeCount.setOnClickListener(this);


        tvTimeTag = (TextView) findViewById(R.id.tvTimeTag);

        tvEventCategroy = (TextView) findViewById(R.id.tvEventCategroy);

        tvTabEventManger = (TextView) findViewById(R.id.tvTabEventManger);
        tvEventCount = (TextView) findViewById(R.id.tvEventCount);


        tvTimeTagCount = (TextView) findViewById(R.id.tvTimeTagCount);
        tvSelectStore = (TextView) findViewById(R.id.tvSelectStore);

        txtEventType = (TextView) findViewById(R.id.txtEventType);

    }


    /**
     * Position 0 highlights the list tab and 1 the statistics tab; any other position leaves the
     * colours as they are.
     */
    private void changeTabBg(int position) {
        if (position == 0) {
            tvTabEventManger.setTextColor(getResources().getColor(R.color.v3_main_color_event));
            tvEventCount.setTextColor(getResources().getColor(R.color.black));

        } else if (position == 1) {
            tvTabEventManger.setTextColor(getResources().getColor(R.color.black));
            tvEventCount.setTextColor(getResources().getColor(R.color.v3_main_color_event));
        }
    }

    /**
     * Only the list page shows the filter header; other positions leave it unchanged.
     */
    private void changeHeader(int position) {
        if (position == 0) {
            layEventMangerHeader.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            layEventMangerHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the module list and adds one fragment for each of the two widget ids found, in
     * list-then-statistics order, hiding the tab of any page not added. If the module request
     * fails, nothing happens and the pager keeps no adapter.
     */
    private void fillAdapter() {
        //获取事件中心广里/统计是否存在，如果都有则正常显示，只有广里/统计可显示对应页面 都没有在显示提示框，且关闭事件中心
        //从模块权限大模块中获取
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> moduleBeans) {
                //是否存在
                boolean isEventGLExistent = GlovalModuleUtil.isHasWidgetById("10001", moduleBeans);
                boolean isEventTJExistent = GlovalModuleUtil.isHasWidgetById("1000039", moduleBeans);

                if (isEventGLExistent) {
                    fragmentSjgl = new EventCenterPendingFrament_V3();
                    list.add(fragmentSjgl);
                } else {
                    layEventManager.setVisibility(View.GONE);
                }

                if (isEventTJExistent) {
                    fragmentSjtj = new EventCountFragment();
                    list.add(fragmentSjtj);
                } else {
                    layEventCount.setVisibility(View.GONE);
                }


                if (list.size() > 0) {
                    mPagerAdapter = new EventCenterPagerAdapter(getSupportFragmentManager(), list);
                    mPager.setAdapter(mPagerAdapter);
                    // The limit equals the page count, so with both pages neither fragment is
                    // dropped when the user switches tabs.
                    mPager.setOffscreenPageLimit(list.size());
                    //如果只广里 只统计 两个创建一个，默认显示剩下的一个
                    if (list.size() == 1) {
                        if (fragmentSjgl != null)
                            selectEventGuangli();
                        else if (fragmentSjtj != null)
                            selectEventCount();
                    } else if (ActivityRoute.PAGE_COUNT_INDEX == getIntent().getIntExtra(ActivityRoute.EXTRA_PAGE_INDEX, ActivityRoute.PAGE_MANAGER_INDEX) && fragmentSjtj != null) {
                        currentPageIndex = list.size() - 1;
                        selectEventCount();
                    }
                }

                //如果都没有，则弹出提示性页面并finish
                if (!isEventGLExistent && !isEventTJExistent) {
                    layEventMangerHeader.setVisibility(View.GONE);
                    layEventCountHeader.setVisibility(View.GONE);
                    imgFilterEvent.setVisibility(View.GONE);
                    imgAddEvent.setVisibility(View.GONE);
                    tvLine2.setVisibility(View.GONE);
                    tvLine1.setVisibility(View.GONE);
                    showContent(EventCenterActivity_V3.this, R.string.event_str_06);
                    finish();
                }

            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {
            }
        });

    }

    private void registListener() {
        // Added after the setup so that page changes reach onPageSelected, which swaps headers and
        // reloads the page shown.
        mPager.addOnPageChangeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes here, and the key event is still passed on to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch needs RESULT_OK, so a cancelled picker changes no filter.
        super.onActivityResult(requestCode, resultCode, data);

        // Result 6 opens the create screen in photo mode; its own result comes back as
        // REQUEST_EVENT_CREATE, which is not handled below.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, EventCenterCreateActivityV3.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            intent.putExtra("key_create_photo", true);
            startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_CREATE);
        } else if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            queryEventListByTime(data);
            loadEventCount();
        } else if (requestCode == REQUEST_STORE && resultCode == RESULT_OK) {
            queryEventListByPropertyV31(data);


            queryEventListByStoreName(data);
            loadEventCount();

            setStoreBtnText();
        } else if (requestCode == REQUEST_EVENT && resultCode == RESULT_OK) {
            queryEventListByProperty(data);
            loadEventCount();
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_TYPE && resultCode == RESULT_OK) {
            int eventType = data.getIntExtra("eventType", -1);
            requestEventListByTypeId(eventType);
            setEventTypeTxt(eventType);
            loadEventCount();
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_COUNT_TIME && resultCode == RESULT_OK) {
            if (fragmentSjtj == null) return;
            setEventCountQueryTime(data);
            setDateTagEventCount();
            fragmentSjtj.setEventCountParam(eventCountParam);
            fragmentSjtj.requestCountData();
            fragmentSjtj.requestVRP();
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_COUNT_STORE && resultCode == RESULT_OK) {
            if (fragmentSjtj == null) return;
            setEventCountQueryStore(data);
            setStoreLabel();
            fragmentSjtj.setEventCountParam(eventCountParam);
            fragmentSjtj.requestCountData();
            fragmentSjtj.requestVRP();
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_COUNT_TYPE && resultCode == RESULT_OK) {
            if (fragmentSjtj == null) return;
            setEventCountQueryProperty(data);
            // The label count is the number of comma-separated ids, e.g. "3,4" gives "(2)".
            tvEventTypeCount.setText(getResources().getString(R.string.event_propery_count) + "(" + selectPropertyIdByCount.split(",").length + ")");
            fragmentSjtj.setEventCountParam(eventCountParam);
            fragmentSjtj.requestCountData();
            fragmentSjtj.requestVRP();
        } else if (requestCode == IntentAction.CODE.REQUEST_CREATE_EVENT && resultCode == RESULT_OK) {

            // After an event is created the list reloads with the current type and filter; the
            // type count is not refreshed on this path.
            if (null == fragmentSjgl) return;
            fragmentSjgl.clearData();
            fragmentSjgl.setQueryEventListParameterBean(eventTypeId);
            fragmentSjgl.loadEventList();
        } else if (requestCode == IntentAction.CODE.REQUEST_EVENT_STATUS && resultCode == RESULT_OK) {
            // The label is reset to the bare type name here, and loadEventCount then adds the
            // count when it answers.
            queryEventListByHandleStatus(data);
            setEventTypeTxt(eventTypeId);
            loadEventCount();
        }
    }


    /**
     * 请求对应eventTypeId下的事件列表
     *
     * @param eventType
     */
    private void requestEventListByTypeId(int eventType) {
        this.eventTypeId = eventType;
        queryEventCountParameter.type = getEventType();
        if (null == fragmentSjgl) { return; }
        fragmentSjgl.clearData();
        fragmentSjgl.setQueryEventListParameterBean(eventType);
        fragmentSjgl.loadEventList();
    }


    /**
     * Shows the type name without a count: 1 all, 2 my created, 3 pending, 4 the deleted-type
     * string; any other id clears the label.
     */
    private void setEventTypeTxt(int eventType) {
        String typeTxt = "";
        switch (eventType) {
            case 1:
                typeTxt = getResources().getString(R.string.event_cateproy_count);
                break;
            case 2:
                typeTxt = getResources().getString(R.string.mycreate);
                break;
            case 3:
                typeTxt = getResources().getString(R.string.dcl);
                break;
            case 4:
                typeTxt = getResources().getString(R.string.ysc_event_v31);
                break;
        }

        tvEventCategroy.setText(typeTxt);
    }


    /**
     * Same id-to-string mapping as setEventTypeTxt(int), returned instead of shown, so the count
     * variant below can append to it.
     */
    private String getEventTypeTxt(int eventType) {
        String typeTxt = "";
        switch (eventType) {
            case 1:
                typeTxt = getResources().getString(R.string.event_cateproy_count);
                break;
            case 2:
                typeTxt = getResources().getString(R.string.mycreate);
                break;
            case 3:
                typeTxt = getResources().getString(R.string.dcl);
                break;
            case 4:
                typeTxt = getResources().getString(R.string.ysc_event_v31);
                break;
        }
        return typeTxt;
    }

    /**
     * Picks the count that matches the type: 1 getAll, 2 getMy, 3 getWait, 4 getDestroy; e.g. type
     * 3 with a wait count of 7 shows the pending name followed by "(7)". A null response or
     * another id leaves the label unchanged.
     */
    private void setEventTypeTxt(IEventCount response, int eventType) {
        if (null == response) {
            return;
        }
        switch (eventType) {
            case 1:
                tvEventCategroy.setText(getEventTypeTxt(eventType) + "(" + response.getAll() + ")");
                break;
            case 2:
                tvEventCategroy.setText(getEventTypeTxt(eventType) + "(" + response.getMy() + ")");
                break;
            case 3:
                tvEventCategroy.setText(getEventTypeTxt(eventType) + "(" + response.getWait() + ")");
                break;
            case 4:
                tvEventCategroy.setText(getEventTypeTxt(eventType) + "(" + response.getDestroy() + ")");
                break;
        }
    }

    /**
     * Copies the handle and expiration statuses into both list-side filters and shows the returned
     * status name. The event source ids set earlier by the store screen are copied into the count
     * query so that filter carries over. It then reloads the list.
     */
    private void queryEventListByHandleStatus(Intent intent) {
        if (null == intent) { return; }
        String event_handle_NAME = intent.getStringExtra("event_handle_NAME");
        txtEventType.setText(event_handle_NAME);

        eventHandleStatus = intent.getStringExtra("event_handle_status");
        filterParam.handleStatus = eventHandleStatus;
        eventExpirationStatus = intent.getStringExtra("event_expiration_status");
        filterParam.expiration_status = eventExpirationStatus;
        filterParam.eventType = getEventType();


        queryEventCountParameter.handleStatus = eventHandleStatus;
        queryEventCountParameter.expiration_status = eventExpirationStatus;
        queryEventCountParameter.event_type_ids = filterParam.eventTypeId;//事件来源也在筛选中
        queryEventList_V2();
    }


    /**
     * Converts the picker result into a time range, keeps its preset index for the label and for
     * reopening the picker, and copies start and end into both list-side filters before the
     * reload. A null result changes nothing.
     */
    private void queryEventListByTime(Intent data) {
        if (data == null)
            return;
        chooseTime = getDateArray(data);
        if (null != chooseTime) {
            mIndex = chooseTime.getTime();
        }
        setDateTag();

        if (chooseTime != null) {
            //保存选择之后的时间方便展示
            startTime = chooseTime.getStartTime();
            endTime = chooseTime.getEndTime();
            if (null != filterParam) {
                filterParam.startTime = startTime;
                filterParam.endTime = endTime;

                filterParam.eventType = getEventType();
            }
            queryEventCountParameter.start_time = startTime;
            queryEventCountParameter.end_time = endTime;
            queryEventCountParameter.type = getEventType();
        }


        queryEventList_V2();
    }

    /**
     * Statistics-only counterpart of queryEventListByTime; it changes eventCountParam and the
     * statistics index but no list-side filter.
     */
    private void setEventCountQueryTime(Intent data) {
        if (data == null)
            return;
        chooseTimeCount = getDateArray(data);
        if (null != chooseTimeCount) {
            mIndexEventCount = chooseTimeCount.getTime();
        }
        eventCountParam.start_time = chooseTimeCount.getStartTime();
        eventCountParam.end_time = chooseTimeCount.getEndTime();

    }

    /**
     * Turns the picker's preset index into a start date and an end date. 0 uses today, 2, 3, 6 and
     * 7 pass 6, 29, 89 or 179 to createDateToYMD for the start and use the no-argument form for
     * the end, 4 covers the previous calendar month, and 5 uses the custom dates. Start S and end
     * E become "S 00:00:00" and "E 23:59:59". Any other index keeps today for both, but the raw
     * index is still stored.
     */
    public ChooseTimeBean getDateArray(Intent data) {
        ChooseTimeBean chooseTime = new ChooseTimeBean();
        String dateStr = DateUtils.getInstance().createDateToYMD();
        String endTime = DateUtils.getInstance().createDateToYMD();
        String[] result = new String[2];
        result[0] = dateStr;
        result[1] = dateStr;
        // A result without "mIndex" is treated as preset 2.
        int index = data.getIntExtra("mIndex", 2);
        String startDate = dateStr;
        if (index == 5) {
            // A custom range needs both strings; if either is empty, both bounds stay at today.
            if (!TextUtils.isEmpty(data.getStringExtra("mDateStrStart")) && !TextUtils.isEmpty(data.getStringExtra("mDateStrEnd"))) {
                startDate = data.getStringExtra("mDateStrStart");
                endTime = data.getStringExtra("mDateStrEnd");
            }
        }
        switch (index) {
            case 0:
                result[0] = startDate;
                result[1] = startDate;
                break;
            case 2:
                result[0] = DateUtils.getInstance().createDateToYMD(6);
                result[1] = DateUtils.getInstance().createDateToYMD();
                break;
            case 3:
                result[0] = DateUtils.getInstance().createDateToYMD(29);
                result[1] = DateUtils.getInstance().createDateToYMD();
                break;
            case 4:
                // Moving back one month and then setting day 1 gives the first day of the previous
                // month, e.g. 1 February when today is in March.
                Calendar oCalendar = Calendar.getInstance();  //lastMonth
                oCalendar.add(Calendar.MONTH, -1);
                oCalendar.set(Calendar.DAY_OF_MONTH, 1);
                result[0] = DateUtils.getInstance().createDateToYMD(oCalendar.getTime());
                oCalendar = Calendar.getInstance();
                // Day 0 rolls the lenient Calendar back to the last day of the previous month,
                // e.g. the last day of February when today is in March.
                oCalendar.set(Calendar.DAY_OF_MONTH, 0);
                result[1] = DateUtils.getInstance().createDateToYMD(oCalendar.getTime());
                break;
            case 5:
                result[0] = startDate;
                result[1] = endTime;
                break;
            case 6:
                result[0] = DateUtils.getInstance().createDateToYMD(89);
                result[1] = DateUtils.getInstance().createDateToYMD();
                break;
            case 7:
                result[0] = DateUtils.getInstance().createDateToYMD(179);
                result[1] = DateUtils.getInstance().createDateToYMD();
                break;
            default:
                break;
        }
        chooseTime.setStartTime(result[0] + " 00:00:00");
        chooseTime.setEndTime(result[1] + " 23:59:59");
        chooseTime.setTime(index);
        return chooseTime;
    }

    /**
     * Applies the filter screen's store and event source to both list-side filters, with an empty
     * store id falling back to allStoreIds. It keeps the source in event_source_ids so the filter
     * screen reopens with it. It then reloads the list with every change made so far.
     */
    private void queryEventListByStoreName(Intent data) {
        if (null == data)
            return;
        selectStoreName = data.getStringExtra("store_name");
        selectStoreId = data.getStringExtra("store_id");
        filterParam.storeName = selectStoreName;
        filterParam.eventType = getEventType();
        if (!TextUtils.isEmpty(selectStoreId)) {
            filterParam.storeIds = selectStoreId;
        } else {
            filterParam.storeIds = allStoreIds;
        }
        filterParam.eventTypeId = data.getStringExtra("key_event_source");
        event_source_ids = filterParam.eventTypeId;

        queryEventCountParameter.store_name = selectStoreName;
        queryEventCountParameter.type = getEventType();
        if (!TextUtils.isEmpty(selectStoreId)) {
            queryEventCountParameter.store_ids = selectStoreId;
        } else {
            queryEventCountParameter.store_ids = allStoreIds;
        }
        queryEventCountParameter.event_type_ids = filterParam.eventTypeId;
        L.i("hb-2", "选择的门店id:" + queryEventCountParameter.store_ids);
        L.i("hb-2", "选择的事件来源id:" + queryEventCountParameter.event_type_ids);

        queryEventList_V2();
    }

    /**
     * Reads the multi-store chooser's result; an empty id list sets the statistics filter back to
     * all stores.
     */
    private void setEventCountQueryStore(Intent data) {
        if (null == data)
            return;
        selectStoreNameByCount = data.getStringExtra("choose_store_name");
        selectStoreIdByCount = data.getStringExtra("choose_store_id");
        if (!TextUtils.isEmpty(selectStoreIdByCount)) {
            eventCountParam.store_ids = selectStoreIdByCount;
        } else {
            eventCountParam.store_ids = allStoreIds;
        }

        L.i("hb-2", "选择的门店id:" + selectStoreIdByCount);
        L.i("hb-2", "选择的门店名:" + selectStoreNameByCount);
    }

    /**
     * Shows how many stores are chosen, e.g. "4,9" fills the format with 2; an empty choice leaves
     * the previous label text.
     */
    private void setStoreLabel() {
        if (!TextUtils.isEmpty(selectStoreIdByCount)) {
            String[] storeIds = selectStoreIdByCount.split(",");
            tvSelectStore.setText(String.format(getString(R.string.event_str_07), storeIds.length));
        }
    }

    @Deprecated
    private void queryEventListByProperty(Intent data) {
        if (null == data)
            return;

        selectPropertyId = data.getStringExtra("key_property_id");
        selectPropertyName = data.getStringExtra("key_property_name");

        if (!TextUtils.isEmpty(selectPropertyId)) {
            selectPropertyId = selectPropertyId.substring(0, selectPropertyId.length() - 1);
        }

        filterParam.propertyId = selectPropertyId;
        filterParam.eventType = getEventType();
        queryEventCountParameter.property_ids = selectPropertyId;
        queryEventCountParameter.type = getEventType();
        queryEventList_V2();
    }

    /**
     * Trims one trailing character from the chosen ids and the all-ids string, then combines the
     * chosen ids with the returned AI ids: "3,4" and "" give "3,4", "" and "9" give "9", and "3,4"
     * and "9" give "3,4,9". The AI ids are not trimmed. It does not reload; the caller relies on
     * queryEventListByStoreName for that.
     */
    private void queryEventListByPropertyV31(Intent data) {
        if (null == data)
            return;

        selectPropertyId = data.getStringExtra("key_property_id");
        selectAllRootAndLeafId = data.getStringExtra("key_property_all_id");
        selectPropertyName = data.getStringExtra("key_property_name");
        selectAIPropertyId = data.getStringExtra("key_ai_property_id");

        L.i("hb-2", "返回模板id：" + selectPropertyId);
        L.i("hb-2", "返回模板name：" + selectPropertyName);

        if (!TextUtils.isEmpty(selectPropertyId)) {
            selectPropertyId = selectPropertyId.substring(0, selectPropertyId.length() - 1);
        }
        if (!TextUtils.isEmpty(selectAllRootAndLeafId)) {
            selectAllRootAndLeafId = selectAllRootAndLeafId.substring(0, selectAllRootAndLeafId.length() - 1);
        }

        String finPropertyIds = "";
        if (TextUtils.isEmpty(selectPropertyId)) {
            finPropertyIds = selectAIPropertyId;
        } else if (TextUtils.isEmpty(selectAIPropertyId)) {
            finPropertyIds = selectPropertyId;
        } else {
            finPropertyIds = selectPropertyId + "," + selectAIPropertyId;
        }

        filterParam.propertyId = finPropertyIds;
        filterParam.eventType = getEventType();
        queryEventCountParameter.property_ids = finPropertyIds;
        queryEventCountParameter.type = getEventType();
    }

    /**
     * Trims one trailing character like the list-side helpers; an empty result leaves
     * eventCountParam.property_ids as it was.
     */
    private void setEventCountQueryProperty(Intent data) {
        if (null == data)
            return;
        selectPropertyIdByCount = data.getStringExtra("key_property_id");
        if (!TextUtils.isEmpty(selectPropertyIdByCount)) {
            selectPropertyIdByCount = selectPropertyIdByCount.substring(0, selectPropertyIdByCount.length() - 1);
            eventCountParam.property_ids = selectPropertyIdByCount;

        }
    }

    /**
     * Maps the list page's preset index to its label; indexes without a case, and preset 4, keep
     * the default today label.
     */
    private void setDateTag() {
        String tag = getResources().getString(R.string.passenger_data_today);
        switch (mIndex) {
            case 0:
                tag = getResources().getString(R.string.passenger_data_today);
                break;
            case 2:
                tag = getResources().getString(R.string.passenger_data_week);
                break;
            case 3:
                tag = getResources().getString(R.string.passenger_data_month);
                break;
            case 4:
                break;
            case 5:
                tag = getResources().getString(R.string.passenger_data_custom);
                break;
            case 6:
                tag = getResources().getString(R.string.passenger_data_lastyue_1);
                break;
            case 7:
                tag = getResources().getString(R.string.passenger_data_year);
                break;
        }
        tvTimeTag.setText(tag);
    }

    /**
     * 设置事件统计 时间标签
     */
    private void setDateTagEventCount() {
        String tag = getResources().getString(R.string.passenger_data_today);
        switch (mIndexEventCount) {
            case 0:
                tag = getResources().getString(R.string.passenger_data_today);
                break;
            case 2:
                tag = getResources().getString(R.string.passenger_data_week);
                break;
            case 3:
                tag = getResources().getString(R.string.passenger_data_month);
                break;
            case 4:
                break;
            case 5:
                tag = getResources().getString(R.string.passenger_data_custom);
                break;
            case 6:
                tag = getResources().getString(R.string.passenger_data_lastyue_1);
                break;
            case 7:
                tag = getResources().getString(R.string.passenger_data_year);
                break;
        }
        tvTimeTagCount.setText(tag);
    }


    /**
     * Requests counts with the current count query; on success the type label shows the count for
     * whatever eventTypeId is current when the answer arrives, and a failure leaves the label as
     * it was.
     */
    public void loadEventCount() {
        CEventManager.getInstance().loadEventCount(queryEventCountParameter, new IEventCountCallback<IEventCount>() {
            @Override
            public void onEventCountHTTPSuccess(IEventCount response) {
                setEventTypeTxt(response, eventTypeId);
            }

            @Override
            public void onEventCountHTTPFailed(String errorMsg) {

            }
        });
    }


    /**
     * The filter is set before clearData and loadEventList so the reload uses it; without the list
     * fragment this does nothing.
     */
    private void queryEventList_V2() {
        if (null == fragmentSjgl) { return; }
        fragmentSjgl.setFilterParam(filterParam);
        fragmentSjgl.clearData();
        fragmentSjgl.setQueryEventListParameterBean(eventTypeId);
        fragmentSjgl.loadEventList();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Position 0 shows the list header set and reloads the list with the current type. Position 1
     * shows the statistics header set and pushes the current type to the statistics fragment
     * before requesting its data.
     */
    @Override
    public void onPageSelected(int position) {
        currentPageIndex = position;
        changeTabBg(position);
        changeHeader(position);
        switch (position) {
            case 0:
                imgAddEvent.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                layEventCountHeader.setVisibility(View.GONE);
                layEventMangerHeader.setVisibility(View.VISIBLE);
                imgFilterEvent.setVisibility(View.VISIBLE);
                if (null != fragmentSjgl) {
                    fragmentSjgl.clearData();
                    fragmentSjgl.setQueryEventListParameterBean(eventTypeId);
                    fragmentSjgl.loadEventList();
                }

                break;
            case 1:
                imgAddEvent.setVisibility(View.GONE);
                tvLine2.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.GONE);
                layEventCountHeader.setVisibility(View.VISIBLE);
                layEventMangerHeader.setVisibility(View.GONE);
                imgFilterEvent.setVisibility(View.GONE);

                eventCountParam.eventType = getEventType();
                // The current type is also stored in the thridpart Constant.eventType static
                // field.
                com.dramerio.model.thridpart.utils.Constant.eventType = getEventType();
                fragmentSjtj.setEventCountParam(eventCountParam);
                fragmentSjtj.requestCountData();
                fragmentSjtj.requestVRP();
                break;
            default:
                break;
        }
    }


    //根据当前选择的eventType获取事件类型
    public String getEventType() {
        String type = "";
        switch (eventTypeId) {
            case 1:
                type = Constant.EVENT_TYPE_VISIBLE;
                break;
            case 2:
                type = Constant.EVENT_TYPE_CREATE;
                break;
            case 3:
                type = Constant.EVENT_TYPE_WAITING;
                break;
            case 4:
                type = Constant.EVENT_TYPE_DESTROYED;
                break;
            default:
                type = Constant.EVENT_TYPE_VISIBLE;
                break;

        }
        return type;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; the filter icon opens the combined store, source and property
        // screen.
        int id = v.getId();
        if (id == R.id.imgBackEvent) {//返回键
            finish();
        } else if (id == R.id.imgFilterEvent) {//筛选
            selectStore();
        } else if (id == R.id.layEventManager) {//Tab事件广里
            selectEventGuangli();
        } else if (id == R.id.layEventCount) {//Tab事件统计
            selectEventCount();
        } else if (id == R.id.laySelectTime) {//右侧 选择时间header
            selectTime();
        } else if (id == R.id.layEventCategroy) {//事件类型
            showEventType();
        } else if (id == R.id.layEventProy) {//事件状态  filter
            selectEventStatus();
        } else if (id == R.id.laySelectTimeCount) {//事件统计时间选择
            selectTimeByCount();
        } else if (id == R.id.laySelectStore) {//事件统计门店选择
            selectStoreByCountV2();
        } else if (id == R.id.layEventTypeCount) {//事件统计事件选择
            selectEventByCount();
        } else if (id == R.id.imgAddEvent) {
            Intent intent = new Intent(this, EventCenterCreateActivityV3.class);
            // The create screen gets the string "true" here, while the photo path in
            // onActivityResult passes the boolean "key_create_photo" instead.
            intent.putExtra("isshowaddphotolayout", "true");
            startActivityForResult(intent, IntentAction.CODE.REQUEST_CREATE_EVENT);
        }
    }

    /**
     * Header changes apply even without a list fragment, but the pager only moves to position 0,
     * where the list fragment always sits, when that fragment exists.
     */
    private void selectEventGuangli() {
        imgAddEvent.setVisibility(View.VISIBLE);
        tvLine1.setVisibility(View.VISIBLE);
        tvLine2.setVisibility(View.GONE);
        layEventCountHeader.setVisibility(View.GONE);
        layEventMangerHeader.setVisibility(View.VISIBLE);
        imgFilterEvent.setVisibility(View.VISIBLE);
        if (list.size() > 0 && null != fragmentSjgl)
            mPager.setCurrentItem(0);
    }

    /**
     * Moves to the last page, where the statistics fragment sits; with two pages the move triggers
     * onPageSelected(1), which loads the data.
     */
    private void selectEventCount() {
        imgAddEvent.setVisibility(View.GONE);
        tvLine2.setVisibility(View.VISIBLE);
        tvLine1.setVisibility(View.GONE);
        layEventCountHeader.setVisibility(View.VISIBLE);
        layEventMangerHeader.setVisibility(View.GONE);
        imgFilterEvent.setVisibility(View.GONE);

        if (list.size() > 0 && null != fragmentSjtj)
            mPager.setCurrentItem(list.size() - 1);
        // With a single page there is no page change to trigger onPageSelected, so the statistics
        // request is made here.
        if (list.size() == 1 && null != fragmentSjtj) {
            //设置选中事件
            eventCountParam.eventType = getEventType();
            com.dramerio.model.thridpart.utils.Constant.eventType = getEventType();
            fragmentSjtj.setEventCountParam(eventCountParam);
            fragmentSjtj.requestCountData();
            fragmentSjtj.requestVRP();
        }

    }

    /**
     * Sends the current statuses so the status screen opens with them selected.
     */
    private void selectEventStatus() {
        Intent intent = new Intent(this, EventStatusActivity.class);
        intent.putExtra("event_handle_status", eventHandleStatus);
        intent.putExtra("event_expiration_status", eventExpirationStatus);
        startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_STATUS);
    }


    private void showEventType() {
        Intent intent = new Intent(this, SelectEventTypeActivity.class);
        intent.putExtra("eventType", eventTypeId);
        startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_TYPE);
    }


    /**
     * Sends the preset index and the date part before the first space of each bound, e.g. "S
     * 00:00:00" becomes "S"; getDateArray reads the same three extra names from the result.
     */
    private void selectTime() {
        Intent intent = new Intent(this, ChooseDateActivity.class);
        intent.putExtra("mIndex", chooseTime.getTime());
        intent.putExtra("mDateStrStart", chooseTime.getStartTime().split(" ")[0]);
        intent.putExtra("mDateStrEnd", chooseTime.getEndTime().split(" ")[0]);
        startActivityForResult(intent, REQUEST_TIME);
    }

    /**
     * Statistics-page counterpart of selectTime; its result comes back under
     * REQUEST_EVENT_COUNT_TIME.
     */
    private void selectTimeByCount() {
        Intent intent = new Intent(this, ChooseDateActivity.class);
        intent.putExtra("mIndex", chooseTimeCount.getTime());
        intent.putExtra("mDateStrStart", chooseTimeCount.getStartTime().split(" ")[0]);
        intent.putExtra("mDateStrEnd", chooseTimeCount.getEndTime().split(" ")[0]);
        startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_COUNT_TIME);
    }

    /**
     * Sends every current list-page filter value so the screen reopens with them selected;
     * queryEventListByPropertyV31 and queryEventListByStoreName read the same keys back from the
     * result.
     */
    private void selectStore() {
        Intent intent = new Intent(this, EventCenterCreateStoreActivity_V3.class);
        intent.putExtra("store_id", selectStoreId);
        intent.putExtra("store_name", selectStoreName);
        intent.putExtra("key_event_source", event_source_ids);

        intent.putExtra("key_property_id", selectPropertyId);
        intent.putExtra("key_ai_property_id", selectAIPropertyId);

        intent.putExtra("key_property_all_id", selectAllRootAndLeafId);
        intent.putExtra("key_property_name", selectPropertyName);
        startActivityForResult(intent, REQUEST_STORE);
    }

    //事件统计支持多门店选择
    private void selectStoreByCountV2() {
        // Multi-store chooser preselected with the statistics store ids, using the same widget
        // values as the startup store request.
        Intent intent = new Intent(this, CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", selectStoreIdByCount);
        intent.putExtra("issupportmorestore", true);

        intent.putExtra("extra_widget_id", "1000067");
        intent.putExtra("extra_with_module", "2");
        intent.putExtra("extra_with_expired_widget", "1");
        startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_COUNT_STORE);
    }

    private void selectEventByCount() {
        Intent intent = new Intent(this, ChooseEventActivity.class);
        // Sends the trimmed id string; setEventCountQueryProperty then removes one trailing
        // character from whatever comes back.
        intent.putExtra("key_property_id", selectPropertyIdByCount);
        startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_COUNT_TYPE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event-centre flag is true only while this activity is between onResume and onPause.
        ActivityStackUtils.getInstance().setIsEventCenter(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStackUtils.getInstance().setIsEventCenter(false);
    }

    private void setStoreBtnText() {
    }

    /**
     * Current event type id, starting at 1 (visible). getEventType, the count label and every list
     * reload read it, and requestEventListByTypeId changes it.
     */
    private int eventTypeId = 1;


}
