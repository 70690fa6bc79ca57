/*
 * Shows a paged list of audit records fetched through EvaluationManager.kpCheck, filtered by a
 * date range, a set of stores, one status and a set of templates. Pull-down and pull-up go to
 * onRefresh and onLoadMore, which both call request; its callback maps the response into adapter
 * rows and either replaces or appends them. Each filter is picked in a separate activity, comes
 * back through onActivityResult, and is then broadcast as a RefreshKpListBean flagged
 * isRefreshingFragmentSHGL. onEventMainThread takes filter changes from events without that flag,
 * so other listeners can follow this fragment's choices and this fragment can follow theirs. A
 * swipe menu with a single delete item removes a record after the user confirms.
 */
package com.dramerio.evaluation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.evaluation.activity.KPManagerV2Activity;
import com.dramerio.evaluation.adapter.KpManaFramenntKpshListAdapter;
import com.dramerio.evaluation.bean.KpManaFragBean;
import com.dramerio.evaluation.bean.RefreshKpListBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreV2Activity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrActivity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrBean;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.dialog.CommonDialog;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManager3Entity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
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

public class KpManagerKpshFrament extends BaseKpmanageFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, SwipeMenuListView.SwipeMenuCreatorPosition, SwipeMenuListView.OnMenuItemClickListener {
    private PullToRefreshListView mRefreshView;
    private KpManaFramenntKpshListAdapter adapter;
    /**
     * Sent to the server as "count", the number of rows asked for per page.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Page token for the next request: "1" after a refresh, then whatever next_page the server
     * returns. An empty value means there are no more pages, and onLoadMore stops without a
     * request.
     */
    private String curPage = "1";
    /**
     * True while a pull-up load is running. It decides whether rows are appended or replace the
     * list, and whether the total count is broadcast.
     */
    private boolean isLoadMore = false;
    private KPManagerV2Activity kpManagerActivity;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kp_manager23;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);

        // This cast throws a ClassCastException if the fragment is hosted by any activity other
        // than KPManagerV2Activity.
        kpManagerActivity = (KPManagerV2Activity)act;

        mRefreshView = (PullToRefreshListView) v.findViewById(R.id.kpmana_refresh);
        mRefreshView.setCanPullUpAndDowm(true, true, true);

        mRefreshView.setOnRefreshListener(this);

        mRefreshView.setSwipeMenuCreator(KpManagerKpshFrament.this);
        mRefreshView.setOnMenuItemClickListener(KpManagerKpshFrament.this);
        mRefreshView.setPreventSlide(true);


        // Only the role ID "101" gets long-press to open a row's swipe menu. Returning false
        // leaves the long press unconsumed.
        if("101".equals( AppMgrUtils.getInstance().getRoleID())) {
            mRefreshView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.getItem(position);
                    mRefreshView.getmSwipeListView().smoothOpenMenu(position);
                    return false;
                }
            });
        }
        // The order matters: filter views and the adapter must exist before autoRefresh, because
        // onRefresh calls adapter.clearData and request reads the filter fields.
        initSelect();

        fillAdapter();

        autoRefresh();
    }

    LinearLayout lay_selectdate;
    LinearLayout lay_selectstore,lay_selectbgzt,lay_selectmodel ;
    TextView tv_date,tv_storenum,tv_bgzt,tv_model;
    /**
     * Binds the four filter rows to onClick. The date label is filled only when both startDate and
     * endDate already hold values, so it can reflect a range set before the view was built.
     */
    private void initSelect(){
        lay_selectdate = (LinearLayout)v.findViewById(R.id.lay_selectdate);
        lay_selectstore = (LinearLayout)v.findViewById(R.id.lay_selectstore);
        lay_selectbgzt = (LinearLayout)v.findViewById(R.id.lay_selectbgzt);
        lay_selectmodel = (LinearLayout)v.findViewById(R.id.lay_selectmodel);

        tv_date = (TextView)v.findViewById(R.id.tv_date);
        tv_storenum = (TextView)v.findViewById(R.id.tv_storenum);
        tv_bgzt = (TextView)v.findViewById(R.id.tv_bgzt);
        tv_model= (TextView)v.findViewById(R.id.tv_model);


        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        lay_selectbgzt.setOnClickListener(this);
        lay_selectmodel.setOnClickListener(this);
        if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
            tv_date.setText(startDate+"~"+endDate);
        }
    }

    @Override
    public void updateFragment() {
        // The null check covers calls made before initUI has created the list view.
        if(mRefreshView!=null){
            mRefreshView.autoRefresh();
        }
    }

    private void fillAdapter() {
        adapter = new KpManaFramenntKpshListAdapter((KPManagerV2Activity) act);
        mRefreshView.setAdapter(adapter);
        // Lets the adapter ask whether a swipe menu is open. If one is, it is closed and true is
        // returned, so a tap on a row with an open menu only closes that menu.
        adapter.setOpenLis(new KpManaFramenntKpshListAdapter.SwipemenuListViewIsOpen() {
            @Override
            public boolean isOpen() {
                if (mRefreshView.getmSwipeListView().mTouchView != null && mRefreshView.getmSwipeListView().mTouchView.isOpen()) {
                    mRefreshView.getmSwipeListView().mTouchView.smoothCloseMenu();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void autoRefresh() {
        mRefreshView.autoRefresh();
    }


    @Override
    public void onRefresh(PullToRefreshListView view) {
        // A refresh always starts over: old rows are cleared and paging resets to page "1" before
        // the first page is requested.
        adapter.clearData();
        isLoadMore = false;
        curPage = "1";
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        isLoadMore = true;
        if (!TextUtils.isEmpty(curPage)) {
            request();
        } else {
            // No page token is left, so load-more ends without a network call.
            mRefreshView.loadmoreFinish(2);
        }
    }

    private void request() {
        // Builds the query from the current filters. A filter whose value is empty or missing is
        // left out, so the server does not filter on it.
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("count", PAGE_SIZE);
        nameValueUtils.put("page",curPage);
        if(!TextUtils.isEmpty(selectStoreId)) {
            nameValueUtils.put("store_ids", selectStoreId);
        }
        if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            // Both bounds are widened to cover whole days: the start gets " 00:00:00" and the end
            // gets " 23:59:59", so a single-day range still matches the entire day.
            nameValueUtils.put("start_time", startDate+" 00:00:00");
            nameValueUtils.put("end_time", endDate+" 23:59:59");
        }

        if(mSingleChooseBgZTBean!=null && !TextUtils.isEmpty(mSingleChooseBgZTBean.id)) {
            nameValueUtils.put("audit_status", mSingleChooseBgZTBean.id);
        }

        // Selected template ids are joined with commas, and the trailing comma is then removed.
        // For example, ids 3 and 7 become "3,7,", which is cut to "3,7".
        if(moreChooseHttpStrBeans!=null && moreChooseHttpStrBeans.size()>0) {
            StringBuilder sb = new StringBuilder();
            for (MoreChooseHttpStrBean bean : moreChooseHttpStrBeans) {
                sb.append(bean.id);
                sb.append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            nameValueUtils.put("template_ids", sb.toString());
        }
        EvaluationManager.getInstance().kpCheck(nameValueUtils,new BaseIF<EvaluationManager3Entity>(){
            @Override
            public void onSuccess(EvaluationManager3Entity response) {
                hideViewStubLoading();
                // The total count is broadcast only for a first-page load, so a pull-up does not
                // overwrite it with the same figure again.
                if(!isLoadMore){
                    if(response!=null && response.data!=null && !TextUtils.isEmpty(response.data.total_count)){
                        RefreshKpListBean bean = new RefreshKpListBean();
                        bean.audit_count = response.data.total_count;
                        EventBus.getDefault().post(bean);
                    }
                }
                if(response!=null && response.data!=null) {
                    // If the response or its data is null, curPage keeps its previous value.
                    curPage = response.data.next_page;
                }
                // The first argument is true for a refresh and false for load-more. The second is
                // 0 here and 1 in onFailed, which separates success from failure.
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore,0);
                List<KpManaFragBean.KpManaFragBeanData> listData = manageToKpManaFragBean(response);
                // Load-more appends rows to the list, while a refresh replaces it.
                if(isLoadMore) {
                    adapter.updateAdapter(listData);
                }else{
                    adapter.updateAdapter(listData,true);
                }
            }

            @Override
            public void onFailed(VolleyEntity errMsg) {
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore,1);
                hideViewStubLoading();
            }
        });
    }

    /**
     * Turns response items into adapter rows field by field. Item order is kept, and nothing is
     * filtered out.
     */
    private List<KpManaFragBean.KpManaFragBeanData> manageToKpManaFragBean(EvaluationManager3Entity response) {
        List<KpManaFragBean.KpManaFragBeanData> listData = new ArrayList<KpManaFragBean.KpManaFragBeanData>();
        // A null response, missing data or a null items list gives an empty list.
        if (response == null || response.data == null || response.data.items == null) {
            return listData;
        }
        for (EvaluationManager3Entity.Items item : response.data.items) {
            KpManaFragBean.KpManaFragBeanData data = new KpManaFragBean.KpManaFragBeanData();
            data.id = item.examine_id;
            data.name = item.store_name;
            data.storeId = item.store_id;
            data.time = item.create_time;
            data.status = item.audit_status;
            data.type = item.type;
            data.score = item.score;
            data.total_score = item.total_score;
            data.title = item.title;
            data.template_title = item.template_title;
            data.mission_title = item.mission_title;
            // mission id "0" means the review is not bound to a mission
            if(item.mission_id!=null && item.mission_id.equals("0")){
                data.kpType = 24;
            }else{
                data.kpType = 23;
            }
            data.mission_userids = item.mission_userids;
            data.mission_id = item.mission_id;
            data.real_name = item.user_name;
            listData.add(data);
        }
        return listData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch saves the choice, updates its label, reloads the list and posts an event
        // with isRefreshingFragmentSHGL set to true. That flag makes this fragment's own
        // onEventMainThread skip the event, so the same change is not applied twice.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_STORE){ //门店选择
                String storeIds = data.getStringExtra("choose_store_id");
                selectStoreId = storeIds;
                ArrayList<String> selList =getStoreIds(storeIds);
                // The label shows how many ids were chosen. For example, "12,15,20" gives 3
                // followed by the evaluation_str34 text.
                tv_storenum.setText(selList.size()+getString(R.string.evaluation_str34));
                mRefreshView.autoRefresh();
                RefreshKpListBean bean = new RefreshKpListBean();
                bean.selectStoreId = storeIds;
                bean.isRefreshingFragmentSHGL = true;
                EventBus.getDefault().post(bean);
            }else if(requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_DATE){ //时间
                ChooseDateActivity.ChooseDateInfo info = ChooseDateActivity.getDateArray(data);
                // mIndex is kept so the date picker can reopen with the same preset chosen.
                mIndex = info.mIndex;
                startDate = info.mDataStr;
                endDate = info.mDataStrEnd;
                tv_date.setText(startDate+"~"+endDate);
                mRefreshView.autoRefresh();
                RefreshKpListBean bean = new RefreshKpListBean();
                bean.mIndex = info.mIndex;
                bean.startDate=info.mDataStr;
                bean.endDate = info.mDataStrEnd;
                bean.isRefreshingFragmentSHGL = true;
                EventBus.getDefault().post(bean);
            }else if(RequestCodeUtils.REQUEST_CODE_SELECT_KP_STATE == requestCode){ //报告状态
                SingleChooseStrBean chooseBean = (SingleChooseStrBean)data.getSerializableExtra("select_bean");
                // A null choice leaves the previous status filter, its label and the list
                // unchanged.
                if(chooseBean!=null) {
                    mSingleChooseBgZTBean = chooseBean;
                    tv_bgzt.setText(mSingleChooseBgZTBean.name);
                    mRefreshView.autoRefresh();
                    RefreshKpListBean bean = new RefreshKpListBean();
                    bean.mSingleChooseBgZTBean = chooseBean;
                    bean.isRefreshingFragmentSHGL = true;
                    EventBus.getDefault().post(bean);
                }
            }else if(RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL == requestCode){ //模板
                ArrayList<MoreChooseHttpStrBean> selectItems = (ArrayList<MoreChooseHttpStrBean>)data.getSerializableExtra("extra_select_items");
                // An empty or null selection is ignored and the previous templates stay active.
                // Two or more templates show a count with evaluation_str35, while a single
                // template shows its name.
                if(selectItems!=null && selectItems.size()>0){
                    moreChooseHttpStrBeans = selectItems;
                    if(moreChooseHttpStrBeans.size()>1){
                        tv_model.setText(moreChooseHttpStrBeans.size()+getString(R.string.evaluation_str35));
                    }else{
                        tv_model.setText(moreChooseHttpStrBeans.get(0).name);
                    }
                    mRefreshView.autoRefresh();
                    RefreshKpListBean bean = new RefreshKpListBean();
                    bean.modelList = moreChooseHttpStrBeans;
                    bean.isRefreshingFragmentSHGL = true;
                    EventBus.getDefault().post(bean);
                }
            }
        }
    }

    /**
     * Splits a comma-separated id string. Null or empty input gives an empty list. String.split
     * drops trailing empty parts, so "1,2," gives two ids, but a leading comma as in ",1" still
     * adds an empty entry.
     */
    public static ArrayList<String> getStoreIds(String storeIds){
        ArrayList<String> ids = new ArrayList<>();
        if(!TextUtils.isEmpty(storeIds)){
            String[] ii = storeIds.split(",");
            for(String value:ii){
                ids.add(value);
            }
        }
        return ids;
    }

    /**
     * An empty string means no store filter is sent.
     */
    String selectStoreId = "";
    ArrayList<MoreChooseHttpStrBean> moreChooseHttpStrBeans= new ArrayList<>();
    /**
     * Null means no status filter is sent.
     */
    SingleChooseStrBean mSingleChooseBgZTBean;
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.lay_selectdate){
            Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
            intent.putExtra("mIndex",mIndex);
            intent.putExtra("mDateStrStart",startDate);
            intent.putExtra("mDateStrEnd",endDate);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_DATE);
        }else if(v.getId() == R.id.lay_selectstore){
            Intent intenet = new Intent(getActivity(), CommChooseStoreV2Activity.class);
            intenet.putExtra("choose_store_id",selectStoreId);
            intenet.putExtra("issupportmorestore",true);
            startActivityForResult(intenet, RequestCodeUtils.REQUEST_CODE_SELECT_STORE);
        }else if(v.getId() == R.id.lay_selectbgzt){
            Intent intent = new Intent(getActivity(), SingleChooseStrActivity.class);
            intent.putExtra("extra_type","kp_kpgl_shgl_type");
            intent.putExtra("select_bean",mSingleChooseBgZTBean);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_STATE);
        }else if(v.getId() == R.id.lay_selectmodel){
            Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            intent.putExtra("extra_type",1);
            intent.putExtra("key_is_sigle",false);
            intent.putExtra("extra_select_items",moreChooseHttpStrBeans);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL);
        }
    }



    /**
     * Only index 0, the delete item built in onCreateSwipeMenuPosition, is handled. The record is
     * deleted by its examine_id once the user confirms in the dialog.
     */
    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        CommonDialog dialog = new CommonDialog(getContext());
        final KpManaFragBean.KpManaFragBeanData itemData = adapter.getItem(position);

        final String id = itemData.id;
        final NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("examine_id",id);

        switch (index) {
            case 0:
                dialog.setDialogText(getString(R.string.kp_manager_willdel));
                dialog.addCallback(new CommonDialog.DialogIF() {
                    @Override
                    public void onConfirm() {
                        showViewStubLoading();
                        EvaluationManager.getInstance().kpCheckDel(nameValueUtils,new BaseIF<BaseEntity>(){
                            @Override
                            public void onSuccess(BaseEntity response) {
                                hideViewStubLoading();
                                // A successful delete reloads the list from page "1" instead of
                                // removing the row locally.
                                mRefreshView.autoRefresh();
                            }

                            @Override
                            public void onFailed(VolleyEntity errMsg) {
                                hideViewStubLoading();
                                // A failed delete leaves the list as it is and only shows the
                                // comm_kp_scsb message.
                                showContent(getActivity(),R.string.comm_kp_scsb);
                            }
                        });
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onCreateSwipeMenuPosition(int position, SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.RED));
        deleteItem.setTitle(R.string.delete);
        // set item width
        deleteItem.setWidth(mRefreshView.getListView().dp2px(90));
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so events reach this fragment for
        // its whole lifetime, not just while its view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies a filter change posted by another sender. Events carrying isRefreshingFragmentSHGL
     * are ignored. Only the first matching filter in the order date, store, template, status is
     * applied, so an event carrying both dates and a store updates only the dates. Each applied
     * change reloads the list without posting an event of its own.
     */
    public void onEventMainThread(RefreshKpListBean event){
        if(event!=null){
            //更新其他人
            if(!event.isRefreshingFragmentSHGL && !TextUtils.isEmpty(event.startDate) && !TextUtils.isEmpty(event.endDate)){
                mIndex = event.mIndex;
                startDate = event.startDate;
                endDate = event.endDate;
                tv_date.setText(startDate+"~"+endDate);
                mRefreshView.autoRefresh();
            }else if(!event.isRefreshingFragmentSHGL && !TextUtils.isEmpty(event.selectStoreId)){
                selectStoreId = event.selectStoreId;
                ArrayList<String> selList =getStoreIds(event.selectStoreId);
                tv_storenum.setText(selList.size()+getString(R.string.evaluation_str34));
                mRefreshView.autoRefresh();
            }else if(!event.isRefreshingFragmentSHGL && event.modelList!=null && event.modelList.size()>0) {
                moreChooseHttpStrBeans = event.modelList;
                if(moreChooseHttpStrBeans.size()>1){
                    tv_model.setText(moreChooseHttpStrBeans.size()+getString(R.string.evaluation_str35));
                }else{
                    tv_model.setText(moreChooseHttpStrBeans.get(0).name);
                }
                mRefreshView.autoRefresh();
            }else if(!event.isRefreshingFragmentSHGL && event.mSingleChooseBgZTBean!=null){
                mSingleChooseBgZTBean = event.mSingleChooseBgZTBean;
                tv_bgzt.setText(mSingleChooseBgZTBean.name);
                mRefreshView.autoRefresh();
            }
        }
    }
}
