/*
 * Shows a paged, searchable list of plans fetched through FigureManager, with swipe menus to
 * start, stop or delete a plan, and opens FigureSetDetailActivity to create or edit one. Requests
 * are sent through the FigureManager singleton, and their results come back over EventBus to the
 * onEventMainThread overloads: FigureSetEntity for a page of list data, VolleyEntity for a failed
 * request, and String for the outcome of a status change or delete. mCurrentPage and mLoadingMore
 * are set by onRefresh and onLoadMore and read by those handlers. Together they decide which
 * indicator finishes, whether the adapter is told this is the first page, and whether a failed
 * page is asked for again. Events reach the activity only between onResume, which registers it,
 * and onStop, which unregisters it.
 */
package com.dramerio.model.figurewarming.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dramerio.model.figurewarming.R;
import com.dramerio.model.figurewarming.adapter.FigureSetAdapter;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CommonDialog;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.figure.FigureManager;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureSetEntity;
import com.dramerio.model.thridpart.http.manager.figure.entity.FigureSetItemEntity;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.view.refresh.SwipeMenu;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuItem;
import com.dramerio.model.thridpart.view.refresh.SwipeMenuListView;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.reportLog.UploadReportLogUtils;

import java.util.List;

public class FigureSetListActivity extends BaseTitleBarActivity implements PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnRefreshDistanceListener, AdapterView.OnItemClickListener, SwipeMenuListView.SwipeMenuCreatorPosition, SwipeMenuListView.OnMenuItemClickListener {
    /**
     * Sent as the page_size value, as a string, with every list request.
     */
    private static final String PAGE_LIMIT = "20";
    private ClearEditText mEdtSearch;
    private PullToRefreshListView mRefreshLayout;
    private FigureSetAdapter adapter;
    private InputMethodManager mInputMethodManager;

