/*
 * Builds a home-page module card with a title, a date caption and a three-column grid holding a
 * full-width latest-record row followed by counter tiles. Clicking the card, the record row or any
 * tile opens the screen reached through ActivityRoute.jumpFigureWarmingActivity. The constructor
 * inflates and wires the views, then setDefalutData fills dateInfo and rebuilds mDataList from
 * sortSeniorEntity.sub. UpdateHomeTabItemView(true) starts the current-period summary request,
 * which on success chains a comparison-period request, and a separate online-device request. Each
 * successful callback edits the beans in mDataList in place and calls notifyDataSetChanged, while
 * failed requests change nothing.
 */
package com.dramerio.model.figurewarming.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.adapter.HomeFigureWarmingAdapter;
import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.RenXingOnLineSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.RenXingSummaryEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IHomeTabItemView lets the host read this card's module config and ask it to reload
 * through UpdateHomeTabItemView.
 */
public class FigurewarmingHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener {


    private Context mContext;
    private LinearLayout lay_out;
    HomeModuleItemTitleView homeTitleView;
    RecyclerView recyclerview;
    CModuleOtherConfigs mModuleConfigs;
    SortJsonEntity sortSeniorEntity;
    HomeFigureWarmingAdapter adapter;
    /**
     * Null until setDefalutData runs; it then holds the current dates plus the tbLast and hbLast
     * comparison dates that all three requests read.
     */
    HomePageMenuType.ChooseDateInfo dateInfo;
    /**
     * Holds at most one ListBean at index 0 followed by ContentBean tiles; it is handed to the
     * adapter and every callback mutates its beans before notifying.
     */
    private List<Object> mDataList = new ArrayList<>();

