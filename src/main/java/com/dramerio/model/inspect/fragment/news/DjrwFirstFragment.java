/*
 * Shows a paged, pull-to-refresh list of inspection plans that can be filtered by one chosen
 * status and a set of chosen stores, and lets each row be viewed, edited, enabled, disabled or
 * deleted from a pop-up menu. The two pickers report back through onActivityResult, which stores
 * the filters in mSingleChooseDjrwBean and mStoreIDS and asks the list to refresh. onRefresh and
 * onLoadMore both call loadInfo, and the answer lands in playListListener, which replaces or
 * extends mAllList depending on mIsRefresh and records the next page. Menu actions change entries
 * of mAllList in place and redraw through the one shared adapter.
 */
package com.dramerio.model.inspect.fragment.news;

import android.app.Activity;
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
import com.dramerio.model.inspect.adapter.DjrwZndjAdapter;
import com.dramerio.model.inspect.bean.RefreshZnInspectListBean;
import com.dramerio.model.inspect.dialog.DjrwZndjMenuPopwindow;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrActivity;
import com.dramerio.model.thridpart.activity.common.SingleChooseStrBean;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectEditorEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjListEntity;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class DjrwFirstFragment extends BaseFragment implements View.OnClickListener
        , PullToRefreshListView.OnRefreshListener {

    /**
     * Page size sent as "count" with every list request.
     */
    private static final String PAGE_LIMIT = "20";

    private PullToRefreshListView mRefreshListView;

    /**
     * Cleared by the first onRefresh, so initUI only starts a reload while no refresh has happened
     * yet, not each time the view is rebuilt.
     */
    private boolean mIsFirst = true;
    /**
     * Set just before each request so that playListListener and finishRefreshOrLoadmore know
     * whether the answer replaces the list (refresh) or extends it (load-more).
     */
    private boolean mIsRefresh = true;

    private DjrwZndjAdapter mListAdapter;
    /**
     * The same list instance is handed to the adapter and is only mutated here, never reassigned.
     */
    private List<InspectZndjListEntity.ItemsBean> mAllList = new ArrayList<>();
    /**
     * Page requested by the next load-more: reset to "1" on refresh, then taken from next_page of
     * each non-empty answer; null or empty makes onLoadMore stop without a request.
     */
    public String nextPage;

    LinearLayout lay_selectzhuantai,lay_selectstore;
    TextView tv_selectzhuantai,tv_selectstore;
    public static DjrwFirstFragment newInstance() {
        return new DjrwFirstFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_djrw_first;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so onEventMainThread is only called between
        // onCreate and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        lay_selectzhuantai = (LinearLayout) v.findViewById(R.id.lay_selectzhuantai);
        tv_selectzhuantai = (TextView) v.findViewById(R.id.tv_selectzhuantai);
        lay_selectzhuantai.setOnClickListener(this);

        lay_selectstore = (LinearLayout) v.findViewById(R.id.lay_selectstore);
        tv_selectstore = (TextView) v.findViewById(R.id.tv_selectstore);
        lay_selectstore.setOnClickListener(this);

        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mListAdapter = new DjrwZndjAdapter(getActivity(), mAllList);
        // Row taps and menu-button taps from the adapter both arrive in managerListener.
        mListAdapter.setManagerListener(managerListener);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        // Loads the first page automatically only while mIsFirst is still true.
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_selectzhuantai) {
            // Request code 5 links the status picker's answer back to onActivityResult; the
            // current choice is sent along as "select_bean".
            Intent intent1 = new Intent(getActivity(), SingleChooseStrActivity.class);
            intent1.putExtra("extra_type", "djrw_zndj_zt");
            intent1.putExtra("select_bean", mSingleChooseDjrwBean);
            startActivityForResult(intent1, 5);
        } else if (id == R.id.lay_selectstore) {
            openSelectStore();
        }
    }
    /**
     * Opens the single-store picker with the current comma-separated id string; request code 1
     * routes its answer to onActivityResult.
     */
    public void openSelectStore() {
        Intent intent = new Intent(getActivity(), CommChooseStoreActivity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("extra_widget_id", "1000055");
        intent.putExtra("extra_with_module", "4");
        intent.putExtra("issupportmorestore", false);
        startActivityForResult(intent, 1);
    }
    /**
     * Comma-separated store ids exactly as the picker returned them; sent unchanged as store_id,
     * and left out of requests while null or empty.
     */
    private String mStoreIDS;
    /**
     * Splits on commas without trimming; "12,34" gives ["12","34"], "12,34," also gives two
     * entries because String.split drops trailing empty parts, and "" gives one empty entry.
     */
    public static ArrayList<String> getStoreIds(String chooseStoreIds) {
        ArrayList<String> chooseStores = new ArrayList<>();
        String[] sourceStrArray = chooseStoreIds.split(",");
        for (int i = 0; i < sourceStrArray.length; i++) {
            chooseStores.add(sourceStrArray[i]);
        }
        return chooseStores;
    }
    /**
     * Only its size is used, for the store label.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();
    SingleChooseStrBean mSingleChooseDjrwBean;
    /**
     * Only RESULT_OK answers are handled, so a cancelled picker keeps the old filters and does not
     * reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (5 == requestCode) {
                SingleChooseStrBean mSingleChooseZndjTypeBean = (SingleChooseStrBean) data.getSerializableExtra("select_bean");
                // A null bean keeps the previous status filter, yet the list is still reloaded
                // below.
                if (mSingleChooseZndjTypeBean != null) {
                    tv_selectzhuantai.setText(mSingleChooseZndjTypeBean.name);
                    mSingleChooseDjrwBean = mSingleChooseZndjTypeBean;
                }
                mRefreshListView.autoRefresh();
            } else if (1 == requestCode) {
                String chooseStoreIds = data.getStringExtra("choose_store_id");
                L.i("storeLog", "onActivityResult:" + chooseStoreIds);
                mStoreIDS = chooseStoreIds;
                mChooseStores.clear();
                mChooseStores.addAll(getStoreIds(chooseStoreIds));
                // The label is two string resources around the id count; "12,34" shows the count
                // 2.
                tv_selectstore.setText(getString(R.string.inspect_str4) + mChooseStores.size() + getString(R.string.inspect_str5));

                mRefreshListView.autoRefresh();
            }
        }

    }

    /**
     * Every refresh restarts from page "1".
     */
    @Override
    public void onRefresh(PullToRefreshListView listView) {

        mIsFirst = false;
        mIsRefresh = true;
        nextPage = "1";
        loadInfo(nextPage);
    }

    /**
     * With no known next page the load-more finishes at once with code 2 and no request is sent.
     */
    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        mIsRefresh = false;
        if (TextUtils.isEmpty(nextPage)) {
            mRefreshListView.loadmoreFinish(2);
            return;
        }
        loadInfo(nextPage);
    }

    /**
     * Ends whichever gesture is pending; playListListener passes 0 on success and 1 on failure.
     */
    private void finishRefreshOrLoadmore(int resultCode) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(resultCode);
        } else {
            mRefreshListView.loadmoreFinish(resultCode);
        }
    }


    /**
     * Created once on first use and reused for every row; its callback listener is replaced each
     * time it opens, so the actions refer to the row tapped last.
     */
    DjrwZndjMenuPopwindow pop;
    private DjrwZndjAdapter.ManagerClickListener managerListener = new DjrwZndjAdapter.ManagerClickListener() {

        @Override
        public void itemClick(int position) {
            Intent intent = new Intent(getActivity(), InspectEditActivity.class);
            intent.putExtra("extra_dj_type", 2);
            intent.putExtra("extra_dj_if_add_task", 1);
            intent.putExtra("extra_dj_planid", mAllList.get(position).plan_id);
            startActivity(intent);
        }

        @Override
        public void buttonClick(final int position, View view, MotionEvent event) {
            if (pop == null) {
                pop = new DjrwZndjMenuPopwindow(getActivity());
            }

            if (!pop.isShowing()) {
                pop.setCustomerBean(position, mAllList.get(position));
                pop.setCallBackListener(new DjrwZndjMenuPopwindow.PopClickListener() {

                    @Override
                    public void shanchu(final int index, final InspectZndjListEntity.ItemsBean entity) {
                        final CustomDialogAlert dialog = new CustomDialogAlert(getActivity());
                        dialog.setMessage(getString(R.string.inspect_task69));
                        dialog.setOnLeftClickListener(getString(R.string.inspect_task57), new CustomDialogAlert.OnLeftClickListener() {

                            @Override
                            public void onClick() {
                                dialog.dismiss();
                            }
                        });

                        dialog.setOnRightClickListener(getString(R.string.inspect_task58), new CustomDialogAlert.OnRightClickListener() {

                            @Override
                            public void onClick() {
                                dialog.dismiss();
                                NameValueUtils nameValueUtils = new NameValueUtils();
                                nameValueUtils.put("plan_id", entity.plan_id);
                                InspectManager.getInstance().requestInspectDeletePlan(nameValueUtils
                                        , true, new BaseIF<BaseEntity>() {
                                            @Override
                                            public void onSuccess(BaseEntity baseEntity) {
                                                // The toast needs an attached activity, but the row
                                                // is removed either way.
                                                if (getActivity() != null) showToast(getString(R.string.inspect_task35));
                                                // Removes the plan's own item, not the index captured
                                                // when the menu opened, which may have shifted since.
                                                mAllList.remove(entity);
                                                mListAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onFailed(VolleyEntity entity) {
                                                if (getActivity() == null) return;  // the screen was left before the answer
                                                if (entity != null && !TextUtils.isEmpty(entity.getMsg())){
                                                    showToast(entity.getMsg());
                                                }else {
                                                    showToast(getString(R.string.inspect_task36));
                                                }
                                            }
                                        });
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void qiyong(int index, InspectZndjListEntity.ItemsBean entity) {
                        NameValueUtils nameValueUtils = new NameValueUtils();
                        nameValueUtils.put("plan_id", entity.plan_id);
                        InspectManager.getInstance().requestInspectOpenPlan(nameValueUtils, true, new BaseIF<InspectEditorEntity>() {
                            @Override
                            public void onSuccess(InspectEditorEntity inspectEditorEntity) {
                                if ("500036".equals(inspectEditorEntity.getCode()) && inspectEditorEntity.data.items != null
                                        && inspectEditorEntity.data.items.size()>0){
                                    StringBuilder sb = new StringBuilder();
                                    for (InspectEditorEntity.ItemEntity itemEntity :inspectEditorEntity.data.items){
                                        // Items without a store name are skipped; when none has
                                        // one, sb stays empty and no toast is shown.
                                        if (itemEntity!=null && itemEntity.store_name!=null && !TextUtils.isEmpty(itemEntity.store_name)){
                                            sb.append(itemEntity.store_name);
                                            sb.append("、");
                                        }
                                    }
                                    if (getActivity() != null && sb.toString().length() > 0){
                                        // Drops the one-character separator appended after the
                                        // last name, so stores "A" and "B" give "A、B" followed by
                                        // the suffix string.
                                        sb.deleteCharAt(sb.length() - 1);
                                        showToast(sb.toString()+getString(R.string.store_no_store_widget));
                                    }
                                }else {
                                    if (getActivity() != null) showToast(getString(R.string.inspect_task31));
                                    // "0" is the value this code treats as enabled: disabling sets
                                    // "1", and bianji refuses to edit while the value is "0".
                                    entity.close_status = "0";
                                    mListAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailed(VolleyEntity entity) {
                                if (getActivity() == null) return;  // the screen was left before the answer
                                if (entity != null && !TextUtils.isEmpty(entity.getMsg())){
                                    showToast(entity.getMsg());
                                }else {
                                    showToast(getString(R.string.inspect_task32));
                                }
                            }
                        });
                    }

                    @Override
                    public void jinyong(final int index, final InspectZndjListEntity.ItemsBean entity) {
                        NameValueUtils nameValueUtils = new NameValueUtils();
                        nameValueUtils.put("plan_id", entity.plan_id);
                        InspectManager.getInstance().requestInspectClosePlan(nameValueUtils, true, new BaseIF<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity baseEntity) {
                                if (getActivity() != null) showToast(getString(R.string.inspect_task33));
                                entity.close_status = "1";
                                mListAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailed(VolleyEntity entity) {
                                if (getActivity() == null) return;  // the screen was left before the answer
                                if (entity != null && !TextUtils.isEmpty(entity.getMsg())){
                                    showToast(entity.getMsg());
                                }else {
                                    showToast(getString(R.string.inspect_task34));
                                }
                            }
                        });
                    }

                    @Override
                    public void bianji(int index, InspectZndjListEntity.ItemsBean entity) {
                        if ("0".equals(entity.close_status)){
                            showToast(getString(R.string.inspect_str57));
                        }else {
                            Intent intent = new Intent(getActivity(), InspectEditActivity.class);
                            intent.putExtra("extra_dj_type", 2);
                            intent.putExtra("extra_dj_if_add_task", 2);
                            intent.putExtra("extra_dj_planid", mAllList.get(position).plan_id);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void detail(int index, InspectZndjListEntity.ItemsBean entity) {

                        Intent intent = new Intent(getActivity(), InspectEditActivity.class);
                        intent.putExtra("extra_dj_type", 2);
                        intent.putExtra("extra_dj_if_add_task", 1);
                        intent.putExtra("extra_dj_planid", mAllList.get(position).plan_id);
                        startActivity(intent);
                    }
                });

                // Open the menu upwards when the touch is in the lower third of the screen
                if (event.getRawY() >= ScreenUtils.getScreenHeight(getActivity()) / 3 * 2) {
                    pop.showPopupWindow(view, true);
                } else {
                    pop.showPopupWindow(view, false);
                }
            }
        }
    };

    /**
     * Handles every list page, whether it was requested by a refresh or by a load-more.
     */
    BaseIF<InspectZndjListEntity> playListListener = new BaseIF<InspectZndjListEntity>() {
        @Override
        public void onSuccess(InspectZndjListEntity recordEntity) {
            // The gesture is finished before the data changes, and always with code 0 on this
            // path.
            finishRefreshOrLoadmore(0);
            if (mIsRefresh) {
                // A refresh empties the list even when the answer has no items, so an empty result
                // shows an empty list.
                mAllList.clear();
            }

            if (recordEntity != null && recordEntity.data != null && recordEntity.data.items != null) {
                // nextPage changes only when the page has items; an empty page leaves it as it
                // was.
                if (recordEntity.data.items.size() > 0) {
                    nextPage = recordEntity.data.next_page;
                    mAllList.addAll(recordEntity.data.items);
                }
            }
            mListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(VolleyEntity entity) {
            // Failure leaves mAllList and nextPage untouched.
            finishRefreshOrLoadmore(1);
        }
    };

    /**
     * Builds the request from the fixed count and type plus the filters that are set; for example,
     * page "2", stores "12,34" and a status id "0" send count=20, page=2, type=1, store_id=12,34,
     * close_status=0.
     */
    public void loadInfo(final String loadpage) {

        NameValueUtils utils = new NameValueUtils();
        utils.put("count", PAGE_LIMIT);
        utils.put("page", loadpage);
        utils.put("type", "1");
        // With no stores chosen, store_id is left out of the request entirely.
        if (!TextUtils.isEmpty(mStoreIDS)){
            utils.put("store_id", mStoreIDS);
        }
        // close_status is added only when a status with a non-empty id has been chosen.
        if (mSingleChooseDjrwBean != null && !TextUtils.isEmpty(mSingleChooseDjrwBean.id)){
            utils.put("close_status", mSingleChooseDjrwBean.id);
        }
        InspectManager.getInstance().requestInspectListZndjPlan(utils, playListListener);
    }

    /**
     * Relies on getActivity; the network callbacks check it before calling here.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads only for a non-null event whose isSuccess is true; other events of this type are
     * ignored.
     */
    public void onEventMainThread(RefreshZnInspectListBean mRefreshInspectListBean) {
        if (mRefreshInspectListBean != null && mRefreshInspectListBean.isSuccess){
            mRefreshListView.autoRefresh();
        }
    }
}
