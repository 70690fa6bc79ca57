/*
 * Shows a paged, four-column grid of AI pictures for one model, optionally narrowed by store, date
 * range and handle status. It follows the same refresh flow as the single-plan-item picture
 * screen: the first focus starts autoRefresh, onRefresh clears the cursor and requests, and
 * onLoadMore continues from next_cursor until it is empty. The results are appended to mDataList,
 * which the adapter shares. Here a refresh also adds a model header row before the pictures. A tap
 * gathers every loaded picture of the same model into a swipeable popup opened at the tapped one.
 * The request's ai_type depends on the extra_is_zwjw flag.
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
import com.dramerio.patrolshop.pop.MultiplePicAiDetailPopwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 有巡AI-多图预览
 */
public class AiTpMorePictureActivity extends BaseTitleBarActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    public static final String EXTRA_STOREID = "extra_storeid";
    public static final String EXTRA_MODELID = "extra_modelid";
    public static final String EXTRA_MODELNAME = "extra_modelname";
    public static final String EXTRA_ISBUHEGE = "extra_isbuhege";
    private PullToRefreshLayout refreshLayout;
    private PullableRecycleView rvList;
    String modelid, modelname;
    String storeid;
    /**
     * onCreate replaces these with the date-only extras. requestData adds the start-of-day and
     * end-of-day times to them.
     */
    String startDate = DateUtils.getInstance().createDateToYMD(), endDate = DateUtils.getInstance().createDateToYMD();
    EmptyRecyclerViewAdapter mEmptyAdapter;
    private List<Object> mDataList = new ArrayList<>();
    MultiplePicAiDetailPopwindow picpop;
    boolean mIsFirst = true;
    boolean mIsRefresh = true;
    /**
     * Read from the extra_is_zwjw extra. It switches ai_type between 3 and 2 in requestData.
     */
    boolean isZwjw = false;
    String next_cursor = "";
    boolean isNotHege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isZwjw = getIntent().getBooleanExtra("extra_is_zwjw", false);
        modelid = getIntent().getStringExtra(EXTRA_MODELID);
        storeid = getIntent().getStringExtra(EXTRA_STOREID);
        modelname = getIntent().getStringExtra(EXTRA_MODELNAME);
        startDate = getIntent().getStringExtra("mDateStrStart");
        endDate = getIntent().getStringExtra("mDateStrEnd");
        isNotHege = getIntent().getBooleanExtra(EXTRA_ISBUHEGE, false);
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
        if (mIsFirst && hasFocus) {
            refreshLayout.autoRefresh();
        }
    }

    private void initAdapter() {
        AiTpjcDetailAdapter mAdapter = new AiTpjcDetailAdapter(this, mDataList);
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the end of mDataList get a full row instead of reaching get and
                // throwing.
                if (mDataList.size() <= position) {
                    return manager.getSpanCount();
                }
                if (mDataList.get(position) instanceof TpAiDetailTopBean) {
                    return manager.getSpanCount();
                } else if (mDataList.get(position) instanceof TpAiDetailStoreBean) {
                    return manager.getSpanCount();
                } else if (mDataList.get(position) instanceof TpAiDetailContentBean) {
                    // Pictures take one span each, while the model header spans all four columns
                    // and sits on its own row.
                    return 1;
                } else if (mDataList.get(position) instanceof TpAiDetailHeadBean) {
                    return manager.getSpanCount();
                }
                return manager.getSpanCount();
            }
        });
        rvList.setLayoutManager(manager);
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
                    // 收集同一模型下的所有图片，并定位当前点击的图片
                    ArrayList<YouxunPicGroupItemsBean> data = new ArrayList<>();
                    // Collects every loaded picture whose model_id matches the tapped one, across
                    // all pages appended so far.
                    for (Object obj : mDataList) {
                        if (obj instanceof TpAiDetailContentBean) {
                            TpAiDetailContentBean contentBean = (TpAiDetailContentBean) obj;
                            if (TextUtils.equals(bean.imagebean.model_id, contentBean.imagebean.model_id)) {
                                data.add(contentBean.imagebean);
                            }
                        }
                    }
                    // The popup opens at the first picture whose main_id matches the tapped one,
                    // or at 0 when none matches. For example, main_ids a, b, c with b tapped give
                    // 1.
                    int position = 0;
                    for (YouxunPicGroupItemsBean itemsBean : data) {
                        if (TextUtils.equals(bean.imagebean.main_id, itemsBean.main_id)) {
                            position = data.indexOf(itemsBean);
                            break;
                        }
                    }
                    // The previous popup is passed back for reuse and replaced by the returned
                    // one.
                    picpop = MultiplePicAiDetailPopwindow.showPop(AiTpMorePictureActivity.this, picpop, data, position, false);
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
        // This is set before requesting, so setData appends without a header and the load-more
        // indicator is stopped.
        mIsRefresh = false;
        // An empty or null cursor means no page remains. The load ends with code 6 and no request
        // is sent.
        if (TextUtils.isEmpty(next_cursor)) {
            // 没有更多数据
            refreshLayout.loadmoreFinish(6);
        } else {
            requestData();
        }
    }

    /**
     * requestData passes 0 on success and 1 on failure to whichever indicator is active.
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
        // ai_type is 3 when the extra_is_zwjw flag is set and 2 otherwise.
        if (isZwjw) {
            nameValueUtils.put("ai_type", "3");
        } else {
            nameValueUtils.put("ai_type", "2");
        }
        if (!TextUtils.isEmpty(startDate)) {
            // A date D becomes "D 00:00:00" here and "D 23:59:59" below, so the range covers whole
            // days.
            nameValueUtils.put("start_time", startDate + " 00:00:00");
        }
        if (!TextUtils.isEmpty(endDate)) {
            nameValueUtils.put("end_time", endDate + " 23:59:59");
        }
        if (!TextUtils.isEmpty(storeid)) {
            nameValueUtils.put("store_ids", storeid);
        }
        if (isNotHege) {
            nameValueUtils.put("handle_status", "0");
        }
        // The model id is sent on every request, even when the extra was missing.
        nameValueUtils.put("model_ids", modelid);
        // 32 pictures per page fill eight rows of the four-column grid.
        nameValueUtils.put("count", 32);
        nameValueUtils.put("cursor", next_cursor);
        PatrolshopManager.getInstance().youxunPicCursor(nameValueUtils, new BaseIF<AIPicCursorEntity>() {
            @Override
            public void onSuccess(AIPicCursorEntity entity) {
                // The indicator is stopped before setData, so it stops even when setData returns
                // early.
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
            // This cursor is what the next onLoadMore sends. An empty or null value ends paging.
            next_cursor = entity.data.next_cursor;
            AIPicCursorEntity.AIPicCursorBean groupData = entity.data;
            TpAiDetailHeadBean headBean = new TpAiDetailHeadBean();
            // The header shows the model name and id taken from the intent rather than from the
            // response.
            headBean.model_name = modelname;
            headBean.model_id = modelid;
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
        // A refresh replaces the list, and a load-more page is appended after it.
        if (mIsRefresh) {
            mDataList.clear();
        }
        mDataList.addAll(getDataReload(headData));
        mEmptyAdapter.notifyAdapter();
    }

    /**
     * Flattens the head beans into rows. A head bean is included only during a refresh, so the
     * header appears once at the top. For example, a refresh returning 32 pictures gives 33 rows,
     * and a following page of 32 brings the list to 65.
     */
    public List<Object> getDataReload(List<TpAiDetailHeadBean> data) {
        List<Object> temp = new ArrayList<>();
        for (TpAiDetailHeadBean headBean : data) {
            if (mIsRefresh) {
                temp.add(headBean);
            }
            temp.addAll(headBean.contentList);
        }
        return temp;
    }
}
