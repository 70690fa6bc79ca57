/*
 * Lists the current user's inspection missions in a pull-to-refresh list. The list reloads from
 * the first page on each search-text edit, on each pull-down and on each toggle of the title-bar
 * eye button, and grows page by page through a server cursor on pull-up. onCreate builds the list
 * before the search bar, because searchBar also attaches a touch listener to that list, and then
 * initData starts the first load. Every load goes through requestData, which reads the search
 * text, the per-user "show exceeded" flag and the cursor fields. It tags each call with a sequence
 * number so that only the newest response updates the adapter. Tapping a row opens either the
 * location screen, limited to the user's own store ids, or the mission detail.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerio.evaluation.adapter.MissionAutoAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionListEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionListEntity.ItemStore;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionListEntity.MissionItem;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionListEntity.UserBean;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.Constant;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.ArrayList;

public class SelfCheckingActivity extends BaseTitleBarActivity implements MissionAutoAdapter.OnItemClickListener, PullToRefreshListView.OnRefreshListener {
    /**
     * Cursor sent as cursorId. "0" asks for the first page, and each successful non-empty response
     * replaces it with the server's next_cursor.
     */
    public String next_cursorId = "0";
    /**
     * Page size, sent as a string with every request.
     */
    public String count = "20";
    PullToRefreshListView pulllistview;
    MissionAutoAdapter adapter;

    /**
     * True when the pending request should replace the list (first load, search or pull-down) and
     * false for a pull-up page. finishRefreshOrLoadmore also reads it to choose which indicator to
     * stop.
     */
    boolean mIsRefresh = true;
    /**
     * Cleared once the server returns an empty next_cursor, after which onLoadMore ends a pull-up
     * at once with result 2 instead of sending a request. Every fresh load sets it back to true.
     */
    private boolean isLoadMore = true;
    /**
     * Incremented for every request; a response whose number is no longer the latest is ignored.
     */
    private int mRequestSeq = 0;

    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews and searchBar look up views, and the list must
        // exist before searchBar, which adds a listener to it.
        setContentView(R.layout.activity_self_check);
        initViews();
        searchBar();
        initData();
    }

    public static void startToActivity(Context context) {
        Intent intent = new Intent(context, SelfCheckingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView left, TextView title, TextView right) {
        super.onChangedTitleBarStyle(left, title, right);
        left.setText(R.string.evaluation_xdt_10);
        mTvRight.setText(R.string.evaluation_gqrw);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.com_selector_eye_show2);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon's
        // intrinsic size is applied first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvRight.setCompoundDrawables(drawable, null, null, null);
        mTvRight.setVisibility(View.VISIBLE);

        // The selected state comes from the saved per-user flag, so the eye button shows the
        // user's last choice across launches.
        mTvRight.setSelected(getSharedPreferences());
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.textcolor333333));
    }

    /**
     * Saves the "show exceeded" choice under a fixed prefix plus the stored login username, so
     * each account on the device keeps its own setting. getSharedPreferences reads the same key
     * and defaults to false.
     */
    private void saveToSharedPreferences(boolean isChecked) {
        String username = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", Constant.defalutValue);
        String showexceedkey = "showcheckExceedKp" + username;
        SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), showexceedkey, isChecked);
    }

    private boolean getSharedPreferences() {
        String username = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "currentLogin_username", Constant.defalutValue);
        String showexceedkey = "showcheckExceedKp" + username;
        return (boolean) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), showexceedkey, false);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The toggle is ignored while a refresh runs, so the flag cannot change under a request
        // that was already built from it.
        if (pulllistview.isRefreshing()) {
            return;
        }
        mTvRight.setSelected(!mTvRight.isSelected());
        saveToSharedPreferences(mTvRight.isSelected());
        // Jumps back to the first row before reloading, so the new list is shown from its top.
        if (adapter != null && adapter.getCount() > 0) {
            pulllistview.getListView().setSelection(0);
        }
        // The reload sends exceed_status only when the flag is now off.
        pulllistview.autoRefresh();
    }

    private void searchBar() {
        commSearchbar = findViewById(R.id.commSearchbar);
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (commSearchbar != null) {
                    // The clear icon shows only while the field is focusable and has text.
                    if (commSearchbar.isFocusable()) {
                        commSearchbar.setClearIconVisible(s.length() > 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Every edit, including the setText("") calls below, restarts loading from the
                    // first page. mRequestSeq makes responses to earlier keystrokes be dropped.
                    initData();
                }
            }
        });
        // Emptying the text fires afterTextChanged, which reloads the list without a title filter.
        commSearchbar.setOnClearListener(() -> {
            commSearchbar.setText("");
        });
        commSearchbar_cancel = findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setOnClickListener(v -> {
            commSearchbar_cancel.setVisibility(View.GONE);
            commSearchbar.clearFocus();
            // Cancel hides itself and drops focus. It clears the text, and so triggers a reload,
            // only when something was typed.
            String searchTxt = commSearchbar.getText().toString().trim();
            if (TextUtils.isEmpty(searchTxt)) {
                return;
            }
            commSearchbar.setText("");
        });
        // After 100 ms, drops any focus the field took during setup and hides the cancel button,
        // so the screen opens with the search field inactive.
        commSearchbar.postDelayed(() -> {
            commSearchbar.clearFocus();
            commSearchbar_cancel.setVisibility(View.GONE);
        }, 100);
        // Gaining focus opens the keyboard and shows cancel. Losing focus only closes the keyboard
        // and leaves cancel as it is.
        commSearchbar.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                KeyBoardUtils.openKeybord(commSearchbar, SelfCheckingActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
                return;
            }
            KeyBoardUtils.closeKeybord(commSearchbar, SelfCheckingActivity.this);
        });
        commSearchbar.setOnTouchListener((v, event) -> {
            // A touch makes the field focusable again and opens the keyboard. Returning false lets
            // the EditText still handle the touch, for example to place the cursor.
            commSearchbar.setFocusable(true);
            commSearchbar.setFocusableInTouchMode(true);
            commSearchbar.requestFocus();
            KeyBoardUtils.openKeybord(commSearchbar, SelfCheckingActivity.this);
            commSearchbar_cancel.setVisibility(View.VISIBLE);
            return false;
        });
        commSearchbar.setOnEditorActionListener((v, actionId, event) -> {
            // Any of these IME actions, or a physical Enter key-down, ends editing by dropping
            // focus and closing the keyboard, and returning false keeps the default action
            // handling. The search itself runs through the text watcher, not here.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                // 隐藏键盘
                commSearchbar.clearFocus();
                KeyBoardUtils.closeKeybord(commSearchbar, SelfCheckingActivity.this);
            }
            return false;
        });

        pulllistview.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag on the list closes the keyboard, and returning false lets the list scroll
                // as usual.
                if (event.getAction() == MotionEvent.ACTION_MOVE ||
                        event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                    commSearchbar.clearFocus();
                    KeyBoardUtils.closeKeybord(commSearchbar, SelfCheckingActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * Clears the given list and fills it with the comma-separated parts of data, so "12,34" gives
     * ["12","34"]. Empty data leaves the list empty, and String.split drops trailing empty parts,
     * so "12,34," also gives two items.
     */
    private void getStoreIdFunc(String data, ArrayList<String> listData) {
        if (listData == null) {
            listData = new ArrayList<String>();
        } else {
            listData.clear();
        }
        if (!TextUtils.isEmpty(data)) {
            String[] storeIds = data.split(",");
            if (storeIds != null && storeIds.length > 0) {
                for (String strId : storeIds) {
                    listData.add(strId);
                }
            }
        }
    }


    private void initViews() {
        pulllistview = (PullToRefreshListView) findViewById(R.id.pulllistview);
        pulllistview.setOnRefreshListener(this);
        pulllistview.setCanPullUpAndDowm(true, true, true);
        adapter = new MissionAutoAdapter(this, this);
        pulllistview.setAdapter(adapter);
    }

    private void initData() {
        // Shows the loading overlay, then resets paging state so the request fetches the first
        // page and replaces the list.
        showViewStubLoading();
        next_cursorId = "0";
        mIsRefresh = true;
        isLoadMore = true;
        requestData();
    }

    /**
     * Keeps only the entries whose user_id equals the stored current_user_id. When no id is
     * stored, the input comes back unchanged, possibly null; otherwise a null or empty input gives
     * an empty list.
     */
    private ArrayList<UserBean> isCurrentLoginUser(ArrayList<UserBean> list) {
        String strCurrendUserId = (String) SharedPreferencesUtils.getData(NewBaseApplication.getAppContext(), "current_user_id", "");
        if (TextUtils.isEmpty(strCurrendUserId)) {
            return list;
        }
        ArrayList<UserBean> listData = new ArrayList<UserBean>();
        if (list != null && list.size() > 0) {
            for (UserBean bean : list) {
                if (bean != null && strCurrendUserId.equals(bean.user_id)) {
                    listData.add(bean);
                }
            }
        }
        return listData;
    }

    /**
     * True when any user in the list has a store_id equal to storeId. An empty storeId or a null
     * list gives false.
     */
    private boolean isExitInStore(String storeId, ArrayList<UserBean> user) {
        if (TextUtils.isEmpty(storeId)) {
            return false;
        }
        if (user == null) {
            return false;
        }
        for (UserBean bean : user) {
            if (storeId.equals(bean.store_id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clickItem(int pos, int type) {
        MissionItem missionitem = adapter.getItem(pos);
        // Type 1 opens the location screen for this mission, limited to the stores the current
        // user is assigned to.
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra(KpLoactionActivity.EXTRA_FROM_PAGE, KpLoactionActivity.FROM_PAGE_SELFCHECK);
            intent.putExtra("missionId", missionitem.mission_id);
            intent.putExtra("mission_title", missionitem.title);
            intent.setClass(this, KpLoactionActivity.class);

            StringBuffer storeIds = new StringBuffer();
            ArrayList<UserBean> currentUser = isCurrentLoginUser(missionitem.user);
            // Collects each mission store that has the current user among its assignees. For
            // example, stores 7, 8 and 9 with the user on 7 and 9 give "7,9," before trimming.
            for (ItemStore item : missionitem.store) {
                if (isExitInStore(item.store_id, currentUser)) {
                    storeIds.append(item.store_id).append(",");
                }
            }

            // Drops the trailing comma, giving "7,9". If no store matched, an empty string is
            // sent.
            if (storeIds.length() > 0) {
                storeIds.deleteCharAt(storeIds.length() - 1);
            }

            intent.putExtra("storeIds", storeIds.toString());
            intent.putExtra("dataType", 25);

            startActivity(intent);
        } else if (type == 2) {
            startActivity(new Intent(this, AutoMissionDetailActivity.class).putExtra("mission_ids", missionitem.mission_id).putExtra("mission_title", missionitem.title));
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // A pull-down restarts from cursor "0" and turns paging back on after an earlier last
        // page.
        next_cursorId = "0";
        mIsRefresh = true;
        isLoadMore = true;
        pulllistview.setCanPullUpAndDowm(true, true, true);
        requestData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // With no cursor left, the footer closes at once with result 2, the same result used for
        // an empty page in requestData.
        if (isLoadMore) {
            mIsRefresh = false;
            requestData();
        } else {
            pulllistview.loadmoreFinish(2);
        }
    }

    /**
     * Builds parameters from the current state: cursor, page size, trimmed search text (left out
     * when blank), user id, and exceed_status 3 only when the show-exceeded flag is off.
     */
    private void requestData() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("cursorId", next_cursorId);
        nvu.put("count", count);
        String searchTxt = commSearchbar.getText().toString().trim();
        if (!TextUtils.isEmpty(searchTxt)) {
            nvu.put("mission_title", searchTxt);
        }
        nvu.put("user_id", AppMgrUtils.getInstance().getUser().getUser_id());
        if (!getSharedPreferences()) {
            nvu.put("exceed_status", 3);
        }
        // Captures this call's sequence number and mode. Any newer request increments mRequestSeq,
        // which makes this response stale.
        final int requestSeq = ++mRequestSeq;
        final boolean requestIsRefresh = mIsRefresh;
        EvaluationManager.getInstance().requestKpInspectionMission(nvu, new BaseIF<InspectionMissionListEntity>() {
            @Override
            public void onSuccess(InspectionMissionListEntity data) {
                // A stale response leaves the list alone. If it was a pull-up page, its footer is
                // still closed so it does not keep spinning; a stale refresh is left for the newer
                // request to finish.
                if (requestSeq != mRequestSeq) {
                    if (!requestIsRefresh) {
                        pulllistview.loadmoreFinish(0);
                    }
                    return;
                }
                hideViewStubLoading();
                // An empty page clears the list on a refresh. On a pull-up it ends loading with
                // result 2 and keeps the current rows.
                if (data.data == null || data.data.items == null || data.data.items.size() <= 0) {
                    if (mIsRefresh) {
                        adapter.updateAdapter(new ArrayList<>(), mIsRefresh);
                        finishRefreshOrLoadmore(0);
                    } else {
                        pulllistview.loadmoreFinish(2);
                    }

                } else {
                    ArrayList<MissionItem> listData = data.data.items;
                    adapter.updateAdapter(listData, mIsRefresh);

                    // The server's cursor becomes the next cursorId, and an empty one marks the
                    // last page.
                    next_cursorId = data.data.next_cursor;
                    finishRefreshOrLoadmore(0);
                    if (TextUtils.isEmpty(next_cursorId)) { //无更多数据，停止向下加载
                        isLoadMore = false;
                    }
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                // A stale failure is handled like a stale success and only closes a pull-up
                // footer, here with result 1.
                if (requestSeq != mRequestSeq) {
                    if (!requestIsRefresh) {
                        pulllistview.loadmoreFinish(1);
                    }
                    return;
                }
                hideViewStubLoading();
                finishRefreshOrLoadmore(1);
            }
        });
    }

    /**
     * Stops the indicator for the current mode: the header for a refresh or the footer for a
     * pull-up. Callers pass 0 on success and 1 on failure.
     */
    private void finishRefreshOrLoadmore(int result) {
        if (mIsRefresh) {
            pulllistview.refreshFinish(result);
        } else {
            pulllistview.loadmoreFinish(result);
        }
    }
}
