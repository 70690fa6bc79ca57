/*
 * A home-page card listing summary items for a date range. The constructor inflates the views and
 * binds the adapter to the shared mAllDataList. It then sets the click listener and finally
 * computes dateInfo, which requestHttpData reads. UpdateHomeTabItemView(true) empties the list,
 * resets the adapter's secondary flag and requests the summary; a successful response appends its
 * items and refreshes the adapter. Item, "more" and empty-state clicks come back from the adapter
 * through clickModel, clickMore and clickEmpty.
 */
package com.dramerio.patrolshop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.model.permission.http.bean.SortJsonEntity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.HomePageManager;
import com.dramerio.model.thridpart.http.manager.homepage.entity.YouXunSummaryEntity;
import com.dramerio.model.thridpart.module.bean.CModuleOtherConfigs;
import com.dramerio.model.thridpart.module.homeItemView.IHomeTabItemView;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.HomeModuleItemTitleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.HomePageMenuType;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.activity.AiYdjcBjtjActivity;
import com.dramerio.patrolshop.adapter.HomeYouXunAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class PatrolShopHomeItemView extends LinearLayout implements IHomeTabItemView, View.OnClickListener, HomeYouXunAdapter.ItemClickListener {
    private final Context mContext;
    private LinearLayout lay_out;
    HomeModuleItemTitleView homeTitleView;
    RecyclerView recyclerview;
    HomeYouXunAdapter adapter;
    CModuleOtherConfigs mModuleConfigs;
    SortJsonEntity sortSeniorEntity;
    HomePageMenuType.ChooseDateInfo dateInfo;
    /**
     * The adapter receives this same list instance. It is cleared and refilled in place, then
     * passed to setData again to refresh the display.
     */
    private List<YouXunSummaryEntity.ItemsBean> mAllDataList = new ArrayList<YouXunSummaryEntity.ItemsBean>();

    public PatrolShopHomeItemView(Context context, CModuleOtherConfigs moduleOtherConfigs, SortJsonEntity sortSeniorEntity) {
        super(context);
        mContext = context;
        mModuleConfigs = moduleOtherConfigs;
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
         inflate(getContext(), R.layout.layout_indexview_home_patrolshop, this);
        lay_out =  findViewById(R.id.lay_out);
        homeTitleView=(HomeModuleItemTitleView) findViewById(R.id.home_title_id);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Nested scrolling is off so the list scrolls with the enclosing home page rather than on
        // its own.
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    private void initAdapter() {
        adapter = new HomeYouXunAdapter(getContext(), this,sortSeniorEntity);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(adapter);
        adapter.setData(mAllDataList);
    }

    private void registerListener() {
        lay_out.setOnClickListener(this);
    }

    @Override
    public void UpdateHomeTabItemView(boolean b) {
        // A false argument does nothing. Clearing before the request matters because a successful
        // response appends rather than replaces, so a refresh would otherwise show items twice.
        if(b){
            mAllDataList.clear();
            adapter.setShowSencend(true);
            adapter.setData(mAllDataList);
            requestHttpData();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lay_out) {
            ActivityRoute.getInstance().jumpToPatrolShopMainActivity(mContext);

        }
    }

    @Override
    public void setDefalutData() {
        // dateInfo must exist before requestHttpData runs, since the request reads its start and
        // end dates. The constructor guarantees this by calling this method last.
        dateInfo= HomePageMenuType.DateType.getChooseDateInfo(sortSeniorEntity,"1",mContext);
        String caption = HomePageMenuType.getModuleTtitle(mModuleConfigs);
        // An empty caption leaves the layout's default title in place.
        if(!TextUtils.isEmpty(caption)){
            homeTitleView.setText(caption);
        }
        homeTitleView.setInfoText(dateInfo.info);
        homeTitleView.showInfoIcon(dateInfo.isHoliday);

    }

    public void requestHttpData() {
        NameValueUtils
                nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", dateInfo.startDate);
        nameValueUtils.put("end_date", dateInfo.endDate);
        // Model ids are sent only when the list is non-empty, so lastIndexOf always finds a comma
        // to delete. For example, ids a and b build "a,b," and the trailing comma is removed to
        // give "a,b".
        if(sortSeniorEntity!=null&&sortSeniorEntity.algorithmModel!=null&&sortSeniorEntity.algorithmModel.size()>0){
            StringBuffer sb = new StringBuffer();
            for (String muid : sortSeniorEntity.algorithmModel) {
                sb.append(muid).append(",");
            }
            nameValueUtils.put("model_ids", sb.deleteCharAt(sb.lastIndexOf(",")).toString());
        }

        // The same fixed type list is sent on every request.
        nameValueUtils.put("types", "103001,103002,103003");

        HomePageManager.getInstance().
                requestYouXunSummary(nameValueUtils
                        , new BaseIF<YouXunSummaryEntity>() {
                            @Override
                            public void onSuccess(YouXunSummaryEntity response) {
                                // On failure, or on a response missing data or items, nothing
                                // changes, so the list stays empty after the clear.
                                if (null != response && null != response.data && null != response.data.items) {
                                    mAllDataList.addAll(response.data.items);
                                    adapter.setData(mAllDataList);
                                }
                            }

                            @Override
                            public void onFailed(VolleyEntity volleyEntity) {

                            }
                        });
    }


    @Override
    public void clickModel(YouXunSummaryEntity.ItemsBean data) {
        // Types "1", "2" and "3" each open their own screen. A null item or any other type falls
        // through to the main screen.
        if(data!=null&&"1".equals(data.type)) {
            //打开问题分析列表
            AiYdjcBjtjActivity.openAiYdjcBjtjActivity(mContext, data.model_name, data.model_id);
        } else  if(data!=null&&"2".equals(data.type)) {
            //打开ai问题匹配分析
            ActivityRoute.getInstance().jumpToAiTpjcActivity(mContext,false);
        } else  if(data!=null&&"3".equals(data.type)) {
            //打开机器人问题匹配分析
            ActivityRoute.getInstance().jumpToAiTpjcActivity(mContext,true);
        }else {
            //打开下级页面
            ActivityRoute.getInstance().jumpToPatrolShopMainActivity(mContext);
        }
    }

    @Override
    public void clickMore() {
        //显示次级
        adapter.changeShowSencendFlag();
    }

    @Override
    public void clickEmpty() {
        ActivityRoute.getInstance().jumpToPatrolShopMainActivity(mContext);
    }

}
