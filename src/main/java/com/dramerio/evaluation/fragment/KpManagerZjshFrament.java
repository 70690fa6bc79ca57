/*
 * Shows a paged, pull-to-refresh list of inspection records with audit_status "0", filtered by
 * date range, stores, templates and missions. initUI wires the list and filter bar, then starts a
 * refresh; onRefresh and onLoadMore both go through request, which sends the filters and the page
 * to kpCheckInspect and maps the reply into adapter rows. Filter changes arrive either from picker
 * activities in onActivityResult or from RefreshKpListBean events. Each change made here is
 * reposted on EventBus with isRefreshingFragmentSHGL_inspect set, and onEventMainThread skips
 * beans that carry that flag. A swipe menu on each row deletes the record after a confirmation
 * dialog and then reloads the list.
 */
package com.dramerio.evaluation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.evaluation.activity.KPManagerV2Activity;
import com.dramerio.evaluation.adapter.KpManaFramenntZjShListAdapter;
import com.dramerio.evaluation.bean.KpManaFragBean;
import com.dramerio.evaluation.bean.RefreshKpListBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreV2Activity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrActivity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrBean;
import com.dramerio.model.thridpart.dialog.CommonDialog;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectShenheEntity;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for filter-bar clicks, refresh and load-more callbacks, swipe-menu
 * creation and swipe-menu clicks. The date range and date index (startDate, endDate, mIndex) come
 * from the base fragment and are shared by every method here.
 */
public class KpManagerZjshFrament extends BaseKpmanageFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, SwipeMenuListView.SwipeMenuCreatorPosition, SwipeMenuListView.OnMenuItemClickListener {

