/*
 * Android screen that lets the user pick stores from an organisation tree and returns the chosen
 * store ids and names as the activity result. onCreate reads the preselected, excluded and filter
 * ids, the title, the maximum count and the single or multi mode from the intent. It may first ask
 * StoreManager which stores are allowed for a widget or a device check, and then loads the group
 * hierarchy from ViewManager. The flat list allGroupList is the shared state: buildTree rebuilds
 * the TreeView from it on each search change, the tree callback and the select-all button write
 * isSelect back into it, and the confirm button reads it to build the result. In single mode,
 * tapping a store returns it at once.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.manager.ViewManager;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class CommChooseStoreActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate; callers pass the store ids to leave out as one
     * comma-separated string.
     */
    public static final String EXTRA_WIDGET_ID = "extra_widget_id";
    public static final String EXTRA_EXCLUDE_STORE_IDS = "extra_exclude_store_ids";//排除的门店
    public static final String EXTRA_LIST = "EXTRA_LIST";
    /**
     * The maximum defaults to -1, and onTitleBarClickRight enforces it only when it is positive.
     */
    public static final String EXTRA_MAX_CHOOSE_COUNT = "extra_max_choose_count";
    /**
     * The order of steps matters: storeidList and mExcludeStoreIdList must be filled before
     * requestStoreByWidget, because requestStoreData reads them; the layout must be set before
     * initView looks up views; root must exist before any response reaches buildTree.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widget_id = getIntent().getStringExtra(EXTRA_WIDGET_ID);
        with_module = getIntent().getStringExtra(EXTRA_with_module);
        with_expired_widget = getIntent().getStringExtra(EXTRA_with_expired_widget);
        check_device = getIntent().getStringExtra(EXTRA_CHECK_DEVICE);
        // Missing "issupportmorestore" means multi-select; false switches to single-select, where
        // a tapped store is returned at once.
        isMoreSelect = getIntent().getBooleanExtra("issupportmorestore", true);
        storeIds = getIntent().getStringExtra("choose_store_id");
        String exclude_store_ids = getIntent().getStringExtra(EXTRA_EXCLUDE_STORE_IDS);
        allFilterStoreIds = getIntent().getStringArrayListExtra("store_id_filter");
        titleName = getIntent().getStringExtra("title_name");
        mMaxChooseCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, -1);
        // Preselected ids arrive as one comma-separated string, so "12,34" adds "12" and "34" to
        // storeidList, and requestStoreData later marks those stores as selected.
        if (!TextUtil.isEmpty(storeIds)) {
            String[] ids = storeIds.split(",");
            if (ids != null) {
                for (String id : ids) {
                    storeidList.add(id);
                }
            }
        }
        getStoreIdFunc(exclude_store_ids,mExcludeStoreIdList);
        setContentView(R.layout.activity_comm_choose_store);
        initView();
        root = TreeNode.root();
        requestStoreByWidget();
        // A given title replaces the centre title; otherwise the base class title stays.
        if (!android.text.TextUtils.isEmpty(titleName)) {
            mTvCenter.setText(titleName);
        }
        searchBar();
    }

    /**
     * Wires the search box: every text change rebuilds the tree, and focus, touch and editor
     * actions open or close the keyboard and show the cancel button.
     */
    private void searchBar() {
        commSearchbar = findViewById(R.id.commSearchbar);
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (commSearchbar != null && commSearchbar.isFocusable()) {
                    // The clear icon shows only while there is text.
                    commSearchbar.setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The old tree view is removed and root is replaced before rebuilding, because
                    // buildTree only appends nodes to root and would otherwise add a second copy
                    // of each node. Selections survive the rebuild because they are kept in the
                    // isSelect flags of the data objects.
                    viewGroup.removeAllViews();
                    root = null;
                    treeView = null;
                    root = TreeNode.root();
                    buildTree(s.toString().trim());
                }

            }
        });
        // Clearing sets empty text, which goes through afterTextChanged and rebuilds the
        // unfiltered tree.
        commSearchbar.setOnClearListener(() -> commSearchbar.setText(""));


        commSearchbar_cancel = findViewById(R.id.commSearchbar_cancel);
        commSearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping focus closes the keyboard through the focus listener, and the empty
                // text restores the full tree.
                commSearchbar_cancel.setVisibility(View.GONE);
                commSearchbar.clearFocus();
                commSearchbar.setText("");
            }
        });

        // The focus request and keyboard opening run 100 ms after posting, so they happen after
        // onCreate has returned.
        commSearchbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                commSearchbar.setFocusable(true);
                commSearchbar.setFocusableInTouchMode(true);
                commSearchbar.requestFocus();
                KeyBoardUtils.openKeybord(commSearchbar, CommChooseStoreActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
            }
        }, 100);

        commSearchbar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KeyBoardUtils.openKeybord(commSearchbar, CommChooseStoreActivity.this);
                    commSearchbar_cancel.setVisibility(View.VISIBLE);
                } else {
                    KeyBoardUtils.closeKeybord(commSearchbar, CommChooseStoreActivity.this);
                }
            }
        });

        commSearchbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                commSearchbar.setFocusable(true);
                commSearchbar.setFocusableInTouchMode(true);
                commSearchbar.requestFocus();
                KeyBoardUtils.openKeybord(commSearchbar, CommChooseStoreActivity.this);
                commSearchbar_cancel.setVisibility(View.VISIBLE);
                // Returning false lets the EditText still handle the touch itself, for example to
                // place the cursor.
                return false;
            }
        });

        commSearchbar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these IME actions, or an Enter key press, only ends editing; both paths
                // return false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    commSearchbar.clearFocus();
                    KeyBoardUtils.closeKeybord(commSearchbar, CommChooseStoreActivity.this);
                    return false;
                }

                return false;
            }
        });
    }

    /**
     * Compared with the has_device field of each response item when a device check is requested.
     */
    private static final String HAS_DEVICE = "1";
    /**
     * The value of this extra is forwarded as the "with_module" request parameter in
     * requestStoreByWidget.
     */
    public static final String EXTRA_with_module = "extra_with_module"; //需要插件
    public static final String WITH_MODULE_EVALUATION = "1";// 测评任务
    public static final String WITH_MODULE_EVENT = "2";// 事件
    public static final String WITH_MODULE_Cheliu = "3";// 车流量
    public static final String WITH_MODULE_Dianjian = "4";// 巡店
    public static final String WITH_MODULE_Kaopingrenwu = "5";// 考平
    /**
     * The value of this extra is forwarded as the "with_expired_widget" request parameter.
     */
    public static final String EXTRA_with_expired_widget = "extra_with_expired_widget"; //需要显示过期门店，微件
    public static final String WITH_expired_widget = "1";// 显示
    public static final String EXTRA_CHECK_DEVICE = "extra_check_device";
    public String check_device;
    public String with_module;
    public String with_expired_widget;
    public String widget_id;
    /**
     * Tracks whether every entry counts as selected; setSelect and setUnSelect keep it in step
     * with the select-all button, and onClick reads it to decide which way to toggle.
     */
    private boolean all_choose_flag = false;
    private boolean isMoreSelect = true;
    public String storeIds = "";
    /**
     * Ids parsed from the "choose_store_id" extra; used only to preselect stores in multi mode.
     */
    ArrayList<String> storeidList = new ArrayList<>();
    /**
     * Called by the tree when a node is checked or unchecked; it copies the state into the node's
     * data object, so it survives tree rebuilds and is read on confirm.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isselect, TreeNode node) {
            if (node.getValue() != null && node.getValue() instanceof ViewMultilevelEntity.Data) {
                ViewMultilevelEntity.Data groupbena = (ViewMultilevelEntity.Data) node.getValue();
                groupbena.isSelect = isselect;
                // In single mode, selecting a store finishes the screen at once with that store's
                // id and name.
                if(!isMoreSelect && isStore(groupbena) && isselect){
                    Intent intentResult = new Intent();
                    intentResult.putExtra("choose_store_id", groupbena.group_id);
                    intentResult.putExtra("choose_store_name", groupbena.group_name);
                    setResult(RESULT_OK, intentResult);
                    finish();
                }

                // Recomputes the select-all state over every entry in allGroupList, groups
                // included. For example, if one of three entries is still unselected, the flag
                // becomes false and the button shows the select-all label.
                if (isMoreSelect){

                    all_choose_flag = true;
                    for (ViewMultilevelEntity.Data stash : allGroupList) {
                        if (!stash.isSelect) {
                            all_choose_flag = false;
                            break;
                        }
                    }
                    if (all_choose_flag){
                        setSelect();
                    }else {
                        setUnSelect();
                    }
                }


            }

        }
    };
    private ViewGroup viewGroup;
    private TextView tv_select_all;
    /**
     * When null, no store filtering applies; when non-null, requestStoreData keeps only the stores
     * whose ids are in it.
     */
    private ArrayList<String> allFilterStoreIds;
    private ArrayList<String> mExcludeStoreIdList = new ArrayList<>(); // 排除的id
    /**
     * The flat list of groups and of the stores kept after filtering, in response order; tree
     * building, selection and the result all read it.
     */
    private ArrayList<ViewMultilevelEntity.Data> allGroupList = new ArrayList<>();
    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;
    private TreeNode root;
    private LinearLayout mNoAvailableView;
    private TreeView treeView;
    private String titleName;
    private int mMaxChooseCount = -1;
    /**
     * Maps each store id from the filter response to its is_widget_expired value, which is then
     * copied onto the matching store entries.
     */
    private HashMap<String, String> allFilterStoreStateMap = new HashMap<>();

    /**
     * Without a widget id or a device check, the groups load directly and the intent's filter
     * list, possibly null, applies. Otherwise the filter list is replaced by an empty list and
     * filled from StoreManager. Because it is non-null, an empty or failed response lets no store
     * pass the filter.
     */
    private void requestStoreByWidget() {
        allFilterStoreStateMap.clear();
        if (TextUtils.isEmpty(widget_id) && TextUtils.isEmpty(check_device)) {
            requestStoreData();
        } else {
            allFilterStoreIds = new ArrayList<>();
            showViewStubLoading();
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("type", "just_id");
            if (!TextUtils.isEmpty(widget_id)) {
                nameValueUtils.put("widget_id", widget_id);
            }
            if (!TextUtils.isEmpty(with_expired_widget)) {
                nameValueUtils.put("with_expired_widget", with_expired_widget);
            }
            if (!TextUtils.isEmpty(with_module)) {
                nameValueUtils.put("with_module", with_module);
            }
            if (!TextUtils.isEmpty(check_device)) {
                nameValueUtils.put("check_device", check_device);
            }
            StoreManager.getInstance().getGroupStoreAll(nameValueUtils, new BaseIF<GroupStoreAllEntity>() {
                @Override
                public void onSuccess(GroupStoreAllEntity requestInfo) {
                    if (null != requestInfo && null != requestInfo.data && null != requestInfo.data.items && !requestInfo.data.items.isEmpty()) {
                        for (GroupStoreAllEntity.Data data : requestInfo.data.items) {
                            // With a device check, a store is kept only when has_device equals
                            // HAS_DEVICE; otherwise every returned store is kept.
                            if (!TextUtils.isEmpty(check_device)) {
                                if (HAS_DEVICE.equals(data.has_device)){
                                    allFilterStoreIds.add(data.store_id);
                                    allFilterStoreStateMap.put(data.store_id,data.is_widget_expired);
                                }
                            } else {
                                allFilterStoreIds.add(data.store_id);
                                allFilterStoreStateMap.put(data.store_id,data.is_widget_expired);
                            }
                        }
                    } else {
                        // An empty response only shows a notice; the group list still loads, and
                        // with an empty filter no store will appear.
                        Toast.makeText(CommChooseStoreActivity.this, R.string.comm_no_store_widget, Toast.LENGTH_SHORT).show();
                    }
                    requestStoreData();
                }

                @Override
                public void onFailed(VolleyEntity volleyEntity) {
                    // On failure the groups still load, with whatever the filter list holds by
                    // then.
                    requestStoreData();
                }
            });
        }
    }

    /**
     * Loads the whole group and store hierarchy, filters it into allGroupList, builds the tree,
     * and sets the select-all state. The loading view is hidden on both success and failure.
     */
    private void requestStoreData() {
        ViewManager.getInstance().requestUserGroup(new BaseIF<ViewMultilevelEntity>() {
            @Override
            public void onSuccess(ViewMultilevelEntity httpInfo) {
                hideViewStubLoading();
                // A null or empty response leaves allGroupList as it was and builds no tree.
                if(null != httpInfo && null != httpInfo.data && !httpInfo.data.isEmpty()){
                    allGroupList.clear();
                    if (isMoreSelect){
                        all_choose_flag = true;
                        for (ViewMultilevelEntity.Data data : httpInfo.data) {
                            if(isStore(data)){
                                // A store is skipped when a filter exists and lacks its id, or
                                // when its id is excluded; groups that are not stores are always
                                // kept.
                                if((null != allFilterStoreIds && !allFilterStoreIds.contains(data.group_id)) || (mExcludeStoreIdList.size() > 0 && mExcludeStoreIdList.contains(data.group_id))){
                                    continue;
                                }
                                // Preselects stores named in the intent. For example, with filter
                                // [A,B], stores A, B and C, and "A" preselected: C is skipped, A
                                // is selected and B is not, so all_choose_flag ends false.
                                data.isSelect = isExitInPrepageGroupList(data);
                                if (!data.isSelect) {
                                    all_choose_flag = false;
                                }
                                // Stays null when no filter request was made, because the map is
                                // then empty.
                                data.is_widget_expired = allFilterStoreStateMap.get(data.group_id);
                            }
                            allGroupList.add(data);
                        }
                    }else {
                        // Single mode applies the same filtering but no preselection.
                        for (ViewMultilevelEntity.Data data : httpInfo.data) {
                            if(isStore(data)){
                                if((null != allFilterStoreIds && !allFilterStoreIds.contains(data.group_id)) || (mExcludeStoreIdList.size() > 0 && mExcludeStoreIdList.contains(data.group_id))){
                                    continue;
                                }
                                data.is_widget_expired = allFilterStoreStateMap.get(data.group_id);
                            }
                            allGroupList.add(data);
                        }
                    }


                    setTreeData();
                }

                // Runs even when the response was empty, so the button then shows the state that
                // all_choose_flag already has.
                if (all_choose_flag) {
                    setSelect();

                } else {
                    setUnSelect();

                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
            }
        });
    }

    /**
     * Entries whose is_store equals "1" are stores; all others are groups that only hold children.
     */
    private boolean isStore(ViewMultilevelEntity.Data data) {
        return data != null && "1".equals(data.is_store);
    }

    private boolean isExitInPrepageGroupList(ViewMultilevelEntity.Data data) {
        return data != null && storeidList.contains(data.group_id);
    }


    private void initView() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
        mNoAvailableView = (LinearLayout) findViewById(R.id.nav_noavailableview);
        // The select-all control is hidden in single-select mode.
        boolean isChoose = getIntent().getBooleanExtra("issupportmorestore", true);
        if (!isChoose) {
            tv_select_all.setVisibility(View.GONE);
        }
        ((ImageView) findViewById(R.id.iv_none)).setImageResource(AppMgrUtils.getInstance().getNoneLogoID());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvCenter, tvRight);
        tvLeft.setText(R.string.store_select_thridpart);
        boolean isChoose = getIntent().getBooleanExtra("issupportmorestore", true);

        // The confirm button is shown only in multi-select mode, because single mode returns
        // straight from the tree callback.
        if (isChoose) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.sure_thridpart);
            tvRight.setTextColor(ContextCompat.getColor(this,R.color.ulu30_default_btn_orange_bgcolor));
        }
    }

    /**
     * Collects the selected stores in allGroupList order into a comma-joined id string and a name
     * string. A name is appended only while the name text is shorter than 50 characters, so with
     * 20-character names the lengths run 21, 42, 63 and the fourth name is left out.
     */
    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        StringBuilder sb = new StringBuilder();
        StringBuilder sb1 = new StringBuilder();
        int chooseCount = 0;
        if (allGroupList != null) {
            for (ViewMultilevelEntity.Data data : allGroupList) {
                if (data.isSelect && isStore(data)) {
                    sb.append(data.group_id);
                    sb.append(",");
                    if(sb1.toString().length() < 50){
                        sb1.append(data.group_name);
                        sb1.append(",");
                    }
                    chooseCount++;
                }
            }
        }
        // The maximum is checked before the empty check, and a limit of -1 or 0 disables it.
        if (mMaxChooseCount > 0 && chooseCount > mMaxChooseCount){
            Toast.makeText(getApplication(), String.format(getString(R.string.select_max_store_tip),mMaxChooseCount), Toast.LENGTH_SHORT).show();
            return;
        }
        if (sb.toString().length() > 0) {
            // Removes the trailing comma. The names string is never empty here, because the first
            // name is always appended while its length is 0.
            sb.deleteCharAt(sb.length() - 1);
            sb1.deleteCharAt(sb1.length() - 1);

        }
        // With no store selected, a notice is shown and the screen stays open.
        if (sb.toString().length() == 0) {
            Toast.makeText(getApplication(), R.string.select_store, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intentResult = new Intent();
        intentResult.putExtra("choose_store_id", sb.toString());
        intentResult.putExtra("choose_store_name", sb1.toString());
        setResult(RESULT_OK, intentResult);
        finish();
    }

    private void setTreeData() {
        // An empty filter keeps every store with a non-null name, because every string contains
        // "".
        buildTree("");
    }

    /**
     * Copies the groups, plus the stores whose name contains the search text, into
     * allGroupListCopy. It then attaches the depth "1" entries to root and adds children through
     * getChildList. A group with no kept descendant is dropped. Selected nodes are gathered in
     * parent and re-applied after the view is built.
     */
    private void buildTree(String name) {
        ArrayList<TreeNode> parent = new ArrayList<>();
        if (allGroupList != null && !allGroupList.isEmpty()) {

            mNoAvailableView.setVisibility(View.GONE);
            boolean hasGroup = false;
            allGroupListCopy.clear();
            for (ViewMultilevelEntity.Data siton : allGroupList) {
                if(!isStore(siton)){
                    allGroupListCopy.add(siton);
                }else if(isStore(siton) && siton.group_name.contains(name)){
                    hasGroup = true;
                    allGroupListCopy.add(siton);
                }
            }
            // Overrides the earlier GONE: the empty view shows when no store matched the search.
            mNoAvailableView.setVisibility(hasGroup ?  View.GONE : View.VISIBLE);
            ArrayList<ViewMultilevelEntity.Data> firstLevels = new ArrayList<>();
            for (ViewMultilevelEntity.Data stash : allGroupListCopy) {
                if ("1".equals(stash.depth)) {
                    firstLevels.add(stash);
                }
            }

            // 如果该组织下没有门店信息则不显示该信息
            for (ViewMultilevelEntity.Data stash : firstLevels) {
                TreeNode n = new TreeNode(stash);
                n.setLevel(0);
                if(!isStore(stash)){
                    getChildList(stash, n, parent);
                }
                // Stores are always attached; a group is attached only if at least one child
                // survived.
                if(isStore(stash) || !n.getChildren().isEmpty()){
                    if (stash.isSelect) {
                        parent.add(n);
                    }
                    // 将所有组装到一起
                    root.addChild(n);
                }
            }
        } else {
            mNoAvailableView.setVisibility(View.VISIBLE);
        }
        // The factory receives the mode, so nodes are drawn for single or multi selection.
        treeView = new TreeView(root, this, new MyNodeViewFactory(isMoreSelect));
        treeView.setCallBack(callback);
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        treeView.expandAll();

        // Selection is re-applied from the gathered isSelect flags only after the view exists and
        // is expanded, using the call that does not run callback, so single mode does not finish
        // during a rebuild.
        for (TreeNode node : parent) {
            treeView.selectNodeWithNoCallback(node);
        }

        if (treeView != null && treeView.getView() != null) {
            // Dragging the tree drops focus from the search box and closes the keyboard; returning
            // false keeps scrolling working.
            treeView.getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                        commSearchbar.clearFocus();
                        KeyBoardUtils.closeKeybord(commSearchbar, CommChooseStoreActivity.this);
                    }
                    return false;
                }
            });
        }
    }
    /**
     * The filtered snapshot built by buildTree; getChildList reads it, so it must be called only
     * after buildTree has filled it for the current search.
     */
    private ArrayList<ViewMultilevelEntity.Data> allGroupListCopy = new ArrayList<>();

    /**
     * Finds the entries in allGroupListCopy that have a greater depth and whose parent_id equals
     * this group's id, attaches them to n, and recurses depth-first into child groups. The depth
     * text must be numeric or parseInt throws. A child at depth "3" gets level 2.
     */
    public void getChildList(ViewMultilevelEntity.Data group, TreeNode n, ArrayList<TreeNode> parent) {
        ArrayList<ViewMultilevelEntity.Data> secondLevels = new ArrayList<>();
        int gap = Integer.parseInt(group.depth);
        for (ViewMultilevelEntity.Data siton : allGroupListCopy) {
            if (Integer.parseInt(siton.depth) > gap && siton.parent_id.equals(group.group_id)) {
                secondLevels.add(siton); // 子节点
            }
        }

        for (ViewMultilevelEntity.Data stash : secondLevels) {
            TreeNode node = new TreeNode(stash);
            node.setLevel(Integer.parseInt(stash.depth) - 1);
            if(!isStore(stash)) {
                getChildList(stash, node, parent);
            }
            // As at the top level, a child group with no kept descendants is left out of the tree.
            if(isStore(stash) || !node.getChildren().isEmpty()){
                if (stash.isSelect) {
                    parent.add(node);
                }
                n.addChild(node);
            }
        }
    }


    /**
     * Toggles the select-all state. In the data, it changes only stores whose name contains the
     * current search text, so stores hidden by the search keep their earlier state.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_all) {
            if (all_choose_flag) {
                setUnSelect();
                if (treeView != null) {
                    treeView.deselectAll();
                }
                String name = commSearchbar.getText().toString().trim();
                if(allGroupList != null){
                    for (ViewMultilevelEntity.Data stash : allGroupList) {
                        if(isStore(stash) && stash.group_name.contains(name)){
                            stash.isSelect = false;
                        }
                    }
                }
            } else {
                setSelect();
                if (treeView != null) {
                    treeView.selectAll();
                }
                String name = commSearchbar.getText().toString().trim();
                if(allGroupList != null){
                    for (ViewMultilevelEntity.Data stash : allGroupList) {
                        if(isStore(stash) && stash.group_name.contains(name)){
                            stash.isSelect = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the state as not all chosen and shows the select-all label with an empty box.
     */
    private void setUnSelect() {
        all_choose_flag = false;
        tv_select_all.setText(getString(R.string.choosestore_all));
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.img_normal_squre), null);
    }

    /**
     * Marks the state as all chosen and shows the deselect label with a checked box.
     */
    private void setSelect() {
        all_choose_flag = true;
        tv_select_all.setText(getString(R.string.choosestore_noall));
        tv_select_all.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.img_checked_squre), null);
    }


    /**
     * Clears the given list and adds each comma-separated piece in order, so "7,9" gives 7 and 9.
     * Null or empty text leaves the list empty.
     */
    private void getStoreIdFunc(String str,ArrayList<String> IdList){
        if(IdList == null){
            IdList = new ArrayList<>();
        }else {
            IdList.clear();
        }
        if (!TextUtils.isEmpty(str)) {
            String[] temp = str.split(",");
            if (temp != null && temp.length > 0) {
                for (String s : temp) {
                    IdList.add(s);
                }
            }
        }
    }


}
