/*
 * Renders a home-tab card of customer summary figures in a three-column grid, and opens the
 * repeat-customer screen when the card or one of its handlers fires. The constructor inflates the
 * layout, builds the adapter, wires the click handlers and then fills the grid from the sort
 * settings, in that order because each step reads fields the previous one sets. mDataList is
 * shared with the adapter, so every change to it is followed by notifyDataSetChanged. Figures
 * arrive in two chained requests: the current date range fills num and showNum, and only after
 * that succeeds a comparison range fills lastNum.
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
import com.dramerio.model.membermanage.adapter.HomeCustomerAdapter;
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

public class RepeatCustomerHomeItemView extends LinearLayout implements IHomeTabItemView,View.OnClickListener {

    private final Context mContext;
    HomeModuleItemTitleView homeTitleView;
    RecyclerView recyclerview;
    HomeCustomerAdapter adapter;

    /**
     * Date range and header info derived from the sort settings in setDefalutData. Both requests
     * and every navigation call read it, so it must be set before any of them runs.
     */
    HomePageMenuType.ChooseDateInfo dateInfo;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced. A new list would not be seen by the adapter.
     */
    private List<Object> mDataList = new ArrayList<>();

    private LinearLayout lay_out;

    CModuleOtherConfigs mModuleConfigs;
    SortJsonEntity sortSeniorEntity;

    @Override
    public CModuleOtherConfigs getModuleConfig() {
        return mModuleConfigs;
    }

    /**
     * registerListener dereferences adapter, and setDefalutData uses homeTitleView and adapter.
     * The call order below is therefore required.
     */
    public RepeatCustomerHomeItemView(Context context, CModuleOtherConfigs moduleConfigs,SortJsonEntity sortJsonEntity) {
        super(context);
        this.mContext = context;
        this.mModuleConfigs = moduleConfigs;
        this.sortSeniorEntity = sortJsonEntity;
        initViews();
        initAdapter();
        registerListener();

        setDefalutData();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_indexview_home_repeatcustomer,this);
        lay_out = (LinearLayout) findViewById(R.id.lay_out);
        homeTitleView = (HomeModuleItemTitleView) findViewById(R.id.home_title_id);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the
        // enclosing home page.
        recyclerview.setNestedScrollingEnabled(false);
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);
        // Each adapter callback opens the same activity with the current date range and a fixed
        // selector value: 2, 3 or 5.
        adapter.setOnItemClickListener(new HomeCustomerAdapter.OnItemClickListener() {
            @Override
            public void startToKeLiuFenxi() {
                ActivityRoute.getInstance().jumpToRepeatCustomerMainActivity(mContext,dateInfo.startDate,dateInfo.endDate,2);
            }

            @Override
            public void startHuiTouKeFenxi() {
                ActivityRoute.getInstance().jumpToRepeatCustomerMainActivity(mContext,dateInfo.startDate,dateInfo.endDate,3);
            }

            @Override
            public void startXiaoFeiFenxi() {
                ActivityRoute.getInstance().jumpToRepeatCustomerMainActivity(mContext,dateInfo.startDate,dateInfo.endDate,5);
            }
        });
    }

    /**
     * Data is fetched only when the host asks for the load view; with false the grid keeps
     * whatever it already shows.
     */
    @Override
    public void UpdateHomeTabItemView(boolean needShowLoadView) {
        if (needShowLoadView){
            requestHttpData();
        }
    }

    private void initAdapter() {
        adapter = new HomeCustomerAdapter(getContext(),mDataList);
        GridLayoutManager manager = new GridLayoutManager(getContext(),3);
        // ContentBean cells take one of the three columns, while any other item or a position past
        // the list end spans the full row. For example, five beans lay out as a row of 3 and then
        // a row of 2.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDataList.size() > position && (mDataList.get(position) instanceof HomePageMenuType.ContentBean)){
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
        // Tapping the card body opens the screen with -1 as the selector, the same value the find
        // view uses.
        if (v.getId() == R.id.lay_out){
            ActivityRoute.getInstance().jumpToRepeatCustomerMainActivity(mContext,dateInfo.startDate,dateInfo.endDate,-1);
        }
    }

    @Override
    public void setDefalutData() {
        // Recomputed on each call, so a later call picks up changed sort settings before the next
        // request uses the dates.
        dateInfo = HomePageMenuType.DateType.getChooseDateInfo(sortSeniorEntity,"3",mContext);
        String moduleTtitle = HomePageMenuType.getModuleTtitle(mModuleConfigs);
        // An empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(moduleTtitle)){
            homeTitleView.setText(moduleTtitle);
        }

        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);

        adapter.setSortJsonEntity(sortSeniorEntity);

        // Cleared before the rebuild so repeated calls do not duplicate cells. If the settings
        // have no sub entries, the grid ends up empty.
        mDataList.clear();

        if (sortSeniorEntity != null && sortSeniorEntity.sub != null && sortSeniorEntity.sub.size() > 0) {
            for (SortJsonEntity.SortSubEntity entity : sortSeniorEntity.sub) {
                // Entries whose order is "0" are skipped and get no cell. Every other entry adds
                // one bean built from its tag, in list order.
                if ("0".equals(entity.order)) continue;
                mDataList.add(new HomePageMenuType.ContentBean(entity.tag));
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the current date range. On success, each bean whose type matches one of the thirteen
     * handled codes gets both num and showNum from the matching response field. Beans with any
     * other type keep their values.
     */
    public void requestHttpData() {

        NameValueUtils utils = new NameValueUtils();
        utils.put("start_date",dateInfo.startDate);
        utils.put("end_date",dateInfo.endDate);
        utils.put("types","101,101001,101006,101008");
        HomePageManager.getInstance().requestCustomerSummary(utils,new BaseIF<CustomerSummaryEntity>(){
            @Override
            public void onSuccess(CustomerSummaryEntity response) {
                // A null response or body returns before refreshing, so the comparison request is
                // not sent either.
                if (response == null || response.data == null) return;

                for (Object obj : mDataList){
                    if (obj instanceof HomePageMenuType.ContentBean){
                        HomePageMenuType.ContentBean type1 = (HomePageMenuType.ContentBean) obj;
                        String t = type1.type;
                        if ("101001".equals(t)){
                            type1.num = response.data.inc_count;
                            type1.showNum = response.data.inc_count;
                        }else if ("101002".equals(t)){
                            type1.num = response.data.first;
                            type1.showNum = response.data.first;
                        }else if ("101003".equals(t)){
                            type1.num = response.data.firstplus;
                            type1.showNum = response.data.firstplus;
                        }else if ("101004".equals(t)){
                            type1.num = response.data.vip_all;
                            type1.showNum = response.data.vip_all;
                        }else if ("101005".equals(t)){
                            type1.num = response.data.stay_time;
                            type1.showNum = response.data.stay_time;
                        }else if ("101006".equals(t)){
                            type1.num = response.data.face_ecr;
                            type1.showNum = response.data.face_ecr;
                        }else if ("101007".equals(t)){
                            type1.num = response.data.face_csg;
                            type1.showNum = response.data.face_csg;
                        }else if ("101008".equals(t)){
                            type1.num = response.data.trade_count;
                            type1.showNum = response.data.trade_count;
                        }else if ("101009".equals(t)){
                            type1.num = response.data.trade_account;
                            type1.showNum = response.data.trade_account;
                        }else if ("101010".equals(t)){
                            type1.num = response.data.face_pct;
                            type1.showNum = response.data.face_pct;
                        }else if ("101011".equals(t)){
                            type1.num = response.data.face_apr;
                            type1.showNum = response.data.face_apr;
                        }else if ("101012".equals(t)){
                            type1.num = response.data.face_buy_rate;
                            type1.showNum = response.data.face_buy_rate;
                        }else if ("101013".equals(t)){
                            type1.num = response.data.jingzhun;
                            type1.showNum = response.data.jingzhun;
                        }
                    }
                }

                adapter.notifyDataSetChanged();
                // The comparison request is chained here, so lastNum is only fetched after the
                // current figures arrived. A failure of the first request stops both.
                requestLastHttpData();
            }

            @Override
            public void onFailed(VolleyEntity error) {

            }
        });
    }

    /**
     * Uses the same type list as the current request but a previous period. isTongbi chooses
     * between the tb and hb start/end dates held in dateInfo. Only lastNum is written, which
     * leaves num and showNum from the first request intact.
     */
    private void requestLastHttpData() {
        boolean tongBi = HomePageMenuType.CompareType.isTongbi(sortSeniorEntity);
        NameValueUtils utils = new NameValueUtils();
        if (tongBi){
            utils.put("start_date",dateInfo.tbLastStartDate);
            utils.put("end_date",dateInfo.tbLastEndDate);
        }else {
            utils.put("start_date",dateInfo.hbLastStartDate);
            utils.put("end_date",dateInfo.hbLastEndDate);
        }
        utils.put("types","101,101001,101006,101008");
        HomePageManager.getInstance().requestCustomerSummary(utils,new BaseIF<CustomerSummaryEntity>(){
            @Override
            public void onSuccess(CustomerSummaryEntity response) {
                if (response == null || response.data == null) return;

                for (Object obj : mDataList){
                    if (obj instanceof HomePageMenuType.ContentBean){
                        HomePageMenuType.ContentBean type1 = (HomePageMenuType.ContentBean) obj;
                        String t = type1.type;
                        if ("101001".equals(t)){
                            type1.lastNum = response.data.inc_count;
                        }else if ("101002".equals(t)){
                            type1.lastNum = response.data.first;
                        }else if ("101003".equals(t)){
                            type1.lastNum = response.data.firstplus;
                        }else if ("101004".equals(t)){
                            type1.lastNum = response.data.vip_all;
                        }else if ("101005".equals(t)){
                            type1.lastNum = response.data.stay_time;
                        }else if ("101006".equals(t)){
                            type1.lastNum = response.data.face_ecr;
                        }else if ("101007".equals(t)){
                            type1.lastNum = response.data.face_csg;
                        }else if ("101008".equals(t)){
                            type1.lastNum = response.data.trade_count;
                        }else if ("101009".equals(t)){
                            type1.lastNum = response.data.trade_account;
                        }else if ("101010".equals(t)){
                            type1.lastNum = response.data.face_pct;
                        }else if ("101011".equals(t)){
                            type1.lastNum = response.data.face_apr;
                        }else if ("101012".equals(t)){
                            type1.lastNum = response.data.face_buy_rate;
                        }else if ("101013".equals(t)){
                            type1.lastNum = response.data.jingzhun;
                        }
                    }
                }

                // Refreshes after writing lastNum. Until this runs, cells show the current figures
                // alongside whatever comparison value they held before.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity error) {

            }
        });
    }
}
