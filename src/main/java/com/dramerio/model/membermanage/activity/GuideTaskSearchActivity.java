/*
 * Shows a searchable, paged list of guide tasks and lets the user edit, delete or open any of
 * them. A pull-to-refresh and every change to the search text request page 1. A load-more requests
 * the page after the one stored on the last row. Each response fills mAllList, the same list the
 * adapter draws from, and the adapter is then told to redraw. A delete first asks for
 * confirmation, then sends the request. On success it posts the task's bean over EventBus, and
 * onEventMainThread removes the matching row. The screen listens on the bus from onCreate until
 * onDestroy.
 */
package com.dramerio.model.membermanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dramerio.model.membermanage.R;
import com.dramerio.model.membermanage.adapter.GuideTaskListAdapter;
import com.dramerio.model.membermanage.dialog.GuiderTaskMenuPopwindow;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogAlert;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskEntity.GuideTaskBean;
import com.dramerio.model.thridpart.http.manager.customer.CustomerManager;
import com.dramerio.model.thridpart.utils.ScreenUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;
import java.util.List;

public class GuideTaskSearchActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener {

    ClearEditText edittext;

    private PullToRefreshListView mRefreshListView;

    private GuideTaskListAdapter mListAdapter;//adapter

    private boolean mIsFirst = true;
    /**
     * Set by onRefresh (true) and onLoadMore (false). It decides which spinner a response finishes
     * and whether a failure empties the list.
     */
    private boolean mIsRefresh = true;
    /**
     * Sent as page_size; String.valueOf on a String returns it unchanged.
     */
    private String count = "20";//条数
    public static final int REQUESTCODE_ACCOUNT = 0x02;

    /**
     * The adapter holds this very list, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<GuideTaskBean> mAllList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request can run, so a bean posted after a delete reaches
        // onEventMainThread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_guider_search);
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {

        edittext = (ClearEditText) findViewById(R.id.edittext);
        edittext.addTextChangedListener(new MyTextWatcher());
        edittext.setHint(R.string.repeatcustomerfaceshop393);

        mRefreshListView = (PullToRefreshListView) this.findViewById(R.id.lv_list);
        mRefreshListView.setCanPullUpAndDowm(true, true, true);
        mListAdapter = new GuideTaskListAdapter(this, mAllList);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mListAdapter.setManagerListener(managerListener);
        mRefreshListView.autoRefresh();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView middleTextView, TextView middleEditView, TextView rightTextView) {
        super.onChangedTitleBarStyle(middleTextView, middleEditView, rightTextView);
        middleTextView.setText(R.string.repeatcustomerfaceshop394);
    }

    private void initListener() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh(PullToRefreshListView view) {
        // A refresh always restarts from page 1.
        mIsFirst = false;
        mIsRefresh = true;
        loadInfo(1);
    }

    @Override
    public void onLoadMore(PullToRefreshListView view) {
        mIsRefresh = false;
        // With no rows there is no page to continue from, so load-more ends at once with the same
        // code as the no-next-page case.
        if (mAllList.isEmpty()) {
            mRefreshListView.loadmoreFinish(2);
            return;
        }
        // The last row holds the paging state copied from the newest response. For example, a last
        // row with currentPage 3 and a next page requests page 4.
        GuideTaskBean bean = mAllList.get(mAllList.size() - 1);
        if (bean != null && bean.hasNextPage()) {
            loadInfo(bean.currentPage + 1);
        } else {
            mRefreshListView.loadmoreFinish(2);
        }
    }

    /**
     * Called with 0 on success and 1 on failure, and closes whichever of the two gestures started
     * the request.
     */
    private void finishRefreshOrLoadmore(int errorType) {
        if (mIsRefresh) {
            mRefreshListView.refreshFinish(errorType);
        } else {
            mRefreshListView.loadmoreFinish(errorType);
        }
    }