    /**
     * Lets initData trigger the first automatic refresh only once for each activity instance.
     */
    private boolean mIsFirst = true;
    /**
     * Replaced with a new instance by each swipe-menu action. request() writes its paging and
     * search keys into whichever instance is current at that moment.
     */
    private NameValueUtils nameValueUtils;
    /**
     * One-based page number. onRefresh sets it to 1, onLoadMore increments it before sending, and
     * a failed load-more steps it back.
     */
    private int mCurrentPage = 1;
    /** True while a load-more request is out, so only its failure steps the page back. */
    private boolean mLoadingMore;
    private TextView figuresetList_etSearch_cancel;
    /**
     * Search keyword sent as store_name with each list request. It holds an empty string whenever
     * no search is active.
     */
    private String store_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.figuresetlist);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        initData();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView header_bar_left, TextView header_bar_center, TextView header_bar_right) {
        super.onChangedTitleBarStyle(header_bar_left, header_bar_center, header_bar_right);
        header_bar_left.setText(R.string.figure_set);
        header_bar_right.setText("");
        header_bar_right.setVisibility(View.VISIBLE);
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_title_add);
        // setCompoundDrawables draws nothing sensible unless the drawable already has bounds, so
        // the intrinsic size is set first.
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        header_bar_right.setCompoundDrawables(null, null, rightDrawable, null);
    }


    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);

        // isComple true with no plan_id opens the detail screen for a new plan; onItemClick passes
        // false plus the tapped plan's fields. Both launches use request code 1, and
        // onActivityResult refreshes on RESULT_OK.
        Intent intent = new Intent(this, FigureSetDetailActivity.class);
        intent.putExtra("isComple", true);
        intent.putExtra("store_ids", adapter.getStoreIDS());
        startActivityForResult(intent, 1);
    }

    private void initViews() {
        mRefreshLayout = null;
        mRefreshLayout = findViewById(R.id.figuresetList);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setCanPullUpAndDowm(true, true, false, false);
        mRefreshLayout.setOnRefreshDistanceListener(this);
        mRefreshLayout.setOnItemClickListener(this);
        mRefreshLayout.setSwipeMenuCreator(this);
        mRefreshLayout.setOnMenuItemClickListener(this);

        mEdtSearch = (ClearEditText) findViewById(R.id.figuresetList_etSearchKeyWord);
        mEdtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear icon is only toggled while the field is focusable, and it shows
                // whenever there is text.
                if (mEdtSearch != null && mEdtSearch.isFocusable()) {
                    mEdtSearch.setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cancel button visible exactly while the box holds text. The button
                // field is assigned later in initViews, but before any user input can fire this
                // callback.
                if (s.length() == 0) {
                    figuresetList_etSearch_cancel.setVisibility(View.GONE);
                } else {
                    figuresetList_etSearch_cancel.setVisibility(View.VISIBLE);
                }
            }
        });


        mEdtSearch.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Only resets the keyword and the box; no refresh is started, so the list keeps
                // showing the last search results until the next refresh.
                store_name = "";
                figuresetList_etSearch_cancel.setVisibility(View.GONE);
                mEdtSearch.setText("");
            }
        });
        mInputMethodManager.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a search. An empty box still resets store_name
                // to an empty string but starts no refresh, and returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mInputMethodManager.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);

                    store_name = mEdtSearch.getText().toString();
                    if (store_name != null && store_name.length() > 0) {
                        mRefreshLayout.autoRefresh();
                    }
                    return true;
                }
                return false;
            }
        });
        figuresetList_etSearch_cancel = (TextView) findViewById(R.id.figuresetList_etSearch_cancel);
        figuresetList_etSearch_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputMethodManager.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
                // Refreshes only when a keyword was active. store_name is emptied before
                // autoRefresh, so the resulting request goes out without the old keyword.
                if (store_name != null && store_name.length() > 0) {
                    store_name = "";
                    mRefreshLayout.autoRefresh();
                }
                mEdtSearch.setText("");
                store_name = "";
                figuresetList_etSearch_cancel.setVisibility(View.GONE);
            }
        });

    }

    public void initData() {
        nameValueUtils = new NameValueUtils();
        adapter = null;
        adapter = new FigureSetAdapter(this);
        mRefreshLayout.setAdapter(adapter);
        // initData runs once from onCreate, so this guard limits the automatic first load to one
        // call per instance.
        if (mIsFirst) {
            mRefreshLayout.autoRefresh();
            mIsFirst = false;
        }
    }

    /**
     * Builds each row's menu from its position. Index 0 is the stop item when plan_status is "0"
     * and the start item otherwise; index 1 is always delete. onMenuItemClick relies on this
     * order.
     */
    @Override
    public void onCreateSwipeMenuPosition(int itemId, SwipeMenu menu) {
        if (adapter.getItem(itemId).plan_status.equals("0")) {
            SwipeMenuItem stopItem = new SwipeMenuItem(this);
            stopItem.setBackground(new ColorDrawable(getResources().getColor(R.color.textcolor_cccccc)));
            stopItem.setTitle(R.string.figure_deployment_stop);
            stopItem.setWidth(mRefreshLayout.getListView().dp2px(90));
            stopItem.setTitleSize(18);
            stopItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(stopItem);

        } else {
            SwipeMenuItem startItem = new SwipeMenuItem(this);
            startItem.setBackground(new ColorDrawable(getResources().getColor(R.color.yellowFF8F2E)));
            startItem.setTitle(R.string.figure_deployment_start);
            startItem.setWidth(mRefreshLayout.getListView().dp2px(90));
            startItem.setTitleSize(18);
            startItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(startItem);
        }

        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setBackground(new ColorDrawable(Color.RED));
        deleteItem.setTitle(R.string.delete);
        deleteItem.setWidth(mRefreshLayout.getListView().dp2px(90));
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

    /**
     * Index 0 flips the plan status: "0" sends plan_status 1, and any other value sends 0. Index 1
     * deletes only plans whose status is "1"; any other status just shows a toast. Each request
     * goes out only after the dialog is confirmed, and its outcome comes back to
     * onEventMainThread(String).
     */
    @Override
    public void onMenuItemClick(int position, SwipeMenu swipemenu, int index) {
        CommonDialog dialog = new CommonDialog(FigureSetListActivity.this);
        FigureSetItemEntity items = adapter.getItem(position);
        // The confirm callbacks read the nameValueUtils field when the user confirms, not a copy
        // taken here.
        nameValueUtils = new NameValueUtils();
        nameValueUtils.put("plan_id", items.id);
        if (index == 0) {
            if (items.plan_status.equals("0")) {
                nameValueUtils.put("plan_status", 1);
                dialog.setDialogText(getString(R.string.figure_willdeploymentstop));
                dialog.addCallback(new CommonDialog.DialogIF() {
                    @Override
                    public void onConfirm() {
                        FigureManager.getInstance().status_store_alarm(nameValueUtils);
                    }
                });
                dialog.show();
            } else {
                nameValueUtils.put("plan_status", 0);
                dialog.setDialogText(getString(R.string.figure_willdeployment));
                dialog.addCallback(new CommonDialog.DialogIF() {
                    @Override
                    public void onConfirm() {
                        FigureManager.getInstance().status_store_alarm(nameValueUtils);
                    }
                });
                dialog.show();

            }

        } else {
            if (items.plan_status.equals("1")) {
                nameValueUtils.put("is_del", 1);
                dialog.setDialogText(getString(R.string.figure_willdelete));
                dialog.addCallback(new CommonDialog.DialogIF() {
                    @Override
                    public void onConfirm() {
                        FigureManager.getInstance().del_store_alarm(nameValueUtils);
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(this, R.string.figure_deploymentnodelete, Toast.LENGTH_SHORT).show();

            }

        }

    }

    /**
     * Every action result reloads the list before its toast, so the row shows the new status or
     * disappears. "1" and "0" match the plan_status values sent by onMenuItemClick: after a row
     * with status "0" is stopped, "1" comes back and shows the stop-success toast.
     */
    public void onEventMainThread(String result) {
        mRefreshLayout.autoRefresh();

        if (result.equals(FigureManager.getInstance().resDel)) {
            Toast.makeText(this, R.string.figure_deletesuccess, Toast.LENGTH_SHORT).show();
            UploadReportLogUtils.getInstance().reportLog("1013", "1006");
        } else if (result.equals(FigureManager.getInstance().resDelFail)) {
            Toast.makeText(this, R.string.figure_deletefail, Toast.LENGTH_SHORT).show();
        } else if (result.equals("1")) {
            Toast.makeText(this, R.string.figure_deployment_stop_success, Toast.LENGTH_SHORT).show();

            UploadReportLogUtils.getInstance().reportLog("1013", "1004");
        } else if (result.equals("0")) {
            Toast.makeText(this, R.string.figure_deployment_start_success, Toast.LENGTH_SHORT).show();

            UploadReportLogUtils.getInstance().reportLog("1013", "1003");

        }

    }

    @Override
    public void onRefreshDistance(float distance) {

    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // Clearing mLoadingMore here means a failed refresh leaves mCurrentPage at 1 instead of
        // stepping it back to 0.
        mCurrentPage = 1;
        mLoadingMore = false;
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // The page is advanced before sending. If the request fails, the VolleyEntity handler
        // undoes this so the same page is asked for again.
        mCurrentPage++;
        mLoadingMore = true;
        request();
    }

    /**
     * Called by both onRefresh and onLoadMore. The page and keyword are read at send time, so a
     * new search keyword applies from the next request on.
     */
    public void request(){
        nameValueUtils.put("page_size", PAGE_LIMIT);
        nameValueUtils.put("page_num", mCurrentPage);
        nameValueUtils.put("store_name", store_name);
        FigureManager.getInstance().list_store_alarm(nameValueUtils);
    }
    /**
     * A page at or below 1 counts as a refresh; anything else is a load-more. For example, after
     * two load-mores mCurrentPage is 3, so loadmoreFinish(0) runs and the adapter is told this is
     * not the first page.
     */
    public void onEventMainThread(FigureSetEntity data) {
        boolean isRefresh = false;
        if (mCurrentPage <= 1)
            isRefresh = true;
        onFinishRefreshOrLoad(isRefresh, 0);//刷新完毕
        mLoadingMore = false;
        adapter.updateAdapter(data.data.list, mCurrentPage == 1);

    }

    /**
     * A failed request ends the refresh or load indicator with state 1, against state 0 on
     * success. A failed load-more steps mCurrentPage back, so the next load-more asks for the
     * same page.
     */
    public void onEventMainThread(VolleyEntity entity) {
        boolean isRefresh = false;
        if (mCurrentPage <= 1)
            isRefresh = true;
        onFinishRefreshOrLoad(isRefresh, 1);//刷新完毕
        // Only a pending load-more steps the page back. For example, a failed request for page 3
        // returns mCurrentPage to 2, and the next pull-up asks for page 3 again.
        if (mLoadingMore) {
            mLoadingMore = false;
            mCurrentPage--;
        }

    }

    /**
     * Passes the tapped plan to the detail screen, together with the current store ids from the
     * adapter. Device and recipient lists are flattened into comma-joined strings whose positions
     * line up: the nth id, name and channel belong to the same device.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FigureSetItemEntity entity = adapter.getItem(position);
        Intent it = new Intent(FigureSetListActivity.this, FigureSetDetailActivity.class);
        it.putExtra("isComple", false);
        it.putExtra("store_ids", adapter.getStoreIDS());
        it.putExtra("plan_id", entity.id);
        it.putExtra("store_id", entity.store_id);
        it.putExtra("store_name", entity.store_name);
        it.putExtra("plan_status", entity.plan_status);
        List<FigureSetItemEntity.TimeBean> time = entity.execute_time;

        it.putExtra(FigureSetDetailActivity.EXTRA_SMS_PHONE, entity.sms_phone_notice);

        // execute_time is sent as JSON text; Gson writes "null" when the list is null.
        it.putExtra("start_end_time_list", new Gson().toJson(time));
        // Device extras are left out entirely when the plan has no devices, so the detail screen
        // must handle their absence.
        if (entity.devices != null && entity.devices.size() > 0) {
            StringBuilder position_ids = new StringBuilder();
            StringBuilder position_name = new StringBuilder();
            StringBuilder position_channel = new StringBuilder();
            String item_position_ids;
            String item_position_name;
            String item_position_channel;
            for (FigureSetItemEntity.DevicesItem devices : entity.devices) {
                position_ids.append(",");
                position_ids.append(devices.device_auto_id);

                position_name.append(",");
                position_name.append(devices.alias);

                position_channel.append(",");
                position_channel.append(devices.channel_id);
            }
            // Each loop step adds a comma before its value, so the first comma is stripped. For
            // example, devices 5 and 9 build ",5,9", which becomes "5,9".
            item_position_ids = position_ids.toString().replaceFirst(",", "");
            item_position_name = position_name.toString().replaceFirst(",", "");
            item_position_channel = position_channel.toString().replaceFirst(",", "");

            it.putExtra("position_ids", item_position_ids);
            it.putExtra("position_name", item_position_name);
            it.putExtra("position_channel", item_position_channel);
        }
        // Recipient extras are likewise left out when the list is null or empty.
        if (entity.accept_users != null && entity.accept_users.size() > 0) {
            StringBuilder user_id = new StringBuilder();
            StringBuilder real_name = new StringBuilder();
            String user_ids;
            String real_names;
            for (FigureSetItemEntity.Accept_usersItem users : entity.accept_users) {
                user_id.append(",");
                user_id.append(users.user_id);

                real_name.append(",");
                real_name.append(users.real_name);
            }
            user_ids = user_id.toString().replaceFirst(",", "");
            real_names = real_name.toString().replaceFirst(",", "");

            it.putExtra("USERIDS", user_ids);
            it.putExtra("USERNAMES", real_names);
        }

        startActivityForResult(it, 1);

    }

    /**
     * state is 0 after a successful load and 1 after a failed one. isRefresh picks the indicator
     * that was started: pull-down refresh or pull-up load.
     */
    private void onFinishRefreshOrLoad(boolean isRefresh, int state) {
        if (isRefresh) {
            mRefreshLayout.refreshFinish(state);
        } else {
            mRefreshLayout.loadmoreFinish(state);
        }
        adapter.getCount();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times while onStop has not, so registration is guarded against a
        // duplicate. Events posted between onStop and the next onResume never reach this activity.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any launch that returns RESULT_OK; both launches here use request code 1,
        // so the code is not checked.
        if (resultCode == RESULT_OK) {
            mRefreshLayout.autoRefresh();
        }
    }

}
