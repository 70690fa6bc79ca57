/*
 * Screen that creates a new live plan or edits an existing one, chosen by whether a non-empty
 * "plan_id" extra was passed. In edit mode the store, position, time and status come from the
 * launching intent and a toggle posts status changes. Store and monitoring position are picked in
 * two child activities whose results arrive in onActivityResult, and updateDeviceWhenStoreChanged
 * keeps only the positions that belong to the selected stores. The time comes from a wheel popup.
 * Commit validates the form and sends an add or edit request through CStoreLiveManager, and this
 * activity receives the HTTP callbacks.
 */
package com.dramerio.model.storelive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.storelive.R;
import com.dramerio.model.storelive.model.CStoreLiveManager;
import com.dramerio.model.storelive.model.interf.IStoreLiveAddCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveEditCallback;
import com.dramerio.model.storelive.model.interf.IStoreLiveStatusCallback;
import com.dramerio.model.storelive.popup.WheelTimePopupWindow;
import com.dramerio.model.storelive.utils.IntentAction;
import com.dramerio.model.storelive.utils.PlanOrderUtils;
import com.dramerio.model.storelive.utils.StoreLiveMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.view.ComSlipButton;
import com.dramerio.model.thridpart.view.UserListItemSlipButtonView;
import com.dramerio.model.thridpart.view.UserListItemView;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshLayout;
import com.dramerio.model.thridpart.view.refresh.PullableScrollView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class StoreLiveDetailActivity extends BaseTitleBarActivity implements IStoreLiveAddCallback<Void>, IStoreLiveEditCallback<Void>, IStoreLiveStatusCallback<Void> {

    private PullToRefreshLayout mRefreshLayout;
    private PullableScrollView mScrollView;

    private UserListItemView createStore;
    private UserListItemView createPosition;
    private UserListItemView createTime;
    private UserListItemSlipButtonView slipLiveStatus;
    private Button mBtnCreate;

    /**
     * The position fields hold comma-separated lists kept in parallel, so index i of each list
     * describes the same monitoring position.
     */
    private String mPositionIDS;
    private String mPositionName;
    private String mPositionChannel;
    /**
     * For each position, the store id it belongs to; updateDeviceWhenStoreChanged matches it
     * against the selected stores.
     */
    private String mPositionOrder;
    private String mPositionSN;

    private String mStorePlanIDS; //计划id
    private String mStorePlanNames;//计划门店成员

    private String mTimeStart;
    private String mTimeEnd;

    private String mPlanID;
    private int mPlanStatus; // 0:停止 1：推送（正常）
    private String mStoreIDS;

    private String mStoreName;

    private WheelTimePopupWindow mPopupWindow;
    /**
     * Stays true until the intent prefill has run once, so later focus changes do not overwrite
     * values the user picked.
     */
    private boolean mIsFrist = true;

    private boolean mIsModifyFlag = false; // true:修改页面， false:创建页面

    /**
     * JSON plan order built only by updateDeviceWhenStoreChanged; null until a filter pass
     * succeeds.
     */
    private String mPlanOrder;

    private boolean isGetAllReceivePeople = false;  //是否需要获取所有接收人列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storelive_create);
        initViews();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView mTextViewTitle, TextView mTextViewSubTitle, TextView mTextViewRight) {
        super.onChangedTitleBarStyle(mTextViewTitle, mTextViewSubTitle, mTextViewRight);

        mPlanID = getIntent().getStringExtra("plan_id");
        // A missing or empty "plan_id" means create mode; initViews reads this flag, so it must be
        // set before initViews runs.
        mIsModifyFlag = (null != mPlanID && mPlanID.length() != 0);
        String moduleTitle = StoreLiveMgrUtils.getInstance().getModuleOtherConfigs().moduleTitle;
        // An empty configured title falls back to the built-in string resource.
        mTextViewTitle.setText(TextUtils.isEmpty(moduleTitle) ? getString(R.string.index_item_storeLive) : moduleTitle);
        mTextViewRight.setVisibility(View.GONE);

        //赋值list_plan_names和list_plan_ids
        if (mIsFrist) {
            mStorePlanIDS = getIntent().getStringExtra("store_plan_ids");
            mStorePlanNames = getIntent().getStringExtra("store_plan_names");
            L.d("fanlin", "已选择门店信息  id=" + mStorePlanIDS + " name=" + mStorePlanNames);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes repeat (for example on returning from a child screen), so the prefill runs
        // only on the first one and only in edit mode.
        if (mIsFrist) {
            if (mIsModifyFlag) {
                mIsFrist = false;
                updateItemView();
            }
        }
        if (!mIsModifyFlag) {
            slipLiveStatus.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        mScrollView = (PullableScrollView) findViewById(R.id.scroll_layout);
        mBtnCreate = (Button) findViewById(R.id.createCommit);
        createStore = (UserListItemView) findViewById(R.id.createStore);
        createPosition = (UserListItemView) findViewById(R.id.createPosition);
        createTime = (UserListItemView) findViewById(R.id.createTime);
        slipLiveStatus = (UserListItemSlipButtonView) findViewById(R.id.slipLive);

        createStore.measureLayoutHeight();
        createPosition.measureLayoutHeight();
        createTime.measureLayoutHeight();
        slipLiveStatus.measureLayoutHeight();
        // In edit mode commit starts disabled and is enabled by the first change of store,
        // position or time; in edit mode the store row cannot be clicked and pull-to-refresh is
        // on.
        mBtnCreate.setEnabled(!mIsModifyFlag);
        createStore.setClickable(!mIsModifyFlag);
        createPosition.setClickable(true);
        mScrollView.setCanPullToRefresh(mIsModifyFlag);
        // Turning the toggle on sends status "1" and off sends "0" for the current plan; the
        // outcome arrives in the status callbacks below.
        slipLiveStatus.getSlipButton().setOnChangedListener(new ComSlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                if (checkState) { //开
                    L.d("fanlin", "控制开关：开");
                    CStoreLiveManager.getInstance().requestStoreLiveStatus(mPlanID, "1", StoreLiveDetailActivity.this);
                } else { //关
                    L.d("fanlin", "控制开关：关");
                    CStoreLiveManager.getInstance().requestStoreLiveStatus(mPlanID, "0", StoreLiveDetailActivity.this);
                }
            }
        });
    }

    /**
     * Reads every plan field from the launching intent. A missing "plan_status" defaults to 0, so
     * the toggle shows on only for 1. "position_order" is not read here, so mPositionOrder stays
     * null until the device picker returns.
     */
    private void updateItemView() {
        if (!mIsModifyFlag) return;
        mPositionIDS = getIntent().getStringExtra("position_ids");
        mPositionName = getIntent().getStringExtra("position_name");
        mPositionChannel = getIntent().getStringExtra("position_channel");
        mTimeStart = getIntent().getStringExtra("start_time");
        mTimeEnd = getIntent().getStringExtra("end_time");
        mPositionSN = getIntent().getStringExtra("device_sn");
        mPlanStatus = getIntent().getIntExtra("plan_status", 0);
        mStoreIDS = getIntent().getStringExtra("store_id");
        mStoreName = getIntent().getStringExtra("store_name");


        createStore.showItemInfo(mStoreName);
        createPosition.showItemInfo(mPositionName);
        createTime.showItemInfo(getString(R.string.storelive_settings_time, mTimeStart, mTimeEnd));
        slipLiveStatus.setSlipButton(1 == mPlanStatus ? true : false);
    }

    /**
     * Handles clicks on the form rows and the commit button, dispatching on the view id.
     */
    public void createOnclick(View view) {

        int id = view.getId();
        if (id == R.id.createCommit) {  // 提交直播
            commitToStoreLive();
        } else if (id == R.id.createStore) {   // 切换门店
            Intent intent = new Intent(this, StoreLiveSwitchStoreActivity.class);
            intent.putExtra("store_plan_ids", mStorePlanIDS);
            intent.putExtra("store_plan_names", mStorePlanNames);
            intent.putExtra("store_id", mStoreIDS);
            intent.putExtra("store_name", mStoreName);
            startActivityForResult(intent, IntentAction.CODE.REQUESTCODE_STORE);
        } else if (id == R.id.createPosition) { // 切换监控位置
            // The device picker receives the selected store ids, so a store is required first.
            if (null == mStoreIDS || mStoreIDS.trim().length() == 0) {
                Toast.makeText(this, R.string.storelive_choose_store_first, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, StoreLiveSwitchDeviceActivity.class);
            intent.putExtra("position_ids", mPositionIDS);
            intent.putExtra("position_name", mPositionName);
            intent.putExtra("position_channel", mPositionChannel);
            intent.putExtra("position_order", mStoreIDS);
            intent.putExtra("position_storeids", mStoreIDS);
            startActivityForResult(intent, IntentAction.CODE.REQUESTCODE_DEVICE);
        } else if (id == R.id.createTime) { // 切换直播时间
            // The popup is created on first use and reused on later opens.
            if (null == mPopupWindow) {
                mPopupWindow = new WheelTimePopupWindow(this);
            }
            mPopupWindow.addCallback(new WheelTimePopupWindow.OnPopupWheelCallback() {

                @Override
                public void onPopupWheelResult(String startTime, String endTime) {
                    mTimeStart = startTime;
                    mTimeEnd = endTime;
                    createTime.showItemInfo(getString(R.string.storelive_settings_time, startTime, endTime));
                    mBtnCreate.setEnabled(true);
                    L.i("fanlin", "开始时间：" + startTime + " 结束时间：" + endTime);
                }

            });
            // Preselects the current times, which are null before the first pick in create mode.
            mPopupWindow.showPopupWindow(mTimeStart, mTimeEnd);
        } else if (id == R.id.slipLive) { // slipLive status
            boolean checkState = slipLiveStatus.getSlipButton().getChecked();
            if (checkState) { // false
                slipLiveStatus.setSlipButton(false);
            } else { // true
                slipLiveStatus.setSlipButton(true);
            }
        }
    }

    /**
     * Checks store, then position, then start time and toasts only the first one missing. The end
     * time is not checked on its own because the popup sets both times together. Example: start
     * "08:00" and end "20:00" give the period "08:00-20:00".
     */
    private void commitToStoreLive() {

        if (TextUtils.isEmpty(mStoreIDS)) {
            Toast.makeText(this, R.string.storelive_choose_store_null, Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mPositionIDS)) {
            Toast.makeText(this, R.string.storelive_choose_device_null, Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mTimeStart)) {
            Toast.makeText(this, R.string.storelive_choose_time_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // The loader stays up until one of the HTTP callbacks hides it.
        showViewStubLoading();
        String timePeriod = mTimeStart + "-" + mTimeEnd;
        if (mIsModifyFlag) { // 修改直播 edit
            L.d("fanlin", "修改直播计划");
            CStoreLiveManager.getInstance().requestStoreLiveEdit(mStoreIDS, mPositionSN, mPositionIDS,
                    mPositionChannel, timePeriod, mPlanID, StoreLiveDetailActivity.this);
        } else { // 创建直播 add
            String[] stores = getStoreId();
            if (null != stores && stores.length > 0) {
                for (String s : stores) {
                    L.d("fanlin", "创建直播计划");
                    CStoreLiveManager.getInstance().requestStoreLiveAdd(mStoreIDS, "", mPositionIDS,
                            mPositionChannel, timePeriod, StoreLiveDetailActivity.this);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty string, otherwise the comma-split ids; "3,7" gives
     * ["3","7"], and "3," gives ["3"] because split drops trailing empty strings.
     */
    private String[] getStoreId() {
        if (null == mStoreIDS || mStoreIDS.length() == 0) {
            return null;
        }
        return mStoreIDS.split(",");
    }

    /**
     * True only when splitting yields at least two ids: "5,8" is true, while "5" and "5," are
     * false.
     */
    private boolean isSelectMultiStore(String storeIds) {

        if (TextUtils.isEmpty(storeIds)) {
            return false;
        }

        //多选门店
        if (storeIds.contains(",")) {
            String[] temp = storeIds.split(",");
            if (null != temp && temp.length > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike TextUtils.isEmpty, a whitespace-only string also counts as empty here.
     */
    private boolean isTextEmpty(String text) {
        if (text == null || text.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 如果切换门店，则根据门店id更新对应选择的监控设备
     */
    private void updateDeviceWhenStoreChanged() {
        // Leaves every field unchanged if any of the six inputs is blank.
        if (isTextEmpty(mStoreIDS) || isTextEmpty(mStoreName) ||
                isTextEmpty(mPositionIDS) || isTextEmpty(mPositionOrder) ||
                isTextEmpty(mPositionName) || isTextEmpty(mPositionChannel)) {
            return;
        }

        //1.逐个检查每个store_id的设备,当length相等时才处理
        String[] store_ids = mStoreIDS.split(",");
        String[] position_order = mPositionOrder.split(",");
        String[] position_ids = mPositionIDS.split(",");
        String[] position_name = mPositionName.split(",");
        String[] position_channel = mPositionChannel.split(",");

        // The four position lists must be parallel; if their lengths differ the data cannot be
        // matched by index, so nothing is changed.
        if (position_order.length != position_ids.length ||
                position_order.length != position_name.length||
                position_order.length != position_channel.length) {
            return;
        }

        //2.生成最新设备数据
        StringBuilder tempPositionOrder = new StringBuilder();
        StringBuilder tempPositionName = new StringBuilder();
        StringBuilder tempPositionIds = new StringBuilder();
        StringBuilder tempPositionChannel = new StringBuilder();

        PlanOrderUtils planOrderUtils = new PlanOrderUtils();

        //循环检查是否存在
        for (String store_id: store_ids) {
            for (int idx = 0; idx < position_order.length; idx++) {
                if (store_id.equals(position_order[idx])) {
                    //数据匹配，将符合条件的数据拼接起来
                    tempPositionOrder.append(",");
                    tempPositionOrder.append(position_order[idx]);

                    tempPositionIds.append(",");
                    tempPositionIds.append(position_ids[idx]);

                    tempPositionName.append(",");
                    tempPositionName.append(position_name[idx]);

                    tempPositionChannel.append(",");
                    tempPositionChannel.append(position_channel[idx]);

                    planOrderUtils.addProperty(store_id, position_ids[idx],  position_channel[idx]);
                }
            }
        }

        //将mPlanOrder更新为JsonString
        mPlanOrder = planOrderUtils.convertJson();
        L.i("dramerio", "plan_orde json: " + mPlanOrder);

        //3.更新全局变量
        mPositionOrder = tempPositionOrder.toString().replaceFirst(",", "");
        mPositionIDS = tempPositionIds.toString().replaceFirst(",", "");
        mPositionName = tempPositionName.toString().replaceFirst(",", "");
        mPositionChannel = tempPositionChannel.toString().replaceFirst(",", "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IntentAction.CODE.REQUESTCODE_STORE:
                if (RESULT_OK == resultCode) {

                    /*********************************处理store_id逻辑************************/
                    String tempStoreIDS = data.getStringExtra("store_id");

                    //判断当前选择是否需要获取所有接收人列表
                    isGetAllReceivePeople = isSelectMultiStore(tempStoreIDS);
                    L.d("fanlin", "是否需要获取所有接收人列表：" + isGetAllReceivePeople);

                    //1.如果改变了门店，则清空时间
                    if (null != mStoreIDS) {
                        if (!mStoreIDS.equals(tempStoreIDS)) {
                            mStoreName = null;
                            mTimeStart = null;
                            mTimeEnd = null;
                        }
                    }
                    mStoreIDS = tempStoreIDS;
                    mStoreName = data.getStringExtra("store_name");
                    createStore.showItemInfo(mStoreName);
                    mBtnCreate.setEnabled(true);

                    //2.如果可以更新对应的设备，直接在这里更新，
                    // 下次切换监控设备，至少能达到正确的选择的设备；
                    // 如果不能更新，则显示全部，避免需要二次编辑的麻烦问题
                    updateDeviceWhenStoreChanged();

                    L.d("fanlin", "创建直播计划页面获取门店信息: id=" + mStoreIDS + " name=" + mStoreName);

                    //赋值list_plan_names和list_plan_ids
                    mStorePlanIDS = getIntent().getStringExtra("store_plan_ids");
                    mStorePlanNames = getIntent().getStringExtra("store_plan_names");
                    L.d("fanlin", "已选择门店信息  id=" + mStorePlanIDS + " name=" + mStorePlanNames);

                }
                break;
            case IntentAction.CODE.REQUESTCODE_DEVICE:
                if (RESULT_OK == resultCode) {
                    // The device result replaces all four parallel lists, including the store
                    // order used for filtering.
                    mPositionOrder = data.getStringExtra("position_order");
                    mPositionIDS = data.getStringExtra("position_ids");
                    mPositionName = data.getStringExtra("position_name");
                    mPositionChannel = data.getStringExtra("position_channel");
                    createPosition.showItemInfo(mPositionName);
                    mBtnCreate.setEnabled(true);

                    //1.在切换监控面片时，也要重新更新plan_order的json数据
                    updateDeviceWhenStoreChanged();
                }
                break;
        }
    }

    /**
     * Both add outcomes show a toast, hide the loader, set RESULT_OK and close the screen.
     */
    @Override
    public void onStoreLiveAddHTTPSuccess(Void mInfo) {
        Toast.makeText(this, R.string.info_storelive_plan_add_success, Toast.LENGTH_LONG).show();
        hideViewStubLoading();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStoreLiveAddHTTPFailed(VolleyEntity mVolleyEntity) {
        Toast.makeText(this, R.string.info_storelive_plan_add_failed, Toast.LENGTH_LONG).show();
        hideViewStubLoading();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Both edit outcomes close the screen in the same way as the add outcomes.
     */
    @Override
    public void onStoreLiveEditHTTPSuccess(Void mInfo) {
        Toast.makeText(this, R.string.info_storelive_plan_edit_success, Toast.LENGTH_LONG).show();
        hideViewStubLoading();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStoreLiveEditHTTPFailed(VolleyEntity mVolleyEntity) {
        Toast.makeText(this, R.string.info_storelive_plan_edit_failed, Toast.LENGTH_LONG).show();
        hideViewStubLoading();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Status changes keep the screen open; only a successful change sets RESULT_OK.
     */
    @Override
    public void onStoreLiveStatusHTTPSuccess(Void mInfo) {
        Toast.makeText(this, R.string.info_storelive_plan_status_success, Toast.LENGTH_LONG).show();
        hideViewStubLoading();
        setResult(RESULT_OK);
    }

    @Override
    public void onStoreLiveStatusHTTPFailed(VolleyEntity mVolleyEntity) {
        Toast.makeText(this, R.string.info_storelive_plan_status_failed, Toast.LENGTH_LONG).show();
        hideViewStubLoading();
    }


}
