/*
 * Shows one motion-detection report in two requests: onRefresh fetches the report by commit_id and
 * renders it at once, then requestPicData fetches up to PIC_COUNT alarm pictures per model and
 * renders again with them. setData turns both results into one flat list of top, head and content
 * beans drawn by a two-column grid. startDate and endDate are not read from the intent; setData
 * sets them from the report, and the picture request and the look-more screen read them.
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
import com.dramerio.patrolshop.adapter.ReportYdDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiContentBean;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiHeadBean;
import com.dramerio.patrolshop.adapter.bean.ReportYdAiTopBean;
import com.dramerio.patrolshop.pop.PicAiDetailPopwindow;
import com.dramerio.patrolshop.utils.PatrolShopUtls;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动侦测(AI 类型 1)巡店报告详情：门店信息，按模型分组的报警图片，每组最多 PIC_COUNT 张，可查看更多和录像。
 */
public class ReportYdDetailsActivity extends BaseTitleBarActivity implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Pictures requested per model; a model that returns this many or more shows a look-more
     * button.
     */
    public static final int PIC_COUNT = 6;

    private PullToRefreshLayout refreshLayout;
    private PullableRecycleView rvList;
    /**
     * Flat row list shared by the wrapped adapter and the span lookup; it is refilled in place,
     * never reassigned.
     */
    private List<Object> mDataList = new ArrayList<>();
    EmptyRecyclerViewAdapter mEmptyAdapter;
    PicAiDetailPopwindow picpop;
    /**
     * mIsFirst makes the first window focus start a refresh; mIsRefresh picks which finish call
     * the layout gets.
     */
    boolean mIsFirst = true;
    boolean mIsRefresh = true;
    String commit_id;
    String startDate;
    String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commit_id = getIntent().getStringExtra("extra_commit_id");
        setContentView(R.layout.activity_tp_ai_reportdetail);
        refreshLayout = findViewById(R.id.refresh_layout);
        rvList = findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(this);
        rvList.setCanPullUpAndDown(false, true);
        initAdapter();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvRight1, TextView tvRight2, TextView tvRight3) {
        super.onChangedTitleBarStyle(tvTitle, tvRight1, tvRight2, tvRight3);
        tvTitle.setText(R.string.patrolshop_string349);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refresh is deferred until the window has focus; onRefresh clears mIsFirst so later focus
        // changes do not reload.
        if (mIsFirst && hasFocus) {
            refreshLayout.autoRefresh();
        }
    }

    private void initAdapter() {
        ReportYdDetailAdapter adapter = new ReportYdDetailAdapter(this, mDataList);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Content beans take one of the two columns, so pictures sit two per row; top and head
        // rows and any position past mDataList, such as an empty-state row, span the full width.
        // For example rows [top, head, pic, pic, pic] lay out as full, full, half+half, half.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDataList.size() > position && mDataList.get(position) instanceof ReportYdAiContentBean) {
                    return 1;
                }
                return manager.getSpanCount();
            }
        });
        rvList.setLayoutManager(manager);
        // The wrapper shows an empty view whose refresh tap triggers the same auto refresh as the
        // pull gesture.
        mEmptyAdapter = new EmptyRecyclerViewAdapter(adapter, this);
        rvList.setAdapter(mEmptyAdapter);
        mEmptyAdapter.setEmptyCallBack(new EmptyRecyclerViewAdapter.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                refreshLayout.autoRefresh();
            }
        });
        adapter.setOnItemClickListener(new ReportYdDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemPictureClick(ReportYdAiContentBean bean) {
                if (bean != null) {
                    // showPop receives the current popup and returns the one to keep, so repeated
                    // taps go through the same field; its look-video action reuses
                    // onItemLookVideoClick.
                    picpop = PicAiDetailPopwindow.showPop(ReportYdDetailsActivity.this, picpop, bean.imagebean, true);
                    picpop.setLookVideoListener(new PicAiDetailPopwindow.LookVideoListener() {
                        @Override
                        public void lookVideo() {
                            onItemLookVideoClick(bean);
                        }
                    });
                }
            }

            @Override
            public void onItemLookVideoClick(ReportYdAiContentBean bean) {
                PatrolShopUtls.player(bean, ReportYdDetailsActivity.this);
            }

            @Override
            public void onItemLookMoreClick(ReportYdAiHeadBean bean) {
                // The more page gets this head's store and model plus the report day stored by
                // setData, used as both range ends.
                Intent intent = new Intent(ReportYdDetailsActivity.this, AiYdMorePictureActivity.class);
                intent.putExtra(AiYdMorePictureActivity.EXTRA_STOREID, bean.real_storeid);
                intent.putExtra(AiYdMorePictureActivity.EXTRA_STORENAME, bean.real_storename);
                intent.putExtra(AiYdMorePictureActivity.EXTRA_MODELID, bean.head_id);
                intent.putExtra("mDateStrStart", startDate);
                intent.putExtra("mDateStrEnd", endDate);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing mIsFirst here covers both the automatic first load and manual pulls.
        mIsFirst = false;
        mIsRefresh = true;
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("commit_id", commit_id);
        PatrolshopManager.getInstance().youxunReportDetails(nameValueUtils, new BaseIF<PatrolShopReportDetailsEntity>() {
            @Override
            public void onSuccess(PatrolShopReportDetailsEntity response) {
                // The report is rendered at once with no pictures, which also sets startDate and
                // endDate; requestPicData must run after this call because its time range reads
                // them.
                finishRefreshOrLoadmore(0);
                setData(response, null);
                requestPicData(response);
            }

            @Override
            public void onFailed(VolleyEntity error) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Only marks the next finish as a load-more; no request is sent.
        mIsRefresh = false;
    }

    /**
     * State 0 is passed after a report success and 1 after a failure.
     */
    private void finishRefreshOrLoadmore(int state) {
        if (mIsRefresh) {
            refreshLayout.refreshFinish(state);
        } else {
            refreshLayout.loadmoreFinish(state);
        }
    }

    private void requestPicData(final PatrolShopReportDetailsEntity report) {
        // Without a store id or content list there is nothing to query, so the report stays
        // rendered without pictures.
        if (report == null || report.data == null || TextUtils.isEmpty(report.data.store_id) || report.data.content == null) {
            return;
        }
        // Joins every model id with commas, e.g. models m1 and m2 give "m1,m2".
        StringBuilder builder = new StringBuilder();
        for (PatrolShopReportDetailsEntity.ReportDetailsContent content : report.data.content) {
            if (builder.length() > 0) builder.append(",");
            builder.append(content.model_id);
        }
        if (builder.length() == 0) {
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("ai_type", "1");
        // The day strings are widened to a whole-day range; an empty bound is left out of the
        // request.
        if (!TextUtils.isEmpty(startDate)) nameValueUtils.put("start_time", startDate + " 00:00:00");
        if (!TextUtils.isEmpty(endDate)) nameValueUtils.put("end_time", endDate + " 23:59:59");
        nameValueUtils.put("store_ids", report.data.store_id);
        nameValueUtils.put("model_ids", builder.toString());
        // Groups results by model_id so each group_id can be matched to a report content entry in
        // setData.
        nameValueUtils.put("group", "model_id");
        nameValueUtils.put("count", PIC_COUNT);
        PatrolshopManager.getInstance().youxunPicGroupV2(nameValueUtils, new BaseIF<YouxunPicGroupEntity>() {
            @Override
            public void onSuccess(YouxunPicGroupEntity response) {
                // The whole list is rebuilt from the report again, now with the pictures merged
                // under each model.
                setData(report, response);
            }

            // A failed picture request keeps the picture-less rows from the first render.
            @Override
            public void onFailed(VolleyEntity error) {
            }
        });
    }

    private void setData(PatrolShopReportDetailsEntity report, YouxunPicGroupEntity picGroup) {
        List<Object> list = new ArrayList<>();
        if (report != null && report.data != null) {
            PatrolShopReportDetailsEntity.ReportDetailsData bean = report.data;
            ReportYdAiTopBean top = new ReportYdAiTopBean();
            top.storeid = bean.store_id;
            top.storename = bean.store_name;
            top.createtime = bean.create_time;
            top.parentgroupname = bean.parent_group_name;
            list.add(top);
            if (bean.content != null) {
                for (PatrolShopReportDetailsEntity.ReportDetailsContent content : bean.content) {
                    ReportYdAiHeadBean head = new ReportYdAiHeadBean();
                    // Each head copies the report's store so the look-more page can be opened from
                    // the head alone.
                    head.head_id = content.model_id;
                    head.head_name = content.model_name;
                    head.real_storeid = bean.store_id;
                    head.real_storename = bean.store_name;
                    // 报告日期只取日期部分，作为图片查询和“更多”页面的日期范围
                    String date = content.date_time;
                    if (!TextUtils.isEmpty(date) && date.contains(" ")) {
                        date = date.split(" ")[0];
                    }
                    // Overwritten on every content entry, so the range ends up as the day of the
                    // last entry; with no content the previous values remain.
                    startDate = date;
                    endDate = date;
                    if (picGroup != null && picGroup.data != null) {
                        for (YouxunPicGroupEntity.YouxunPicGroupBean group : picGroup.data) {
                            // Only the first group whose group_id equals this model_id is used;
                            // groups for other ids are ignored.
                            if (TextUtils.equals(group.group_id, content.model_id) && group.items != null) {
                                for (YouxunPicGroupItemsBean item : group.items) {
                                    ReportYdAiContentBean contentBean = new ReportYdAiContentBean();
                                    contentBean.imagebean = item;
                                    head.contentList.add(contentBean);
                                }
                                break;
                            }
                        }
                    }
                    // With PIC_COUNT 6, six pictures show the button and five do not.
                    head.isShowMoreButton = head.contentList.size() >= PIC_COUNT;
                    list.add(head);
                    // Each head is followed by its pictures, so a model's pictures lay out in the
                    // rows under its head.
                    list.addAll(head.contentList);
                }
            }
        }
        // Cleared and refilled rather than replaced, since the span lookup and the adapter were
        // given this same list object.
        mDataList.clear();
        mDataList.addAll(list);
        mEmptyAdapter.notifyAdapter();
    }
}
