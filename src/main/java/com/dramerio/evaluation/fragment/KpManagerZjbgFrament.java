/*
 * Lists inspection reports for the evaluation module, filtered by date range, stores, templates,
 * auditors and submitters, in a pull-to-refresh list that loads 20 rows per page. A tap on a
 * filter bar opens a picker activity. Its result in onActivityResult updates the filter fields and
 * the label, then refreshes the list. request() builds the query from those fields, and its
 * callback either replaces the rows or appends them, depending on isLoadMore. Date, store and
 * template choices are also shared with other fragments through RefreshKpListBean events, which
 * onEventMainThread applies here in the same way.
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

import com.dramerio.evaluation.adapter.KpManaFramenntZjbgListAdapter;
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
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectManagerEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpDelBean;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, refresh, swipe-menu and menu-click listener, so every callback reads and
 * writes the same filter and paging fields. startDate, endDate, mIndex and the root view v come
 * from the base fragment.
 */
public class KpManagerZjbgFrament extends BaseKpmanageFragment implements View.OnClickListener,PullToRefreshListView.OnRefreshListener, SwipeMenuListView.SwipeMenuCreatorPosition, SwipeMenuListView.OnMenuItemClickListener{


    private PullToRefreshListView mRefreshView;
    private final int PAGE_SIZE = 20;
    /**
     * Holds the page to request next. It starts at "1", is reset to "1" on pull-down, and is
     * replaced by the server's next_page after each successful response. An empty value means no
     * further page, and onLoadMore then stops without a request.
     */
    private String curPage = "1";
    private KpManaFramenntZjbgListAdapter adapter;
    /**
     * Read by the request callback when the response arrives, not when the request is sent. A
     * refresh and a load-more that overlap both see the latest value.
     */
    private boolean isLoadMore = false;

    LinearLayout lay_selectdate;
    LinearLayout lay_selectstore;
    LinearLayout lay_selectmodel;
    LinearLayout lay_selectshr;
    LinearLayout lay_selecttjr;
    TextView tv_date;
    TextView tv_storenum;
    TextView tv_model;
    TextView tv_shr;
    TextView tv_tjr;

    /**
     * Comma-separated store ids as returned by the store picker, sent unchanged as store_ids. An
     * empty string means no store filter.
     */
    private String selectStoreId = "";
    /**
     * Selected templates, whose ids are joined into template_ids. An empty list means no template
     * filter, the same rule as shrList and tjrList below.
     */
    ArrayList<MoreChooseHttpStrBean> moreChooseHttpStrBeans = new ArrayList<>();
    ArrayList<MoreChooseHttpStrBean> shrList = new ArrayList<>();
    ArrayList<MoreChooseHttpStrBean> tjrList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kp_manager_zjbg;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        // The base class must run first, because the lookups below use the inherited root view v.
        super.initUI(savedInstanceState);
        mRefreshView = (PullToRefreshListView)v.findViewById(R.id.kpmana_refresh);
        mRefreshView.setCanPullUpAndDowm(true,true,true);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setSwipeMenuCreator(this);
        mRefreshView.setOnMenuItemClickListener(this);
        mRefreshView.setPreventSlide(true);

