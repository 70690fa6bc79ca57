/*
 * Shows a paged, pull-to-refresh list of evaluation records requested with audit_status 1,
 * filtered by a date range, a set of stores, a set of templates and two lists of people, each
 * chosen on its own picker screen. A filter tab starts a picker for a result, onActivityResult
 * stores the choice in fields and reloads, and request turns those fields into query parameters
 * while curPage follows the server's next_page. Date, store and template choices are posted as
 * RefreshKpListBean events flagged as sent from here. Incoming events without that flag update the
 * same fields. A swipe menu's single delete item removes a record by its examine id after
 * confirmation, then reloads.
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

import com.dramerio.evaluation.adapter.KpManaFramenntKpbgListAdapter;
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
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpDelBean;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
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
 * Acts as its own click, refresh, swipe-menu-creator and menu-item listener. The inherited fields
 * v, startDate, endDate and mIndex hold the root view and the date filter shared with the base
 * class.
 */
public class KpManagerKpbgFrament extends BaseKpmanageFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener, SwipeMenuListView.SwipeMenuCreatorPosition, SwipeMenuListView.OnMenuItemClickListener {

    /**
     * Created in initUI, so it is null until then; updateFragment checks for that.
     */
    private PullToRefreshListView mRefreshView;
    private KpManaFramenntKpbgListAdapter adapter;

    /**
     * Sent as the count parameter of every list request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Page requested next, taken from the response's next_page; an empty value means there is no
     * further page, and onLoadMore then stops instead of requesting.
     */
    private String curPage = "1";
    /**
     * True while a load-more request is in flight. The success handler then appends rows and skips
     * posting the total count.
     */
    private boolean isLoadMore = false;

    LinearLayout lay_selectdate, lay_selectstore, lay_selectmodel;
    TextView tv_date, tv_storenum, tv_model;
    LinearLayout lay_selectshr, lay_selecttjr;
    TextView tv_shr, tv_tjr;

    /**
     * Comma-separated store ids from the store picker; when empty, no store_ids parameter is sent.
     */
    private String selectStoreId = "";
    /**
     * Selected templates, sent as template_ids. The same list object is handed back to the picker
     * as its preselection.
     */
    ArrayList<MoreChooseHttpStrBean> moreChooseHttpStrBeans = new ArrayList<>();
    /**
     * Sent as auditor_id in request.
     */
    ArrayList<MoreChooseHttpStrBean> shrList = new ArrayList<>();
    /**
     * Sent as user_id in request.
     */
    ArrayList<MoreChooseHttpStrBean> tjrList = new ArrayList<>();