    /**
     * The keyword is trimmed; when it is empty, kw is left out and the unfiltered list is
     * requested.
     */
    public void loadInfo(final int page) {
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("page", String.valueOf(page));
        nameValueUtils.put("page_size", String.valueOf(count));

        String key_word = edittext.getText().toString().trim();
        if (!TextUtils.isEmpty(key_word)) {
            nameValueUtils.put("kw", key_word);
        }


        CustomerManager.getInstance().faceShoppingGuideListTask(nameValueUtils, new BaseIF<GuideTaskEntity>() {
            @Override
            public void onSuccess(GuideTaskEntity response) {
                finishRefreshOrLoadmore(0);
                // page == 1 also clears the list. The text watcher calls loadInfo(1) without
                // setting mIsRefresh, which may still be false after a load-more, so a new search
                // still replaces the old rows.
                if (mIsRefresh || page == 1) {
                    mAllList.clear();
                }
                if (response != null && response.data != null && response.data.list != null) {
                    for (GuideTaskBean bean : response.data.list) {
                        // Every row gets has_more and the page number, so onLoadMore can read
                        // paging from whichever row is last.
                        bean.has_more = response.data.has_more;
                        bean.currentPage = page;
                        mAllList.add(bean);
                    }
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                finishRefreshOrLoadmore(1);
                // A failed load-more keeps the rows already shown; only a failed refresh empties
                // the list.
                if (mIsRefresh) {
                    mAllList.clear();
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Created on the first menu tap and reused after that, so its callback listener is set only
     * once.
     */
    GuiderTaskMenuPopwindow pop;
    private GuideTaskListAdapter.ManagerClickListener managerListener = new GuideTaskListAdapter.ManagerClickListener() {
        @Override
        public void buttonClick(final int position, View view, MotionEvent e) {
            if (null == pop) {
                pop = new GuiderTaskMenuPopwindow(GuideTaskSearchActivity.this);
                pop.setCallBackListener(new GuiderTaskMenuPopwindow.ClosePopClickListener() {

                    @Override
                    public void clickMenu1(GuideTaskBean bean) {
                        if (null != bean) {
                            // Opens the edit screen in edit mode for this task's id.
                            Intent intent = new Intent(GuideTaskSearchActivity.this, GuideTaskEditActivity.class);
                            intent.putExtra("extra_is_edit", true);
                            intent.putExtra("extra_task_id", bean.task_id);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void clickMenu2(final GuideTaskBean bean) {
                        if (null != bean) {
                            final CustomDialogAlert dialog = new CustomDialogAlert(GuideTaskSearchActivity.this);
                            dialog.setMessage(getString(R.string.repeatcustomerfaceshop392));
                            // Cancel only closes the dialog; nothing is sent.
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
                                    NameValueUtils nameValueUtils = new NameValueUtils();
                                    nameValueUtils.put("task_id", bean.task_id);
                                    CustomerManager.getInstance().faceShoppingGuideDeleteTask(nameValueUtils, new BaseIF<BaseEntity>() {
                                        @Override
                                        public void onSuccess(BaseEntity response) {
                                            showContent(GuideTaskSearchActivity.this, R.string.gkfx_ketj274);
                                            // The row is not removed here. The flagged bean is
                                            // posted, and onEventMainThread removes the row by
                                            // task_id.
                                            bean.isDeleteSuccess = true;
                                            EventBus.getDefault().post(bean);
                                        }

                                        @Override
                                        public void onFailed(VolleyEntity entity) {
                                            showContent(GuideTaskSearchActivity.this, R.string.gkfx_ketj275);
                                        }
                                    });
                                }
                            });
                            dialog.show();
                        }
                    }
                });
            }
            // A tap while the menu is showing only closes it; otherwise the menu is bound to the
            // tapped row and shown.
            if (!pop.isShowing()) {
                pop.setGuideBean(mAllList.get(position));
                // The flag depends on where the touch landed. On a 1920-pixel-high screen, a rawY
                // of 1200 is at least 960, so true is passed; a rawY of 500 passes false.
                if (e.getRawY() >= ScreenUtils.getScreenHeight(GuideTaskSearchActivity.this) / 2) {
                    pop.showPopupWindow(view, true);
                } else {
                    pop.showPopupWindow(view, false);
                }
            } else {
                pop.dismiss();
            }
        }

        @Override
        public void itemClick(int position) {
            Intent intent = new Intent(GuideTaskSearchActivity.this, GuiderTaskDetailActivity.class);
            // Opens the detail screen for the tapped row's task id.
            intent.putExtra("extra_task_id", mAllList.get(position).task_id);
            startActivity(intent);
        }

    };

    /**************************edittext监听*******************************/
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon follows the text: shown when there is text, hidden when empty, and
            // only while the field is focusable.
            if (edittext.isFocusable()) {
                if (s.length() > 0) {
                    edittext.setClearIconVisible(true);
                } else {
                    edittext.setClearIconVisible(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit, including clearing the field, reloads page 1 with the current keyword.
            if (s != null) {
                loadInfo(1);
            }
        }
    }

    /**
     * Only beans flagged isDeleteSuccess are acted on; any other bean is ignored. The first row
     * with the same task_id is removed. The loop breaks right after the removal, because
     * continuing the for-each over a changed ArrayList would throw
     * ConcurrentModificationException.
     */
    public void onEventMainThread(GuideTaskBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.isDeleteSuccess) {
            for (GuideTaskBean passBean : mAllList) {
                if (bean.task_id.equals(passBean.task_id)) {
                    mAllList.remove(passBean);
                    break;
                }
            }
            mListAdapter.notifyDataSetChanged();
            return;
        }
    }
}
