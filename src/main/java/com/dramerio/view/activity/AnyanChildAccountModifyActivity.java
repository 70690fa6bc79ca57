/*
 * Edits a child account and reports the outcome to its caller through the activity result. Three
 * fields carry the state: currentObj from the launching intent, storeIds seeded from the account's
 * groups and replaced by the store picker, and pwd filled by the password screen. Replies to the
 * save requests arrive through the event bus, registered in onCreate and unregistered in
 * onDestroy, and the first success or failure event ends the screen. When store ids are present,
 * the profile edit waits for a multilevel device lookup whose result builds the group_id field.
 */
package com.dramerio.view.activity;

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
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.manager.ViewManager;
import com.dramerio.model.thridpart.http.manager.usermanager.UserManager;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.UserDetailEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * Screen for editing a child account: prefills from the "currentuserobj" extra, gathers a new
 * password (request 4) and store selection (request 2), then on save sends the password reset, when
 * a new password was chosen, and the profile update.
 */
public class AnyanChildAccountModifyActivity extends BaseTitleBarActivity implements View.OnClickListener {
    private EditText etModifyAccount;
    private RelativeLayout relRestPwd;
    private RelativeLayout relModifyQx;
    private EditText etModifyNc;
    private Button btnModifyUser;
    private TextView tvMasterAccount;
    private TextView tvSelectStore;
    /**
     * Stays null until the password screen returns RESULT_OK with data, so a plain save sends no
     * reset.
     */
    private String pwd;
    /**
     * Taken from the launching intent; both save requests read user_id from it.
     */
    private UserDetailEntity currentObj;
    /**
     * Comma-joined store ids such as "12,34", or "" when the account has none; this is also passed
     * to the picker as its preselection.
     */
    private String storeIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anyan_modify_account);
        // Registered before any request can be sent, and kept until onDestroy, so replies are
        // still handled while another screen covers this one.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any BaseEntity posted on the bus reports success and closes with RESULT_OK. Of the requests
     * sent on save only the profile edit posts one; the password reset posts no reply.
     */
    public void onEventMainThread(BaseEntity baseEntity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.anyan_modify_user_success, Toast.LENGTH_SHORT).show();
        this.setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Any VolleyEntity failure closes the screen with RESULT_CANCELED: a failed profile edit, or a
     * failed store group lookup before it.
     */
    public void onEventMainThread(VolleyEntity entity) {
        hideViewStubLoading();
        Toast.makeText(this, R.string.anyan_modify_user_error, Toast.LENGTH_SHORT).show();
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    private void initView() {
        btnModifyUser = (Button) findViewById(R.id.btnModifyUser);
        btnModifyUser.setOnClickListener(this);
        tvMasterAccount = (TextView) findViewById(R.id.tvMasterAccount);
        etModifyAccount = (EditText) findViewById(R.id.etModifyAccount);
        tvSelectStore = (TextView) findViewById(R.id.tvSelectStore);
        etModifyNc = (EditText) findViewById(R.id.etModifyNc);
        relRestPwd = (RelativeLayout) findViewById(R.id.relRestPwd);
        relRestPwd.setOnClickListener(this);
        relModifyQx = (RelativeLayout) findViewById(R.id.relModifyQx);
        relModifyQx.setOnClickListener(this);
    }

    private void initData() {
        String account = AppMgrUtils.getInstance().getAccount();
        tvMasterAccount.setText("@" + account);
        // A missing extra leaves both text fields empty and storeIds unset.
        currentObj = (UserDetailEntity) getIntent().getSerializableExtra("currentuserobj");
        if (currentObj != null) {
            etModifyAccount.setText(currentObj.username);
            etModifyNc.setText(currentObj.realname);
            this.storeIds = getUserStoreIds();
        }
    }

    /**
     * Joins the group ids of currentObj's group_list with commas and drops the trailing one. Ids
     * longer than six characters are skipped. For example, ids "101", "1234567", "202" give
     * "101,202". A null or empty list gives "". An empty id still adds a bare comma, so ""
     * followed by "5" gives ",5".
     */
    private String getUserStoreIds() {
        StringBuilder user_group_list = null;
        if (currentObj != null && currentObj.group_list != null && currentObj.group_list.size() > 0) {
            user_group_list = new StringBuilder();
            for (int n = 0; n < currentObj.group_list.size(); n++) {
                String user_group_id = currentObj.group_list.get(n).group_id;
                if (TextUtils.isEmpty(user_group_id) || user_group_id.length() <= 6) {
                    user_group_list.append(currentObj.group_list.get(n).group_id + ",");
                }
            }
        }
        if (user_group_list != null && user_group_list.length() > 0) {
            // Removes the trailing comma left by the loop.
            return user_group_list.substring(0, user_group_list.length() - 1);
        }
        return "";
    }

    @Override
    protected void onChangedTitleBarStyle(TextView btnLeft, TextView tvTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(btnLeft, tvTitle, tvRight);
        tvTitle.setText(R.string.anyan_child_account_info);
        tvRight.setVisibility(View.VISIBLE);
        // Shows the right title slot but leaves it blank.
        tvRight.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens are ignored, so the earlier storeIds and pwd are kept.
        if (resultCode == RESULT_OK) {
            handleResult(requestCode, data);
        }
    }

    private void handleResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        // Request code 2 is the store picker, which returns comma-joined "store_id" and
        // "store_name" values; the ids replace the seeded ones.
        if (requestCode == 2) {
            storeIds = data.getStringExtra("store_id");
            String store_name = data.getStringExtra("store_name");
            tvSelectStore.setText(store_name);
        } else if (requestCode == 4) {
            // Request code 4 is the password screen, which returns the confirmed password trimmed.
            pwd = data.getStringExtra("userpwd");
        }
    }

    /**
     * Called on every save; pwd is null unless the password screen returned RESULT_OK, and no
     * reset is sent when no new password was chosen.
     */
    private void resetPwd() {
        if (TextUtils.isEmpty(pwd)) {
            return;
        }
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("new_pwd", pwd);
        nameValueUtils.put("user_id", currentObj.user_id);
        UserManager.getInstance().resetPwd(nameValueUtils);
    }

    private void requestModifyUserInfo() {
        // Final so the lookup callback can add group_id to the same parameters before sending.
        final NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("user_id", currentObj.user_id);
        nameValueUtils.put("username", etModifyAccount.getText().toString());
        if (!TextUtils.isEmpty(etModifyNc.getText())) {
            nameValueUtils.put("real_name", etModifyNc.getText().toString());
        }
        // With no store ids the edit request is sent directly without store fields.
        if (!TextUtils.isEmpty(storeIds)) {
            nameValueUtils.put("possess_id", storeIds);
            // The edit is sent only from inside this callback, so it always goes out after the
            // lookup answers.
            ViewManager.getInstance().requestMultiLevelDevice(new BaseIF<ViewMultilevelEntity>() {
                @Override
                public void onSuccess(ViewMultilevelEntity multilevelEntity) {
                    // Pairs every chosen store with every returned group, as "store,group". For
                    // example, storeIds "7,9" with groups "11" and an empty id give
                    // "7,11,7,0,9,11,9,0". An empty or null response gives "7,0,9,0".
                    String[] split = storeIds.split(",");
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String storeid : split) {
                        if (multilevelEntity != null && multilevelEntity.data != null && multilevelEntity.data.size() > 0) {
                            for (ViewMultilevelEntity.Data data : multilevelEntity.data) {
                                String groupId = data.group_id;
                                groupId = TextUtil.isEmpty(groupId) ? "0" : groupId;
                                stringBuilder.append(storeid + "," + groupId + ",");
                            }
                        } else {
                            stringBuilder.append(storeid + "," + "0" + ",");
                        }
                    }
                    // Drops the trailing comma; the guard covers a storeIds value that splits into
                    // nothing, such as ",".
                    if (stringBuilder.length() > 0) {
                        nameValueUtils.put("group_id", stringBuilder.substring(0, stringBuilder.length() - 1));
                    }
                    UserManager.getInstance().editUser(nameValueUtils);
                }

                // On failure nothing is sent and the error is shown.
                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    onEventMainThread(volleyEntity);
                }
            });
        } else {
            UserManager.getInstance().editUser(nameValueUtils);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.relRestPwd) {
            Intent intent = new Intent(AnyanChildAccountModifyActivity.this, AnyanModifyPwdActivity.class);
            // Request code 4 is matched in handleResult.
            startActivityForResult(intent, 4);
        } else if (view.getId() == R.id.relModifyQx) {
            Intent intent = new Intent(AnyanChildAccountModifyActivity.this, AnyanStoreListActivity.class);
            // Hands the current selection to the picker so it can preselect those stores.
            intent.putExtra("store_id", storeIds);
            startActivityForResult(intent, 2);
        } else if (view.getId() == R.id.btnModifyUser) {
            // Only the account name is required; the reset goes out only with a new password.
            if (!TextUtils.isEmpty(etModifyAccount.getText())) {
                // Hidden again by whichever event handler runs first.
                showViewStubLoading();
                // The reset is sent before the edit, and only the edit's outcome closes the
                // screen.
                resetPwd();
                requestModifyUserInfo();
            } else {
                Toast.makeText(this, R.string.anyan_user_is_not_null, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