    public KpManagerKpbgFrament() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kp_manager1;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The long-press swipe opening is wired only when the current role ID equals "101"; other
        // roles get the listener setup without it.
        mRefreshView = (PullToRefreshListView) v.findViewById(R.id.kpmana_refresh);
        mRefreshView.setCanPullUpAndDowm(true, true, true);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setSwipeMenuCreator(this);
        mRefreshView.setOnMenuItemClickListener(this);
        mRefreshView.setPreventSlide(true);
        if ("101".equals(AppMgrUtils.getInstance().getRoleID())){
            mRefreshView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.getItem(position);
                    // Opens the row's swipe menu, which holds only the delete item from
                    // onCreateSwipeMenuPosition. Returning false leaves the long press unconsumed.
                    mRefreshView.getmSwipeListView().smoothOpenMenu(position);
                    return false;
                }
            });
        }
        // Views and listeners must exist before autoRefresh starts the first request, because
        // request reads the filter fields and writes through the adapter.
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

        // Shows a date range carried in from the base class; otherwise the layout's default text
        // stays.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            tv_date.setText(startDate + "~" + endDate);
        }

        // Give the five filter tabs equal widths once the layout is measured
        lay_selectdate.post(new Runnable() {
            @Override
            public void run() {

                // This local float shadows the fragment's root view field v inside run.
                float v = ScreenUtils.getScreenWidth(getActivity());
                // Screen width less twice the px2dp value, divided by 4.6 and truncated. For
                // example, a 1080 screen with a px2dp result of 7 gives (1080 - 14) / 4.6 = 231.7,
                // so each tab is 231 wide.
                int i = (int) ((v - (float) DPUtils.px2dp(getActivity(), 20) * 2) / 4.6f);

                // Each tab copies its current measured height into its params, so only the width
                // changes. That height is only known after layout, which is why this runs in a
                // posted Runnable.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lay_selectdate.getLayoutParams();
                layoutParams.width = i;
                layoutParams.height = lay_selectdate.getHeight();
                lay_selectdate.setLayoutParams(layoutParams);

                layoutParams = (LinearLayout.LayoutParams) lay_selectstore.getLayoutParams();
                layoutParams.width = i;
                layoutParams.height = lay_selectstore.getHeight();
                lay_selectstore.setLayoutParams(layoutParams);

                layoutParams = (LinearLayout.LayoutParams) lay_selectmodel.getLayoutParams();
                layoutParams.width = i;
                layoutParams.height = lay_selectmodel.getHeight();
                lay_selectmodel.setLayoutParams(layoutParams);

                layoutParams = (LinearLayout.LayoutParams) lay_selectshr.getLayoutParams();
                layoutParams.width = i;
                layoutParams.height = lay_selectshr.getHeight();
                lay_selectshr.setLayoutParams(layoutParams);

                layoutParams = (LinearLayout.LayoutParams) lay_selecttjr.getLayoutParams();
                layoutParams.width = i;
                layoutParams.height = lay_selecttjr.getHeight();
                lay_selecttjr.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public void updateFragment() {
        // May be called before initUI has created the list view, so the null check prevents a
        // crash then.
        if (mRefreshView != null) {
            mRefreshView.autoRefresh();
        }
    }

    private void fillAdapter() {
        adapter = new KpManaFramenntKpbgListAdapter(getActivity());
        mRefreshView.setAdapter(adapter);
        // Lets the adapter ask whether a swipe row is open. The callback closes that row and
        // returns true, or returns false when no row is open.
        adapter.setOpenLis(new KpManaFramenntKpbgListAdapter.SwipemenuListViewIsOpen() {
            @Override
            public boolean isOpen() {
                if (null != mRefreshView.getmSwipeListView().mTouchView
                        && mRefreshView.getmSwipeListView().mTouchView.isOpen()) {
                    mRefreshView.getmSwipeListView().mTouchView.smoothCloseMenu();
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * Clears the rows and then asks the list view to refresh. Filter changes elsewhere call
     * mRefreshView.autoRefresh directly, so clearData is not called at that point.
     */
    public void autoRefresh() {
        adapter.clearData();
        mRefreshView.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {
        // A pull-down restarts paging from page 1 and clears old rows before the request.
        adapter.clearData();
        isLoadMore = false;
        curPage = "1";
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        isLoadMore = true;
        // A null or empty curPage means the last response gave no next page, so loading finishes
        // without a request.
        if (!TextUtils.isEmpty(curPage)) {
            request();
        } else {
            mRefreshView.loadmoreFinish(2);
        }
    }

    private void request() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        // Optional filters are added only when set. The server sees just count, page and
        // audit_status when nothing is chosen.
        nameValueUtils.put("count", PAGE_SIZE);
        nameValueUtils.put("page", curPage);
        nameValueUtils.put("audit_status", "1");
        if (!TextUtils.isEmpty(selectStoreId)) {
            nameValueUtils.put("store_ids", selectStoreId);
        }
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            // Pads the day strings to full timestamps so both end days are included whole, for
            // example 2-01 to 2-03 becomes 2-01 00:00:00 to 2-03 23:59:59.
            nameValueUtils.put("start_time", startDate + " 00:00:00");
            nameValueUtils.put("end_time", endDate + " 23:59:59");
        }
        // Joins ids with commas and drops the trailing one. Ids 3 and 8 give "3,8".
        if (moreChooseHttpStrBeans != null && moreChooseHttpStrBeans.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (MoreChooseHttpStrBean item : moreChooseHttpStrBeans) {
                stringBuilder.append(item.id);
                stringBuilder.append(",");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            nameValueUtils.put("template_ids", stringBuilder.toString());
        }

        if (shrList != null && shrList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (MoreChooseHttpStrBean item : shrList) {
                stringBuilder.append(item.id);
                stringBuilder.append(",");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            nameValueUtils.put("auditor_id", stringBuilder.toString());
        }

        if (tjrList != null && tjrList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (MoreChooseHttpStrBean item : tjrList) {
                stringBuilder.append(item.id);
                stringBuilder.append(",");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            nameValueUtils.put("user_id", stringBuilder.toString());
        }

        EvaluationManager.getInstance().kpmanageList(nameValueUtils, new BaseIF<EvaluationManagerEntity>() {
            @Override
            public void onSuccess(EvaluationManagerEntity ret) {
                hideViewStubLoading();
                // Only a first-page response posts the total as examine_count, so later pages do
                // not overwrite it.
                if (!isLoadMore && ret != null && ret.data != null && !TextUtils.isEmpty(ret.data.total_count)) {
                    RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                    refreshKpListBean.examine_count = ret.data.total_count;
                    EventBus.getDefault().post(refreshKpListBean);
                }
                if (ret != null && ret.data != null) {
                    // Updated before the rows are shown. After a failure curPage is unchanged, so
                    // the next load-more asks for the same page again.
                    curPage = ret.data.next_page;
                }
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore, 0);
                // Yields an empty list for a null response or missing items, so the adapter calls
                // below still run.
                List<KpManaFragBean.KpManaFragBeanData> results = manageToKpManaFragBean(ret);
                if (isLoadMore) {
                    // Load-more adds its page through the one-argument form. A refresh uses the
                    // form with true for a fresh first page.
                    adapter.updateAdapter(results);
                } else {
                    adapter.updateAdapter(results, true);
                }
            }

            @Override
            public void onFailed(VolleyEntity result) {
                mRefreshView.finishRefreshOrLoadmore(!isLoadMore, 1);
                hideViewStubLoading();
            }
        });
    }


    /**
     * Copies each server item into a row bean field by field. examine_id becomes the row id that
     * onMenuItemClick later sends for deletion.
     */
    private List<KpManaFragBean.KpManaFragBeanData> manageToKpManaFragBean(EvaluationManagerEntity ret) {
        List<KpManaFragBean.KpManaFragBeanData> results = new ArrayList<>();
        if (ret == null || ret.data == null || ret.data.items == null) {
            return results;
        }
        for (EvaluationManagerEntity.Items item : ret.data.items) {
            KpManaFragBean.KpManaFragBeanData re = new KpManaFragBean.KpManaFragBeanData();
            re.id = item.examine_id;
            re.name = item.store_name;
            re.storeId = item.store_id;
            re.time = item.create_time;
            re.status = item.audit_status;
            re.type = item.type;
            re.score = item.score;
            re.total_score = item.total_score;
            re.title = item.title;
            re.template_title = item.template_title;
            re.mission_title = item.mission_title;
            re.origin_total_score = item.origin_total_score;
            re.judge_score = item.judge_score;
            re.judge_total_score = item.judge_total_score;
            re.judge_origin_total_score = item.judge_origin_total_score;
            re.real_name = item.real_name;
            results.add(re);
        }
        return results;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // These are the request codes passed to startActivityForResult in onClick; each branch
            // must keep the same code as its launcher.
            if (RequestCodeUtils.REQUEST_CODE_SELECT_STORE == requestCode) {
                // A comma-separated id list; the label shows its count. For example, "12,15,20"
                // shows 3 followed by the store text.
                String selectStoreId2 = data.getStringExtra("choose_store_id");
                selectStoreId = selectStoreId2;
                tv_storenum.setText(getStoreIds(selectStoreId2).size() + getString(R.string.evaluation_str34));
                // The list view's autoRefresh is used here, not this fragment's, so the adapter is
                // not cleared at this point.
                mRefreshView.autoRefresh();

                RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                refreshKpListBean.selectStoreId = selectStoreId2;
                // Setting the flag to true makes this fragment's own onEventMainThread skip the
                // event it is posting, because that handler acts only when the flag is false.
                refreshKpListBean.isRefreshingFragmentKPBG = true;
                EventBus.getDefault().post(refreshKpListBean);

            } else if (RequestCodeUtils.REQUEST_CODE_SELECT_DATE == requestCode) {

                ChooseDateActivity.ChooseDateInfo chooseDateInfo = ChooseDateActivity.getDateArray(data);
                // The picker's index, start and end strings replace the inherited date fields that
                // request and the next picker launch both read.
                mIndex = chooseDateInfo.mIndex;
                startDate = chooseDateInfo.mDataStr;
                endDate = chooseDateInfo.mDataStrEnd;
                tv_date.setText(startDate + "~" + endDate);
                mRefreshView.autoRefresh();
                RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                refreshKpListBean.mIndex = chooseDateInfo.mIndex;
                refreshKpListBean.startDate = chooseDateInfo.mDataStr;
                refreshKpListBean.endDate = chooseDateInfo.mDataStrEnd;
                refreshKpListBean.isRefreshingFragmentKPBG = true;
                EventBus.getDefault().post(refreshKpListBean);

            } else if (RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL == requestCode) {
                ArrayList<MoreChooseHttpStrBean> moreChooseHttpStrBeans2 = (ArrayList<MoreChooseHttpStrBean>) data.getSerializableExtra("extra_select_items");
                // An empty or missing selection keeps the previous templates and skips both the
                // reload and the event.
                if (moreChooseHttpStrBeans2 != null && moreChooseHttpStrBeans2.size() > 0) {
                    moreChooseHttpStrBeans = moreChooseHttpStrBeans2;
                    // Several choices show their count plus a suffix; a single choice shows its
                    // name.
                    if (moreChooseHttpStrBeans2.size() > 1) {
                        tv_model.setText(moreChooseHttpStrBeans2.size() + getString(R.string.evaluation_str35));
                    } else {
                        tv_model.setText(moreChooseHttpStrBeans2.get(0).name);
                    }
                    mRefreshView.autoRefresh();

                    RefreshKpListBean refreshKpListBean = new RefreshKpListBean();
                    refreshKpListBean.modelList = moreChooseHttpStrBeans2;
                    refreshKpListBean.isRefreshingFragmentKPBG = true;
                    EventBus.getDefault().post(refreshKpListBean);

                }
            } else if (RequestCodeUtils.REQUEST_CODE_SELECT_KP_SHR == requestCode) {
                ArrayList<MoreChooseHttpStrBean> refreshKpListBunew = (ArrayList<MoreChooseHttpStrBean>) data.getSerializableExtra("extra_select_items");
                // An empty or missing result keeps the previous list and label. The reload below
                // still runs in either case, and no event is posted.
                if (refreshKpListBunew != null && refreshKpListBunew.size() > 0) {
                    shrList = refreshKpListBunew;

                    if (refreshKpListBunew.size() > 1) {
                        tv_shr.setText(refreshKpListBunew.size() + getString(R.string.evaluation_str10));
                    } else {
                        tv_shr.setText(refreshKpListBunew.get(0).name);
                    }
                }
                mRefreshView.autoRefresh();
            } else if (RequestCodeUtils.REQUEST_CODE_SELECT_KP_TJR == requestCode) {
                ArrayList<MoreChooseHttpStrBean> refreshKpListBunew = (ArrayList<MoreChooseHttpStrBean>) data.getSerializableExtra("extra_select_items");
                // Same handling as the branch above, applied to tjrList and tv_tjr.
                if (refreshKpListBunew != null && refreshKpListBunew.size() > 0) {
                    tjrList = refreshKpListBunew;

                    if (refreshKpListBunew.size() > 1) {
                        tv_tjr.setText(refreshKpListBunew.size() + getString(R.string.evaluation_str10));
                    } else {
                        tv_tjr.setText(refreshKpListBunew.get(0).name);
                    }
                }
                mRefreshView.autoRefresh();
            }
        }
    }

    /**
     * Splits a comma-separated id string into a list and returns an empty list for null or empty
     * input. For example, "4,9" gives ["4", "9"]; a trailing comma adds nothing, since
     * String.split drops trailing empty strings.
     */
    public static ArrayList<String> getStoreIds(String chooseStoreIds) {
        ArrayList<String> storeIds = new ArrayList<>();
        if (!TextUtils.isEmpty(chooseStoreIds)) {
            String[] ids = chooseStoreIds.split(",");
            for (String id : ids) {
                storeIds.add(id);
            }
        }
        return storeIds;
    }

    @Override
    public void onClick(View v) {
        // Each picker receives the current selection under the extra keys its result is read back
        // from. Each launch uses the request code that onActivityResult matches on.
        if (v.getId() == R.id.lay_selectdate) {
            Intent intent = new Intent(getActivity(), ChooseDateActivity.class);
            intent.putExtra("mIndex", mIndex);
            intent.putExtra("mDateStrStart", startDate);
            intent.putExtra("mDateStrEnd", endDate);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_DATE);
        } else if (v.getId() == R.id.lay_selectstore) {
            Intent intent = new Intent(getActivity(), CommChooseStoreV2Activity.class);
            intent.putExtra("choose_store_id", selectStoreId);
            // Lets the store picker return more than one store. The ids come back comma-separated
            // in choose_store_id.
            intent.putExtra("issupportmorestore", true);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_STORE);

        } else if (v.getId() == R.id.lay_selectmodel) {
            Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 1);//1为模板，2为审核人，3为提交人
            // Each people or template picker is opened in multi-select mode, so its result is a
            // list handled by count in onActivityResult.
            intent.putExtra("key_is_sigle", false);
            intent.putExtra("extra_select_items", moreChooseHttpStrBeans);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_MODEL);

        } else if (v.getId() == R.id.lay_selectshr) {
            Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 2);//1为模板，2为审核人，3为提交人
            intent.putExtra("key_is_sigle", false);
            intent.putExtra("extra_select_items", shrList);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_SHR);
        } else if (v.getId() == R.id.lay_selecttjr) {
            Intent intent = new Intent(getActivity(), MoreChooseHttpStrActivity.class);
            intent.putExtra("extra_type", 3);//1为模板，2为审核人，3为提交人
            intent.putExtra("key_is_sigle", false);
            intent.putExtra("extra_select_items", tjrList);
            startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_KP_TJR);
        }
    }


    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {

        // The dialog and the examine id of the swiped row are prepared before the index is
        // checked. Only index 0, the single delete item added in onCreateSwipeMenuPosition, shows
        // the dialog.
        CommonDialog dialo = new CommonDialog(getContext());
        String examineId = adapter.getItem(position).id;
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("examine_id", examineId);

        if (index == 0) {
            dialo.setDialogText(getString(R.string.kp_manager_willdel));
            dialo.addCallback(new CommonDialog.DialogIF() {
                @Override
                public void onConfirm() {
                    showViewStubLoading();
                    // Deletion waits for the dialog's confirm callback. Success reloads the whole
                    // list, and failure leaves the rows as they are and shows a message.
                    EvaluationManager.getInstance().kpDel(nameValueUtils, new BaseIF<KpDelBean>() {
                        @Override
                        public void onSuccess(KpDelBean ret) {
                            hideViewStubLoading();
                            mRefreshView.autoRefresh();
                        }

                        @Override
                        public void onFailed(VolleyEntity result) {
                            hideViewStubLoading();
                            showContent(getActivity(), R.string.comm_kp_scsb);
                        }
                    });
                }
            });
            dialo.show();
        }
    }

    @Override
    public void onCreateSwipeMenuPosition(int position, SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
        deleteItem.setBackground(new ColorDrawable(Color.RED));
        deleteItem.setTitle(R.string.delete);
        deleteItem.setWidth(mRefreshView.getListView().dp2px(90));
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, and in that time onEventMainThread
        // receives RefreshKpListBean events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies a filter change posted elsewhere when its flag is false, then reloads. Only the
     * first matching branch runs: an event carrying both a date range and a store id updates just
     * the date. Events with the flag true, including this fragment's own, and count-only events
     * change nothing.
     */
    public void onEventMainThread(RefreshKpListBean refreshKpListBean) {

        if (refreshKpListBean != null) {
            if (!refreshKpListBean.isRefreshingFragmentKPBG && !TextUtils.isEmpty(refreshKpListBean.startDate) && !TextUtils.isEmpty(refreshKpListBean.endDate)) {
                mIndex = refreshKpListBean.mIndex;
                startDate = refreshKpListBean.startDate;
                endDate = refreshKpListBean.endDate;
                tv_date.setText(startDate + "~" + endDate);
                mRefreshView.autoRefresh();
            } else if (!refreshKpListBean.isRefreshingFragmentKPBG && !TextUtils.isEmpty(refreshKpListBean.selectStoreId)) {
                selectStoreId = refreshKpListBean.selectStoreId;
                tv_storenum.setText(getStoreIds(refreshKpListBean.selectStoreId).size() + getString(R.string.evaluation_str34));
                mRefreshView.autoRefresh();
            } else if (!refreshKpListBean.isRefreshingFragmentKPBG && refreshKpListBean.modelList != null && refreshKpListBean.modelList.size() > 0) {
                moreChooseHttpStrBeans = refreshKpListBean.modelList;
                if (moreChooseHttpStrBeans.size() > 1) {
                    tv_model.setText(moreChooseHttpStrBeans.size() + getString(R.string.evaluation_str35));
                } else {
                    tv_model.setText(moreChooseHttpStrBeans.get(0).name);
                }
                mRefreshView.autoRefresh();
            }
        }
    }

}
