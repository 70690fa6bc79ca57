/*
 * Shows the inspection plan template as a tree limited to the items of the current task, filters
 * it by item title, and returns a single chosen item. requestData fetches the template and sets
 * two flags on each item: isSelect when its id is in the EXTRA_LIST extra, and isShow when its
 * template, category and item ids match an entry of the task list from ItemUtils. buildTree then
 * builds the tree from the entity objects themselves and shows only items with isShow set. Tapping
 * an item leaf puts that item, in a one-element list, under EXTRA_LIST as the result and closes
 * the screen. Typing in the search box rebuilds the tree using the trimmed text.
 */
package com.dramerio.model.inspect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramerio.model.inspect.R;
import com.dramerio.model.inspect.utils.ItemUtils;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.InspectPicDetailEntity;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectContentEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtRenwuDetailEntity;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.List;

public class SelectInspectContentPtdjSingleActivity extends BaseTitleBarActivity {

    /**
     * Key for both the incoming chosen items and the one-item result list.
     */
    public static final String EXTRA_LIST = "EXTRA_LIST";
    public static final String EXTRA_ALL_LIST = "EXTRA_ALL_LIST";

    InspectContentEntity mInspectContentEntity;

    private ClearEditText et_device_search;

    private ViewGroup viewGroup;
    /**
     * Task items read from ItemUtils in onCreate; isExit checks every loaded item against this
     * list.
     */
    ArrayList<InspectPtRenwuDetailEntity.ItemsBeanX> template;
    private TreeView treeView;

    private TreeNode root;

    /**
     * Items chosen on the previous screen, compared with loaded items by item id only.
     */
    ArrayList<InspectContentEntity.InspectContentSecend> prePageSelectContentList = new ArrayList<>();

