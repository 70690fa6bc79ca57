/*
 * Home-page card that lists the store manager metrics enabled in a sort configuration and fills
 * them from two summary requests. setDefalutData builds one ContentBean per enabled entry and
 * picks the date range. UpdateHomeTabItemView(true) triggers requestHttpData, whose success fills
 * the current values and then starts requestLastHttpData for the comparison period. The data list
 * is shared by the adapter and the grid's span lookup, and taps on the card or on any item open
 * the store manager main screen.
 */
package com.dramerio.storemanager.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.YouZhangGuiSummaryEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.storemanager.R;
import com.dramerio.storemanager.adapter.HomeStoreManagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreManagerHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener {

    private List<Object> mDataList = new ArrayList<>();
    private LinearLayout lay_out;
    HomeModuleItemTitleView homeTitleView;
    RecyclerView recyclerview;
    HomeStoreManagerAdapter adapter;

    CModuleOtherConfigs mModuleConfigs;
    SortJsonEntity sortSeniorEntity;
    HomePageMenuType.ChooseDateInfo dateInfo;
    private final Context mContext;

    public StoreManagerHomeItemView(Context context, CModuleOtherConfigs moduleConfigs, SortJsonEntity entity) {
        super(context);
        this.mContext = context;
        this.mModuleConfigs = moduleConfigs;
        this.sortSeniorEntity = entity;
        // Order matters: views must exist before the adapter is attached, the adapter before its
        // click listener is set, and setDefalutData comes last because it needs the adapter and
        // sets dateInfo, which both requests read.
        initViews();
        initAdapter();
        registerListener();
        setDefalutData();
    }

    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }
    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.layout_indexview_home_storemanager, this);

        lay_out = findViewById(R.id.lay_out);
        homeTitleView = findViewById(R.id.home_title_id);
        recyclerview = findViewById(R.id.recyclerview);
        // Nested scrolling is off so scroll gestures are handled by the enclosing page.
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);
        // Every item tap leads to the same screen, whichever item was tapped.
        adapter.setOnItemClickListener(() -> {
            ActivityRoute.getInstance().jumpToStoreManagerMainActivity(mContext);
        });
    }

    @Override
    public void UpdateHomeTabItemView(boolean isUpDate) {
        // A false flag does nothing, leaving the values from the last request in place.
        if (isUpDate) {
            requestHttpData();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the card container is registered with this listener.
        if (v.getId() == R.id.lay_out) {
            ActivityRoute.getInstance().jumpToStoreManagerMainActivity(mContext);
        }
    }

    private void initAdapter() {
        adapter = new HomeStoreManagerAdapter(getContext(), mDataList);
        final GridLayoutManager manager = new GridLayoutManager(getContext(),  2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Metric beans take one of the two columns; any other item, or a position beyond
                // the list, spans the full row.
                if (mDataList.size() > position && mDataList.get(position) instanceof HomePageMenuType.ContentBean){
                    return 1;
                }
                return manager.getSpanCount();
            }
        });
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void setDefalutData() {
        dateInfo = HomePageMenuType.DateType.getChooseDateInfo(sortSeniorEntity, "3", mContext);
        String title = HomePageMenuType.getModuleTtitle(mModuleConfigs);

        // An empty title keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            homeTitleView.setText(title);
        }

        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);

        adapter.setSortJsonEntity(sortSeniorEntity);

        // The list is refilled in place rather than replaced, keeping the instance given to the
        // adapter and read by the span lookup; previously fetched numbers are dropped.
        mDataList.clear();
        if(sortSeniorEntity != null && sortSeniorEntity.sub!=null && sortSeniorEntity.sub.size() > 0) {
            for (SortJsonEntity.SortSubEntity entity : sortSeniorEntity.sub) {
                // Entries whose order is "0" are left out; a null order is kept, since
                // "0".equals(null) is false.
                if (!"0".equals(entity.order))
                mDataList.add(new HomePageMenuType.ContentBean(entity.tag));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void requestHttpData() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", dateInfo.startDate);
        nvu.put("end_date", dateInfo.endDate);
        HomePageManager.getInstance().requestYouZhangGuiSummary(nvu, new BaseIF<YouZhangGuiSummaryEntity>() {
            @Override
            public void onSuccess(YouZhangGuiSummaryEntity youZhangGuiSummaryEntity) {
                // A null response or null data leaves the beans unchanged and skips the comparison
                // request.
                if (youZhangGuiSummaryEntity == null || youZhangGuiSummaryEntity.data == null) {
                    return;
                }

                for (Object object : mDataList) {
                    if (object instanceof HomePageMenuType.ContentBean) {
                        HomePageMenuType.ContentBean bean = (HomePageMenuType.ContentBean) object;
                        String type = bean.type;
                        // Each of the four type codes copies one summary field into both num and
                        // showNum; beans with other types keep their values.
                        if ("104001".equals(type)) {
                            bean.num = youZhangGuiSummaryEntity.data.trade_total;
                            bean.showNum = youZhangGuiSummaryEntity.data.trade_total;
                        } else if ("104002".equals(type)) {
                            bean.num = youZhangGuiSummaryEntity.data.unusual_num;
                            bean.showNum = youZhangGuiSummaryEntity.data.unusual_num;
                        } else if ("104003".equals(type)) {
                            bean.num = youZhangGuiSummaryEntity.data.ai_num;
                            bean.showNum = youZhangGuiSummaryEntity.data.ai_num;
                        } else if ("104004".equals(type)) {
                            bean.num = youZhangGuiSummaryEntity.data.unusual_max_type;
                            bean.showNum = youZhangGuiSummaryEntity.data.unusual_max_type;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Chained here, so the comparison figures are fetched only after the current ones
                // arrive.
                requestLastHttpData();
            }

            // Failures are ignored: the card keeps its previous numbers and no retry is made.
            @Override
            public void onFailed(VolleyEntity volleyEntity) {

            }
        });
    }

    private void requestLastHttpData() {
        boolean isTongbi = HomePageMenuType.CompareType.isTongbi(sortSeniorEntity);
        final NameValueUtils nvu = new NameValueUtils();
        // The comparison range is the tb or the hb date pair from dateInfo, depending on the sort
        // configuration.
        if (isTongbi) {
            nvu.put("start_date", dateInfo.tbLastStartDate);
            nvu.put("end_date", dateInfo.tbLastEndDate);
        } else {
            nvu.put("start_date", dateInfo.hbLastStartDate);
            nvu.put("end_date", dateInfo.hbLastEndDate);
        }

        HomePageManager.getInstance().requestYouZhangGuiSummary(nvu, new BaseIF<YouZhangGuiSummaryEntity>() {
            @Override
            public void onSuccess(YouZhangGuiSummaryEntity youZhangGuiSummaryEntity) {
                if (youZhangGuiSummaryEntity == null || youZhangGuiSummaryEntity.data == null) {
                    return;
                }

                for (Object object : mDataList) {
                    if (object instanceof HomePageMenuType.ContentBean) {
                        HomePageMenuType.ContentBean bean = (HomePageMenuType.ContentBean) object;
                        String type = bean.type;
                        if ("104001".equals(type)) {
                            // Only lastNum is set, leaving the current values from requestHttpData
                            // intact.
                            bean.lastNum = youZhangGuiSummaryEntity.data.trade_total;
                        } else if ("104002".equals(type)) {
                            bean.lastNum = youZhangGuiSummaryEntity.data.unusual_num;
                        } else if ("104003".equals(type)) {
                            bean.lastNum = youZhangGuiSummaryEntity.data.ai_num;
                        } else if ("104004".equals(type)) {
                            bean.lastNum = youZhangGuiSummaryEntity.data.unusual_max_type;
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
