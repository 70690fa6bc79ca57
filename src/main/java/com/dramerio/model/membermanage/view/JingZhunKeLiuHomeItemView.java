/*
 * Builds a home-tab module that shows a three-column grid of metric cells under a title and date
 * caption, and opens a detail screen when tapped. The constructor must run initViews, initAdapter,
 * registerListener and setDefalutData in that order: the adapter needs the RecyclerView, the
 * listener needs the adapter, and the defaults fill the title and the cell list.
 * UpdateHomeTabItemView(true) sends the current-period request, and only its successful response
 * starts the comparison-period request. Both responses write into the same ContentBean objects in
 * mDataList, and each ends with adapter.notifyData.
 */
package com.dramerio.model.membermanage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.HomeJzklAdapter;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.CustomerSummaryEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HomePageMenuType;

import java.util.ArrayList;
import java.util.List;

public class JingZhunKeLiuHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener {

    private final Context mContext;
    private LinearLayout lay_out;
    /**
     * Cells for the grid. setDefalutData refills it with one ContentBean per enabled sort entry,
     * and the span lookup gives any other kind of entry a full row.
     */
    private List<Object/*ContentBean*/> mDataList = new ArrayList<>();
    /**
     * Starts false. Only a current-period response that reaches a "109005" cell changes it, and
     * every notifyData call passes it to the adapter.
     */
    boolean isSingleStore = false;
    HomeJzklAdapter adapter;
    RecyclerView recyclerview;
    HomeModuleItemTitleView homeTitleView;
    /**
     * Assigned by setDefalutData during construction, then read by the click route and by both
     * requests.
     */
    HomePageMenuType.ChooseDateInfo dateInfo;
    CModuleOtherConfigs mModuleConfigs;
    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }

    /**
     * Supplies the date selection, the compare mode and the list of cells. setDefalutData checks
     * it and its sub list for null or empty before adding cells, so either case leaves the grid
     * empty.
     */
    SortJsonEntity sortSeniorEntity;

    public JingZhunKeLiuHomeItemView(Context context, CModuleOtherConfigs menuType, SortJsonEntity entity) {
        super(context);
        this.mContext = context;
        this.mModuleConfigs = menuType;
        this.sortSeniorEntity = entity;
        initViews();
        initAdapter();
        registerListener();
        setDefalutData();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_jzkl, this);
        lay_out = (LinearLayout) findViewById(R.id.lay_out);
        homeTitleView = (HomeModuleItemTitleView) findViewById(R.id.home_title_id);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);

        // The adapter's callback and the whole-module tap both lead to the same route with the
        // current dateInfo range.
        adapter.setOnItemClickListener(new HomeJzklAdapter.OnItemClickListener() {
            @Override
            public void startToKeLiuFenxi() {
                goToJzklMainActivity();
            }
        });
    }

    private void goToJzklMainActivity() {
        // Only the current start and end dates are passed. The comparison ranges are not.
        ActivityRoute.getInstance().jumpToJzklMainActivity(mContext, dateInfo.startDate, dateInfo.endDate);
    }

    @Override
    public void UpdateHomeTabItemView(boolean isNeedRequest) {
        // With false nothing is sent, and the cells keep the values they already show.
        if (isNeedRequest) {
            requestHttpData();
        }
    }

    private void initAdapter() {
        adapter = new HomeJzklAdapter(getContext(), mDataList, isSingleStore);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // A ContentBean cell takes one of the three spans. Anything else, or a position
                // past the end of the list, takes all three. With five cells, the rows hold 3 and
                // then 2 cells.
                if (mDataList.size() > i && mDataList.get(i) instanceof HomePageMenuType.ContentBean) {
                    return 1;
                }
                return manager.getSpanCount();
            }
        });
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.lay_out == id) {
            goToJzklMainActivity();
        }
    }

    @Override
    public void setDefalutData() {
        // Recomputed on every call, so later requests and clicks use the range chosen at that
        // moment.
        dateInfo = HomePageMenuType.DateType.getChooseDateInfo(sortSeniorEntity, "3", mContext);
        String titleName = HomePageMenuType.getModuleTtitle(mModuleConfigs);
        if (!TextUtils.isEmpty(titleName)) {
            homeTitleView.setText(titleName);
        }
        // The caption and the holiday icon come from the date info, not from the server.
        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);
        adapter.setSortJsonEntity(sortSeniorEntity);
        // The list is cleared before it is refilled, so repeated calls do not duplicate cells.
        // Figures that earlier responses wrote into the old beans are dropped with them.
        mDataList.clear();
        if (sortSeniorEntity != null && sortSeniorEntity.sub != null
                && sortSeniorEntity.sub.size() > 0) {
            for (SortJsonEntity.SortSubEntity bean : sortSeniorEntity.sub) {
                // An order of "0" hides the entry. Any other value, including null, adds a cell
                // keyed by the entry's tag, in the order of the sub list.
                if (!"0".equals(bean.order)) {
                    mDataList.add(new HomePageMenuType.ContentBean(bean.tag));
                }
            }
        }
        adapter.notifyData(isSingleStore);
    }

    public void requestHttpData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", dateInfo.startDate);
        nameValueUtils.put("end_date", dateInfo.endDate);
        nameValueUtils.put("types", "101006,101008");
        HomePageManager.getInstance().requestCustomerSummary(nameValueUtils, new BaseIF<CustomerSummaryEntity>() {
            @Override
            public void onSuccess(CustomerSummaryEntity customerSummaryEntity) {
                // A null response or null data leaves every cell as it was and skips the
                // comparison request.
                if (customerSummaryEntity != null && customerSummaryEntity.data != null) {
                    for (Object object : mDataList) {
                        if (object instanceof HomePageMenuType.ContentBean) {
                            HomePageMenuType.ContentBean item = (HomePageMenuType.ContentBean) object;
                            String type = item.type;
                            // Each known type copies one response field into num and mirrors it
                            // into showNum. Cells of any other type are left untouched.
                            if ("109001".equals(type)) {
                                item.num = customerSummaryEntity.data.inc_count;
                                item.showNum = item.num;
                            } else if ("109002".equals(type)) {
                                item.num = customerSummaryEntity.data.trade_count;
                                item.showNum = item.num;
                            } else if ("109003".equals(type)) {
                                item.num = customerSummaryEntity.data.face_buy_rate;
                                item.showNum = item.num;
                            } else if ("109004".equals(type)) {
                                item.num = customerSummaryEntity.data.face_pf;
                                item.showNum = item.num;
                            } else if ("109005".equals(type)) {
                                // For "109005", an is_single_store value of "1" picks face_af and
                                // any other value picks face_sf. isSingleStore is set to match.
                                if ("1".equals(customerSummaryEntity.data.is_single_store)) {
                                    isSingleStore = true;
                                    item.num = customerSummaryEntity.data.face_af;
                                    item.showNum = item.num;
                                } else {
                                    isSingleStore = false;
                                    item.num = customerSummaryEntity.data.face_sf;
                                    item.showNum = item.num;
                                }
                            } else if ("109006".equals(type)) {
                                item.num = customerSummaryEntity.data.face_ecr;
                                item.showNum = item.num;
                            }
                        }
                    }
                    adapter.notifyData(isSingleStore);
                    // The comparison request is sent only from here, so previous-period figures
                    // always follow a successful current-period response.
                    requestLastHttpData();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    private void requestLastHttpData() {
        // The compare mode picks the previous range: the tb dates when isTongbi is true, the hb
        // dates otherwise.
        boolean order_tag_tongbi = HomePageMenuType.CompareType.isTongbi(sortSeniorEntity);
        NameValueUtils nameValueUtils = new NameValueUtils();
        if (order_tag_tongbi) {
            nameValueUtils.put("start_date", dateInfo.tbLastStartDate);
            nameValueUtils.put("end_date", dateInfo.tbLastEndDate);
        } else {
            nameValueUtils.put("start_date", dateInfo.hbLastStartDate);
            nameValueUtils.put("end_date", dateInfo.hbLastEndDate);
        }
        nameValueUtils.put("types", "101006,101008");
        HomePageManager.getInstance().requestCustomerSummary(nameValueUtils, new BaseIF<CustomerSummaryEntity>() {
            @Override
            public void onSuccess(CustomerSummaryEntity customerSummaryEntity) {
                if (customerSummaryEntity != null && customerSummaryEntity.data != null) {
                    // Same type mapping as the current-period request, but only lastNum is
                    // written, so num and showNum keep the current figures.
                    for (Object object : mDataList) {
                        if (object instanceof HomePageMenuType.ContentBean) {
                            HomePageMenuType.ContentBean item = (HomePageMenuType.ContentBean) object;
                            String type = item.type;
                            if ("109001".equals(type)) {
                                item.lastNum = customerSummaryEntity.data.inc_count;
                            } else if ("109002".equals(type)) {
                                item.lastNum = customerSummaryEntity.data.trade_count;
                            } else if ("109003".equals(type)) {
                                item.lastNum = customerSummaryEntity.data.face_buy_rate;
                            } else if ("109004".equals(type)) {
                                item.lastNum = customerSummaryEntity.data.face_pf;
                            } else if ("109005".equals(type)) {
                                // Reads is_single_store from this response, and leaves
                                // isSingleStore unchanged.
                                if ("1".equals(customerSummaryEntity.data.is_single_store)) {
                                    item.lastNum = customerSummaryEntity.data.face_af;
                                } else {
                                    item.lastNum = customerSummaryEntity.data.face_sf;
                                }
                            } else if ("109006".equals(type)) {
                                item.lastNum = customerSummaryEntity.data.face_ecr;
                            }
                        }
                    }
                    // Redraws with the isSingleStore value set by the current-period response.
                    adapter.notifyData(isSingleStore);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

}
