/*
 * Shows a home-screen card with a grid of metric tiles, one per enabled sub-entry, filled in by
 * two summary requests. The constructor inflates the layout, sets up a three-column grid and the
 * adapter, and registers clicks. It then calls setDefalutData, which computes dateInfo and
 * rebuilds mDataList. UpdateHomeTabItemView calls requestHttpData only when network use is
 * allowed; on success that request writes the current values into each ContentBean and then chains
 * requestLastHttpData, which fills lastNum for the comparison period. Tapping the card or any tile
 * opens the analyzer main activity.
 */
package com.dramerio.model.passengeranalyzer.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.adapter.HomePassengerAnalyzeAdapter;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.KeliuSummaryEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HomePageMenuType;

import java.util.ArrayList;
import java.util.List;

public class PassengerAnalyzeHomeItemView extends LinearLayout implements IHomeTabItemView , View.OnClickListener {

    private final Context mContext;
    private LinearLayout lay_out;
    HomeModuleItemTitleView homeTitleView;
    RecyclerView recyclerview;
    HomePassengerAnalyzeAdapter adapter;
    /**
     * The adapter receives this same list instance in initAdapter, so it is cleared and refilled
     * in place; reassigning it would leave the adapter showing the old list.
     */
    private List<Object> mDataList = new ArrayList<>();

