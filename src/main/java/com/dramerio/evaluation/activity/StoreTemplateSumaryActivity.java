/*
 * Shows a store's evaluation summary for a date range as an expandable list with one group per
 * template. onCreate reads the dates, store id and store name from the launching intent, wires the
 * list and adapter, then requestData loads the template groups. Each group is filled by two
 * parallel requests, an item summary and a page of detail items; each sets its own completion flag
 * and calls refresh, which pushes mList to the adapter and expands that group only when both flags
 * are true. Both flags are shared, so every pair of requests must reset them to false before
 * starting.
 */
package com.dramerio.evaluation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dramerio.evaluation.adapter.KpStoreTemplateDetailExpandableAdapter;
import com.dramerio.evaluation.view.PinnedHeaderExpandableListView;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpTemplateKpDetailSumaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.kpTemplateSumaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.kpTemplateSumaryItemEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class StoreTemplateSumaryActivity extends BaseTitleBarActivity implements ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {
    PinnedHeaderExpandableListView expandlistview;
    KpStoreTemplateDetailExpandableAdapter adapter;
    TextView tv_storename;
    TextView tv_time;
    public String start_date;
    public String end_date;
    public String storeid;
    public String storename;
    /**
     * Template groups returned by the summary request; the later requests mutate these entries in
     * place (child, examine_list, link_event) and refresh hands the whole list to the adapter.
     */
    List<kpTemplateSumaryEntity.TemplateSumaryData> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        start_date = getIntent().getStringExtra("start_date");
        end_date = getIntent().getStringExtra("end_date");
        storeid = getIntent().getStringExtra("storeid");
        storename = getIntent().getStringExtra("storename");
        setContentView(R.layout.activity_store_template_sumary);
        expandlistview = (PinnedHeaderExpandableListView) findViewById(R.id.expandlistview);
        expandlistview.setOnGroupClickListener(this);
        expandlistview.setGroupIndicator(null);
        expandlistview.setOnHeaderUpdateListener(this);
        tv_storename = (TextView) findViewById(R.id.tv_storename);
        tv_time = (TextView) findViewById(R.id.tv_kptime);
        initListener();
        fillAdapter();
        initData();
        requestData();
    }

    private void initData() {
        tv_storename.setText(storename);
        // Equal start and end dates show one date; different dates are shown as start and end
        // joined by a hyphen.
        if (start_date.equals(end_date)) {
            tv_time.setText(start_date);
        } else {
            tv_time.setText(start_date + "-" + end_date);
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTitleView, TextView mLeftView, TextView mRightView) {
        super.onChangedTitleBarStyle(mTitleView, mLeftView, mRightView);
        mTitleView.setText(R.string.evaluation_xdt_73);
    }

    private void initListener() {
        // Keep only one group expanded at a time
        expandlistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded, so expanding group 2 of 4
                // collapses groups 0, 1 and 3.
                int count = adapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        expandlistview.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Data is fetched only for a collapsed group whose child list exists but is still empty; a
        // group already loaded or being collapsed just triggers a redraw.
        if (!expandlistview.isGroupExpanded(groupPosition) && adapter.getGroup(groupPosition).child != null && adapter.getGroup(groupPosition).child.isEmpty()) {
            showViewStubLoading();
            // Both flags are cleared before the two requests start so refresh waits for the new
            // pair rather than a previous one.
            requestSuccess1 = false;
            requestSuccess2 = false;
            reqeustItemData(groupPosition);
            reqeustKpItemData(groupPosition);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Returning false leaves the normal expand or collapse to the list itself.
        return false;
    }

    private void fillAdapter() {
        adapter = new KpStoreTemplateDetailExpandableAdapter(this);
        expandlistview.setAdapter(adapter);
    }

    private void requestData() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", start_date);
        nameValueUtils.put("end_date", end_date);
        nameValueUtils.put("store_id", storeid);
        EvaluationManager.getInstance().kpTemplateSumary(nameValueUtils, new BaseIF<kpTemplateSumaryEntity>() {
            @Override
            public void onSuccess(kpTemplateSumaryEntity s) {
                // A non-empty result replaces the groups and immediately loads group 0; an empty
                // or null result only hides the loading view, leaving the list empty.
                if (s != null && s.data != null && s.data.size() > 0) {
                    mList.clear();
                    mList.addAll(s.data);
                    // The loading view stays up across both follow-up requests and is hidden by
                    // refresh.
                    showViewStubLoading();
                    requestSuccess1 = false;
                    requestSuccess2 = false;
                    reqeustItemData(0);
                    reqeustKpItemData(0);
                } else {
                    hideViewStubLoading();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });
    }

    private void reqeustItemData(final int pos) {
        final kpTemplateSumaryEntity.TemplateSumaryData groupBean = mList.get(pos);
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", start_date);
        nameValueUtils.put("end_date", end_date);
        nameValueUtils.put("store_ids", storeid);
        nameValueUtils.put("template_id", groupBean.template_id);
        EvaluationManager.getInstance().kpTemplateItemSumary(nameValueUtils, new BaseIF<kpTemplateSumaryItemEntity>() {
            @Override
            public void onSuccess(kpTemplateSumaryItemEntity s) {
                if (s != null && s.data != null) {
                    // The child list is replaced by a single summary entry, so a loaded group
                    // holds exactly one child and is not refetched on later clicks.
                    groupBean.child.clear();
                    groupBean.child.add(s.data);
                }
                requestSuccess1 = true;
                refresh(pos);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failure still counts as finished, otherwise refresh would never see both flags
                // set and the loading view would stay visible.
                requestSuccess1 = true;
                refresh(pos);
            }
        });
    }

    /**
     * Completion flags for the item summary (1) and detail items (2) requests of the group
     * currently loading.
     */
    boolean requestSuccess1;
    boolean requestSuccess2;

    // Updates the list only once both group requests have finished
    private void refresh(int pos) {
        if (requestSuccess1 && requestSuccess2) {
            hideViewStubLoading();
            // The adapter receives the full list each time, including groups loaded earlier.
            adapter.updateAdapter(mList);
            // Expanding here fires onGroupExpand, which collapses every other group.
            expandGroupFirst(pos);
        }
    }

    private void reqeustKpItemData(final int pos) {
        final kpTemplateSumaryEntity.TemplateSumaryData groupBean = mList.get(pos);
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("start_date", start_date);
        nameValueUtils.put("end_date", end_date);
        nameValueUtils.put("store_id", storeid);
        nameValueUtils.put("template_id", groupBean.template_id);
        // Requests only the first page of up to 20 detail items.
        nameValueUtils.put("page", "1");
        nameValueUtils.put("count", "20");
        EvaluationManager.getInstance().kpTemplateKpDetailItemSumary(nameValueUtils, new BaseIF<KpTemplateKpDetailSumaryEntity>() {
            @Override
            public void onSuccess(KpTemplateKpDetailSumaryEntity e) {
                if (e != null && e.data != null && e.data.items != null) {
                    mList.get(pos).examine_list = e.data.items;
                }
                if (e != null && e.data != null && !TextUtils.isEmpty(e.data.link_event)) {
                    mList.get(pos).link_event = e.data.link_event;
                } else {
                    // A missing or empty link_event is stored as "0", so the group never keeps a
                    // previous or null value after a successful response.
                    mList.get(pos).link_event = "0";
                }
                requestSuccess2 = true;
                refresh(pos);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // Same as the summary request: failure marks completion so the pair can finish.
                requestSuccess2 = true;
                refresh(pos);
            }
        });
    }

    public void expandGroupFirst(int pos) {
        // Skips expanding while the adapter has no groups.
        if (null != adapter && adapter.getGroupCount() > 0) {
            expandlistview.expandGroup(pos);
        }
    }

    @Override
    public View getPinnedHeader() {
        // No pinned header view is supplied, so updatePinnedHeader has no view to update.
        return null;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

    }
}
