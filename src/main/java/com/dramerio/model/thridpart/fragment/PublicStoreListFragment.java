/*
 * Lets the user pick stores from a group tree and returns the chosen ids as a comma-separated
 * string. Loading runs in a fixed order: the preselected ids are read from the intent, the store
 * ids tied to widget_id are fetched, and then the full group list is fetched and filtered by those
 * ids. buildTree turns the flat list into nested TreeNodes by depth and parent_id, keeping stores
 * that match the search text and only the groups that still hold such stores. Selection state
 * lives on each Data item's isSelect flag, which the tree callback, the select-all control and
 * getSelectStoreid all read or write.
 */
package com.dramerio.model.thridpart.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.library.model.thridpart.R;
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

public class PublicStoreListFragment extends BaseFragment implements View.OnClickListener  {

    /**
     * Mirrors the select-all checkbox; setSelect and setUnSelect always change the two together.
     */
    private boolean all_choose_flag = false;
    private boolean isMoreSelect = true;
    public String storeIds = "";
    /**
     * Ids preselected through the intent; isExitInPrepageGroupList checks membership here when
     * marking stores as selected.
     */
    ArrayList<String> storeidList = new ArrayList<>();
    private ClearEditText commSearchbar;
    private TextView commSearchbar_cancel;
    private LinearLayout mNoAvailableView;
    private TextView tv_select_all;
    private CheckBox ck_select_all;
    private ViewGroup viewGroup;
    private TreeNode root;
    private TreeView treeView;

    /**
     * Every group and store kept after widget filtering, in server order; the search text never
     * changes this list.
     */
    private ArrayList<ViewMultilevelEntity.Data> allGroupList = new ArrayList<ViewMultilevelEntity.Data>();
    /**
     * Rebuilt by each buildTree call to hold the items matching the current search; getChildList
     * searches only this list, so it must be filled before any recursion.
     */
    private ArrayList<ViewMultilevelEntity.Data> allGroupListCopy = new ArrayList<ViewMultilevelEntity.Data>();
    public static final String EXTRA_LIST = "EXTRA_LIST";
    /**
     * Maps a store id to its is_widget_expired value from the widget request, copied onto matching
     * Data items.
     */
    private HashMap<String, String> allFilterStoreStateMap = new HashMap<>();
    /**
     * Null means store nodes are not filtered; a non-null list keeps only store nodes whose
     * group_id appears in it, so an empty list drops every store.
     */
    private ArrayList<String> allFilterStoreIds;
    public String widget_id = "1000067";

    @Override
    protected int getLayoutResId() {
        return R.layout.public_storelist_layout;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initData();
    }

    private void initView() {
        viewGroup = (RelativeLayout) v.findViewById(R.id.container);
        tv_select_all = v.findViewById(R.id.tv_select_all);
        ck_select_all = v.findViewById(R.id.ck_select_all);
        tv_select_all.setOnClickListener(this);
        ck_select_all.setOnClickListener(this);
        mNoAvailableView = (LinearLayout) v.findViewById(R.id.nav_noavailableview);
        ImageView iv_none = (ImageView) v.findViewById(R.id.iv_none);
        int noneLogoID = AppMgrUtils.getInstance().getNoneLogoID();
        iv_none.setImageResource(noneLogoID);
        searchBar();
    }

