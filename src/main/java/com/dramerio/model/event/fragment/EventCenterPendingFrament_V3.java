/*
 * Shows a paged, pull-to-refresh list of events inside EventCenterActivity_V3 and lets the user
 * open an event, delete it or attach a reward to it. A single QueryEventListParameterBean holds
 * the type, stores, time range, filters and paging cursor. setQueryEventListParameterBean and
 * setFilterParam edit that bean, clearData resets its cursor, and each load passes it to
 * CEventManager.refreshEventListV2 with this fragment as the callback. Results return through
 * onEventListHTTPSuccess or onEventListHTTPFailed, which store the next cursor and feed the
 * adapter. EventBus delivers add-success and delete-result events between onCreate and onDestroy.
 * initUI must run before any loading, because it creates the query bean, the adapter and the HTTP
 * DAO.
 */
package com.dramerio.model.event.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dramerio.model.event.R;
import com.dramerio.model.event.activity.EventCenterActivity_V3;
import com.dramerio.model.event.activity.EventCenterDetailNewActivity;
import com.dramerio.model.event.adapter.EventCenterListAdapter;
import com.dramerio.model.event.adapter.EventCountCenterAdapter;
import com.dramerio.model.event.db.bean.FilterParam;
import com.dramerio.model.event.db.bean.IEventList;
import com.dramerio.model.event.db.bean.QueryEventListParameterBean;
import com.dramerio.model.event.http.IEventHttpDao;
import com.dramerio.model.event.http.IEventHttpImpl;
import com.dramerio.model.event.http.entity.DelEventBean;
import com.dramerio.model.event.model.CEventManager;
import com.dramerio.model.event.model.interf.IEventListCallback;
import com.dramerio.model.event.utils.Constant;
import com.dramerio.model.event.utils.IntentAction;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RefreshAddSuccessBean;
import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.CommonFunction;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.List;

