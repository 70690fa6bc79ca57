/*
 * Lets the user pick devices, grouped under the stores they belong to, and returns the picks as
 * the activity result. requestData first asks the store factory for the stores the user may
 * access. It then requests the device channels for those store ids and flags each device that
 * matches one passed in under EXTRA_LIST. buildTree groups the loaded devices by store into a
 * two-level tree filtered by the search text, and is rerun from scratch on every search edit. The
 * isSelect flag on each DeviceInfo, updated by the node click callback, carries the selection
 * across rebuilds, and the confirm action returns every flagged device.
 */
package com.dramerio.model.inspect.activity;

import android.app.Activity;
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
import com.dramerio.model.inspect.utils.InspectMgrUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.device.DeviceManager;
import com.dramerio.model.thridpart.http.manager.device.entity.DeviceInfoEntity;
import com.dramerio.model.thridpart.http.manager.device.entity.StoreInfoBean;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectInspectDeviceActivity extends BaseTitleBarActivity {
    /**
     * Key for the DeviceInfo lists going both ways: prior picks in, confirmed picks out.
     */
    public static final String EXTRA_LIST = "EXTRA_LIST";

    /**
     * Maps each store to its devices. It is a LinkedHashMap, so store nodes appear in the order
     * the store list gave them; the lists stay empty until buildTree fills them.
     */
    LinkedHashMap<StoreInfoBean, ArrayList<DeviceInfoEntity.DeviceInfo>> hashMap = new LinkedHashMap<>();
    ArrayList<DeviceInfoEntity.DeviceInfo> prePageSelectList = new ArrayList<>();
    ArrayList<TreeNode> listSelectNode = new ArrayList<>();
    /**
     * Kept from the store callback so buildTree can rebuild the store map after a search has
     * cleared it.
     */
    List<IStoreList> allStoreLists = new ArrayList<>();
    /**
     * Every loaded device, filtered or not. The confirm action reads isSelect from here, so
     * devices hidden by the current search still count as picked.
     */
    ArrayList<DeviceInfoEntity.DeviceInfo> allDeviceLists = new ArrayList<>();


    private TreeView treeView;
    private TreeNode root;
    private ClearEditText et_device_search;
    private ViewGroup viewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before requestData, because the success callback compares loaded devices against
        // it.
        prePageSelectList = (ArrayList<DeviceInfoEntity.DeviceInfo>) getIntent().getSerializableExtra(EXTRA_LIST);
        setContentView(R.layout.actvity_select_inspect_device);
        initView();
        root = TreeNode.root();
        requestData();
    }

    private void requestData() {
        // hideViewStubLoading is called on every exit path: success, failure and an empty store
        // list.
        showViewStubLoading();
        hashMap.clear();
        InspectMgrUtils.getInstance().getStoreFactory().deliveryStoreListHasPermission(null, new IStoreCallback<List<IStoreList>>() {
            @Override
            public void onDeliveryStoreList(List<IStoreList> iStoreLists) {
                allStoreLists = iStoreLists;
                if (iStoreLists != null && iStoreLists.size() > 0) {
                    StringBuilder storeIds = new StringBuilder();
                    for (IStoreList storeBean : iStoreLists) {
                        // Stores lacking an id or a name are left out of both the request and the
                        // map.
                        if (!TextUtils.isEmpty(storeBean.getStoreId()) && !TextUtils.isEmpty(storeBean.getStoreName())) {
                            storeIds.append(storeBean.getStoreId() + ",");
                            StoreInfoBean infoBean = new StoreInfoBean(storeBean.getStoreId(), storeBean.getStoreName());
                            ArrayList<DeviceInfoEntity.DeviceInfo> list = new ArrayList<>();
                            hashMap.put(infoBean, list);
                        }
                    }

                    if (storeIds.length() > 0) {
                        // Drops the trailing comma, so stores "12" and "34" give store_id "12,34".
                        storeIds.deleteCharAt(storeIds.length() - 1);
                    }
                    NameValueUtils nameValueUtils = new NameValueUtils();
                    nameValueUtils.put("store_id", storeIds.toString());
                    DeviceManager.getInstance().deviceChnnalList(nameValueUtils, new BaseIF<DeviceInfoEntity>() {
                        @Override
                        public void onSuccess(DeviceInfoEntity deviceInfoEntity) {
                            hideViewStubLoading();
                            // If the response has no devices, the tree is not built and the
                            // container stays empty.
                            if (deviceInfoEntity != null && deviceInfoEntity.data != null && deviceInfoEntity.data.size() > 0) {
                                for (DeviceInfoEntity.DeviceInfo deviceInfoEntity1 : deviceInfoEntity.data) {
                                    // isSelect is overwritten on every loaded device, true or
                                    // false, so the flags reflect only the incoming picks at load
                                    // time.
                                    deviceInfoEntity1.isSelect = isExitInPrepageList(deviceInfoEntity1);
                                }
                                allDeviceLists = deviceInfoEntity.data;
                                setTreeData();
                            }
                        }

                        @Override
                        public void onFailed(VolleyEntity entity) {
                            hideViewStubLoading();
                        }
                    });
                } else {
                    hideViewStubLoading();
                }
            }
        });
    }

    private void initView() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        et_device_search = (ClearEditText) findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());
    }

    public class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_device_search.isFocusable()) {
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
                // The map is emptied as well, and buildTree refills it from allStoreLists, so each
                // search starts with empty device lists.
                viewGroup.removeAllViews();
                root = null;
                treeView = null;
                hashMap.clear();
                listSelectNode.clear();
                root = TreeNode.root();
                buildTree(s.toString().trim());
            }
        }
    }

    @Override
    protected void onChangedTitleBarStyle(TextView txtTitle,
                                          TextView txtLeftAction, TextView txtRightAction) {
        super.onChangedTitleBarStyle(txtTitle, txtLeftAction, txtRightAction);
        txtTitle.setText(R.string.inspect_task26);
        txtRightAction.setText(R.string.inspect_task27);
        // The confirm action is shown here because several devices can be picked before returning.
        txtRightAction.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        ArrayList<DeviceInfoEntity.DeviceInfo> list = new ArrayList<>();
        for (DeviceInfoEntity.DeviceInfo info : allDeviceLists) {
            if (info.isSelect) {
                list.add(info);
            }
        }
        // If nothing is flagged, a toast is shown and the activity stays open.
        if (list.isEmpty()) {
            Toast.makeText(getApplication(), R.string.inspect_task42, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_LIST, list);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void setTreeData() {
        buildTree("");
    }

    private void buildTree(String searchKey) {
        // Each store gets a fresh empty list. When requestData already filled the map and
        // StoreInfoBean treats the keys as equal, put replaces the old list instead of adding a
        // second entry.
        if (allStoreLists != null && allStoreLists.size() > 0) {
            for (IStoreList storeBean : allStoreLists) {
                if (!TextUtils.isEmpty(storeBean.getStoreId()) && !TextUtils.isEmpty(storeBean.getStoreName())) {
                    StoreInfoBean infoBean = new StoreInfoBean(storeBean.getStoreId(), storeBean.getStoreName());
                    ArrayList<DeviceInfoEntity.DeviceInfo> list = new ArrayList<>();
                    hashMap.put(infoBean, list);
                }
            }
        }
        for (DeviceInfoEntity.DeviceInfo info : allDeviceLists) { //过滤 搜索字段
            // Only devices with sharedevice_flag "0" are listed. The alias filter is a
            // case-sensitive substring match; devices without an alias are skipped.
            if ("0".equals(info.sharedevice_flag)) {
                if (info.alias != null && info.alias.contains(searchKey)) {
                    // The lookup key carries only the store id, so a device lands in its store's
                    // list only when StoreInfoBean equality holds with a null name. Devices whose
                    // store is not in the map are dropped.
                    StoreInfoBean infoBean = new StoreInfoBean(info.store_id, null);
                    if (hashMap.containsKey(infoBean)) {
                        hashMap.get(infoBean).add(info);
                    }
                }
            }
        }
        List<Map.Entry<StoreInfoBean, ArrayList<DeviceInfoEntity.DeviceInfo>>> list = new ArrayList<>(hashMap.entrySet());
        for (int i = 0; i < list.size(); i++) {
            Map.Entry<StoreInfoBean, ArrayList<DeviceInfoEntity.DeviceInfo>> entity = list.get(i);
            ArrayList<DeviceInfoEntity.DeviceInfo> value = entity.getValue();
            StoreInfoBean key = entity.getKey();
            // Stores with no matching devices get no node.
            if (value == null || value.isEmpty()) {
                continue;
            }
            TreeNode treeNode00 = new TreeNode(new TreeBean(key.storeid, key.storename));
            treeNode00.setLevel(0);
            for (final DeviceInfoEntity.DeviceInfo deviceInfo : value) {
                // Devices with an empty alias get no node.
                if (!TextUtils.isEmpty(deviceInfo.alias)) {
                    TreeNode treeNode01 = new TreeNode(deviceInfo);
                    treeNode01.setLevel(1);
                    // Selection comes from the device's own flag, so picks made before a search
                    // survive the rebuild.
                    if (deviceInfo.isSelect) {
                        listSelectNode.add(treeNode01);
                    }
                    treeNode00.addChild(treeNode01);
                }
            }
            root.addChild(treeNode00);

        }
        treeView = new TreeView(root, this, new MyNodeViewFactory());
        treeView.setCallBack(callback);
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);


        treeView.expandAll();

        // Selection is applied to the freshly built and expanded tree, using the nodes recorded
        // while building it.
        for (TreeNode entity : listSelectNode) {
            treeView.selectNode(entity);
        }
    }

    private boolean isExitInPrepageList(DeviceInfoEntity.DeviceInfo entity) {
        if (prePageSelectList == null || prePageSelectList.isEmpty()) {
            return false;
        }
        for (DeviceInfoEntity.DeviceInfo deviceInfo : prePageSelectList) {
            // A device on another channel does not count: both device_auto_id and channel_id must
            // be equal.
            if (deviceInfo.device_auto_id.equals(entity.device_auto_id) && deviceInfo.channel_id.equals(entity.channel_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a summary of the selected level-1 nodes as device_auto_id_channel_id pairs, each
     * followed by a comma, for example "You have selected: 7_2,9_1,".
     */
    private String getSelectedNodes() {
        StringBuilder sb = new StringBuilder();
        sb.append("You have selected: ");
        List<TreeNode> selectedNodesEntity = treeView.getSelectedNodes();
        for (int i = 0; i < selectedNodesEntity.size(); i++) {
            if (selectedNodesEntity.get(i).getLevel() == 1) {
                sb.append(((DeviceInfoEntity.DeviceInfo) selectedNodesEntity.get(i).getValue()).device_auto_id + "_" + ((DeviceInfoEntity.DeviceInfo) selectedNodesEntity.get(i).getValue()).channel_id + ",");
            }
        }
        return sb.toString();
    }

    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {

        @Override
        public void callback(boolean isSelect, TreeNode clickNode) {
            if (clickNode != null) {
                // Only leaf nodes holding a DeviceInfo react. The click just records the new state
                // on the device, and nothing is returned until the confirm action.
                if (clickNode.getChildren() == null || clickNode.getChildren().isEmpty()) {
                    if (clickNode.getValue() instanceof DeviceInfoEntity.DeviceInfo) {
                        ((DeviceInfoEntity.DeviceInfo) clickNode.getValue()).isSelect = isSelect;
                    }
                }
            }
        }
    };
}