    private void initData() {
        // Empty or missing extras leave storeidList empty, so no store starts selected; "3,8"
        // becomes the entries "3" and "8".
        String intent_storeIds = act.getIntent().getStringExtra("store_id");
        storeIds = intent_storeIds;
        if (!TextUtil.isEmpty(intent_storeIds)) {
            String[] split = storeIds.split(",");
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    storeidList.add(split[i]);
                }
            }
        }
        // buildTree adds nodes to root, so a fresh root is needed before the first tree is built.
        root = TreeNode.root();
        requestStoreByWidget();
    }

    private void searchBar() {
        commSearchbar = (ClearEditText) v.findViewById(R.id.commSearchbar);
        commSearchbar.setHint(R.string.comm_thirdpart_create_key_word);
        // Every text change rebuilds the whole tree with the trimmed text as the store-name
        // filter.
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the clear icon only while there is text.
                if (commSearchbar != null && commSearchbar.isFocusable()) {
                    commSearchbar.setClearIconVisible(charSequence.length() > 0 ? true : false);
                }
                searchFunc(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    // commSearchbar_cancel is assigned further down in this method; the watcher
                    // only runs after a later text change, by which time the field is set.
                    commSearchbar_cancel.setVisibility(View.GONE);
                } else {
                    commSearchbar_cancel.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing hides cancel, empties the field and rebuilds the tree with no filter, so every
        // store shows again.
        commSearchbar.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                commSearchbar_cancel.setVisibility(View.GONE);
                commSearchbar.setText("");
                searchFunc("");
            }
        });

        KeyBoardUtils.hideSoftInput(getActivity());
        commSearchbar_cancel = (TextView) v.findViewById(R.id.commSearchbar_cancel);
        // Cancel also hides the keyboard before it resets the search to an empty filter.
        commSearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.hideSoftInput(getActivity());
                commSearchbar.setText("");
                commSearchbar_cancel.setVisibility(View.GONE);
                searchFunc("");
            }
        });
    }

    /**
     * Rebuilds the tree from the trimmed text after each edit, resetting the container and root
     * the same way searchFunc does.
     */
    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                viewGroup.removeAllViews();
                root = null;
                treeView = null;
                root = TreeNode.root();
                buildTree(editable.toString().trim());
            }

        }
    }

    /**
     * buildTree only appends to root and viewGroup, so the old views and nodes are cleared first;
     * without this, results would pile up under the old tree.
     */
    private void searchFunc(String key) {
        viewGroup.removeAllViews();
        root = null;
        treeView = null;
        root = TreeNode.root();
        String trim = key.trim();
        buildTree(trim);
    }

    /**
     * Joins the group_id of each selected store with commas. Selected ids 3 and 8 give "3,8," and
     * then "3,8" once the trailing comma is removed. Groups are skipped even when isSelect is set.
     * An empty result shows a toast and returns "".
     */
    public String getSelectStoreid() {
        StringBuilder sb = new StringBuilder();
        if (allGroupList != null) {
            for (ViewMultilevelEntity.Data data : allGroupList) {
                if (data.isSelect && isStore(data)) {
                    sb.append(data.group_id).append(",");
                }
            }
        }
        String changStr = sb.toString();
        if (changStr.length() > 0) {
            sb.deleteCharAt(changStr.length() - 1);
        }
        if (sb.toString().length() == 0) {
            Toast.makeText(getActivity(), R.string.select_store, Toast.LENGTH_SHORT).show();
        }
        return sb.toString();
    }

    /**
     * Fetches the store ids linked to widget_id and then always moves on to requestStoreData,
     * whether the call succeeds, fails or finds no stores.
     */
    private void requestStoreByWidget() {
        allFilterStoreStateMap.clear();
        if(!TextUtils.isEmpty(widget_id)) {
            // A new empty list is made before the request; if the request fails it stays empty.
            allFilterStoreIds = new ArrayList<>();
            showViewStubLoading();
            NameValueUtils nameValueUtils = new NameValueUtils();
            nameValueUtils.put("type", "just_id");
            nameValueUtils.put("widget_id", widget_id);
            nameValueUtils.put("with_expired_widget", "1");
            nameValueUtils.put("with_module", "2");
            StoreManager.getInstance().getGroupStoreAll(nameValueUtils, new BaseIF<GroupStoreAllEntity>() {
                @Override
                public void onSuccess(GroupStoreAllEntity response) {
                    if (response != null && response.data != null && response.data.items != null && !response.data.items.isEmpty()) {
                        for (GroupStoreAllEntity.Data entity : response.data.items) {
                            allFilterStoreIds.add(entity.store_id);
                            allFilterStoreStateMap.put(entity.store_id, entity.is_widget_expired);
                        }
                    } else {
                        // No stores for the widget: the filter list stays empty, so later no store
                        // node passes the filter.
                        Toast.makeText(getActivity(), R.string.comm_no_store_widget, Toast.LENGTH_SHORT).show();
                    }
                    requestStoreData();
                }

                @Override
                public void onFailed(VolleyEntity errorEntity) {
                    requestStoreData();
                }
            });
        } else {
            requestStoreData();
        }
    }

    private void requestStoreData() {
        // Fetches the whole flat group list and sets each store's selection and expiry state
        // before building the tree.
        ViewManager.getInstance().requestUserGroup(new BaseIF<ViewMultilevelEntity>() {
            @Override
            public void onSuccess(ViewMultilevelEntity response) {
                hideViewStubLoading();
                // An empty or null response leaves allGroupList and the tree as they were.
                if (response != null && response.data != null && !response.data.isEmpty()) {
                    allGroupList.clear();
                    if(isMoreSelect){
                        // Starts true and is cleared by the first included store that was not
                        // preselected. With stores 5, 7 and 9 and the preselected ids "5,7", store
                        // 9 clears it, so select-all starts unchecked.
                        all_choose_flag = true;
                        for (ViewMultilevelEntity.Data data : response.data) {
                            if (isStore(data)) {
                                // Non-store groups are never filtered here; buildTree later drops
                                // groups that end up with no store beneath them.
                                if(allFilterStoreIds != null && !allFilterStoreIds.contains(data.group_id)){
                                    continue;
                                }
                                data.isSelect = isExitInPrepageGroupList(data);
                                if (data.isSelect == false) all_choose_flag = false;
                                // Stores missing from the widget response get null here.
                                data.is_widget_expired = allFilterStoreStateMap.get(data.group_id);
                            }
                            allGroupList.add(data);
                        }
                    }else{
                        // Single-select mode keeps the same filtering but marks nothing as
                        // selected and leaves all_choose_flag unchanged.
                        for (ViewMultilevelEntity.Data data : response.data) {
                            if(isStore(data)) {
                                if(allFilterStoreIds != null && !allFilterStoreIds.contains(data.group_id)){
                                    continue;
                                }
                                data.is_widget_expired = allFilterStoreStateMap.get(data.group_id);
                            }
                            allGroupList.add(data);
                        }
                    }
                    setTreeData();
                }
                // When the response is empty, the checkbox follows whatever all_choose_flag
                // already held.
                if (all_choose_flag) {
                    setSelect();
                } else {
                    setUnSelect();
                }
            }

            @Override
            public void onFailed(VolleyEntity errorEntity) {
                hideViewStubLoading();
            }
        });
    }

    private boolean isStore(ViewMultilevelEntity.Data data) {
        // Only the exact string "1" counts as a store; null data or any other value is treated as
        // a group.
        if (data != null && "1".equals(data.is_store)) {
            return true;
        }
        return false;
    }

    /**
     * Compares the item's group_id with the ids parsed from the intent.
     */
    private boolean isExitInPrepageGroupList(ViewMultilevelEntity.Data data) {
        if (data != null && storeidList.contains(data.group_id)) {
            return true;
        }
        return false;
    }

    private void setTreeData() {
        buildTree("");
    }

    /**
     * Builds the tree for the given filter, with an empty string matching every store, since
     * contains("") is always true. Only depth "1" items become top-level nodes; each group is kept
     * only if its recursive build gave it children, while a matching store is always kept.
     * Selected nodes are gathered and selected after the view exists, so the callback does not
     * fire for them.
     */
    private void buildTree(String inputStr) {
        ArrayList<TreeNode> selectNodes = new ArrayList<TreeNode>();
        if (allGroupList != null && !allGroupList.isEmpty()) {
            mNoAvailableView.setVisibility(View.GONE);
            // Becomes true once any store matches the filter; groups alone do not count.
            boolean isFilerStore = false;
            allGroupListCopy.clear();
            for (ViewMultilevelEntity.Data data : allGroupList) {
                if (isStore(data)) {
                    // The match is a case-sensitive substring test on group_name.
                    if(data.group_name.contains(inputStr)){
                        isFilerStore = true;
                        allGroupListCopy.add(data);
                    }
                }else{
                    allGroupListCopy.add(data);
                }
            }
            // Shows the empty view when no store matches, even though groups remain in the copy.
            mNoAvailableView.setVisibility(isFilerStore ? View.GONE : View.VISIBLE);
            ArrayList<ViewMultilevelEntity.Data> childs0 = new ArrayList<ViewMultilevelEntity.Data>();
            for (ViewMultilevelEntity.Data data : allGroupListCopy) {
                if ("1".equals(data.depth)) {
                    childs0.add(data);
                }
            }

            for (ViewMultilevelEntity.Data data : childs0) {
                TreeNode first = new TreeNode(data);
                first.setLevel(0);
                if (!isStore(data)) {
                    getChildList(data, first, selectNodes);
                }
                // A group with no matching store beneath it is dropped, so the tree never shows
                // empty branches.
                if (isStore(data) || !first.getChildren().isEmpty()) {
                    if (data.isSelect) selectNodes.add(first);
                    root.addChild(first);
                }
            }
        } else {
            mNoAvailableView.setVisibility(View.VISIBLE);
        }

        // A new TreeView is built over root each time; callback keeps isSelect on the data in step
        // with user clicks.
        treeView = new TreeView(root, getActivity(), new MyNodeViewFactory(isMoreSelect));
        treeView.setCallBack(callback);
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        // Nodes are expanded before the saved selections are applied.
        treeView.expandAll();
        for (TreeNode node : selectNodes) treeView.selectNodeWithNoCallback(node);
    }


    /**
     * Adds to tree every item in allGroupListCopy whose depth is greater than this item's and
     * whose parent_id equals its group_id, then recurses into child groups. Depth must parse as an
     * integer, or Integer.parseInt throws NumberFormatException. A store at depth 3 gets tree
     * level 2.
     */
    public void getChildList(ViewMultilevelEntity.Data data, TreeNode tree, ArrayList<TreeNode> selectNodes) {
        ArrayList<ViewMultilevelEntity.Data> childs = new ArrayList<ViewMultilevelEntity.Data>();
        int depth = Integer.parseInt(data.depth);
        for (ViewMultilevelEntity.Data item : allGroupListCopy) {
            int depth_item = Integer.parseInt(item.depth);
            if (depth_item > depth && item.parent_id.equals(data.group_id)) {
                childs.add(item);
            }
        }
        for (ViewMultilevelEntity.Data entity : childs) {
            TreeNode child = new TreeNode(entity);
            child.setLevel(Integer.parseInt(entity.depth) - 1);
            if (!isStore(entity)) {
                getChildList(entity, child, selectNodes);
            }
            // Same pruning as the top level: childless groups are not attached, and selected nodes
            // are recorded for later selection.
            if (isStore(entity) || !child.getChildren().isEmpty()) {
                if (entity.isSelect) {
                    selectNodes.add(child);
                }
                tree.addChild(child);
            }
        }
    }
    /**
     * Copies each check change onto the node's Data, which is the state getSelectStoreid later
     * reads.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isCheck, TreeNode node) {
            if (node.getValue() != null && node.getValue() instanceof ViewMultilevelEntity.Data) {
                ViewMultilevelEntity.Data selectedStore = (ViewMultilevelEntity.Data) node.getValue();
                selectedStore.isSelect = isCheck;
                if (!isMoreSelect) isStore(selectedStore);
            }
        }
    };


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Toggles based on all_choose_flag: the checkbox is updated, the tree view is changed, and
        // then isSelect is set on stores.
        if (id == R.id.tv_select_all || id == R.id.ck_select_all) {//全选
            if (all_choose_flag) {
                setUnSelect();
                if (treeView != null) treeView.deselectAll();
                // Only stores matching the current search text are changed, so stores hidden by
                // the filter keep their selection.
                String inputStr = commSearchbar.getText().toString().trim();
                if (allGroupList != null) {
                    for (ViewMultilevelEntity.Data data : allGroupList) {
                        if (isStore(data) && data.group_name.contains(inputStr)) {
                            data.isSelect = false;
                        }
                    }
                }
            } else {
                setSelect();
                if (treeView != null) treeView.selectAll();
                String inputStr = commSearchbar.getText().toString().trim();
                if (allGroupList != null) {
                    for (ViewMultilevelEntity.Data data : allGroupList) {
                        if (isStore(data) && data.group_name.contains(inputStr)) {
                            data.isSelect = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the flag and unchecks the box without touching any store's isSelect.
     */
    private void setUnSelect() {
        all_choose_flag = false;
        ck_select_all.setChecked(false);
    }

    /**
     * Sets the flag and checks the box; store selection is changed separately by the caller.
     */
    private void setSelect() {
        all_choose_flag = true;
        ck_select_all.setChecked(true);
    }
}
