/*
 * Shows a paged, pull-to-refresh list of inspection plans, filtered by an optional store choice
 * and a status choice, and lets the user enable, disable, edit, view or delete a plan from a
 * per-row popup menu. Refresh and load-more both go through loadInfo, which builds the query from
 * mStoreIDS and mSingleChooseDjrwBean. The shared playListListener then either replaces or extends
 * mAllList, depending on mIsRefresh. The adapter is built over mAllList and is notified after the
 * list or an item changes. Results from the picker screens and a RefreshPtInspectListBean event
 * update the filters or trigger autoRefresh, and the EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package com.dramerio.model.inspect.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.activity.InspectEditActivity;
import com.dramerio.model.inspect.adapter.DjrwPtdjAdapter;
import com.dramerio.model.inspect.bean.RefreshPtInspectListBean;
import com.dramerio.model.inspect.dialog.DjrwPtdjMenuPopwindow;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectEditorEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjListEntity;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class DjrwSecendFragment extends BaseFragment implements View.OnClickListener, PullToRefreshListView.OnRefreshListener {
    /**
     * Page size, sent as the "count" parameter on every list request.
     */
    private static final String PAGE_LIMIT = "20";
    LinearLayout lay_selectstore;
    LinearLayout lay_selectzhuantai;
    private DjrwPtdjAdapter mListAdapter;
    private PullToRefreshListView mRefreshListView;
    DjrwPtdjMenuPopwindow pop;
    SingleChooseStrBean mSingleChooseDjrwBean;
    /**
     * Comma-separated store ids returned by the store picker. They are sent as "store_id" only
     * when non-empty, and handed back to the picker as its preselection.
     */
    private String mStoreIDS;
    /**
     * Page to request next. onRefresh resets it to "1", and each response that carries items
     * replaces it with next_page. When it is empty or null, onLoadMore ends without sending a
     * request.
     */
    public String nextPage;

    /**
     * Stays true until the first onRefresh runs. Until then, initUI starts a load when the view is
     * built.
     */
    private boolean mIsFirst = true;
    /**
     * Chooses both which indicator finishRefreshOrLoadmore closes and whether a response replaces
     * the list or is appended to it.
     */
    private boolean mIsRefresh = true;
    private List<InspectPtdjListEntity.ItemsBean> mAllList = new ArrayList<>();
    /**
     * Ids parsed from mStoreIDS. Only their count is shown, in the store label.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();
    TextView tv_selectzhuantai;
    TextView tv_selectstore;
    /**
     * One listener serves every list request, so its behaviour depends on mIsRefresh as set by the
     * call that started the request.
     */
    BaseIF<InspectPtdjListEntity> playListListener = new BaseIF<InspectPtdjListEntity>() {
        @Override
        public void onSuccess(final InspectPtdjListEntity entity) {
            // Result 0 is passed on success and 1 on failure.
            finishRefreshOrLoadmore(0);
            // Only a refresh clears the list, so a refresh that returns no items leaves the list
            // empty, while load-more appends to the rows already shown.
            if (mIsRefresh) {
               mAllList.clear();
            }
            // nextPage and the rows change only when the response actually holds items.
            if (entity != null && entity.data != null && entity.data.items != null && entity.data.items.size() > 0) {
                nextPage = entity.data.next_page;
                mAllList.addAll(entity.data.items);
            }
            mListAdapter.notifyDataSetChanged();
        }
        @Override
        public void onFailed(VolleyEntity entity) {
            // On failure the rows and nextPage are kept as they were; only the indicator is
            // closed.
            finishRefreshOrLoadmore(1);
        }
    };

    /**
     * Adapter callbacks: buttonClick opens the row's action menu, and itemClick opens the plan
     * directly.
     */
    private DjrwPtdjAdapter.ManagerClickListener managerListener = new DjrwPtdjAdapter.ManagerClickListener() {
        @Override
        public void buttonClick(final int position, View v, MotionEvent event) {
            // The popup is created once and reused for all rows.
            if (null == pop) {
                pop = new DjrwPtdjMenuPopwindow(getActivity());
            }
            // A press while the menu is already showing is ignored.
            if (!pop.isShowing()) {
                // The callback is replaced on every open, so the handlers below see the position
                // and item of the row just pressed.
                pop.setCustomerBean(position, mAllList.get(position));
                pop.setCallBackListener(new DjrwPtdjMenuPopwindow.PopClickListener() {

                    @Override
                    public void qiyong(final int index, InspectPtdjListEntity.ItemsBean bean) {
                        NameValueUtils utils = new NameValueUtils();
                        utils.put("plan_id", bean. plan_id);
                        InspectManager.getInstance().requestInspectOpenPlan(utils,false,new BaseIF<InspectEditorEntity>() {
                            @Override
                            public void onSuccess(InspectEditorEntity entity) {
                                if ("500036".equals(entity.getCode()) && entity.data.items != null && entity.data.items.size() > 0) {//有些门店没有安装设备,启用失败
                                    // Names are joined with "、". For stores A and B the builder
                                    // holds "A、B、" and the toast text starts with "A、B". Null or
                                    // empty names are skipped.
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (InspectEditorEntity.ItemEntity bean : entity.data.items) {
                                        if (null != bean && null != bean.store_name && !TextUtils.isEmpty(bean.store_name)) {
                                            stringBuilder.append(bean.store_name);
                                            stringBuilder.append("、");
                                        }
                                    }
                                    // The trailing "、" is dropped only when at least one name was
                                    // appended. If every name was empty, or the screen was left before
                                    // the answer, no toast is shown at all.
                                    if (getActivity() != null && stringBuilder.toString().length() > 0) {
                                        StringBuilder sb = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                        showToast(sb + getString(R.string.store_no_store_widget));
                                    }
                                } else {
                                    // Any other success answer, including "500036" without items,
                                    // is treated as enabled.
                                    if (getActivity() != null) showToast(getString(R.string.inspect_task31));
                                    // The plan's own item is marked, not the row position captured
                                    // when the menu opened, which a delete or refresh may shift.
                                    bean.close_status = "0";
                                    mListAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailed(VolleyEntity entity) {
                                if (getActivity() == null) return;  // the screen was left before the answer
                                // Specific error codes are mapped to messages only when the
                                // failure carries a non-empty message. Otherwise the generic
                                // enable-failure text is shown.
                                if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
                                    String code = entity.getCode();
                                    if ("100000".equals(code)) {
                                        showToast(getString(R.string.inspect_error1));
                                    } else if ("100001".equals(code)) {
                                        showToast(getString(R.string.inspect_error2));
                                    } else if ("100002".equals(code)) {
                                        showToast(getString(R.string.inspect_error3));
                                    } else if ("100003".equals(code)) {
                                        showToast(getString(R.string.inspect_error4));
                                    } else if ("100004".equals(code)) {
                                        showToast(getString(R.string.inspect_error5));
                                    } else if ("100005".equals(code)) {
                                        showToast(getString(R.string.inspect_error6));
                                    } else if ("701006".equals(code)) {
                                        showToast(getString(R.string.inspect_error7));
                                    } else if ("800009".equals(code)) {
                                        showToast(getString(R.string.inspect_error8));
                                    } else if ("800010".equals(code)) {
                                        showToast(getString(R.string.inspect_error9));
                                    } else if ("800011".equals(code)) {
                                        showToast(getString(R.string.inspect_error10));
                                    } else if ("2000003".equals(code)) {
                                        showToast(getString(R.string.inspect_error11));
                                    } else if ("2000004".equals(code)) {
                                        showToast(getString(R.string.inspect_error12));
                                    } else if ("2000005".equals(code)) {
                                        showToast(getString(R.string.inspect_error13));
                                    } else {
                                        showToast(getString(R.string.inspect_task32));
                                    }
                                } else {
                                    showToast(getString(R.string.inspect_task32));
                                }
                            }
                        });
                    }

                    @Override
                    public void jinyong(final int index, InspectPtdjListEntity.ItemsBean entity) {
                        NameValueUtils utils = new NameValueUtils();
                        utils.put("plan_id", entity.plan_id);
                        InspectManager.getInstance().requestInspectClosePlan(utils,false,new BaseIF<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity baseEntity) {
                                // The item is updated even when the activity is gone; only the
                                // toast is skipped.
                                if (getActivity() != null) showToast(getString(R.string.inspect_task33));
                                entity.close_status = "1";
                                mListAdapter.notifyDataSetChanged();
                            }
                            @Override
                            public void onFailed(VolleyEntity entity) {
                                if (getActivity() == null) return;  // the screen was left before the answer
                                if (entity != null && !TextUtils.isEmpty(entity .getMsg())) {
                                    String code = entity.getCode();
                                    if ("100000".equals(code)) {
                                        showToast(getString(R.string.inspect_error1));
                                    } else if ("100001".equals(code)) {
                                        showToast(getString(R.string.inspect_error2));
                                    } else if ("100002".equals(code)) {
                                        showToast(getString(R.string.inspect_error3));
                                    } else if ("100003".equals(code)) {
                                        showToast(getString(R.string.inspect_error4));
                                    } else if ("100004".equals(code)) {
                                        showToast(getString(R.string.inspect_error5));
                                    } else if ("100005".equals(code)) {
                                        showToast(getString(R.string.inspect_error6));
                                    } else if ("701006".equals(code)) {
                                        showToast(getString(R.string.inspect_error7));
                                    } else if ("800009".equals(code)) {
                                        showToast(getString(R.string.inspect_error8));
                                    } else if ("800010".equals(code)) {
                                        showToast(getString(R.string.inspect_error9));
                                    } else if ("800011".equals(code)) {
                                        showToast(getString(R.string.inspect_error10));
                                    } else if ("2000003".equals(code)) {
                                        showToast(getString(R.string.inspect_error11));
                                    } else if ("2000004".equals(code)) {
                                        showToast(getString(R.string.inspect_error12));
                                    } else if ("2000005".equals(code)) {
                                        showToast(getString(R.string.inspect_error13));
                                    } else {
                                        showToast(getString(R.string.inspect_task34));
                                    }
                                } else {
                                    showToast(getString(R.string.inspect_task34));
                                }
                            }
                        });
                    }
                    @Override
                    public void bianji(int index, InspectPtdjListEntity.ItemsBean entity) {
                        if ("0".equals(entity.close_status)) {
                            showToast(getString(R.string.inspect_str57));
                        } else {
                            Intent iEdit = new Intent(getActivity(), InspectEditActivity.class);
                            iEdit.putExtra("extra_dj_type", 1);
                            iEdit.putExtra("extra_dj_if_add_task", 2);
                            iEdit.putExtra("extra_dj_planid", mAllList.get(position).plan_id);
                            startActivity(iEdit);
                        }
                    }

                    @Override
                    public void shanchu(final int index, final InspectPtdjListEntity.ItemsBean entity) {
                        final CustomDialogAlert dialog = new CustomDialogAlert(getActivity());
                        dialog.setMessage(getString(R.string.inspect_task69));
                        dialog.setOnLeftClickListener(getString(R.string.inspect_task57),
                                new CustomDialogAlert.OnLeftClickListener() {
                                    @Override
                                    public void onClick() {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.setOnRightClickListener(getString(R.string.inspect_task58),
                                new CustomDialogAlert.OnRightClickListener() {
                                    @Override
                                    public void onClick() {
                                        dialog.dismiss();
                                        NameValueUtils utils = new NameValueUtils();
                                        utils.put("plan_id", entity.plan_id);
                                        InspectManager.getInstance().requestInspectDeletePlan(utils,false,new BaseIF<BaseEntity>() {
                                            @Override
                                            public void onSuccess(BaseEntity baseEntity) {
                                                // The item is removed even when the activity is
                                                // gone; only the toast depends on it.
                                                if (getActivity() != null) showToast(getString(R.string.inspect_task35));
                                                // The plan's own item is removed, not the row index
                                                // captured when the menu opened: an earlier delete or
                                                // a refresh may have shifted the rows since.
                                                mAllList.remove(entity);
                                                mListAdapter.notifyDataSetChanged();
                                            }
                                            @Override
                                            public void onFailed(VolleyEntity entity) {
                                                if (getActivity() == null) return;  // the screen was left before the answer
                                                if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
                                                    String code = entity.getCode();
                                                    // Same code mapping as enable and disable, except
                                                    // that "2000005" maps to a different message here.
                                                    if ("100000".equals(code)) {
                                                        showToast(getString(R.string.inspect_error1));
                                                    } else if ("100001".equals(code)) {
                                                        showToast(getString(R.string.inspect_error2));
                                                    } else if ("100002".equals(code)) {
                                                        showToast(getString(R.string.inspect_error3));
                                                    } else if ("100003".equals(code)) {
                                                        showToast(getString(R.string.inspect_error4));
                                                    } else if ("100004".equals(code)) {
                                                        showToast(getString(R.string.inspect_error5));
                                                    } else if ("100005".equals(code)) {
                                                        showToast(getString(R.string.inspect_error6));
                                                    } else if ("701006".equals(code)) {
                                                        showToast(getString(R.string.inspect_error7));
                                                    } else if ("800009".equals(code)) {
                                                        showToast(getString(R.string.inspect_error8));
                                                    } else if ("800010".equals(code)) {
                                                        showToast(getString(R.string.inspect_error9));
                                                    } else if ("800011".equals(code)) {
                                                        showToast(getString(R.string.inspect_error10));
                                                    } else if ("2000003".equals(code)) {
                                                        showToast(getString(R.string.inspect_error11));
                                                    } else if ("2000004".equals(code)) {
                                                        showToast(getString(R.string.inspect_error12));
                                                    } else if ("2000005".equals(code)) {
                                                        showToast(getString(R.string.inspect_error29));
                                                    } else {
                                                        showToast(getString(R.string.inspect_task36));
                                                    }
                                                } else {
                                                    showToast(getString(R.string.inspect_task36));
                                                }
                                            }
                                        });
                                    }
                                });
                        dialog.show();
                    }

                    @Override
                    public void detail(int index, InspectPtdjListEntity.ItemsBean entity) {
                        // Opens the editor with add-task mode 1, the same extras itemClick uses.
                        Intent iEdit = new Intent(getActivity(), InspectEditActivity.class);
                        iEdit.putExtra("extra_dj_type", 1);
                        iEdit.putExtra("extra_dj_if_add_task", 1);
                        iEdit.putExtra("extra_dj_planid", mAllList.get(position).plan_id);
                        startActivity(iEdit);
                    }

                });
                // Passes true when the touch lies in the bottom third of the screen. With a height
                // of 1920 the threshold is (1920/3)*2 = 1280, so a touch at raw y 1500 gives true
                // and one at 900 gives false.
                if (event.getRawY() >= (ScreenUtils.getScreenHeight(getActivity()) / 3) * 2)
                    pop.showPopupWindow(v, true);
                else
                    pop.showPopupWindow(v, false);
            }
        }

        @Override
        public void itemClick(int position) {
            Intent iEdit = new Intent(getActivity(), InspectEditActivity.class);
            iEdit.putExtra("extra_dj_type", 1);
            iEdit.putExtra("extra_dj_if_add_task", 1);
            iEdit.putExtra("extra_dj_planid", mAllList.get(position).plan_id);
            startActivity(iEdit);
        }
    };




    public static DjrwSecendFragment newInstance() {
        return new DjrwSecendFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_djrw_secend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive list-refresh events. The matching unregister
        // in onDestroy stops events from reaching a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initUI(final Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        lay_selectzhuantai= v.findViewById(R.id.lay_selectzhuantai);
        tv_selectzhuantai= v.findViewById(R.id.tv_selectzhuantai);
        lay_selectzhuantai.setOnClickListener(this);
        lay_selectstore= v.findViewById(R.id.lay_selectstore);
        tv_selectstore= v.findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        // The adapter is given mAllList, which is why every change to that list is followed by
        // notifyDataSetChanged.
        mListAdapter = new DjrwPtdjAdapter(getActivity(), mAllList);
        mListAdapter.setManagerListener(managerListener);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        // The automatic load only happens before the first onRefresh, which clears mIsFirst.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    public void initListener(final Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the status picker under request code 6 with the current choice, so the picker can
        // show it.
        if (id == R.id.lay_selectzhuantai) {//选择状态
            Intent iOp = new Intent(getActivity(), SingleChooseStrActivity.class);
            iOp.putExtra("extra_type", "djrw_ptdj_zt");
            iOp.putExtra("select_bean", mSingleChooseDjrwBean);
            startActivityForResult(iOp, 6);
        } else if (id == R.id.lay_selectstore) {
            openSelectStore();
        }
    }

    /**
     * Opens the store picker under request code 1, passing the current ids as preselection and
     * asking for a single store.
     */
    public void openSelectStore() {
        Intent i = new Intent(getActivity(), CommChooseStoreActivity.class);
        i.putExtra("choose_store_id", mStoreIDS);
        i.putExtra("extra_widget_id", "1000055");
        i.putExtra("extra_with_module", "4");
        i.putExtra("issupportmorestore", false);
        startActivityForResult(i, 1);
    }

    /**
     * Splits on commas without trimming. "12,34" gives ["12","34"], and "12,34," also gives two
     * entries because String.split drops trailing empty strings. An empty string gives one empty
     * entry, and null throws NullPointerException.
     */
    public static ArrayList<String> getStoreIds(String s) {
        ArrayList<String> mAllMyStoreIDs = new ArrayList<>();
        String[] res_arr = s.split(",");
        for (String sId : res_arr) {
            mAllMyStoreIDs.add(sId);
        }
        return mAllMyStoreIDs;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; cancelled pickers change nothing.
        if (-1 == resultCode) {
            // Status result: the label and the filter change only when a bean came back, but the
            // list is reloaded in either case.
            if (6 == requestCode) {
                SingleChooseStrBean mData = (SingleChooseStrBean) intent.getSerializableExtra("select_bean");
                if (null != mData) {
                    tv_selectzhuantai.setText(mData.name);
                    mSingleChooseDjrwBean = mData;
                }
                mRefreshListView.autoRefresh();
            } else {
                if (1 == requestCode) {
                String strStoreIds = intent.getStringExtra("choose_store_id");
                    L.i("lbin6666", "onActivityResult:" + strStoreIds);
                    // The raw id string is kept for the next request and for the picker's
                    // preselection, and the parsed list is kept for the count.
                    mStoreIDS = strStoreIds;
                    mChooseStores.clear();
                    mChooseStores.addAll(getStoreIds(strStoreIds));
                    // The label is the count between two strings. Three ids give inspect_str4 +
                    // "3" + inspect_str5.
                    tv_selectstore.setText(getString(R.string.inspect_str4) + mChooseStores.size() + getString(R.string.inspect_str5));
                    mRefreshListView.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // A refresh always restarts from page "1" and switches the listener into replace mode.
        mIsFirst = false;
        mIsRefresh = true;
        nextPage = "1";
        loadInfo(nextPage);
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        // The mode is set before the check, so the empty-page branch and the later response both
        // close the load-more indicator rather than the refresh one.
        mIsRefresh = false;
        if (TextUtils.isEmpty(nextPage)) {
            // Result 2 closes load-more without a request when no next page is known.
            mRefreshListView.loadmoreFinish(2);
        } else {
            loadInfo(nextPage);
        }
    }

    /**
     * Routes the result code to the indicator of the operation in progress. In this file 0 means
     * success, 1 failure, and 2 no further page.
     */
    private void finishRefreshOrLoadmore(int result) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(result);
        } else {
            mRefreshListView.loadmoreFinish(result);
        }
    }

    /**
     * The parameter shadows the field nextPage. "type" is fixed at "0", and the store and status
     * filters are added only when set, so an empty filter requests all plans.
     */
    public void loadInfo(final String nextPage) {
        NameValueUtils utils = new NameValueUtils();
        utils.put("count", PAGE_LIMIT);
        utils.put("page", nextPage);
        utils.put("type", "0");
        if (!TextUtils.isEmpty(mStoreIDS)) {
            utils.put("store_id", mStoreIDS);
        }
        if (null != mSingleChooseDjrwBean && !TextUtils.isEmpty(mSingleChooseDjrwBean.id)) {
            // The chosen status id is sent as the close_status filter, the same field the enable
            // and disable handlers update locally.
            utils.put("close_status", mSingleChooseDjrwBean.id);
        }
        // The response goes to playListListener, whose handling depends on mIsRefresh as set by
        // onRefresh or onLoadMore.
        InspectManager.getInstance().requestInspectListPtdjPlan(utils,playListListener);
    }

    /**
     * Uses getActivity() as the toast context, which is why the network callbacks check it for
     * null before calling this.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any successful RefreshPtInspectListBean reloads the list from page one; a null event or a
     * failed one is ignored.
     */
    public void onEventMainThread(RefreshPtInspectListBean event) {
        if (null != event && event.isSuccess) {
            mRefreshListView.autoRefresh();
        }
    }

}
