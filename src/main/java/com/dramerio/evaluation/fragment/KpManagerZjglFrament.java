/*
 * Shows a paged, pull-to-refresh list of evaluation records, filtered by date range, stores, audit
 * status, templates and missions, and starts event creation from a row. Each filter is picked in a
 * separate activity. onActivityResult stores the choice, refreshes the list and posts a
 * RefreshKpListBean with isRefreshingFragmentWDKP_inspect set to true. onEventMainThread applies
 * only beans where that flag is false. Every refresh goes through onRefresh and request, which
 * reads all filter fields together, so a filter must be stored before autoRefresh is called.
 * createEvent loads the record's detail and builds one KpEventBean per item that still needs an
 * event. It then opens KpCreateEventActivity with that list.
 */
package com.dramerio.evaluation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.lib.utils.Util;
import com.google.gson.Gson;
import com.dramerio.evaluation.activity.KPManagerV2Activity;
import com.dramerio.evaluation.activity.KpCreateEventActivity;
import com.dramerio.evaluation.adapter.KpManaFramenntZjglListAdapter;
import com.dramerio.evaluation.bean.KpEventBean;
import com.dramerio.evaluation.bean.KpManaFragBean;
import com.dramerio.evaluation.bean.RefreshKpListBean;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseViewStubActivity;
import com.dramerio.model.thridpart.activity.ChooseDateActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreV2Activity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrActivity;
import com.dramerio.model.thridpart.activity.common.MoreChooseHttpStrBean;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerZjglEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class KpManagerZjglFrament extends BaseKpmanageFragment implements View.OnClickListener,PullToRefreshListView.OnRefreshListener, KpManaFramenntZjglListAdapter.CreateEventListener{

    /**
     * Sent as "count" on every list request, so each page holds at most this many rows.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Selected templates. request joins their ids into "template_ids". The list is replaced only
     * by a non-empty selection, so it is never cleared here once set.
     */
    ArrayList<MoreChooseHttpStrBean> moreChooseHttpStrBeans = new ArrayList<>();
    /**
     * Selected missions, joined into "mission_ids" the same way as the templates.
     */
    ArrayList<MoreChooseHttpStrBean> moreChooseHttpRenwuStrBeans = new ArrayList<>();
    /**
     * Selected audit status. A null bean or an empty id sends no "audit_status" parameter.
     */
    SingleChooseStrBean mSingleChooseBgZTBean;
    private PullToRefreshListView mRefreshView;
    /**
     * Page to request next. onRefresh resets it to "1" and each successful response overwrites it
     * with next_page. An empty value makes onLoadMore stop without a request.
     */
    private String  curPage = "1";
    /**
     * Set by onRefresh and onLoadMore before request runs. The response callback reads it to
     * choose between appending and replacing rows, and to decide whether to post the total count.
     */
    private boolean isLoadMore = false;
    private KpManaFramenntZjglListAdapter adapter;
    private KPManagerV2Activity kpManagerActivity;
    LinearLayout lay_selectdate ,lay_selectstore,lay_selectbgzt ,lay_selectmodel,lay_selectrwsx;
    TextView tv_date,tv_storenum,tv_bgzt,tv_model,tv_rwsx;
    /**
     * Comma-separated store ids, as returned by the store picker and split by getStoreIds. Empty
     * means no "store_ids" filter.
     */
    private String selectStoreId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kp_manager_zjgl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so filter beans posted by other
        // screens reach onEventMainThread for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The host activity must be a KPManagerV2Activity, or this cast throws.
        kpManagerActivity = (KPManagerV2Activity)act;
        mRefreshView = (PullToRefreshListView) v.findViewById(R.id.kpmana_refresh);
        mRefreshView.setCanPullUpAndDowm(true, true, true);
        mRefreshView.setOnRefreshListener(this);
        initSelect();
        // The adapter must exist before autoRefresh, because onRefresh clears it before requesting
        // page 1.
        fillAdapter();
        autoRefresh();
    }

    private void initSelect() {
        lay_selectdate = (LinearLayout)v.findViewById(R.id.lay_selectdate);
        lay_selectstore = (LinearLayout)v.findViewById(R.id.lay_selectstore);
        lay_selectbgzt = (LinearLayout)v.findViewById(R.id.lay_selectbgzt);
        lay_selectmodel = (LinearLayout)v.findViewById(R.id.lay_selectmodel);
        lay_selectrwsx = (LinearLayout)v.findViewById(R.id.lay_selectrwsx);

        tv_date = (TextView) v.findViewById(R.id.tv_date);
        tv_storenum = (TextView) v.findViewById(R.id.tv_storenum);
        tv_bgzt = (TextView) v.findViewById(R.id.tv_bgzt);
        tv_model = (TextView) v.findViewById(R.id.tv_model);
        tv_rwsx = (TextView) v.findViewById(R.id.tv_rwsx);

        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        lay_selectbgzt.setOnClickListener(this);
        lay_selectmodel.setOnClickListener(this);
        lay_selectrwsx.setOnClickListener(this);

        // startDate and endDate come from the base fragment and may already hold a range, which is
        // shown as "start~end".
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
            tv_date.setText(startDate+"~"+endDate);
        }

        // Runs after layout, so getHeight returns each item's measured height, which is fixed
        // while the width is set. Each of the five filter items gets one width: the screen width
        // minus twice px2dp(20), divided by 4.6. For example, with a 1080 screen width and px2dp
        // returning 7, (1080 - 14) / 4.6 is about 231.7, cast to 231. Five items then take about
        // 1.09 times that reduced width.
        lay_selectdate.post(new Runnable() {
            @Override
            public void run() {
                int widthItem = (int) ((ScreenUtils.getScreenWidth(getActivity())- DPUtils.px2dp(getActivity(),20) * 2)/4.6F);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) lay_selectdate.getLayoutParams();
                layoutParams1.width = widthItem;
                layoutParams1.height = lay_selectdate.getHeight();
                lay_selectdate.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) lay_selectstore.getLayoutParams();
                layoutParams2.width = widthItem;
                layoutParams2.height = lay_selectstore.getHeight();
                lay_selectstore.setLayoutParams(layoutParams2);

                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) lay_selectmodel.getLayoutParams();
                layoutParams3.width = widthItem;
                layoutParams3.height = lay_selectmodel.getHeight();
                lay_selectmodel.setLayoutParams(layoutParams3);

                LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) lay_selectbgzt.getLayoutParams();
                layoutParams4.width = widthItem;
                layoutParams4.height = lay_selectbgzt.getHeight();
                lay_selectbgzt.setLayoutParams(layoutParams4);

                LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) lay_selectrwsx.getLayoutParams();
                layoutParams5.width = widthItem;
                layoutParams5.height = lay_selectrwsx.getHeight();
                lay_selectrwsx.setLayoutParams(layoutParams5);
            }
        });


    }

    @Override
    public void updateFragment() {
        // This can be called before initUI has created the list view, so it does nothing in that
        // case.
        if(null != mRefreshView) {
            mRefreshView.autoRefresh();
        }
    }

    private void fillAdapter() {
        adapter = new KpManaFramenntZjglListAdapter((KPManagerV2Activity) act);
        adapter.setCreateEventListener(this);
        mRefreshView.setAdapter(adapter);
    }

    public void autoRefresh() {
        // Assumes initUI has run, because mRefreshView is set only there.
        mRefreshView.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshListView v) {
        // The old rows are cleared and paging restarts at page 1, so a refresh always replaces the
        // whole list.
        adapter.clearData();
        isLoadMore = false;
        curPage = "1";
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshListView v) {
        isLoadMore = true;
        // The server's next_page was empty or missing, so there are no more pages. The load-more
        // is ended with status 2 and no request is sent.
        if (!TextUtils.isEmpty(curPage)) {
            request();
        } else {
            mRefreshView.loadmoreFinish(2);
        }
    }

    /**
     * Builds the list query from every current filter and sends it. Loading is shown before the
     * call and hidden in both callbacks.
     */
    private void request() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("count",PAGE_SIZE);
        nameValueUtils.put("page",curPage);
        String roleId = AppMgrUtils.getInstance().getRoleID();//根据岗位过滤
        // Any role ID other than "101" adds the current user's id to the query. Role "101" sends
        // no user_id.
        if(!"101".equals(roleId)){
            nameValueUtils.put("user_id",AppMgrUtils.getInstance().getUserID());
        }
        if (!TextUtils.isEmpty(selectStoreId)){
            nameValueUtils.put("store_ids",selectStoreId);
        }
        // The filter is sent only when both dates are set. They are widened to whole days, so the
        // start gets " 00:00:00" and the end gets " 23:59:59", and both end days are included.
        if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
            nameValueUtils.put("start_time",startDate + " 00:00:00");
            nameValueUtils.put("end_time",endDate + " 23:59:59");
        }
        if(mSingleChooseBgZTBean != null &&!TextUtils.isEmpty(mSingleChooseBgZTBean.id)){
            nameValueUtils.put("audit_status", mSingleChooseBgZTBean.id);
        }
        // Joins the ids with commas and removes the trailing one. For example, ids 3 and 7 give
        // "3,7,", which is trimmed to "3,7".
        if (moreChooseHttpStrBeans != null && moreChooseHttpStrBeans.size() > 0) {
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
        // The same join as for templates, here for the selected missions.
        if (moreChooseHttpRenwuStrBeans != null && moreChooseHttpRenwuStrBeans.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (MoreChooseHttpStrBean bean : moreChooseHttpRenwuStrBeans) {
                sb.append(bean.id);
                sb.append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            nameValueUtils.put("mission_ids", sb.toString());
        }
        EvaluationManager.getInstance().kpmanageListMyInspect(nameValueUtils,new BaseIF<EvaluationManagerZjglEntity>() {
            @Override
            public void onSuccess(EvaluationManagerZjglEntity response) {
                hideViewStubLoading();
                //更新待点评红点
                if (!isLoadMore) {
                    if(null != response && null != response.data && !TextUtils.isEmpty(response.data.total_count)) {
                        RefreshKpListBean b = new RefreshKpListBean();
                        b.my_examine_count_inspect = response.data.total_count;
                        EventBus.getDefault().post(b);
                    }
                }
                if(response != null && response.data != null){
                    // A null or empty next_page here makes the next onLoadMore end at once.
                    curPage = response.data.next_page;
                }
                // Status 0 marks success (the failure callback passes 1). The first argument tells
                // the view whether a refresh or a load-more finished.
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore, 0);
                // A null response, data or item list maps to an empty list, so the adapter is
                // still updated.
                List<KpManaFragBean.KpManaFragBeanData> ds = manageToKpManaFragBean(response);
                if(isLoadMore){
                    // Load-more appends the page. A first page uses the two-argument form with
                    // true.
                    adapter.updateAdapter(ds);
                } else {
                    adapter.updateAdapter(ds, true);
                }
            }

            @Override
            public void onFailed(VolleyEntity error) {
                // curPage is left unchanged on failure, so the next load-more asks for the same
                // page again.
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore, 1);
                hideViewStubLoading();
            }
        });
    }

    /**
     * Copies each server item into a row bean. Every row gets kpType 25. The create-event button
     * flag is computed by the server item itself.
     */
    private List<KpManaFragBean.KpManaFragBeanData> manageToKpManaFragBean(EvaluationManagerZjglEntity z) {
        List<KpManaFragBean.KpManaFragBeanData> ds = new ArrayList<>();
        if (z == null || z.data == null || z.data.items == null) {
            return ds;
        }
        for(EvaluationManagerZjglEntity.Items sD:z.data.items){
            KpManaFragBean.KpManaFragBeanData d = new KpManaFragBean.KpManaFragBeanData();
            d.id = sD.examine_id;
            d.name = sD.store_name;
            d.storeId = sD.store_id;
            d.time = sD.create_time;
            d.status = sD.audit_status;
            d.type = sD.type;
            d.score = sD.score;
            d.total_score = sD.total_score;
            d.title = sD.title;
            d.template_title = sD.template_title;
            d.mission_title = sD.mission_title;
            d.kpType = 25;
            d.mission_id = sD.mission_id;
            d.mission_userids = sD.mission_userids;
            d.mission_user = sD.mission_user;
            d.mission_auditor = sD.mission_auditor;
            d.user_id = sD.user_id;
            d.isShowCreateEventBtn = sD.isShowCreateEventBtn();
            ds.add(d);
        }
        return ds;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Every branch except the last expects data to be
        // non-null.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_STORE) {
                //选择门店回调
                String stores = data.getStringExtra("choose_store_id");
                selectStoreId = stores;
                // The label shows how many ids are in the comma-separated string. For example,
                // "12,15,20" gives 3 followed by the string resource.
                tv_storenum.setText(getStoreIds(stores).size()+getString(R.string.evaluation_str34));
                mRefreshView.autoRefresh();

                //通知其他界面
                RefreshKpListBean b = new RefreshKpListBean();
                b.selectStoreId = stores;
                // The flag is true so this fragment's own onEventMainThread ignores the bean and
                // does not refresh twice. Other registered screens can apply the new stores.
                b.isRefreshingFragmentWDKP_inspect = true;
                EventBus.getDefault().post(b);
            } else if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_DATE) {
                //选择日期回调
                ChooseDateActivity.ChooseDateInfo info = ChooseDateActivity.getDateArray(data);
                // mIndex is kept together with the dates so the date picker can be reopened with
                // the same choice.
                mIndex = info.mIndex;
                startDate = info.mDataStr;
                endDate = info.mDataStrEnd;
                tv_date.setText(startDate+"~"+endDate);
                mRefreshView.autoRefresh();

                //通知其他界面
                RefreshKpListBean b = new RefreshKpListBean();
                b.mIndex = info.mIndex;
                b.startDate = info.mDataStr;
                b.endDate = info.mDataStrEnd;
                b.isRefreshingFragmentWDKP_inspect = true;
                EventBus.getDefault().post(b);
            }else if(RequestCodeUtils.REQUEST_CODE_SELECT_KP_STATE == requestCode) {
                //批改工单状态
                SingleChooseStrBean serializable = (SingleChooseStrBean) data.getSerializableExtra("select_bean");
                // A missing bean leaves the previous status, label and list unchanged.
                if (serializable != null) {
                    mSingleChooseBgZTBean = serializable;
                    tv_bgzt.setText(mSingleChooseBgZTBean.name);
                    mRefreshView.autoRefresh();

                    //通知其他界面
                    RefreshKpListBean b = new RefreshKpListBean();
                    b.mSingleChooseBgZTBean = mSingleChooseBgZTBean;
                    b.isRefreshingFragmentWDKP_inspect = true;
                    EventBus.getDefault().post(b);
                }
            }else if(RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL == requestCode) {
                //选择模板回调
                ArrayList<MoreChooseHttpStrBean> list = (ArrayList<MoreChooseHttpStrBean>) data.getSerializableExtra("extra_select_items");
                // An empty or missing selection is ignored, so the previous templates stay in
                // force. One template shows its name. Several show the count followed by the
                // string resource.
                if(list != null && list.size() > 0) {
                    moreChooseHttpStrBeans = list;
                    if(list.size()>1){
                        tv_model.setText(list.size()+getString(R.string.evaluation_str35));
                    }else {
                        tv_model.setText(list.get(0).name);
                    }
                    mRefreshView.autoRefresh();

                    //通知其他界面
                    RefreshKpListBean b = new RefreshKpListBean();
                    b.modelList = list;
                    b.isRefreshingFragmentWDKP_inspect = true;
                    EventBus.getDefault().post(b);
                }
                //刷新考評記錄
            }else if(RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectMy == requestCode) {
                // Reached when KpCreateEventActivity, started by requestEvaluationInfo with this
                // request code, returns RESULT_OK. Rows may have changed, so the list is reloaded.
                mRefreshView.autoRefresh();
            }else if(RequestCodeUtils.REQUEST_CODE_SELECT_KP_RENWU == requestCode) {
                //选择任务回调
                ArrayList<MoreChooseHttpStrBean> list = (ArrayList<MoreChooseHttpStrBean>) data.getSerializableExtra("extra_select_items");
                // Same rules as the template result: an empty list is ignored, one mission shows
                // its name, several show the count.
                if(list != null && list.size() > 0) {
                    moreChooseHttpRenwuStrBeans = list;
                    if(list.size()>1){
                        tv_rwsx.setText(list.size()+getString(R.string.evaluation_xdt_59));
                    }else {
                        tv_rwsx.setText(list.get(0).name);
                    }
                    mRefreshView.autoRefresh();

                    //通知其他界面
                    RefreshKpListBean b = new RefreshKpListBean();
                    b.renwulList = list;
                    b.isRefreshingFragmentWDKP_inspect = true;
                    EventBus.getDefault().post(b);
                }
            }
        }
    }

    /**
     * Splits the comma-separated store string into ids. Null or empty gives an empty list. For
     * example, "5,9" gives ["5","9"]. String.split drops trailing empty pieces but keeps empty
     * middle ones, so "5,,9" gives three entries.
     */
    public static ArrayList<String> getStoreIds(String stores){
        ArrayList<String> ids = new ArrayList<>();
        if(!TextUtils.isEmpty(stores)){
            String[] split = stores.split(",");
            for(String sId:split){
                ids.add(sId);
            }
        }
        return ids;
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.lay_selectdate){
            Intent mIntent = new Intent(getActivity(), ChooseDateActivity.class);
            mIntent.putExtra("mIndex", mIndex);
            mIntent.putExtra("mDateStrStart", startDate);
            mIntent.putExtra("mDateStrEnd", endDate);
            startActivityForResult(mIntent, RequestCodeUtils.REQUEST_CODE_SELECT_DATE);

        }else if(v.getId() == R.id.lay_selectstore){
            Intent mIntent = new Intent(getActivity(), CommChooseStoreV2Activity.class);
            mIntent.putExtra("choose_store_id", selectStoreId);
            mIntent.putExtra("issupportmorestore", true);
            startActivityForResult(mIntent,RequestCodeUtils.REQUEST_CODE_SELECT_STORE);

        }else if(v.getId() == R.id.lay_selectbgzt){
            Intent mIntent = new Intent(getActivity(), SingleChooseStrActivity.class);
            // The status picker is keyed by this string type and gets back the bean that was
            // passed in.
            mIntent.putExtra("extra_type", "kp_kpgl_shgl_type");
            mIntent.putExtra("select_bean", mSingleChooseBgZTBean);
            this.startActivityForResult(mIntent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_STATE);

        }else if(v.getId() == R.id.lay_selectmodel){
            Intent mIntent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            // Templates and missions share MoreChooseHttpStrActivity and differ only by extra_type
            // (1 here, 5 below). Both return "extra_select_items".
            mIntent.putExtra("extra_type", 1);
            mIntent.putExtra("key_is_sigle", false);
            mIntent.putExtra("extra_select_items", moreChooseHttpStrBeans);
            startActivityForResult(mIntent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL);

        }else if(v.getId() == R.id.lay_selectrwsx){
            Intent mIntent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            mIntent.putExtra("extra_type", 5);
            mIntent.putExtra("key_is_sigle", false);
            mIntent.putExtra("extra_select_items", moreChooseHttpRenwuStrBeans);
            startActivityForResult(mIntent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_RENWU);

        }
    }


    /**
     * Applies a filter chosen on another screen. Beans flagged isRefreshingFragmentWDKP_inspect
     * are skipped, which stops this fragment's own broadcasts from coming back. The branches form
     * an else-if chain, so a bean carrying several filters applies only the first match: dates,
     * then stores, models, status, missions. An applied filter refreshes the list but is not
     * posted again.
     */
    public void onEventMainThread(RefreshKpListBean b) {
        if(null != b) {
            if(!b.isRefreshingFragmentWDKP_inspect && !TextUtils.isEmpty(b.startDate) && !TextUtils.isEmpty(b.endDate)){
                mIndex = b.mIndex;
                startDate = b.startDate;
                endDate = b.endDate;
                tv_date.setText(startDate+"~"+endDate);
                mRefreshView.autoRefresh();
            }else if(!b.isRefreshingFragmentWDKP_inspect && !TextUtils.isEmpty(b.selectStoreId)){
                selectStoreId = b.selectStoreId;
                tv_storenum.setText(getStoreIds(selectStoreId).size()+getString(R.string.evaluation_str34));
                mRefreshView.autoRefresh();
            }else if(!b.isRefreshingFragmentWDKP_inspect && null != b.modelList && b.modelList.size() > 0) {
                //选择模板回调
                moreChooseHttpStrBeans = b.modelList;
                if(moreChooseHttpStrBeans.size()>1){
                    tv_model.setText(moreChooseHttpStrBeans.size()+getString(R.string.evaluation_str35));
                }else {
                    tv_model.setText(moreChooseHttpStrBeans.get(0).name);
                }
                mRefreshView.autoRefresh();
            }else if(!b.isRefreshingFragmentWDKP_inspect && null != b.mSingleChooseBgZTBean && !"2".equals(b.mSingleChooseBgZTBean.id)) {
                //批改工单
                mSingleChooseBgZTBean = b.mSingleChooseBgZTBean;
                tv_bgzt.setText(mSingleChooseBgZTBean.name);
                mRefreshView.autoRefresh();
            }else if(!b.isRefreshingFragmentWDKP_inspect && null != b.renwulList && b.renwulList.size() > 0) {
                //选择任务回调
                moreChooseHttpRenwuStrBeans = b.renwulList;
                if(moreChooseHttpRenwuStrBeans.size()>1){
                    tv_rwsx.setText(moreChooseHttpRenwuStrBeans.size()+getString(R.string.evaluation_xdt_59));
                }else {
                    tv_rwsx.setText(moreChooseHttpRenwuStrBeans.get(0).name);
                }
                mRefreshView.autoRefresh();
            }
        }
    }



    @Override
    public void createEvent(final KpManaFragBean.KpManaFragBeanData data) {
        // Called by the adapter's create-event button. The request code routes the final RESULT_OK
        // back to the list refresh in onActivityResult.
        requestEvaluationInfo((BaseViewStubActivity)getActivity(), data.id, RequestCodeUtils.EXTRA_SELECT_KPGL_FRAGMENT_InspectMy);
    }

    /**
     * Static so it takes any BaseViewStubActivity and request code. Loading is shown on that
     * activity. It fetches the record's detail with event_link "1" and hands the result to
     * setData. On failure, loading is only hidden.
     */
    public static void requestEvaluationInfo(final BaseViewStubActivity activity, String id, final int requestCode) {
        NameValueUtils valueUtils = new NameValueUtils();
        valueUtils.put("examine_id", id);
        valueUtils.put("event_link", "1");//事件跳转过来的
        activity.showViewStubLoading();
        EvaluationManager.getInstance().kpManageInspectListDetail(valueUtils, new BaseIF<EvaluationManagerDetailEntity>() {
            @Override
            public void onSuccess(EvaluationManagerDetailEntity entity) {
                activity.hideViewStubLoading();
                setData(activity, entity, requestCode);
            }
            @Override
            public void onFailed(VolleyEntity error) {
                activity.hideViewStubLoading();
            }
        });
    }

    /**
     * Returns the url of the first video whose examine_pic_id equals pic_id. It returns null when
     * the list is null or empty, when pic_id is empty, or when nothing matches. Null entries are
     * skipped.
     */
    private static String getVideoUrl(List<EvaluationManagerDetailEntity.VideoList> list, String pic_id) {
        String video_url = null;
        if (list != null && !list.isEmpty()) {
            for (EvaluationManagerDetailEntity.VideoList listObj : list) {
                if (listObj == null) continue;
                if (TextUtils.isEmpty(pic_id)) {
                    continue;
                } else if (pic_id.equals(listObj.examine_pic_id)) {
                    video_url = listObj.url;
                    break;
                }
            }
        }
        return video_url;
    }

    /**
     * Works in two passes over entity.data.content. The first pass fills video_url on pictures.
     * The second builds one KpEventBean for each item that still needs an event. A null entity,
     * data or content returns with no message and no navigation.
     */
    public static void setData(BaseViewStubActivity activity, EvaluationManagerDetailEntity entity, final int requestCode) {
        if (entity == null || entity.data == null || entity.data.content == null) {
            return;
        }
        List<EvaluationManagerDetailEntity.VideoList> video_list = entity.data.video_list;

        //视频和图片共用考评图片id，按图片id补全视频地址 begin
        for (EvaluationManagerDetailEntity.Content content : entity.data.content) {
            if (content == null || content.items == null) continue;

            for (EvaluationManagerDetailEntity.Items items : content.items) {
                if (items == null || items.pic_list == null) continue;

                for (EvaluationManagerDetailEntity.Pic_list pic_list : items.pic_list) {
                    if (pic_list == null || TextUtils.isEmpty(pic_list.examine_pic_id)) continue;

                    String videoUrl = getVideoUrl(video_list, pic_list.examine_pic_id);
                    // A url from video_list wins. Only pictures with no match fall back to the
                    // url-suffix test in Util.isVideo.
                    if (!TextUtils.isEmpty(videoUrl)) { //视频图片先按视频处理
                        pic_list.video_url = videoUrl;
                    } else if (Util.isVideo(pic_list.url)) {//如果不是视频但是视频结尾，按视频处理
                        pic_list.video_url = pic_list.url;
                    }
                }
            }
        }
        //end



        ArrayList<KpEventBean> data = new ArrayList<>();
        List<EvaluationManagerDetailEntity.Content> contents = entity.data.content;
        EvaluationManagerDetailEntity.Data mData = entity.data;
        for (EvaluationManagerDetailEntity.Content bean : contents) {
            List<EvaluationManagerDetailEntity.Items> items = bean.items;
            for (EvaluationManagerDetailEntity.Items item : items) {
                // Items marked ignored, or with no pictures, never become events.
                if (item.isIgnore() || item.pic_list == null || item.pic_list.size() == 0) {
                    continue;
                }
                boolean picIsNull = true;
                for (EvaluationManagerDetailEntity.Pic_list pic : item.pic_list) {
                    if (!TextUtils.isEmpty(pic.url)) {
                        picIsNull = false;
                        break;
                    }
                }
                // Every picture url was empty, so there is nothing to attach.
                if (picIsNull) {
                    continue;//没有图片过滤
                }
                if ("1".equals(item.ignore)) {
                    continue;//忽略过滤
                }
                // Passed items are dropped, and the test depends on the item kind. A score item
                // (value_type "1") is dropped when scoreIsHeGe passes. A limit item (isJinji) is
                // dropped when the score is "0" and the total is not "0". Any other item is
                // dropped when the score equals the total, except when both are "0". For example,
                // "5"/"5" is dropped while "3"/"5" and "0"/"0" are kept.
                if ("1".equals(item.value_type)) {//如果为分数项的话
                    if (StringUtils.scoreIsHeGe(item.score)) {
                        continue;//合格
                    }
                } else if (item.isJinji(entity.data.type, bean)) { //限制项特殊处理
                    if (item.score.equals("0") && !"0".equals(item.total_score)) {
                        continue;
                    }
                } else {
                    if (item.score.equals(item.total_score)) {
                        if (!("0".equals(item.score) && "0".equals(item.total_score))) {
                            continue;
                        }
                    }
                }

                KpEventBean d = new KpEventBean();
                d.id = mData.store_id;
                d.property_ids = item.items_id;//项目id
                d.event_description = item.remark;//事件描述
                // A serious_type of "0" leaves priority unset.
                if (!TextUtils.equals("0", item.serious_type)) {
                    d.priority = item.serious_type;
                }
                d.name = item.title;
                d.remark = item.remark;
                d.address = mData.store_name;
                d.isChoose = true;

                // Encodes how the item was scored. A judgement item gets type 1. A limit item gets
                // type 2 with a negated score, so a total of "10" and a score of "4" give
                // {"type":"2","total":"10","get_score":"-4"}. Any other item gets type 0 with the
                // score as given.
                if (item.isPanDuan(entity.data.type)) {
                    d.scoreJson = "{\"type\":\"1\"}";
                } else {
                    if (item.isJinji(entity.data.type, bean)) {//严重扣分
                        String str = "{\"type\":\"2\",\"total\":\"" + item.total_score + "\",\"get_score\":\"" +"-"+ item.score + "\"}";
                        d.scoreJson = str;
                    } else {//普通扣分
                        String str = "{\"type\":\"0\",\"total\":\"" + item.total_score + "\",\"get_score\":\"" + item.score + "\"}";
                        d.scoreJson = str;
                    }
                }

                // value_type "2" stores the score negated, so "3" becomes "-3". Other kinds keep
                // it unchanged.
                if ("2".equals(item.value_type)) {
                    d.score = "-" + item.score;
                } else {
                    d.score = item.score;
                }
                d.value_type = item.value_type;
                d.total_score = item.total_score;

                //照片赋值
                if (item.pic_list == null || item.pic_list.size() <= 0) {
                } else {
                    List<KpEventBean.Pic_info> pic_info = new ArrayList<KpEventBean.Pic_info>();
                    for (EvaluationManagerDetailEntity.Pic_list list : item.pic_list) {
                        if (TextUtils.isEmpty(list.url)) {
                            // A picture with an empty url is skipped; the item's other pictures
                            // are kept. The earlier picIsNull check ensures at least one url is
                            // present.
                            continue; // 图片地址不能为空
                        }
                        KpEventBean.Pic_info mPic_info = new KpEventBean.Pic_info();
                        mPic_info.url = list.url;
                        mPic_info.video_url = list.video_url;//视频地址赋值
                        // Missing picture, channel or device ids are sent as "0".
                        mPic_info.pic_id = TextUtils.isEmpty(list.pic_id) ? "0" : list.pic_id;
                        mPic_info.channel_id = TextUtils.isEmpty(list.channel_id) ? "0" : list.channel_id;
                        mPic_info.device_auto_id = TextUtils.isEmpty(list.device_auto_id) ? "0" : list.device_auto_id;
                        // screenshot_time is read as seconds and multiplied by 1000 for
                        // milliseconds. A missing value uses the current time, and a non-numeric
                        // value makes Long.parseLong throw.
                        if (TextUtils.isEmpty(list.screenshot_time)) { //容错处理
                            mPic_info.screenshot_time = DateUtils.getInstance().createDateToYMDHMS();
                        } else {
                            mPic_info.screenshot_time = DateUtils.getInstance().createDateToYMDHMS(Long.parseLong(list.screenshot_time) * 1000L);
                        }
                        pic_info.add(mPic_info);
                        // The JSON is rebuilt after each added picture, so after the loop it holds
                        // every picture with a non-empty url.
                        d.pic_info = new Gson().toJson(pic_info);
                    }

                    // pic_info has at least one entry here, because empty urls are skipped and
                    // pic_list is known to hold at least one url.
                    d.picUrl = pic_info.get(0).url;//暂时一条事件处理一张图
                }
                data.add(d);
            }
        }

        // When no item needs an event, a message is shown and KpCreateEventActivity is not opened.
        if (data.isEmpty()) {
            activity.showContent(activity, activity.getString(R.string.kp_str_new11));
            return;
        }
        Intent intent = new Intent(activity, KpCreateEventActivity.class);
        intent.putExtra("EXTRA_FROM_KPGL", true);//go through evaluation entrance
        intent.putExtra("is_inspection", true);
        // The detail's type is passed as "isScore". Store, template and examine ids let the event
        // screen link its events back to this record.
        intent.putExtra("isScore", entity.data.type);
        intent.putExtra("createEvent_examine_id", mData.examine_id);
        intent.putExtra("extra_storeid", mData.store_id);
        intent.putExtra("extra_storename", mData.store_name);
        intent.putExtra("extra_template_id", mData.template_id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KpEventBeans", data);
        intent.putExtras(bundle);
        // The result comes back to the caller's activity under requestCode. When
        // EXTRA_SELECT_KPGL_FRAGMENT_InspectMy returns RESULT_OK, this fragment refreshes the list.
        activity.startActivityForResult(intent, requestCode);
    }
}
