/*
 * Creates or edits a leave-post plan. The user fills in stores, receivers, time spans and device
 * channels through child screens, each result lands in onActivityResult and is kept in fields, and
 * the commit button turns those fields into requests through CLeavePostManager. Edit mode is on
 * when the launching intent carries a non-empty plan id: the store row is locked, and a
 * pull-to-refresh fired on first window focus loads the plan's receivers and devices. In create
 * mode one add request goes out per comma-separated store id, and every reply updates shared
 * success and fail counters that decide when to report and close. Time text is turned into a JSON
 * array of start/end pairs, and any span that isCurrentDayTime rejects is split at midnight.
 */
package com.dramerio.model.leavepost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dramerio.library.model.leavepost.R;
import com.dramerio.model.leavepost.db.bean.Devices;
import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.leavepost.model.interf.ILeavePostADDCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostEditCallback;
import com.dramerio.model.leavepost.model.interf.ILeavePostReceiverCallback;
import com.dramerio.model.leavepost.utils.IntentAction;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChoosePostionActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.http.entity.StoreChannelBean;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.DateUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.view.UserListItemView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh listener and as the callback for receiver, edit and add replies;
 * per-store add replies come through anonymous wrappers that forward to the add callbacks here.
 */
public class LeavePostCreateActivity extends BaseTitleBarActivity implements
        PullToRefreshLayout.OnRefreshListener, ILeavePostReceiverCallback<List<IUserList>>,
        ILeavePostEditCallback<Void>, ILeavePostADDCallback<Void> {

    /**
     * Rows that display the current choices; createStore stops taking clicks in edit mode.
     */
    private UserListItemView createStore, receiver, createTime, createPosition;
    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView mScrollView;

    private Button mBtnCreate;

    /**
     * The plan_id extra; a non-empty value means edit mode.
     */
    private String mPlanID;
    /**
     * Makes sure the edit-mode autoRefresh fires only once, even though focus changes can repeat.
     */
    private boolean mIsFrist = true;
    private boolean mIsModifyFlag = false;

    /**
     * Comma-joined user ids, set by either receiver picker or built from the server list; sent to
     * the server as is and may be null.
     */
    private String receiverId;
    /**
     * mStoreID holds the comma-separated chosen store ids, e.g. "3,7"; mStoreCreates holds ids
     * passed to the store picker to be excluded.
     */
    private String mStoreID, mStoreCreates;

    /**
     * Expected as one or two start-end spans joined by a comma, e.g. "08:00-12:00,14:00-18:00";
     * createExecuteTime depends on this shape.
     */
    private String mTimeName;
    private String mTimeIDS;

    /**
     * Chosen device channels; cleared whenever the store selection changes, since channels belong
     * to the earlier stores.
     */
    private List<StoreChannelBean> mSelectDeviceList = new ArrayList();
    private String receiverName;
    private String mStoreName;
    /**
     * True when more than one store is chosen; decides which receiver picker opens.
     */
    private boolean isGetAllReceivePeople = false;
    /**
     * Reply counters for one commit round; the round ends when their sum equals the number of
     * store ids.
     */
    private int countSuccess = 0;
    private int countFail = 0;
    /**
     * Stores whose add succeeded in the current round, used after a partial failure to narrow
     * mStoreID so a retry only sends the rest.
     */
    private final List<String> mCreatedStoreIds = new ArrayList<String>();
    private String receiverRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavepost_create);
        // initViews must run before updateItemView because it looks up the rows; both read
        // mIsModifyFlag, which must already hold its value from the intent.
        initViews();
        updateItemView();
        registListener();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_left, TextView tv_title, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_left, tv_title, tv_right);
        mStoreCreates = getIntent().getStringExtra("store_ids");
        mPlanID = getIntent().getStringExtra("plan_id");
        mStoreID = getIntent().getStringExtra("store_id");
        mStoreName = getIntent().getStringExtra("store_name");
        mTimeName = getIntent().getStringExtra("time_name");
        // A missing or empty plan id selects create mode.
        mIsModifyFlag = (mPlanID != null && mPlanID.length() != 0);
        tv_left.setText(mIsModifyFlag ? R.string.leavepost_settings_modify : R.string.leavepost_settings_create);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only in edit mode, and only on the first focus gain; autoRefresh leads to onRefresh,
        // which loads the plan's receivers and devices.
        if (mIsFrist && mIsModifyFlag) {
            mIsFrist = false;
            mRefreshLayout.autoRefresh();
        }
    }

    private void initViews() {
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        mScrollView = (PullableScrollView) findViewById(R.id.scroll_layout);
        mBtnCreate = (Button) findViewById(R.id.createCommit);
        createStore = (UserListItemView) findViewById(R.id.createStore);
        if (OtherConfigUtils.getInstance().isAnyan(this)) {
            createStore.setText(getResources().getString(R.string.leavepost_choose_store_anyan));
        }
        receiver = (UserListItemView) findViewById(R.id.createReceiver);
        createTime = (UserListItemView) findViewById(R.id.createTime);
        createPosition = (UserListItemView) findViewById(R.id.createPosition);

        createStore.measureLayoutHeight();
        receiver.measureLayoutHeight();
        createTime.measureLayoutHeight();
        createPosition.measureLayoutHeight();

        // The button starts enabled for create and disabled for edit; every picker result turns it
        // back on.
        mBtnCreate.setEnabled(!mIsModifyFlag);
        createStore.setClickable(!mIsModifyFlag);
        // Pulling is enabled only in edit mode, because a refresh reloads an existing plan.
        mScrollView.setCanPullToRefresh(mIsModifyFlag);
    }

    private void registListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void updateItemView() {
        // In create mode the rows keep their layout defaults.
        if (!mIsModifyFlag)
            return;
        createStore.setText(mStoreName);
        // Each comma-separated span is shown on its own line.
        createTime.setText(mTimeName.replaceAll(",", "\n"));
    }

    /**
     * Filled by createExecuteTime and read by getTime1 to getTime4, so those helpers see the split
     * of the latest parse.
     */
    String[] times;

    private void commitToCreateGuard() {
        // Reset here so isCreateSuccess counts only the replies of this round.
        countFail = 0;
        countSuccess = 0;
        // Checks run in order store, time, positions, each stopping at a toast; the receiver is
        // not required.
        if (TextUtils.isEmpty(mStoreID)) {
            if (OtherConfigUtils.getInstance().isAnyan(this))
                Toast.makeText(this, R.string.leavepost_choose_store_null_anyan, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, R.string.leavepost_choose_store_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mTimeName)) {
            Toast.makeText(this, R.string.leavepost_choose_time_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSelectDeviceList.isEmpty()) {
            Toast.makeText(this, R.string.leavepost_choose_position_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading view is hidden only in the reply callbacks.
        showViewStubLoading();
        if (mIsModifyFlag) {
            CLeavePostManager.getInstance().requestLeavePostEdit(mPlanID, createExecuteTime(), createDevices(), receiverId, this);
        } else {
            // Every store gets its own request with identical time and device JSON; both strings
            // are rebuilt on each pass.
            String[] storeIds = getStoreId();
            PringLog.print("hb", "创建脱岗计划，循环调用");
            if (storeIds != null && storeIds.length > 0) {
                for (final String id : storeIds) {
                    PringLog.print("hb", "店铺id：" + id + " 接收人：" + receiverId);
                    // The wrapper captures id so a success can record which store was created
                    // before the shared handler counts it.
                    CLeavePostManager.getInstance().requestLeavePostAdd(id, createExecuteTime(), createDevices(), receiverId, new ILeavePostADDCallback<Void>() {
                        @Override
                        public void onGuardADDHTTPSuccess(Void aVoid) {
                            mCreatedStoreIds.add(id);
                            LeavePostCreateActivity.this.onGuardADDHTTPSuccess(aVoid);
                        }

                        @Override
                        public void onGuardADDHTTPFailed(VolleyEntity volleyEntity) {
                            LeavePostCreateActivity.this.onGuardADDHTTPFailed(volleyEntity);
                        }
                    });
                }
            }
        }
    }

    /**
     * "3,7" gives ["3","7"]; null or empty gives null, which isCreateSuccess treats as done at
     * once.
     */
    private String[] getStoreId() {
        if (mStoreID == null || mStoreID.length() == 0)
            return null;
        return mStoreID.split(",");
    }

    /**
     * Example: "10:00-12:00" splits into ["10:00","12:00"]; if isCurrentDayTime accepts the pair,
     * the result is [["10:00:00","12:00:00"]], otherwise getTime1 splits it at midnight.
     */
    private String createExecuteTime() {
        /**
         * 执行时间,二维数组表示:[[起始时间,终止时间]]，例如：[["10:00:00","12:00:00"]]
         * 跨天的时间段拆成到23:59:59和从00:00:00开始的两段
         */
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        try {

            // Turning commas into dashes lets a single split produce a flat list of 2 or 4 times.
            String newName = mTimeName.replaceAll(",", "-");

            times = newName.split("-");
            if (times.length == 2) {
                if (DateUtils.getInstance().isCurrentDayTime(times[0], times[1])) {
                    sb.append("[\"" + times[0] + ":00\",\"" + times[1] + ":00\"]");
                } else {
                    // getTime helpers build the whole JSON with Gson, so returning early skips the
                    // manual closing bracket.
                    return getTime1();
                }
            } else if (times.length == 4) {
                // Four branches cover which of the two spans isCurrentDayTime accepts; each
                // rejected span is split in two.
                if (DateUtils.getInstance().isCurrentDayTime(times[0], times[1])
                        && DateUtils.getInstance().isCurrentDayTime(times[2], times[3])) {
                    sb.append("[\"" + times[0] + ":00\",\"" + times[1] + ":00\"],");
                    sb.append("[\"" + times[2] + ":00\",\"" + times[3] + ":00\"]");
                } else if (DateUtils.getInstance().isCurrentDayTime(times[0], times[1])
                        && !DateUtils.getInstance().isCurrentDayTime(times[2], times[3])) {

                    return getTime3();
                } else if (!DateUtils.getInstance().isCurrentDayTime(times[0], times[1])
                        && DateUtils.getInstance().isCurrentDayTime(times[2], times[3])) {

                    return getTime4();
                } else {
                    return getTime2();
                }
            } else {
                // Any other count ends up as "[[],[]]" after the closing bracket.
                sb.append("[],[]");
            }
        } catch (Exception e) {

        }

        // Also reached after an exception such as a null mTimeName, which is swallowed; whatever
        // was appended so far is closed, e.g. "[]".
        sb.append("]");
        return sb.toString();
    }

    //两个时间跨天
    private String getTime1() {
        // Example: times ["22:00","06:00"] gives
        // [["22:00:00","23:59:59"],["00:00:00","06:00:00"]].
        if (times == null || times.length == 0)
            return "[[],[]]";
        String[][] dayTime = new String[2][2];
        dayTime[0][0] = times[0] + ":00";
        dayTime[0][1] = "23:59:59";
        dayTime[1][0] = "00:00:00";
        dayTime[1][1] = times[1] + ":00";
        return new Gson().toJson(dayTime);
    }

    //四个时间都跨天
    private String getTime2() {
        if (times == null || times.length == 0)
            return "[[],[]]";
        // Both spans are split, giving four pairs in the order of the input spans.
        String[][] dayTime = new String[4][2];
        dayTime[0][0] = times[0] + ":00";
        dayTime[0][1] = "23:59:59";
        dayTime[1][0] = "00:00:00";
        dayTime[1][1] = times[1] + ":00";

        dayTime[2][0] = times[2] + ":00";
        dayTime[2][1] = "23:59:59";
        dayTime[3][0] = "00:00:00";
        dayTime[3][1] = times[3] + ":00";
        return new Gson().toJson(dayTime);
    }

    //第一个时间段不跨天，第二个时间段跨天
    private String getTime3() {
        if (times == null || times.length == 0)
            return "[[],[]]";
        // Example: "08:00-12:00,22:00-06:00" gives
        // [["08:00:00","12:00:00"],["22:00:00","23:59:59"],["00:00:00","06:00:00"]].
        String[][] dayTime = new String[3][2];
        dayTime[0][0] = times[0] + ":00";
        dayTime[0][1] = times[1] + ":00";
        dayTime[1][0] = times[2] + ":00";
        dayTime[1][1] = "23:59:59";
        dayTime[2][0] = "00:00:00";
        dayTime[2][1] = times[3] + ":00";

        return new Gson().toJson(dayTime);
    }

    //第一个时间段跨天，第二个时间段不跨天
    private String getTime4() {
        if (times == null || times.length == 0)
            return "[[],[]]";
        // Mirror of getTime3: the first span is split at midnight and the second is kept whole,
        // giving three pairs.
        String[][] dayTime = new String[3][2];
        dayTime[0][0] = times[0] + ":00";
        dayTime[0][1] = "23:59:59";
        dayTime[1][0] = "00:00:00";
        dayTime[1][1] = times[1] + ":00";
        dayTime[2][0] = times[2] + ":00";
        dayTime[2][1] = times[3] + ":00";

        return new Gson().toJson(dayTime);
    }

    /**
     * Maps each chosen channel to Devices(device_auto_id, channel_id) and serializes with Gson; an
     * empty selection gives "[]".
     */
    private String createDevices() {
        List<Devices> list = new ArrayList();
        if (mSelectDeviceList.size() > 0) {
            for (StoreChannelBean m : mSelectDeviceList) {
                list.add(new Devices(m.device_auto_id, m.channel_id));
            }
        }
        return new Gson().toJson(list);
    }

    public void createOnclick(View v) {
        int id = v.getId();
        if (id == R.id.createCommit) {
            commitToCreateGuard();
        } else if (id == R.id.createStore) {
            Intent intent = new Intent(this, CommChooseStoreActivity.class);
            intent.putExtra("choose_store_id", mStoreID);
            // The store picker allows several stores, excludes mStoreCreates, and caps the choice
            // at 50.
            intent.putExtra("issupportmorestore", true);

            if (OtherConfigUtils.getInstance().isAnyan(this)) {
                intent.putExtra("title_name", getString(R.string.leavepost_choose_store_anyan));
            } else {
                intent.putExtra("title_name", getString(R.string.leavepost_choose_store));
            }
            intent.putExtra("extra_exclude_store_ids", mStoreCreates);
            intent.putExtra("extra_max_choose_count", 50);
            startActivityForResult(intent, IntentAction.CODE.REQUESTCODE_STORE);
        } else if (id == R.id.createReceiver) {
            // Receivers and positions depend on the chosen stores, so both require a store first.
            if (TextUtils.isEmpty(mStoreID) || mStoreID.trim().length() == 0) {
                if (OtherConfigUtils.getInstance().isAnyan(this))
                    Toast.makeText(this, R.string.leavepost_choose_store_people_anyan, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, R.string.leavepost_choose_store_people, Toast.LENGTH_SHORT).show();
                return;
            }

            // For several stores the all-people picker is used without role or store id; for one
            // store the receiver screen also gets the role and store id.
            if(isGetAllReceivePeople) {
                Intent allPeopleIntent = new Intent(this, GetAllReceivePeopleActivity.class);
                allPeopleIntent.putExtra("people_ids", receiverId);
                allPeopleIntent.putExtra("people_name", receiverName);
                startActivityForResult(ActivityStackUtils.setPackageName(allPeopleIntent, this), IntentAction.CODE.REQUESTCODE_GET_ALL_RECICE_PEOPLE);
            } else {
                // Opened by action string, with the package set through ActivityStackUtils.
                Intent receivePeopleIntent = new Intent("com.dramerio.view.activity.action.LeavePostCreateReceiverActivity");
                receivePeopleIntent.putExtra("people_ids", receiverId);
                receivePeopleIntent.putExtra("people_name", receiverName);
                receivePeopleIntent.putExtra("people_role", receiverRole);
                receivePeopleIntent.putExtra("store_id", mStoreID);
                startActivityForResult(ActivityStackUtils.setPackageName(receivePeopleIntent, this), IntentAction.CODE.REQUESTCODE_RECEIVER);
            }
        } else if (id == R.id.createTime) {
            Intent intent2 = new Intent("com.dramerio.view.activity.action.LeavePostCreateTimeActivity");
            intent2.putExtra("time_ids", mTimeIDS);
            intent2.putExtra("time_name", mTimeName);
            startActivityForResult(ActivityStackUtils.setPackageName(intent2, this), IntentAction.CODE.REQUESTCODE_TIME);
        } else if (id == R.id.createPosition) {
            if (TextUtils.isEmpty(mStoreID) || mStoreID.trim().length() == 0) {
                if (OtherConfigUtils.getInstance().isAnyan(this))
                    Toast.makeText(this, R.string.leavepost_choose_store_people_anyan, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, R.string.leavepost_choose_store_people, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent3 = new Intent(this, CommChoosePostionActivity.class);
            // The current selection is passed in so the picker can show it as preselected; the
            // ArrayList is Serializable.
            intent3.putExtra("extra_select_data", (Serializable) mSelectDeviceList);
            intent3.putExtra("position_storeids", mStoreID);
            intent3.putExtra("title_name", getString(R.string.leavepost_choose_position));
            startActivityForResult(intent3, IntentAction.CODE.REQUESTCODE_POSITION);
        }
    }

    /**
     * "3" gives false, "3,7" gives true, and "3," also gives false because split drops the
     * trailing empty entry.
     */
    private boolean isSelectMultiStore(String s) {
        if(TextUtils.isEmpty(s))
            return false;
        if(!s.contains(","))
            return false;
        String[] ids = s.split(",");
        if(ids == null || ids.length <= 1)
            return false;

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IntentAction.CODE.REQUESTCODE_STORE:
                if (resultCode == RESULT_OK) {
                    String newids = data.getStringExtra("choose_store_id");
                    // Computed from the new ids before mStoreID is replaced.
                    isGetAllReceivePeople = isSelectMultiStore(newids);
                    PringLog.print("hb", "是否需要获取所有接收人列表：" + isGetAllReceivePeople);

                    // A changed selection drops the receiver and channels tied to the old stores;
                    // with no earlier selection there is nothing to clear.
                    if (mStoreID != null && !(mStoreID.equals(newids))) {
                        receiverId = null;
                        receiverName = null;
                        receiverRole = null;
                        mSelectDeviceList.clear();
                        receiver.setText(getString(R.string.leavepost_choose_receiver));
                        createPosition.setText(getString(R.string.leavepost_choose_position));
                    }
                    mStoreID = newids;
                    mStoreName = data.getStringExtra("choose_store_name");
                    createStore.setText(mStoreName);
                    mBtnCreate.setEnabled(true);
                    PringLog.print("hb", "创建脱岗计划页面获取门店信息: id=" + newids + " name=" + mStoreName);
                }
                break;
            case IntentAction.CODE.REQUESTCODE_RECEIVER:
                if (resultCode == RESULT_OK) {
                    receiverId = data.getStringExtra("people_ids");
                    receiverName = data.getStringExtra("people_name");
                    receiverRole = data.getStringExtra("people_role");
                    receiver.setText(receiverName);

                    mBtnCreate.setEnabled(true);
                }
                break;
            case IntentAction.CODE.REQUESTCODE_POSITION:
                if (resultCode == RESULT_OK) {
                    mSelectDeviceList.clear();
                    // The returned list replaces the old one completely; a null or empty result
                    // leaves no channels.
                    List<StoreChannelBean> pids = (List<StoreChannelBean>) data.getSerializableExtra("extra_select_data");
                    if (pids != null && !pids.isEmpty())
                        mSelectDeviceList.addAll(pids);
                    createPosition.setText(getPositionName());
                    mBtnCreate.setEnabled(true);
                }
                break;
            case IntentAction.CODE.REQUESTCODE_TIME:
                if (resultCode == RESULT_OK) {
                    mTimeIDS = data.getStringExtra("time_ids");
                    mTimeName = data.getStringExtra("time_name");
                    createTime.setText(mTimeName.replaceAll(",", "\n"));
                    mBtnCreate.setEnabled(true);
                }
                break;
            // This picker returns no role, so receiverRole keeps its earlier value.
            case IntentAction.CODE.REQUESTCODE_GET_ALL_RECICE_PEOPLE:
                if (resultCode == RESULT_OK) {
                    receiverId = data.getStringExtra("people_ids");
                    receiverName = data.getStringExtra("people_name");
                    receiver.setText(receiverName);
                    mBtnCreate.setEnabled(true);
                    PringLog.print("hb", "接收人id：" + receiverId + " 接收人name：" + receiverName);
                }
                break;
        }
    }

    /**
     * Appends names until the text passes 50 characters; the check runs before each append, so the
     * result can go past 50. The trailing comma is then removed, e.g. "Door,Hall".
     */
    private String getPositionName() {
        StringBuilder sb = new StringBuilder();
        for (StoreChannelBean m : mSelectDeviceList) {
            if (sb.toString().length() > 50)
                break;
            sb.append(m.devcie_name);
            sb.append(",");
        }
        if (sb.toString().length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Receiver and device requests run side by side, and each ends the refresh itself; success
        // paths pass 0 to refreshFinish, failure paths pass 1.
        CLeavePostManager.getInstance().requestLeavePostReceiver(mPlanID, this);
        CLeavePostManager.getInstance().requestLeavePostDevices(mPlanID, new BaseIF<List<Devices>>() {
            @Override
            public void onSuccess(List<Devices> iUserList) {
                mRefreshLayout.refreshFinish(0);
                // An empty device reply keeps the current selection.
                if (iUserList == null || iUserList.size() == 0)
                    return;
                mSelectDeviceList.clear();
                for (Devices m : iUserList) {
                    // The device alias is used as the name shown in getPositionName.
                    mSelectDeviceList.add(new StoreChannelBean(m.getDevice_auto_id(), m.getChannel_id(), m.getAlias()));
                }
                createPosition.setText(getPositionName());
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                mRefreshLayout.refreshFinish(1);
            }
        });
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onGuardReceiverHTTPSuccess(List<IUserList> iUserLists) {
        mRefreshLayout.refreshFinish(0);
        // Each list is joined with commas and the final comma is cut off, e.g. user ids 5 and 9
        // give "5,9"; an empty reply keeps the earlier receiver.
        if (iUserLists == null || iUserLists.size() == 0)
            return;

        StringBuffer sbName = new StringBuffer();
        StringBuffer sbId = new StringBuffer();
        StringBuffer sbRole = new StringBuffer();
        for (IUserList m : iUserLists) {
            sbName.append(m.getRealName() + ",");
            sbId.append(m.getUserID() + ",");
            sbRole.append(m.getRoleID() + ",");
        }
        receiverId = sbId.substring(0, sbId.length() - 1);
        receiverRole = sbRole.substring(0, sbRole.length() - 1);
        receiverName = sbName.substring(0, sbName.length() - 1);
        receiver.setText(receiverName);
    }

    @Override
    public void onGuardReceiverHTTPFailed(VolleyEntity volleyEntity) {
        mRefreshLayout.refreshFinish(1);
    }

    @Override
    public void onGuardEditHTTPSuccess(Void aVoid) {
        // Edit has a single request, so its success closes the screen with RESULT_OK.
        Toast.makeText(this, R.string.leavepost_modify_success, Toast.LENGTH_LONG).show();
        hideViewStubLoading();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGuardEditHTTPFailed(VolleyEntity volleyEntity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.leavepost_modify_failed, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onGuardADDHTTPSuccess(Void aVoid) {
        // Only the final reply of the round acts. The template's "[]", "()" and "*" are replaced
        // with the success, fail and total counts, e.g. 2, 1 and 3.
        if (isCreateSuccess(true)) {
            String msg = getString(R.string.leavepost_create_success).replace("[]", countSuccess + "").replace("()", countFail + "").replace("*", (countSuccess + countFail) + "");
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

            hideViewStubLoading();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onGuardADDHTTPFailed(VolleyEntity volleyEntity) {
        // When the last reply is a failure the screen stays open with the counts shown, so the
        // user can retry.
        if (isCreateSuccess(false)) {
            hideViewStubLoading();
            // Removes the created stores from mStoreID so a retry targets only the failed ones,
            // e.g. "3,7,9" with 3 and 9 created becomes "7".
            if (!mCreatedStoreIds.isEmpty() && getStoreId() != null) {
                List<String> remaining = new ArrayList<String>();
                for (String id : getStoreId()) {
                    if (!mCreatedStoreIds.contains(id))
                        remaining.add(id);
                }
                mStoreID = TextUtils.join(",", remaining);
                mCreatedStoreIds.clear();
            }

            String msg = getString(R.string.leavepost_create_success).replace("[]", countSuccess + "").replace("()", countFail + "").replace("*", (countSuccess + countFail) + "");
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Counts one reply and reports whether every store in mStoreID has answered, e.g. with three
     * stores it is true on the third reply.
     */
    private boolean isCreateSuccess(boolean isSuccess) {
        if (isSuccess) {
            countSuccess++;
        } else {
            countFail++;
        }
        if(getStoreId() == null)
            return true;
        return countSuccess + countFail == getStoreId().length;
    }
}
