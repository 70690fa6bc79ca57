/*
 * Lets the user pick assignees from a list of users fetched for the store ids passed in the
 * intent, grouped under their roles in a two-level tree. onCreate reads the extras and calls
 * requestData; on success every bean is pre-marked from the list passed in, and buildTree turns
 * allList into role nodes with user children inside the container view. Each search edit clears
 * hashMap, root and the view and rebuilds the tree from allList, so the per-bean isSelect flags,
 * not the tree, hold the selection between searches. Tree clicks and the select-all label write
 * back into those flags. The right title-bar button returns the selected beans as TreeBeans under
 * EXTRA_LIST.
 */
package com.dramerio.model.thridpart.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.BaseManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserListByStoreIdsEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserRoleBean;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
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

public class CommChooseAssignorStoreIdsActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * Key for both the preselected TreeBean list read in onCreate and the result list set in
     * onTitleBarClickRight, so a caller can feed a previous result straight back in.
     */
    public static final String EXTRA_LIST = "EXTRA_LIST";
    public static final String EXTRA_STORE_IDS = "EXTRA_STORE_IDS";
    public static final String EXTRA_NORMAL_USER = "normal_user";
    /**
     * Not read in the shown code; whatever string arrives under EXTRA_NORMAL_USER is forwarded
     * unchanged as the "normal" request parameter.
     */
    public static final String NORMAL_USER = "1";
    private ViewGroup viewGroup;
    private TextView tv_select_all;
    /**
     * True only while every bean in allList is selected, including beans hidden by the current
     * search; setSelect and setUnSelect keep it in step with the select-all label.
     */
    private boolean all_choose_flag = false;
    private TreeNode root;
    private TreeView treeView;
    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;
    /**
     * Full server result, never filtered; each bean's isSelect is the selection state that
     * onTitleBarClickRight reads.
     */
    public ArrayList<UserListByStoreIdsEntity.UserListByStoreIdsBean> allList;
    public static final String EXTRA_TITLE = "title";
    /**
     * Role to matching users for the current search, filled by buildTree in first-seen order;
     * users share a list only when their UserRoleBean keys compare equal.
     */
    LinkedHashMap<UserRoleBean, ArrayList<UserListByStoreIdsEntity.UserListByStoreIdsBean>> hashMap = new LinkedHashMap<UserRoleBean, ArrayList<UserListByStoreIdsEntity.UserListByStoreIdsBean>>();
    /**
     * May be null when the caller passed no list; isExitInPrepageList checks for that.
     */
    ArrayList<TreeBean> prePageSelectUserList = new ArrayList<>();
    String storeIds;
    private String mNormalUser;
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before requestData so that onSuccess can pre-mark beans against it.
        prePageSelectUserList = (ArrayList<TreeBean>) intent.getSerializableExtra(CommChooseAssignorStoreIdsActivity.EXTRA_LIST);
        setContentView(R.layout.commchooseassignorstoreidsa);
        storeIds = getIntent().getStringExtra(EXTRA_STORE_IDS);
        mNormalUser = getIntent().getStringExtra(EXTRA_NORMAL_USER);
        // Must run before requestData, because onSuccess calls setSelect or setUnSelect, which
        // write to tv_select_all.
        initView();
        // buildTree only adds children to root, so an empty root has to exist before the first
        // response arrives.
        root = TreeNode.root();
        requestData();
        searchBar();
    }

    private void searchBar() {
        commSearchbar = (ClearEditText) findViewById(R.id.commSearchbar);
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // The clear icon is shown only while the field is focusable and holds at least one
                // character.
                if (commSearchbar != null && commSearchbar.isFocusable()) {
                    commSearchbar.setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // An empty field rebuilds with "", and contains("") is true for every name, so the
                // whole tree comes back.
                if (edit.length() == 0) {
                    viewGroup.removeAllViews();
                    root = null;
                    treeView = null;
                    // buildTree appends to hashMap and root, so both must be reset first or every
                    // user would appear twice after a rebuild.
                    hashMap.clear();
                    root = TreeNode.root();
                    buildTree("");
                } else if (edit != null) {
                    viewGroup.removeAllViews();
                    root = null;
                    treeView = null;
                    hashMap.clear();
                    root = TreeNode.root();
                    buildTree(edit.toString().trim());
                }
            }
        });
        // Clearing the text goes through afterTextChanged, which rebuilds the unfiltered tree.
        commSearchbar.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                commSearchbar.setText("");
            }
        });
        commSearchbar_cancel = (TextView) findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commSearchbar_cancel.setVisibility(View.GONE);
                commSearchbar.clearFocus();
                // Setting empty text also restores the full tree through the text watcher.
                commSearchbar.setText("");
            }
        });
        // Focuses the field and opens the keyboard 100 ms after the screen is set up.
        commSearchbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                commSearchbar.setFocusable(true);
                commSearchbar.setFocusableInTouchMode(true);
                commSearchbar.requestFocus();
                KeyBoardUtils.openKeybord(commSearchbar, CommChooseAssignorStoreIdsActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
            }
        }, 100);
        commSearchbar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    KeyBoardUtils.openKeybord(commSearchbar, CommChooseAssignorStoreIdsActivity.this);
                    commSearchbar_cancel.setVisibility(View.VISIBLE);
                } else {
                    KeyBoardUtils.closeKeybord(commSearchbar, CommChooseAssignorStoreIdsActivity.this);
                }
            }
        });

        // Returning false lets the field still handle the touch normally after focus is forced.
        commSearchbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                commSearchbar.setFocusable(true);
                commSearchbar.setFocusableInTouchMode(true);
                commSearchbar.requestFocus();
                KeyBoardUtils.openKeybord(commSearchbar, CommChooseAssignorStoreIdsActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
                return false;
            }
        });

        commSearchbar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these IME actions, or an Enter key-down, only dismisses the keyboard; the
                // filter has already been applied on each keystroke.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    commSearchbar.clearFocus();
                    KeyBoardUtils.closeKeybord(commSearchbar, CommChooseAssignorStoreIdsActivity.this);
                }
                // Returning false leaves the default editor-action handling in place.
                return false;
            }
        });
    }

    /**
     * Sends is_match "0" on every request, with group_id and normal only when their extras are
     * non-empty; the result is delivered to the BaseIF callbacks.
     */
    private void requestData() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("is_match", "0");
        if (!TextUtils.isEmpty(storeIds)) {
            nameValueUtils.put("group_id", storeIds);
        }
        if (!TextUtils.isEmpty(mNormalUser)) {
            nameValueUtils.put("normal", mNormalUser);
        }
        BaseManager.getInstance().requestUserListByStoreIds(nameValueUtils, new BaseIF<UserListByStoreIdsEntity>() {
            @Override
            public void onSuccess(UserListByStoreIdsEntity object) {
                hideViewStubLoading();
                if (null != object) {
                    if (null != object.data && !object.data.isEmpty()) {
                        // Starts true and drops to false at the first bean that was not
                        // preselected, e.g. 3 users with 2 preselected gives false.
                        all_choose_flag = true;
                        for (UserListByStoreIdsEntity.UserListByStoreIdsBean bean : object.data) {
                            bean.isSelect = isExitInPrepageList(bean);
                            if (!bean.isSelect) {
                                all_choose_flag = false;
                            }
                        }
                        allList = object.data;
                        setTreeData();
                    }
                }
                // With null or empty data the flag keeps its earlier value, false at first, so the
                // label shows the unselected state.
                if (all_choose_flag) {
                    setSelect();
                } else {
                    setUnSelect();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure no tree is built, treeView stays null and the select-all click does
                // nothing.
                hideViewStubLoading();
            }
        });
    }

    private void initView() {
        viewGroup = findViewById(R.id.container);
        tv_select_all = findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvSubTitle, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvSubTitle, tvRight);
        // A non-empty EXTRA_TITLE replaces the default title string.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title))
            tvTitle.setText(R.string.comm_thirdpart_kp_xdt_6);
        else
            tvTitle.setText(title);
        tvRight.setText(R.string.comm_select_assignor2);
        // The right button is the confirm action handled in onTitleBarClickRight.
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        ArrayList<TreeBean> list = new ArrayList<TreeBean>();
        if (allList != null) {
            for (UserListByStoreIdsEntity.UserListByStoreIdsBean bean : allList) {
                if (bean.isSelect) {
                    String real_name = "";
                    if (!TextUtils.isEmpty(bean.real_name)) {
                        real_name = bean.real_name;
                    } else if (!TextUtils.isEmpty(bean.user_name)) {
                        real_name = bean.user_name;
                    }
                    if (!TextUtils.isEmpty(real_name)) {
                        list.add(new TreeBean(bean.user_id, real_name, bean.role_auto_id));
                    }
                }
            }
        }

        // With nothing selected the user stays on the screen and only a toast is shown.
        if (list.isEmpty()) {
            Toast.makeText(getApplication(), R.string.comm_select_assignor3, Toast.LENGTH_SHORT).show();
            return;
        }
        hideKeyboard();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LIST, list);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLeftBackClick() {
        super.onLeftBackClick();
        hideKeyboard();
    }

    /**
     * Hides the soft input, then blocks the calling thread for 30 ms before the caller goes on.
     */
    private void hideKeyboard() {
        KeyBoardUtils.hideSoftInput(this);
        try {
            Thread.sleep(30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTreeData() {
        buildTree("");
    }

    /**
     * First pass groups beans by role, keeping only users whose display name contains search;
     * beans without a role name or role id are skipped. Second pass turns each non-empty group
     * into a level-0 role node with level-1 user nodes. Callers must clear hashMap and set a fresh
     * root beforehand.
     */
    private void buildTree(String search) {
        if (allList != null && !allList.isEmpty()) {
            for (UserListByStoreIdsEntity.UserListByStoreIdsBean bean : allList) {
                if (!TextUtils.isEmpty(bean.roles_name) && !TextUtils.isEmpty(bean.role_auto_id)) {
                    UserRoleBean userRoleBean = new UserRoleBean(bean.role_auto_id, bean.roles_name);
                    ArrayList<UserListByStoreIdsEntity.UserListByStoreIdsBean> list;
                    if (hashMap.containsKey(userRoleBean)) {
                        list = hashMap.get(userRoleBean);
                    } else {
                        list = new ArrayList<UserListByStoreIdsEntity.UserListByStoreIdsBean>();
                        // The entry is created before the name filter, so a role whose users all
                        // fail the search still gets an empty list, which the second pass skips.
                        hashMap.put(userRoleBean, list);
                    }
                    String real_name = "";
                    if (!TextUtils.isEmpty(bean.real_name)) {
                        real_name = bean.real_name;
                    } else if (!TextUtils.isEmpty(bean.user_name)) {
                        real_name = bean.user_name;
                    }
                    // Example: searching "Li" keeps "Li Lei" in role A, while role B holding only
                    // "Wang" ends up with an empty list and no node.
                    if (!TextUtils.isEmpty(real_name) && real_name.contains(search)) {
                        list.add(bean);
                    }
                }
            }
        }

        ArrayList<TreeNode> allSelectTreeNodes = new ArrayList<TreeNode>();

        ArrayList<Map.Entry<UserRoleBean, ArrayList<UserListByStoreIdsEntity.UserListByStoreIdsBean>>> entrys = new ArrayList<Map.Entry<UserRoleBean, ArrayList<UserListByStoreIdsEntity.UserListByStoreIdsBean>>>(hashMap.entrySet());
        for (int i = 0; i < entrys.size(); i++) {
            Map.Entry<UserRoleBean, ArrayList<UserListByStoreIdsEntity.UserListByStoreIdsBean>> mapEntry = entrys.get(i);
            ArrayList<UserListByStoreIdsEntity.UserListByStoreIdsBean> list = mapEntry.getValue();
            UserRoleBean userRoleBean = mapEntry.getKey();
            if (list == null) {
                continue;
            }
            if (list.isEmpty()) {
                continue;
            }
            // The two-argument TreeBean carries only role id and name, unlike user nodes, which
            // also carry the role id as parentId.
            TreeNode roleNode = new TreeNode(new TreeBean(userRoleBean.roleId, userRoleBean.roleName));
            roleNode.setLevel(0);
            for (UserListByStoreIdsEntity.UserListByStoreIdsBean bean : list) {
                String real_name = "";
                if (!TextUtils.isEmpty(bean.real_name)) {
                    real_name = bean.real_name;
                } else if (!TextUtils.isEmpty(bean.user_name)) {
                    real_name = bean.user_name;
                }
                if (!TextUtils.isEmpty(real_name)) {
                    // The role id stored as parentId is what the click callback matches against
                    // role_auto_id to find the bean.
                    TreeNode userNode = new TreeNode(new TreeBean(bean.user_id, real_name, userRoleBean.roleId));
                    userNode.setLevel(1);
                    if (bean.isSelect) {
                        allSelectTreeNodes.add(userNode);
                    }
                    roleNode.addChild(userNode);
                }
            }
            root.addChild(roleNode);
        }

        // A new TreeView is made for each rebuild, which is why it is re-wired and re-attached
        // here each time.
        treeView = new TreeView(root, this, new MyNodeViewFactory());
        treeView.setCallBack(callback);
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        treeView.expandAll();

        // Marks the nodes after the view is built, without the click callback, so the isSelect
        // flags are not written again.
        for (TreeNode node : allSelectTreeNodes) {
            treeView.selectNodeWithNoCallback(node);
        }

        if (treeView != null && treeView.getView() != null) {
            // Hide the keyboard once the list is scrolled
            treeView.getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                        commSearchbar.clearFocus();
                        KeyBoardUtils.closeKeybord(commSearchbar, CommChooseAssignorStoreIdsActivity.this);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Matches on user_id only, so a user listed under several roles is preselected under each of
     * them.
     */
    private boolean isExitInPrepageList(UserListByStoreIdsEntity.UserListByStoreIdsBean bean) {
        if (prePageSelectUserList != null && !prePageSelectUserList.isEmpty()) {
            for (TreeBean treeBean : prePageSelectUserList) {
                if (treeBean.itemId.equals(bean.user_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only nodes without children (users) update beans; role-node clicks are ignored here.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isCheck, TreeNode node) {
            if (node == null) {
                return;
            }
            if (node.getChildren() == null || node.getChildren().isEmpty()) {
                if (node.getValue() instanceof TreeBean && allList != null) {
                    for (UserListByStoreIdsEntity.UserListByStoreIdsBean bean : allList) {
                        // Matching both user_id and role id picks the one bean behind the clicked
                        // node when the same user appears in more than one role.
                        if (bean.user_id.equals(((TreeBean) node.getValue()).itemId) && bean.role_auto_id.equals(((TreeBean) node.getValue()).parentId)) {
                            bean.isSelect = isCheck;
                            break;
                        }
                    }
                    // Recounts over the whole allList, so with a filter active the label turns
                    // selected only when hidden users are selected too.
                    all_choose_flag = true;
                    for (UserListByStoreIdsEntity.UserListByStoreIdsBean bean : allList) {
                        if (!bean.isSelect) {
                            all_choose_flag = false;
                            break;
                        }
                    }
                    if (all_choose_flag) {
                        setSelect();
                    } else {
                        setUnSelect();
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Toggles between deselecting and selecting everything the tree currently shows.
        if (v.getId() == R.id.tv_select_all && treeView != null) {
            if (all_choose_flag) {
                setUnSelect();
                // treeView is rebuilt by every text change and is null until the first successful
                // response, so this click does nothing until the data has loaded.
                treeView.deselectAll();
                // Uses the same trimmed text and name fallback as buildTree so that exactly the
                // visible users are changed in allList.
                String value = commSearchbar.getText().toString().trim();
                if (allList != null) {
                    for (UserListByStoreIdsEntity.UserListByStoreIdsBean bean : allList) {
                        String real_name = "";
                        if (!TextUtils.isEmpty(bean.real_name)) {
                            real_name = bean.real_name;
                        } else if (!TextUtils.isEmpty(bean.user_name)) {
                            real_name = bean.user_name;
                        }
                        if (!TextUtils.isEmpty(real_name) && real_name.contains(value)) {
                            bean.isSelect = false;
                        }
                    }
                }
            } else {
                // setSelect sets the flag to true from the click itself; there is no recount over
                // users hidden by a search.
                setSelect();
                treeView.selectAll();
                String value = commSearchbar.getText().toString().trim();
                if (allList != null) {
                    for (UserListByStoreIdsEntity.UserListByStoreIdsBean bean : allList) {
                        String real_name = "";
                        if (!TextUtils.isEmpty(bean.real_name)) {
                            real_name = bean.real_name;
                        } else if (!TextUtils.isEmpty(bean.user_name)) {
                            real_name = bean.user_name;
                        }
                        if (!TextUtils.isEmpty(real_name) && real_name.contains(value)) {
                            bean.isSelect = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the flag, the label text and the right-hand drawable in step; setSelect is its
     * counterpart.
     */
    private void setUnSelect() {
        all_choose_flag = false;
        tv_select_all.setText(getString(R.string.comm_select_week2));
        Drawable drawable = getResources().getDrawable(R.mipmap.img_normal_squre);
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void setSelect() {
        all_choose_flag = true;
        tv_select_all.setText(getString(R.string.comm_select_week3));
        Drawable drawable = getResources().getDrawable(R.mipmap.img_checked_squre);
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Does the same full reset and rebuild as the search-bar watcher for any non-null edit, with
     * the empty case falling through to a search for "".
     */
    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable edit) {
            if (edit != null) {
                viewGroup.removeAllViews();
                root = null;
                treeView = null;
                hashMap.clear();
                root = TreeNode.root();
                buildTree(edit.toString().trim());
            }
        }
    }
}
