/*
 * Shows a paged, pull-to-refresh list of drafts fetched with EvaluationManager.kpmanagedraftList,
 * filtered by a date range, a comma-separated store id list and a draft type (sort_field) picked
 * from a popup. Filters change through ChooseDateActivity and CommChooseStoreV2Activity results,
 * the popup callback, or RefreshKpListBean events from the event bus; each path updates its label
 * and calls autoRefresh on the list, whose onRefresh listener restarts from page 1. A successful
 * response is turned into KpManaFragBeanData rows for the adapter, replacing rows on a first page
 * and adding them on later pages. Events this fragment posts set isRefreshingFragmentCGX, and both
 * branches of its own handler require that flag to be false. Each row has one swipe action,
 * delete, which asks for confirmation and then reloads the list.
 */
package com.dramerio.evaluation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.evaluation.activity.KPManagerV2Activity;
import com.dramerio.evaluation.adapter.KpManaFramenntKpCgListAdapter;
import com.dramerio.evaluation.bean.KpManaFragBean;
import com.dramerio.evaluation.bean.RefreshKpListBean;
import com.dramerio.evaluation.pop.CaogaoFilterMenuPopwindow;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreV2Activity;
import com.dramerio.model.thridpart.dialog.CommonDialog;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpmanagedraftDelBean;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;

import java.util.ArrayList;
import java.util.List;

public class KpManagerKpcgFrament extends BaseKpmanageFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, SwipeMenuListView.SwipeMenuCreatorPosition, SwipeMenuListView.OnMenuItemClickListener {
    private PullToRefreshListView mRefreshView;
    private KpManaFramenntKpCgListAdapter adapter;
    /**
     * Sent as "count" with every list request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Page token sent as "page". It is reset to "1" on refresh and replaced by the server's
     * next_page after each success, so an empty or null value means there is no next page.
     */
    private String curPage = "1";
    /**
     * Set before each request and read in the callbacks to pick the finish indicator and whether
     * the adapter update is a first page or a later one.
     */
    private boolean isLoadMore = false;
    private KPManagerV2Activity kpManagerActivity;
    /**
     * Comma-separated store ids. An empty value leaves "store_ids" out of the request, so no store
     * filter applies.
     */
    private String selectStoreId = "";

    LinearLayout lay_selectdate, lay_selectstore, lay_caogaotype;
    TextView tv_date, tv_storenum, tv_caogaotype;
    CaogaoFilterMenuPopwindow mMenuPopwindow;

    /**
     * Passed to CaogaoFilterMenuPopwindow when it is first built. They come from the two-argument
     * constructor and are saved and restored across recreation.
     */
    boolean hasPermissionXianChang = true;
    boolean hasPermissionYuanCheng = true;
    /**
     * Only 1 or 2 are assigned. The value 2 adds is_inspection=1 to list and delete requests,
     * switches the adapter to self-check mode and gives rows kpType 25.
     */
    int sort_field = 1;

    /**
     * Used when the framework recreates the fragment. Both flags then start as true until onCreate
     * restores the saved values.
     */
    public KpManagerKpcgFrament() {
    }

