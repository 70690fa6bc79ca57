/*
 * Shows the user's groups and stores as a searchable tree and returns the chosen store IDs to the
 * caller. onCreate reads the mode, the preselected IDs and an optional filter list from the
 * intent. requestData then fetches all groups, drops stores outside the filter, marks preselected
 * stores and calls buildTree. Selection lives in each Data's isSelect flag, which the tree
 * callback, the select-all toggle and every search rebuild read or write, so choices survive
 * filtering. In multi-select mode the title bar's right button returns a comma-joined list of
 * selected store IDs. In single-select mode, tapping a store in the tree or in the location list
 * returns its ID and name at once.
 */
package com.dramerio.model.thridpart.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.adapter.CommonAdapter;
import com.dramerio.model.thridpart.adapter.ViewHolder;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity.Data;
import com.dramerio.model.thridpart.http.manager.ViewManager;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.LocationStoreEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.ComListView;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.List;

public class LocationChooseStoreActivity extends BaseTitleBarActivity implements View.OnClickListener {

    ComListView lv_locationstore;
    LinearLayout lay_locationstore;
    private ViewGroup viewGroup;
    private TextView tv_select_all;
    /**
     * True when every kept store is selected; it sets the select-all label and decides which way
     * the next tap on it goes.
     */
    private boolean all_choose_flag = false;
    /**
     * Read from "issupportmorestore", default true; false means single-select mode, with no
     * select-all or confirm button.
     */
    private boolean isMoreSelect = true;
    public String storeIds = "";
    /**
     * Preselected IDs parsed from "choose_store_id"; they are only used in multi-select mode to
     * set isSelect.
     */
    ArrayList<String> storeidList = new ArrayList<>();

    private ArrayList<ViewMultilevelEntity.Data> allGroupList = new ArrayList<>();
    /**
     * The subset for the current search text, rebuilt by buildTree; getChildList looks for
     * children only in here.
     */
    private ArrayList<ViewMultilevelEntity.Data> allGroupListCopy = new ArrayList<>();
    private ClearEditText et_device_search;
    private LinearLayout mNoAvailableView;
    /**
     * Null means no filter; otherwise only stores whose group_id is listed are kept, while groups
     * are kept regardless.
     */
    private ArrayList<String> allFilterStoreIds;

