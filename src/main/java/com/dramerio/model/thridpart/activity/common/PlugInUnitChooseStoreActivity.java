/*
 * Shows a tree of groups and stores returned by ViewManager.requestFilterStore for a widget, lets
 * the user check stores and returns the choice. onCreate reads the widget id, the previously
 * chosen store ids and an optional allowed-id list. The response is then filtered into
 * allGroupList, with each store's isSelect preset. buildTree turns that flat list into TreeNodes
 * by depth and parent_id, keeping only stores whose name contains the search text and only groups
 * that end up holding stores. In multi-select mode the confirm button returns the selected store
 * ids joined by commas; in single-select mode, checking a store returns its id and name at once.
 * Data.isSelect carries selection across tree rebuilds and is what the confirm button reads.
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

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity.Data;
import com.dramerio.model.thridpart.http.manager.ViewManager;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;

public class PlugInUnitChooseStoreActivity extends BaseTitleBarActivity implements View.OnClickListener {
    public static final String EXTRA_LIST = "EXTRA_LIST";
    private TreeNode root;
    private TreeView treeView;
    private ViewGroup viewGroup;
    private ClearEditText et_device_search;
    /**
     * Tracks whether the select-all button is in its all-selected state; setSelect and setUnSelect
     * keep it and the button label in step.
     */
    private boolean all_choose_flag = false;
    private TextView tv_select_all;
    /**
     * False means single-select: the tree factory is told so, the select-all and confirm buttons
     * are hidden, and checking a store ends the screen.
     */
    private boolean isMoreSelect = true;
    private LinearLayout mNoAvailableView;
    /**
     * Comma-separated store ids from the caller, split into storeidList to preselect stores.
     */
    public String storeIds = "";
    public String widgetIds = "";
    ArrayList<String> storeidList = new ArrayList<String>();
    /**
     * Response entries that survive the allowed-id filter; entries that are not stores are always
     * kept.
     */
    private ArrayList<Data> allGroupList = new ArrayList<>();
    /**
     * The subset of allGroupList matching the current search text, rebuilt by buildTree and read
     * by getChildList.
     */
    private ArrayList<Data> allGroupListCopy = new ArrayList<>();

    /**
     * Null when the caller passes no list, in which case no store is filtered out.
     */
    private ArrayList<String> allFilterStoreIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMoreSelect = getIntent().getBooleanExtra("issupportmorestore", true);
        storeIds = getIntent().getStringExtra("choose_store_id");
        widgetIds = getIntent().getStringExtra("widget_id");
        allFilterStoreIds = getIntent().getStringArrayListExtra("store_id_filter");
        // For example "12,15" gives storeidList ["12","15"]; a null or empty value leaves it
        // empty.
        if (!TextUtil.isEmpty(storeIds)) {
            String[] splitList = storeIds.split(",");
            if (splitList != null) {
                for (String str : splitList) {
                    storeidList.add(str);
                }
            }
        }
        setContentView(R.layout.activity_comm_choose_store_old);
        initView();
        // The root must exist before the response arrives, since buildTree adds top-level nodes to
        // it.
        root = TreeNode.root();
        requestData();
    }

    private void requestData() {
        // Without a widget id no request is made, the tree is never built and the screen stays
        // empty.
        if (TextUtils.isEmpty(widgetIds)) {
            Toast.makeText(this, R.string.comm_thirdpart_str_54, Toast.LENGTH_SHORT).show();
            return;
        }

        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        nameValueUtils.put("widget_id", widgetIds);
        ViewManager.getInstance().requestFilterStore(nameValueUtils, new BaseIF<ViewMultilevelEntity>() {

            @Override
            public void onSuccess(ViewMultilevelEntity responseInfo) {
                hideViewStubLoading();
                if (responseInfo != null && responseInfo.data != null && !responseInfo.data.isEmpty()) {
                    allGroupList.clear();
                    if (isMoreSelect) {
                        // Starts true and is cleared by any store that passes the filter but was
                        // not preselected; with preselection "12" and stores 12 and 15, store 15
                        // clears it.
                        all_choose_flag = true;
                        for (Data data : responseInfo.data) {
                            if (isStore(data)) {
                                if(allFilterStoreIds!=null && !allFilterStoreIds.contains(data.group_id)){
                                    continue;
                                }
                                data.isSelect = isExitInPrepageGroupList(data);
                                if (!data.isSelect) {
                                    all_choose_flag = false;
                                }
                            }
                            allGroupList.add(data);
                        }
                    } else {
                        // Single-select applies the same allowed-id filter but marks nothing as
                        // preselected.
                        for (Data data : responseInfo.data) {
                            if(isStore(data)) {
                                if (allFilterStoreIds != null && !allFilterStoreIds.contains(data.group_id)) {
                                    continue;
                                }
                            }
                            allGroupList.add(data);
                        }

                    }
                    setTreeData();
                }
                // With multi-select and no preselection, every store starts checked. This runs
                // after setTreeData so the tree nodes exist to be selected.
                if (isMoreSelect && TextUtils.isEmpty(storeIds)) {
                    selectAllFun();
                }

                // Sets the select-all label to match the flag; after selectAllFun the flag is
                // already true.
                if (all_choose_flag) {
                    setSelect();
                } else {
                    setUnSelect();
                }

            }

            @Override
            public void onFailed(VolleyEntity m) {
                hideViewStubLoading();
            }
        });
    }

    private boolean isStore(Data data) {
        return data != null && "1".equals(data.is_store);
    }


    private boolean isExitInPrepageGroupList(Data mData) {
        boolean is = false;
        if (mData == null)
            return is;
        is = storeidList.contains(mData.group_id);
        return is;
    }

    private void initView() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        et_device_search = (ClearEditText) findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
        mNoAvailableView = (LinearLayout) findViewById(R.id.nav_noavailableview);

        // The select-all button is hidden in single-select mode.
        if (!getIntent().getBooleanExtra("issupportmorestore", true)) {
            tv_select_all.setVisibility(View.GONE);
        }
        ((ImageView) findViewById(R.id.iv_none)).setImageResource(AppMgrUtils.getInstance().getNoneLogoID());
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tv_title, TextView img_back, TextView tv_right) {
        super.onChangedTitleBarStyle(tv_title, img_back, tv_right);
        tv_title.setText(R.string.store_select_thridpart);
        // The confirm button is shown only in multi-select; single-select returns through the tree
        // callback instead.
        if (getIntent().getBooleanExtra("issupportmorestore", true)) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(R.string.sure_thridpart);
            tv_right.setTextColor(ContextCompat.getColor(this,R.color.ulu30_default_btn_orange_bgcolor));
        }
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        StringBuilder sb = new StringBuilder();
        if (allGroupList != null) {
            for (Data data : allGroupList) {
                if (data.isSelect && isStore(data)) {
                    sb.append(data.group_id);
                    sb.append(",");
                }
            }
        }
        // Drops the trailing comma: stores "12" and "15" build "12,15," and return "12,15".
        if (sb.toString().length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // At least one store must be checked before the screen can close with a result.
        if (sb.toString().length() == 0) {
            Toast.makeText(getApplication(), R.string.select_store, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("choose_store_id", sb.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    private void setTreeData() {
        buildTree("");
    }

    /**
     * An empty key matches every store name, so the first build shows all stores. Nodes whose data
     * is selected are gathered in list and checked after the view is built, without firing the
     * click callback, so rebuilding leaves isSelect values unchanged. Each call adds a new view to
     * viewGroup, so callers that rebuild remove the old one first.
     */
    private void buildTree(String key) {
        ArrayList<TreeNode> list = new ArrayList<TreeNode>();// 记录要打钩的
        if (allGroupList == null || allGroupList.isEmpty()) {
            mNoAvailableView.setVisibility(View.VISIBLE);
        } else {
            mNoAvailableView.setVisibility(View.GONE);
            allGroupListCopy.clear();
            boolean isAdd = false;
            for (Data mData : allGroupList) {
                if (!isStore(mData)) {
                    allGroupListCopy.add(mData);
                } else {
                    if (isStore(mData) && mData.group_name.contains(key)) {
                        isAdd = true;
                        allGroupListCopy.add(mData);
                    }
                }
            }
            // The empty view shows when no store name contains the key, even if groups are
            // present.
            mNoAvailableView.setVisibility(isAdd ? View.GONE : View.VISIBLE);

            ArrayList<Data> TempList = new ArrayList<Data>();// 最外层的一组
            for (Data mData : allGroupListCopy) {
                // Only depth "1" entries become top-level nodes; deeper entries are reached
                // through getChildList.
                if ("1".equals(mData.depth)) {
                    TempList.add(mData);
                }
            }

            for (Data mData : TempList) {
                TreeNode root1 = new TreeNode(mData);
                root1.setLevel(0);
                if (!isStore(mData)) {
                    getChildList(mData, root1, list);
                }
                // A group is kept only if it has at least one child after recursion, so groups
                // without matching stores disappear.
                if (isStore(mData) || !root1.getChildren().isEmpty()) {
                    if (mData.isSelect) {
                        list.add(root1);
                    }
                    root.addChild(root1);
                }
            }
        }
        treeView = new TreeView(root, this, new MyNodeViewFactory(isMoreSelect));
        treeView.setCallBack(callback);
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        viewGroup.addView(view);
        treeView.expandAll();
        for (TreeNode node : list) {
            treeView.selectNodeWithNoCallback(node);
        }
    }

    public void getChildList(Data mData, TreeNode root, ArrayList<TreeNode> list) {
        ArrayList<Data> TempList = new ArrayList<Data>();

        // depth must be a numeric string; Integer.parseInt throws on anything else.
        int currentDepth = Integer.parseInt(mData.depth);
        for (Data data : allGroupListCopy) {
            // A child must be deeper than its parent and name it in parent_id; its depth need not
            // be exactly one more.
            if (Integer.parseInt(data.depth) > currentDepth && data.parent_id.equals(mData.group_id)) {
                TempList.add(data);
            }
        }

        for (Data data : TempList) {
            TreeNode temp = new TreeNode(data);
            // Tree level is depth minus one, matching level 0 for depth 1 at the top.
            temp.setLevel(Integer.parseInt(data.depth) - 1);
            if (!isStore(data)) {
                getChildList(data, temp, list);
            }
            if (isStore(data) || !temp.getChildren().isEmpty()) {
                if (data.isSelect) {
                    list.add(temp);
                }
                root.addChild(temp);
            }
        }
    }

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
            if (s != null) {
                // Each edit discards the old tree and root and rebuilds from allGroupList with the
                // trimmed text. Checked state survives because it lives in Data.isSelect.
                viewGroup.removeAllViews();
                root = null;
                treeView = null;
                root = TreeNode.root();
                buildTree(s.toString().trim());

            }
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_select_all) {
            if (all_choose_flag) {
                setUnSelect();
                // After the tree is cleared, only stores whose name contains the current search
                // text are cleared in Data; stores hidden by the search keep their isSelect value.
                if (treeView != null) treeView.deselectAll();

                String key = et_device_search.getText().toString().trim();
                if (allGroupList != null) {
                    for (Data data : allGroupList) {
                        if (isStore(data) && data.group_name.contains(key)) {
                            data.isSelect = false;
                        }
                    }
                }
            } else {
                selectAllFun();

            }
        }

    }

    /**
     * Follows the same rule as deselecting: after the tree's nodes are selected, only stores
     * matching the current search text are marked in Data.
     */
    private void selectAllFun() {
        setSelect();
        if (treeView != null) treeView.selectAll();

        String key = et_device_search.getText().toString().trim();
        if (allGroupList != null) {
            for (Data data : allGroupList) {
                if (isStore(data) && data.group_name.contains(key)) {
                    data.isSelect = true;
                }
            }
        }
    }

    private void setUnSelect() {
        all_choose_flag = false;
        tv_select_all.setText(getString(R.string.choosestore_all));
    }

    private void setSelect() {
        all_choose_flag = true;
        tv_select_all.setText(getString(R.string.choosestore_noall));
    }

    /**
     * Keeps Data.isSelect in step with each user check. In single-select mode, checking a store
     * returns its group_id and group_name and closes the screen; checking a group does nothing
     * more.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {

        @Override
        public void callback(boolean isChecked, TreeNode node) {
            if (node.getValue() != null && node.getValue() instanceof Data) {
                Data value = (Data) node.getValue();
                value.isSelect = isChecked;
                if (!isMoreSelect && isStore(value) && isChecked) {
                    Intent data = new Intent();
                    data.putExtra("choose_store_id", value.group_id);
                    data.putExtra("choose_store_name", value.group_name);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    };

}
