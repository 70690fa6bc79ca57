/*
 * Lets the user pick one or more people from a store's users, shown as a two-level tree with roles
 * as parents and users as leaves. onCreate reads the earlier selection, the single or multiple
 * choice mode and the store id from the intent, then requests the users. The response marks users
 * found in the earlier selection as selected and builds the tree. Typing in the search bar
 * rebuilds the tree with only the users whose display name contains the text. Selection lives in
 * each UserBean's isSelect flag inside allList, which the tree callback, the select-all toggle and
 * the title bar's right button all read or write.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserListByStoreIdEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserRoleBean;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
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
 *@description:公用指派人界面
 */

public class CommChooseAssignorActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Used both ways: to receive the TreeBeans chosen earlier, and to return the result, which is
     * a list in multiple mode or a single TreeBean in single mode.
     */
    public static final String EXTRA_LIST = "EXTRA_LIST";
    /**
     * Sent to the server as the "group_id" parameter in requestData.
     */
    public static final String EXTRA_STORE_ID = "EXTRA_STORE_ID";
    /**
     * Replaces the default title text unless EXTRA_IS_CHOOSE_ACOOUNT is also true, which takes
     * precedence.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_MORE_CHOOSE = "EXTRA_more_choose"; // 单选or多选   true--多选 false--单选
    public static final String EXTRA_IS_CHOOSE_ACOOUNT = "EXTRA_IS_CHOOSE_ACOOUNT"; // true--使用选择账号的标题
    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;
    private TextView tv_select_all;
    String storeId;
    /**
     * Server data and the source of truth for selection through each user's isSelect flag; it
     * stays null until a response with non-empty data arrives.
     */
    public ArrayList<UserListByStoreIdEntity.RoleAndUsersBean> allList;

    private ViewGroup viewGroup;
    private TreeNode root;
    private TreeView treeView;

    /**
     * Defaults to true when the extra is absent; this default matches the one used for the title
     * bar's right button.
     */
    public boolean isMoreChoose;
    /**
     * True only when every user in allList is selected; it decides what the select-all label shows
     * and which way a tap on it goes.
     */
    private boolean all_choose_flag = false;
    /**
     * Maps each role to its users that match the current search; a LinkedHashMap keeps roles in
     * server order, and whether users of one role share a list depends on UserRoleBean's equals
     * and hashCode.
     */
    LinkedHashMap<UserRoleBean, ArrayList<UserListByStoreIdEntity.UserBean>> hashMap = new LinkedHashMap<>();
    /**
     * Null when the caller passed no list; isExitInPrepageList handles that case as "nothing
     * chosen".
     */
    ArrayList<TreeBean> prePageSelectUserList = new ArrayList<>();
    /**
     * Output buffer of quChong; it is cleared on every call and is itself the list returned.
     */
    ArrayList<TreeBean> userlistCopy = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the earlier selection; this is read before the request so that
        // requestData can mark those users as selected.
        prePageSelectUserList = (ArrayList<TreeBean>) getIntent().getSerializableExtra(EXTRA_LIST);
        isMoreChoose = getIntent().getBooleanExtra(EXTRA_MORE_CHOOSE, true);
        // The layout must be set before initView and searchBar look up their views.
        setContentView(R.layout.comm_select_assignor);
        storeId = getIntent().getStringExtra(EXTRA_STORE_ID);
        initView();
        // buildTree adds role nodes to root, so root must exist before the response can build the
        // tree.
        root = TreeNode.root();
        requestData();
        searchBar();
    }

    private void searchBar() {
        commSearchbar = (ClearEditText) findViewById(R.id.commSearchbar);
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text and the field is focusable.
                if (null != commSearchbar && commSearchbar.isFocusable()) {
                    if (s.length() > 0) {
                        commSearchbar.setClearIconVisible(true);
                    } else {
                        commSearchbar.setClearIconVisible(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both branches rebuild from scratch; an empty key matches every name because
                // contains("") is true, so clearing the search shows the full tree with selections
                // taken from isSelect.
                if (editable.length() == 0) {
                    // Old views, the root and hashMap must be cleared first, since buildTree only
                    // appends; otherwise role nodes and users would be duplicated.
                    viewGroup.removeAllViews();
                    root = null;
                    treeView = null;
                    hashMap.clear();
                    root = TreeNode.root();
                    buildTree("");
                } else if (editable != null) {
                    viewGroup.removeAllViews();
                    root = null;
                    treeView = null;
                    hashMap.clear();
                    root = TreeNode.root();
                    buildTree(editable.toString().trim());
                }
            }
        });
        commSearchbar.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Setting empty text goes through afterTextChanged, which rebuilds the full tree.
                commSearchbar.setText("");
            }
        });

        commSearchbar_cancel = (TextView) findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling hides the button, drops focus and clears the text, which triggers a
                // rebuild showing every user.
                commSearchbar_cancel.setVisibility(View.GONE);
                commSearchbar.clearFocus();
                commSearchbar.setText("");
            }
        });
        // Runs 100 ms after posting, so the search field takes focus and the keyboard opens
        // shortly after the screen is created.
        commSearchbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                commSearchbar.setFocusable(true);
                commSearchbar.setFocusableInTouchMode(true);
                commSearchbar.requestFocus();
                KeyBoardUtils.openKeybord(commSearchbar, CommChooseAssignorActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
            }
        }, 100);
        commSearchbar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    KeyBoardUtils.openKeybord(commSearchbar, CommChooseAssignorActivity.this);
                    commSearchbar_cancel.setVisibility(View.VISIBLE);
                } else {
                    KeyBoardUtils.closeKeybord(commSearchbar, CommChooseAssignorActivity.this);
                }
            }
        });
        // Returns false so the field still handles the touch itself, for example to place the
        // cursor.
        commSearchbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                commSearchbar.setFocusable(true);
                commSearchbar.setFocusableInTouchMode(true);
                commSearchbar.requestFocus();
                KeyBoardUtils.openKeybord(commSearchbar, CommChooseAssignorActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
                return false;
            }
        });
        commSearchbar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 输入法动作键或回车按下时收起键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode() && KeyEvent.ACTION_DOWN == event
                        .getAction())) {
                    commSearchbar.clearFocus();
                    KeyBoardUtils.closeKeybord(commSearchbar, CommChooseAssignorActivity.this);
                }
                // Returns false so the default editor action handling still runs after the
                // keyboard is closed.
                return false;
            }
        });

    }

    private void requestData() {
        // The loading view is hidden on both success and failure.
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("group_id", storeId);
        BaseManager.getInstance().requestUserListByStoreId(nameValueUtils, new BaseIF<UserListByStoreIdEntity>() {
            @Override
            public void onSuccess(UserListByStoreIdEntity entity) {
                hideViewStubLoading();
                // On null or empty data, allList and the tree stay as they were and the flag is
                // left unchanged, so the label shows the unselected state.
                if (null != entity && null != entity.data && !entity.data.isEmpty()) {
                    // Starts true and drops to false at the first unselected user; for example,
                    // with three users of whom two are in the earlier list, it ends false.
                    // Matching is by user_id only, so a user listed under two roles is marked in
                    // both.
                    all_choose_flag = true;
                    for (UserListByStoreIdEntity.RoleAndUsersBean roleAndUsersBean : entity.data) {
                        for (UserListByStoreIdEntity.UserBean userBean : roleAndUsersBean.user_list) {
                            userBean.isSelect = isExitInPrepageList(userBean); // 判断如果上个界面跳转过来存在的数据 则都认为选中

                            if (!userBean.isSelect) {
                                all_choose_flag = false;
                            }
                        }
                    }
                    allList = entity.data;
                    // Always builds the unfiltered tree, whatever the search field currently
                    // holds.
                    setTreeData();
                }
                if (all_choose_flag) {
                    setSelect();
                } else {
                    setUnSelect();
                }
            }

            @Override
            public void onFailed(VolleyEntity entity) {
                hideViewStubLoading();
            }
        });
    }

    private void initView() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
        tv_select_all.setVisibility(isMoreChoose ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftImg, TextView leftTxt, TextView rightImg) {
        super.onChangedTitleBarStyle(leftImg, leftTxt, rightImg);
        // Title priority: the account title if EXTRA_IS_CHOOSE_ACOOUNT is true, otherwise
        // EXTRA_TITLE, otherwise the default string.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            leftImg.setText(R.string.comm_thirdpart_kp_xdt_6);
        } else {
            leftImg.setText(title);
        }
        rightImg.setText(R.string.comm_select_assignor2);
        // The confirm button appears only in multiple mode; single mode returns through a leaf tap
        // in the callback.
        rightImg.setVisibility(getIntent().getBooleanExtra(EXTRA_MORE_CHOOSE, true) ? View.VISIBLE : View.GONE);
        if (getIntent().getBooleanExtra(EXTRA_IS_CHOOSE_ACOOUNT, false)) {
            leftImg.setText(R.string.comm_thirdpart_str_51);
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        ArrayList<TreeBean> userlist = new ArrayList<>();
        // Collects selected users from allList, not from the tree, so users hidden by the current
        // search are still returned.
        if (null != allList) {
            for (UserListByStoreIdEntity.RoleAndUsersBean roleAndUsersBean : allList) {
                // Roles without an id are skipped, since the id becomes each entry's parentId.
                if (null == roleAndUsersBean || null == roleAndUsersBean.role || TextUtil.isEmpty(roleAndUsersBean.role.role_auto_id)) {
                    continue;
                }
                for (UserListByStoreIdEntity.UserBean userBean : roleAndUsersBean.user_list) {

                    if (userBean.isSelect) {
                        String name = "";
                        if (!TextUtils.isEmpty(userBean.real_name)) {
                            name = userBean.real_name;
                        } else if (!TextUtils.isEmpty(userBean.user_name)) {
                            name = userBean.user_name;
                        }
                        // Users with neither real_name nor user_name are left out, as they are in
                        // the tree.
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }
                        TreeBean treeBean = new TreeBean(userBean.user_id, name, roleAndUsersBean.role.role_auto_id);
                        userlist.add(treeBean);
                    }
                }
            }
        }
        // With nothing selected, a toast is shown and the screen stays open.
        if (userlist.isEmpty()) {
            Toast.makeText(getApplication(), R.string.comm_select_assignor3, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // A user selected under two roles gives two beans with the same itemId; quChong keeps only
        // the first.
        intent.putExtra(EXTRA_LIST, quChong(userlist));
        // Echoes the caller's "pos" extra, -1 when absent, so the caller can match the result to
        // its request.
        intent.putExtra("pos", getIntent().getIntExtra("pos", -1));

        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Keeps the first bean for each itemId and preserves order; for example [A(r1), B(r1), A(r2)]
     * becomes [A(r1), B(r1)]. The returned list is userlistCopy, so a later call empties and
     * refills it.
     */
    public ArrayList<TreeBean> quChong(ArrayList<TreeBean> list) {
        userlistCopy.clear();
        for (TreeBean bean : list) {
            if (!isExitUser(bean)) {
                userlistCopy.add(bean);
            }
        }
        return userlistCopy;
    }

    /**
     * Checks only against beans already kept in userlistCopy, comparing itemId.
     */
    public boolean isExitUser(TreeBean treeBean) {
        for (TreeBean bean : userlistCopy) {
            if (bean.itemId.equals(treeBean.itemId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reacts only to leaf nodes, which are users, with a TreeBean value; role nodes have children
     * and are ignored.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isSelect, TreeNode node) {
            if (null != node && node.getChildren().isEmpty()) {
                if (!(node.getValue() instanceof TreeBean)) {
                    return;
                }
                if (null != allList) {
                    if (isMoreChoose) {
                        for (UserListByStoreIdEntity.RoleAndUsersBean roleAndUsersBean : allList) {
                            for (UserListByStoreIdEntity.UserBean userBean : roleAndUsersBean.user_list) {
                                // Matches on both user id and role id, so only that role's entry
                                // for a user changes; break leaves only the inner loop, so every
                                // role is still scanned.
                                if (userBean.user_id.equals(((TreeBean) node.getValue()).itemId) && roleAndUsersBean.role.role_auto_id.equals(((TreeBean) node.getValue()).parentId)) {
                                    userBean.isSelect = isSelect;
                                    break;
                                }
                            }
                        }
                        // Recomputes whether every user is selected after the change; break exits
                        // only the inner loop, but once false the flag stays false.
                        all_choose_flag = true;
                        for (UserListByStoreIdEntity.RoleAndUsersBean roleAndUsersBean : allList) {
                            for (UserListByStoreIdEntity.UserBean userBean : roleAndUsersBean.user_list) {
                                if (!userBean.isSelect) {
                                    all_choose_flag = false;
                                    break;
                                }
                            }
                        }
                        if (all_choose_flag) {
                            setSelect();
                        } else {
                            setUnSelect();
                        }
                    } else {
                        // Single mode returns the tapped TreeBean, which carries the account in
                        // object1, and closes at once; no "pos" extra is added here.
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_LIST, (TreeBean) node.getValue());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    };

    private void setTreeData() {
        buildTree("");
    }

    private void buildTree(String searchKey) {
        // 构建子结点树
        if (null != allList && !allList.isEmpty()) {
            for (UserListByStoreIdEntity.RoleAndUsersBean roleAndUsersBean : allList) {
                // Roles missing an id or a name are left out of the tree entirely.
                if (null == roleAndUsersBean || null == roleAndUsersBean.role || TextUtil.isEmpty(roleAndUsersBean.role.role_auto_id) || TextUtil.isEmpty(roleAndUsersBean.role.roles_name)) {
                    continue;
                }
                for (UserListByStoreIdEntity.UserBean userBean : roleAndUsersBean.user_list) {
                    ArrayList<UserListByStoreIdEntity.UserBean> userlist;
                    // A new key is made for each user, so finding an existing entry relies on
                    // UserRoleBean equality.
                    UserRoleBean userRoleBean = new UserRoleBean(roleAndUsersBean.role.role_auto_id, roleAndUsersBean.role.roles_name);
                    if (hashMap.containsKey(userRoleBean)) {
                        userlist = hashMap.get(userRoleBean);
                    } else {
                        userlist = new ArrayList<>();
                        // The role entry is created before the name filter, so a role with no
                        // matching users ends up with an empty list, which is skipped when parents
                        // are built.
                        hashMap.put(userRoleBean, userlist);
                    }
                    String name = "";
                    if (!TextUtils.isEmpty(userBean.real_name)) {
                        name = userBean.real_name;
                    } else if (!TextUtils.isEmpty(userBean.user_name)) {
                        name = userBean.user_name;
                    }
                    if (TextUtils.isEmpty(name))
                        continue;
                    // Case-sensitive substring match on the display name.
                    if (name.contains(searchKey)) {
                        userlist.add(userBean);
                    }

                }
            }
        }

        // 构建父结点
        ArrayList<TreeNode> lists = new ArrayList<>();
        // Copies the entries so they can be walked by index in insertion order.
        ArrayList<Map.Entry<UserRoleBean, ArrayList<UserListByStoreIdEntity.UserBean>>> entries = new ArrayList(hashMap.entrySet());
        for (int i = 0; i < entries.size(); i++) {
            Map.Entry<UserRoleBean, ArrayList<UserListByStoreIdEntity.UserBean>> entry = entries.get(i);
            ArrayList<UserListByStoreIdEntity.UserBean> userlist = entry.getValue();
            UserRoleBean key = entry.getKey();
            if (null == userlist || userlist.isEmpty()) {
                continue;
            }
            // Parent beans use the role id and name; child beans below carry the role id as
            // parentId, which the callback compares.
            TreeBean treeBean = new TreeBean(key.roleId, key.roleName);
            TreeNode item = new TreeNode(treeBean);
            item.setLevel(0);
            for (UserListByStoreIdEntity.UserBean userBean : userlist) {
                String name = "";
                if (!TextUtils.isEmpty(userBean.real_name)) {
                    name = userBean.real_name;
                } else if (!TextUtils.isEmpty(userBean.user_name)) {
                    name = userBean.user_name;
                }
                if (TextUtils.isEmpty(name))
                    continue;
                TreeBean childBean = new TreeBean(userBean.user_id, name, key.roleId);
                // The account travels with the leaf, so it is part of what single mode returns.
                childBean.setObject1(userBean.account);
                TreeNode _item = new TreeNode(childBean);
                _item.setLevel(1);
                // Already-selected users are gathered so they can be marked once the view exists
                // and is expanded.
                if (userBean.isSelect) {
                    lists.add(_item);
                }
                item.addChild(_item);
            }
            root.addChild(item);
        }
        // The factory receives the choice mode, so the node views are built to match single or
        // multiple choice.
        treeView = new TreeView(root, this, new MyNodeViewFactory(isMoreChoose));
        treeView.setCallBack(callback);
        View view = treeView.getView();
        // -1 by -1 is MATCH_PARENT for both width and height, so the tree fills the container.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        viewGroup.addView(view);
        // 展开全部结点
        treeView.expandAll();
        //默认选中加入进入的相关员工
        for (TreeNode node : lists) {
            // Marks the nodes of users whose isSelect is true, so the rebuilt view matches the
            // stored state.
            treeView.selectNodeWithNoCallback(node);
        }

        if (null != treeView && null != treeView.getView()) {
            treeView.getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A scroll over the tree drops focus from the search field and closes the
                    // keyboard; returning false lets the tree still scroll.
                    if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_MOVE) {
                        commSearchbar.clearFocus();
                        KeyBoardUtils.closeKeybord(commSearchbar, CommChooseAssignorActivity.this);
                    }

                    return false;
                }
            });
        }


    }

    /**
     * Matches on user id only; a null or empty earlier list means no user starts selected.
     */
    private boolean isExitInPrepageList(UserListByStoreIdEntity.UserBean userBean) {
        if (null == prePageSelectUserList || prePageSelectUserList.isEmpty()) {
            return false;
        } else {
            for (TreeBean treeBean : prePageSelectUserList) {
                if (treeBean.itemId.equals(userBean.user_id)) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_all) {
            // Toggles based on the flag. Only users whose names contain the current search text
            // are changed, matching the nodes the tree shows; users hidden by the search keep
            // their state.
            if (all_choose_flag) {
                setUnSelect();
                if (null != treeView) {
                    treeView.deselectAll();
                }
                // The trimmed search text is reused here so the flags change for exactly the users
                // visible in the rebuilt tree.
                String search = commSearchbar.getText().toString().trim();
                if (null != allList) {
                    for (UserListByStoreIdEntity.RoleAndUsersBean roleAndUsersBean : allList) {
                        for (UserListByStoreIdEntity.UserBean userBean : roleAndUsersBean.user_list) {
                            String name = "";
                            if (!TextUtils.isEmpty(userBean.real_name)) {
                                name = userBean.real_name;
                            } else if (!TextUtils.isEmpty(userBean.user_name)) {
                                name = userBean.user_name;
                            }
                            if (TextUtils.isEmpty(name))
                                continue;
                            if (name.contains(search)) {
                                userBean.isSelect = false;
                            }
                        }
                    }
                }
            } else {
                setSelect();
                if (null != treeView) {
                    treeView.selectAll();
                }
                String search = commSearchbar.getText().toString().trim();
                if (null != allList) {
                    for (UserListByStoreIdEntity.RoleAndUsersBean roleAndUsersBean : allList) {
                        for (UserListByStoreIdEntity.UserBean userBean : roleAndUsersBean.user_list) {
                            String name = "";
                            if (!TextUtils.isEmpty(userBean.real_name)) {
                                name = userBean.real_name;
                            } else if (!TextUtils.isEmpty(userBean.user_name)) {
                                name = userBean.user_name;
                            }
                            if (TextUtils.isEmpty(name))
                                continue;
                            if (name.contains(search)) {
                                userBean.isSelect = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag and the label always change together in these two methods.
     */
    private void setUnSelect() {
        all_choose_flag = false;
        tv_select_all.setText(getString(R.string.comm_select_week2));
        Drawable drawable = getResources().getDrawable(R.mipmap.img_normal_squre);
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Shows the checked icon and text and marks every user as selected in the flag.
     */
    private void setSelect() {
        all_choose_flag = true;
        tv_select_all.setText(getString(R.string.comm_select_week3));
        Drawable drawable = getResources().getDrawable(R.mipmap.img_checked_squre);
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

}