    /**
     * The call order matters: initViews must set recyclerview before initAdapter uses it, the
     * adapter must exist before registerListener sets its listener, and setDefalutData needs both
     * the title view and the adapter.
     */
    public FigurewarmingHomeItemView(Context context, CModuleOtherConfigs mModuleConfigs, SortJsonEntity sortSeniorEntity) {
        super(context);
        this.mContext = context;
        this.mModuleConfigs = mModuleConfigs;
        this.sortSeniorEntity = sortSeniorEntity;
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
        // Inflating with this as the root attaches the layout as children of this LinearLayout, so
        // the returned view is this card itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_figurewarming, this);
        lay_out = view.findViewById(R.id.lay_out);
        homeTitleView = view.findViewById(R.id.home_title_id);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        // Turning off nested scrolling keeps the grid from taking part in nested scrolling with a
        // scrolling parent.
        recyclerview.setNestedScrollingEnabled(false);
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);
        // Both adapter callbacks lead to the same screen as clicking the card, so every part of
        // the module navigates identically.
        adapter.setOnItemClickListener(new HomeFigureWarmingAdapter.OnItemClickListener() {
            @Override
            public void onContentClickItem() {
                startToFigureWarmingMain();
            }

            @Override
            public void onListClickItem() {
                startToFigureWarmingMain();
            }
        });
    }

    private void initAdapter() {
        adapter = new HomeFigureWarmingAdapter(getContext(), mDataList);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // A ContentBean takes one of the three spans and anything else, such as the ListBean,
        // takes the whole row, so [ListBean, C, C, C, C] lays out as one full row, a row of three
        // tiles and then one tile.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The size check guards positions past the end of mDataList, which fall back to
                // full width.
                if (mDataList.size() > position && mDataList.get(position) instanceof HomePageMenuType.ContentBean)
                    return 1;
                return manager.getSpanCount();
            }
        });
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
    }


    @Override
    public void UpdateHomeTabItemView(boolean needRefresh) {
        // A false flag does nothing, so data is loaded only when the host asks for a refresh.
        if (needRefresh) {
            requestHttpData();
            requestDeviceOnline();
        }
    }

    private void startToFigureWarmingMain() {
        ActivityRoute.getInstance().jumpFigureWarmingActivity(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lay_out) {
            startToFigureWarmingMain();
        }
    }

    @Override
    public void setDefalutData() {
        dateInfo = HomePageMenuType.DateType.getChooseDateInfo(sortSeniorEntity, "1", mContext);
        String title = HomePageMenuType.getModuleTtitle(mModuleConfigs);
        // An empty title leaves whatever text the inflated title view already has.
        if (!TextUtils.isEmpty(title)) {
            homeTitleView.setText(title);
        }
        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);
        adapter.setSortJsonEntity(sortSeniorEntity);
        // Clearing first means repeated calls rebuild the list instead of appending duplicate
        // rows.
        mDataList.clear();
        // With a null entity or no sub entries the list stays empty, so there is no record row and
        // no tiles.
        if (sortSeniorEntity != null && sortSeniorEntity.sub != null && sortSeniorEntity.sub.size() > 0) {
            mDataList.add(new HomeFigureWarmingAdapter.ListBean());
            for (SortJsonEntity.SortSubEntity bean : sortSeniorEntity.sub) {
                // Entries whose order is "0" get no tile; every other entry adds one ContentBean
                // built from its tag.
                if (!"0".equals(bean.order)) {
                    mDataList.add(new HomePageMenuType.ContentBean(bean.tag));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    public void requestHttpData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", dateInfo.startDate);
        nameValueUtils.put("end_date", dateInfo.endDate);
        nameValueUtils.put("types", "108005");
        // Passing "1" here is what makes response.data.last_record available to the ListBean
        // branch below.
        nameValueUtils.put("with_last_record", "1");
        HomePageManager.getInstance().requestRenXingSummary(nameValueUtils, new BaseIF<RenXingSummaryEntity>() {
            @Override
            public void onSuccess(RenXingSummaryEntity response) {
                // An empty response leaves the tiles untouched and also skips the comparison
                // request, so lastNum stays as it was.
                if (response == null || response.data == null) {
                    return;
                }
                for (Object obj : mDataList) {
                    if (obj instanceof HomePageMenuType.ContentBean) {
                        HomePageMenuType.ContentBean contentBean = (HomePageMenuType.ContentBean) obj;
                        String type = contentBean.type;
                        // Each type code copies one response field into both num and showNum; a
                        // tile whose type matches no branch, such as 108003, is left for
                        // requestDeviceOnline.
                        if ("108001".equals(type)) {
                            contentBean.showNum = contentBean.num = response.data.human_sdr;
                        } else if ("108002".equals(type)) {
                            contentBean.showNum = contentBean.num = response.data.human_store;
                        } else if ("108004".equals(type)) {
                            contentBean.showNum = contentBean.num = response.data.alarm_count;
                        } else if ("108005".equals(type)) {
                            contentBean.showNum = contentBean.num = response.data.device_count;
                        } else if ("108006".equals(type)) {
                            contentBean.showNum = contentBean.num = response.data.deal_count;
                        } else if ("108008".equals(type)) {
                            contentBean.showNum = contentBean.num = response.data.deal_no_online_count;
                        } else if ("108009".equals(type)) {
                            contentBean.showNum = contentBean.num = response.data.deal_event_count;
                        }
                    } else if (obj instanceof HomeFigureWarmingAdapter.ListBean) {
                        RenXingSummaryEntity.LastRecordBean lastBean = response.data.last_record;
                        // A missing last_record keeps the record row's previous values.
                        if (lastBean != null) {
                            HomeFigureWarmingAdapter.ListBean bean = (HomeFigureWarmingAdapter.ListBean) obj;
                            bean.alias = lastBean.alias;
                            bean.channel_id = lastBean.channel_id;
                            bean.device_auto_id = lastBean.device_auto_id;
                            bean.pic = lastBean.pic;
                            bean.store_name = lastBean.store_name;
                            bean.store_id = lastBean.store_id;
                            bean.time = lastBean.time;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Chaining here means the comparison figures are fetched only after the
                // current-period request succeeds.
                requestLastHttpData();
            }

            @Override
            public void onFailed(VolleyEntity response) {

            }
        });
    }


    private void requestLastHttpData() {
        boolean isTongbi = HomePageMenuType.CompareType.isTongbi(sortSeniorEntity);
        NameValueUtils mNameValueUtils = new NameValueUtils();
        // When isTongbi returns true the tbLast dates are sent, otherwise the hbLast dates.
        if (isTongbi) {
            mNameValueUtils.put("start_date", dateInfo.tbLastStartDate);
            mNameValueUtils.put("end_date", dateInfo.tbLastEndDate);
        } else {
            mNameValueUtils.put("start_date", dateInfo.hbLastStartDate);
            mNameValueUtils.put("end_date", dateInfo.hbLastEndDate);
        }
        mNameValueUtils.put("types", "108005");
        // No last record is asked for this time, and the loop below touches only ContentBean
        // tiles, so the record row keeps the current-period data.
        mNameValueUtils.put("with_last_record", "0");
        HomePageManager.getInstance().requestRenXingSummary(mNameValueUtils, new BaseIF<RenXingSummaryEntity>() {
            @Override
            public void onSuccess(RenXingSummaryEntity response) {
                if (response == null || response.data == null) {
                    return;
                }
                for (Object obj : mDataList) {
                    if (obj instanceof HomePageMenuType.ContentBean) {
                        HomePageMenuType.ContentBean contentBean = (HomePageMenuType.ContentBean) obj;
                        String type = contentBean.type;
                        // Same type-to-field mapping as requestHttpData, but only lastNum is
                        // written, so the displayed showNum keeps the current-period value.
                        if ("108001".equals(type)) {
                            contentBean.lastNum = response.data.human_sdr;
                        } else if ("108002".equals(type)) {
                            contentBean.lastNum = response.data.human_store;
                        } else if ("108004".equals(type)) {
                            contentBean.lastNum = response.data.alarm_count;
                        } else if ("108005".equals(type)) {
                            contentBean.lastNum = response.data.device_count;
                        } else if ("108006".equals(type)) {
                            contentBean.lastNum = response.data.deal_count;
                        } else if ("108008".equals(type)) {
                            contentBean.lastNum = response.data.deal_no_online_count;
                        } else if ("108009".equals(type)) {
                            contentBean.lastNum = response.data.deal_event_count;
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(VolleyEntity response) {

            }
        });
    }


    //设备在线率，填入类型108003
    public void requestDeviceOnline() {
        // This request runs independently of the summary chain, so the two can complete in either
        // order, each notifying the adapter.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", dateInfo.startDate);
        nameValueUtils.put("end_date", dateInfo.endDate);
        HomePageManager.getInstance().requestRenXingOnlineSummary(nameValueUtils, new BaseIF<RenXingOnLineSummaryEntity>() {
            @Override
            public void onSuccess(RenXingOnLineSummaryEntity response) {
                if (response == null || response.data == null) {
                    return;
                }
                for (Object obj : mDataList) {
                    if (obj instanceof HomePageMenuType.ContentBean) {
                        HomePageMenuType.ContentBean contentBean = (HomePageMenuType.ContentBean) obj;
                        if ("108003".equals(contentBean.type)) {
                            float openDevice = Float.parseFloat(StringUtils.getIntStr(response.data.open_device));
                            float onlineDevice = Float.parseFloat(StringUtils.getIntStr(response.data.online_device));
                            // For example open_device 40 and online_device 30 give 30 * 100 / 40 =
                            // 75.0, formatted through comm_str_float_2.
                            if (openDevice > 0) {
                                contentBean.showNum = contentBean.num = String.format(mContext.getString(R.string.comm_str_float_2), (onlineDevice * 100) / openDevice);
                            } else {
                                // With no open devices the tile shows "0" instead of dividing by
                                // zero.
                                contentBean.num = "0";
                                contentBean.showNum = "0";
                            }
                            // Stopping at the first match means only the first 108003 tile in the
                            // list receives the rate.
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity response) {

            }
        });
    }

}
