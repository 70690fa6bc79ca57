/*
 * Shows one patrol-shop AI report, looked up by the commit id passed in the intent, as a grid that
 * puts the report summary at the top and each model's pictures under its own header. The first
 * time the window gains focus, an auto-refresh runs `onRefresh`, then `requestData`, then
 * `requestPicData`. `setData` rebuilds the shared `mDataList` twice: first with no pictures, then
 * again once the picture-group request succeeds. `startDate` and `endDate` are set inside
 * `setData` and then read by the picture request and by the "look more" intent. The adapter's
 * callbacks can change `isNotHege` and trigger a reload.
 */
package com.dramerio.patrolshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportDetailsEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupItemsBean;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.EmptyRecyclerViewAdapter;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.ReportTpDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.ReportTpAiContentBean;
import com.dramerio.patrolshop.adapter.bean.ReportTpAiHeadBean;
import com.dramerio.patrolshop.adapter.bean.ReportTpAiTopBean;
import com.dramerio.patrolshop.pop.MultiplePicAiDetailPopwindow;

import java.util.ArrayList;
import java.util.List;

public class ReportTpDetailsActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener {

    private PullableRecycleView rvList;

    /**
     * Flat list that the adapter reads directly. It always starts with one `ReportTpAiTopBean`,
     * followed for each model by a `ReportTpAiHeadBean` and then that model's
     * `ReportTpAiContentBean` pictures.
     */
    private List<Object> mDataList = new ArrayList<>();
    EmptyRecyclerViewAdapter mEmptyAdapter;
    MultiplePicAiDetailPopwindow picpop;
    private PullToRefreshLayout refreshLayout;
    /**
     * Stays true until the first `onRefresh`, so the focus-driven auto-refresh happens only once
     * and later focus changes do not reload.
     */
    boolean mIsFirst = true;
    /**
     * Tells `finishRefreshOrLoadmore` whether to close the refresh indicator or the load-more
     * indicator.
     */
    boolean mIsRefresh = true;
    String commit_id;
    /**
     * Set from the adapter's `onItemLookBuhege` callback. When true, the picture request adds
     * `handle_status` 0, and the value is forwarded to the "look more" screen.
     */
    boolean isNotHege;
    /**
     * Filled in `setData` with the day part of a model's `date_time`. Every model overwrites both
     * fields, so the last model in the report decides the range.
     */
    public String startDate;
    public String endDate;
    /**
     * Chooses the `ai_type` sent with the picture request: 3 when true, 2 otherwise. It is also
     * forwarded to the "look more" screen.
     */
    boolean isZwjw = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isZwjw = getIntent().getBooleanExtra("extra_is_zwjw", false);
        // `requestData` needs this id, and it is read before any refresh can start.
        commit_id = getIntent().getStringExtra("extra_commit_id");
        setContentView(R.layout.activity_tp_ai_reportdetail);
        initUI();
        initAdapter();
    }

    private void initUI() {
        this.refreshLayout = findViewById(R.id.refresh_layout);
        this.rvList = findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(this);
        rvList.setCanPullUpAndDown(false, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // `onRefresh` clears `mIsFirst`, so this call fires only on the first focus gain after the
        // activity is created.
        if (mIsFirst && hasFocus) {
            refreshLayout.autoRefresh();
        }
    }

    private void initAdapter() {
        ReportTpDetailAdapter adapter = new ReportTpDetailAdapter(this, mDataList);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        // Top and header rows take all 4 columns, and each picture row takes 1, so pictures are
        // laid out four per row under their header.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDataList.size() > position) {
                    if (mDataList.get(position) instanceof ReportTpAiTopBean) {
                        return manager.getSpanCount();
                    } else if (mDataList.get(position) instanceof ReportTpAiContentBean) {
                        return 1;
                    } else if (mDataList.get(position) instanceof ReportTpAiHeadBean) {
                        return manager.getSpanCount();
                    }
                }
                // Any position past the end of `mDataList`, or an item of some other type, also
                // spans the full width.
                return manager.getSpanCount();
            }
        });
        rvList.setLayoutManager(manager);
        // `setData` refreshes the display through this wrapper's `notifyAdapter`, not through the
        // inner adapter.
        mEmptyAdapter = new EmptyRecyclerViewAdapter(adapter, this);
        rvList.setAdapter(mEmptyAdapter);
        mEmptyAdapter.setEmptyCallBack(new EmptyRecyclerViewAdapter.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                refreshLayout.autoRefresh();
            }
        });
        adapter.setOnItemClickListener(new ReportTpDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemLookMoreClick(ReportTpAiHeadBean item) {

                startActivityToMore(item.head_id, item.head_name, item.real_storeid);
            }

            @Override
            public void onItemPictureClick(ReportTpAiContentBean item) {
                // Collects every picture in the list whose `model_id` matches the tapped one, in
                // list order, so the popup pages only through that model's group.
                if (item != null) {
                    ArrayList<YouxunPicGroupItemsBean> pics = new ArrayList<>();
                    int clickIndex = 0;
                    for (Object o : mDataList) {
                        if (o instanceof ReportTpAiContentBean) {
                            ReportTpAiContentBean covItem = (ReportTpAiContentBean) o;
                            if (TextUtils.equals(item.imagebean.model_id, covItem.imagebean.model_id)) {
                                pics.add(covItem.imagebean);
                            }
                        }
                    }
                    // Finds where the tapped picture sits in that group by `main_id`, and stays at
                    // 0 if nothing matches. For example, with pictures a, b, c and b tapped,
                    // `clickIndex` becomes 1.
                    for (YouxunPicGroupItemsBean bean : pics) {
                        if (TextUtils.equals(item.imagebean.main_id, bean.main_id)) {
                            clickIndex = pics.indexOf(bean);
                            break;
                        }
                    }
                    // Passes in the previous popup instance and keeps the one returned, so the
                    // next tap can reuse it.
                    picpop = MultiplePicAiDetailPopwindow.showPop(ReportTpDetailsActivity.this, picpop, pics, clickIndex,false);
                }
            }

            @Override
            public void onItemLookBuhege(boolean isZwjw) {
                // Saves the adapter's flag as the "not qualified" filter, then reloads so the
                // picture request is sent with or without `handle_status`.
                isNotHege = isZwjw;
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Opens the per-model picture list, passing the current date range and both filters so it
     * queries the same scope as this screen.
     */
    private void startActivityToMore(String headid, String headname, String storeid) {
        Intent intent = new Intent(this, AiTpMorePictureActivity.class);
        intent.putExtra("extra_storeid", storeid);
        intent.putExtra("extra_modelid", headid);
        intent.putExtra("extra_modelname", headname);
        intent.putExtra("mDateStrStart", startDate);
        intent.putExtra("mDateStrEnd", endDate);
        intent.putExtra("extra_isbuhege", isNotHege);
        intent.putExtra("extra_is_zwjw", isZwjw);
        startActivity(intent);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvRight1, TextView tvRight2, TextView tvRight3) {
        super.onChangedTitleBarStyle(tvTitle, tvRight1, tvRight2, tvRight3);
        tvTitle.setText(R.string.patrolshop_string349);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mIsFirst = false;
        mIsRefresh = true;
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more only switches the finish mode; no request is sent here.
        mIsRefresh = false;
    }

    /**
     * Callers pass 0 after a successful report request and 1 after a failure.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh) {
            refreshLayout.refreshFinish(state);
        } else {
            refreshLayout.loadmoreFinish(state);
        }
    }

    private void requestData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("commit_id", commit_id);
        PatrolshopManager.getInstance().youxunReportDetails(nameValueUtils, new BaseIF<PatrolShopReportDetailsEntity>() {
            @Override
            public void onSuccess(PatrolShopReportDetailsEntity response) {
                // The refresh indicator closes as soon as the report arrives. If the later picture
                // request fails, the list stays as it was rendered without pictures.
                finishRefreshOrLoadmore(0);
                requestPicData(response);
            }

            @Override
            public void onFailed(VolleyEntity error) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    private void requestPicData(PatrolShopReportDetailsEntity reportDetailsEntity) {
        // Draws headers without pictures straight away. This call also sets `startDate` and
        // `endDate`, which the request built below depends on.
        setData(reportDetailsEntity, null);
        StringBuilder builder = new StringBuilder();
        if (reportDetailsEntity != null && reportDetailsEntity.data != null) {
            if (!TextUtils.isEmpty(reportDetailsEntity.data.store_id)) {
                String storeIds = reportDetailsEntity.data.store_id;
                if (reportDetailsEntity.data.content != null) {
                    for (PatrolShopReportDetailsEntity.ReportDetailsContent content : reportDetailsEntity.data.content) {
                        builder.append(content.model_id + ",");
                    }
                }
                // Removes the trailing comma. For example, model ids 11 and 12 give "11,12". If
                // the report has no content, the result is empty and no picture request is made.
                String modelIds = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
                if (!TextUtils.isEmpty(modelIds)) {
                    NameValueUtils nameValueUtils = new NameValueUtils();
                    if (isZwjw) {
                        nameValueUtils.put("ai_type", "3");
                    } else {
                        nameValueUtils.put("ai_type", "2");
                    }
                    // The start day gets a start-of-day time and the end day an end-of-day time,
                    // so a single date covers the whole day.
                    if (!TextUtils.isEmpty(startDate)) {
                        nameValueUtils.put("start_time", startDate + " 00:00:00");
                    }
                    if (!TextUtils.isEmpty(endDate)) {
                        nameValueUtils.put("end_time", endDate + " 23:59:59");
                    }
                    if (!TextUtils.isEmpty(storeIds)) {
                        nameValueUtils.put("store_ids", storeIds);
                    }
                    if (!TextUtils.isEmpty(modelIds)) {
                        nameValueUtils.put("model_ids", modelIds);
                    }
                    nameValueUtils.put("group", "model_id");
                    if (isNotHege) {
                        nameValueUtils.put("handle_status", "0");
                    }
                    nameValueUtils.put("count", 8);
                    PatrolshopManager.getInstance().youxunPicGroupV2(nameValueUtils, new BaseIF<YouxunPicGroupEntity>() {
                        @Override
                        public void onSuccess(YouxunPicGroupEntity response) {
                            // Rebuilds the whole list from the same report, this time with the
                            // picture groups attached.
                            setData(reportDetailsEntity, response);
                        }

                        @Override
                        public void onFailed(VolleyEntity error) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the top bean and one header per report content entry. Each picture group whose
     * `group_id` equals the entry's `model_id` supplies the header's `piccount` and its picture
     * items. `mDataList` is then replaced and the wrapper is notified.
     */
    private void setData(PatrolShopReportDetailsEntity reportDetailsEntity, YouxunPicGroupEntity picGroup) {
        ReportTpAiTopBean topData = new ReportTpAiTopBean();
        List<ReportTpAiHeadBean> hearData = new ArrayList<>();
        if (reportDetailsEntity != null && reportDetailsEntity.data != null) {
            PatrolShopReportDetailsEntity.ReportDetailsData bean = reportDetailsEntity.data;
            topData.storename = bean.store_name;
            topData.storeid = bean.store_id;
            topData.createtime = bean.create_time;
            topData.parentgroupname = bean.parent_group_name;
            if (bean.content != null) {
                for (PatrolShopReportDetailsEntity.ReportDetailsContent detailsContentBean : bean.content) {
                    ReportTpAiHeadBean headBean = new ReportTpAiHeadBean();
                    headBean.head_name = detailsContentBean.model_name;
                    headBean.head_id = detailsContentBean.model_id;
                    headBean.pass = detailsContentBean.pass;
                    headBean.unpass = detailsContentBean.unpass;
                    String date = detailsContentBean.date_time;
                    // Keeps only the text before the first space and writes it back to the entity.
                    // For example, "D T" becomes "D".
                    if (!TextUtils.isEmpty(date) && date.contains(" ")) {
                        date = date.split(" ")[0];
                        detailsContentBean.date_time = date;
                    }
                    startDate = date;
                    endDate = date;
                    headBean.real_storeid = bean.store_id;
                    headBean.real_storename = bean.store_name;
                    List<ReportTpAiContentBean> contentBeans = new ArrayList<>();
                    if (picGroup != null && picGroup.data != null && picGroup.data.size() > 0) {
                        for (YouxunPicGroupEntity.YouxunPicGroupBean groupItem : picGroup.data) {
                            // Only the first matching group is used, because of the `break` below.
                            // Headers without a matching group keep an empty `contentList`.
                            if (groupItem.group_id.equals(detailsContentBean.model_id)) {
                                headBean.piccount = groupItem.total_count;
                                for (YouxunPicGroupItemsBean picBean : groupItem.items) {
                                    ReportTpAiContentBean contentBean = new ReportTpAiContentBean();
                                    contentBean.imagebean = picBean;
                                    contentBeans.add(contentBean);
                                }
                                break;
                            }
                        }
                    }
                    headBean.contentList = contentBeans;
                    hearData.add(headBean);
                }
            }
        }
        // The list is cleared and refilled in place because the adapter holds this same list
        // instance.
        mDataList.clear();
        mDataList.addAll(getDataReload(topData, hearData));
        mEmptyAdapter.notifyAdapter();
    }

    /**
     * Flattens the data into display order: the top bean first, then each header followed directly
     * by its pictures. With two models that have 2 and 0 pictures, the result is top, head1, pic,
     * pic, head2.
     */
    public static List<Object> getDataReload(ReportTpAiTopBean top, List<ReportTpAiHeadBean> heads) {
        List<Object> objects = new ArrayList<>();
        objects.add(top);
        for (ReportTpAiHeadBean head : heads) {
            objects.add(head);
            objects.addAll(head.contentList);
        }
        return objects;
    }

}
