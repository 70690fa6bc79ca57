/*
 * Shows a paged, filterable list of the user's own evaluation records and turns a chosen record's
 * failing items into a draft for new events. Pull-to-refresh and load-more both call request(). It
 * builds query parameters from the current filters (store ids, date range, audit status and
 * template ids). Its callback maps the response to adapter rows and keeps next_page for the
 * following load. Filter pickers are opened with startActivityForResult. Their results update the
 * fields and labels, start a refresh and are posted on EventBus with isRefreshingFragmentWDKP set.
 * Incoming posts without that flag apply another screen's filters here. When a row asks to create
 * an event, the static requestEvaluationInfo fetches the record detail. setData then filters its
 * items and opens the event creation screen, or shows a message if no item qualifies.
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
import com.dramerio.evaluation.adapter.KpManaFramenntkpMyListAdapter;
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
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManager2Entity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;
import com.dramerio.model.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for the four filter bars, the list's refresh listener and the
 * adapter's create-event callback. The EventBus subscription lasts from onCreate to onDestroy.
 */
public class KpManagerKpMyFrament extends BaseKpmanageFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, KpManaFramenntkpMyListAdapter.CreateEventListener {
    private PullToRefreshListView mRefreshView;
    /**
     * Sent as "count" with every list request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Page number sent with the next request. onRefresh resets it to "1", and every successful
     * response that has data replaces it with the server's next_page. An empty or null value
     * therefore means no further page, and onLoadMore then stops without a request.
     */
    private String curPage = "1";
    /**
     * Set before each request and read in the asynchronous callback. It decides whether rows are
     * appended or replaced and whether the total count is posted.
     */
    private boolean isLoadMore = false;

    private KpManaFramenntkpMyListAdapter adapter;

    /**
     * Comma-separated store ids. Empty or null means no store filter, and store_ids is then left
     * out of the request.
     */
    private String selectStoreId = "";

    /**
     * Selected audit status. Its id is sent as audit_status; null, or an empty id, means no status
     * filter.
     */
    SingleChooseStrBean mSingleChooseBgZTBean;

