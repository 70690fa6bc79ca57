/*
 * Shows a two-level tree of users grouped by role and returns the users the person picks. onCreate
 * reads the earlier selection and the store ids from the Intent, then requestData fetches the
 * users and marks each one selected if its id was picked before. buildTree groups the users by
 * role in hashMap and builds role nodes with user nodes under them; each change of the search text
 * clears the map and the container and rebuilds the tree. The isSelect flags in allList are the
 * shared state: tree clicks, the select-all toggle and the confirm button all read or write them.
 */
package com.dramerio.model.inspect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.inspect.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserListByStoreIdsEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserListByStoreIdsEntity.UserListByStoreIdsBean;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserRoleBean;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @title 选择巡检人
 */
public class SelectInspectUserActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Key for the earlier selection passed in and also for the selection returned in the result
     * Intent, both as an ArrayList of TreeBean.
     */
    public static final String EXTRA_LIST = "EXTRA_LIST";
    public static final String EXTRA_STORE_IDS = "EXTRA_STORE_IDS";
    private ClearEditText et_device_search;
    private TextView tv_select_all;
    private TreeView treeView;
    private ViewGroup viewGroup;
    private boolean all_choose_flag = false;
    private TreeNode root;
    /**
     * One row per user-role pair from the server, so a user with two roles appears twice; its
     * isSelect flag is what the confirm button reads.
     */
    public ArrayList<UserListByStoreIdsBean> allList;
    /**
     * Only leaf nodes, which are the user nodes, are handled here, since role nodes have children.
     * A row matches only when both user_id and role_auto_id equal the node's itemId and parentId,
     * so ticking a user under one role leaves its row under another role unchanged.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isSelect, TreeNode node) {
            if (null != node && ((node.getChildren() == null || node.getChildren().isEmpty()))) {
                if (node.getValue() instanceof TreeBean) {
                    if (null != allList) {
                        for (UserListByStoreIdsBean bean : allList) {
                            if (bean.user_id.equals(((TreeBean) node.getValue()).itemId) && bean.role_auto_id.equals(((TreeBean) node.getValue()).parentId)) {
                                bean.isSelect = isSelect;
                                break;
                            }
                        }
                    }
                }

            }
        }
    };
    String storeIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when no list was passed; isExitInPrepageList checks for that.
        prePageSelectUserList = (ArrayList<TreeBean>) getIntent().getSerializableExtra(EXTRA_LIST);
        setContentView(R.layout.actvity_select_inspect_user);
        storeIds = getIntent().getStringExtra(EXTRA_STORE_IDS);
        initView();
        // root must exist before the data arrives, because buildTree adds the role nodes to it.
        root = TreeNode.root();
        requestData();
    }

    private void requestData() {
        showViewStubLoading();
        // A non-empty storeIds is sent as group_id; when it is empty the parameter is left out.
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("is_match", "0");
        if (!TextUtils.isEmpty(storeIds))
            nameValueUtils.put("group_id", storeIds);
        nameValueUtils.put("normal", "1");
        BaseManager.getInstance().requestUserListByStoreIds(nameValueUtils, new BaseIF<UserListByStoreIdsEntity>() {

            @Override
            public void onSuccess(UserListByStoreIdsEntity info) {
                hideViewStubLoading();
                if (null != info && null != info.data && !info.data.isEmpty()) {
                    // The flag starts true and one unselected row clears it, so with 3 rows of
                    // which 2 were picked earlier the toggle starts as not all selected.
                    all_choose_flag = true;
                    for (UserListByStoreIdsBean bean : info.data) {
                        bean.isSelect = isExitInPrepageList(bean);
                        if (!bean.isSelect) {
                            all_choose_flag = false;
                        }
                    }
                    allList = info.data;
                    setTreeData();
                }
                // This also runs when the data is null or empty; the flag then keeps its current
                // value, false at first, and the label is set to match.
                if (all_choose_flag) {
                    setSelect();
                } else {
                    setUnSelect();
                }
            }

            @Override
            public void onFailed(final VolleyEntity ve) {
                // On failure the loading view is hidden and the tree stays empty.
                hideViewStubLoading();
            }
        });
    }

    private void initView() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        et_device_search = (ClearEditText) findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_home, TextView tv_title, TextView tv_ok) {
        super.onChangedTitleBarStyle(tv_home, tv_title, tv_ok);
        tv_home.setText(R.string.inspect_task25);
        tv_ok.setText(R.string.inspect_task27);
        tv_ok.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // One TreeBean per selected row that has a display name, so a user selected under two
        // roles is returned twice, each with its own role id.
        ArrayList<TreeBean> selectUserList = new ArrayList<>();
        if (null != allList) {
            for (UserListByStoreIdsBean bean : allList) {
                if (bean.isSelect) {
                    String text = "";
                    if (!TextUtils.isEmpty(bean.real_name)) {
                        text = bean.real_name;
                    } else {
                        if (!TextUtils.isEmpty(bean.user_name)) {
                            text = bean.user_name;
                        }
                    }
                    if (!TextUtils.isEmpty(text)) {
                        selectUserList.add(new TreeBean(bean.user_id, text, bean.role_auto_id));
                    }
                }
            }
        }
        // With nothing selected a toast is shown and the screen stays open without setting a
        // result.
        if (selectUserList.isEmpty()) {
            Toast.makeText(getApplication(), R.string.inspect_task40, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_LIST, selectUserList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void setTreeData() {
        // An empty key matches every name, because any string contains "".
        buildTree("");
    }

    private void buildTree(String key) {
        if (allList != null && !allList.isEmpty()) {
            for (UserListByStoreIdsBean bean : allList) {
                if (TextUtils.isEmpty(bean.roles_name)
                        || TextUtils.isEmpty(bean.role_auto_id)) {
                    continue;
                }
                UserRoleBean userRoleBean = new UserRoleBean(bean.role_auto_id, bean.roles_name);
                // The role group is created before the name filter runs, so a role whose users all
                // fail the filter ends up with an empty list; the loop below skips those lists.
                ArrayList<UserListByStoreIdsBean> members = hashMap.get(userRoleBean);
                if (members == null) {
                    members = new ArrayList<>();
                    hashMap.put(userRoleBean, members);
                }
                String text = "";
                if (!TextUtils.isEmpty(bean.real_name)) {
                    text = bean.real_name;
                } else {
                    if (!TextUtils.isEmpty(bean.user_name)) {
                        text = bean.user_name;
                    }
                }
                // Display name is real_name, or user_name when real_name is blank; rows with
                // neither are never shown.
                if (TextUtils.isEmpty(text) || !text.contains(key))
                    continue;
                members.add(bean);
            }
        }

        ArrayList<TreeNode> selectUserList = new ArrayList<>();

        // hashMap is a LinkedHashMap, so roles appear in the order they first show up in allList.
        ArrayList<Map.Entry<UserRoleBean, ArrayList<UserListByStoreIdsBean>>> entryArrayList = new ArrayList<>(hashMap.entrySet());
        for (int i = 0; i < entryArrayList.size(); i++) {
            Map.Entry<UserRoleBean, ArrayList<UserListByStoreIdsBean>> entry = entryArrayList.get(i);
            ArrayList<UserListByStoreIdsBean> list = entry.getValue();
            UserRoleBean userRoleBean = entry.getKey();
            if (list == null || list.isEmpty())
                continue;
            TreeNode roleNode = new TreeNode(new TreeBean(userRoleBean.roleId, userRoleBean.roleName));
            roleNode.setLevel(0);
            for (UserListByStoreIdsBean userBean : list) {
                String text = "";
                if (!TextUtils.isEmpty(userBean.real_name)) {
                    text = userBean.real_name;
                } else {
                    if (!TextUtils.isEmpty(userBean.user_name)) {
                        text = userBean.user_name;
                    }
                }
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                // The role id is stored as the node's parent id, which the click callback uses to
                // find the matching row.
                TreeNode uNode = new TreeNode(new TreeBean(userBean.user_id, text, userRoleBean.roleId));
                uNode.setLevel(1);
                // Selected nodes are only collected here and marked after the TreeView is created
                // and expanded below.
                if (userBean.isSelect) {
                    selectUserList.add(uNode);
                }
                roleNode.addChild(uNode);
            }
            root.addChild(roleNode);
        }
        // A new TreeView is built on every call; afterTextChanged empties the container first so
        // only one tree is shown.
        treeView = new TreeView(root, this, new MyNodeViewFactory());
        treeView.setCallBack(callback);
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        treeView.expandAll();
        for (TreeNode node : selectUserList) {
            treeView.selectNode(node);
        }
    }

    /**
     * Shared across builds and must be cleared before each rebuild, otherwise the same rows would
     * be added to their groups again.
     */
    LinkedHashMap<UserRoleBean, ArrayList<UserListByStoreIdsBean>> hashMap = new LinkedHashMap<>();

    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is shown only while the field has text.
            if (et_device_search.isFocusable()) {
                et_device_search.setClearIconVisible(s.length() > 0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != s) {
                // Old view, tree and groups are dropped and a fresh root is made, so the rebuild
                // starts from nothing; the isSelect flags in allList survive and restore the
                // ticks.
                viewGroup.removeAllViews();
                root = null;
                treeView = null;
                hashMap.clear();
                root = TreeNode.root();
                buildTree(s.toString().trim());
            }
        }
    }

    ArrayList<TreeBean> prePageSelectUserList = new ArrayList<>();

    /**
     * Compares only user ids, so a user picked earlier is marked under every role it appears in.
     */
    private boolean isExitInPrepageList(UserListByStoreIdsBean bean) {
        if (null != prePageSelectUserList && !prePageSelectUserList.isEmpty())
            for (TreeBean treeBean : prePageSelectUserList) {
                if (treeBean.itemId.equals(bean.user_id)) {
                    return true;
                }
            }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                // The toggle changes only rows whose display name contains the current search
                // text; with the search "Li", rows for other names keep their state. The tree call
                // acts on the tree as it is currently built, which holds only those matching rows.
                if (all_choose_flag) {
                    setUnSelect();
                    if (treeView != null) {
                        treeView.deselectAll();
                    }
                    String text = et_device_search.getText().toString().trim();
                    if (null != allList) {
                        for (UserListByStoreIdsBean bean : allList) {
                            String name = "";
                            if (!TextUtils.isEmpty(bean.real_name)) {
                                name = bean.real_name;
                            } else {
                                if (!TextUtils.isEmpty(bean.user_name)) {
                                    name = bean.user_name;
                                }
                            }
                            if (TextUtils.isEmpty(name) || !name.contains(text))
                                continue;
                            bean.isSelect = false;
                        }
                    }
                } else {
                    setSelect();
                    if (treeView != null) {
                        treeView.selectAll();
                    }
                    String text = et_device_search.getText().toString().trim();
                    if (null != allList) {
                        for (UserListByStoreIdsBean bean : allList) {
                            String name = "";
                            if (!TextUtils.isEmpty(bean.real_name)) {
                                name = bean.real_name;
                            } else {
                                if (!TextUtils.isEmpty(bean.user_name)) {
                                    name = bean.user_name;
                                }
                            }
                            if (TextUtils.isEmpty(name) || !name.contains(text))
                                continue;
                            bean.isSelect = true;
                        }
                    }
                }
                break;
        }
    }

    private void setUnSelect() {
        // The flag and the button label are always changed together so the label shows the next
        // action.
        all_choose_flag = false;
        tv_select_all.setText(getString(R.string.comm_select_week2));
    }

    private void setSelect() {
        all_choose_flag = true;
        tv_select_all.setText(getString(R.string.comm_select_week3));
    }
}
