/*
 * Builds a home-tab card with a title, date-range info text and a grid of traffic summary cells
 * filled by two chained network requests. The constructor inflates views, creates the adapter over
 * the shared mDataList, wires clicks, then fills the list from the SortJsonEntity. The list holds
 * one HomeTrafficAdapter.ListBean header followed by one ContentBean per enabled sub entry. When
 * the filter changes, requestHttpData fetches current-period figures and the last record, and only
 * after it succeeds does requestLastHttpData fetch comparison-period figures into lastNum. Both
 * responses change the beans in place and refresh the adapter.
 */
package com.dramerio.model.traffic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.traffic.R;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.CheLiuSummaryEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.traffic.adapter.HomeTrafficAdapter;
import com.dramerio.model.util.HomePageMenuType;

import java.util.ArrayList;
import java.util.List;

public class TrafficHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener {

    private final Context mContext;
    CModuleOtherConfigs mModuleConfigs;
    SortJsonEntity sortSeniorEntity;
    HomeModuleItemTitleView homeTitleView;
    HomeTrafficAdapter adapter;
    RecyclerView recyclerview;
    private LinearLayout lay_out;
    /**
     * The span lookup reads this field directly and the adapter received it at construction;
     * setDefalutData clears and refills it rather than assigning a new list.
     */
    private List<Object> mDataList = new ArrayList<>();
    /**
     * Assigned in setDefalutData, which the constructor calls before any request here can run;
     * both requests take their start and end dates from it.
     */
    HomePageMenuType.ChooseDateInfo dateInfo;