public class EventCenterPendingFrament_V3 extends BaseFragment
        implements EventCenterListAdapter.IEventItemCallback, View.OnClickListener
        , PullToRefreshListView.OnRefreshListener, IEventListCallback<List<IEventList>> {

    /**
     * Sent as the count on every list request.
     */
    private static final int PAGE_SIZE = 20;

    private PullToRefreshListView mRefreshView;
    private EventCountCenterAdapter mListAdapter;


    /**
     * Guards initData so the automatic first refresh runs once per fragment instance, even if
     * initData is called again.
     */
    private boolean mIsFirst = true;
    /**
     * Becomes false once a page arrives with no next cursor, and onLoadMore then stops requesting.
     * clearData sets it back to true.
     */
    private boolean isLoadMore = true;
    /**
     * Host activity, cast from act in initUI; it supplies the store ids, the loading and reload
     * stubs, and the event count reload.
     */
    private EventCenterActivity_V3 mCenterActivity;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_centerpending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers
        // receive events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private QueryEventListParameterBean queryEventListParameterBean;

    /**
     * Maps the tab index to an event type: 1 visible, 2 created, 3 waiting, 4 destroyed; any other
     * value leaves the type unchanged. Before initUI the bean is null and the call does nothing.
     * The list is not reloaded here.
     */
    public void setQueryEventListParameterBean(int currentItem) {
        if (queryEventListParameterBean == null) {
            return;
        }
        switch (currentItem) {
            case 1:
                queryEventListParameterBean.type = Constant.EVENT_TYPE_VISIBLE;
                break;
            case 2:
                queryEventListParameterBean.type = Constant.EVENT_TYPE_CREATE;
                break;
            case 3:
                queryEventListParameterBean.type = Constant.EVENT_TYPE_WAITING;
                break;
            case 4:
                queryEventListParameterBean.type = Constant.EVENT_TYPE_DESTROYED;
                break;
        }

    }

    /**
     * Fills start_time and end_time as "yyyy-MM-dd HH:mm:ss" strings from the DateUtils offsets 0
     * and -1. A null bean is left alone.
     */
    private void setDefaultTime(QueryEventListParameterBean queryBean) {
        if (queryBean != null) {
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            queryBean.start_time = dateformat.format(DateUtils.getInstance().formatDateToSeconds(0));
            queryBean.end_time = dateformat.format(DateUtils.getInstance().formatDateToSeconds(-1));
        }
    }

    /**
     * Resets paging so the next request fetches the first page: both cursors become empty and
     * load-more is enabled again. The adapter check also covers the query bean, because initUI
     * creates the bean before fillAdapter sets the adapter.
     */
    public void clearData() {
        if (mListAdapter != null) {
            isLoadMore = true;
            mListAdapter.clearData();
            queryEventListParameterBean.cursor = "";
            queryEventListParameterBean.currentCursor = "";
        }
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The host must be EventCenterActivity_V3, because this cast fails for any other activity.
        mCenterActivity = (EventCenterActivity_V3) act;

        // Initial query: the first page of PAGE_SIZE visible events for all of the activity's
        // stores, within the default time range.
        queryEventListParameterBean = new QueryEventListParameterBean();
        queryEventListParameterBean.count = PAGE_SIZE;
        queryEventListParameterBean.store_ids = mCenterActivity.allStoreIds;
        queryEventListParameterBean.type = Constant.EVENT_TYPE_VISIBLE;
        setDefaultTime(queryEventListParameterBean);
        mRefreshView = (PullToRefreshListView) v.findViewById(R.id.center_refresh);
        mRefreshView.setCanPullUpAndDowm(true, true, true);
        mRefreshView.setOnRefreshListener(this);
        fillAdapter();

        eventHttpDao = new IEventHttpImpl();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mIsFirst) {
            mIsFirst = false;
            mRefreshView.autoRefresh();
        }
    }

    /**
     * After an event is added elsewhere, marks it in the adapter and refreshes the list. The event
     * is ignored unless the bean reports success with a non-empty event id.
     */
    public void onEventMainThread(RefreshAddSuccessBean addSuccessBean) {

        if (addSuccessBean != null && addSuccessBean.isAddEventSuccess && !TextUtils.isEmpty(addSuccessBean.eventid)) {
            mListAdapter.notifyData(addSuccessBean.eventid);
            mRefreshView.autoRefresh();
        }
    }


    private void fillAdapter() {
        mListAdapter = new EventCountCenterAdapter(getActivity());
        mRefreshView.setAdapter(mListAdapter);
        // Item callbacks: a tap opens the detail screen for a result, a long press asks before
        // deleting, and the reward action opens either the existing reward or the add-reward
        // screen.
        mListAdapter.addItemCallback(new EventCountCenterAdapter.IEventItemCallback() {
            @Override
            public void EventItemClick(IEventList iEventList) {
                Intent intent = new Intent(act, EventCenterDetailNewActivity.class);
                intent.putExtra("event_id", iEventList.getEventID());
                intent.putExtra("url", iEventList.getPicUrl());
                // REQUEST_EVENT_DETAIL is checked in onActivityResult to refresh the counts and the
                // list.
                startActivityForResult(intent, IntentAction.CODE.REQUEST_EVENT_DETAIL);
            }

            @Override
            public void EventItemLongClick(IEventList iEventList) {
                // Saved so the delete-result handler knows which row to remove; a later long press
                // overwrites it.
                delEvent = iEventList;
                CommonFunction.ShowDialogWithFinishAndAction(act, getString(R.string.del_msg_tip), getString(R.string.del_msg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCenterActivity.showViewStubLoading(false);
                                eventHttpDao.requestDelEvent(iEventList.getEventID());
                            }
                        }, getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }

            @Override
            public void AddJcItemClick(IEventList iEventList) {
                // If the event already has a reward, opens its detail by reward id. Otherwise
                // opens the add screen with the store, the property names and the first picture
                // URL, or an empty string when there are no pictures.
                if (iEventList.getRewardState()) {
                    ActivityRoute.getInstance().jumpFromEventToRewardDetailActivity(EventCenterPendingFrament_V3.this.getActivity(),
                            iEventList.getEventID(), iEventList.getRewardId());
                } else {
                    ActivityRoute.getInstance().jumpFromEventToAddRewardActivity(EventCenterPendingFrament_V3.this.getActivity(),
                            iEventList.getEventID(), iEventList.getStoreID(), iEventList.getStoreName(),
                            iEventList.getPropertyNames(), (iEventList.getPicInfoList() != null && iEventList.getPicInfoList().size() > 0) ? iEventList.getPicInfoList().get(0).getPic_url() : (""));
                }
            }


        });
    }

    /**
     * Shows the loading stub and requests with the current cursor. Unlike onRefresh, it does not
     * clear the data first.
     */
    public void loadEventList() {
        mCenterActivity.showViewStubLoading();
        mCenterActivity.hideViewStubReload();
        CEventManager.getInstance().refreshEventListV2(queryEventListParameterBean, this);
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // Clearing before the request makes a pull-down always restart from the first page.
        clearData();
        CEventManager.getInstance().refreshEventListV2(queryEventListParameterBean, this);
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        // Fetches the next page with the cursor saved by the last success. Once a page has come
        // back with no next cursor, it only ends the load-more state.
        if (isLoadMore) {
            CEventManager.getInstance().refreshEventListV2(queryEventListParameterBean, this);
        } else {
            mRefreshView.loadmoreFinish(2);
        }
    }

    @Override
    public void onEventListHTTPSuccess(List<IEventList> eventLists) {
        // Ends the pull and hides the loading stub for every success, including an empty list,
        // which leaves the cursors and the adapter unchanged.
        mRefreshView.refreshFinish(0);
        mCenterActivity.hideViewStubLoading();
        if (eventLists != null && eventLists.size() > 0) {
            // Cursors are read from the first item only. Example: if the first item's next cursor
            // is "c2", it is stored and more pages are allowed. If the next cursor is empty,
            // isLoadMore becomes false and later onLoadMore calls send nothing.
            queryEventListParameterBean.cursor = eventLists.get(0).getNextCursor();
            queryEventListParameterBean.currentCursor = eventLists.get(0).getCurrentCursor();
            if (TextUtils.isEmpty(eventLists.get(0).getNextCursor())) {
                isLoadMore = false;
                mRefreshView.loadmoreFinish(2);
            } else {
                mRefreshView.loadmoreFinish(0);
            }
            mListAdapter.updateAdapter(eventLists);
        }
    }

    @Override
    public void onEventListHTTPFailed(String msg) {
        mCenterActivity.hideViewStubLoading();
        // Cursors are left as they were, so a retry sends the same request again.
        mListAdapter.updateAdapter(null);
        mRefreshView.refreshFinish(1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen reloads; other result or request codes
        // change nothing.
        if (requestCode == IntentAction.CODE.REQUEST_EVENT_DETAIL && resultCode == Activity.RESULT_OK) {
            mCenterActivity.loadEventCount();
            // Clears the cursor and the adapter first, so this restarts from the first page.
            clearData();
            CEventManager.getInstance().refreshEventListV2(queryEventListParameterBean, this);
        }
    }

    /**
     * Reloads the list after a failed request.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_viewstub_common_reload) {//error for request failed
            // Retries with the stored cursor and without clearing, so the request that failed is
            // repeated.
            mCenterActivity.showViewStubLoading(true);
            mCenterActivity.hideViewStubReload();
            CEventManager.getInstance().refreshEventListV2(queryEventListParameterBean, this);
        }
    }

    @Override
    public void EventItemLongClick(IEventList iEventList) {
        delEvent = iEventList;
        CommonFunction.ShowDialogWithFinishAndAction(act, getString(R.string.del_msg_tip), getString(R.string.del_msg),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCenterActivity.showViewStubLoading(false);
                        eventHttpDao.requestDelEvent(iEventList.getEventID());
                    }
                }, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    @Override
    public void EventItemClick(IEventList iEventList) {

    }

    /**
     * Copies the filter into the query, replacing the default time range and the activity's store
     * ids. Nothing changes when the filter is null, its eventType is empty, or the query bean or
     * its type is not set yet. No request is sent here.
     */
    public void setFilterParam(FilterParam filterParam) {
        if (filterParam != null) {
            if (TextUtils.isEmpty(filterParam.eventType)//外层报警类型
                    || queryEventListParameterBean == null || TextUtils.isEmpty(queryEventListParameterBean.type)) {
                return;
            }
            queryEventListParameterBean.start_time = filterParam.startTime;
            queryEventListParameterBean.end_time = filterParam.endTime;
            queryEventListParameterBean.store_name = filterParam.storeName;
            queryEventListParameterBean.property_ids = filterParam.propertyId;

            queryEventListParameterBean.store_ids = filterParam.storeIds;
            queryEventListParameterBean.event_type_ids = filterParam.eventTypeId;
            queryEventListParameterBean.handleStatus = filterParam.handleStatus;
            queryEventListParameterBean.expiration_status = filterParam.expiration_status;
        }
    }

    //del_event
    private IEventHttpDao eventHttpDao;
    private IEventList delEvent;

    /**
     * Handles delete outcomes, since requestDelEvent takes no listener. The two specific codes are
     * checked before isSuccess, so they show their own messages whatever isSuccess says. A null
     * bean only hides the loading stub.
     */
    public void onEventMainThread(DelEventBean eventBody) {
        mCenterActivity.hideViewStubLoading();
        if (eventBody != null) {
            if (eventBody.code.equals("307111")) {
                Toast.makeText(act, getString(R.string.del_error), Toast.LENGTH_SHORT).show();
            } else if (eventBody.code.equals("307114")) {
                Toast.makeText(act, getString(R.string.del_list_error_7day), Toast.LENGTH_SHORT).show();
            } else if (eventBody.isSuccess) {
                // On success, broadcasts the "pendingEvent" string and removes the row saved in
                // delEvent.
                EventBus.getDefault().post("pendingEvent");
                mListAdapter.updateAdapterByDelEventId(delEvent);
                Toast.makeText(act, getString(R.string.del_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(act, getString(R.string.del_error1), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
