/*
 * Lists events matching filters passed in the starting intent, paging through them with server
 * cursors. When the handle-status filter is "0" it also offers a second tab of pending work
 * grouped by user. Every list request goes through refreshEventListV2 with the shared
 * queryEventListParameterBean, whose cursor fields are taken from the first item of each
 * successful page and cleared on refresh; an empty next cursor turns off loading more. The pending
 * tab is fetched on demand from the HTTP-layer CEventManager. Its reply, like the event-added
 * notice, reaches this activity through EventBus between registration in onCreate and removal in
 * onDestroy. Item taps open the detail or reward screens, and a RESULT_OK from detail reloads from
 * the first page.
 */
package com.dramerio.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.event.adapter.EventCenterListAdapter;
import com.dramerio.model.event.adapter.EventCountCenterAdapter;
import com.dramerio.model.event.adapter.WaitHandleAdapter;
import com.dramerio.model.event.db.bean.IEventList;
import com.dramerio.model.event.db.bean.QueryEventListParameterBean;
import com.dramerio.model.event.model.CEventManager;
import com.dramerio.model.event.model.interf.IEventListCallback;
import com.dramerio.model.event.utils.IntentAction;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.event.entity.WaitHandlEventCountEntity;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RefreshAddSuccessBean;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

import java.util.List;