    /**
     * Selected templates, whose ids are joined into template_ids. A picker result or a broadcast
     * replaces the whole list rather than merging into it.
     */
    ArrayList<MoreChooseHttpStrBean> moreChooseHttpStrBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kp_manager23;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        mRefreshView = (PullToRefreshListView) v. findViewById(R.id.kpmana_refresh);
        mRefreshView.setCanPullUpAndDowm(true, true, true);
        mRefreshView.setOnRefreshListener(this);
        initSelect();
        fillAdapter();
        autoRefresh();
    }

    LinearLayout lay_selectdate,lay_selectstore,lay_selectbgzt,lay_selectmodel;
    TextView tv_date,tv_storenum,tv_bgzt,tv_model;
    /**
     * Looks up the filter bars and their labels from the inherited root view v. The date label
     * shows the inherited range as "start~end" only when both ends are non-empty.
     */
    private void initSelect(){
        lay_selectdate = (LinearLayout) (v.findViewById(R.id.lay_selectdate));
        lay_selectstore = (LinearLayout) v. findViewById(R.id.lay_selectstore);
        lay_selectbgzt = (LinearLayout) v. findViewById(R.id.lay_selectbgzt);
        lay_selectmodel = (LinearLayout) v. findViewById(R.id.lay_selectmodel);

        tv_date = (TextView) v.findViewById(R.id.tv_date);
        tv_storenum = (TextView) v.findViewById(R.id.tv_storenum);
        tv_bgzt = (TextView) v.findViewById(R.id.tv_bgzt);
        tv_model = (TextView) v.findViewById(R.id.tv_model);

        lay_selectdate.setOnClickListener(this);
        lay_selectstore.setOnClickListener(this);
        lay_selectbgzt.setOnClickListener(this);
        lay_selectmodel.setOnClickListener(this);
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
            tv_date.setText(startDate+"~"+endDate);
        }
    }

    @Override
    public void updateFragment() {
        // The null check covers calls made before initUI has created the list view.
        if(mRefreshView != null){
            mRefreshView.autoRefresh();
        }
    }

    private void fillAdapter(){
        adapter = new KpManaFramenntkpMyListAdapter((KPManagerV2Activity)act);
        adapter. setCreateEventListener(this);
        mRefreshView.setAdapter(adapter);
    }

    public void autoRefresh() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Rows are cleared and paging is reset before the request, so the first-page response
        // fills an empty list.
        adapter.clearData();
        isLoadMore = false;
        curPage = "1";
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        isLoadMore = true;
        // An empty curPage means the last response gave no next_page. Load-more is then finished
        // at once instead of sending another request.
        if (!TextUtils.isEmpty(curPage)) {
            request();
        } else {
            mRefreshView.loadmoreFinish(2);
        }
    }

    private void request() {
        // The loading view shown here is hidden in both the success and the failure callback.
        showViewStubLoading();
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("count", PAGE_SIZE);
        nvu.put("page", curPage);
        nvu.put("user_id", AppMgrUtils.getInstance().getUserID());
        // Each filter is added only when it is set, so an unset filter sends no parameter at all.
        if (!TextUtils.isEmpty(selectStoreId)){
            nvu.put("store_ids",selectStoreId);
        }
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
            // Dates are sent as whole-day bounds, from 00:00:00 on the start day to 23:59:59 on
            // the end day, so the end day is included.
            nvu.put("start_time",startDate+" 00:00:00");
            nvu.put("end_time",endDate+" 23:59:59");
        }
        if (mSingleChooseBgZTBean != null && !TextUtils.isEmpty(mSingleChooseBgZTBean.id)){
            nvu.put("audit_status",mSingleChooseBgZTBean.id);
        }
        if (moreChooseHttpStrBeans != null && moreChooseHttpStrBeans.size() > 0){
            // Joins the ids with commas and drops the trailing comma. For ids "3" and "7" the
            // builder holds "3,7," and the request sends "3,7".
            StringBuilder templateIds = new StringBuilder();
            for (MoreChooseHttpStrBean sb : moreChooseHttpStrBeans){
                templateIds.append(sb.id).append(",");
            }
            if (templateIds.length() > 0){
                templateIds.deleteCharAt(templateIds.length() - 1);
            }
            nvu.put("template_ids",templateIds.toString());
        }
        EvaluationManager.getInstance().kpmanageListMy(nvu, new BaseIF<EvaluationManager2Entity>() {
            @Override
            public void onSuccess(EvaluationManager2Entity baseEntity) {
                hideViewStubLoading();
                // The total count is posted only for a first-page load. Load-more responses repeat
                // the same total, so there is nothing new to send.
                if (!isLoadMore){
                    if (baseEntity != null && baseEntity.data != null && !TextUtils.isEmpty(baseEntity.data.total_count)){
                        RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                        refreshKpListBean.my_examine_count = baseEntity.data.total_count;
                        EventBus.getDefault().post(refreshKpListBean);
                    }
                }
                if (baseEntity != null && baseEntity.data != null) {
                    // next_page is stored even when it is null or empty; that is what ends paging
                    // in onLoadMore.
                    curPage = baseEntity.data.next_page;
                }
                // The first argument is true for a refresh and false for load-more. The second is
                // 0 here and 1 in onFailed.
                mRefreshView.finishRefreshOrLoadmore(isLoadMore?false:true, 0);
                List<KpManaFragBean.KpManaFragBeanData> list = manageToKpManaFragBean(baseEntity);
                // isLoadMore chooses between the two updateAdapter overloads; the refresh path
                // passes true as well.
                if (isLoadMore){
                    adapter.updateAdapter(list);
                }else {
                    adapter.updateAdapter(list, true);
                }
            }
            @Override
            public void onFailed(VolleyEntity entity) {
                // On failure curPage and the rows are left as they were, so the next load-more
                // asks for the same page again.
                mRefreshView.finishRefreshOrLoadmore(isLoadMore?false:true, 1);
                hideViewStubLoading();
            }
        });
    }

    /**
     * Maps each server item to an adapter row in the same order; a null response, missing data or
     * a null items list gives an empty list.
     */
    private List<KpManaFragBean.KpManaFragBeanData> manageToKpManaFragBean(EvaluationManager2Entity baseEntity){
        List<KpManaFragBean.KpManaFragBeanData> list = new ArrayList<>();
        if (baseEntity == null || baseEntity.data == null || baseEntity.data.items == null) {
            return list;
        }
        for (EvaluationManager2Entity.Items items : baseEntity.data.items){
            KpManaFragBean.KpManaFragBeanData data = new KpManaFragBean.KpManaFragBeanData();
            data.id = items.examine_id;
            data.name = items.store_name;
            data.storeId = items.store_id;
            data.time = items.create_time;
            data.status = items.audit_status;
            data.type = items.type;
            data.score = items.score;
            data.total_score = items.total_score;
            data.title = items.title;
            data.template_title = items.template_title;
            data.mission_title = items.mission_title;
            // Only a mission_id equal to "0" gives kpType 24. Any other value, including null,
            // gives 23.
            if (items.mission_id != null && items.mission_id.equals("0")){
                data.kpType = 24;
            }else{
                data.kpType = 23;
            }
            data.mission_id = items.mission_id;
            data.mission_userids = items.mission_userids;
            data.isShowCreateEventBtn = items.isShowCreateEventBtn();
            list.add(data);
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_STORE){
                //门店
                String datastr = data.getStringExtra("choose_store_id");
                // A null or empty result clears the store filter, and the label then shows a count
                // of 0.
                selectStoreId = datastr;
                // The label is the number of ids plus a suffix string. For example, "12,15,18"
                // gives 3.
                tv_storenum.setText(getStoreIds(datastr).size()+getString(R.string.evaluation_str34));
                mRefreshView.autoRefresh();
                RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                refreshKpListBean.selectStoreId = datastr;
                refreshKpListBean.isRefreshingFragmentWDKP = true;
                EventBus.getDefault().post(refreshKpListBean);
            }else if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_DATE){
                //日期
                ChooseDateActivity.ChooseDateInfo datastr = ChooseDateActivity.getDateArray(data);
                // mIndex is kept along with the range and passed back to the date picker the next
                // time it opens.
                mIndex = datastr.mIndex;
                startDate = datastr.mDataStr;
                endDate = datastr.mDataStrEnd;
                tv_date.setText(startDate+"~"+endDate);
                mRefreshView.autoRefresh();
                RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                refreshKpListBean.mIndex = datastr.mIndex;
                refreshKpListBean.startDate = datastr.mDataStr;
                refreshKpListBean.endDate = datastr.mDataStrEnd;
                refreshKpListBean.isRefreshingFragmentWDKP = true;
                EventBus.getDefault().post(refreshKpListBean);
            }else if (RequestCodeUtils.REQUEST_CODE_SELECT_KP_STATE == requestCode){
                //状态
                SingleChooseStrBean bean = (SingleChooseStrBean) data.getSerializableExtra("select_bean");
                // A null status result leaves the previous status and label unchanged.
                if (bean != null){
                    mSingleChooseBgZTBean = bean;
                    tv_bgzt.setText(mSingleChooseBgZTBean.name);
                    mRefreshView.autoRefresh();
                    RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                    refreshKpListBean.mSingleChooseBgZTBean = bean;
                    refreshKpListBean.isRefreshingFragmentWDKP = true;
                    EventBus.getDefault().post(refreshKpListBean);
                }
            }else if (RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL == requestCode){
                //模板
                ArrayList<MoreChooseHttpStrBean> list = (ArrayList<MoreChooseHttpStrBean>)data.getSerializableExtra("extra_select_items");
                // A null or empty template list keeps the previous selection. Otherwise more than
                // one template shows a count, and exactly one shows its name.
                if (list != null && list.size() > 0){
                    moreChooseHttpStrBeans = list;
                    if (moreChooseHttpStrBeans.size() > 1){
                        tv_model.setText(moreChooseHttpStrBeans.size() + getString(R.string.evaluation_str35));
                    }else{
                        tv_model.setText(moreChooseHttpStrBeans.get(0).name);
                    }
                    mRefreshView.autoRefresh();
                    RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                    refreshKpListBean.modelList = moreChooseHttpStrBeans;
                    refreshKpListBean.isRefreshingFragmentWDKP = true;
                    EventBus.getDefault().post(refreshKpListBean);
                }
            }else if (RequestCodeUtils.REQUEST_CODE_KPGL_FRAGMENT_KpMy == requestCode){
                //创建事件
                mRefreshView.autoRefresh();
            }
        }
    }

    /**
     * Splits on commas, keeping each part as it is. Null or empty input gives an empty list.
     * String.split drops trailing empty parts but keeps leading ones, so "1,2," gives two entries
     * while ",1" gives an empty string and "1".
     */
    public static ArrayList<String> getStoreIds(String strStoreIds) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(strStoreIds)) {
            String[] strIds = strStoreIds.split(",");
            for (String id : strIds) {
                list.add(id);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v){
        if (v.getId() == R.id.lay_selectdate){
            Intent intent = new Intent(getActivity(),ChooseDateActivity.class);
            intent.putExtra("mIndex",mIndex);
            intent.putExtra("mDateStrStart",startDate);
            intent.putExtra("mDateStrEnd",endDate);
            startActivityForResult(intent,RequestCodeUtils.REQUEST_CODE_SELECT_DATE);
        }else if (v.getId() == R.id.lay_selectstore){
            Intent intent = new Intent(getActivity(), CommChooseStoreV2Activity.class);
            intent.putExtra("choose_store_id",selectStoreId);
            intent.putExtra("issupportmorestore",true);
            startActivityForResult(intent,RequestCodeUtils.REQUEST_CODE_SELECT_STORE);
        }else if (v.getId() == R.id.lay_selectbgzt){
            Intent intent = new Intent(getActivity(), SingleChooseStrActivity.class);
            intent.putExtra("extra_type","kp_kpgl_my_type");
            intent.putExtra("select_bean",mSingleChooseBgZTBean);
            startActivityForResult(intent,RequestCodeUtils.REQUEST_CODE_SELECT_KP_STATE);
        }else if (v.getId() == R.id.lay_selectmodel){
            Intent intent = new Intent(getActivity(),MoreChooseHttpStrActivity.class);
            intent.putExtra("extra_type",1);
            intent.putExtra("key_is_sigle",false);
            intent.putExtra("extra_select_items",moreChooseHttpStrBeans);
            startActivityForResult(intent,RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so posts stop reaching the
        // fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Applies filters posted by other screens, which are posts with isRefreshingFragmentWDKP
     * false. Only the first matching branch runs for each post, in the order dates, stores,
     * templates, status. A status whose id is "2" is not applied. None of these branches posts
     * again, so changes do not echo back.
     */
    public void onEventMainThread(RefreshKpListBean bean){
        if (bean != null){
            if (!bean.isRefreshingFragmentWDKP && !TextUtils.isEmpty(bean.startDate) && !TextUtils.isEmpty(bean.endDate)){
                mIndex = bean.mIndex;
                startDate = bean.startDate;
                endDate = bean.endDate;
                tv_date.setText(startDate+"~"+endDate);
                mRefreshView.autoRefresh();
            }else if (!bean.isRefreshingFragmentWDKP && !TextUtils.isEmpty(bean.selectStoreId)){
                selectStoreId = bean.selectStoreId;
                tv_storenum.setText(getStoreIds(bean.selectStoreId).size()+getString(R.string.evaluation_str34));
                mRefreshView.autoRefresh();
            }else if (!bean.isRefreshingFragmentWDKP && bean.modelList != null && bean.modelList.size() > 0){
                moreChooseHttpStrBeans = bean.modelList;
                if (moreChooseHttpStrBeans.size() > 1){
                    tv_model.setText(moreChooseHttpStrBeans.size()+getString(R.string.evaluation_str35));
                }else{
                    tv_model.setText(moreChooseHttpStrBeans.get(0).name);
                }
                mRefreshView.autoRefresh();
            }else if (!bean.isRefreshingFragmentWDKP && bean.mSingleChooseBgZTBean != null && !"2".equals(bean.mSingleChooseBgZTBean.id)){
                mSingleChooseBgZTBean = bean.mSingleChooseBgZTBean;
                tv_bgzt.setText(mSingleChooseBgZTBean.name);
                mRefreshView.autoRefresh();
            }
        }
    }

    @Override
    public void createEvent(KpManaFragBean.KpManaFragBeanData data) {
        requestEvaluationInfo((BaseViewStubActivity) getActivity(), data.id, RequestCodeUtils.REQUEST_CODE_KPGL_FRAGMENT_KpMy);
    }

    /**
     * Static so any BaseViewStubActivity can start event creation for a record. The request also
     * sends event_link "1". On failure the loading view is hidden and nothing else happens.
     */
    public static void requestEvaluationInfo(final BaseViewStubActivity activity, String examine_id, final int reqcode) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("examine_id", examine_id);
        nvu.put("event_link", "1");
        activity.showViewStubLoading();
        EvaluationManager.getInstance().kpManageListDetail(nvu, new BaseIF<EvaluationManagerDetailEntity>() {
            @Override
            public void onSuccess(EvaluationManagerDetailEntity baseEntity) {
                activity.hideViewStubLoading();
                setData(activity, baseEntity, reqcode);
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                activity.hideViewStubLoading();
            }
        });
    }
    /**
     * Returns the url of the first video entry whose examine_pic_id matches the given id. It
     * returns null when the list is null or empty, the id is empty, or nothing matches.
     */
    private static String getVideoUrl(List<EvaluationManagerDetailEntity.VideoList> video_list, String examinepicid) {
        if (null != video_list && !video_list.isEmpty()) {
            for (EvaluationManagerDetailEntity.VideoList item : video_list) {
                if (null != item&& !TextUtils.isEmpty(examinepicid)&& examinepicid.equals(item.examine_pic_id)) {
                    return item.url;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing if the response, its data or its content is null. It works in two passes. The
     * first attaches a video_url to each picture that has an examine_pic_id, taking it from the
     * matching video list entry or, failing that, from the picture's own url when Util.isVideo
     * accepts it. The second builds one KpEventBean per item that passes the filters below.
     */
    public static void setData(BaseViewStubActivity activity, EvaluationManagerDetailEntity baseEntity, int reqcode) {
        EvaluationManagerDetailEntity.Data data;
        if (baseEntity != null && baseEntity.data != null && baseEntity.data.content != null) {
            List<EvaluationManagerDetailEntity.VideoList> video_list = baseEntity.data.video_list;
            List<EvaluationManagerDetailEntity.Content> content = baseEntity.data.content;
            for (EvaluationManagerDetailEntity.Content item : content) {
                if (null != item && null != item.items) {
                    for (EvaluationManagerDetailEntity.Items item1 : item.items) {
                        if (null != item1&& null != item1.pic_list) {
                            for (EvaluationManagerDetailEntity.Pic_list item2 : item1. pic_list) {
                                if (null != item2&& !TextUtils.isEmpty(item2.examine_pic_id)) {
                                    String videourl = getVideoUrl(video_list, item2.examine_pic_id);
                                    if (!TextUtils.isEmpty(videourl)) {
                                        item2.video_url = videourl;
                                    } else if (Util.isVideo(item2.url)) {
                                        item2.video_url = item2.url;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            List<KpEventBean> listBeans = new ArrayList<>();
            data = baseEntity.data;
            for (EvaluationManagerDetailEntity.Content item : content) {
                for (EvaluationManagerDetailEntity.Items item1 : item.items) {
                    if (item1.isIgnore()) {                            //忽略的
                        continue;
                    } else if (item1.pic_list == null || item1.pic_list.size() == 0) //照片数量为空
                    {
                        continue;
                    } else {

                        boolean hasData = false; // 是否有照片、视频列表
                        for (EvaluationManagerDetailEntity.Pic_list pic_list : item1.pic_list) {
                            if (!TextUtils.isEmpty(pic_list.url)) {
                                hasData = true;
                                break;
                            }
                        }

                        if (!hasData) {
                            continue;
                        }

                        if ("1".equals(item1.ignore)) {
                            continue;
                        }

                        // Pass/fail items are dropped when scoreIsHeGe accepts their score.
                        if ("1".equals(item1.value_type)) {  // 合格不合格
                            if (StringUtils.scoreIsHeGe(item1.score)){
                                continue;
                            }
                        } else {
                            // For example, a deduction item with score "0" and total "5" is
                            // dropped, while "0" of "0" is kept. For other items "10" of "10" is
                            // dropped, while "0" of "0" and "6" of "10" are kept.
                            boolean isL = item1.isJinji(data.type, item);
                            if (isL) {
                                // 得分为0 时只保留总分也为0 的项
                                if (item1.score.equals("0") && !"0".equals(item1.total_score)) {
                                    continue;
                                }
                            } else {
                                // 满分的项跳过，总分为0 的除外
                                if (item1.score.equals(item1.total_score)
                                        && !("0".equals(item1.score) && "0".equals(item1.total_score))) {
                                    continue;
                                }
                            }
                        }
                    }

                    // Each remaining item becomes one draft event, tied to the record's store
                    // through data.store_id and data.store_name.
                    KpEventBean dataBean = new KpEventBean();
                    dataBean.id = data.store_id;
                    dataBean.property_ids = item1.items_id;
                    dataBean.event_description = item1.remark;

                    //优先级
                    if (TextUtils.equals("0", item1.serious_type)) {

                    } else {
                        dataBean.priority = item1.serious_type;
                    }
                    dataBean.name = item1.title;
                    dataBean.remark = item1.remark;
                    dataBean.address = data.store_name;
                    dataBean.isChoose = true;

                    //分值
                    if (item1.isPanDuan(data.type)) {
                        dataBean.scoreJson = "{\"type\":\"1\"}";
                    } else {
                        if (item1.isJinji(data.type, item)) {
                            dataBean.scoreJson = "{\"type\":\"2\",\"total\":\"" + item1.total_score + "\",\"get_score\":\"-" + item1.score + "\"}";
                        } else {
                            dataBean.scoreJson = "{\"type\":\"0\",\"total\":\"" + item1.total_score + "\",\"get_score\":\"" + item1.score + "\"}";
                        }
                    }

                    //分值
                    if ("2".equals(item1.value_type)) {
                        dataBean.score = "-" + item1.score;
                    } else {
                        dataBean.score = item1.score;
                    }
                    dataBean.value_type = item1.value_type;
                    dataBean.total_score = item1.total_score;

                    //图片
                    if (item1.pic_list != null && item1.pic_list.size() > 0) {

                        List<KpEventBean.Pic_info> pic_infos = new ArrayList<>();
                        for (EvaluationManagerDetailEntity.Pic_list pic_list : item1.pic_list) {
                            if (TextUtils.isEmpty(pic_list.url)) {
                                // A picture with an empty url is skipped; items that reach this
                                // loop already had at least one non-empty url.
                                continue;
                            }

                            KpEventBean.Pic_info pic_info = new KpEventBean.Pic_info();
                            pic_info.url = pic_list.url;
                            pic_info.video_url = pic_list.video_url;
                            // Missing picture, channel and device ids are sent as "0".
                            if (TextUtils.isEmpty(pic_list.pic_id)) {
                                pic_info.pic_id = "0";
                            } else {
                                pic_info.pic_id = pic_list.pic_id;
                            }
                            if (TextUtils.isEmpty(pic_list.channel_id)) {
                                pic_info.channel_id = "0";
                            } else {
                                pic_info.channel_id = pic_list.channel_id;
                            }
                            if (TextUtils.isEmpty(pic_list.device_auto_id)) {
                                pic_info.device_auto_id = "0";
                            } else {
                                pic_info.device_auto_id = pic_list.device_auto_id;
                            }
                            // An empty screenshot_time becomes the current time. Otherwise it is
                            // read as whole seconds, so it must parse as a long, and it is
                            // multiplied by 1000 to get milliseconds.
                            if (TextUtils.isEmpty(pic_list.screenshot_time)) {
                                pic_info.screenshot_time = DateUtils.getInstance().createDateToYMDHMS();
                            } else {
                                pic_info.screenshot_time = DateUtils.getInstance().createDateToYMDHMS(Long.parseLong(pic_list.screenshot_time) * 1000l);
                            }

                            pic_infos.add(pic_info);
                            // The list is serialized again after every picture, so pic_info always
                            // holds every picture added so far. After the loop it holds them all.
                            String pic_info_json = new Gson().toJson(pic_infos);
                            dataBean.pic_info = pic_info_json;
                        }
                        // Safe to index 0 here because the item had at least one non-empty url, so
                        // the loop added at least one entry.
                        dataBean.picUrl = pic_infos.get(0).url;

                    }

                    listBeans.add(dataBean);
                }
            }

            // When no item qualifies, a message is shown on the activity and no screen is opened.
            if (listBeans.isEmpty()) {
                activity.showContent(activity, activity.getString(R.string.kp_str_new11));
                return;
            }
            Intent intent = new Intent(activity, KpCreateEventActivity.class);
            intent.putExtra("EXTRA_FROM_KPGL", true);
            intent.putExtra("is_inspection", false);
            // The record's type is passed as "isScore", alongside its examine id, store and
            // template.
            intent.putExtra("isScore", data.type);
            intent.putExtra("createEvent_examine_id", data.examine_id);
            intent.putExtra("extra_storeid", data.store_id);
            intent.putExtra("extra_storename", data.store_name);
            intent.putExtra("extra_template_id", data.template_id);

            Bundle bundle = new Bundle();
            // The cast holds because listBeans was created as an ArrayList.
            bundle.putSerializable("KpEventBeans", (ArrayList<KpEventBean>) listBeans);
            intent.putExtras(bundle);

            // The result comes back to the activity with reqcode; the fragment's createEvent
            // passes REQUEST_CODE_KPGL_FRAGMENT_KpMy, which triggers a list refresh on RESULT_OK.
            activity.startActivityForResult(intent, reqcode);
        }
    }
}
