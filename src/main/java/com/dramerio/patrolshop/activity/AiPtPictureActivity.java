/*
 * Shows a paged, four-column grid of AI pictures for one plan item, optionally narrowed by store,
 * model, time range and handle status. onCreate reads the intent extras and builds the list. The
 * first window focus triggers autoRefresh, which calls onRefresh, and onRefresh clears the cursor
 * and calls requestData. The response callback stops the pull indicator and passes the page to
 * setData, which turns each returned item into a content bean inside mDataList, the list the
 * adapter also reads. onLoadMore repeats the request with the saved next_cursor and stops once the
 * cursor is empty. Tapping a picture opens a popup for that single image.
 */
package com.dramerio.patrolshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.PatrolshopManager;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.AIPicCursorEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupItemsBean;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.EmptyRecyclerViewAdapter;
import com.dramerio.patrolshop.R;
import com.dramerio.patrolshop.adapter.AiTpjcDetailAdapter;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailContentBean;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailHeadBean;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailStoreBean;
import com.dramerio.patrolshop.adapter.bean.TpAiDetailTopBean;
import com.dramerio.patrolshop.pop.PicAiDetailPopwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 有巡AI要点-多图预览
 */
public class AiPtPictureActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    public static final String EXTRA_items_id = "extra_items_id";
    public static final String EXTRA_plan_items_id = "extra_plan_items_id";
    public static final String EXTRA_model_id = "extra_model_id";
    public static final String EXTRA_ISBUHEGE = "extra_isbuhege";
    public static final String EXTRA_STOREID = "extra_storeid";
    private PullToRefreshLayout refreshLayout;
    private PullableRecycleView rvList;
    String items_id, plan_items_id, model_id;
    String storeid;
    /**
     * onCreate replaces these defaults with the mDateStrStart and mDateStrEnd extras. A missing
     * extra leaves null, and requestData then leaves out that time filter.
     */
    String startDate = DateUtils.getInstance().createDateToYMD() + "00:00:00", endDate = DateUtils.getInstance().createDateToYMD() + "23:59:59";
    EmptyRecyclerViewAdapter mEmptyAdapter;
    /**
     * The adapter is built on this same list, so changes here followed by notifyAdapter redraw the
     * grid.
     */
    private List<Object> mDataList = new ArrayList<>();
    PicAiDetailPopwindow picpop;
    /**
     * Stays true until the first onRefresh, so focus changes trigger only one automatic refresh.
     */
    boolean mIsFirst = true;
    /**
     * True means the current request replaces the list and finishes the refresh indicator. False
     * means it appends to the list and finishes the load-more indicator.
     */
    boolean mIsRefresh = true;
    /**
     * An empty value means the next request starts from the first page. After a response it also
     * means no further page exists.
     */
    String next_cursor = "";
    boolean isNotHege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeid = getIntent().getStringExtra(EXTRA_STOREID);
        plan_items_id = getIntent().getStringExtra(EXTRA_plan_items_id);
        items_id = getIntent().getStringExtra(EXTRA_items_id);
        model_id = getIntent().getStringExtra(EXTRA_model_id);
        startDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");
        isNotHege = getIntent().getBooleanExtra(EXTRA_ISBUHEGE, false);
        // The layout must be set before initUI, because initUI looks up views in it.
        setContentView(R.layout.activity_aitpjc_pic_more);
        initUI();
        initAdapter();
    }

    private void initUI() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        rvList = (PullableRecycleView) findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(this);
        rvList.setCanPullUpAndDown(true, true);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView txtTitle, TextView txtLeft, TextView txtRight, TextView txtRightExt) {
        super.onChangedTitleBarStyle(txtTitle, txtLeft, txtRight, txtRightExt);
        txtTitle.setText(R.string.patrolshop_string362);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times, but onRefresh clears mIsFirst, so only the first gain
        // starts a refresh.
        if (mIsFirst && hasFocus) {
            refreshLayout.autoRefresh();
        }
    }

    private void initAdapter() {
        AiTpjcDetailAdapter mAdapter = new AiTpjcDetailAdapter(this, mDataList);
        // Four columns. Content beans take one span and every other row type takes the full width,
        // so pictures sit four to a row.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the end of mDataList get a full row instead of reaching get and
                // throwing.
                if (mDataList.size() <= position || mDataList.size() <= position) {
                    return manager.getSpanCount();
                }
                if (mDataList.get(position) instanceof TpAiDetailTopBean) {
                    return manager.getSpanCount();
                } else if (mDataList.get(position) instanceof TpAiDetailStoreBean) {
                    return manager.getSpanCount();
                } else if (mDataList.get(position) instanceof TpAiDetailContentBean) {
                    // For example, 10 content beans fill rows of 4, 4 and 2.
                    return 1;
                } else if (mDataList.get(position) instanceof TpAiDetailHeadBean) {
                    return manager.getSpanCount();
                }
                return manager.getSpanCount();
            }
        });
        rvList.setLayoutManager(manager);
        // The real adapter is wrapped by EmptyRecyclerViewAdapter. Its refresh callback below
        // starts a new automatic refresh.
        mEmptyAdapter = new EmptyRecyclerViewAdapter(mAdapter, this);
        rvList.setAdapter(mEmptyAdapter);
        mEmptyAdapter.setEmptyCallBack(new EmptyRecyclerViewAdapter.OnClickRefreshCallback() {
            @Override
            public void onClickRefresh(View view) {
                refreshLayout.autoRefresh();
            }
        });
        mAdapter.setOnItemClickListener(new AiTpjcDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemTopBuhegeClick(boolean isNotHege) {
            }

            @Override
            public void onItemPictureClick(TpAiDetailContentBean bean) {
                if (bean != null) {
                    // The previous popup is handed back to showPop, and the returned one is kept
                    // for the next tap.
                    picpop = PicAiDetailPopwindow.showPop(AiPtPictureActivity.this, picpop, bean.imagebean, false);
                }
            }

            @Override
            public void onItemLookMoreClick(TpAiDetailHeadBean bean) {
            }
        });

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resetting the cursor makes this request fetch the first page again.
        mIsFirst = false;
        mIsRefresh = true;
        next_cursor = "";
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // This is set before requesting, so setData appends and finishRefreshOrLoadmore stops the
        // load-more indicator.
        mIsRefresh = false;
        // An empty or null cursor means the last page was already loaded. The load ends with code
        // 6 and no request is sent.
        if (TextUtils.isEmpty(next_cursor)) {
            // 没有更多数据
            refreshLayout.loadmoreFinish(6);
        } else {
            requestData();
        }
    }

    /**
     * requestData passes 0 on success and 1 on failure. mIsRefresh picks which indicator receives
     * the code.
     */
    private void finishRefreshOrLoadmore(int type) {
        if (mIsRefresh) {
            refreshLayout.refreshFinish(type);
        } else {
            refreshLayout.loadmoreFinish(type);
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void requestData() {
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Optional filters are added only when they are non-empty.
        if (!TextUtils.isEmpty(startDate)) {
            nameValueUtils.put("start_time", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            nameValueUtils.put("end_time", endDate);
        }
        if (!TextUtils.isEmpty(storeid)) {
            nameValueUtils.put("store_ids", storeid);
        }
        if (!TextUtils.isEmpty(model_id)) {
            nameValueUtils.put("model_ids", model_id);
        }
        if (isNotHege) {
            nameValueUtils.put("handle_status", "0");
        }
        // These two ids are sent on every request, whatever their value.
        nameValueUtils.put("plan_items_id", plan_items_id);
        nameValueUtils.put("items_id", items_id);
        // 28 pictures per page fill seven rows of the four-column grid.
        nameValueUtils.put("count", 28);
        nameValueUtils.put("cursor", next_cursor);
        PatrolshopManager.getInstance().youxunPicCursor(nameValueUtils, new BaseIF<AIPicCursorEntity>() {
            @Override
            public void onSuccess(AIPicCursorEntity entity) {
                // The indicator is stopped before setData, so it stops even if setData returns
                // early on a null body.
                finishRefreshOrLoadmore(0);
                setData(entity);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                finishRefreshOrLoadmore(1);
            }
        });
    }

    private void setData(AIPicCursorEntity entity) {
        // On an empty body the list and next_cursor are left unchanged.
        if (entity == null || entity.data == null) {
            return;
        }
        List<TpAiDetailHeadBean> headData = new ArrayList<>();
        if (entity != null && entity.data != null) {
            // The cursor from the response drives the next onLoadMore. An empty or null value ends
            // paging.
            next_cursor = entity.data.next_cursor;
            AIPicCursorEntity.AIPicCursorBean groupData = entity.data;
            TpAiDetailHeadBean headBean = new TpAiDetailHeadBean();
            // All items of the page go into one head bean. getDataReload later unwraps it.
            headBean.isShowMoreButton = false;
            List<TpAiDetailContentBean> contentBeans = new ArrayList<>();
            if (groupData != null && groupData.items != null) {
                for (YouxunPicGroupItemsBean bean : groupData.items) {
                    TpAiDetailContentBean contentBean = new TpAiDetailContentBean();
                    contentBean.imagebean = bean;
                    contentBeans.add(contentBean);
                }
            }
            headBean.contentList = contentBeans;
            headData.add(headBean);
        }
        // A refresh replaces what is shown, while a load-more page is appended after the existing
        // pictures.
        if (mIsRefresh) {
            mDataList.clear();
        }
        // Only content beans are added here, so no header row appears in this grid.
        mDataList.addAll(getDataReload(headData));
        mEmptyAdapter.notifyAdapter();
    }

    /**
     * Flattens the head beans into their content lists in order. For example, heads with 3 and 2
     * pictures give 5 objects and no header entries.
     */
    public List<Object> getDataReload(List<TpAiDetailHeadBean> data) {
        List<Object> temp = new ArrayList<>();
        for (TpAiDetailHeadBean headBean : data) {
            temp.addAll(headBean.contentList);
        }
        return temp;
    }
}