    ArrayList<TreeNode> listSelectNode = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_select_inspect_content);
        // Loaded before requestData because the success callback reads it through isExit.
        template = ItemUtils.getInstance().getItems();
        prePageSelectContentList = (ArrayList<InspectContentEntity.InspectContentSecend>) getIntent().getSerializableExtra(EXTRA_LIST);
        initView();
        root = TreeNode.root();
        requestData();
    }

    private void requestData() {
        showViewStubLoading();
        InspectManager.getInstance().requestInspectPlanTemplate(new BaseIF<InspectContentEntity>() {
            @Override
            public void onSuccess(InspectContentEntity inspectContentEntity) {
                mInspectContentEntity = inspectContentEntity;
                if (mInspectContentEntity != null && mInspectContentEntity.data != null && mInspectContentEntity.data.size() > 0) {
                    for (InspectContentEntity.InspectData itemsBeanX : mInspectContentEntity.data) {
                        ArrayList<InspectContentEntity.InspectContentFirst> itemsBean = itemsBeanX.content;
                        if (null != itemsBean && itemsBean.size() > 0) {
                            for (InspectContentEntity.InspectContentFirst inspectContentFirst : itemsBean) {
                                ArrayList<InspectContentEntity.InspectContentSecend> itemsBeans = inspectContentFirst.items;
                                if (null != itemsBeans && itemsBeans.size() > 0) {
                                    for (InspectContentEntity.InspectContentSecend inspectContentSecend : itemsBeans) {
                                        inspectContentSecend.isSelect = isExitInPrepageList(inspectContentSecend);
                                        // isShow needs all three ids to match, so an item id under
                                        // another category or template stays hidden unless that
                                        // combination is also in the task list. For example, the
                                        // task entry (T1, C1, I1) shows I1 under T1/C1 but not
                                        // under T1/C2.
                                        inspectContentSecend.isShow = isExit(itemsBeanX.templates_id,inspectContentFirst.categories_id,inspectContentSecend.items_id);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs even when the data is null or empty, which leaves a tree holding only the
                // root.
                setTreeData();
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure no tree view is added and the container stays empty.
                hideViewStubLoading();
            }
        });
    }

    // Whether the template/category/item combination is part of the current task's items
    private boolean isExit(String id, String id1, String items_id) {
        // Returns true at the first entry whose template, category and item ids all equal the
        // given ones, and false when no entry matches.
        for (InspectPtRenwuDetailEntity.ItemsBeanX itemsBeanX:template) {
            if(itemsBeanX.template_id.equals(id) && itemsBeanX.category_id.equals(id1) && itemsBeanX.item_id.equals(items_id)){
                return true;
            }
        }
        return false;
    }

    private void initView() {
        viewGroup = (RelativeLayout) this.findViewById(R.id.container);
        et_device_search = findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KeyBoardUtils.hideSoftInput(SelectInspectContentPtdjSingleActivity.this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTV, TextView subTitleTV, TextView rightTV) {
        super.onChangedTitleBarStyle(titleTV, subTitleTV, rightTV);
        titleTV.setText(R.string.inspect_task24);
        rightTV.setText(R.string.inspect_task27);
        // The right title-bar button is hidden, so the result is returned from the tree click
        // callback.
        rightTV.setVisibility(View.GONE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        ArrayList<InspectPicDetailEntity.ItemBean> listSelect = new ArrayList<>();
        // Only nodes at level 2, the item level, are taken from the tree's selected nodes.
        List<TreeNode> list = treeView.getSelectedNodes();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLevel() == 2) {
                listSelect.add((InspectPicDetailEntity.ItemBean) list.get(i).getValue());
            }
        }
        if (listSelect.isEmpty()) {
            Toast.makeText(getApplication(), R.string.inspect_task44, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LIST, listSelect);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setTreeData() {
        buildTree("");
    }

    /**
     * Nodes wrap the entity objects directly rather than TreeBean copies, so the callback can
     * return the tapped item object as it is. An item appears only when isShow is set and its
     * title contains s. Categories with no shown item and templates with no remaining category are
     * left out.
     */
    private void buildTree(final String s) {
        ArrayList<TreeNode> listSelectNode = new ArrayList<>();
        if (null != mInspectContentEntity && null != mInspectContentEntity.data && mInspectContentEntity.data.size() > 0) {
            for (InspectContentEntity.InspectData itemsBeanX : mInspectContentEntity.data) {
                TreeNode node = new TreeNode(itemsBeanX);
                node.setLevel(0);
                ArrayList<InspectContentEntity.InspectContentFirst> itemsBean = itemsBeanX.content;
                if (null != itemsBean && itemsBean.size() > 0) {
                    for (InspectContentEntity.InspectContentFirst inspectContentFirst : itemsBean) {
                        TreeNode treeNode1 = new TreeNode(inspectContentFirst);
                        treeNode1.setLevel(1);
                        ArrayList<InspectContentEntity.InspectContentSecend> itemsBeans = inspectContentFirst.items;
                        if (null != itemsBeans && itemsBeans.size() > 0) {
                            for (InspectContentEntity.InspectContentSecend inspectContentSecend : itemsBeans) {
                                if (inspectContentSecend.isShow&&(inspectContentSecend.title.contains(s))) {
                                    TreeNode node2 = new TreeNode(inspectContentSecend);
                                    node2.setLevel(2);
                                    // Items from the incoming list that are also shown get ticked
                                    // once the tree view exists.
                                    if (inspectContentSecend.isSelect) {
                                        listSelectNode.add(node2);
                                    }
                                    treeNode1.addChild(node2);
                                }
                            }
                            if (null != treeNode1.getChildren() && treeNode1.getChildren().size() > 0) {
                                node.addChild(treeNode1);
                            }
                        }
                    }
                    if (null != node.getChildren() && node.getChildren().size() > 0) {
                        root.addChild(node);
                    }
                }
            }
        }
        MyNodeViewFactory factory = new MyNodeViewFactory(false);
        treeView = new TreeView(root, SelectInspectContentPtdjSingleActivity.this, factory);
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        // Expands every level so matching items are visible without tapping their parents.
        treeView.expandAll();
        for (TreeNode node : listSelectNode) {
            treeView.selectNode(node);
        }
        // The callback is attached only after the preselected nodes are ticked, so those
        // selectNode calls run while this tree has no click callback set.
        treeView.setCallBack(callback);
    }

    private boolean isExitInPrepageList(InspectContentEntity.InspectContentSecend inspectContentSecend2) {
        // A null or empty incoming list means no item starts selected.
        if (prePageSelectContentList != null && !prePageSelectContentList.isEmpty()) {
            for (InspectContentEntity.InspectContentSecend inspectContentSecend1 : prePageSelectContentList) {
                if (inspectContentSecend1.items_id.equals(inspectContentSecend2.items_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Single selection: tapping a leaf returns it immediately
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isChecked, TreeNode node) {
            // Acts only on leaves whose value is an item. Taps on template or category nodes do
            // nothing. isChecked is not read, so any tap on an item leaf returns that item.
            if (null != node && (null == node.getChildren() || node.getChildren().isEmpty()) && node.getValue() instanceof InspectContentEntity.InspectContentSecend) {
                ArrayList<InspectContentEntity.InspectContentSecend> list = new ArrayList<>();
                list.add((InspectContentEntity.InspectContentSecend) node.getValue());
                Intent intent = new Intent();
                intent.putExtra(EXTRA_LIST, list);
                setResult(RESULT_OK, intent);
                // Closing here makes a single tap the whole selection.
                finish();
            }
        }
    };

    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_device_search.isFocusable()) {
                et_device_search.setClearIconVisible(s.length() > 0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            // The old tree view and root are dropped so the rebuilt tree is the only one shown and
            // new nodes go to a fresh root.
            viewGroup.removeAllViews();
            root = null;
            treeView = null;
            // buildTree collects its preselected nodes in its own local list, so this field is
            // only emptied here.
            listSelectNode.clear();
            root = TreeNode.root();
            // Trimmed text is used for matching, so a search of only spaces shows every item that
            // has isShow set.
            String searchStr = s.toString().trim();
            buildTree(searchStr);
        }
    }
}
