/*
 * Lets the user pick devices, grouped under their stores, from a checkable two-level tree, and
 * returns the picks through the shared ChooseDeviceUtil singleton. onCreate reads the mode flags
 * and the earlier selection, then requestData marks each device's isSelect from that selection and
 * posts the first tree build. Each search edit discards the tree and rebuilds it from allList
 * filtered by store name. The isSelect flags on the allList devices are the shared state: the tree
 * click callback and the select-all button write them, and buildTree reads them to re-check nodes.
 * The right title-bar action regroups the selected devices per store, stores them in the singleton
 * and finishes with RESULT_OK.
 */
package com.dramerio.model.passengeranalyzer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.frame.lib.log.L;
import com.dramerio.library.model.passengeranalyzer.R;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerDeviceEntity;
import com.dramerio.model.passengeranalyzer.utils.ChooseDeviceUtil;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.UserRoleBean;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.view.KeyboardLayout;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.TreeViewAdapter;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the click listener for the select-all label, handled in onClick.
 */
public class PassengerSelectStoreActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private ClearEditText commSearchbar;
    private TextView commsearchbar_cancel;

    /**
     * Created on the main thread, so the runnable posted by setTreeData runs only after onCreate
     * returns, by which time searchBar has set up commSearchbar.
     */
    private Handler mHandler;

    /**
     * Each buildTree adds one more tree view here, so callers must call removeAllViews first or
     * old trees stay stacked under the new one.
     */
    private ViewGroup viewGroup;

    private TreeView treeView;
    /**
     * buildTree appends store nodes to this root, so it must be a fresh TreeNode.root() before
     * every rebuild.
     */
    private TreeNode root;

    private TextView tv_select_all;

    /**
     * 是否选择所有设备
     */
    private boolean all_choose_flag = false;

    /**
     * Groups the devices that pass the current filter under a key built from store id and name, in
     * allList order because the map keeps insertion order. It must be cleared before each
     * buildTree, or devices are added to their groups again.
     */
    LinkedHashMap<UserRoleBean, ArrayList<AnalyzerDeviceEntity.StoresDataItems>> hashMap = new LinkedHashMap();

    /**
     * Only read by isExitInPrepageList to seed the isSelect flags in requestData.
     */
    List<AnalyzerDeviceEntity.Stores> prePageSelectUserList = new ArrayList<>();

    public static final String STORE_LIST = "store_list";
    /**
     * Boolean intent extra; in the code shown its only effect is hiding the select-all label.
     */
    public static final String KEY_IS_SINGLE = "key_is_sigle";
    /**
     * Boolean intent extra for choosing devices from a single store; it also hides select-all.
     */
    public static final String KEY_ZEROLEVEL_SINGLECHOOSE = "key_zerolevel_singleChoose";

    private boolean single_choose = false;
    /**
     * When set, the tree gets setZeroLevelSingleChoose and the click callback clears the devices
     * of every store other than the one the adapter reports as selected.
     */
    private boolean isZeroLevelSingleChoose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        setContentView(R.layout.activity_select_passengerselectstore);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        single_choose = getIntent().getBooleanExtra(KEY_IS_SINGLE, false);
        // Both flags are read before initView because initView uses them to set the select-all
        // visibility.
        isZeroLevelSingleChoose = getIntent().getBooleanExtra(KEY_ZEROLEVEL_SINGLECHOOSE, false);//只选择第一层节点


        // Must be loaded before requestData, which compares every device against it.
        prePageSelectUserList = ChooseDeviceUtil.getInstance().getChooseList();
        // Must run before requestData, whose setSelect or setUnSelect call writes to
        // tv_select_all.
        initView();
        // Created before requestData so the posted build has a root to attach store nodes to.
        root = TreeNode.root();

        requestData();

        searchBar();

    }

    private InputMethodManager mInputMethodManager;

    /**
     * Wires the store-name filter, a cancel label that only hides the keyboard, and a keyboard
     * listener that shows that label while the keyboard is open.
     */
    private void searchBar()
    {
        commSearchbar = (ClearEditText) findViewById(R.id.commSearchbar);

        //输入框的hint提示信息
        commSearchbar.setHint(R.string.comm_module_face5);
        commSearchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (commSearchbar != null && commSearchbar.isFocusable())
                {
                    commSearchbar.setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text rebuilds with "", which every store name contains, so the full list
                // comes back. Selections survive each rebuild because they live on the allList
                // device objects and not in the tree.
                if (s.length() == 0)
                {
                    // Old views, map entries and root are dropped before buildTree, since
                    // buildTree only ever adds to them.
                    viewGroup.removeAllViews();
                    root = null;
                    treeView = null;
                    hashMap.clear();
                    root = TreeNode.root();
                    buildTree("");
                }
                else if (s != null) {
                    viewGroup.removeAllViews();
                    root = null;
                    treeView = null;
                    hashMap.clear();
                    root = TreeNode.root();
                    buildTree(s.toString().trim());
                }
            }
        });

        commsearchbar_cancel = (TextView) findViewById(R.id.commsearchbar_cancel);
        // Hides the keyboard but leaves the filter text and tree unchanged.
        commsearchbar_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputMethodManager.hideSoftInputFromWindow(commSearchbar.getWindowToken(), 0);
            }
        });

        KeyboardLayout keyboardLayout = (KeyboardLayout) findViewById(R.id.rel_keybordlayout);

        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.onKeyboaddsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                // State -2 hides the cancel label and -3 shows it; any other state is ignored.
                switch (state) {
                    case -2:
                        commsearchbar_cancel.setVisibility(View.GONE);
                        L.i("lbin6666", "onkeyhide---1----------------");
                        commSearchbar.requestLayout();
                        break;
                    case -3:
                        commsearchbar_cancel.setVisibility(View.VISIBLE);
                        L.i("lbin6666", "onkeyshow-----1--------------");
                        commSearchbar.requestLayout();
                        break;
                }
            }
        });
    }

    /**
     * If allList is null or empty, no tree is built and the flag stays false, so the label shows
     * the unselected text. Example: two stores with three devices, all found in the earlier
     * selection, leave the flag true and setSelect runs.
     */
    private void requestData() {
        allList = ChooseDeviceUtil.getInstance().getAllList();
        if (allList != null && !allList.isEmpty()) {
            all_choose_flag = true;
            for (AnalyzerDeviceEntity.Stores stores : allList) {
                for (AnalyzerDeviceEntity.StoresDataItems devices : stores.getDevices()) {
                    devices.isSelect = isExitInPrepageList(devices);
                    if (!devices.isSelect) {
                        all_choose_flag = false;
                    }
                    // Stamps each device with its owning store id; buildTree uses it as the device
                    // node's parent id and the title-bar action uses it to regroup.
                    devices.store_id = stores.getStore_id();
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

    private void initView() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);

        // Select-all is offered only in multi-choice mode.
        tv_select_all.setVisibility(single_choose || isZeroLevelSingleChoose ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvTitle, tvLeft, tvRight);
        tvTitle.setText(R.string.comm_choose_store);
        tvRight.setText(R.string.comm_select_assignor2);
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the full allList rather than the tree, so devices hidden by the current filter that
     * are still selected are included. For each selected device it finds or creates an output
     * store with ischoose set and appends a new item copying store_id, device_auto_id and alias.
     * Example: store A with a1 selected and a2 not, plus store B with b1 selected, gives [A{a1},
     * B{b1}].
     */
    @Override
    public void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);

        // Cleared first so a repeated tap after the empty-selection toast does not keep earlier
        // results.
        choosestorelist.clear();

        if (allList != null) {
            for (AnalyzerDeviceEntity.Stores stores : allList) {
                if (stores != null && stores.getDevices() != null && !TextUtils.isEmpty(stores.getStore_id())) {
                    for (AnalyzerDeviceEntity.StoresDataItems dataItems : stores.getDevices()) {
                        if (dataItems.isSelect) {
                            String value = dataItems.alias;
                            AnalyzerDeviceEntity.Stores stores1 = getCusStoreList(dataItems.store_id);//得到一个重新组装的list
                            if (stores1 == null) {
                                stores1 = new AnalyzerDeviceEntity.Stores();
                                stores1.ischoose = true;
                                stores1.setStore_id(stores.getStore_id());
                                stores1.setStore_name(stores.getStore_name());
                                choosestorelist.add(stores1);
                            }
                            AnalyzerDeviceEntity.StoresDataItems items = new AnalyzerDeviceEntity.StoresDataItems();
                            items.store_id = dataItems.store_id;
                            items.device_auto_id = dataItems.device_auto_id;
                            items.alias = dataItems.alias;

                            if (stores1.getDevices() == null) {
                                stores1.setDevices(new ArrayList<AnalyzerDeviceEntity.StoresDataItems>());
                            }

                            stores1.getDevices().add(items);
                        }
                    }
                }
            }
        }
        // With nothing selected, a toast is shown and the screen stays open.
        if (choosestorelist.isEmpty()) {
            Toast.makeText(this, R.string.comm_choose_store, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        // The result travels through the singleton; the returned intent carries no extras.
        ChooseDeviceUtil.getInstance().setChooseList(choosestorelist);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Comes from the singleton, and the isSelect and store_id fields of its devices are changed in
     * place.
     */
    public List<AnalyzerDeviceEntity.Stores> allList;

    List<AnalyzerDeviceEntity.Stores> choosestorelist = new ArrayList<>();

    /**
     * Linear search by store id over choosestorelist; returns null when that store has no output
     * entry yet.
     */
    private AnalyzerDeviceEntity.Stores getCusStoreList(String store_id) {
        AnalyzerDeviceEntity.Stores mStores = null;
        for (AnalyzerDeviceEntity.Stores stores : choosestorelist) {
            if (stores.getStore_id().equals(store_id)) {
                mStores = stores;
                break;
            }
        }
        return mStores;
    }

    /**
     * The build runs from the message queue with the loading view shown around it.
     */
    private void setTreeData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showViewStubLoading();
                buildTree("");
                hideViewStubLoading();
            }
        });
    }

    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        // First, for a leaf node with a TreeBean value, finds the device whose id equals itemId
        // inside the store whose id equals parentId and copies isSelected into it. Example:
        // clicking device d1 under store s1 updates only d1 of s1. Store-node clicks skip this
        // step. Then it recomputes all_choose_flag over every device in allList, including
        // filtered-out ones.
        @Override
        public void callback(boolean isSelected, TreeNode clickNode) {

            if (clickNode != null && clickNode.getChildren().isEmpty() && clickNode.getValue() instanceof TreeBean) {
                if (allList != null && !allList.isEmpty()) {
                    for (AnalyzerDeviceEntity.Stores stores : allList) {
                        if (stores.getDevices() != null) {
                            for (AnalyzerDeviceEntity.StoresDataItems dataItems : stores.getDevices()) {
                                if (dataItems.device_auto_id.equals(((TreeBean) clickNode.getValue()).itemId) && stores.getStore_id().equals(((TreeBean) clickNode.getValue()).parentId)) {
                                    dataItems.isSelect = isSelected;
                                    // This break leaves only the device loop; the remaining stores
                                    // are still scanned.
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (allList != null && !allList.isEmpty()) {
                all_choose_flag = true;//先设置全选
                String myzerolevelId = "";
                if (isZeroLevelSingleChoose) {
                    // In store-level single-choice mode, the adapter tracks the chosen store id;
                    // devices of any other store are cleared below.
                    RecyclerView.Adapter adapter = treeView.getView().getAdapter();
                    if (adapter instanceof TreeViewAdapter) {
                        myzerolevelId = ((TreeViewAdapter) adapter).getmSelectZeroLevelId();
                    }
                }

                for (AnalyzerDeviceEntity.Stores stores : allList) {
                    for (AnalyzerDeviceEntity.StoresDataItems dataItems : stores.getDevices()) {
                        if (!dataItems.isSelect) {
                            all_choose_flag = false;
                        }

                        if (isZeroLevelSingleChoose) {//第一层节点单选时
                            // An empty id means no store is chosen yet, so nothing is cleared.
                            if (!TextUtils.isEmpty(myzerolevelId) && !myzerolevelId.equals(stores.getStore_id())) {
                                //有选中值存在，则情况选中的其他值
                                dataItems.isSelect = false;
                            }
                        }
                    }
                }
            }
            if (all_choose_flag) {
                setSelect();
            } else {
                setUnSelect();
            }

        }
    };

    /**
     * Matches stores whose name contains filter_name, case-sensitively. Each store becomes a
     * level-0 node and each of its devices a level-1 node whose TreeBean holds the device id,
     * alias and store id, which is what the click callback matches on. A store without devices
     * gets no node.
     */
    private void buildTree(String filter_name) {

        if (allList != null && !allList.isEmpty()) {

            for (AnalyzerDeviceEntity.Stores stores : allList) {

                // Stores without an id are left out, so their devices can never be selected
                // through the tree.
                if (stores != null && stores.getStore_id() != null && !TextUtils.isEmpty(stores.getStore_id())) {
                    if (stores.getStore_name().contains(filter_name)) {
                        if (stores.getDevices() != null) {
                            for (AnalyzerDeviceEntity.StoresDataItems dataItems : stores.getDevices()) {
                                ArrayList<AnalyzerDeviceEntity.StoresDataItems> list;
                                UserRoleBean userRoleBean = new UserRoleBean(stores.getStore_id(), stores.getStore_name());
                                if (hashMap.containsKey(userRoleBean)) {
                                    list = hashMap.get(userRoleBean);
                                } else {
                                    list = new ArrayList<AnalyzerDeviceEntity.StoresDataItems>();
                                    hashMap.put(userRoleBean, list);
                                }
                                list.add(dataItems);
                            }
                        }
                    }
                }

            }
        }

        ArrayList<TreeNode> selectNodes = new ArrayList<>();

        // Entries are copied to a list for the indexed loop; order stays that of the map.
        ArrayList<Map.Entry<UserRoleBean, ArrayList<AnalyzerDeviceEntity.StoresDataItems>>> corrdList = new ArrayList<>(hashMap.entrySet());

        for (int idx = 0; idx < corrdList.size(); idx++) {
            Map.Entry<UserRoleBean, ArrayList<AnalyzerDeviceEntity.StoresDataItems>> entry = corrdList.get(idx);
            ArrayList<AnalyzerDeviceEntity.StoresDataItems> list = entry.getValue();
            UserRoleBean roleInfo = entry.getKey();
            if (list != null && !list.isEmpty()) {
                TreeNode role = new TreeNode(new TreeBean(roleInfo.roleId, roleInfo.roleName));
                role.setLevel(0);
                for (AnalyzerDeviceEntity.StoresDataItems info : list) {
                    TreeNode device = new TreeNode(new TreeBean(info.device_auto_id, info.alias, info.store_id));
                    device.setLevel(1);
                    // Collected here and applied after the view is added and expanded.
                    if (info.isSelect) {
                        selectNodes.add(device);
                    }
                    role.addChild(device);
                }
                root.addChild(role);
            }
        }


        treeView = new TreeView(root, this, new MyNodeViewFactory(true));
        treeView.setCallBack(callback);
        if (isZeroLevelSingleChoose) {//第一层节点单选
            treeView.setZeroLevelSingleChoose(true);
        }

        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        treeView.expandAll();

        // Nodes are checked without firing the callback, so rebuilding does not write back to the
        // isSelect flags or the label.
        for (TreeNode selectNode : selectNodes) {
            treeView.selectNodeWithNoCallback(selectNode);
        }

    }

    /**
     * Matches first on store id, then on device id, and returns true at the first hit. Example: an
     * earlier selection of store s1 with device d1 makes device d1 with store_id s1 return true. A
     * matching store whose device list is null ends the whole search with false.
     */
    private boolean isExitInPrepageList(AnalyzerDeviceEntity.StoresDataItems info) {
        boolean haveIt = false;
        if (prePageSelectUserList != null && !prePageSelectUserList.isEmpty()) {
            for (AnalyzerDeviceEntity.Stores user : prePageSelectUserList) {
                if (user.getStore_id().equals(info.store_id)) {
                    if (user.getDevices() == null) {
                        break;
                    }
                    for (AnalyzerDeviceEntity.StoresDataItems dataItems : user.getDevices()) {
                        if (dataItems.device_auto_id.equals(info.device_auto_id)) {
                            return true;
                        }
                    }
                }
            }
        }
        return haveIt;
    }

    /**
     * Rebuilds the tree for any non-null text, empty text included, by the same steps as the
     * inline watcher in searchBar.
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

    /**
     * Select-all toggles based on all_choose_flag. It changes the tree first, then sets isSelect
     * on the devices of stores whose name contains the current filter text. With filter "East",
     * only stores whose names contain "East" change.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_all) {
            if (all_choose_flag) {
                setUnSelect();
                treeView.deselectAll();
                String namefilter = commSearchbar.getText().toString().trim();
                if (allList != null) {
                    for (AnalyzerDeviceEntity.Stores stores : allList) {
                        if (stores.getStore_name().contains(namefilter)) {
                            for (AnalyzerDeviceEntity.StoresDataItems dataItems : stores.getDevices()) {
                                dataItems.isSelect = false;
                            }
                        }
                    }
                }
            } else {
                setSelect();
                treeView.selectAll();
                String namefilter = commSearchbar.getText().toString().trim();

                if (allList != null) {
                    for (AnalyzerDeviceEntity.Stores stores : allList) {
                        if (stores.getStore_name().contains(namefilter)) {
                            if (stores.getDevices() != null) {
                                for (AnalyzerDeviceEntity.StoresDataItems dataItems : stores.getDevices()) {
                                    dataItems.isSelect = true;
                                }
                            }
                        }
                    }
                }
            }

        }
    }


    private void setUnSelect() {
        // The flag and the label text are always changed together here and in setSelect, so they
        // cannot disagree.
        all_choose_flag = false;
        tv_select_all.setText(getString(R.string.comm_select_week2));
    }

    private void setSelect() {
        all_choose_flag = true;
        tv_select_all.setText(getString(R.string.comm_select_week3));
    }

}
