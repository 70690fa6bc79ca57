/*
 * Builds a home-page tile that shows event totals for a chosen date range in a three-column grid,
 * with one full-width newest-event row above the count cells. The constructor inflates the layout,
 * wires the adapter and click routes, then calls setDefalutData, which fixes the date range and
 * rebuilds mDataList from the sort entity's sub entries. A refresh through UpdateHomeTabItemView
 * calls requestHttpData. When that request succeeds, the counts and the newest event are written
 * into the existing list beans, and requestLastHttpData then fills the previous-period values.
 * Clicks open either the event main page at one of two tabs or a single event's detail page.
 */
package com.dramerio.model.event.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.HomeEventAdapter;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.entity.ShiJianSummaryEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HomePageMenuType;

import java.util.ArrayList;
import java.util.List;

public class EventHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener {

    HomeModuleItemTitleView homeTitleView;
    /**
     * This list is passed to the adapter and is also read by the span lookup. setDefalutData
     * clears and refills it in place rather than reassigning it, so both keep reading the current
     * contents.
     */
    private List<Object> mDataList = new ArrayList<>();
    HomeEventAdapter adapter;
    RecyclerView recyclerview;
    private LinearLayout lay_out;
    private Context mContext;
    CModuleOtherConfigs mModuleConfigs;
    SortJsonEntity sortSeniorEntity;
    /**
     * This field is set only in setDefalutData. Both requests read their date pairs from it, so
     * setDefalutData must run before requestHttpData.
     */
    HomePageMenuType.ChooseDateInfo dateInfo;


    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }

    /**
     * The call order matters. initAdapter attaches to the RecyclerView that initViews looks up.
     * registerListener needs both lay_out and the adapter. setDefalutData writes to the title view
     * and notifies the adapter.
     */
    public EventHomeItemView(Context context, CModuleOtherConfigs moduleConfigs, SortJsonEntity sortSeniorEntity) {
        super(context);
        mContext = context;
        mModuleConfigs = moduleConfigs;
        this.sortSeniorEntity = sortSeniorEntity;
        initViews();
        initAdapter();
        registerListener();
        setDefalutData();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_event, this);
        lay_out = findViewById(R.id.lay_out);
        homeTitleView = findViewById(R.id.home_title_id);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        // With nested scrolling off, the grid does not scroll on its own inside the enclosing home
        // page.
        recyclerview.setNestedScrollingEnabled(false);
    }


    private void initAdapter() {
        adapter = new HomeEventAdapter(getContext(), mDataList);

        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // content cells take one column, every other item spans the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The size check covers positions beyond the list, which get the full span. For
                // example, the list [ListBean, ContentBean, ContentBean, ContentBean] puts the
                // ListBean alone on row one, spanning all 3 columns. The three content cells then
                // share row two, one column each.
                if (mDataList.size() > position && mDataList.get(position) instanceof HomePageMenuType.ContentBean) {
                    return 1;
                }
                return manager.getSpanCount();
            }
        });
        recyclerview.setLayoutManager(manager);

        recyclerview.setAdapter(adapter);
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);
        adapter.setOnItemClickListener(new HomeEventAdapter.OnItemClickListener() {
            @Override
            public void onContentClick() {
                EventHomeItemView.this.startToEventTjMain();
            }

            @Override
            public void onListClick(String event_id) {
                // event_id stays empty until a successful response has filled in a newest event.
                // In that case the click opens the event main page instead of a detail page.
                if (!TextUtils.isEmpty(event_id)) {
                    ActivityRoute.getInstance().jumpToEventCenterDetailNewActivity(mContext, event_id);
                } else {
                    EventHomeItemView.this.startToEventMain();
                }
            }
        });
    }

    @Override
    public void UpdateHomeTabItemView(boolean isUpdate) {
        // Passing false does nothing; the shown data is not reloaded.
        if (isUpdate) {
            requestHttpData();
        }
    }

    public void startToEventMain() {
        ActivityRoute.getInstance().jumpToEventMainActivity(mContext, ActivityRoute.PAGE_MANAGER_INDEX);
    }

    public void startToEventTjMain() {
        ActivityRoute.getInstance().jumpToEventMainActivity(mContext, ActivityRoute.PAGE_COUNT_INDEX);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lay_out) {
            startToEventMain();
        }
    }


    @Override
    public void setDefalutData() {
        // This computes the start and end dates, the previous-period date pairs, the info text and
        // the holiday flag, all from the sort entity. Later requests depend on these values.
        dateInfo = HomePageMenuType.DateType.getChooseDateInfo(sortSeniorEntity, "3", mContext);

        String title = HomePageMenuType.getModuleTtitle(mModuleConfigs);
        // An empty title leaves whatever text the layout already gives the title view.
        if (!TextUtils.isEmpty(title)) {
            homeTitleView.setText(title);
        }

        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);


        adapter.setSortJsonEntity(sortSeniorEntity);

        mDataList.clear();
        // If the entity or its sub list is null or empty, the list stays empty and the grid shows
        // nothing. Otherwise one ListBean goes first, followed by one ContentBean per sub entry.
        if (sortSeniorEntity != null && sortSeniorEntity.sub != null && sortSeniorEntity.sub.size() > 0) {
            mDataList.add(new HomeEventAdapter.ListBean());
            for (SortJsonEntity.SortSubEntity subBean : sortSeniorEntity.sub) {
                // Only an order of exactly "0" hides an entry. A null order still gets a cell.
                if (!"0".equals(subBean.order)) {
                    mDataList.add(new HomePageMenuType.ContentBean(subBean.tag));
                }
            }
        }


        adapter.notifyDataSetChanged();
    }


    public void requestHttpData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // The query covers the current range from dateInfo. The previous range is sent separately
        // by requestLastHttpData.
        nameValueUtils.put("start_date", dateInfo.startDate);//开始时间
        nameValueUtils.put("end_date", dateInfo.endDate);//结束时间

        com.dramerio.model.thridpart.http.manager.homepage.HomePageManager.getInstance().requestShiJianSummary(nameValueUtils, new BaseIF<ShiJianSummaryEntity>() {
            @Override
            public void onSuccess(ShiJianSummaryEntity shiJianSummary) {
                // A missing body leaves the shown values as they were, and the previous-period
                // request is never made.
                if (shiJianSummary == null || shiJianSummary.data == null) return;


                for (Object obj : mDataList) {
                    if (obj instanceof HomePageMenuType.ContentBean) {
                        HomePageMenuType.ContentBean bean = (HomePageMenuType.ContentBean) obj;
                        // The cell's type is the tag it was built with in setDefalutData. Each
                        // known tag selects which summary field to copy; any other tag keeps its
                        // current values.
                        String tag = bean.type;
                        if ("107001".equals(tag)) {
                            bean.num = shiJianSummary.data.event_total;
                            // showNum starts equal to the raw count.
                            bean.showNum = bean.num;
                        } else if ("107002".equals(tag)) {
                            bean.num = shiJianSummary.data.waiting_handle_num;
                            bean.showNum = bean.num;
                        } else if ("107003".equals(tag)) {
                            bean.num = shiJianSummary.data.waiting_check_num;
                            bean.showNum = bean.num;
                        } else if ("107004".equals(tag)) {
                            bean.num = shiJianSummary.data.del_num;
                            bean.showNum = bean.num;
                        } else if ("107005".equals(tag)) {
                            ShiJianSummaryEntity.DataBean.ImportantEventBean importantEvent = shiJianSummary.data.important_event;
                            // Without a name, the cell shows a fixed "no data" string from
                            // resources, so it does not keep an older value.
                            if (importantEvent != null && !TextUtils.isEmpty(importantEvent.property_name)) {
                                bean.info = importantEvent.property_name;
                            } else {
                                bean.info = mContext.getString(R.string.comm_homepage_no_list_data2);
                            }
                        } else if ("107006".equals(tag)) {
                            List<ShiJianSummaryEntity.BadStoreBean> bad_store = shiJianSummary.data.bad_store;
                            // An empty or null list leaves the previous info text in place.
                            if (bad_store != null && bad_store.size() > 0) {
                                bean.info = bad_store.get(0).store_name;
                            }
                        } else if ("107007".equals(tag)) {
                            List<ShiJianSummaryEntity.FineStoreBean> fine_store = shiJianSummary.data.fine_store;
                            if (fine_store != null && fine_store.size() > 0) {
                                bean.info = fine_store.get(0).store_name;
                            }
                        }
                    } else if (obj instanceof HomeEventAdapter.ListBean) {
                        ShiJianSummaryEntity.NewestEventBean newest_event = shiJianSummary.data.newest_event;
                        // The row is updated only when the newest event has a non-empty id. The
                        // description and picture are each replaced only when present, so
                        // otherwise they keep their earlier values.
                        if (newest_event != null && !TextUtils.isEmpty(newest_event.event_id)) {
                            HomeEventAdapter.ListBean bean = (HomeEventAdapter.ListBean) obj;
                            if (!TextUtils.isEmpty(newest_event.getPropertyName())) {
                                bean.event_description = newest_event.getPropertyName();
                            }
                            bean.event_id = newest_event.event_id;
                            bean.time = newest_event.create_time;
                            if (newest_event.pic_info != null && newest_event.pic_info.size() > 0 && !TextUtils.isEmpty(newest_event.pic_info.get(0).pic_url)) {
                                bean.picurl = newest_event.pic_info.get(0).pic_url;
                            }

                        }
                    }
                }


                adapter.notifyDataSetChanged();

                // The previous-period request runs only after this one succeeds, so lastNum is
                // never filled without current counts.
                requestLastHttpData();
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });
    }


    private void requestLastHttpData() {
        // The result of isTongbi decides which previous-period date pair is sent:
        // tbLastStartDate/tbLastEndDate or hbLastStartDate/hbLastEndDate.
        boolean isTongbi = HomePageMenuType.CompareType.isTongbi(sortSeniorEntity);

        NameValueUtils nameValueUtils = new NameValueUtils();
        if (isTongbi) {
            nameValueUtils.put("start_date", dateInfo.tbLastStartDate);
            nameValueUtils.put("end_date", dateInfo.tbLastEndDate);
        } else {
            nameValueUtils.put("start_date", dateInfo.hbLastStartDate);
            nameValueUtils.put("end_date", dateInfo.hbLastEndDate);
        }

        com.dramerio.model.thridpart.http.manager.homepage.HomePageManager.getInstance().requestShiJianSummary(nameValueUtils, new BaseIF<ShiJianSummaryEntity>() {
            @Override
            public void onSuccess(ShiJianSummaryEntity shiJianSummary) {
                // Only lastNum is written here; num, showNum and info stay as the current-period
                // response left them.
                if (shiJianSummary == null || shiJianSummary.data == null) return;

                for (Object obj : mDataList) {
                    if (obj instanceof HomePageMenuType.ContentBean) {
                        HomePageMenuType.ContentBean bean = (HomePageMenuType.ContentBean) obj;
                        String tag = bean.type;
                        if ("107001".equals(tag)) {
                            bean.lastNum = shiJianSummary.data.event_total;
                        } else if ("107002".equals(tag)) {
                            bean.lastNum = shiJianSummary.data.waiting_handle_num;
                        } else if ("107003".equals(tag)) {
                            bean.lastNum = shiJianSummary.data.waiting_check_num;
                        } else if ("107004".equals(tag)) {
                            bean.lastNum = shiJianSummary.data.del_num;
                        } else if ("107006".equals(tag)) {
                            List<ShiJianSummaryEntity.BadStoreBean> bad_store = shiJianSummary.data.bad_store;
                            // For these tags, lastNum is the list size as a string; for example,
                            // two stores give "2". A null list leaves lastNum unchanged. The
                            // 107005 cell gets no previous value.
                            if (bad_store != null) {
                                bean.lastNum = "" + bad_store.size();
                            }
                        } else if ("107007".equals(tag)) {
                            List<ShiJianSummaryEntity.FineStoreBean> fine_store = shiJianSummary.data.fine_store;
                            if (fine_store != null) {
                                bean.lastNum = "" + fine_store.size();
                            }
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity entity) {

            }
        });

    }


}