    public KpManagerKpcgFrament(boolean hasPermissionXianChang, boolean hasPermissionYuanCheng) {
        this.hasPermissionXianChang = hasPermissionXianChang;
        this.hasPermissionYuanCheng = hasPermissionYuanCheng;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kp_manager4;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        Log.i(getClass().getSimpleName(), "hasYc=" + hasPermissionYuanCheng + "," + "hasXc=" + hasPermissionXianChang);
        super.initUI(savedInstanceState);

        // The host must be a KPManagerV2Activity, or this cast throws ClassCastException.
        kpManagerActivity = (KPManagerV2Activity) act;

        mRefreshView = (PullToRefreshListView) v.findViewById(R.id.kpmana_refresh);
        mRefreshView.setCanPullUpAndDowm(true, true, true);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setSwipeMenuCreator(this);
        mRefreshView.setOnMenuItemClickListener(this);
        mRefreshView.setPreventSlide(true);
        // A long press opens the swipe menu of the pressed row. Returning false leaves the event
        // unconsumed.
        mRefreshView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {//ListView的长按点击事件
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                mRefreshView.getmSwipeListView().smoothOpenMenu(position);// open
                return false;
            }
        });
        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
        lay_caogaotype = (LinearLayout) v.findViewById(R.id.lay_selectcaogaotype);
        tv_date = (TextView) v.findViewById(R.id.tv_date);

        tv_storenum = (TextView) v.findViewById(R.id.tv_storenum);
        tv_caogaotype = (TextView) v.findViewById(R.id.tv_caogaotype);

        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        lay_caogaotype.setOnClickListener(this);

        // startDate, endDate and selectStoreId may already hold values before the view exists,
        // because onEventMainThread stores them even when the labels are still null. These lines
        // show them once the views are ready.
        if (TextUtils.isEmpty(startDate) == false && TextUtils.isEmpty(endDate) == false) {
            tv_date.setText(startDate + "~" + endDate);
        }
        if (!TextUtils.isEmpty(selectStoreId)) {
            // The label counts ids, not characters. For example, "12,34,56" gives 3 followed by
            // the string resource.
            tv_storenum.setText(getStoreIds(selectStoreId).size() + getString(R.string.evaluation_str34));
        }

        // The adapter must exist before autoRefresh, because onRefresh calls adapter.clearData().
        fillAdapter();
        autoRefresh();
    }

    @Override
    public void updateFragment() {
        if (mRefreshView != null) {
            mRefreshView.autoRefresh();
        }
    }

    private void fillAdapter() {
        adapter = new KpManaFramenntKpCgListAdapter((KPManagerV2Activity) act);
        mRefreshView.setAdapter(adapter);
        // Keeps the adapter's self-check mode in step with the initial sort_field.
        adapter.setSelfCheck(sort_field == 2);
        // Reports true and closes the currently touched row's menu when that menu is open. Reports
        // false when no menu is open.
        adapter.setOpenLis(new KpManaFramenntKpCgListAdapter.SwipemenuListViewIsOpen() {

            @Override
            public boolean isOpen() {
                if (mRefreshView.getmSwipeListView().mTouchView != null &&
                        mRefreshView.getmSwipeListView().mTouchView.isOpen()) {
                    mRefreshView.getmSwipeListView().mTouchView.smoothCloseMenu();
                    return true;
                }
                return false;
            }
        });

    }

    public void autoRefresh() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // Rows are dropped at once, so the list stays empty until the first page arrives or the
        // request fails.
        adapter.clearData();
        isLoadMore = false;
        curPage = "1";
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        isLoadMore = true;
        // curPage is empty or null after the last page. In that case load-more ends at once with
        // loadmoreFinish(2) and no request is sent.
        if (!TextUtils.isEmpty(curPage)) {
            request();
        } else {
            mRefreshView.loadmoreFinish(2);
        }
    }

    private void request() {
        // The loading view is hidden again in both onSuccess and onFailed.
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("count", PAGE_SIZE);
        nameValueUtils.put("page", curPage);

        if (!TextUtils.isEmpty(selectStoreId)) {
            nameValueUtils.put("store_ids", selectStoreId);
        }

        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            // Each day string becomes a whole-day bound. Start D becomes "D 00:00:00" and end E
            // becomes "E 23:59:59", so both end days are included in full.
            nameValueUtils.put("start_time", startDate + " 00:00:00");
            nameValueUtils.put("end_time", endDate + " 23:59:59");
        }

        if (2 == sort_field) {
            nameValueUtils.put("is_inspection", "1");
        }

        EvaluationManager.getInstance().kpmanagedraftList(nameValueUtils, new BaseIF<EvaluationManagerDraftEntity>() {
            @Override
            public void onSuccess(EvaluationManagerDraftEntity entity) {
                hideViewStubLoading();

                // Only a first-page response with a non-empty total_count posts that count as
                // draft_count. Load-more responses post nothing.
                if (!isLoadMore && entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.total_count)) {
                    RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                    refreshKpListBean.draft_count = entity.data.total_count;
                    EventBus.getDefault().post(refreshKpListBean);
                }
                if (entity != null && entity.data != null) {
                    // A null next_page also stops paging, since TextUtils.isEmpty treats null as
                    // empty.
                    curPage = entity.data.next_page;
                }
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore, 0);

                // A null entity, data or items list yields an empty list, so a refresh with no
                // data still ends with updateAdapter(list, true) on an empty list.
                List<KpManaFragBean.KpManaFragBeanData> list = manageDraftToKpManaFragBean(entity);
                if (isLoadMore) {
                    adapter.updateAdapter(list);
                } else {
                    adapter.updateAdapter(list, true);
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore, 1);
                hideViewStubLoading();
            }
        });
    }

    /**
     * Copies each draft item into a new row object, field by field. The screenshot values go into
     * a fresh Screenshot instance rather than reusing the item's own object.
     */
    private List<KpManaFragBean.KpManaFragBeanData> manageDraftToKpManaFragBean(EvaluationManagerDraftEntity entity) {
        List<KpManaFragBean.KpManaFragBeanData> newlist = new ArrayList<KpManaFragBean.KpManaFragBeanData>();
        if (entity == null || entity.data == null || entity.data.items == null) {
            return newlist;
        }
        for (EvaluationManagerDraftEntity.Items kpdraftitem : entity.data.items) {
            KpManaFragBean.KpManaFragBeanData kpManaFragBeanData = new KpManaFragBean.KpManaFragBeanData();
            kpManaFragBeanData.id = kpdraftitem.draft_id;
            kpManaFragBeanData.name = kpdraftitem.store_name;
            kpManaFragBeanData.time = kpdraftitem.create_time;
            kpManaFragBeanData.storeId = kpdraftitem.store_id;
            kpManaFragBeanData.type = kpdraftitem.type;
            kpManaFragBeanData.score = kpdraftitem.score;
            kpManaFragBeanData.total_score = kpdraftitem.total_score;
            kpManaFragBeanData.title = kpdraftitem.title;
            kpManaFragBeanData.template_title = kpdraftitem.template_title;//模板名称
            kpManaFragBeanData.mission_title = kpdraftitem.mission_title;//任务名称

            EvaluationManagerDraftEntity.Screenshot screenshot = new EvaluationManagerDraftEntity.Screenshot();
            screenshot.channel_id = kpdraftitem.screenshot.channel_id;
            screenshot.device_auto_id = kpdraftitem.screenshot.device_auto_id;
            screenshot.screenshot_time = kpdraftitem.screenshot.screenshot_time;
            kpManaFragBeanData.screenshot = screenshot;

            kpManaFragBeanData.scene_from = kpdraftitem.scene_from;

            // 25 for self-check drafts, 24 for drafts with mission_id "0", 23 otherwise
            if (sort_field == 2) {
                kpManaFragBeanData.kpType = 25;
            } else {
                // Writing the null check first keeps a missing mission_id on the 23 branch instead
                // of throwing.
                if (kpdraftitem.mission_id != null && kpdraftitem.mission_id.equals("0")) {
                    kpManaFragBeanData.kpType = 24;
                } else {
                    kpManaFragBeanData.kpType = 23;
                }
            }

            newlist.add(kpManaFragBeanData);
        }
        return newlist;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_STORE) {
                //门店
                selectStoreId = data.getStringExtra("choose_store_id");
                tv_storenum.setText(getStoreIds(selectStoreId).size() + getString(R.string.evaluation_str34));

                mRefreshView.autoRefresh();

                RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                refreshKpListBean.selectStoreId = selectStoreId;
                refreshKpListBean.isRefreshingFragmentCGX = true;
                EventBus.getDefault().post(refreshKpListBean);
            } else if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_DATE) {
                //日期
                ChooseDateActivity.ChooseDateInfo dateInfo = ChooseDateActivity.getDateArray(data);
                // mIndex is kept so it can be sent back as the "mIndex" extra the next time the
                // date picker opens.
                mIndex = dateInfo.mIndex;
                startDate = dateInfo.mDataStr;
                endDate = dateInfo.mDataStrEnd;
                tv_date.setText(startDate + "~" + endDate);

                mRefreshView.autoRefresh();

                RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                refreshKpListBean.mIndex = dateInfo.mIndex;
                refreshKpListBean.startDate = dateInfo.mDataStr;
                refreshKpListBean.endDate = dateInfo.mDataStrEnd;
                refreshKpListBean.isRefreshingFragmentCGX = true;
                // The broadcast carries the same index and range, flagged so this fragment's own
                // handler skips it.
                EventBus.getDefault().post(refreshKpListBean);
            }
        }

    }

    /**
     * Splits on commas using String.split, which drops trailing empty pieces but keeps leading
     * ones. Null or "" gives an empty list, "12,34," gives [12, 34] and ",12" gives ["", 12].
     */
    public static ArrayList<String> getStoreIds(String putOutStr) {
        ArrayList<String> storeIds = new ArrayList<>();
        if (!TextUtils.isEmpty(putOutStr)) {
            String[] ids = putOutStr.split(",");
            for (String id : ids) {
                storeIds.add(id);
            }
        }
        return storeIds;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lay_selectdate) {
            Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
            // Sends the current selection so the picker can start from it.
            intent.putExtra("mIndex", mIndex);
            intent.putExtra("mDateStrStart", startDate);
            intent.putExtra("mDateStrEnd", endDate);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_DATE);
        } else if (view.getId() == R.id.lay_selectstore) {
            Intent intent = new Intent(getActivity(), CommChooseStoreV2Activity.class);
            intent.putExtra("choose_store_id", selectStoreId);
            // Lets the store picker return several stores.
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_STORE);
        } else if (view.getId() == R.id.lay_selectcaogaotype) {

            // The popup is built once and reused, so the permission flags are read only on the
            // first tap.
            if (mMenuPopwindow == null) {
                mMenuPopwindow = new CaogaoFilterMenuPopwindow(getActivity(), hasPermissionXianChang, hasPermissionYuanCheng);
                mMenuPopwindow.setCallBackListener(sort_field1 -> {

                    // The callback maps 2 to self-check mode and every other value to mode 1. It
                    // then updates the adapter and label and reloads.
                    if (sort_field1 == 2) {
                        sort_field = 2;
                        adapter.setSelfCheck(sort_field1 == 2);
                        tv_caogaotype.setText(R.string.evaluation_xdt_94);
                        mRefreshView.autoRefresh();
                    } else {
                        sort_field = 1;
                        adapter.setSelfCheck(sort_field1 == 2);
                        tv_caogaotype.setText(R.string.evaluation_xdt_93);
                        mRefreshView.autoRefresh();
                    }
                });
            }

            // Guards against opening the popup a second time while it is already shown.
            if (!mMenuPopwindow.isShowing()) {
                mMenuPopwindow.showPopupWindow(view, false);
            }
        }
    }

    @Override
    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
        final CommonDialog commonDialog = new CommonDialog(getContext());
        // The draft id is read when the item is tapped and captured for the dialog callback, so
        // later list changes do not alter which draft is deleted.
        final String id = adapter.getItem(position).id;
        final NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("draft_id", id);

        // Uses the same is_inspection flag as the list request for the current mode.
        if (sort_field == 2) {
            nameValueUtils.put("is_inspection", "1");
        }

        // Index 0 is the only item that onCreateSwipeMenuPosition adds, so every tap on the delete
        // button takes this branch.
        if (index == 0) {
            nameValueUtils.put("plan_status", 1);
            commonDialog.setDialogText(getString(R.string.kp_manager_willdel));
            commonDialog.addCallback(new CommonDialog.DialogIF() {

                @Override
                public void onConfirm() {
                    showViewStubLoading();
                    EvaluationManager.getInstance().kpmanagedraftDel(nameValueUtils, new BaseIF<KpmanagedraftDelBean>() {
                        @Override
                        public void onSuccess(KpmanagedraftDelBean kpmanagedraftDelBean) {
                            hideViewStubLoading();
                            // After a delete the whole list reloads from page 1 rather than
                            // removing a single row.
                            mRefreshView.autoRefresh();
                        }

                        @Override
                        public void onFailed(VolleyEntity entity) {
                            hideViewStubLoading();
                            // On failure the list is left as it was and a message is shown.
                            showContent(getActivity(), R.string.comm_kp_scsb);
                        }
                    });

                }
            });

            commonDialog.show();
        }
    }

    @Override
    public void onCreateSwipeMenuPosition(int position, SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                getContext());
        deleteItem.setBackground(new ColorDrawable(Color.RED));
        deleteItem.setTitle(R.string.delete);
        deleteItem.setWidth(mRefreshView.getListView().dp2px(90));
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because a recreated fragment goes through the no-argument constructor and would
        // otherwise lose the flags.
        outState.putBoolean("hasPermissionXianChang", hasPermissionXianChang);
        outState.putBoolean("hasPermissionYuanCheng", hasPermissionYuanCheng);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            hasPermissionXianChang = savedInstanceState.getBoolean("hasPermissionXianChang", hasPermissionXianChang);
            hasPermissionYuanCheng = savedInstanceState.getBoolean("hasPermissionYuanCheng", hasPermissionYuanCheng);
        }
        // Registered in onCreate and unregistered in onDestroy. Events can therefore arrive while
        // no view exists, which is why the handler checks its TextViews.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles filter changes posted with isRefreshingFragmentCGX false. An event with both dates
     * set is taken as a date change; only otherwise is a non-empty store list applied. Fields are
     * updated even without a view, but the label and reload wait for the view. An event with empty
     * store ids cannot clear the store filter.
     */
    public void onEventMainThread(RefreshKpListBean refreshKpListBean) {
        if (refreshKpListBean != null) {
            if (refreshKpListBean.isRefreshingFragmentCGX == false && (!TextUtils.isEmpty(refreshKpListBean.startDate) && !TextUtils.isEmpty(refreshKpListBean.endDate))) {
                mIndex = refreshKpListBean.mIndex;
                startDate = refreshKpListBean.startDate;
                endDate = refreshKpListBean.endDate;
                if (tv_date != null) {
                    tv_date.setText(startDate + "~" + endDate);

                    mRefreshView.autoRefresh();
                }

            } else if (refreshKpListBean.isRefreshingFragmentCGX == false && !TextUtils.isEmpty(refreshKpListBean.selectStoreId)) {
                selectStoreId = refreshKpListBean.selectStoreId;
                if (tv_storenum != null) {
                    tv_storenum.setText(getStoreIds(refreshKpListBean.selectStoreId).size() + getString(R.string.evaluation_str34));

                    mRefreshView.autoRefresh();
                }
            }
        }
    }

}
