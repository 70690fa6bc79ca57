/*
 * Shows one evaluation or inspection record, chosen by the "id" extra, as a flat scrolling list.
 * The first window focus triggers a refresh, which calls one of two EvaluationManager endpoints
 * depending on currentType. The response is cached in mEntity and turned by setData and
 * getDataReload into an ordered list of header, separator, group, item, store and line rows for
 * ExamineDetailAdapter. OnChanged toggles a missing-items filter and rebuilds the list from the
 * cached entity without a new request. setBottomScore fills the bottom bar with a score summary
 * chosen by the record's type.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.frame.lib.utils.Util;
import com.dramerio.evaluation.adapter.ExamineDetailAdapter;
import com.dramerio.evaluation.bean.EmptyContentBean;
import com.dramerio.evaluation.bean.ItemStoreBean;
import com.dramerio.evaluation.bean.TitleIntervalBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.bean.LineBean;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableRecycleView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;
import com.dramerio.model.util.StringUtils;
import com.dramerio.model.view.EmptyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluationDetailInfoActivity extends BaseTitleBarActivity implements SlipButton.OnChangedListener {

    private PullToRefreshLayout refreshLayout;
    private PullableRecycleView rvList;
    EmptyRecyclerViewAdapter mEmptyAdapter;
    private List<Object> mDataList = new ArrayList<>();
    private String examineId;
    private EvaluationManagerDetailEntity mEntity;
    /**
     * True until the first refresh starts. It lets onWindowFocusChanged trigger exactly one
     * automatic load.
     */
    boolean mIsFirst = true;
    /**
     * Chooses whether finishRefreshOrLoadmore closes the pull-down or the pull-up indicator.
     */
    boolean mIsRefresh = true;
    /**
     * Missing-items filter state. It is set by the slip button through OnChanged and read by
     * setData.
     */
    private boolean mMissingItems;
    ViewGroup lay_bottom;
    boolean showRightTitle = false;
    /**
     * Right title view captured in onChangedTitleBarStyle; setData changes its visibility.
     */
    TextView titileRightTv;
    public int currentType = ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selects which endpoint, left title and score layout are used; if the extra is absent it
        // defaults to the evaluation type.
        currentType = getIntent().getIntExtra(ActivityRoute.TYPE_KP_MANAGE, ActivityRoute.TYPE_TYPE_KP_MANAGE_EVALUATION);
        showRightTitle = getIntent().getBooleanExtra(ActivityRoute.TYPE_KP_SHOW_RIGHTTITLE, false);
        setContentView(R.layout.activity_evaluation_detail);
        examineId = getIntent().getStringExtra("id");
        initView();
        initAdapter();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView left, TextView cennter, TextView right) {
        super.onChangedTitleBarStyle(left, cennter, right);
        if (currentType == ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT) {
            left.setText(R.string.evaluation_xdt_125);
        } else {
            left.setText(R.string.store_kp);
        }
        right.setText(R.string.evaluation_xdt_164);
        this.titileRightTv = right;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key takes the same path as the left title button, so both finish with
            // RESULT_OK.
            onTitleBarClickLeft(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        setResult(RESULT_OK);
        onLeftBackClick();
        finish();
    }

    @Override
    public void onTitleBarClickRight(View v) {
        // Finishes without setting a result.
        finish();
    }

    private void initData() {
        mMissingItems = false;
    }

    private void initView() {
        lay_bottom = (ViewGroup) findViewById(R.id.lay_bottom);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        rvList = (PullableRecycleView) findViewById(R.id.rv_list);
        refreshLayout.setOnRefreshListener(listener);
        rvList.setCanPullUpAndDown(false, true);
        // The bottom score bar stays hidden until getDataReload receives at least one content
        // group.
        lay_bottom.setVisibility(View.GONE);
    }

    private PullToRefreshLayout.OnRefreshListener listener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Clearing mIsFirst here means later focus gains do not start another automatic
            // refresh.
            mIsFirst = false;
            mIsRefresh = true;
            requestData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Only records that a pull-up is in progress; no data is requested.
            mIsRefresh = false;
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading is deferred to the first focus gain rather than onCreate.
        if (mIsFirst && hasFocus) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A RESULT_OK from request EXAMINE_DETAIL_CREATEEVENT_requestCode reloads the
                // record.
                case RequestCodeUtils.EXAMINE_DETAIL_CREATEEVENT_requestCode:
                    refreshLayout.autoRefresh();
                    break;
            }
        }
    }

    private void initAdapter() {
        // The adapter keeps mDataList itself, so setData must change the list in place (clear and
        // addAll) and never reassign it.
        ExamineDetailAdapter adapter = new ExamineDetailAdapter(this, mDataList, currentType);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        mEmptyAdapter = new EmptyRecyclerViewAdapter(adapter, this);
        rvList.setAdapter(mEmptyAdapter);
        // Tapping the empty view retries the load.
        mEmptyAdapter.setEmptyCallBack(v -> refreshLayout.autoRefresh());
    }

    private void finishRefreshOrLoadmore(int result) {
        // Callers pass 0 on success and 1 on failure.
        if (mIsRefresh) {
            refreshLayout.refreshFinish(result);
        } else {
            refreshLayout.loadmoreFinish(result);
        }
    }

    private void requestData() {
        // Both branches send the same examine_id and event_link "1" parameters; only the endpoint
        // differs. On failure the indicator is closed and the list and mEntity keep their previous
        // contents.
        if (ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == currentType) {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("examine_id", examineId);
            nameValueUtils.put("event_link", "1");
            EvaluationManager.getInstance().kpManageInspectListDetail(nameValueUtils, new BaseIF<EvaluationManagerDetailEntity>() {
                @Override
                public void onSuccess(EvaluationManagerDetailEntity data) {
                    finishRefreshOrLoadmore(0);
                    // The response is cached so OnChanged can re-filter it without a new request.
                    mEntity = data;
                    setData(mEntity);
                }

                @Override
                public void onFailed(VolleyEntity data) {
                    finishRefreshOrLoadmore(1);
                }
            });
        } else {
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("examine_id", examineId);
            nameValueUtils.put("event_link", "1");
            EvaluationManager.getInstance().kpManageListDetail(nameValueUtils, new BaseIF<EvaluationManagerDetailEntity>() {
                @Override
                public void onSuccess(EvaluationManagerDetailEntity data) {
                    finishRefreshOrLoadmore(0);
                    mEntity = data;
                    setData(mEntity);
                }

                @Override
                public void onFailed(VolleyEntity data) {
                    finishRefreshOrLoadmore(1);
                }
            });
        }
    }

    /**
     * Compares two numeric strings with Float.compare. "5" and "5.0" are equal. Any parse failure,
     * including a null value, makes the result false.
     */
    private boolean floatEqual(String one, String two) {
        boolean ret = false;
        try {
            if (Float.compare(Float.parseFloat(one), Float.parseFloat(two)) == 0) {
                ret = true;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    private void setData(EvaluationManagerDetailEntity data) {
        // An empty header stands in when the response or its data is missing, so getDataReload
        // always has a header row and, with no groups, shows the empty-content row.
        EvaluationManagerDetailEntity.Data top = new EvaluationManagerDetailEntity.Data();
        List<EvaluationManagerDetailEntity.Content> contentTos = new ArrayList<>();

        if (data != null && data.data != null) {
            top = data.data;
        }
        // Visibility is first set from audit_status "1", but the next statement overwrites it, so
        // the final state follows showRightTitle alone.
        if (data != null && data.data != null && "1".equals(data.data.audit_status)) {
            titileRightTv.setVisibility(View.VISIBLE);
        } else {
            titileRightTv.setVisibility(View.GONE);
        }
        titileRightTv.setVisibility(showRightTitle ? View.VISIBLE : View.GONE);
        if (data != null && data.data != null && data.data.content != null) {
            if (mMissingItems) {
                // Each group is copied into a new Content with its own items and event lists, so
                // the clear and addAll below change only the copies. mEntity's lists stay whole,
                // and switching the filter off can rebuild the full view. The Items objects
                // themselves are shared, not copied.
                List<EvaluationManagerDetailEntity.Content> tmpMissingItems = new ArrayList<>();
                for (EvaluationManagerDetailEntity.Content m : data.data.content) {

                    EvaluationManagerDetailEntity.Content tmp = new EvaluationManagerDetailEntity.Content();

                    if(m.items != null && !m.items.isEmpty()){
                        tmp.items = new ArrayList<>(m.items);
                    }else{
                        tmp.items = new ArrayList<>();
                    }
                    if(m.event != null && !m.event.isEmpty()) {
                        tmp.event = new ArrayList<>(m.event);
                    }else{
                        tmp.event = new ArrayList<>();
                    }

                    tmp.title = m.title;
                    tmp.categories_id = m.categories_id;
                    tmp.item_type = m.item_type;
                    tmp.red_line = m.red_line;
                    tmp.red_scope = m.red_scope;

                    tmpMissingItems.add(tmp);
                }

                for (EvaluationManagerDetailEntity.Content it : tmpMissingItems) {
                    List<EvaluationManagerDetailEntity.Items> its = new ArrayList<>();

                    for (EvaluationManagerDetailEntity.Items e : it.items) {
                        // Items with ignore "1" are always dropped. Otherwise value_type "1" keeps
                        // the item when StringUtils.scoreIsHeGe rejects its score. Value_type "2"
                        // keeps it when the score is not 0. Any other type keeps it when score
                        // differs from total_score: total "10" with score "8" is kept, and score
                        // "10" is dropped. A score that does not parse is kept under the last two
                        // rules.
                        if ("1".equals(e.ignore)) {
                            continue;
                        }
                        if ("1".equals(e.value_type)) {
                            if (!StringUtils.scoreIsHeGe(e.score)) {
                                its.add(e);
                            }
                        } else if ("2".equals(e.value_type)) {
                            if (!floatEqual("0", e.score)) {
                                its.add(e);
                            }
                        } else {
                            if (!floatEqual(e.total_score, e.score)) {
                                its.add(e);
                            }
                        }
                    }
                    // Groups with no kept items are left out entirely.
                    if (its.size() > 0) {
                        it.items.clear();
                        it.items.addAll(its);
                        contentTos.add(it);
                    }
                }
            } else {
                // Without the filter the response's own list is used directly.
                contentTos = data.data.content;
            }

            // fill in video_url for each picture
            for (EvaluationManagerDetailEntity.Content content : contentTos) {
                if (content == null || content.items == null) {
                    continue;
                }
                for (EvaluationManagerDetailEntity.Items it : content.items) {
                    if (it == null || it.pic_list == null) {
                        continue;
                    }
                    for (EvaluationManagerDetailEntity.Pic_list pic : it.pic_list) {
                        if (pic == null || TextUtils.isEmpty(pic.examine_pic_id)) {
                            continue;
                        }
                        String video_url = getVideoUrl(data.data.video_list, pic.examine_pic_id);
                        if (!TextUtils.isEmpty(video_url)) {
                            pic.video_url = video_url;
                            continue;
                        }
                        if (Util.isVideo(pic.url)) {
                            pic.video_url = pic.url;
                        }
                    }
                }
            }
        }
        // The list is emptied before the rebuild so rows never repeat across refreshes or filter
        // toggles.
        mDataList.clear();
        mDataList.addAll(getDataReload(top, contentTos));
        mEmptyAdapter.notifyAdapter();
    }

    /**
     * Returns the url of the first video whose examine_pic_id matches, or null for a null or empty
     * list or when nothing matches.
     */
    private String getVideoUrl(List<EvaluationManagerDetailEntity.VideoList> videoLists, String examine_pic_id) {
        if (null == videoLists || videoLists.isEmpty()) {
            return null;
        }
        for (EvaluationManagerDetailEntity.VideoList video : videoLists) {
            if (video == null || TextUtils.isEmpty(examine_pic_id)) {
                continue;
            }
            if (examine_pic_id.equals(video.examine_pic_id)) {
                return video.url;
            }
        }
        return null;
    }

    /**
     * Builds rows in a fixed order: the header, then a LineBean when audit_status is "0" or a
     * TitleIntervalBean otherwise, including a null status. After that comes either one
     * EmptyContentBean or, for each non-null group, the group, its items, an ItemStoreBean and a
     * LineBean. The adapter depends on this order.
     */
    public List<Object> getDataReload(EvaluationManagerDetailEntity.Data top, List<EvaluationManagerDetailEntity.Content> contents) {
        List<Object> certificates = new ArrayList<>();
        certificates.add(top);
        if("0".equals(top.audit_status)){
            certificates.add(new LineBean());
        }else{
            //间隔
            certificates.add(new TitleIntervalBean());
        }
        if (contents.isEmpty()) {
            certificates.add(new EmptyContentBean());
        } else {
            // Once shown, the bottom bar is not hidden again here, even if a later rebuild has no
            // groups.
            lay_bottom.setVisibility(View.VISIBLE);
            for (EvaluationManagerDetailEntity.Content content : contents) {
                if (content == null) {
                    continue;
                }
                certificates.add(content);

                // Each item is stamped with the record's audit_status so item rows can render by
                // audit state. A group without an items list adds no item rows.
                if (content.items != null) {
                    for (EvaluationManagerDetailEntity.Items item : content.items) {
                        item.myauditStatus = top.audit_status;
                    }
                    certificates.addAll(content.items);
                }
                certificates.add(new ItemStoreBean(content, top));
                certificates.add(new LineBean());
            }
            // Runs once after all groups are added and only when there is at least one group.
            setBottomScore(EvaluationDetailInfoActivity.this, top);
        }

        return certificates;
    }

    @Override
    public void OnChanged(boolean missingItems) {
        mMissingItems = missingItems;
        setData(mEntity);
    }

    /**
     * Both currentType branches produce the same text. For type "3", a zero
     * judge_origin_total_score shows only the score part. Otherwise a zero origin_total_score
     * shows only judge_score/judge_total_score. When both totals are non-zero, both parts are
     * shown. Type "1" truncates to whole numbers, so score "7.8" with total "10" shows "7/10". Any
     * other type shows only the score part. A null data leaves both views unchanged.
     */
    public void setBottomScore(Context context, EvaluationManagerDetailEntity.Data data) {
        TextView tv_score1 = (TextView) lay_bottom.findViewById(R.id.tv_score1);
        TextView tv_score2 = (TextView) lay_bottom.findViewById(R.id.tv_score2);
        if (data != null) {
            if (ActivityRoute.TYPE_TYPE_KP_MANAGE_INSPECT == currentType) {
                if ("3".equals(data.type)) {//混合类型
                    if (StringUtils.strToFloat(data.judge_origin_total_score) == 0) {
                        tv_score1.setText(data.score + context.getString(R.string.evaluation_xdt_91));
                        tv_score2.setText(context.getString(R.string.evaluation_xdt_122, data.total_score));
                    } else if (StringUtils.strToFloat(data.origin_total_score) == 0) {
                        tv_score1.setText(data.judge_score + "/" + data.judge_total_score);
                        tv_score2.setText(context.getString(R.string.evaluation_xdt_123, data.judge_total_score));
                    } else {
                        tv_score1.setText(data.score + context.getString(R.string.evaluation_xdt_91) + " " + data.judge_score + "/" + data.judge_total_score);
                        tv_score2.setText(context.getString(R.string.evaluation_xdt_121, data.total_score, data.judge_total_score));
                    }

                } else if ("1".equals(data.type)) {//评价类型
                    tv_score1.setText((int) StringUtils.strToFloat(data.score) + "/" + (int) StringUtils.strToFloat(data.total_score));
                    tv_score2.setText(context.getString(R.string.evaluation_xdt_123, "" + (int) StringUtils.strToFloat(data.total_score)));
                } else {//打分类型
                    tv_score1.setText(data.score + context.getString(R.string.evaluation_xdt_91));
                    tv_score2.setText(context.getString(R.string.evaluation_xdt_122, data.total_score));
                }
            } else {
                if ("3".equals(data.type)) {//混合类型
                    if (StringUtils.strToFloat(data.judge_origin_total_score) == 0) {
                        tv_score1.setText(data.score + context.getString(R.string.evaluation_xdt_91));
                        tv_score2.setText(context.getString(R.string.evaluation_xdt_122, data.total_score));
                    } else if (StringUtils.strToFloat(data.origin_total_score) == 0) {
                        tv_score1.setText(data.judge_score + "/" + data.judge_total_score);
                        tv_score2.setText(context.getString(R.string.evaluation_xdt_123, data.judge_total_score));
                    } else {
                        tv_score1.setText(data.score + context.getString(R.string.evaluation_xdt_91) + " " + data.judge_score + "/" + data.judge_total_score);
                        tv_score2.setText(context.getString(R.string.evaluation_xdt_121, data.total_score, data.judge_total_score));
                    }

                } else if ("1".equals(data.type)) {//评价类型
                    tv_score1.setText((int) StringUtils.strToFloat(data.score) + "/" + (int) StringUtils.strToFloat(data.total_score));
                    tv_score2.setText(context.getString(R.string.evaluation_xdt_123, "" + (int) StringUtils.strToFloat(data.total_score)));
                } else {//打分类型
                    tv_score1.setText(data.score + context.getString(R.string.evaluation_xdt_91));
                    tv_score2.setText(context.getString(R.string.evaluation_xdt_122, data.total_score));
                }
            }
        }
    }

}