    private PullToRefreshListView mRefreshView;
    private KpManaFramenntZjShListAdapter adapter;
    /**
     * Sent as the "count" parameter on every page request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Page to fetch next. onRefresh resets it to "1", and each successful reply replaces it with
     * next_page. An empty value makes onLoadMore stop without sending a request.
     */
    private String curPage = "1";
    /**
     * Chooses three things for the reply: whether rows are appended or replace the list, whether
     * total_count is posted, and which kind of finish the list view gets.
     */
    private boolean isLoadMore = false;
    private KPManagerV2Activity kpManagerActivity;
    /**
     * Comma-separated store ids returned by the store picker. When it is empty, no store_ids
     * filter is sent.
     */
    private String selectStoreId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kp_manager_zjsh;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // Assumes the host activity is a KPManagerV2Activity; any other host throws
        // ClassCastException here.
        kpManagerActivity = (KPManagerV2Activity) act;
        mRefreshView = v.findViewById(R.id.kpmana_refresh);
        mRefreshView.setCanPullUpAndDowm(true, true, true);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setSwipeMenuCreator(this);
        mRefreshView.setOnMenuItemClickListener(this);
        mRefreshView.setPreventSlide(true);
        // The views must be bound before the adapter is set and the first refresh runs. onRefresh
        // calls adapter.clearData, and results write into these views.
        initSelect();
        fillAdapter();
        autoRefresh();
    }

    LinearLayout lay_selectdate, lay_selectstore, lay_selectrwsx, lay_selectmodel;
    TextView tv_date, tv_storenum, tv_rwsx, tv_model;

    private void initSelect() {
        lay_selectdate = v.findViewById(R.id.lay_selectdate);
        lay_selectstore = v.findViewById(R.id.lay_selectstore);
        lay_selectrwsx = v.findViewById(R.id.lay_selectrwsx);
        lay_selectmodel = v.findViewById(R.id.lay_selectmodel);
        tv_date = v.findViewById(R.id.tv_date);
        tv_storenum = v.findViewById(R.id.tv_storenum);
        tv_rwsx = v.findViewById(R.id.tv_rwsx);
        tv_model = v.findViewById(R.id.tv_model);
        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        lay_selectrwsx.setOnClickListener(this);
        lay_selectmodel.setOnClickListener(this);
        // Shows the inherited date range only when both ends are set; otherwise the layout's
        // default text stays.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            tv_date.setText(startDate + "~" + endDate);
        }
    }

    @Override
    public void updateFragment() {
        // Guards against calls that come before initUI has created the list view.
        if (null != mRefreshView) {
            mRefreshView.autoRefresh();
        }
    }

    private void fillAdapter() {
        adapter = new KpManaFramenntZjShListAdapter((KPManagerV2Activity) act);
        mRefreshView.setAdapter(adapter);
    }

    public void autoRefresh() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Empties the list at once so stale rows are not shown while page 1 reloads.
        adapter.clearData();
        isLoadMore = false;
        curPage = "1";
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        isLoadMore = true;
        // curPage becomes empty when the last reply had no next_page. Load-more then ends without
        // a request.
        if (!TextUtils.isEmpty(curPage)) {
            request();
        } else {
            mRefreshView.loadmoreFinish(2);
        }
    }


    private void request() {
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("count", PAGE_SIZE);
        nvu.put("page", curPage);
        if (!TextUtils.isEmpty(selectStoreId)) {
            nvu.put("store_ids", selectStoreId);
        }
        // The date filter is sent only when both ends are present, never half a range.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            // Widens the day strings to full-day bounds, from midnight of startDate to 23:59:59 of
            // endDate, so records on both end days are included.
            nvu.put("start_time", startDate + " 00:00:00");
            nvu.put("end_time", endDate + " 23:59:59");
        }
        if (null != moreChooseHttpStrBeans && moreChooseHttpStrBeans.size() > 0) {
            // Joins the selected ids with commas and drops the trailing comma. For example, ids 3
            // and 7 build "3,7," and then "3,7".
            StringBuilder templateIds = new StringBuilder();
            for (MoreChooseHttpStrBean bean : moreChooseHttpStrBeans) {
                templateIds.append(bean.id);
                templateIds.append(",");
            }
            if (templateIds.length() > 0) {
                templateIds.deleteCharAt(templateIds.length() - 1);
            }
            nvu.put("template_ids", templateIds.toString());
        }
        if (null != moreChooseHttpRenwuStrBeans && moreChooseHttpRenwuStrBeans.size() > 0) {
            StringBuilder renwuIds = new StringBuilder();
            for (MoreChooseHttpStrBean bean : moreChooseHttpRenwuStrBeans) {
                renwuIds.append(bean.id);
                renwuIds.append(",");
            }
            if (renwuIds.length() > 0) {
                renwuIds.deleteCharAt(renwuIds.length() - 1);
            }
            nvu.put("mission_ids", renwuIds.toString());
        }
        // Fixed for every request, so this list only asks for records in audit status 0.
        nvu.put("audit_status", "0");
        EvaluationManager.getInstance().kpCheckInspect(nvu, new BaseIF<InspectShenheEntity>() {
            @Override
            public void onSuccess(InspectShenheEntity kpInspectCheck) {
                hideViewStubLoading();
                // The total is posted only for a first-page reply, so listeners get the count once
                // per refresh and not on every load-more.
                if (!isLoadMore && null != kpInspectCheck && null != kpInspectCheck.data && !TextUtils.isEmpty(kpInspectCheck.data.total_count)) {
                    RefreshKpListBean rfBean = new RefreshKpListBean();
                    rfBean.audit_count_inspect = kpInspectCheck.data.total_count;
                    EventBus.getDefault().post(rfBean);
                }
                if (null != kpInspectCheck && null != kpInspectCheck.data) {
                    // If the reply has no data, curPage stays the same, so the next load-more asks
                    // for the same page again.
                    curPage = kpInspectCheck.data.next_page;
                }
                // Ends the pull-down on a refresh or the pull-up on a load-more. The failure path
                // passes 1 instead of 0.
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore, 0);
                // A null or empty reply maps to an empty list, so the adapter is still updated.
                List<KpManaFragBean.KpManaFragBeanData> arrs = manageToKpManaFragBean(kpInspectCheck);
                // A load-more appends its rows. A refresh passes true, which replaces the list
                // with page 1.
                if (isLoadMore) {
                    adapter.updateAdapter(arrs);
                } else {
                    adapter.updateAdapter(arrs, true);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure curPage is left unchanged, so a retried load-more requests the same
                // page.
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore, 1);
                hideViewStubLoading();
            }
        });
    }

    /**
     * Turns each reply item into one adapter row, keeping the item's order. It returns an empty
     * list when the entity, its data or its items are null.
     */
    private List<KpManaFragBean.KpManaFragBeanData> manageToKpManaFragBean(InspectShenheEntity entity) {
        List<KpManaFragBean.KpManaFragBeanData> listStr = new ArrayList<>();
        if (null == entity || null == entity.data || null == entity.data.items) {
            return listStr;
        }
        for (InspectShenheEntity.Items cItem : entity.data.items) {
            KpManaFragBean.KpManaFragBeanData rowData = new KpManaFragBean.KpManaFragBeanData();
            // The row id is the examine_id, which onMenuItemClick later sends to the delete call.
            rowData.id = cItem.examine_id;
            rowData.name = cItem.store_name;
            rowData.storeId = cItem.store_id;
            rowData.time = cItem.create_time;
            rowData.status = cItem.audit_status;
            rowData.type = cItem.type;
            rowData.score = cItem.score;
            rowData.total_score = cItem.total_score;
            rowData.title = cItem.title;
            rowData.template_title = cItem.template_title;
            rowData.mission_title = cItem.mission_title;
            // Every row built here gets the same kpType of 25.
            rowData.kpType = 25;
            rowData.mission_userids = cItem.mission_userids;
            rowData.mission_id = cItem.mission_id;
            listStr.add(rowData);
        }
        return listStr;
    }

    /**
     * The selected templates and missions. Empty means no filter. Each list is replaced as a whole
     * by a non-empty picker result or event, and is never emptied by one.
     */
    ArrayList<MoreChooseHttpStrBean> moreChooseHttpStrBeans = new ArrayList<MoreChooseHttpStrBean>();
    ArrayList<MoreChooseHttpStrBean> moreChooseHttpRenwuStrBeans = new ArrayList<MoreChooseHttpStrBean>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. For RESULT_OK the result Intent is read without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_STORE) {
                String storeIds = data.getStringExtra("choose_store_id");
                selectStoreId = storeIds;
                // The label counts the comma-separated ids; for example, "4,9,12" shows 3 followed
                // by the unit string.
                tv_storenum.setText(getStoreIds(storeIds).size() + getString(R.string.evaluation_str34));
                // The list is reloaded here. The change is then posted with the flag set, so other
                // subscribers can apply it and this fragment's own handler skips it.
                mRefreshView.autoRefresh();
                RefreshKpListBean rfBean = new RefreshKpListBean();
                rfBean.selectStoreId = storeIds;
                rfBean.isRefreshingFragmentSHGL_inspect = true;
                EventBus.getDefault().post(rfBean);
            } else if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_DATE) {
                // Both the date strings and the picker's index are stored, so the next date picker
                // launch gets the current choice back.
                ChooseDateActivity.ChooseDateInfo cDateInfo = ChooseDateActivity.getDateArray(data);
                mIndex = cDateInfo.mIndex;
                startDate = cDateInfo.mDataStr;
                endDate = cDateInfo.mDataStrEnd;
                tv_date.setText(startDate + "~" + endDate);
                mRefreshView.autoRefresh();
                RefreshKpListBean rfBean = new RefreshKpListBean();
                rfBean.mIndex = cDateInfo.mIndex;
                rfBean.startDate = cDateInfo.mDataStr;
                rfBean.endDate = cDateInfo.mDataStrEnd;
                rfBean.isRefreshingFragmentSHGL_inspect = true;
                EventBus.getDefault().post(rfBean);
            } else if (RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL == requestCode) {
                // Unchecked cast of the serialized selection; the picker is expected to return an
                // ArrayList of MoreChooseHttpStrBean.
                ArrayList<MoreChooseHttpStrBean> beans = (ArrayList<MoreChooseHttpStrBean>) data.getSerializableExtra("extra_select_items");
                // An empty or missing selection is ignored, so the earlier template filter stays
                // in force.
                if (null != beans && beans.size() > 0) {
                    moreChooseHttpStrBeans = beans;
                    // With two or more items the label shows a count and a unit string; with
                    // exactly one it shows that item's name.
                    if (beans.size() > 1) {
                        tv_model.setText(beans.size() + getString(R.string.evaluation_str35));
                    } else {
                        tv_model.setText(beans.get(0).name);
                    }
                    mRefreshView.autoRefresh();
                    RefreshKpListBean rfBean = new RefreshKpListBean();
                    rfBean.modelList = beans;
                    rfBean.isRefreshingFragmentSHGL_inspect = true;
                    EventBus.getDefault().post(rfBean);
                }
            } else if (RequestCodeUtils.REQUEST_CODE_SELECT_KP_RENWU == requestCode) {
                ArrayList<MoreChooseHttpStrBean> beans = (ArrayList<MoreChooseHttpStrBean>) data.getSerializableExtra("extra_select_items");
                // As with templates, an empty mission selection keeps the earlier filter.
                if (null != beans && beans.size() > 0) {
                    moreChooseHttpRenwuStrBeans = beans;
                    if (beans.size() > 1) {
                        tv_rwsx.setText(beans.size() + this.getString(R.string.evaluation_xdt_59));
                    } else {
                        tv_rwsx.setText(beans.get(0).name);
                    }
                    mRefreshView.autoRefresh();
                    RefreshKpListBean rfBean = new RefreshKpListBean();
                    rfBean.renwulList = beans;
                    rfBean.isRefreshingFragmentSHGL_inspect = true;
                    EventBus.getDefault().post(rfBean);
                }

            }
        }
    }

    /**
     * Splits a comma-separated id string into a list. Null or empty input gives an empty list.
     * String.split drops trailing empty pieces, so "a,b," gives 2 entries, while "a,,b" keeps an
     * empty middle entry and gives 3.
     */
    public static ArrayList<String> getStoreIds(String allIds) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(allIds)) {
            String[] idS = allIds.split(",");
            for (String id : idS) {
                arrayList.add(id);
            }
        }
        return arrayList;
    }

    @Override
    public void onClick(View v) {
        // Each filter launches its picker with the current selection. The request code sends the
        // picker's result to the matching branch of onActivityResult.
        if (v.getId() == R.id.lay_selectdate) {
            Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
            intent.putExtra("mIndex", mIndex);
            intent.putExtra("mDateStrStart", startDate);
            intent.putExtra("mDateStrEnd", endDate);
            this.startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_DATE);
        } else if (v.getId() == R.id.lay_selectstore) {
            Intent intent = new Intent(getActivity(), CommChooseStoreV2Activity.class);
            intent.putExtra("choose_store_id", selectStoreId);
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_STORE);
        } else if (v.getId() == R.id.lay_selectmodel) {
            Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 1);
            // Both the template picker and the mission picker are opened with key_is_sigle set to
            // false, and their results are read as lists.
            intent.putExtra("key_is_sigle", false);
            intent.putExtra("extra_select_items", moreChooseHttpStrBeans);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL);
        } else if (v.getId() == R.id.lay_selectrwsx) {
            Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 5);
            intent.putExtra("key_is_sigle", false);
            intent.putExtra("extra_select_items", moreChooseHttpRenwuStrBeans);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_RENWU);
        }
    }


    @Override
    public void onMenuItemClick(final int position, SwipeMenu menu, final int index) {
        final CommonDialog dialog = new CommonDialog(getContext());
        // The examine id is read when the swipe item is clicked and captured in nvu, so confirming
        // deletes that row even if the list changes while the dialog is open.
        String exam_id = adapter.getItem(position).id;
        final NameValueUtils nvu = new NameValueUtils();
        nvu.put("examine_id", exam_id);
        switch (index) {
            case 0: //删除
                dialog.setDialogText(getString(R.string.kp_manager_willdel));
                dialog.addCallback(new CommonDialog.DialogIF() {
                    @Override
                    public void onConfirm() {
                        showViewStubLoading();
                        EvaluationManager.getInstance().kpInspectCheckDel(nvu, new BaseIF<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity kpInspectCheckDel) {
                                hideViewStubLoading();
                                // After a delete the whole list reloads from page 1 instead of
                                // removing the row locally, so the posted total is also refreshed.
                                mRefreshView.autoRefresh();
                            }

                            @Override
                            public void onFailed(VolleyEntity volleyEntity) {
                                hideViewStubLoading();
                                // On failure a message is shown and the list is left as it was.
                                showContent(getActivity(), R.string.comm_kp_scsb);
                            }
                        });
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateSwipeMenuPosition(int position, SwipeMenu menu) {
        // Builds the single red delete button, 90dp wide, with 18-size white title text, for every
        // row regardless of position.
        SwipeMenuItem delItem = new SwipeMenuItem(getContext());
        delItem.setBackground(new ColorDrawable(Color.RED));
        delItem.setTitle(com.dramerio.library.model.evaluation.R.string.delete);
        delItem.setWidth(mRefreshView.getListView().dp2px(90));
        delItem.setTitleSize(18);
        delItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(delItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so events stop reaching the
        // fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies a filter change posted elsewhere. Flagged beans, which this fragment posts itself,
     * are skipped. Only the first matching branch runs, so a bean with both a date range and store
     * ids applies only the dates. The handler writes to views bound in initUI and expects them to
     * exist.
     */
    public void onEventMainThread(RefreshKpListBean preUpdateInfoLstBean) {
        if (null != preUpdateInfoLstBean) {
            if (!preUpdateInfoLstBean.isRefreshingFragmentSHGL_inspect && !TextUtils.isEmpty(preUpdateInfoLstBean.startDate) && !TextUtils.isEmpty(preUpdateInfoLstBean.endDate)) {
                mIndex = preUpdateInfoLstBean.mIndex;
                startDate = preUpdateInfoLstBean.startDate;
                endDate = preUpdateInfoLstBean.endDate;
                tv_date.setText(startDate + "~" + endDate);
                mRefreshView.autoRefresh();
            } else if (!preUpdateInfoLstBean.isRefreshingFragmentSHGL_inspect && !TextUtils.isEmpty(preUpdateInfoLstBean.selectStoreId)) {
                selectStoreId = preUpdateInfoLstBean.selectStoreId;
                tv_storenum.setText(getStoreIds(preUpdateInfoLstBean.selectStoreId).size() + getString(R.string.evaluation_str34));
                mRefreshView.autoRefresh();
            } else if (!preUpdateInfoLstBean.isRefreshingFragmentSHGL_inspect && null != preUpdateInfoLstBean.modelList && preUpdateInfoLstBean.modelList.size() > 0) {
                moreChooseHttpStrBeans = preUpdateInfoLstBean.modelList;
                if (moreChooseHttpStrBeans.size() > 1) {
                    tv_model.setText(moreChooseHttpStrBeans.size() + getString(R.string.evaluation_str35));
                } else {
                    tv_model.setText(moreChooseHttpStrBeans.get(0).name);
                }
                mRefreshView.autoRefresh();
            } else if (!preUpdateInfoLstBean.isRefreshingFragmentSHGL_inspect && null != preUpdateInfoLstBean.renwulList && preUpdateInfoLstBean.renwulList.size() > 0) {
                moreChooseHttpRenwuStrBeans = preUpdateInfoLstBean.renwulList;
                if (moreChooseHttpRenwuStrBeans.size() > 1) {
                    tv_rwsx.setText(moreChooseHttpRenwuStrBeans.size() + this.getString(R.string.evaluation_xdt_59));
                } else {
                    tv_rwsx.setText(moreChooseHttpRenwuStrBeans.get(0).name);
                }
                mRefreshView.autoRefresh();
            }
        }
    }

}
