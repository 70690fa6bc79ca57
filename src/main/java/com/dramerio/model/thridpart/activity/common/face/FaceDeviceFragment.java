/*
 * Shows the devices of one group as a checkable organisation tree and turns the checked devices
 * into a list of CusStoreList entries. newInstance copies in the store list, the group list and
 * the selection carried over from the previous page. initData then posts a delayed message whose
 * handler runs requestData, which keeps only this group's devices, marks the ones selected earlier
 * and builds the tree. The item callback and changeAllBtn write isSelect back onto the device
 * beans in allList and keep all_choose_flag and the select-all label in step. getChoosestorelist
 * reads those flags, so it reflects every toggle made in the tree.
 */
package com.dramerio.model.thridpart.activity.common.face;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.fragment.BaseFragment;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.FaceDeviceStoreEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.CusStoreList;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;
import com.dramerio.model.util.ChooseStoreUtils;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FaceDeviceFragment extends BaseFragment implements View.OnClickListener {

    private TreeView treeView;
    /**
     * When true, initUI hides the select-all button.
     */
    private boolean single_choose;
    private TreeNode root;
    /**
     * Per-store copies made by requestData that hold only devices of group_id; the device beans
     * inside are the same objects as in allstorelist, so isSelect changes show in both. Null until
     * requestData has run.
     */
    public List<FaceDeviceStoreEntity.FaceStoreBean> allList;
    private ViewGroup viewGroup;
    private RelativeLayout tv_has_device;

    private ArrayList<ViewMultilevelEntity.Data> allGroupList = new ArrayList<>();
    /**
     * Groups kept by the last buildTree for the current search key; getChildList looks for
     * children only in this list.
     */
    private ArrayList<ViewMultilevelEntity.Data> allGroupListCopy = new ArrayList<>();
    public TextView tv_select_all;
    private List<CusStoreList> prePageSelectUserList = new ArrayList<>();//界面进入原有选中列表
    /**
     * True when every device in the stores matching the current search is selected; it picks the
     * button text and tells changeAllBtn whether to select or deselect.
     */
    private boolean all_choose_flag = false;
    private String group_id;
    private String group_name;
    private String group_type;

    public boolean isOnlyShowFirstCheckBox = false;

    public List<FaceDeviceStoreEntity.FaceStoreBean> allstorelist = new ArrayList<>();

    /**
     * Group lookup by group_id, cleared and refilled on each buildTree.
     */
    private ArrayMap<String, ViewMultilevelEntity.Data> groups = new ArrayMap<>();
    private boolean hasDevice;//判断当前群体下是否有设备


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tree is built under this root; search replaces it because buildTree only appends to
        // it.
        root = TreeNode.root();
    }

    public static FaceDeviceFragment newInstance(boolean single_choose, boolean isOnlyShowFirstCheckBox,
                                                 List<FaceDeviceStoreEntity.FaceStoreBean> allStorelist, String group_id,
                                                 String group_name,String group_type, ArrayList<ViewMultilevelEntity.Data> allGroupList) {
        FaceDeviceFragment fragment = new FaceDeviceFragment();
        // A snapshot of the earlier selection taken at creation; requestData compares against this
        // copy, so later changes in ChooseStoreUtils are not seen.
        fragment.prePageSelectUserList.addAll(ChooseStoreUtils.getInstance().getAllPrePageSelectList());
        if (allGroupList != null){
            fragment.allGroupList.addAll(allGroupList);
        }
        if (allStorelist != null){
            fragment.allstorelist.addAll(allStorelist);
        }
        fragment.single_choose = single_choose;
        fragment.isOnlyShowFirstCheckBox = isOnlyShowFirstCheckBox;
        fragment.group_id = group_id;
        fragment.group_name = group_name;
        fragment.group_type = group_type;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_face_device;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        viewGroup = (RelativeLayout) v.findViewById(R.id.container);
        tv_has_device = (RelativeLayout) v.findViewById(R.id.tv_has_device);
        tv_select_all = (TextView) v.findViewById(R.id.tv_select_all);
        tv_select_all.setVisibility(single_choose ? View.GONE : View.VISIBLE);
        tv_select_all.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Drops the pending build message so requestData cannot run after the fragment is
        // destroyed.
        hander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Message 1 is the only one the handler acts on; it runs requestData after 100 ms.
        hander.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    private void requestData() {
        List<FaceDeviceStoreEntity.FaceStoreBean> treeTmpList = new ArrayList<>();  // 显示树时使用
        Boolean is_has_device = false;
        // Starts true and is cleared by any kept device that was not selected before; with no kept
        // devices it stays true, so the label shows the all-selected text.
        all_choose_flag = true;
        if (allstorelist != null && !allstorelist.isEmpty()){
            for (FaceDeviceStoreEntity.FaceStoreBean data : allstorelist){
                FaceDeviceStoreEntity.FaceStoreBean bean = new FaceDeviceStoreEntity.FaceStoreBean();
                bean.store_id = data.store_id;
                bean.store_name = data.store_name;
                // A new list, so the source store's own device list is left as it was.
                bean.stores = new ArrayList<>();
                for (FaceDeviceStoreEntity.FaceDeviceBean deviceBean : data.stores){
                    // TextUtils.equals treats two nulls as equal, so devices with no group_id
                    // match a null group_id.
                    if (TextUtils.equals(deviceBean.group_id,group_id)){
                        bean.stores.add(deviceBean);
                        boolean isExitInPrepageList=isExitInPrepageList(deviceBean);// 判断原来选中列表中是否存在当前item
                        if(isExitInPrepageList){ //存在
                            deviceBean.isSelect=true;
                        }else{
                            deviceBean.isSelect=false;
                            all_choose_flag=false;
                        }
                        is_has_device = true;
                    }
                }
                // Stores with no device in this group are left out of the tree.
                if (!bean.stores.isEmpty()){
                    treeTmpList.add(bean);
                }
            }
        }

        allList = treeTmpList;
        setTreeData();
        if(all_choose_flag){
            setUnSelect();
        }else{
            setSelect();
        }
        // Set again from the devices found here, after buildTree has set it from the devices it
        // reached.
        tv_has_device.setVisibility(is_has_device?View.GONE:View.VISIBLE);
    }

    public String getGroupId(){
        return group_id;
    }

    public String getGroupType(){
        return group_type;
    }

    /**
     * Rebuilds the same list instance from scratch on every call, so an earlier returned reference
     * is emptied and refilled. Only selected devices with a non-empty alias count; for example,
     * two selected devices of one store give one CusStoreList holding two device beans.
     */
    public List<CusStoreList> getChoosestorelist() {
        choosestorelist.clear();
        if (allList != null){
            for (FaceDeviceStoreEntity.FaceStoreBean bean : allList) {
                if (bean == null || bean.stores == null || TextUtil.isEmpty(bean.store_id)) continue;
                for (FaceDeviceStoreEntity.FaceDeviceBean dInfo : bean.stores) {
                    if (dInfo.isSelect && !TextUtils.isEmpty(dInfo.alias)) {
                        // Entries are grouped by the device's own store_id, while the name comes
                        // from the enclosing store bean.
                        CusStoreList storeList = getCusStoreList(dInfo.store_id);
                        if (storeList == null) {
                            storeList = new CusStoreList(dInfo.store_id, bean.store_name, true);
                            choosestorelist.add(storeList);
                        }
                        CusStoreList.CusDeviceBean deviceBean = new CusStoreList.CusDeviceBean();
                        deviceBean.storeid = dInfo.store_id;
                        deviceBean.deviceautoid = dInfo.device_auto_id;
                        deviceBean.devicename = dInfo.alias;
                        deviceBean.setChannel_id(dInfo.getChannel_id());
                        if (storeList.devicelist == null) {
                            storeList.devicelist = new ArrayList<>();
                        }
                        storeList.devicelist.add(deviceBean);
                    }
                }
            }
        }
        return choosestorelist;
    }
    private List<CusStoreList> choosestorelist = new ArrayList<>();

    /**
     * Linear search over the list being built; returns null when the store has no entry yet.
     */
    private CusStoreList getCusStoreList(String store_id){
        for (CusStoreList storeList : choosestorelist){
            if (storeList.store_id.equals(store_id)){
                return storeList;
            }
        }
        return null;
    }
    private void setTreeData() {
        buildTree("");
    }

    /**
     * Old views are removed so the container holds only the new tree; the select-all label is not
     * recomputed here.
     */
    public void search(String searchKey){
        //首先要删除再传递下去
        viewGroup.removeAllViews();
        //再清空
        root = null;
        treeView = null;

        this.root=TreeNode.root();
        buildTree(searchKey);
    }


    /**
     * Maps store beans onto groups, keeps the groups whose ids match or appear in a matching
     * group's branch_code, then builds depth-1 nodes and recurses below non-store groups. Selected
     * devices are collected while building and selected once the view exists.
     */
    private void buildTree(String searchKey){
        groups.clear();
        for (ViewMultilevelEntity.Data data : allGroupList) {
            groups.put(data.group_id, data);
        }
        for (FaceDeviceStoreEntity.FaceStoreBean bean : allList){
            // A store bean's store_id is looked up as a group id, and that group takes the store's
            // filtered device list.
            if (groups.containsKey(bean.store_id)){
                groups.get(bean.store_id).stores = bean.stores;
            }
        }


        ArrayList<String> ids = new ArrayList<>();
        for (FaceDeviceStoreEntity.FaceStoreBean data : allList) {
            // An empty key matches every name, because contains("") is always true.
            if (data.store_name.contains(searchKey)) {
                ids.add(data.store_id);
            }
        }

        ArrayList<String> branchs = new ArrayList<>(ids);
        for (String id : ids) {
            // A matching store id missing from groups gives a null Dta, which is skipped.
            ViewMultilevelEntity.Data Dta = groups.get(id);
            if (Dta != null && Dta.branch_code != null) {
                // For example, a branch_code of "10|12" adds "10" and "12", so those groups are
                // kept as well.
                Collections.addAll(branchs, Dta.branch_code.split("\\|"));
            }
        }

        allGroupListCopy.clear();
        for (ViewMultilevelEntity.Data data : allGroupList) {
            if (branchs.contains(data.group_id)) {
                allGroupListCopy.add(data);
            }
        }


        //遍历拿到所有depth=1的组织
        ArrayList<ViewMultilevelEntity.Data> datasFromOneGroup = new ArrayList<>();
        for (ViewMultilevelEntity.Data data : allGroupListCopy) {
            // Depth is compared as the string "1", so only values written exactly that way start a
            // branch.
            if ("1"
                    .equals(data.depth)) {
                datasFromOneGroup.add(data);
            }
        }

        ArrayList<TreeNode> selectNodeData = new ArrayList<>();
        hasDevice = false;
        // The single level-0 node is labelled with the current user's business value.
        TreeNode topNode = new TreeNode(AppMgrUtils.getInstance().getUser().getBusiness());
        topNode.setLevel(0);

        for (ViewMultilevelEntity.Data data : datasFromOneGroup) {
            TreeNode treeNode = new TreeNode(data);
            treeNode.setLevel(1);
            if(!isStore(data)){
                getChildList(data,treeNode,selectNodeData);
            }else{
                treeNode.setIsExpired(data.is_widget_expired);
                if(data.stores!=null){
                    for (FaceDeviceStoreEntity.FaceDeviceBean deviceBean:data.stores){
                        TreeNode deviceNode=new TreeNode(deviceBean);
                        deviceNode.setLevel(treeNode.getLevel()+1);
                        deviceNode.setIs_device(1);
                        if(deviceBean.isSelect){selectNodeData.add(deviceNode);}//默认选中
                        treeNode.addChild(deviceNode);//给门店节点添加子节点
                        hasDevice = true;
                    }
                }

            }
            // A non-store group is attached only if something below it survived, which prunes
            // empty branches.
            if(isStore(data) || !treeNode.getChildren().isEmpty()){
                topNode.addChild(treeNode);//给顶层节点添加子节点
            }
        }

        // Each call adds another top node, which is why search starts from a fresh root.
        root.addChild(topNode);

        TreeView mTreeView = new TreeView(root, getActivity(),new MyNodeViewFactory(true,isOnlyShowFirstCheckBox));
        this.treeView = mTreeView;
        treeView.setCallBack(callback);

        // 创建View
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);

        // Expanding level 0 shows the depth-1 groups under the top node.
        treeView.expandLevel(0);
        for(TreeNode node:selectNodeData){
            // Selected without the callback, so the preselection does not run the item callback.
            treeView.selectNodeWithNoCallback(node);
        }

        tv_has_device.setVisibility(hasDevice?View.GONE:View.VISIBLE);
    }

    /**
     * Recursively attaches the children of data found in allGroupListCopy, adds device leaves
     * under store nodes and collects selected device nodes into selectData.
     */
    public void getChildList(ViewMultilevelEntity.Data data,TreeNode treeNode,ArrayList<TreeNode> selectData){  // 树形结构下钻获取结构数据
        ArrayList<ViewMultilevelEntity.Data> datas = new ArrayList<>();
        // Integer.parseInt throws NumberFormatException if depth is not a whole number.
        int itemDepth=Integer.parseInt(data.depth);
        for (ViewMultilevelEntity.Data data1 : allGroupListCopy) {  // 从上一层的所有结构中选中是此节点一下的所有节点存起来
            // A child has to be deeper than this group and name it as parent_id.
            if (Integer.parseInt(data1.depth) > itemDepth && data1.parent_id.equals(data.group_id)) {
                datas.add(data1);
            }
        }


        for(ViewMultilevelEntity.Data data1:datas){
            TreeNode treeNode1=new TreeNode(data1);
            // The level comes from the group's own depth, not from the parent's level plus one.
            treeNode1.setLevel(Integer.parseInt(data1.depth));
            if(!isStore(data1)){  // 非门店
                //递归
                getChildList(data1,treeNode1,selectData);
            }else{
                //将是否过期，是否选中传递给item信息
                treeNode1.setIsExpired(data1.is_widget_expired);
                if(data1.stores != null){
                    for(FaceDeviceStoreEntity.FaceDeviceBean deviceBean:data1.stores){  //门店下面添加设备
                        TreeNode deviceNode=new TreeNode(deviceBean);
                        deviceNode.setLevel(treeNode1.getLevel()+1);
                        deviceNode.setIs_device(1);
                        if(deviceBean.isSelect){
                            selectData.add(deviceNode);//默认选中
                        }
                        treeNode1.addChild(deviceNode);//给门店节点添加子节点
                        hasDevice = true;
                    }
                }
            }

            if(isStore(data1) || !treeNode1.getChildren().isEmpty()){////如果是门店需要添加门店下的所有设备
                treeNode.addChild(treeNode1);
            }
        }


    }


    // 判断当前节点是否为门店
    private boolean isStore(ViewMultilevelEntity.Data data){
        // Only is_store equal to "1" counts as a store; null data is not a store.
        if (data != null && "1".equals(data.is_store)){
            return true;
        }
        return false;

    }
    /**
     * 是否在界面原有选中列表中
     *
     * @param deviceBean
     * @return
     */
    private boolean isExitInPrepageList(FaceDeviceStoreEntity.FaceDeviceBean deviceBean) {
        if (null == prePageSelectUserList || prePageSelectUserList.isEmpty()) {
            return false;
        }
        for (CusStoreList csl : prePageSelectUserList) {
            if (csl.store_id.equals(deviceBean.store_id)) {
                for (CusStoreList.CusDeviceBean cdb : csl.devicelist) {
                    // Within the same store, a device matches on both device_auto_id and channel
                    // id.
                    if (cdb.deviceautoid.equals(deviceBean.device_auto_id) && cdb.getChannel_id().equals(deviceBean.getChannel_id())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }



    private TreeView.OnItemClickCallBack callback=new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isselect,TreeNode treeNode) {
            // Only leaf nodes that hold a device bean are written back to allList; any other click
            // only leads to the flag being recomputed below.
            if (null != treeNode && treeNode.getChildren().isEmpty() &&
                    treeNode.getValue() instanceof FaceDeviceStoreEntity.FaceDeviceBean) {
                if (allList != null){
                    for (FaceDeviceStoreEntity.FaceStoreBean bean : allList){
                        for (FaceDeviceStoreEntity.FaceDeviceBean deviceBean : bean.stores){
                            FaceDeviceStoreEntity.FaceDeviceBean _tmp = (FaceDeviceStoreEntity.FaceDeviceBean) treeNode.getValue();
                            if (deviceBean.device_auto_id.equals(_tmp.device_auto_id) &&
                                    deviceBean.store_id.equals(_tmp.store_id) &&
                                    deviceBean.getChannel_id().equals(_tmp.getChannel_id())){
                                deviceBean.isSelect = isselect;
                                // Leaves only the inner loop, so matching goes on in the remaining
                                // stores.
                                break;
                            }
                        }
                    }
                }



            }
            all_choose_flag = true;
            if (allList != null && !allList.isEmpty()){
                for (FaceDeviceStoreEntity.FaceStoreBean bean : allList){
                    if (bean == null || bean.store_id == null || TextUtil.isEmpty(bean.store_id)) continue;
                    // Assumes the host is CusChooseGroupStoreDeviceActivity; any other host gives
                    // a ClassCastException.
                    String searchKey = ((CusChooseGroupStoreDeviceActivity) getActivity()).commSearchbar.getText().toString().trim();
                    // Only stores whose names match the current search count, so unselected
                    // devices hidden by the filter do not clear the flag.
                    if (bean.store_name.contains(searchKey)){
                        for (FaceDeviceStoreEntity.FaceDeviceBean dBean : bean.stores){
                            if (!dBean.isSelect){
                                all_choose_flag = false;
                                break;
                            }
                        }
                    }
                }
            }

            if(all_choose_flag){
                setUnSelect();
            }else{
                setSelect();
            }
        }
    };

    private void setUnSelect(){
        // Shown when everything is selected, so the button offers to deselect.
        tv_select_all.setText(getString(R.string.comm_select_week3));
    }
    private void setSelect(){
        tv_select_all.setText(getString(R.string.comm_select_week2));
    }

    public boolean isChooseAll() {
        return all_choose_flag;
    }

    /**
     * Toggles between selecting and deselecting all; it does nothing until the tree exists and
     * allList has stores. Only stores matching the search text have their beans changed.
     */
    public void changeAllBtn(){
        if (treeView != null && allList != null && allList.size() != 0){
            String searchKey = ((CusChooseGroupStoreDeviceActivity) getActivity()).commSearchbar.getText().toString().trim();
            if(all_choose_flag){
                // The tree view is cleared as a whole, while only beans of stores matching the
                // search are cleared.
                treeView.deselectAll();
                if (allList!=null) {//取消全选
                    for (FaceDeviceStoreEntity.FaceStoreBean bean : allList){
                        if (bean.store_name.contains(searchKey)){
                            for (FaceDeviceStoreEntity.FaceDeviceBean deviceBean : bean.stores){
                                deviceBean.isSelect = false;
                            }
                        }
                    }
                }
                all_choose_flag = false;
                setSelect();
            }else{
                treeView.selectAll();
                if (allList!=null) {//全选
                    for (FaceDeviceStoreEntity.FaceStoreBean bean : allList){
                        if (bean.store_name.contains(searchKey)){
                            for (FaceDeviceStoreEntity.FaceDeviceBean deviceBean : bean.stores){
                                deviceBean.isSelect = true;
                            }
                        }
                    }
                }
                all_choose_flag = true;
                setUnSelect();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_select_all){
            changeAllBtn();
        }
    }


    private final MyHandler hander = new MyHandler(this);

    /**
     * Static and holding only a weak reference, so a pending message does not keep the fragment
     * alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<FaceDeviceFragment> mActivity;

        public MyHandler(FaceDeviceFragment activity) {
            mActivity = new WeakReference<FaceDeviceFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FaceDeviceFragment activity = mActivity.get();
            if (msg.what == 1) {
                activity.requestData();
            }
        }
    }
}