    CModuleOtherConfigs mModuleConfigs;
    SortJsonEntity sortSeniorEntity;
    /**
     * Set in setDefalutData and read by both requests for their date ranges, so requestHttpData
     * relies on setDefalutData having run first, which the constructor ensures.
     */
    HomePageMenuType.ChooseDateInfo dateInfo;
    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }

    public PassengerAnalyzeHomeItemView(Context context, CModuleOtherConfigs moduleConfig, SortJsonEntity sortSeniorEntity) {
        super(context);
        this.mContext = context;
        this.mModuleConfigs = moduleConfig;
        this.sortSeniorEntity = sortSeniorEntity;

        // Order matters: initAdapter needs the recyclerview found by initViews, registerListener
        // needs the adapter, and setDefalutData fills the adapter's list and notifies it.
        initViews();
        initAdapter();
        registerListener();
        setDefalutData();
    }

    private void initViews() {
        View.inflate(mContext, R.layout.layout_indexview_home_analyze, this);
        lay_out = findViewById(R.id.lay_out);
        homeTitleView = findViewById(R.id.home_title_id);

        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    private void initAdapter() {
        adapter = new HomePassengerAnalyzeAdapter(getContext(), mDataList);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // ContentBean items take one of the three columns, while any other item, or a
                // position past the end of the list, spans the full row; five beans, for example,
                // lay out as rows of 3 and 2.
                if (mDataList.size() > position && (mDataList.get(position) instanceof HomePageMenuType.ContentBean))
                    return 1;
                return manager.getSpanCount();
            }
        });
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);
        // A tile click leads to the same screen as a click on the card, with null for both extra
        // arguments.
        adapter.setOnItemClickListener(() -> ActivityRoute.getInstance().jumpToAnalyzerMainActivity(mContext, null, null));
    }

    @Override
    public void UpdateHomeTabItemView(boolean isPublicUpdateCanUseNet) {
        // When false, nothing is requested and the tiles keep whatever values they last held.
        if (isPublicUpdateCanUseNet) {
            requestHttpData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_out) {
            ActivityRoute.getInstance().jumpToAnalyzerMainActivity(mContext, null, null);
        }
    }

    @Override
    public void setDefalutData() {
        // The current and comparison date ranges are both derived once here from the sort entity,
        // and later requests reuse them until this method runs again.
        dateInfo = HomePageMenuType.DateType.getChooseDateInfo(sortSeniorEntity, "3", mContext);

        String moduleTitle = HomePageMenuType.getModuleTtitle(mModuleConfigs);
        // The title is replaced only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(moduleTitle))
            homeTitleView.setText(moduleTitle);

        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);

        adapter.setSortJsonEntity(sortSeniorEntity);
        // The tile list is rebuilt from the sub-entries, skipping those whose order is "0", and a
        // null or empty sub list leaves the grid empty; orders "1", "0", "2" yield two tiles,
        // tagged from the first and third entries.
        mDataList.clear();
        if (null != sortSeniorEntity && null != sortSeniorEntity.sub && sortSeniorEntity.sub.size() > 0) {
            for (SortJsonEntity.SortSubEntity subEntity : sortSeniorEntity.sub) {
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
        HomePageManager.getInstance().requestKeliuSummary(nameValueUtils, new BaseIF<KeliuSummaryEntity>() {
            @Override
            public void onSuccess(KeliuSummaryEntity response) {
                // A null response or null data leaves the tiles untouched and also skips the
                // comparison request.
                if (null == response || null == response.data)
                    return;

                // Each bean's type picks the response field it receives, and both num and showNum
                // get the current-period value; a bean whose type matches none of the branches
                // keeps its previous values.
                for (Object obj : mDataList) {
                    if (obj instanceof HomePageMenuType.ContentBean) {
                        HomePageMenuType.ContentBean bean = (HomePageMenuType.ContentBean) obj;
                        String type = bean.type;
                        if ("102001".equals(type)) {
                            bean.showNum = bean.num = response.data.enter_count;
                        } else if ("102002".equals(type)) {
                            bean.showNum = bean.num = response.data.pass_count;
                        } else if ("102003".equals(type)) {
                            bean.showNum = bean.num = response.data.average_enter_count;
                        } else if ("102004".equals(type)) {
                            bean.showNum= bean.num = response.data.amount;
                        } else if ("102005".equals(type)) {
                            bean.showNum = bean.num = response.data.pct;
                        } else if ("102006".equals(type)) {
                            bean.showNum = bean.num = response.data.unit_price;
                        } else if ("102007".equals(type)) {
                            bean.showNum = bean.num = response.data.pcr;
                        } else if ("102008".equals(type)) {
                            bean.showNum = bean.num = response.data.buy_rate;
                        } else if ("102009".equals(type)) {
                            bean.showNum = bean.num = response.data.apr;
                        }
                    }
                }
                adapter.notifyDataSetChanged();

                // Chained here, so the comparison fetch happens only after a successful current
                // fetch has filled the tiles.
                requestLastHttpData();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    private void requestLastHttpData() {
        // The comparison range is chosen by isTongbi: the tb dates when true, the hb dates
        // otherwise, both taken from the dateInfo computed in setDefalutData.
        boolean isTongbi = HomePageMenuType.CompareType.isTongbi(sortSeniorEntity);
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (isTongbi) {
            nameValueUtils.put("start_date", dateInfo.tbLastStartDate);
            nameValueUtils.put("end_date", dateInfo.tbLastEndDate);
        } else {
            nameValueUtils.put("start_date", dateInfo.hbLastStartDate);
            nameValueUtils.put("end_date", dateInfo.hbLastEndDate);
        }
        HomePageManager.getInstance().requestKeliuSummary(nameValueUtils, new BaseIF<KeliuSummaryEntity>() {
            @Override
            public void onSuccess(KeliuSummaryEntity response) {
                if (null == response || null == response.data)
                    return;

                // Uses the same type-to-field mapping as requestHttpData but writes only lastNum,
                // so num and showNum keep the current-period values.
                for (Object obj : mDataList) {
                    if (obj instanceof HomePageMenuType.ContentBean) {
                        HomePageMenuType.ContentBean bean = (HomePageMenuType.ContentBean) obj;
                        String type = bean.type;

                        if ("102001".equals(type)) {
                            bean.lastNum = response.data.enter_count;
                        } else if ("102002".equals(type)) {
                            bean.lastNum = response.data.pass_count;
                        } else if ("102003".equals(type)) {
                            bean.lastNum = response.data.average_enter_count;
                        } else if ("102004".equals(type)) {
                            bean.lastNum = response.data.amount;
                        } else if ("102005".equals(type)) {
                            bean.lastNum = response.data.pct;
                        } else if ("102006".equals(type)) {
                            bean.lastNum = response.data.unit_price;
                        } else if ("102007".equals(type)) {
                            bean.lastNum = response.data.pcr;
                        } else if ("102008".equals(type)) {
                            bean.lastNum = response.data.buy_rate;
                        } else if ("102009".equals(type)) {
                            bean.lastNum = response.data.apr;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

}
