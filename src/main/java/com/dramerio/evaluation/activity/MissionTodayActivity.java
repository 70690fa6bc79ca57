/*
 * Lists today's tasks, filters them by a title search box and by a chosen store, and opens the
 * remote, on-site or detail screen for a tapped row. Startup first fetches the module list to set
 * the two flags hasXC and hasYC, then requests tasks for today's date and keeps the full response
 * in allList. Every redraw goes through adapterNotifyData, which builds a filtered copy from
 * allList and the current search text and hands it to the adapter with both flags. Text edits,
 * cancel and new responses all share that path. Picking a store saves its id string and fetches
 * the task list again.
 */
package com.dramerio.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.evaluation.adapter.MissionTodayAdapter;
import com.dramerio.library.model.evaluation.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreV2Activity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.EvaluationManager;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.TodayTaskEntity;
import com.dramerio.model.thridpart.module.GlovalModuleUtil;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.RequestCodeUtils;

import java.util.ArrayList;

public class MissionTodayActivity extends BaseTitleBarActivity implements View.OnClickListener, MissionTodayAdapter.OnItemClickListener {

    private EditText etMission;
    private TextView tvStore;
    private RecyclerView rvMission;
    private TextView tvCancel;
    MissionTodayAdapter adapter;
    /**
     * Unfiltered tasks from the last successful response; filtering never modifies it, and a
     * failed request leaves it as it was.
     */
    private ArrayList<TodayTaskEntity.TodayTaskBean> allList = new ArrayList<>();
    /**
     * Store id string returned by the store picker; while it is empty no store_id parameter is
     * sent, so the request is not limited by store.
     */
    private String mStoreIDS = "";
    /**
     * Ids split from mStoreIDS after each pick; the list is cleared before each refill.
     */
    public ArrayList<String> mChooseStores = new ArrayList<>();

    /**
     * Starts the screen with no extras, so the store filter and the search begin empty.
     */
    public static void startToActivity(Context mContext) {
        Intent intent = new Intent(mContext, MissionTodayActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_topbar_title, TextView tv_topbar_subtitle, TextView tv_topbar_right) {
        super.onChangedTitleBarStyle(tv_topbar_title, tv_topbar_subtitle, tv_topbar_right);
        tv_topbar_title.setText(com.dramerio.library.model.evaluation.R.string.kp_today);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_today);
        initViews();
        initData();
    }

