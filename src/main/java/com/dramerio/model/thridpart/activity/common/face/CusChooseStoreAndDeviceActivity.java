/*
 * Lets the user pick face devices grouped under their stores and returns the choice to the caller.
 * onCreate reads the single-choice flag and the earlier selection from the Intent. requestData
 * then loads stores, marks each device chosen before, and buildTree renders stores as level-0
 * nodes with their devices as level-1 children. Tree clicks write into each device's isSelect in
 * allList, the shared model that search rebuilds from and select-all changes directly. The right
 * title button gathers selected devices into one CusStoreList per store and returns them with
 * RESULT_OK.
 */
package com.dramerio.model.thridpart.activity.common.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserRoleBean;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.KeyboardLayout;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CusChooseStoreAndDeviceActivity extends BaseTitleBarActivity implements View.OnClickListener {
    private InputMethodManager mInputMethodManager;
    private ClearEditText commSearchbar;
    private TextView commsearchbar_cancel;
    private TextView tv_select_all;

    private boolean all_choose_flag = false;
    private TreeNode root;
    private ViewGroup viewGroup;
    private TreeView treeView;

    /**
     * Full store list from the server; each device's isSelect flag here holds the selection that
     * survives searches and is read on confirm.
     */
    public List<FaceDeviceStoreEntity.FaceStoreBean> allList;
    /**
     * Holds the devices of stores that pass the current search, one entry per store key, in
     * insertion order so the tree keeps the server's store order; buildTree only adds to it, so it
     * must be cleared before each rebuild.
     */
    LinkedHashMap<UserRoleBean, ArrayList<FaceDeviceStoreEntity.FaceDeviceBean>> hashMap = new LinkedHashMap<UserRoleBean, ArrayList<FaceDeviceStoreEntity.FaceDeviceBean>>();
    /**
     * Selection passed in by the caller; it is null when the Intent carries none, which
     * isExitInPrepageList treats as nothing chosen.
     */
    ArrayList<CusStoreList> prePageSelectUserList = new ArrayList<>();
    private boolean single_choose = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customerstoredevice);

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Read before initView, which uses it to hide the select-all button in single-choice mode.
        single_choose = getIntent().getBooleanExtra(FaceConstant.KEY_IS_SINGLE, false);

        prePageSelectUserList = (ArrayList<CusStoreList>) getIntent().getSerializableExtra(FaceConstant.STORE_LIST);

        initView();
        // root must exist before data arrives, since buildTree attaches the store nodes to it.
        root = TreeNode.root();

        requestData();
        searchBar();
    }

    private void searchBar() {
        commSearchbar = (ClearEditText) findViewById(R.id.commSearchbar);
        commSearchbar.setHint(R.string.comm_module_face5);

        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (commSearchbar != null && commSearchbar.isFocusable()) {
                    commSearchbar.setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches rebuild the same way; with empty text the filter "" matches every
                // store name, so the full tree returns. Order matters: old views go first, the map
                // is cleared so devices are not filed twice, and a fresh root replaces the one
                // holding the old nodes.
                if (s.length() == 0) {
                    {
                        viewGroup.removeAllViews();
                        root = null;
                        treeView = null;
                        hashMap.clear();
                        root = TreeNode.root();
                        buildTree("");
                    }
                } else {
                    if (s != null) {
                        viewGroup.removeAllViews();
                        root = null;
                        treeView = null;
                        hashMap.clear();
                        root = TreeNode.root();
                        // The trimmed text is matched as a case-sensitive substring of each store
                        // name.
                        buildTree(s.toString().trim());
                    }
                }
            }
        });

        commsearchbar_cancel = (TextView) findViewById(R.id.commsearchbar_cancel);
        commsearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses the keyboard; the search text and the filtered tree stay as they
                // are.
                mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
            }
        });



        /*----------当有软键盘出现的时候，撑住整个布局！！！！----------*/
        KeyboardLayout rel_layout = (KeyboardLayout) findViewById(R.id.rel_keybordlayout);
        rel_layout.setOnkbdStateListener(new KeyboardLayout.onKeyboaddsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {

                switch (state) {
                    // The cancel button is only visible while the keyboard is up.
                    case KeyboardLayout.KEYBOARD_STATE_HIDE:
                        commsearchbar_cancel.setVisibility(View.GONE);
                        L.i("lbin6666", "onkeyhide---1----------------");
                        commSearchbar.requestLayout();
                        break;
                    case KeyboardLayout.KEYBOARD_STATE_SHOW:
                        commsearchbar_cancel.setVisibility(View.VISIBLE);
                        L.i("lbin6666", "onkeyshow-----1--------------");
                        commSearchbar.requestLayout();
                        break;
                }
            }
        });

        // Keeps the keyboard closed when the screen first opens.
        mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
    }

    private void requestData() {//获取根节点数据
        showViewStubLoading();

        CStoreManager.getInstance().deliveryFaceDBStoreListByGroupType("1", new IStoreCallback<List<FaceDeviceStoreEntity.FaceStoreBean>>() {
            @Override
            public void onDeliveryStoreList(List<FaceDeviceStoreEntity.FaceStoreBean> result) {
                hideViewStubLoading();
                if (result != null && !result.isEmpty()) {
                    // Starts true and turns false at the first device missing from the earlier
                    // selection, so it ends true only when every loaded device was chosen before;
                    // a null or empty result leaves it at its prior value, false on first load.
                    all_choose_flag = true;
                    for (FaceDeviceStoreEntity.FaceStoreBean storeBean : result) {
                        List<FaceDeviceStoreEntity.FaceDeviceBean> devlist = storeBean.stores;
                        for (FaceDeviceStoreEntity.FaceDeviceBean dev : devlist) {
                            dev.isSelect = isExitInPrepageList(dev);
                            if (!dev.isSelect) {
                                all_choose_flag = false;
                            }
                        }
                    }
                    allList = result;
                    // buildTree runs only after allList is set, because it reads the devices from
                    // it.
                    setTreeData();
                }

                // Brings the select-all label and flag in step with what was loaded.
                if (all_choose_flag) {
                    setSelect();
                } else {
                    setUnSelect();
                }
            }
        });
    }

    private void initView() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
        tv_select_all.setVisibility(single_choose ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void onChangedTitleBarStyle(TextView textView, TextView textView2, TextView textView3) {
        super.onChangedTitleBarStyle(textView, textView2, textView3);
        textView.setText(R.string.comm_choose_store);
        textView3.setText(R.string.comm_select_assignor2);
        textView3.setVisibility(View.VISIBLE);
    }

    /**
     * Reused on every confirm click and cleared first, so a rejected attempt leaves nothing
     * behind.
     */
    List<CusStoreList> choosestorelist = new ArrayList<>();

    @Override
    public void onTitleBarClickRight(View rightView) {
        super.onTitleBarClickRight(rightView);

        choosestorelist.clear();

        if (allList != null) {
            for (FaceDeviceStoreEntity.FaceStoreBean storeBean : allList) {
                // Stores with no id or no device list are left out of the result.
                if (storeBean == null || storeBean.stores == null || TextUtil.isEmpty(storeBean.store_id)) {
                    continue;
                }

                for (FaceDeviceStoreEntity.FaceDeviceBean item : storeBean.stores) {
                    // A selected device with an empty alias is dropped, and a store gets an entry
                    // only once one of its devices qualifies, so stores with nothing selected
                    // never appear.
                    if (item.isSelect && !TextUtils.isEmpty(item.alias)) {
                        // Devices are grouped by their own store_id: two selected devices of store
                        // S give one CusStoreList for S whose devicelist holds both, with the name
                        // taken from the enclosing store.
                        CusStoreList cusStoreList = getCusStoreList(item.store_id);
                        if (cusStoreList == null) {
                            cusStoreList = new CusStoreList(item.store_id, storeBean.store_name, true);
                            choosestorelist.add(cusStoreList);
                        }

                        CusStoreList.CusDeviceBean devbean = new CusStoreList.CusDeviceBean();
                        devbean.storeid = item.store_id;
                        devbean.deviceautoid = item.device_auto_id;
                        devbean.devicename = item.alias;
                        devbean.setChannel_id(item.getChannel_id());
                        if (cusStoreList.devicelist == null) {
                            cusStoreList.devicelist = new ArrayList<>();
                        }
                        cusStoreList.devicelist.add(devbean);
                    }
                }
            }
        }

        // With nothing selected the screen stays open and a toast asks the user to choose a store.
        if (choosestorelist.isEmpty()) {
            Toast.makeText(this, R.string.comm_choose_store, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent it = new Intent();
        // The result goes under the same key the caller used to pass the earlier selection in, so
        // it can be fed back on the next visit.
        it.putExtra(FaceConstant.STORE_LIST, (Serializable) choosestorelist);
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Linear search over stores already collected in this confirm pass; null means the store has
     * no entry yet.
     */
    private CusStoreList getCusStoreList(String store_id) {
        for (CusStoreList item : choosestorelist) {
            if (item.store_id.equals(store_id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The first build uses an empty filter, which matches every store.
     */
    private void setTreeData() {
        buildTree("");
    }


    private void buildTree(String searchtext) {
        if (allList != null && !allList.isEmpty()) {
            for (FaceDeviceStoreEntity.FaceStoreBean item : allList) {
                // Stores without an id get no node, as the confirm step skips them too.
                if (item == null || item.store_id == null || TextUtil.isEmpty(item.store_id)) {
                    continue;
                }
                // Each device builds its own UserRoleBean key, so whether one store's devices
                // share a map entry relies on how UserRoleBean defines equality.
                if (item.store_name.contains(searchtext)) {
                    List<FaceDeviceStoreEntity.FaceDeviceBean> devlist = item.stores;

                    for (FaceDeviceStoreEntity.FaceDeviceBean dev : devlist) {
                        UserRoleBean key = new UserRoleBean(item.store_id, item.store_name);

                        ArrayList<FaceDeviceStoreEntity.FaceDeviceBean> hashvlist;
                        if (hashMap.containsKey(key)) {
                            hashvlist = hashMap.get(key);
                        } else {
                            hashvlist = new ArrayList<>();
                            hashMap.put(key, hashvlist);
                        }

                        hashvlist.add(dev);
                    }
                }
            }
        }

        ArrayList<TreeNode> selectedlist = new ArrayList<TreeNode>();

        ArrayList<Map.Entry<UserRoleBean, ArrayList<FaceDeviceStoreEntity.FaceDeviceBean>>> list = new ArrayList<Map.Entry<UserRoleBean, ArrayList<FaceDeviceStoreEntity.FaceDeviceBean>>>(hashMap.entrySet());

        for (int i = 0; i < list.size(); i++) {
            Map.Entry<UserRoleBean, ArrayList<FaceDeviceStoreEntity.FaceDeviceBean>> temp = list.get(i);
            ArrayList<FaceDeviceStoreEntity.FaceDeviceBean> devicelist = temp.getValue();
            UserRoleBean key = temp.getKey();

            // Stores with no devices get no parent node.
            if (devicelist == null || devicelist.isEmpty()) {
                continue;
            }

            // Store nodes carry the store id and name; device nodes carry device id, alias and
            // owning store id, which the click callback uses to find the device again.
            TreeNode nodeparent = new TreeNode(new TreeBean(key.roleId, key.roleName));
            nodeparent.setLevel(0);

            for (FaceDeviceStoreEntity.FaceDeviceBean device : devicelist) {
                TreeNode nodechild = new TreeNode(new TreeBean(device.device_auto_id, device.alias, device.store_id));
                nodechild.setLevel(1);
                if (device.isSelect) {
                    selectedlist.add(nodechild);
                }
                nodeparent.addChild(nodechild);
            }
            root.addChild(nodeparent);
        }

        // A new TreeView is built over the fresh root each time, and the callback keeps allList in
        // step with clicks.
        treeView = new TreeView(root, this, new MyNodeViewFactory(true));
        treeView.setCallBack(callback);
        View view = treeView.getView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        viewGroup.addView(view);
        treeView.expandAll();
        // Nodes for devices already marked isSelect are checked without firing the callback, since
        // their model flags are already set.
        for (TreeNode node : selectedlist) {
            treeView.selectNodeWithNoCallback(node);
        }
    }


    /**
     * True only when some earlier-selected store has the same store_id and lists a device with the
     * same device_auto_id; with store S and device D passed in, only D under S is marked.
     */
    private boolean isExitInPrepageList(FaceDeviceStoreEntity.FaceDeviceBean dev) {
        if (prePageSelectUserList == null || prePageSelectUserList.isEmpty()) {
            return false;
        }

        for (CusStoreList item : prePageSelectUserList) {
            if (item.store_id.equals(dev.store_id)) {
                for (CusStoreList.CusDeviceBean devbean : item.devicelist) {
                    if (devbean.deviceautoid.equals(dev.device_auto_id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    private boolean isExitInPrepageListStore(FaceDeviceStoreEntity.FaceDeviceBean dev) {
        if (prePageSelectUserList == null || prePageSelectUserList.isEmpty()) {
            return false;
        }

        for (CusStoreList item : prePageSelectUserList) {
            if (item.store_id.equals(dev.store_id)) {
                return true;
            }
        }
        return false;
    }

    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isSelect, TreeNode node) {
            // Only leaf device nodes update the model; store nodes, which always have children
            // here, are ignored.
            if (node == null || !node.getChildren().isEmpty()) {
                return;
            }
            if (!(node.getValue() instanceof TreeBean)) {
                return;
            }
            if (allList == null) {
                return;
            }

            // A device is matched by both its id and its store id, so equal device ids under
            // different stores stay separate.
            for (FaceDeviceStoreEntity.FaceStoreBean storeBean : allList) {
                for (FaceDeviceStoreEntity.FaceDeviceBean item : storeBean.stores) {
                    if (item.device_auto_id.equals(((TreeBean) node.getValue()).itemId) && storeBean.store_id.equals(((TreeBean) node.getValue()).parentId)) {
                        item.isSelect = isSelect;
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_all) {
            // all_choose_flag means the last state was everything selected, so the button toggles
            // and this branch clears.
            if (all_choose_flag) {//变成全不选
                setUnSelect();
                if (treeView != null) {
                    treeView.deselectAll();
                }
                // Only stores whose name contains the current search text change, matching what
                // the filtered tree shows; with "North" typed, devices under other stores keep
                // their flags.
                String searchText = commSearchbar.getText().toString().trim();
                if (allList != null) {
                    for (FaceDeviceStoreEntity.FaceStoreBean store : allList) {
                        if (store.store_name.contains(searchText)) {
                            for (FaceDeviceStoreEntity.FaceDeviceBean item : store.stores) {
                                item.isSelect = false;
                            }
                        }
                    }
                }
            } else {
                // Mirrors the clearing branch: tree nodes first, then the model flags of the
                // matching stores.
                setSelect();
                if (treeView != null) {
                    treeView.selectAll();
                }
                String searchText = commSearchbar.getText().toString().trim();
                if (allList != null) {
                    for (FaceDeviceStoreEntity.FaceStoreBean store : allList) {
                        if (store.store_name.contains(searchText)) {
                            for (FaceDeviceStoreEntity.FaceDeviceBean item : store.stores) {
                                item.isSelect = true;
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Keeps the flag and the button label in step; every path that changes the select-all state
     * goes through these two methods.
     */
    private void setUnSelect() {
        all_choose_flag = false;
        tv_select_all.setText(getString(R.string.comm_select_week2));
    }

    private void setSelect() {
        all_choose_flag = true;
        tv_select_all.setText(getString(R.string.comm_select_week3));
    }

    /**
     * Does the same clear-and-rebuild as the search bar's watcher, for any non-null text.
     */
    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                viewGroup.removeAllViews();
                root = null;
                treeView = null;
                hashMap.clear();
                root = TreeNode.root();
                buildTree(s.toString().trim());

            }
        }
    }


}