    public TrafficHomeItemView(Context context, CModuleOtherConfigs moduleConfigs, SortJsonEntity jsonEntity) {
        super(context);
        mContext = context;
        mModuleConfigs = moduleConfigs;
        sortSeniorEntity = jsonEntity;
        initViews();
        // initAdapter must come before registerListener, which sets the item listener on the
        // adapter.
        initAdapter();
        registerListener();
        // Runs last because it fills the adapter and title view created by the earlier steps; no
        // request is issued here, so figures stay empty until UpdateHomeTabItemView(true) or
        // requestHttpData runs.
        setDefalutData();
    }

    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_traffic, this);
        lay_out = findViewById(R.id.lay_out);
        homeTitleView = findViewById(R.id.home_title_id);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        // With nested scrolling off, the grid does not take part in nested scrolling with its
        // parent container.
        recyclerview.setNestedScrollingEnabled(false);
    }

    private void registerListener() {
        // Tapping the card root opens the statistics screen with argument 1, the same as the first
        // adapter item.
        lay_out.setOnClickListener(this);
        adapter.setOnItemClickListener(new HomeTrafficAdapter.OnItemClickListener() {
            @Override
            public void onClickCheLiuTongJiItem() {
                ActivityRoute.getInstance().jumpToTrafficStatisticsActivity(mContext, 1);
            }

            @Override
            public void onClickChePaiShiBieItem() {
                // The second adapter item differs only by passing 2 instead of 1.
                ActivityRoute.getInstance().jumpToTrafficStatisticsActivity(mContext, 2);
            }
        });
    }

    private void initAdapter() {
        adapter = new HomeTrafficAdapter(getContext(), mDataList);
        // Three columns per row.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // ContentBean cells take one of the three columns; anything else, including the
                // ListBean header and any position past the end of the list, spans the full row.
                // For example, a header plus four cells lays out as a full-width header, a row of
                // three and a row with one cell.
                if (mDataList.size() > i && mDataList.get(i) instanceof HomePageMenuType.ContentBean)
                    return 1;
                else
                    return manager.getSpanCount();
            }
        });
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only lay_out is registered with this listener, so other ids fall through with no action.
        if (id == R.id.lay_out) {
            ActivityRoute.getInstance().jumpToTrafficStatisticsActivity(mContext, 1);
        }
    }

    @Override
    public void UpdateHomeTabItemView(boolean filterChanged) {
        // When filterChanged is false nothing is fetched and the current figures remain.
        if (filterChanged) requestHttpData();
    }

    @Override
    public void setDefalutData() {
        // The date info is recomputed on each call, so later requests use the range chosen here
        // until this method runs again.
        dateInfo = HomePageMenuType.DateType.getChooseDateInfo(sortSeniorEntity, "3", mContext);

        String title = HomePageMenuType.getModuleTtitle(mModuleConfigs);
        // A blank configured title leaves the title view's existing text in place.
        if (!TextUtils.isEmpty(title))
            homeTitleView.setText(title);
        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);

        adapter.setSortJsonEntity(sortSeniorEntity);
        // Clearing first keeps a repeat call from duplicating cells; with a null entity or empty
        // sub list the list stays empty, so no header is shown.
        mDataList.clear();
        if (sortSeniorEntity != null && sortSeniorEntity.sub != null && sortSeniorEntity.sub.size() > 0) {
            // The header is added whenever at least one sub entry exists, even if every entry is
            // later skipped. For example, orders "1", "0", "2" give a header plus two cells.
            mDataList.add(new HomeTrafficAdapter.ListBean());
            for (SortJsonEntity.SortSubEntity subEntity : sortSeniorEntity.sub) {
                // Only an order equal to "0" is skipped; any other value, including null, adds a
                // cell keyed by the entry's tag.
                if (!"0".equals(subEntity.order)) {
                    mDataList.add(new HomePageMenuType.ContentBean(subEntity.tag));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void requestHttpData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", dateInfo.startDate);
        nameValueUtils.put("end_date", dateInfo.endDate);
        // The response's last_record is read below to fill the header bean.
        nameValueUtils.put("with_last_record", "1");
        HomePageManager.getInstance().requestCheLiuSummary(nameValueUtils, new BaseIF<CheLiuSummaryEntity>() {
            @Override
            public void onSuccess(CheLiuSummaryEntity entity) {
                // A null entity or data skips both the update and the follow-up request, so
                // comparison figures are fetched only after a usable current response.
                if (entity != null && entity.data != null) {
                    for (Object item : mDataList) {
                        if (item instanceof HomePageMenuType.ContentBean) {
                            HomePageMenuType.ContentBean contentBean = (HomePageMenuType.ContentBean) item;
                            String type = contentBean.type;
                            // Each cell's type is matched against four fixed codes, and a type
                            // that matches none leaves its bean untouched; num and showNum receive
                            // the same value.
                            if ("105001".equals(type)) {
                                contentBean.num = entity.data.all;
                                contentBean.showNum = entity.data.all;
                            } else if ("105002".equals(type)) {
                                contentBean.num = entity.data.stay_time;
                                contentBean.showNum = entity.data.stay_time;
                            } else if ("105003".equals(type)) {
                                contentBean.num = entity.data.first;
                                contentBean.showNum = entity.data.first;
                            } else if ("105004".equals(type)) {
                                contentBean.num = entity.data.firstplus;
                                contentBean.showNum = entity.data.firstplus;
                            }
                        } else if (item instanceof HomeTrafficAdapter.ListBean) {
                            CheLiuSummaryEntity.DataBean.LastRecordBean last_record = entity.data.last_record;
                            // Without a last record the header keeps its previous fields.
                            if (last_record == null) continue;
                            HomeTrafficAdapter.ListBean listBean = (HomeTrafficAdapter.ListBean) item;
                            listBean.store_id = last_record.store_id;
                            listBean.store_name = last_record.store_name;
                            listBean.coming_time = last_record.coming_time;
                            listBean.device_name = last_record.device_name;
                            listBean.device_sn = last_record.device_sn;
                            listBean.url = last_record.url;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Chained here so the comparison request starts only after the current figures
                    // have been written.
                    requestLastHttpData();
                }
            }

            @Override
            public void onFailed(VolleyEntity failed) {

            }
        });
    }

    private void requestLastHttpData() {
        // isTongbi chooses which comparison date pair is sent: the tb pair when true, the hb pair
        // otherwise.
        boolean tongbi = HomePageMenuType.CompareType.isTongbi(sortSeniorEntity);
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (tongbi) {
            nameValueUtils.put("start_date", dateInfo.tbLastStartDate);
            nameValueUtils.put("end_date", dateInfo.tbLastEndDate);
        } else {
            nameValueUtils.put("start_date", dateInfo.hbLastStartDate);
            nameValueUtils.put("end_date", dateInfo.hbLastEndDate);
        }
        // Unlike the first request, no with_last_record parameter is sent and the header bean is
        // not touched.
        HomePageManager.getInstance().requestCheLiuSummary(nameValueUtils, new BaseIF<CheLiuSummaryEntity>() {
            @Override
            public void onSuccess(CheLiuSummaryEntity entity) {
                if (entity != null && entity.data != null) {
                    for (Object item : mDataList) {
                        if (item instanceof HomePageMenuType.ContentBean) {
                            HomePageMenuType.ContentBean contentBean = (HomePageMenuType.ContentBean) item;
                            String type = contentBean.type;
                            if ("105001".equals(type)) {
                                // Only lastNum is written, so num and showNum from the first
                                // request are kept.
                                contentBean.lastNum = entity.data.all;
                            } else if ("105002".equals(type)) {
                                contentBean.lastNum = entity.data.stay_time;
                            } else if ("105003".equals(type)) {
                                contentBean.lastNum = entity.data.first;
                            } else if ("105004".equals(type)) {
                                contentBean.lastNum = entity.data.firstplus;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(VolleyEntity failed) {

            }
        });
    }
}