    private void initViews() {
        etMission = (EditText) findViewById(R.id.et_mission);
        // Only afterTextChanged acts, re-filtering the list on every edit, including programmatic
        // setText calls.
        etMission.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapterNotifyData();
            }
        });
        etMission.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these IME actions, or an Enter key-down event, hides the keyboard and
                // drops focus; the null check covers actions that arrive without a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    KeyBoardUtils.closeKeybord(etMission, MissionTodayActivity.this);
                    etMission.clearFocus();
                }
                // Returning false lets the editor's default action handling still run after the
                // keyboard is closed.
                return false;
            }
        });

        etMission.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is forced on touch so the keyboard opens and the cancel button appears;
                // returning false keeps the EditText's own touch handling, such as cursor
                // placement.
                etMission.setFocusable(true);
                etMission.setFocusableInTouchMode(true);
                etMission.requestFocus();
                KeyBoardUtils.openKeybord(etMission, MissionTodayActivity.this);
                tvCancel.setVisibility(View.VISIBLE);
                return false;
            }
        });
        tvStore = (TextView) findViewById(R.id.tv_store);
        rvMission = (RecyclerView) findViewById(R.id.rv_mission);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvStore.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rvMission.setLayoutManager(new LinearLayoutManager(this));
        // The activity serves as both context and item click listener, so row taps arrive in
        // clickItem.
        adapter = new MissionTodayAdapter(this, this);
        rvMission.setAdapter(adapter);

        rvMission.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                // Any drag over the list clears focus and hides the keyboard; returning false
                // leaves scrolling to the RecyclerView.
                if (action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_MOVE) {
                    etMission.clearFocus();
                    KeyBoardUtils.closeKeybord(etMission, MissionTodayActivity.this);
                }
                return false;
            }
        });
    }

    //获取巡检权限
    public boolean hasXC;
    /**
     * Both flags start false and are set by requestModule before the first task request; the
     * adapter receives them on every refresh.
     */
    public boolean hasYC;

    private void initData() {
        //获取任务列表
        requestModule();
    }

    /**
     * Shows loading, then sets each flag from whether the module list contains the matching widget
     * id. Only after that does it request tasks, so the flags are set before the first response is
     * drawn. If the module fetch fails, both flags become true and the task request still goes
     * ahead.
     */
    private void requestModule() {
        showViewStubLoading();
        GlovalModuleUtil.getInstance().getAllModule(new BaseIF<ArrayList<GlovalModuleUtil.ModuleBean>>() {
            @Override
            public void onSuccess(ArrayList<GlovalModuleUtil.ModuleBean> moudleList) {
                if (GlovalModuleUtil.isHasWidgetById("1000041", moudleList)) {
                    hasXC = true;
                } else {
                    hasXC = false;
                }
                if (GlovalModuleUtil.isHasWidgetById("1000047", moudleList)) {
                    hasYC = true;
                } else {
                    hasYC = false;
                }
                requestTaskList();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                hasXC = true;
                hasYC = true;
                requestTaskList();
            }
        });
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Clicks from any view other than these two are ignored.
        if (i == com.dramerio.library.model.evaluation.R.id.tv_store) {
            openSelectStore();

        } else if (R.id.tv_cancel == i) {
            cancelFunc();

        }
    }

    /**
     * Clearing the text fires the text watcher; the list is then filtered again explicitly, the
     * cancel button is hidden and focus is dropped, so the full list shows again.
     */
    private void cancelFunc() {
        KeyBoardUtils.closeKeybord(etMission, this);
        etMission.setText("");
        adapterNotifyData();
        tvCancel.setVisibility(View.GONE);
        etMission.clearFocus();
    }

    @Override
    public void clickItem(int position, int type) {
        // Types 1 and 2 build the same extras and differ only in the target screen; a mission_id
        // of "0" picks kpType 24, and any other id picks 23.
        if (1 == type) {//远程巡店
            TodayTaskEntity.TodayTaskBean todayTaskBean = adapter.getItemByPosition(position);
            Intent intent = new Intent();
            intent.putExtra("missionId", todayTaskBean.mission_id);
            if (todayTaskBean.mission_id.equals("0")) {
                intent.putExtra("kpType", 24);//日常巡店 24
            } else {
                intent.putExtra("kpType", 23); // 普通任务 23
            }
            intent.putExtra("dataType", 22);
            // The comma is appended and then removed, so storeIds ends up as the single store_id
            // text: "15" becomes "15," and then "15".
            StringBuffer strs = new StringBuffer();
            strs.append(todayTaskBean.store_id);
            strs.append(",");
            if (strs.length() > 0) {
                strs = strs.deleteCharAt(strs.length() - 1);
            }
            intent.putExtra("storeIds", strs.toString());
            intent.setClass(this, KpRemoteChooseCameraActivity.class);
            startActivity(intent);

        } else if (2 == type) {//现场巡店
            TodayTaskEntity.TodayTaskBean todayTaskBean = adapter.getItemByPosition(position);
            Intent intent = new Intent();
            intent.putExtra("missionId", todayTaskBean.mission_id);
            if (todayTaskBean.mission_id.equals("0")) {
                intent.putExtra("kpType", 24);//日常巡店 24
            } else {
                intent.putExtra("kpType", 23); // 普通任务 23
            }
            intent.putExtra("dataType", 22);
            StringBuffer strs = new StringBuffer();
            strs.append(todayTaskBean.store_id);
            strs.append(",");
            if (strs.length() > 0) {
                strs = strs.deleteCharAt(strs.length() - 1);
            }
            intent.putExtra("storeIds", strs.toString());
            intent.setClass(this, KpLoactionActivity.class);
            startActivity(intent);
        } else if (3 == type) {//查看打卡详情
            // Type 3 passes the store and mission ids and names to the detail screen; any other
            // type does nothing.
            TodayTaskEntity.TodayTaskBean todayTaskBean = adapter.getItemByPosition(position);
            Intent intent = new Intent(this, MissionDetailActivity.class);
            intent.putExtra("EXTRA_STOREID", todayTaskBean.store_id);
            intent.putExtra("EXTRA_MISSONID", todayTaskBean.mission_id);
            intent.putExtra("EXTRA_STORENAME", todayTaskBean.store_name);
            intent.putExtra("EXTRA_MISSONNAME", todayTaskBean.mission_title);
            startActivity(intent);
        }
    }

    /**
     * Requests tasks with start and end both set to today's date, so only today's tasks are asked
     * for. On success allList is replaced and the filter applied again. On failure a message is
     * shown, and both allList and the rows on screen stay unchanged.
     */
    private void requestTaskList() {
        NameValueUtils nvu = new NameValueUtils();
        nvu.put("start_date", DateUtils.getInstance().createDateToYMD());
        nvu.put("end_date", DateUtils.getInstance().createDateToYMD());
        // The store filter is sent only after a store has been picked.
        if (!TextUtils.isEmpty(mStoreIDS)) {
            nvu.put("store_id", mStoreIDS);
        }
        showViewStubLoading();
        EvaluationManager.getInstance().reqeustKpTodayTask(nvu, new BaseIF<TodayTaskEntity>() {
            @Override
            public void onSuccess(TodayTaskEntity todayTaskEntity) {
                hideViewStubLoading();
                allList.clear();
                if (todayTaskEntity != null && todayTaskEntity.data != null && todayTaskEntity.data.size() > 0) {
                    allList.addAll(todayTaskEntity.data);
                }
                adapterNotifyData();
            }

            @Override
            public void onFailed(VolleyEntity error) {
                hideViewStubLoading();
                showContent(MissionTodayActivity.this, com.dramerio.library.model.evaluation.R.string.evaluation_xdt_47);
            }
        });
    }

    /**
     * Keeps tasks whose mission_title contains the trimmed search text, and an empty text matches
     * every title; the search "abc" keeps "Daily abc check" and drops "xyz". The filtered copy is
     * passed with both flags each time.
     */
    private void adapterNotifyData() {
        ArrayList<TodayTaskEntity.TodayTaskBean> newList = new ArrayList<>();
        String storename = etMission.getText().toString().trim();
        for (TodayTaskEntity.TodayTaskBean storeBean : allList) {
            if (storeBean.mission_title.contains(storename)) {
                newList.add(storeBean);
            }
        }
        adapter.updater(newList, hasXC, hasYC);
    }

    /**
     * Opens the store picker with the current ids passed along and multiple selection turned off;
     * the result returns to onActivityResult under REQUEST_CODE_SELECT_STORE.
     */
    public void openSelectStore() {
        Intent intent = new Intent(this, CommChooseStoreV2Activity.class);
        intent.putExtra("choose_store_id", mStoreIDS);
        intent.putExtra("issupportmorestore", false);
        startActivityForResult(intent, RequestCodeUtils.REQUEST_CODE_SELECT_STORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or unrelated results change nothing. Otherwise the picked ids replace
        // mStoreIDS, the label shows their count and the tasks are fetched again.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCodeUtils.REQUEST_CODE_SELECT_STORE) {
                //获取选中店铺id
                mStoreIDS = data.getStringExtra("choose_store_id");
                ArrayList<String> mStoreIdArr = getStoreIds(mStoreIDS);
                mChooseStores.clear();
                mChooseStores.addAll(mStoreIdArr);
                tvStore.setText(String.format(getString(R.string.evaluation_xdt_21), mStoreIdArr.size()));
                showViewStubLoading();
                requestTaskList();
            }
        }
    }

    /**
     * Splits a comma-separated id string into a list, so "12,34" gives ["12","34"]. String.split
     * drops trailing empty pieces, so "12,34," also gives two entries, while an empty string gives
     * one empty entry and a count of 1.
     */
    public static ArrayList<String> getStoreIds(String storeStr) {
        ArrayList<String> idsList = new ArrayList<>();
        String regex = ",";
        String[] split = storeStr.split(regex);
        for (String str : split) {
            idsList.add(str);
        }
        return idsList;
    }
}
