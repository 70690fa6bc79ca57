/*
 * Lets the user pick stores for an inspection plan from a group/store tree. onCreate reads the
 * preselected comma-joined store IDs and plan data from the intent. It then calls
 * requestStoreByWidget, which collects the store IDs that have the widget, and after that
 * requestData, which loads the group hierarchy, drops stores outside that list and marks the
 * preselected ones. buildTree and getChildList turn the flat list into a tree, and every search
 * edit rebuilds it. In multi-select mode the title button sends the chosen IDs to
 * InspectChooseZndjDeviceActivity and relays its result. In single-select mode, tapping a store
 * returns that store at once.
 */
package com.dramerio.model.inspect.activity;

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

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.bean.InspectStoreBean;
import com.dramerio.model.inspect.bean.InspectTimeBean;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.manager.ViewManager;
import com.dramerio.model.thridpart.http.manager.store.StoreManager;
import com.dramerio.model.thridpart.http.manager.store.entity.GroupStoreAllEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * @Description 选择门店的activity
 */
public class InspectAddChooseStoreActivity extends BaseTitleBarActivity implements View.OnClickListener {
    public final static String EXTRA_LIST                                   = "EXTRA_LIST";
    private ViewGroup viewGroup;
    private TreeNode root;
    private TreeView treeView;
    private ClearEditText et_device_search;
    private TextView tv_select_all;
    /**
     * True while the button label offers "deselect all"; setSelect and setUnSelect keep the flag
     * and the label in step.
     */
    private boolean all_choose_flag                                         = false;
    private boolean isMoreSelect                                            = true;
    /**
     * Comma-joined store IDs. They are read from the intent, rebuilt on confirm, then replaced by
     * the device screen's result.
     */
    public String storeIds                                                  = "";
    /**
     * Preselected IDs parsed from storeIds, checked by isExitInPrepageGroupList.
     */
    ArrayList<String> storeidList                                           = new ArrayList<>();
    private ArrayList<ViewMultilevelEntity.Data> allGroupList               = new ArrayList<>();//原始的门店集合
    /**
     * Rebuilt by every buildTree call and read by getChildList. Its entries are the same Data
     * objects as in allGroupList, so selection flags are shared.
     */
    private ArrayList<ViewMultilevelEntity.Data> allGroupListCopy           = new ArrayList<>();//修改之后的门店集合
    private LinearLayout mNoAvailableView;
    /**
     * Maps store ID to its is_widget_expired value for stores that passed the widget filter.
     */
    private HashMap<String, String> allFilterStoreStateMap                  = new HashMap<>();
    private ArrayList<String> allFilterStoreIds;
    /**
     * Device and unified-time lists are carried through to the device screen and replaced by what
     * it returns.
     */
    ArrayList<InspectStoreBean> allselectstoredevice                          = new ArrayList<>();
    ArrayList<InspectTimeBean> alltontyitime                          = new ArrayList<>();
    String startdate;
    String enddate;
    String weeks;
    String planid;
    boolean isZndjType;
    /**
     * When true, the select-all button is hidden and confirm rejects more than 300 stores.
     */
    boolean isXinjianDj = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Multi-select is the default when the extra is absent.
        isMoreSelect = getIntent().getBooleanExtra("issupportmorestore",true);
        storeIds = getIntent().getStringExtra("choose_store_id");
        startdate = getIntent().getStringExtra("extra_store_dj_startdate");
        enddate = getIntent().getStringExtra("extra_store_dj_enddate");
        weeks = getIntent().getStringExtra("extra_store_dj_weeks");
        planid = getIntent().getStringExtra("extra_dj_planid");
        isZndjType = getIntent().getBooleanExtra("extra_store_dj_type",false);
        allselectstoredevice = (ArrayList<InspectStoreBean>)getIntent().getSerializableExtra("extra_store_device_list");
        allFilterStoreIds = getIntent().getStringArrayListExtra("store_id_filter");
        // Example: "12,34" gives storeidList ["12","34"]; a null or empty extra leaves it empty.
        if(!TextUtil.isEmpty(storeIds)) {
            String[] ids = storeIds.split(",");
            if (ids != null && ids.length > 0) {
                for (String id : ids) {
                    storeidList.add(id);
                }
            }
        }
        // The layout must be set before initView looks up views, and root must exist before the
        // async load calls buildTree.
        setContentView(R.layout.activity_inspect_add_store);
        initView();
        root = TreeNode.root();
        requestStoreByWidget();
    }

    /**
     * First of two chained requests. It builds the set of store IDs allowed in the tree, then
     * triggers requestData.
     */
    private void requestStoreByWidget() {
        // Replaces any filter list read from the intent with a fresh one filled from this
        // response.
        allFilterStoreIds = new ArrayList<>();
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("type", "just_id");
        nameValueUtils.put("widget_id", "1000055");
        // Expired widgets are requested as well only when a plan ID was passed in.
        nameValueUtils.put("with_expired_widget", TextUtils.isEmpty(planid) ? "0" : "1");
        StoreManager.getInstance().getGroupStoreAll(nameValueUtils, new BaseIF<GroupStoreAllEntity>() {
            @Override
            public void onSuccess(GroupStoreAllEntity entity) {
                if (null != entity && null != entity.data && null != entity.data.items && !entity.data.items.isEmpty()) {
                    for (GroupStoreAllEntity.Data data : entity.data.items) {
                        // Stores whose is_widget_expired is "2" or "3" are dropped. Example:
                        // statuses "1", "2", "3" keep only the first store.
                        if (!"2".equals(data.is_widget_expired) && !"3".equals(data.is_widget_expired)) {
                            allFilterStoreIds.add(data.store_id);
                            allFilterStoreStateMap.put(data.store_id, data.is_widget_expired);
                        }
                    }
                    // The hierarchy is requested only after the filter list is complete, so the
                    // filter check in requestData sees every allowed ID.
                    requestData();
                } else {
                    // With no stores returned, no tree is built and only a toast is shown.
                    Toast.makeText(InspectAddChooseStoreActivity.this, getString(R.string.comm_no_store_widget), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                hideViewStubLoading();
                Toast.makeText(InspectAddChooseStoreActivity.this, volleyEntity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads the group hierarchy, filters it, applies the preselection and then builds the tree.
     */
    private void requestData() {
        showViewStubLoading();
        ViewManager.getInstance().requestUserGroup(new BaseIF<ViewMultilevelEntity>() {
            @Override
            public void onSuccess(ViewMultilevelEntity u) {
                hideViewStubLoading();
                if (u != null && u.data != null && !u.data.isEmpty()) {
                    allGroupList.clear();
                    // Starts by assuming every store is selected; any store not preselected clears
                    // the flag. Example: preselected "12,34" with stores 12, 34 and 56 leaves the
                    // flag false because of 56.
                    if (isMoreSelect) {
                        all_choose_flag = true;//一开始默认是全选
                    }
                    for (ViewMultilevelEntity.Data data : u.data) {
                        if (isStore(data)) {
                            // Non-store groups always pass. Stores missing from the widget list
                            // are left out of allGroupList entirely.
                            if(allFilterStoreIds != null && !allFilterStoreIds.contains(data.group_id)) {
                                continue;
                            }
                            if (isMoreSelect) {
                                // Preselection is applied only in multi-select mode; in
                                // single-select mode isSelect keeps the value from the response.
                                data.isSelect = isExitInPrepageGroupList(data) ? true : false;
                                if (!data.isSelect) {
                                    all_choose_flag = false;
                                } else {
                                    // The filtered expiry status is copied only onto preselected
                                    // stores; buildTree later passes each store's status to its
                                    // node.
                                    data.is_widget_expired = allFilterStoreStateMap.get(data.group_id);
                                }
                            }
                        }
                        allGroupList.add(data);
                    }
                    setTreeData();
                }
                // The label is synced even when the response is empty, using whatever the flag
                // holds at that point.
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

    private boolean isStore(ViewMultilevelEntity.Data data) {
        if (data == null) {
            return false;
        }
        // A group counts as a store only when is_store is exactly "1"; null data is not a store.
        return "1".equals(data.is_store) ? true : false;
    }

    private boolean isExitInPrepageGroupList(ViewMultilevelEntity.Data data) {
        if (data == null) {
            return false;
        }

        if (storeidList.contains(data.group_id)) {
            return true;
        }
        return false;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The tree view built by buildTree is added to this container.
        viewGroup = (RelativeLayout) findViewById(R.id.container);

        et_device_search = findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());

        tv_select_all = findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
        if(isXinjianDj) {
            tv_select_all.setVisibility(View.GONE);
        }
        mNoAvailableView = findViewById(R.id.nav_noavailableview);
        // Single-select mode also hides select-all, because tapping a store ends the screen.
        if (!getIntent().getBooleanExtra("issupportmorestore", true)) {
            tv_select_all.setVisibility(View.GONE);
        }
        ((ImageView) findViewById(R.id.iv_none)).setImageResource(AppMgrUtils.getInstance().getNoneLogoID());
    }

    @Override
    protected void onChangedTitleBarStyle(final TextView tv_title, TextView tv_title_chid, final TextView tv_title_right) {
        super.onChangedTitleBarStyle(tv_title, tv_title_chid, tv_title_right);
        tv_title.setText(R.string.store_select_thridpart);
        // The confirm button appears only in multi-select mode; single-select results are returned
        // by the item callback.
        if (getIntent().getBooleanExtra("issupportmorestore", true)) {
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setText(R.string.sure_thridpart);
            tv_title_right.setTextColor(ContextCompat.getColor(this,R.color.ulu30_default_btn_orange_bgcolor));
        }
    }

    /**
     * Collects IDs from allGroupList rather than the visible tree, so stores selected earlier but
     * hidden by the current search are still included.
     */
    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        StringBuilder tempStoreIds = new StringBuilder();
        if (allGroupList != null) {
            for (ViewMultilevelEntity.Data data : allGroupList) {
                if (data.isSelect && isStore(data)) {
                    tempStoreIds.append(data.group_id);
                    tempStoreIds.append(",");
                }
            }
        }

        // Drops the trailing separator. Example: "12,34," becomes "12,34".
        if (tempStoreIds.toString().length() > 0) {
            tempStoreIds.deleteCharAt(tempStoreIds.length() - 1);
        }
        if (tempStoreIds.toString().length() == 0) {
            Toast.makeText(InspectAddChooseStoreActivity.this, getString(R.string.select_store), Toast.LENGTH_SHORT).show();
            return;
        }
        // The count is taken by splitting the joined string; 301 selected stores triggers the
        // toast and nothing is sent.
        if(isXinjianDj && tempStoreIds.toString().split(",").length > 300) {
            Toast.makeText(InspectAddChooseStoreActivity.this, getString(R.string.inspect_str23), Toast.LENGTH_SHORT).show();
            return;
        }
        storeIds = tempStoreIds.toString();

        Intent intent = new Intent(this,InspectChooseZndjDeviceActivity.class);
        intent.putExtra("choose_store_id",storeIds);
        intent.putExtra("extra_store_dj_type",isZndjType);
        intent.putExtra("extra_store_device_list",allselectstoredevice);
        intent.putExtra("extra_tongyi_time_list",alltontyitime);
        intent.putExtra("extra_store_dj_startdate",startdate);
        intent.putExtra("extra_store_dj_enddate",enddate);
        intent.putExtra("extra_store_dj_weeks",weeks);
        intent.putExtra("extra_dj_planid",planid);
        // Request code 10 is the one onActivityResult checks.
        startActivityForResult(intent,10);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 10) {
            allselectstoredevice = (ArrayList<InspectStoreBean>)data.getSerializableExtra("extra_store_device_list");
            alltontyitime = (ArrayList<InspectTimeBean>)data.getSerializableExtra("extra_tongyi_time_list");
            storeIds = data.getStringExtra("choose_store_id");
            // When isBack is true, this screen stays open and keeps the returned lists and IDs for
            // the next confirm. Otherwise the IDs and device list are passed to the caller and the
            // screen closes.
            boolean isBack = data.getBooleanExtra("extra_store_device_list_isback",false);
            if(!isBack) {
                Intent intent = new Intent();
                intent.putExtra("choose_store_id", storeIds);
                intent.putExtra("extra_store_device_list", allselectstoredevice);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    //构建节点
    private void setTreeData() {
        // An empty key matches every store name, since contains("") is true.
        buildTree("");
    }

    /**
     * Copies all non-store groups and the stores whose name contains key into allGroupListCopy.
     * Depth "1" entries become level-0 nodes, and getChildList builds the branches beneath them.
     * The caller must supply a fresh root, because nodes are appended to it.
     */
    private void buildTree(String key) {
        ArrayList<TreeNode> selectGroup = new ArrayList<>();
        if (allGroupList != null && !allGroupList.isEmpty()) {
            mNoAvailableView.setVisibility(View.GONE);
            allGroupListCopy.clear();
            boolean hasStore = false;
            for (ViewMultilevelEntity.Data data : allGroupList) {//模糊搜索门店
                if (!isStore(data)) {
                    allGroupListCopy.add(data);
                } else {
                    // Case-sensitive substring match on the store name.
                    if (isStore(data) && data.group_name.contains(key)) {
                        hasStore = true;
                        allGroupListCopy.add(data);
                    }
                }
            }
            // The empty view shows when no store matches, even if non-store groups remain.
            mNoAvailableView.setVisibility(hasStore ? View.GONE : View.VISIBLE);
            ArrayList<ViewMultilevelEntity.Data> temp = new ArrayList<>();
            for (ViewMultilevelEntity.Data data : allGroupListCopy) {
                if ("1".equals(data.depth)) {
                    temp.add(data);
                }
            }

            for (ViewMultilevelEntity.Data data : temp) {
                TreeNode group = new TreeNode(data);
                group.setLevel(0);
                if (!isStore(data)) {
                    getChildList(data, group, selectGroup);
                } else {
                    group.setIsExpired(data.is_widget_expired);
                }
                // Groups with no surviving child are pruned, so a search never shows empty
                // branches.
                if (isStore(data) || (!group.getChildren().isEmpty())) {
                    if (data.isSelect) {
                        selectGroup.add(group);
                    }
                    root.addChild(group);
                }
            }
        } else {
            mNoAvailableView.setVisibility(View.VISIBLE);
        }
        // The factory gets the selection mode, so node views can differ between single and multi
        // select.
        treeView = new TreeView(root, this, new MyNodeViewFactory(isMoreSelect));
        treeView.setCallBack(callback);
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        treeView.expandAll();

        // Nodes whose data was already selected are re-selected on the new tree. This is how
        // selections survive a search rebuild.
        for (TreeNode node : selectGroup) {
            treeView.selectNode(node);
        }

    }

    /**
     * Children are the entries in allGroupListCopy whose depth is greater than the parent's and
     * whose parent_id equals its group_id; non-store children recurse. Example: group "A" at depth
     * "1" takes a depth "2" entry with parent_id "A" as a level-1 node. Depth values are parsed
     * with Integer.parseInt, so non-numeric depths throw NumberFormatException.
     */
    public void getChildList(ViewMultilevelEntity.Data data, TreeNode group, ArrayList<TreeNode> selectGroup) {
        ArrayList<ViewMultilevelEntity.Data> temp = new ArrayList<> ();
        int level = Integer.parseInt(data.depth);
        for (ViewMultilevelEntity.Data shopData:allGroupListCopy) {
            if (Integer.parseInt(shopData.depth) > level && shopData.parent_id.equals(data.group_id)) {
                temp.add(shopData);
            }
        }
        for (ViewMultilevelEntity.Data shopData:temp) {
            TreeNode store = new TreeNode(shopData);
            store.setLevel(Integer.parseInt(shopData.depth)-1);
            if (!isStore(shopData)) {
                getChildList(shopData,store,selectGroup);
            } else {
                store.setIsExpired(shopData.is_widget_expired);
            }
            if (isStore(shopData) || (!store.getChildren().isEmpty())) {
                if (shopData.isSelect) {
                    selectGroup.add(store);
                }
                group.addChild(store);
            }
        }
    }

    /**
     * Writes the tap result back into the shared Data object, which is where confirm, select-all
     * and search rebuilds read selection from.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isSelect, TreeNode nodeEntity) {
            if (nodeEntity.getValue() != null && nodeEntity.getValue() instanceof ViewMultilevelEntity.Data) {
                ViewMultilevelEntity.Data data = (ViewMultilevelEntity.Data) nodeEntity.getValue();

                data.isSelect = isSelect;
                // In single-select mode only a selected store ends the screen, returning its ID
                // and name; tapping a group just records the flag.
                if (!isMoreSelect) {
                    // 单选模式下选中门店即返回
                    if (isStore(data) && isSelect) {
                        Intent done_intent = new Intent();
                        done_intent.putExtra("choose_store_id", data.group_id);
                        done_intent.putExtra("choose_store_name", data.group_name);
                        setResult(RESULT_OK, done_intent);
                        InspectAddChooseStoreActivity.this.finish();
                    }
                }

            }

        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_all) {
            // Toggles by the current flag. Only stores whose name contains the trimmed search text
            // are changed, matching the visible tree, so stores filtered out keep their state.
            if (all_choose_flag) {
                setUnSelect();
                if (treeView != null) {
                    treeView.deselectAll();
                }
                String text = et_device_search.getText().toString().trim();
                if (allGroupList != null) {
                    for (ViewMultilevelEntity.Data nodeEntity : allGroupList) {//选中即存，返回时直接返回所选结果
                        if (isStore(nodeEntity) && nodeEntity.group_name.contains(text)) {
                            nodeEntity.isSelect = false;
                        }

                    }
                }

            } else {

                setSelect();
                if (treeView != null) {
                    treeView.selectAll();
                }
                String text = et_device_search.getText().toString().trim();
                if (allGroupList != null) {
                    for (ViewMultilevelEntity.Data nodeEntity : allGroupList) {//选中即存，返回时直接返回所选结果
                        if (isStore(nodeEntity) && nodeEntity.group_name.contains(text)) {
                            nodeEntity.isSelect = true;
                        }
                    }
                }
            }
        }
    }

    private void setUnSelect() {
        all_choose_flag = false;
        // The label shows the opposite action: "select all" while nothing is fully selected.
        tv_select_all.setText(getString(R.string.choosestore_all));
    }

    private void setSelect() {
        all_choose_flag = true;
        // After selecting everything the label offers the reverse action.
        tv_select_all.setText(getString(R.string.choosestore_noall));
    }

    public class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon shows only when there is text and the field can take focus.
            if (et_device_search.isFocusable()) {
                // 输入的内容大于0时，显示清空按钮
                et_device_search.setClearIconVisible(s.length() > 0);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Old views and nodes are discarded and a fresh root is made, because buildTree
                // appends to root and adds a new view each time.
                viewGroup.removeAllViews();
                root = null;
                treeView = null;
                root = TreeNode.root();
                buildTree(s.toString().trim());
            }
        }

    }
}
