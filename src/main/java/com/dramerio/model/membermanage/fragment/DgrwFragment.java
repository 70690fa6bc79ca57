/*
 * Shows a paged list of guide tasks with pull-to-refresh and load-more, and lets the user open,
 * edit or delete a task. Each refresh or load-more sets mIsRefresh first, then calls loadInfo; its
 * callback uses that flag to replace or append rows in mAllList, the list the adapter reads. Every
 * row is stamped with its page number and the server's has-more flag, so paging only has to look
 * at the last row. Deletes and add/edit results come back as EventBus posts to onEventMainThread,
 * which removes one row or reloads from page 1. This is why the fragment registers in onCreate and
 * unregisters in onDestroy.
 */
package com.dramerio.model.membermanage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.activity.GuideTaskEditActivity;
import com.dramerio.model.membermanage.activity.GuiderTaskDetailActivity;
import com.dramerio.model.membermanage.adapter.GuideTaskListAdapter;
import com.dramerio.model.membermanage.dialog.GuiderTaskMenuPopwindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskEntity;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class DgrwFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshListView.OnRefreshListener {
    private PullToRefreshListView mRefreshListView;
    TextView tv_selectstore;

    /**
     * Set by onRefresh (true) and onLoadMore (false) before each request. The response then either
     * replaces or appends rows, and the matching indicator is finished.
     */
    private boolean mIsRefresh = true;
    /**
     * Sent as page_size on every list request.
     */
    private String count = "20";
    private GuideTaskListAdapter mListAdapter;
    /**
     * The same list object is handed to the adapter, so changes here show only after
     * notifyDataSetChanged.
     */
    private List<GuideTaskEntity.GuideTaskBean> mAllList = new ArrayList<GuideTaskEntity.GuideTaskBean>();

    public static final int REQUESTCODE_STORE = 1;
    public static final int REQUESTCODE_ACCOUNT = 2;

    public static DgrwFragment newInstance() {
        return new DgrwFragment();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dglb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        tv_selectstore = (TextView) v.findViewById(R.id.tv_selectstore);
        tv_selectstore.setVisibility(View.GONE);
        mRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mListAdapter = new GuideTaskListAdapter(getActivity(), mAllList);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mListAdapter.setManagerListener(managerListener);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Stays true until the first onRefresh, so onStart triggers an automatic refresh only until a
     * refresh has run.
     */
    private boolean mIsFirst = true;

    @Override
    public void onStart() {
        super.onStart();
        if (mIsFirst) {
            mRefreshListView.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Clearing the flag here stops later onStart calls from refreshing again after returning
        // to this screen.
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo(1);
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        mIsRefresh = false;
        // Paging reads the last row. With no rows there is nothing to page from.
        GuideTaskEntity.GuideTaskBean entity = mAllList.isEmpty() ? null : mAllList.get(mAllList.size() - 1);
        // Example: if the last row was loaded from page 2 and reports a next page, page 3 is
        // requested and its rows are appended.
        if (entity != null && entity.hasNextPage()) {
            loadInfo(entity.currentPage + 1);
        } else {
            // Ends the load-more indicator with code 2 and sends no request. The callbacks use 0
            // for success and 1 for failure.
            mRefreshListView.loadmoreFinish(2);
        }
    }

    /**
     * Finishes whichever indicator started the request, chosen by mIsRefresh. Because the flag is
     * shared, it must be set before loadInfo is called.
     */
    private void finishRefreshOrLoadmore(int code) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(code);
        } else {
            mRefreshListView.loadmoreFinish(code);
        }
    }

    public void setEmptyIconAndText() {
        mRefreshListView.setEmptyIconAndText(R.mipmap.comm_no_device2, getString(R.string.repeatcustomerfaceshop386), getString(R.string.repeatcustomerfaceshop7));
    }

    /**
     * page is 1-based: a refresh passes 1 and load-more passes the last row's page plus one. page
     * is final so the callback can stamp it on each row.
     */
    public void loadInfo(final int page) {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("page", String.valueOf(page));
        nvu.put("page_size", String.valueOf(count));
        CustomerManager.getInstance().faceShoppingGuideListTask(nvu, new BaseIF<GuideTaskEntity>() {

            @Override
            public void onSuccess(GuideTaskEntity response) {
                // The callback can arrive after the fragment is detached; touching views or
                // resources then is skipped.
                if (getActivity() == null) {
                    return;
                }
                finishRefreshOrLoadmore(0);
                // Only a refresh drops the old rows; a load-more keeps them and appends.
                if (mIsRefresh) {
                    mAllList.clear();
                }
                if (response != null && response.data != null && response.data.list != null) {
                    // Each row carries has_more and its page so that onLoadMore can page from the
                    // last row alone.
                    for (GuideTaskEntity.GuideTaskBean guideTaskBean : response.data.list) {
                        guideTaskBean.has_more = response.data.has_more;
                        guideTaskBean.currentPage = page;
                        mAllList.add(guideTaskBean);
                    }
                }
                mListAdapter.notifyDataSetChanged();
                setEmptyIconAndText();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                if (getActivity() == null) {
                    return;
                }
                finishRefreshOrLoadmore(1);
                // A failed refresh leaves an empty list, while a failed load-more keeps the rows
                // already shown.
                if (mIsRefresh) {
                    mAllList.clear();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void startToAddPageActivity(View view) {
        Intent intent = new Intent(getActivity(), GuideTaskEditActivity.class);
        intent.putExtra("extra_is_edit", false);
        startActivity(intent);
    }

    /**
     * Handles task beans posted on the EventBus, including the one posted by this fragment's own
     * delete callback. Beans with none of the three flags set are ignored.
     */
    public void onEventMainThread(GuideTaskEntity.GuideTaskBean taskBean) {
        if (getActivity() == null) return;
        if (taskBean == null) return;
        if (taskBean.isDeleteSuccess) {
            // Removes only the first row with a matching task_id. The break is needed because
            // continuing to iterate after remove would throw ConcurrentModificationException.
            for (GuideTaskEntity.GuideTaskBean bean : mAllList) {
                if (taskBean.task_id.equals(bean.task_id)) {
                    mAllList.remove(bean);
                    break;
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else if (taskBean.isAddSuccess) {
            // Added or edited tasks are not patched in place; the whole list is reloaded from page
            // 1.
            mRefreshListView.autoRefresh();
        } else if (taskBean.isEditSuccess) {
            mRefreshListView.autoRefresh();
        }
    }

    /**
     * Created on the first menu tap and then reused, so its callbacks are attached only once.
     */
    GuiderTaskMenuPopwindow pop;
    private GuideTaskListAdapter.ManagerClickListener managerListener = new GuideTaskListAdapter.ManagerClickListener() {

        @Override
        public void buttonClick(final int pos, View v, MotionEvent event) {
            if (pop == null) {
                pop = new GuiderTaskMenuPopwindow(getActivity());
                pop.setCallBackListener(new GuiderTaskMenuPopwindow.ClosePopClickListener() {
                    @Override
                    public void clickMenu1(GuideTaskEntity.GuideTaskBean taskBean) {
                        if (taskBean == null) return;
                        Intent intent = new Intent(getActivity(), GuideTaskEditActivity.class);
                        intent.putExtra("extra_is_edit", true);
                        if (taskBean != null) {
                            intent.putExtra("extra_task_id", taskBean.task_id);
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void clickMenu2(final GuideTaskEntity.GuideTaskBean taskBean) {

                        if (taskBean == null) return;
                        final CustomDialogAlert dialog = new CustomDialogAlert(getActivity());
                        dialog.setMessage(getString(R.string.repeatcustomerfaceshop392));
                        dialog.setOnLeftClickListener(getString(R.string.comm_cancel), new CustomDialogAlert.OnLeftClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnRightClickListener(getString(R.string.comm_sure), new CustomDialogAlert.OnRightClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                                NameValueUtils nvu = new NameValueUtils();
                                nvu.put("task_id", taskBean.task_id);
                                CustomerManager.getInstance().faceShoppingGuideDeleteTask(nvu, new BaseIF<BaseEntity>() {
                                    @Override
                                    public void onSuccess(BaseEntity response) {
                                        if (getActivity() == null) return;
                                        ((BaseTitleBarActivity) getActivity()).showContent(getActivity(), R.string.gkfx_ketj274);
                                        // Flags the bean and posts it, so that onEventMainThread
                                        // removes the row. The list is not changed directly here.
                                        taskBean.isDeleteSuccess = true;
                                        EventBus.getDefault().post(taskBean);
                                    }

                                    @Override
                                    public void onFailed(VolleyEntity error) {
                                        if (getActivity() == null) return;
                                        ((BaseTitleBarActivity) getActivity()).showContent(getActivity(), R.string.gkfx_ketj275);
                                    }
                                });
                            }
                        });
                        dialog.show();

                    }
                });
            }
            // A tap while the menu is open just closes it, so the same button toggles the menu.
            if (!pop.isShowing()) {
                // Binds the tapped row's bean before showing, so both menu callbacks act on that
                // row.
                pop.setGuideBean(mAllList.get(pos));
                float raw = event.getRawY();
                // Example: on a 1920-pixel-tall screen, a tap at raw Y 1200 is at or below 960, so
                // the menu opens above the button; a tap at 400 opens it below.
                if (raw >= ScreenUtils.getScreenHeight(getActivity()) / 2) {
                    pop.showPopupWindow(v, true);// 显示在上方
                } else {
                    pop.showPopupWindow(v, false);// 显示在下方
                }
            } else {
                pop.dismiss();
            }
        }

        @Override
        public void itemClick(int position) {
            Intent intent = new Intent(getActivity(), GuiderTaskDetailActivity.class);
            intent.putExtra("extra_task_id", mAllList.get(position).task_id);
            startActivity(intent);
        }
    };

}