    public static final String EXTRA_LIST = "EXTRA_LIST";
    /**
     * Static, so every instance shares it; its contents feed the location-store list and decide
     * whether that list is shown.
     */
    public static List<LocationStoreEntity.DataBean> locationStores = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMoreSelect = getIntent().getBooleanExtra("issupportmorestore", true);
        storeIds = getIntent().getStringExtra("choose_store_id");
        allFilterStoreIds = getIntent().getStringArrayListExtra("store_id_filter");
        // E.g. "12,34" gives the list ["12", "34"]; a missing or empty extra leaves the list
        // empty.
        if (!TextUtil.isEmpty(storeIds)) {
            String[] storeIdArray = storeIds.split(",");
            if (storeIdArray != null) {
                for (String item : storeIdArray) {
                    storeidList.add(item);
                }
            }
        }
        setContentView(R.layout.activity_location_choose_store);
        initView();
        // The root has to exist before the requestData callback calls buildTree, which adds nodes
        // to it.
        this.root = TreeNode.root();
        requestData();
    }


    private void requestData() {
        showViewStubLoading();
        ViewManager.getInstance().requestUserGroup(new BaseIF<ViewMultilevelEntity>() {
            @Override
            public void onSuccess(ViewMultilevelEntity v) {
                hideViewStubLoading();
                // On an empty response the list and tree stay untouched, and with the flag still
                // false the label is set to the select-all text.
                if (v != null && v.data != null && !v.data.isEmpty()) {
                    allGroupList.clear();
                    if (isMoreSelect) {
                        // Starts true and is cleared by the first kept store that was not
                        // preselected, so it stays true when no store is kept at all.
                        all_choose_flag = true;
                        for (ViewMultilevelEntity.Data data : v.data) {
                            if (isStore(data)) {
                                if (allFilterStoreIds != null && !allFilterStoreIds.contains(data.group_id)) {
                                    continue;
                                }
                                // In multi-select mode a store's checked state comes only from the
                                // previous page's IDs and replaces any value it already had.
                                data.isSelect = isExitInPrepageGroupList(data);
                                if (!data.isSelect) {
                                    all_choose_flag = false;
                                }
                            }
                            allGroupList.add(data);
                        }
                    } else {
                        // Single-select mode applies the same filter but leaves isSelect as
                        // received.
                        for (ViewMultilevelEntity.Data data : v.data) {
                            if (isStore(data)) {
                                if (allFilterStoreIds != null && !allFilterStoreIds.contains(data.group_id)) {
                                    continue;
                                }
                            }
                            allGroupList.add(data);
                        }
                    }
                    setTreeData();
                }
                if (all_choose_flag) {
                    setSelect();
                } else {
                    setUnSelect();
                }
            }

            @Override
            public void onFailed(VolleyEntity err) {
                hideViewStubLoading();
            }
        });
    }

    private boolean isStore(ViewMultilevelEntity.Data data) {
        // Only is_store "1" counts as a store; everything else, including null data, is treated as
        // a group.
        if (data != null && "1".equals(data.is_store)) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前组是否在上一页传过来的组id列表中
     *
     * @param group
     * @return
     */
    private boolean isExitInPrepageGroupList(ViewMultilevelEntity.Data group) {
        if (group != null && storeidList.contains(group.group_id)) {
            return true;
        } else {
            return false;
        }
    }

    private void initView() {
        lv_locationstore = (ComListView) findViewById(R.id.lv_locationstore);
        lay_locationstore = (LinearLayout) findViewById(R.id.lay_locationstore);
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        et_device_search = (ClearEditText) findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
        mNoAvailableView = findViewById(R.id.nav_noavailableview);
        // Select-all is hidden in single-select mode, so its toggle in onClick can only run in
        // multi-select mode.
        if (!getIntent().getBooleanExtra("issupportmorestore", true)) {
            tv_select_all.setVisibility(View.GONE);
        }
        ImageView iv_none = findViewById(R.id.iv_none);
        iv_none.setImageResource(AppMgrUtils.getInstance().getNoneLogoID());
        initLoactionStoreAdapter();

    }

    private void setLocationStoreVisible() {
        if (locationStores.isEmpty()) {
            lay_locationstore.setVisibility(View.GONE);
        } else {
            lay_locationstore.setVisibility(View.VISIBLE);
        }
    }

    //初始化当前定位门店列表
    private void initLoactionStoreAdapter() {
        setLocationStoreVisible();
        CommonAdapter<LocationStoreEntity.DataBean> adapter = new CommonAdapter<LocationStoreEntity.DataBean>(this, locationStores, R.layout.item_location_store) {
            @Override
            public void convert(ViewHolder holder, LocationStoreEntity.DataBean data, int position) {
                holder.setText(R.id.node_name_view, data.store);
                holder.getConverView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Location rows only act in single-select mode; in multi-select mode
                        // tapping them does nothing.
                        if (!isMoreSelect) {
                            Intent intent = new Intent();
                            // Uses the same result keys as a single-select tap in the tree, so the
                            // caller handles both the same way.
                            intent.putExtra("choose_store_id", data.store_id);
                            intent.putExtra("choose_store_name", data.store);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
        };
        lv_locationstore.setAdapter(adapter);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.store_select_thridpart);
        if (getIntent().getBooleanExtra("issupportmorestore", true)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.sure_thridpart);
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.ulu30_default_btn_orange_bgcolor));
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        StringBuilder stringBuilder = new StringBuilder();
        if (this.allGroupList != null) {
            // Walks the full list rather than the search subset, so selected stores hidden by the
            // current search are still returned.
            for (ViewMultilevelEntity.Data data : this.allGroupList) {
                if (data.isSelect && isStore(data)) {
                    stringBuilder.append(data.group_id).append(",");
                }
            }
        }
        if (stringBuilder.toString().length() > 0) {
            // Drops the trailing comma, e.g. "12,34," becomes "12,34"; with nothing selected a
            // toast is shown and the screen stays open.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        if (stringBuilder.toString().length() == 0) {
            Toast.makeText(getApplication(), R.string.select_store, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("choose_store_id", stringBuilder.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private TreeView treeView;
    private TreeNode root;

    private void setTreeData() {
        buildTree("");
    }

    /**
     * Builds a fresh tree for a search text. "" matches every name, since contains("") is always
     * true. Groups are always copied into the subset, but stores only when their name contains the
     * text. The empty view shows when no store matches.
     */
    private void buildTree(String value) {
        ArrayList<TreeNode> defaultSelectNodeList = new ArrayList<>();
        if (this.allGroupList == null || this.allGroupList.isEmpty()) {
            this.mNoAvailableView.setVisibility(View.VISIBLE);
        } else {
            this.mNoAvailableView.setVisibility(View.GONE);
            allGroupListCopy.clear();
            boolean hasChild = false;
            for (ViewMultilevelEntity.Data d : allGroupList) {
                if (!isStore(d)) {
                    allGroupListCopy.add(d);
                } else {
                    if (isStore(d) && d.group_name.contains(value)) {
                        allGroupListCopy.add(d);
                        hasChild = true;
                    }
                }
            }
            if (hasChild) {
                this.mNoAvailableView.setVisibility(View.GONE);
            } else {
                this.mNoAvailableView.setVisibility(View.VISIBLE);
            }

            // Entries with depth "1" become top-level nodes; deeper entries are reached through
            // getChildList.
            ArrayList<Data> dataList = new ArrayList<>();
            for (Data data : allGroupListCopy) {
                if ("1".equals(data.depth)) {
                    dataList.add(data);
                }
            }
            for (Data data : dataList) {
                TreeNode treeNode = new TreeNode(data);
                treeNode.setLevel(0);
                if (!isStore(data)) {
                    getChildList(data, treeNode, defaultSelectNodeList);
                }
                // A group is added only if it still has children after filtering, so empty
                // branches are pruned; stores are always added.
                if (isStore(data) || !treeNode.getChildren().isEmpty()) {
                    if (data.isSelect) {
                        defaultSelectNodeList.add(treeNode);
                    }

                    root.addChild(treeNode);
                }
            }
        }

        // 创建 TreeView 容器（并指定节点监听器）
        treeView = new TreeView(root, this, new MyNodeViewFactory(isMoreSelect), true);
        treeView.setCallBack(callback);

        RecyclerView recyclerView = treeView.getView();
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(recyclerView);

        // Preselection is applied only after the TreeView exists, through its no-callback select
        // method.
        for (TreeNode node : defaultSelectNodeList) {
            treeView.selectNodeWithNoCallback(node);
        }
    }

    /**
     * Recursively attaches the children of topData found in allGroupListCopy. An entry is a child
     * when its parent_id equals topData's group_id and its depth is greater. Its level is depth
     * minus one, so depth 2 gives level 1 under a level-0 node. Depth strings must parse as
     * integers, or parseInt throws NumberFormatException.
     */
    public void getChildList(Data topData, TreeNode treeNode, ArrayList<TreeNode> defaultSelectNodeList) {
        ArrayList<Data> dataList = new ArrayList<>();
        int depth = Integer.parseInt(topData.depth);
        for (Data data : allGroupListCopy) {
            if (Integer.parseInt(data.depth) > depth && data.parent_id.equals(topData.group_id)) {
                dataList.add(data);
            }
        }
        for (Data data : dataList) {
            TreeNode treeNode1 = new TreeNode(data);
            treeNode1.setLevel(Integer.parseInt(data.depth) - 1);
            if (!isStore(data)) {
                getChildList(data, treeNode1, defaultSelectNodeList);
            }
            if (isStore(data) || !treeNode1.getChildren().isEmpty()) {
                if (data.isSelect) {
                    defaultSelectNodeList.add(treeNode1);
                }
                treeNode.addChild(treeNode1);
            }
        }
    }

    /**
     * Copies each check or uncheck in the tree into the node's Data.isSelect. In single-select
     * mode, checking a store ends the screen with its group_id and group_name, while group nodes
     * only update their flag.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean select, TreeNode node) {
            if (node.getValue() != null) {
                if (node.getValue() instanceof Data) {
                    Data data = (Data) node.getValue();
                    data.isSelect = select;
                    if (!isMoreSelect) {
                        //当是单选的时候
                        if (!isStore(data)) return;
                        if (select) {
                            Intent intent = new Intent();
                            intent.putExtra("choose_store_id", data.group_id);
                            intent.putExtra("choose_store_name", data.group_name);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }

        }
    };

    @Override
    public void onClick(View v) {
        // treeView is null until a first successful response, so taps before that are ignored. The
        // toggle updates the label, the tree, and the isSelect of stores matching the current
        // search text; stores hidden by the search keep their state.
        if (v.getId() == R.id.tv_select_all && treeView != null) {
            if (all_choose_flag) {
                setUnSelect();
                treeView.deselectAll();
                String value = et_device_search.getText().toString().trim();
                if (this.allGroupList != null) {
                    for (ViewMultilevelEntity.Data data : this.allGroupList) {
                        if (isStore(data) && data.group_name.contains(value)) {
                            data.isSelect = false;
                        }
                    }
                }
            } else {
                setSelect();
                treeView.selectAll();
                String value = et_device_search.getText().toString().trim();
                if (this.allGroupList != null) {
                    for (ViewMultilevelEntity.Data data : this.allGroupList) {
                        if (isStore(data) && data.group_name.contains(value)) {
                            data.isSelect = true;
                        }
                    }
                }
            }
        }
    }

    private void setUnSelect() {
        // With the flag false, the next tap on tv_select_all selects everything.
        all_choose_flag = false;
        tv_select_all.setText(getString(R.string.choosestore_all));
    }

    private void setSelect() {
        // With the flag true, the next tap on tv_select_all clears the selection.
        all_choose_flag = true;
        tv_select_all.setText(getString(R.string.choosestore_noall));
    }

    public class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (et_device_search.isFocusable()) {
                // The clear icon is shown only while there is text.
                et_device_search.setClearIconVisible(s.length() > 0);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Each edit throws away the old tree view and root and rebuilds from scratch for
                // the trimmed text; the isSelect flags carry selections across rebuilds.
                viewGroup.removeAllViews();
                root = null;
                treeView = null;
                root = TreeNode.root();
                buildTree(s.toString().trim());
                // The location list is hidden while a search is active; when the text is cleared,
                // its visibility again depends on locationStores.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    lay_locationstore.setVisibility(View.GONE);
                } else {
                    setLocationStoreVisible();

                }
            }
        }
    }
}