        // The order matters: autoRefresh calls adapter.clearData, so fillAdapter must have created
        // the adapter beforehand.
        initSelect();
        fillAdapter();
        autoRefresh();
    }

    private void initSelect() {
        lay_selectdate = (LinearLayout) v.findViewById(R.id.lay_selectdate);
        lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
        lay_selectmodel = (LinearLayout) v.findViewById(R.id.lay_selectmodel);
        lay_selectshr = (LinearLayout) v.findViewById(R.id.lay_selectshr);
        lay_selecttjr = (LinearLayout) v.findViewById(R.id.lay_selecttjr);

        tv_date = (TextView) v.findViewById(R.id.tv_date);
        tv_storenum = (TextView) v.findViewById(R.id.tv_storenum);
        tv_model = (TextView) v.findViewById(R.id.tv_model);
        tv_shr = (TextView) v.findViewById(R.id.tv_shr);
        tv_tjr = (TextView) v.findViewById(R.id.tv_tjr);

        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        lay_selectmodel.setOnClickListener(this);
        lay_selectshr.setOnClickListener(this);
        lay_selecttjr.setOnClickListener(this);

        // The date label is shown only when both ends of the range are set. Otherwise the layout's
        // default text stays.
        if(!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(endDate)) {
            tv_date.setText(startDate + "~" + endDate);
        }

        // Posted so that it runs after layout, when getHeight returns measured values. Each of the
        // five bars keeps its measured height and gets an equal computed width.
        lay_selectdate.post(new Runnable() {
            @Override
            public void run() {
                int disPadding = 20;
                // The screen width, minus twice the converted padding, is divided by 4.6 and
                // truncated. For example, a 1080 screen width with a padding conversion of 10
                // gives (1080 - 20) / 4.6 = 230.
                int width=(int)(((ScreenUtils.getScreenWidth(getActivity()))-DPUtils.px2dp(getActivity(),disPadding)*2)/4.6F);
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)lay_selectdate.getLayoutParams();
                params.width=width;
                params.height=lay_selectdate.getHeight();
                lay_selectdate.setLayoutParams(params);

                LinearLayout.LayoutParams params2=(LinearLayout.LayoutParams)lay_selectstore.getLayoutParams();
                params2.width=width;
                params2.height=lay_selectstore.getHeight();
                lay_selectstore.setLayoutParams(params2);

                LinearLayout.LayoutParams params3=(LinearLayout.LayoutParams)lay_selectmodel.getLayoutParams();
                params3.width=width;
                params3.height=lay_selectmodel.getHeight();
                lay_selectmodel.setLayoutParams(params3);

                LinearLayout.LayoutParams params4=(LinearLayout.LayoutParams)lay_selectshr.getLayoutParams();
                params4.width=width;
                params4.height=lay_selectshr.getHeight();
                lay_selectshr.setLayoutParams(params4);

                LinearLayout.LayoutParams params5=(LinearLayout.LayoutParams)lay_selecttjr.getLayoutParams();
                params5.width=width;
                params5.height=lay_selecttjr.getHeight();
                lay_selecttjr.setLayoutParams(params5);
            }
        });
    }

    @Override
    public void updateFragment() {
        // May be called before initUI has created the list view. The null check makes such a call
        // do nothing.
        if(mRefreshView!=null) {
            mRefreshView.autoRefresh();
        }
    }

    private void fillAdapter() {
        adapter = new KpManaFramenntZjbgListAdapter(getActivity());
        mRefreshView.setAdapter(adapter);
    }

    /**
     * Clears the current rows first, so stale items are not shown while the new first page loads.
     */
    public void autoRefresh(){
        adapter.clearData();
        mRefreshView.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {
        adapter.clearData();
        isLoadMore = false;
        curPage = "1";
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        isLoadMore = true;
        if (!TextUtils.isEmpty(curPage)) {
            request();
        } else {
            mRefreshView.loadmoreFinish(2);
        }
    }

    /**
     * Sends the current filters and page. Filters with no value are left out of the query rather
     * than sent as empty strings.
     */
    private void request() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("count", PAGE_SIZE);
        nameValueUtils.put("page", curPage);
        nameValueUtils.put("audit_status", "1");// 审核状态
        if(!TextUtils.isEmpty(selectStoreId)) {
            nameValueUtils.put("store_ids", selectStoreId);
        }
        if(!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(endDate)) {
            // The times are added to the plain dates so the range covers both end days whole.
            nameValueUtils.put("start_time", startDate+" 00:00:00");
            nameValueUtils.put("end_time", endDate+" 23:59:59");
        }

        // Joins the ids with commas and then drops the trailing comma. For example, ids 3 and 7
        // give "3," then "3,7,", which trims to "3,7". The auditor and submitter blocks below
        // follow the same rule.
        if(moreChooseHttpStrBeans!=null&&moreChooseHttpStrBeans.size()>0) {
            StringBuilder str = new StringBuilder();
            for(MoreChooseHttpStrBean sbean:moreChooseHttpStrBeans) {
                str.append(sbean.id).append(",");
            }
            if(str.length()>0) {
                str.deleteCharAt(str.length()-1);
            }
            nameValueUtils.put("template_ids", str.toString());
        }

        if(shrList!=null&&shrList.size()>0) {
            StringBuilder str = new StringBuilder();
            for(MoreChooseHttpStrBean sbean:shrList) {
                str.append(sbean.id).append(",");
            }
            if(str.length()>0) {
                str.deleteCharAt(str.length()-1);
            }
            nameValueUtils.put("auditor_id", str.toString());
        }

        if(tjrList!=null&&tjrList.size()>0) {
            StringBuilder str = new StringBuilder();
            for(MoreChooseHttpStrBean sbean:tjrList) {
                str.append(sbean.id).append(",");
            }
            if(str.length()>0) {
                str.deleteCharAt(str.length()-1);
            }
            nameValueUtils.put("user_id", str.toString());
        }

        // Both callbacks hide the loading view and end the list's refresh or load-more state.
        // Success passes 0 as the second argument; failure passes 1.
        EvaluationManager.getInstance().kpmanageListInspect(nameValueUtils, new BaseIF<InspectManagerEntity>() {
            @Override
            public void onSuccess(InspectManagerEntity response) {
                hideViewStubLoading();
                // The total count is posted only for a first-page load, so paging further does not
                // post it again.
                if(!isLoadMore) {
                    if(response!=null&&response.data!=null&&!TextUtils.isEmpty(response.data.total_count)) {
                        RefreshKpListBean bean = new RefreshKpListBean();
                        bean.examine_count_inspect = response.data.total_count;
                        EventBus.getDefault().post(bean);
                    }
                }
                if (response != null && response.data != null) {
                    // If the response or its data is null, curPage is kept as it was, so the next
                    // load-more asks for the same page again.
                    curPage = response.data.next_page;
                }
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore, 0);
                // A null or item-less response maps to an empty list. In that case a refresh still
                // replaces the rows with nothing.
                List<KpManaFragBean.KpManaFragBeanData> data = manageToKpManaFragBean(response);
                if (isLoadMore) {
                    adapter.updateAdapter(data);
                } else {
                    adapter.updateAdapter(data, true);
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore, 1);
                hideViewStubLoading();
            }
        });
    }

    /**
     * Copies each server item into the adapter's row type field by field. Every row gets the fixed
     * kpType 25. A null entity, data or item list returns an empty list, never null.
     */
    private List<KpManaFragBean.KpManaFragBeanData> manageToKpManaFragBean(InspectManagerEntity entity) {
        List<KpManaFragBean.KpManaFragBeanData> data = new ArrayList<>();
        if (entity == null || entity.data == null || entity.data.items == null) {
            return data;
        }
        for(InspectManagerEntity.Items items:entity.data.items) {
            KpManaFragBean.KpManaFragBeanData kpdata = new KpManaFragBean.KpManaFragBeanData();
            kpdata.id= items.examine_id;
            kpdata.name= items.store_name;
            kpdata.storeId= items.store_id;
            kpdata.time= items.create_time;
            kpdata.status= items.audit_status;
            kpdata.type= items.type;
            kpdata.score= items.score;
            kpdata.total_score= items.total_score;
            kpdata.title= items.title;
            kpdata.template_title= items.template_title;
            kpdata.mission_title= items.mission_title;
            kpdata.kpType = 25;
            kpdata.origin_total_score=items.origin_total_score;
            kpdata.judge_score=items.judge_score;
            kpdata.judge_total_score=items.judge_total_score;
            kpdata.judge_origin_total_score=items.judge_origin_total_score;
            data.add(kpdata);
        }
        return data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out of a picker, leave the
        // filters unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Request codes must match those passed to startActivityForResult in onClick: the
            // KP_MODEL code is the template, KP_SHR the auditor and KP_TJR the submitter.
            if (requestCode==RequestCodeUtils.REQUEST_CODE_SELECT_STORE) {
                //门店返回
                String storeIds = data.getStringExtra("choose_store_id");
                // The picker's string is stored as it is. The label shows how many ids it holds,
                // for example "12,15,20" counts as 3.
                selectStoreId = storeIds;
                tv_storenum.setText(getStoreIds(storeIds).size()+getString(R.string.evaluation_str34));
                mRefreshView.autoRefresh();

                // isRefreshingFragmentKPBG_inspect is set to true so that onEventMainThread, whose
                // branches all need it false, ignores this fragment's own event. Other subscribers
                // still receive the new store filter.
                RefreshKpListBean bean = new RefreshKpListBean();
                bean.selectStoreId = storeIds;
                bean.isRefreshingFragmentKPBG_inspect = true;
                EventBus.getDefault().post(bean);
            }else if(requestCode==RequestCodeUtils.REQUEST_CODE_SELECT_DATE) {
                //时间返回
                ChooseDateActivity.ChooseDateInfo dateInfo = ChooseDateActivity.getDateArray(data);
                // The index is kept along with the dates, so reopening the date picker passes back
                // the same choice.
                mIndex = dateInfo.mIndex;
                startDate = dateInfo.mDataStr;
                endDate = dateInfo.mDataStrEnd;
                tv_date.setText(startDate+"~"+endDate);
                mRefreshView.autoRefresh();

                RefreshKpListBean bean = new RefreshKpListBean();
                bean.mIndex = dateInfo.mIndex;
                bean.startDate = dateInfo.mDataStr;
                bean.endDate = dateInfo.mDataStrEnd;
                bean.isRefreshingFragmentKPBG_inspect = true;
                EventBus.getDefault().post(bean);
            }else if(RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL == requestCode){
                //模板返回
                ArrayList<MoreChooseHttpStrBean> beans = (ArrayList<MoreChooseHttpStrBean>)data.getSerializableExtra("extra_select_items");
                // An empty or null selection is ignored: the old templates, label and list stay,
                // and no event is posted.
                if(beans!=null&&beans.size()>0) {
                    moreChooseHttpStrBeans = beans;
                    if(beans.size()>1) {
                        tv_model.setText(beans.size()+getString(R.string.evaluation_str35));
                    }else {
                        tv_model.setText(beans.get(0).name);
                    }
                    mRefreshView.autoRefresh();

                    RefreshKpListBean bean = new RefreshKpListBean();
                    bean.modelList = beans;
                    bean.isRefreshingFragmentKPBG_inspect = true;
                    EventBus.getDefault().post(bean);
                }
            }else if(RequestCodeUtils.REQUEST_CODE_SELECT_KP_SHR == requestCode){
                //审核人
                ArrayList<MoreChooseHttpStrBean> beans = (ArrayList<MoreChooseHttpStrBean>)data.getSerializableExtra("extra_select_items");
                // A non-empty selection replaces the auditor filter, and the label shows either
                // the single name or a count. The list refreshes even when the selection is empty,
                // and no event is posted for this filter.
                if(beans!=null&&beans.size()>0) {
                    shrList = beans;
                    if(beans.size()>1) {
                        tv_shr.setText(beans.size()+getString(R.string.evaluation_str10));
                    }else {
                        tv_shr.setText(beans.get(0).name);
                    }
                }
                mRefreshView.autoRefresh();
            }else if(RequestCodeUtils.REQUEST_CODE_SELECT_KP_TJR == requestCode){
                //提交人
                ArrayList<MoreChooseHttpStrBean> beans = (ArrayList<MoreChooseHttpStrBean>)data.getSerializableExtra("extra_select_items");
                // Same handling as the auditor case, applied to tjrList, which request sends as
                // user_id.
                if(beans!=null&&beans.size()>0) {
                    tjrList = beans;
                    if(beans.size()>1) {
                        tv_tjr.setText(beans.size()+getString(R.string.evaluation_str10));
                    }else {
                        tv_tjr.setText(beans.get(0).name);
                    }
                }
                mRefreshView.autoRefresh();
            }
        }
    }

    /**
     * Splits on commas. Null or empty input gives an empty list. String.split drops trailing empty
     * parts, so "1,2," gives two entries while "1,,2" keeps an empty middle entry.
     */
    public static ArrayList<String> getStoreIds(String storeIds) {
        ArrayList<String> datas = new ArrayList<String>();
        if (!TextUtils.isEmpty(storeIds)) {
            String[] ids = storeIds.split(",");
            for (String id : ids) {
                datas.add(id);
            }
        }
        return datas;
    }

    @Override
    public void onClick(View v) {
        // Each bar opens a picker with a request code that onActivityResult checks. The current
        // selection is sent along in the intent. The three multi-choice pickers share one activity
        // and differ only by extra_type: 1, 2 or 3.
        if(v.getId() == R.id.lay_selectdate) {
            //选择时间
            Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
            intent.putExtra("mIndex",mIndex);
            intent.putExtra("mDateStrStart",startDate);
            intent.putExtra("mDateStrEnd",endDate);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_DATE);
        }else if(v.getId() == R.id.lay_selectstore) {
            //选择门店
            Intent intent = new Intent(getActivity(), CommChooseStoreV2Activity.class);
            // The current comma-separated ids are passed back to the store picker, and
            // issupportmorestore allows several stores to be chosen.
            intent.putExtra("choose_store_id", selectStoreId);
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_STORE);
        }else if(v.getId() == R.id.lay_selectmodel) {
            //选择模板
            Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 1);
            intent.putExtra("key_is_sigle",false);
            intent.putExtra("extra_select_items", moreChooseHttpStrBeans);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL);
        }else if(v.getId() == R.id.lay_selectshr) {
            //审核人
            Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 2);
            intent.putExtra("key_is_sigle",false);
            intent.putExtra("extra_select_items", shrList);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_SHR);
        }else if(v.getId() == R.id.lay_selecttjr) {
            //提交人
            Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 3);
            intent.putExtra("key_is_sigle",false);
            intent.putExtra("extra_select_items", tjrList);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_TJR);
        }
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Reads the row at the swiped position and prepares the delete parameters before the
        // switch. Only index 0, the single item built in onCreateSwipeMenuPosition, has a handler.
        final CommonDialog mDialog = new CommonDialog(getContext());
        KpManaFragBean.KpManaFragBeanData bean = adapter.getItem(position);
        final String exid = bean.id;
        final NameValueUtils nvutil = new NameValueUtils();
        nvutil.put("examine_id", exid);
        switch (index) {
            case 0:
                mDialog.setDialogText(getString(R.string.kp_manager_willdel));
                // Nothing is sent until the user confirms in the dialog. On success the list
                // refreshes from page one; on failure a message is shown and the rows stay as they
                // were.
                mDialog.addCallback(new CommonDialog.DialogIF() {
                    @Override
                    public void onConfirm() {
                        showViewStubLoading();
                        EvaluationManager.getInstance().kpInspectDel(nvutil, new BaseIF<KpDelBean>() {
                            @Override
                            public void onSuccess(KpDelBean response) {
                                hideViewStubLoading();
                                mRefreshView.autoRefresh();
                            }

                            @Override
                            public void onFailed(VolleyEntity volleyEntity) {
                                hideViewStubLoading();
                                showContent(getActivity(),R.string.comm_kp_scsb);
                            }
                        });
                    }
                });
                mDialog.show();
                break;
        }
    }

    /**
     * Gives every row the same single delete item, whatever the position, which is why
     * onMenuItemClick handles only index 0.
     */
    @Override
    public void onCreateSwipeMenuPosition(int position, SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem openItem = new SwipeMenuItem(getContext());
        // set item background
        openItem.setBackground(new ColorDrawable(Color.RED));
        // set item title
        openItem.setTitle(R.string.delete);
        // set item width
        openItem.setWidth(mRefreshView.getListView().dp2px(90));
        // set item title fontsize
        openItem.setTitleSize(18);
        // set item title font color
        openItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(openItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // whole life of the fragment, including while its view is not yet built.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies filter changes posted by other fragments. Events carrying
     * isRefreshingFragmentKPBG_inspect true are skipped, so this fragment's own posts cause no
     * second refresh. Only the first matching branch runs, checked in the order date, store,
     * template. A bean that carries both dates and store ids therefore updates only the date
     * range. Auditor and submitter filters are never changed here.
     */
    public void onEventMainThread(RefreshKpListBean bean) {
        if (bean != null) {
            if (!bean.isRefreshingFragmentKPBG_inspect&&!TextUtils.isEmpty(bean.startDate) && !TextUtils.isEmpty(bean.endDate)) {
                //时间选择
                mIndex = bean.mIndex;
                startDate = bean.startDate;
                endDate = bean.endDate;

                tv_date.setText(startDate+"~"+endDate);
                mRefreshView.autoRefresh();
            }else if(!bean.isRefreshingFragmentKPBG_inspect&&!TextUtils.isEmpty(bean.selectStoreId)){
                //选择门店
                selectStoreId = bean.selectStoreId;

                // The store label count is computed as in onActivityResult, through getStoreIds.
                tv_storenum.setText(getStoreIds(bean.selectStoreId).size()+getString(R.string.evaluation_str34));
                mRefreshView.autoRefresh();
            }else if(!bean.isRefreshingFragmentKPBG_inspect&&(bean.modelList!=null&&bean.modelList.size()>0)){
                //选择模板
                moreChooseHttpStrBeans = bean.modelList;
                // More than one template shows a count on the label, and exactly one shows that
                // template's name. The branch condition already excludes an empty list, so get(0)
                // is safe.
                if(moreChooseHttpStrBeans.size()>1) {
                    tv_model.setText(moreChooseHttpStrBeans.size()+getString(R.string.evaluation_str35));
                }else {
                    tv_model.setText(moreChooseHttpStrBeans.get(0).name);
                }
                mRefreshView.autoRefresh();
            }
        }
    }
}
