/*
 * Lets the user tick camera channels, grouped by store, in a checkable tree and returns the ticked
 * ones to the caller as a result extra. Two requests start together: the store list with its
 * devices, answered through the IStoreCallback, and the list of bound camera ids, answered through
 * an EventBus event. Only once both have arrived are bound devices dropped and the stores
 * flattened into StoreChannelBean rows, from which the tree is built for the current search text.
 * The isSelect flag on each bean holds the selection state: node clicks and select-all write it,
 * and tree rebuilds and the confirm button read it. Channels preselected by the caller arrive in
 * the intent and are applied when the rows are first built.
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
import com.dramerio.model.store.model.CStoreManager;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.StoreChannelBean;
import com.dramerio.model.thridpart.http.manager.phonelive.PhoneLiveManager;
import com.dramerio.model.thridpart.http.manager.phonelive.entity.PhoneLiveBindCameraEntity;
import com.dramerio.model.thridpart.module.bean.IStoreList;
import com.dramerio.model.thridpart.module.bean.IStoreProperty;
import com.dramerio.model.thridpart.module.factory.IStoreCallback;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommChoosePostionActivity extends BaseTitleBarActivity implements IStoreCallback<List<IStoreList>>, View.OnClickListener {

    private TreeView treeView;
    private ViewGroup viewGroup;
    private TreeNode root;
    private ClearEditText et_device_search;
    private TextView tv_select_all;
    /**
     * True after select-all was used; each tap of tv_select_all flips it and swaps the label
     * between its two texts.
     */
    private boolean all_choose_flag=false;
    private boolean isMoreSelect=true;
    public String storeIds = "";
    private String storeids;
    private String mTitleName;
    /**
     * Holds the caller's preselection at first, then is cleared and refilled with the confirmed
     * devices when the right title button is tapped.
     */
    private List<StoreChannelBean> mSelectStoreDeviceList = new ArrayList<>();
    public static final String EXTRA_SELECT_DATA = "extra_select_data";
    private List<IStoreList> mStoreLists = new ArrayList<>();
    private LinearLayout mNoAvailableView;
    /**
     * Flat rows: one bean per store, each followed by its device beans, which are linked back to
     * the store by store_id.
     */
    private List<StoreChannelBean> mStoreDeviceLists = new ArrayList<>();
    /**
     * The rows that pass the current name filter, rebuilt on every buildTree call.
     */
    private List<StoreChannelBean> mStoreDeviceListsCopy = new ArrayList<>();

    private List<String> deviceAuidList;
    /**
     * Set when each answer arrives, so the tree is built only after both the store list and the
     * bound camera list are in.
     */
    private boolean requestChannelIsSuccess = false;
    private boolean requestLivePlayerDeviceIsSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initData sends its requests, so the bound camera event is not missed;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_comm_choose_position);
        initViews();
        // Must run before initData, because storeids read here is sent with the store request.
        getParentData();
        registListener();
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        showViewStubLoading();
        NameValueUtils nameValueUtils = new NameValueUtils();
        PhoneLiveManager.getInstance().getBindCamera(nameValueUtils);
        CStoreManager.getInstance().deliveryStoreProperty(storeids, this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super.onChangedTitleBarStyle(tvCenter, tvLeft, tvRight);
        tvCenter.setText(R.string.store_choose_str2);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.sure_thridpart);
        tvRight.setTextColor(ContextCompat.getColor(CommChoosePostionActivity.this, R.color.ulu30_default_btn_orange_bgcolor));
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The result is rebuilt from the beans' isSelect flags; preselected channels are already
        // counted because changeStoreData copied them into those flags.
        mSelectStoreDeviceList.clear();
        if (mStoreDeviceLists != null) {
            for (StoreChannelBean deviceModel : mStoreDeviceLists) {
                // Store rows are skipped, so the result holds only device rows; if nothing is
                // ticked, or the data has not loaded yet, a toast is shown and the activity stays
                // open.
                if (!deviceModel.isStore() && deviceModel.isSelect) {
                    mSelectStoreDeviceList.add(deviceModel);
                }
            }
        }
        if (mSelectStoreDeviceList.isEmpty()) {
            Toast.makeText(this, R.string.str_select_device, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_SELECT_DATA, (Serializable) mSelectStoreDeviceList);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void initViews() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);

        et_device_search = (ClearEditText) findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());

        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        mNoAvailableView = (LinearLayout) findViewById(R.id.nav_noavailableview);
        ImageView iv_none = (ImageView) findViewById(R.id.iv_none);
        iv_none.setImageResource(AppMgrUtils.getInstance().getNoneLogoID());
        // Node that buildTree hangs the store nodes on; it must be replaced before each rebuild.
        root = TreeNode.root();
    }

    private void getParentData() {
        storeids = getIntent().getStringExtra("position_storeids");
        mSelectStoreDeviceList.clear();
        // Unchecked cast; a missing extra leaves the preselection empty.
        List<StoreChannelBean> selectData = (List<StoreChannelBean>) getIntent().getSerializableExtra(EXTRA_SELECT_DATA);
        if (selectData != null && !selectData.isEmpty()) {
            mSelectStoreDeviceList.addAll(selectData);
        }
        mTitleName = getIntent().getStringExtra("title_name");
        if (!TextUtils.isEmpty(mTitleName)) {
            mTvCenter.setText(mTitleName);
        }
    }

    private void registListener() {
        tv_select_all.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // treeView stays null until both loads have finished, so taps before then do nothing.
        if (v.getId() == R.id.tv_select_all && treeView != null) {
            if (all_choose_flag) {
                setUnSelect();
                treeView.deselectAll();
                // Same trimmed text and contains test as buildTree, so only the devices now in the
                // tree have their beans changed.
                String search = et_device_search.getText().toString().trim();
                if (mStoreDeviceLists != null) {
                    for (StoreChannelBean storePropertyModel : mStoreDeviceLists) {
                        if (!storePropertyModel.isStore() && storePropertyModel.devcie_name.contains(search)) {
                            storePropertyModel.isSelect = false;
                        }
                    }
                }
            } else {
                setSelect();
                treeView.selectAll();
                String search = et_device_search.getText().toString().trim();
                if (mStoreDeviceLists != null) {
                    for (StoreChannelBean storePropertyModel : mStoreDeviceLists) {
                        if (!storePropertyModel.isStore() && storePropertyModel.devcie_name.contains(search)) {
                            storePropertyModel.isSelect = true;
                        }
                    }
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
     * Writes every node click back to its bean, which lets the selection survive tree rebuilds and
     * reach the result.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean select, TreeNode node) {
            if (node.getValue() != null && node.getValue() instanceof StoreChannelBean) {
                StoreChannelBean deviceModel = (StoreChannelBean) node.getValue();
                deviceModel.isSelect = select;
            }
        }
    };

    @Override
    public void onDeliveryStoreList(List<IStoreList> StoreList) {
        // An empty or null store list only hides the loading view and leaves
        // requestChannelIsSuccess false, so no tree is built.
        if (StoreList != null && StoreList.size() > 0) {
            mStoreLists.clear();
            mStoreLists.addAll(StoreList);
            requestChannelIsSuccess = true;
            // True here only if the bound camera event arrived first; otherwise onEventMainThread
            // builds the tree later.
            if (requestChannelIsSuccess && requestLivePlayerDeviceIsSuccess){
                filterData(deviceAuidList, mStoreLists);
            }
        } else {
            hideViewStubLoading();
        }
    }

    public void onEventMainThread(PhoneLiveBindCameraEntity entity) {
        // A failed or null result counts as no bound cameras, so the stores are shown unfiltered.
        requestLivePlayerDeviceIsSuccess = true;
        deviceAuidList = entity != null && entity.isSuccess ? entity.data : new ArrayList<String>();
        if (requestChannelIsSuccess && requestLivePlayerDeviceIsSuccess){
            filterData(deviceAuidList, mStoreLists);
        }else {
            // The camera answer came before the store list: loading is hidden now and the tree is
            // built when onDeliveryStoreList runs.
            hideViewStubLoading();
        }
    }

    // Removes devices that are already bound from every store's property list
    private void filterData(List<String> deviceAuidList, List<IStoreList> mStoreLists) {
        hideViewStubLoading();
        if (deviceAuidList != null && mStoreLists != null) {
            for (IStoreList storeListModel : mStoreLists) {
                // Kept devices are gathered into a new list and then copied back, so nothing is
                // removed from the list being iterated; with devices A, B, C and bound ids [B] the
                // list becomes A, C.
                List<IStoreProperty> properties = new ArrayList<>();
                for (IStoreProperty property : storeListModel.getPropertyList()) {
                    if (!deviceAuidList.contains(property.getDeviceID())) {
                        properties.add(property);
                    }
                }
                storeListModel.getPropertyList().clear();
                storeListModel.getPropertyList().addAll(properties);
            }
            changeStoreData();
        }
    }

    /**
     * A preselected bean matches only when both device id and channel id are equal, so the same
     * device on another channel is not ticked.
     */
    private boolean isExtraSelectStatus(IStoreProperty property, String storeID){
        for (StoreChannelBean storePropertyModel : mSelectStoreDeviceList) {
            if (!storePropertyModel.isStore() && storePropertyModel.device_auto_id.equals(property.getDeviceID()) && storePropertyModel.channel_id.equals(property.getChannelID())) {
                return true;
            }
        }
        return false;
    }

    private void changeStoreData() {
        mStoreDeviceLists.clear();
        if (mStoreLists != null && !mStoreLists.isEmpty()) {
            for (IStoreList mStoreList : mStoreLists) {
                // A store row is added ahead of its devices, and each device row carries the store
                // id and name.
                StoreChannelBean storeModel = new StoreChannelBean(mStoreList.getStoreId(), mStoreList.getStoreName());
                mStoreDeviceLists.add(storeModel);
                for (IStoreProperty property : mStoreList.getPropertyList()) {
                    StoreChannelBean storePropertyModel = new StoreChannelBean(mStoreList.getStoreId(), property.getDeviceID(), property.getChannelID(), mStoreList.getStoreName(), property.getAlias());
                    // Preselection is applied only here; later rebuilds keep whatever isSelect the
                    // beans hold by then.
                    storePropertyModel.isSelect = isExtraSelectStatus(property, mStoreList.getStoreId());
                    mStoreDeviceLists.add(storePropertyModel);
                }
            }
        }
        buildTree("");
    }

    /**
     * Adds as level 1 children of storeNode every filtered device row with the same store_id, and
     * records the ticked ones in selectList for buildTree to restore.
     */
    private void getChildTreeNode(StoreChannelBean storeModel, TreeNode storeNode, List<TreeNode> selectList) {
        for (StoreChannelBean storePropertyModel : mStoreDeviceListsCopy) {
            if (!storePropertyModel.isStore() && storePropertyModel.store_id.equals(storeModel.store_id)) {
                TreeNode storeProperty_node = new TreeNode(storePropertyModel);
                storeProperty_node.setLevel(1);
                storeNode.addChild(storeProperty_node);

                if (storePropertyModel.isSelect) {
                    selectList.add(storeProperty_node);
                }
            }
        }
    }

    /**
     * Builds the tree from the device rows whose name contains deviceName; the test is
     * case-sensitive. Example: store S1 with Door and Hall, S2 with Gate, search "Ha": the copy
     * holds S1, Hall, S2; S2 gets no children and is left out, so only S1 with Hall is shown.
     */
    private void buildTree(String deviceName) {
        List<TreeNode> selectList = new ArrayList<>();
        mStoreDeviceListsCopy.clear();
        if (mStoreDeviceLists != null && !mStoreDeviceLists.isEmpty()) {
            mNoAvailableView.setVisibility(View.GONE);
            boolean isExistUnStoreData = false;
            for (StoreChannelBean storeAndPropertyModel : mStoreDeviceLists) {
                if (storeAndPropertyModel.isStore()) {
                    mStoreDeviceListsCopy.add(storeAndPropertyModel);
                } else if (!storeAndPropertyModel.isStore() && storeAndPropertyModel.devcie_name.contains(deviceName)) {
                    isExistUnStoreData = true;
                    mStoreDeviceListsCopy.add(storeAndPropertyModel);
                }
            }
            // The empty-state view shows when stores exist but no device name matches.
            mNoAvailableView.setVisibility(isExistUnStoreData ? View.GONE : View.VISIBLE);

            for (StoreChannelBean storeModel : mStoreDeviceListsCopy) {
                if (storeModel.isStore()) {
                    TreeNode storeNode = new TreeNode(storeModel);
                    storeNode.setLevel(0);
                    getChildTreeNode(storeModel, storeNode, selectList);
                    // Stores with no matching device are left out of the tree.
                    if (!storeNode.getChildren().isEmpty()) {
                        if (storeModel.isSelect) {
                            selectList.add(storeNode);
                        }
                        root.addChild(storeNode);
                    }
                }
            }
        } else {
            mNoAvailableView.setVisibility(View.VISIBLE);
        }

        // A new TreeView is created and added to the container on each call, so callers must empty
        // the container and provide a fresh root first, as afterTextChanged does.
        treeView = new TreeView(root, this, new MyNodeViewFactory(isMoreSelect));
        treeView.setCallBack(callback);
        View view = treeView.getView();
        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lparams);
        viewGroup.addView(view);

        // All nodes are expanded before the saved selections are restored.
        treeView.expandAll();
        // Restore previously selected nodes without firing the item callback
        for (TreeNode node : selectList) {
            // Using the no-callback select keeps the item callback from writing back to beans that
            // are already ticked.
            treeView.selectNodeWithNoCallback(node);
        }
    }

    public class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon shows only while there is text, and only when the field is focusable.
            if (et_device_search.isFocusable()) {
                et_device_search.setClearIconVisible(s.length() > 0);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Rebuild the tree filtered by the search text
                viewGroup.removeAllViews();
                // A new root is needed because buildTree only appends children; reusing the old
                // root would repeat every store node. Ticks survive, since they are kept on the
                // beans.
                root = null;
                treeView = null;
                root = TreeNode.root();
                String content = s.toString().trim();
                buildTree(content);
            }
        }
    }
}
