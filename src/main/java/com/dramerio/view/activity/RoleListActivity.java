/*
 * Lets the user pick roles from a list the server sends and returns the picks to the caller.
 * onCreate registers with EventBus before initData fires the request. The reply comes back as a
 * RoleEntity to onEventMainThread, which fills the adapter and reapplies the ids passed in the
 * "roleId" extra. The right title-bar button joins the adapter's chosen roles into comma-separated
 * id and name strings and returns them with RESULT_OK.
 */
package com.dramerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.usermanager.UserManager;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.RoleEntity;
import com.dramerio.model.thridpart.http.manager.usermanager.entity.RoleInfo;
import com.dramerio.model.thridpart.view.refresh.PullToRefreshListView;
import com.dramerio.view.adapter.RoleListAdapter;

import java.util.Map;

public class RoleListActivity extends BaseTitleBarActivity {
    private PullToRefreshListView pullToRefreshRoleListView;
    private RoleListAdapter roleListAdapter;
    private String selectRoleIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens before initData sends the request, so the handler is in place
        // whenever the reply is posted.
        EventBus.getDefault().register(this);
        setContentView(R.layout.anyan_role_list);
        initView();
        initData();
        // The adapter is created in initData, so it can only be attached after that call.
        fillAdapter();
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than onStop means a reply arriving while the screen is
        // hidden still fills the list.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(RoleEntity entity) {
        hideViewStubLoading();
        // A null entity or null data leaves the list as it was, but the loading view is hidden in
        // every case.
        if (entity != null && entity.data != null) {
            roleListAdapter.updateAdapter(entity.data);
            // The preselected ids are applied again after each update, so the passed-in choices
            // show as ticked on the fresh rows.
            roleListAdapter.setSelectRoleId(selectRoleIds);
            roleListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.anyan_role_select);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.title_sure));
        tvRight.setTextColor(getResources().getColor(R.color.textcolorFF860D));
    }

    private void initView() {
        pullToRefreshRoleListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshRoleListView);
        // All pulling is turned off, so the list is loaded only once, by initData.
        pullToRefreshRoleListView.setCanPullUpAndDowm(false, false, false);
    }

    private void initData() {
        selectRoleIds = getIntent().getStringExtra("roleId");
        roleListAdapter = new RoleListAdapter(this);
        NameValueUtils nameValueUtils = new NameValueUtils();
        showViewStubLoading();
        // There is no callback here; the result comes back only through the EventBus handler
        // above.
        UserManager.getInstance().getRoleList(nameValueUtils);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        StringBuilder roleNameSB = new StringBuilder();
        StringBuilder roleIdSB = new StringBuilder();
        // The order of the output follows the map's iteration order. Each entry appends both its
        // id and its name, so the two strings stay position-aligned.
        Map<String, RoleInfo> chooseMap = roleListAdapter.mChooseMap;
        for (Map.Entry<String, RoleInfo> entry : chooseMap.entrySet()) {
            RoleInfo info = entry.getValue();
            roleIdSB.append(info.role_id);
            roleIdSB.append(",");
            roleNameSB.append(info.roles_name);
            roleNameSB.append(",");
        }
        Intent intent = new Intent();
        if (roleIdSB.length() > 0 && roleNameSB.length() > 0) {
            // This drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7".
            String roleIds = roleIdSB.substring(0, roleIdSB.length() - 1);
            String roleNames = roleNameSB.substring(0, roleNameSB.length() - 1);
            intent.putExtra("roleId", roleIds);
            // The names travel under the key "roelName", and readers must use that exact spelling.
            intent.putExtra("roelName", roleNames);
        } else {
            // With nothing chosen, the screen still returns RESULT_OK, with both extras set to
            // empty strings.
            intent.putExtra("roleId", "");
            intent.putExtra("roelName", "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    private void fillAdapter() {
        pullToRefreshRoleListView.setAdapter(roleListAdapter);
    }
}