public class EventCountCenterActivity extends BaseViewStubActivity implements ExpandableListView.OnGroupClickListener, EventCenterListAdapter.IEventItemCallback, View.OnClickListener,
        PullToRefreshListView.OnRefreshListener, IEventListCallback<List<IEventList>> {


    private EventCountCenterAdapter adapter;
    private PullToRefreshListView mRefreshView;
    /**
     * Number of events asked for per request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Cleared once a page arrives with an empty next cursor; set back to true by onRefresh.
     */
    private boolean isLoadMore = true;
    /**
     * Holds the filters and paging cursors sent with every list request and is changed between
     * requests.
     */
    private QueryEventListParameterBean queryEventListParameterBean;
    private ImageView imgBackEvent;
    private LinearLayout layEventManager;
    private TextView tvWaitHandle;
    private TextView tvEventCenterTitle;
    private ExpandableListView listviewWaitHandle;
    private WaitHandleAdapter waitHandleAdapter;
    private LinearLayout layWaitHandle;
    private TextView tvLine1;
    private TextView tvLine2;
    private String handleStatusName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_count_center);
        EventBus.getDefault().register(this);
        initViews();
        // initData builds the query bean and fillAdapter creates the adapter. Both must precede
        // loadEventList, which sends the bean and whose callbacks write to the adapter.
        initData();
        fillAdapter();
        loadEventList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        tvLine1 = (TextView) findViewById(R.id.tvLine1);
        tvLine2 = (TextView) findViewById(R.id.tvLine2);
        imgBackEvent = (ImageView) findViewById(R.id.imgBackEvent);
        imgBackEvent.setOnClickListener(this);
        tvWaitHandle = (TextView) findViewById(R.id.tvWaitHandle);
        tvEventCenterTitle = (TextView) findViewById(R.id.tvEventCenterTitle);
        layEventManager = (LinearLayout) findViewById(R.id.layEventManager);
        layEventManager.setOnClickListener(this);
        listviewWaitHandle = (ExpandableListView) findViewById(R.id.listviewWaitHandle);
        tvEventCenterTitle = (TextView) findViewById(R.id.tvEventCenterTitle);
        layWaitHandle = (LinearLayout) findViewById(R.id.layWaitHandle);
        layWaitHandle.setOnClickListener(this);
        mRefreshView = (PullToRefreshListView) findViewById(R.id.center_refresh);
        mRefreshView.setCanPullUpAndDowm(true, true, true);
        mRefreshView.setOnRefreshListener(this);
    }

    public void onEventMainThread(RefreshAddSuccessBean bean) {
        // Acts only on a successful add with a non-empty event id: the adapter is told that id and
        // the list view is asked to refresh itself.
        if (bean != null && bean.isAddEventSuccess && !TextUtils.isEmpty(bean.eventid)) {
            adapter.notifyData(bean.eventid);
            mRefreshView.autoRefresh();
        }
    }

    private void initData() {
        waitHandleAdapter = new WaitHandleAdapter(this);
        // These callbacks are empty, so taps and expansions in the pending list trigger nothing
        // here.
        waitHandleAdapter.addExpandGroupCallback(new WaitHandleAdapter.IExpandGroupCallback() {
            @Override
            public void onClick(WaitHandlEventCountEntity.GroupUser person, String type) {

            }

            @Override
            public void onExpandGroup() {

            }

            @Override
            public void onExpandGroup(List<WaitHandlEventCountEntity.GroupUser> data) {
            }
        });
        queryEventListParameterBean = new QueryEventListParameterBean();
        queryEventListParameterBean.count = PAGE_SIZE;
        queryEventListParameterBean.type = Constant.eventType;
        // Each filter comes from a string extra; a missing extra leaves that field null.
        queryEventListParameterBean.store_ids = getIntent().getStringExtra("event_store_id");
        queryEventListParameterBean.property_ids = getIntent().getStringExtra("event_property_id");
        queryEventListParameterBean.start_time = getIntent().getStringExtra("startTime");
        queryEventListParameterBean.end_time = getIntent().getStringExtra("endTime");
        queryEventListParameterBean.handleStatus = getIntent().getStringExtra("event_handle_status");
        queryEventListParameterBean.expiration_status = getIntent().getStringExtra("event_expiration_status");
        // Only handle status "0" shows the pending tab; any other value, or none, hides both the
        // tab and its list.
        if (!TextUtils.isEmpty(queryEventListParameterBean.handleStatus) && queryEventListParameterBean.handleStatus.equals("0")) {
            layWaitHandle.setVisibility(View.VISIBLE);
            tvLine1.setVisibility(View.VISIBLE);
        } else {
            layWaitHandle.setVisibility(View.GONE);
            listviewWaitHandle.setVisibility(View.GONE);
        }
        handleStatusName = getIntent().getStringExtra("event_handle_NAME");
        if (!TextUtils.isEmpty(handleStatusName)) {
            tvEventCenterTitle.setText(handleStatusName);
        } else {
            tvEventCenterTitle.setText(getResources().getString(R.string.info_module_event_center));
        }
    }

    private void fillAdapter() {
        adapter = new EventCountCenterAdapter(this);
        mRefreshView.setAdapter(adapter);
        adapter.addItemCallback(new EventCountCenterAdapter.IEventItemCallback() {
            @Override
            public void EventItemClick(IEventList event) {
                Intent intent = new Intent(EventCountCenterActivity.this, EventCenterDetailNewActivity.class);
                intent.putExtra("event_id", event.getEventID());
                intent.putExtra("url", event.getPicUrl());
                // Detail is opened for a result so onActivityResult can reload the list.
                startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_DETAIL);
            }

            @Override
            public void AddJcItemClick(IEventList event) {
                // An event that already has a reward opens that reward's detail. Otherwise the
                // add-reward screen gets the event's store, property names and the first picture's
                // URL, or "" when the event has no pictures.
                if (event.getRewardState()) {
                    ActivityRoute.getInstance().jumpFromEventToRewardDetailActivity(EventCountCenterActivity.this, event.getEventID(), event.getRewardId());
                } else {
                    String propertyName = event.getPropertyNames();
                    ActivityRoute.getInstance().jumpFromEventToAddRewardActivity(EventCountCenterActivity.this, event.getEventID(), event.getStoreID(), event.getStoreName(), propertyName, (event.getPicInfoList() != null && event.getPicInfoList().size() > 0) ? event.getPicInfoList().get(0).getPic_url() : "");
                }
            }

            @Override
            public void EventItemLongClick(IEventList event) {
            }
        });
    }

    public void loadEventList() {
        // The loading view shown here is hidden by whichever list callback runs, success or
        // failure.
        showViewStubLoading();
        CEventManager.getInstance().refreshEventListV2(queryEventListParameterBean, this);
    }

    public void onEventMainThread(WaitHandlEventCountEntity entity) {
        // Loading is hidden even when the reply is null or failed; the groups already shown then
        // stay as they were.
        hideViewStubLoading();
        if (entity != null && entity.isSuccess) {
            waitHandleAdapter.updateAdapter(entity.data);
            openGroup();
            waitHandleAdapter.notifyDataSetChanged();
        }
    }

    private void openGroup() {
        // The adapter is set again before expanding. The count is read before any group is
        // expanded, then each index from 0 is expanded so every user's entries show.
        listviewWaitHandle.setAdapter(waitHandleAdapter);
        int groupCount = listviewWaitHandle.getCount();
        for (int i = 0; i < groupCount; i++) {
            listviewWaitHandle.expandGroup(i);
        }
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves group clicks to the list's own expand and collapse handling.
        return false;
    }

    @Override
    public void EventItemClick(IEventList event) {

    }


    @Override
    public void EventItemLongClick(IEventList event) {
    }


    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Clearing the data and both cursors and re-enabling load-more makes the next request
        // start from the first page. The null check skips this reset when there is no adapter, but
        // the request is sent either way.
        if (adapter != null) {
            adapter.clearData();
            isLoadMore = true;
            queryEventListParameterBean.cursor = "";
            queryEventListParameterBean.currentCursor = "";
        }
        CEventManager.getInstance().refreshEventListV2(queryEventListParameterBean, this);
    }


    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // After the last page, load-more ends at once without a request.
        if (isLoadMore) {
            CEventManager.getInstance().refreshEventListV2(queryEventListParameterBean, this);
        } else {
            mRefreshView.loadmoreFinish(2);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layWaitHandle) {
            //待处理
            tvLine1.setVisibility(View.GONE);
            tvLine2.setVisibility(View.VISIBLE);
            tvWaitHandle.setTextColor(getResources().getColor(R.color.v3_main_color_event));
            tvEventCenterTitle.setTextColor(getResources().getColor(R.color.v3_event_color_black));
            listviewWaitHandle.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
            layWaitHandle.setVisibility(View.VISIBLE);
            listviewWaitHandle.setVisibility(View.VISIBLE);
            // Groups already loaded are reused. Only an empty or null adapter list triggers a
            // fetch, and its reply arrives in onEventMainThread(WaitHandlEventCountEntity).
            if (waitHandleAdapter.data != null && waitHandleAdapter.data.size() > 0) {
            } else {
                // The pending query reuses the store, time-range and property filters of the event
                // list.
                NameValueUtils nvs = new NameValueUtils();
                nvs.put("store_ids", queryEventListParameterBean.store_ids);
                nvs.put("start_time", queryEventListParameterBean.start_time);
                nvs.put("end_time", queryEventListParameterBean.end_time);
                nvs.put("property_ids", queryEventListParameterBean.property_ids);
                showViewStubLoading();
                // This CEventManager is the HTTP-layer class, not the imported model class used
                // for the event list.
                com.dramerio.model.thridpart.http.manager.event.CEventManager.getInstance().getWaitHandleUserList(nvs);
            }
        } else if (v.getId() == R.id.layEventManager) {
            tvLine1.setVisibility(View.VISIBLE);
            tvLine2.setVisibility(View.GONE);
            // The list swap happens only with handle status "0", the case in which initData shows
            // the pending tab; otherwise only the underlines change.
            if (!TextUtils.isEmpty(queryEventListParameterBean.handleStatus) && queryEventListParameterBean.handleStatus.equals("0")) {
                tvWaitHandle.setTextColor(getResources().getColor(R.color.v3_event_color_black));
                tvEventCenterTitle.setTextColor(getResources().getColor(R.color.v3_main_color_event));
                listviewWaitHandle.setVisibility(View.GONE);
                mRefreshView.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.imgBackEvent) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_EVENT_DETAIL is the event detail screen. A result of RESULT_OK clears the list
        // and reloads it from the first page.
        if (requestCode == IntentAction.CODE.REQUEST_EVENT_DETAIL) {
            if (resultCode == RESULT_OK) {
                onRefresh(mRefreshView);
            }
        }
    }

    @Override
    public void onEventListHTTPSuccess(List<IEventList> eventsList) {
        // refreshFinish runs before any checks, so the pull gesture ends even for an empty page.
        mRefreshView.refreshFinish(0);
        hideViewStubLoading();
        // A null or empty page leaves the cursors, isLoadMore and the adapter as they were.
        if (eventsList != null && eventsList.size() > 0) {
            // Both cursors are read from the first item only and are sent with the next load-more
            // request.
            queryEventListParameterBean.cursor = eventsList.get(0).getNextCursor();
            queryEventListParameterBean.currentCursor = eventsList.get(0).getCurrentCursor();
            if (TextUtils.isEmpty(eventsList.get(0).getNextCursor())) {
                isLoadMore = false;
                mRefreshView.loadmoreFinish(2);
            }
            adapter.updateAdapter(eventsList);
        }
    }

    @Override
    public void onEventListHTTPFailed(String errorMsg) {
        hideViewStubLoading();
        // Failure passes null to the adapter and ends the refresh with 1, where the success path
        // uses 0.
        adapter.updateAdapter(null);
        mRefreshView.refreshFinish(1);
    }

}
