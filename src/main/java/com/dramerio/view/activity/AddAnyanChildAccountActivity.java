/*
 * Collects a new child account's login name, password, display name, role and stores, checks them,
 * and submits them through UserManager. Role and stores come back from picker activities started
 * with request codes 1 and 2. On submit, the code first asks ViewManager for multilevel device
 * data to build the group_id pairs and only then sends the add request. The add reply arrives as a
 * BaseEntity event; on code "0" a dialog shows the new credentials and can copy them to the
 * clipboard, and its back button returns RESULT_OK so the caller reloads its list.
 */
package com.dramerio.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.dialog.CustomDialogCommon;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.manager.ViewManager;
import com.dramerio.model.thridpart.http.manager.usermanager.UserManager;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class AddAnyanChildAccountActivity extends BaseTitleBarActivity implements
        View.OnClickListener {

    private Button btnAddUser;
    private EditText etUserName;
    private EditText etPwd;
    private EditText etUserNc;
    private RelativeLayout relRoleSelect;
    private TextView tvMasterAccount;
    private TextView tvSelectRole;
    /**
     * roleId and storeId stay null until the pickers return, and verification refuses to submit
     * while either is empty; addUser splits storeId on commas.
     */
    private String roleId;
    private String storeId;
    private RelativeLayout relQxSelect;
    private TextView tvSelectStore;
    private String groupId;
    private String controllerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anyan_add_account);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus is registered only here, before any click can start a request, and removed in
        // onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Handles the add-user reply; any code other than "0" only hides the loading stub and shows
     * nothing else.
     */
    public void onEventMainThread(BaseEntity event) {
        hideViewStubLoading();
        if (event != null) {
            if (event.getCode().equals("0")) {
                Toast.makeText(this, R.string.anyan_add_success,
                        Toast.LENGTH_SHORT).show();
                final CustomDialogCommon dialogCommon = new CustomDialogCommon(
                        AddAnyanChildAccountActivity.this);
                dialogCommon
                        .setTitle(getString(R.string.anyan_account_info));
                // The message is built from the form as it is now: the login name with the
                // @-prefixed master account, then the password, then a download address.
                final String message = getString(R.string.anyan_account_info1)
                        + "\t"
                        + etUserName.getText().toString()
                        + tvMasterAccount.getText().toString()
                        + "\n\n"
                        + getString(R.string.anyan_account_info2)
                        + "\t"
                        + etPwd.getText().toString()
                        + "\n\n"
                        + getString(R.string.anyan_account_info3)
                        + "\t"
                        + "http://www.vendor.example/download/xd.html";
                dialogCommon.setMessage(message);
                // The back button sets RESULT_OK, so the caller's onActivityResult for request
                // code 7 reloads the account list.
                dialogCommon.setOnLeftClickListener(
                        getString(R.string.store_player_back),
                        new CustomDialogCommon.OnLeftClickListener() {

                            @Override
                            public void onClick() {
                                dialogCommon.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                // Copying keeps the dialog open; the clipboard receives the same text the dialog
                // shows.
                dialogCommon.setOnRightClickListener(
                        getString(R.string.anyan_account_info4),
                        new CustomDialogCommon.OnRightClickListener() {

                            @Override
                            public void onClick() {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(message);
                                Toast.makeText(AddAnyanChildAccountActivity.this, R.string.anyan_account_info5, Toast.LENGTH_LONG).show();
                            }
                        });
                dialogCommon.show();
            }
        }
    }

    /**
     * Any request failure delivered as a VolleyEntity is reported as an add failure.
     */
    public void onEventMainThread(VolleyEntity event) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.anyan_add_error, Toast.LENGTH_SHORT)
                .show();
    }

    private void initView() {
        btnAddUser = (Button) findViewById(R.id.btnAddUser);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPwd = (EditText) findViewById(R.id.etPwd);
        etUserNc = (EditText) findViewById(R.id.etUserNc);
        tvMasterAccount = (TextView) findViewById(R.id.tvMasterAccount);
        tvSelectStore = (TextView) findViewById(R.id.tvSelectStore);
        tvSelectRole = (TextView) findViewById(R.id.tvSelectRole);
        relRoleSelect = (RelativeLayout) findViewById(R.id.relRoleSelect);
        relQxSelect = (RelativeLayout) findViewById(R.id.relQxSelect);
        relQxSelect.setOnClickListener(this);
        relRoleSelect.setOnClickListener(this);
        btnAddUser.setOnClickListener(this);
    }

    private void initData() {
        // The success dialog appends this @-prefixed account to the login name; for login user1
        // and account main it reads user1@main.
        tvMasterAccount.setText("@" + AppMgrUtils.getInstance().getAccount());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftView, TextView midView,
                                          TextView rightView) {
        super.onChangedTitleBarStyle(leftView, midView, rightView);
        leftView.setText(R.string.anyan_add_child_account);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("");
    }

    /**
     * Leaving by the left title button also returns RESULT_OK, so the caller fetches its list
     * again even when nothing was added.
     */
    @Override
    public void onTitleBarClickLeft(View v) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current role and store selection unchanged.
        if (resultCode == RESULT_OK) {
            handleResult(requestCode, data);
        }
    }

    private void handleResult(int requestCode, Intent data) {
        // A RESULT_OK without an intent carries no selection, so it is ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1: {
                // These extra keys, including roelName, must match what the role picker puts in
                // its result.
                roleId = data.getStringExtra("roleId");
                String roleName = data.getStringExtra("roelName");
                tvSelectRole.setText(roleName);
                break;
            }
            case 2: {
                // The value is kept unparsed here; addUser splits it on commas.
                storeId = data.getStringExtra("store_id");

                String qxName = data.getStringExtra("store_name");
                tvSelectStore.setText(qxName);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, whose toast names that field; the
     * password must be 6 to 16 characters inclusive, so 5 characters fail and 16 pass.
     */
    private boolean verification() {
        if (TextUtils.isEmpty(etUserName.getText())) {
            Toast.makeText(this, R.string.anyan_user_tip, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        if (TextUtils.isEmpty(etPwd.getText())
                || etPwd.getText().length() < 6
                || etPwd.getText().length() > 16) {
            Toast.makeText(this, R.string.anyan_pwd_tip, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        if (TextUtils.isEmpty(etUserNc.getText())) {
            Toast.makeText(this, R.string.anyan_nc_tip, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        if (TextUtils.isEmpty(roleId)) {
            Toast.makeText(this, R.string.anyan_role_tip, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        if (TextUtils.isEmpty(storeId)) {
            Toast.makeText(this, R.string.anyan_store_tip, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Fills the fixed fields first; group_id and possess_id are added only after the multilevel
     * request succeeds, and only then does addUser send everything.
     */
    private void addUser() {
        final NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("username", etUserName.getText().toString());
        nameValueUtils.put("real_name", etUserNc.getText().toString());
        nameValueUtils.put("role_id", roleId);
        nameValueUtils.put("pwd", etPwd.getText().toString());
        nameValueUtils.put("status", "1");
        ViewManager.getInstance().requestMultiLevelDevice(new BaseIF<ViewMultilevelEntity>() {
            @Override
            public void onSuccess(ViewMultilevelEntity viewMultilevelEntity) {
                // pair every selected store with each group id (0 when there is none)
                String[] stores = storeId.split(",");
                // For storeId "12,15" with groups 7 and an empty id, the builder ends as
                // 12,7,12,0,15,7,15,0 followed by a comma; with no data it ends as 12,0,15,0
                // followed by a comma.
                StringBuilder stringBuilder = new StringBuilder();
                for (String store : stores) {
                    if (viewMultilevelEntity == null || viewMultilevelEntity.data == null || viewMultilevelEntity.data.size() <= 0) {
                        stringBuilder.append(store + "," + 0 + ",");
                    } else {
                        for (ViewMultilevelEntity.Data data : viewMultilevelEntity.data) {
                            stringBuilder.append(store + "," + (TextUtil.isEmpty(data.group_id) ? 0 : data.group_id) + ",");
                        }
                    }
                }
                // Drops the trailing comma; the length check avoids substring(0, -1) when no store
                // produced output, and in that case group_id is not sent.
                if (stringBuilder.length() > 0) {
                    nameValueUtils.put("group_id", stringBuilder.substring(0, stringBuilder.length() - 1));
                }
                // possess_id receives the raw comma-joined store ids, unlike group_id, which holds
                // store and group pairs.
                nameValueUtils.put("possess_id", storeId);
                // The loading stub stays up; the BaseEntity or VolleyEntity handler hides it.
                UserManager.getInstance().addUser(nameValueUtils);
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // A failed device lookup ends the submission, and addUser is never called.
                hideViewStubLoading();
                Toast.makeText(AddAnyanChildAccountActivity.this, R.string.anyan_add_error,
                        Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relRoleSelect) {
            Intent intent = new Intent(this, RoleListActivity.class);
            // Passes the current role to the picker under the same key the picker returns.
            intent.putExtra("roleId", roleId);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.relQxSelect) {
            Intent intent = new Intent(this, AnyanStoreListActivity.class);
            // Passes the current store selection under the same key the picker returns.
            intent.putExtra("store_id", storeId);
            startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.btnAddUser) {
            // verification runs before the loading stub appears, so an invalid form shows only its
            // toast.
            if (verification()) {
                showViewStubLoading();
                addUser();
            }
        }
    }
}
