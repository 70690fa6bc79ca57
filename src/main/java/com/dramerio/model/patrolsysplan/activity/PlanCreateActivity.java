/*
 * Collects a new plan's name, stores, device positions and run times, then sends it through
 * CPlanManager.addPlan. Each picker is a child activity started for a result. onActivityResult
 * stores its answer in the m fields and updates the matching row. Stores must be chosen before
 * positions, and changing the store set clears the chosen devices. updateDeviceWhenStoreChanged
 * turns the devices into the plan_order JSON. commit sends that JSON with the name and the shown
 * time text, and finishes with RESULT_OK on success.
 */
package com.dramerio.model.patrolsysplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.patrolsysplan.R;
import com.dramerio.model.patrolsysplan.db.bean.IPlanList;
import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.patrolsysplan.model.interf.IPlanAddCallback;
import com.dramerio.model.patrolsysplan.utils.IntentAction;
import com.dramerio.model.patrolsysplan.utils.PlanOrderUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.activity.common.CommChoosePostionActivity;
import com.dramerio.model.thridpart.activity.common.CommChooseStoreActivity;
import com.dramerio.model.thridpart.http.entity.StoreChannelBean;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.view.SlipButton;
import com.dramerio.model.thridpart.view.UserListItemView;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanCreateActivity extends BaseTitleBarActivity {

    private EditText createName;
    private UserListItemView createStore, createTime, createPosition;
    private SlipButton createSlipBnt;

    /**
     * Comma-separated ids returned by the pickers. mStoreIDS also gates the position picker and
     * commit.
     */
    private String mStoreIDS, mTimeIDS;
    /**
     * JSON built from mSelectDeviceList. It stays null until updateDeviceWhenStoreChanged runs
     * with stores set.
     */
    private String mPlanOrder;
    private String mStoreName, mTimeName;
    /**
     * Devices picked for the chosen stores. They are cleared when the store id string changes or
     * when the position picker returns.
     */
    private List<StoreChannelBean> mSelectDeviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);

        initViews();

    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView tv_subtitle, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_title, tv_subtitle, tv_right);
        tv_title.setText(R.string.info_list_patrolsys_button);

    }

    private void initViews() {
        createName = findViewById(R.id.createName);
        createStore = findViewById(R.id.createStore);
        if(OtherConfigUtils.getInstance().isAnyan(this)) {
            createStore.setText(getResources().getString(R.string.info_plan_create_store_anyan));
        }
        createPosition = findViewById(R.id.createPosition);
        createTime = findViewById(R.id.createTime);
        if(OtherConfigUtils.getInstance().isAnyan(this)) {
            createTime.setText(getResources().getString(R.string.info_plan_create_time_anyan));
        }

        createSlipBnt = findViewById(R.id.createSlipBnt);
        createSlipBnt.setCheck(true);
    }

    /**
     * Dispatches by view id: either commit, or open one of three pickers. Each picker is given the
     * current selection.
     */
    public void createOnclick(View view) {
        if (view.getId() == R.id.createCommit) {
            commit();
        } else if (view.getId() == R.id.createStore) {
            // 选择门店
            Intent intent = new Intent(this, CommChooseStoreActivity.class);
            intent.putExtra("choose_store_id", mStoreIDS);
            if(OtherConfigUtils.getInstance().isAnyan(this)) {
                intent.putExtra("title_name", getString(R.string.info_plan_create_store_anyan));
            }
            intent.putExtra("issupportmorestore", true);
            intent.putExtra("extra_widget_id", "1000030");
            intent.putExtra("extra_with_expired_widget", "1");
            startActivityForResult(intent, IntentAction.CODE.REQUESTCODE_STORE);
        } else if (view.getId() == R.id.createPosition) {
            // Positions depend on stores. Without store ids, a message is shown and no picker
            // opens.
            if (TextUtils.isEmpty(mStoreIDS)) {
                showContent(PlanCreateActivity.this, R.string.patrolsyplan_str01);
                return;
            }
            // 选择点位
            Intent intent = new Intent(this, CommChoosePostionActivity.class);
            // The list is an ArrayList, so the cast to Serializable holds and the list can go as
            // one extra.
            intent.putExtra("extra_select_data", (Serializable)mSelectDeviceList);

            intent.putExtra("position_storeids", mStoreIDS);
            startActivityForResult(intent, IntentAction.CODE.REQUESTCODE_POSITION);
        } else if (view.getId() == R.id.createTime) {
            // 选择时间
            Intent intent = new Intent(this, PlanCreateTimeActivity.class);
            intent.putExtra("time_id", mTimeIDS);
            intent.putExtra("time_name", mTimeName);
            startActivityForResult(intent, IntentAction.CODE.REQUESTCODE_CREATETIME);
        }
    }

    private void commit() {
        // Fields are checked in order: name, stores, positions, time. The first missing one gets a
        // toast and stops the commit. Store ids are not sent on their own; they travel inside the
        // plan_order JSON.
        String planName = createName.getText().toString();
        if (TextUtils.isEmpty(planName)) {
            Toast.makeText(this, R.string.info_plan_add_planname, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mStoreIDS)) {
            if(OtherConfigUtils.getInstance().isAnyan(this)) {
                Toast.makeText(this, R.string.info_plan_add_storename_anyan, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.info_plan_add_storename, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if(mSelectDeviceList.isEmpty()) {
            Toast.makeText(this, R.string.info_plan_add_storeposition, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mTimeName)) {
            Toast.makeText(this, R.string.info_plan_add_plantime, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("plan", planName);
        // exec_time is the formatted time text on the row, such as "01:30,10:00", not mTimeIDS.
        params.put("exec_time", createTime.getText().toString());
        params.put("plan_order", mPlanOrder);

        showViewStubLoading();
        CPlanManager.getInstance().addPlan(params, new IPlanAddCallback<IPlanList>() {
            @Override
            public void onPlanAddSuccess(IPlanList iPlanList) {
                Toast.makeText(PlanCreateActivity.this, R.string.info_plan_add_success, Toast.LENGTH_LONG).show();
                hideViewStubLoading();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPlanAddFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                // This one failure code gets its own message but still ends like a success:
                // RESULT_OK, then finish, so the list page reloads.
                if ("801014".equals(volleyEntity.getCode())) {
                    Toast.makeText(PlanCreateActivity.this, R.string.info_plan_start_especially, Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(PlanCreateActivity.this, R.string.info_plan_add_failed, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private boolean isTextEmpty(String content) {
        // Whitespace-only text counts as empty, unlike TextUtils.isEmpty.
        return (content == null) || (content.trim().length() == 0);
    }

    private void updateDeviceWhenStoreChanged() {
        // Sets the store row text, using a placeholder when there is no name. If store ids or
        // names are missing, it returns early, so mPlanOrder and the position row keep their
        // earlier values.
        if(OtherConfigUtils.getInstance().isAnyan(this)) {
            createStore.setText(isTextEmpty(mStoreName) ? getString(R.string.info_plan_select_store_anyan) : mStoreName);
        } else {
            createStore.setText(isTextEmpty(mStoreName) ? getString(R.string.info_plan_select_store) : mStoreName);
        }
        if(isTextEmpty(mStoreIDS) || isTextEmpty(mStoreName)) return;
        PlanOrderUtils planOrder = new PlanOrderUtils();
        StringBuilder sb = new StringBuilder();
        if(mSelectDeviceList.size() > 0) {
            for (StoreChannelBean device : mSelectDeviceList) {
                // Every device goes into the plan order, even once the label has stopped growing.
                planOrder.addProperty(device.store_id, device.device_auto_id, device.channel_id);
                // A name is added only while the label is under 50 characters, so the label can
                // pass 50 by at most one name and its comma. For example, a label of length 48
                // plus a 10-character name gives 59, then nothing more is added.
                if(sb.toString().length() < 50) {
                    sb.append(device.devcie_name);
                    sb.append(",");
                }
            }
        }
        if(sb.toString().length() > 0) {
            // Removes the trailing comma, so names A and B give "A,B".
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        // With no devices, the JSON still comes from an empty PlanOrderUtils and the position row
        // shows its placeholder.
        mPlanOrder = planOrder.convertJson();
        L.i("dramerio", "plan_orde json: " + mPlanOrder);
        createPosition.setText(isTextEmpty(sb.toString()) ? getString(R.string.info_plan_select_position) : sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IntentAction.CODE.REQUESTCODE_CREATETIME://时间
                if (resultCode == RESULT_OK) {
                    mTimeIDS = data.getExtras().getString("time_id");
                    mTimeName = data.getExtras().getString("time_name");
                    // Time names are comma-separated minute counts. Each becomes HH:mm with a
                    // leading comma, and the first comma is then removed, so "90,600" becomes
                    // "01:30,10:00".
                    StringBuilder sb = new StringBuilder();
                    try {
                        String[] times = mTimeName.split(",");
                        for(String time : times) {
                            int itime = Integer.parseInt(time);
                            sb.append(",");
                            sb.append(String.format("%02d:%02d", itime/60, itime%60));
                        }
                        createTime.setText(sb.toString().replaceFirst(",", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case IntentAction.CODE.REQUESTCODE_STORE: // 选择门店
                if (resultCode == RESULT_OK) {
                    String lOldStoreIDS = mStoreIDS;
                    mStoreIDS = data.getStringExtra("choose_store_id");
                    mStoreName = data.getStringExtra("choose_store_name");
                    // The ids are compared as whole strings, so the same stores in another order
                    // also clear the devices.
                    if (!TextUtils.equals(lOldStoreIDS, mStoreIDS)) {
                        mSelectDeviceList.clear();
                    }
                    updateDeviceWhenStoreChanged();
                }
                break;
            case IntentAction.CODE.REQUESTCODE_POSITION://选择设备
                if(resultCode == RESULT_OK) {
                    // The picker's list replaces the current one; a null or empty result leaves no
                    // devices selected.
                    mSelectDeviceList.clear();
                    List<StoreChannelBean> lSelectDeviceList = (List<StoreChannelBean>)data.getSerializableExtra("extra_select_data");
                    if(lSelectDeviceList != null && !lSelectDeviceList.isEmpty()) {
                        mSelectDeviceList.addAll(lSelectDeviceList);
                    }
                    updateDeviceWhenStoreChanged();
                }
                break;

        }
    }
}
