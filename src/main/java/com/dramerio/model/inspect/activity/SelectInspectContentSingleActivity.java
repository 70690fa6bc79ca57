/*
 * Lets the user pick one inspection item from a tree built out of the template list passed in the
 * launching intent, and returns that item as the activity result. onCreate reads the template list
 * and the previously chosen items from the extras. buildTree then turns templates, their content
 * categories and those categories' items into a three-level tree, keeping only items whose title
 * contains the search text and pre-selecting items already chosen. Each edit of the search box
 * discards the tree, root and pending selections and calls buildTree again. Tapping an item leaf
 * ends the activity at once with a one-element list under EXTRA_LIST.
 */
package com.dramerio.model.inspect.activity;

import android.app.Activity;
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
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.event.Inspect.entity.InspectPicDetailEntity;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.List;

public class SelectInspectContentSingleActivity extends BaseTitleBarActivity {
    /**
     * Key for the ItemBean lists passed both ways: previously chosen items coming in and the
     * chosen item going back.
     */
    public static final String EXTRA_LIST = "EXTRA_LIST";
    /**
     * Key for the full TemplateBean list the tree is built from; without it template stays null
     * and the tree is empty.
     */
    public static final String EXTRA_ALL_LIST = "EXTRA_ALL_LIST";

    private TreeView treeView;
    private TreeNode root;
    private ClearEditText et_device_search;
    private ViewGroup viewGroup;

    ArrayList<InspectPicDetailEntity.TemplateBean> template;
    /**
     * Replaced in onCreate by the EXTRA_LIST extra, which may be null; isExitInPrepageList handles
     * that case.
     */
    ArrayList<InspectPicDetailEntity.ItemBean> prePageSelectContentList = new ArrayList<>();
    /**
     * Nodes to mark as selected after the current tree is drawn; cleared before each rebuild so
     * nodes from a discarded tree are not selected again.
     */
    ArrayList<TreeNode> listSelectNode = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_select_inspect_content);
        template = (ArrayList<InspectPicDetailEntity.TemplateBean>) getIntent().getSerializableExtra(EXTRA_ALL_LIST);
        prePageSelectContentList = (ArrayList<InspectPicDetailEntity.ItemBean>) getIntent().getSerializableExtra(EXTRA_LIST);
        // initView must run before the tree is built, because buildTree adds the tree view to
        // viewGroup, and root must exist before buildTree attaches template nodes to it.
        initView();
        root = TreeNode.root();
        requestData();
    }

    private void requestData() {
        setTreeData();
    }

    private void initView() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        et_device_search = (ClearEditText) findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());
    }

    public class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon shows only while the field is focusable and holds text.
            if (et_device_search.isFocusable()){
                et_device_search.setClearIconVisible(s.length() > 0);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null){
                // Full rebuild: the old tree view is removed and a fresh root is made, because
                // buildTree only ever appends to root and to viewGroup.
                viewGroup.removeAllViews();
                root = null;
                treeView = null;
                listSelectNode.clear();
                root = TreeNode.root();
                // Trimmed, so "  valve " filters the same as "valve".
                buildTree(s.toString().trim());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every window focus change, so the soft keyboard is hidden whenever the screen
        // gains or loses focus.
        KeyBoardUtils.hideSoftInput(this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView txtTitle, TextView txtLeftAction, TextView txtRightAction) {
        super.onChangedTitleBarStyle(txtTitle, txtLeftAction, txtRightAction);
        txtTitle.setText(R.string.inspect_task24);
        txtRightAction.setText(R.string.inspect_task27);
        // The confirm action is hidden, so a pick is returned through the node click callback.
        txtRightAction.setVisibility(View.GONE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        ArrayList<InspectPicDetailEntity.ItemBean> list = new ArrayList<>();
        List<TreeNode> selectedNodesEntity = treeView.getSelectedNodes();
        for (int i = 0; i < selectedNodesEntity.size(); i++) {
            // Only level-2 nodes hold ItemBean values; levels 0 and 1 hold TreeBean, so the level
            // check guards the cast.
            if (selectedNodesEntity.get(i).getLevel() == 2) {
                list.add((InspectPicDetailEntity.ItemBean) selectedNodesEntity.get(i).getValue());
            }
        }
        // With nothing selected, a toast is shown and the activity stays open.
        if (list.isEmpty()) {
            Toast.makeText(getApplication(), R.string.inspect_task44, Toast.LENGTH_SHORT).show();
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

    private void buildTree(String search) {
        // Category and template nodes are attached to their parent only when they have at least
        // one child, so groups with no matching item never appear.
        if (template != null && template.size() > 0) {
            for (InspectPicDetailEntity.TemplateBean templateBean : template) {
                TreeNode treeNode00 = new TreeNode(new TreeBean(templateBean.templates_id, templateBean.title));
                treeNode00.setLevel(0);
                if (templateBean.content != null && templateBean.content.size() > 0) {
                    for (InspectPicDetailEntity.ContentBean contentBean : templateBean.content) {
                        TreeNode treeNode01 = new TreeNode(new TreeBean(contentBean.categories_id, contentBean.title));
                        treeNode01.setLevel(1);
                        if (contentBean.items != null && contentBean.items.size() > 0) {
                            for (InspectPicDetailEntity.ItemBean itemBean : contentBean.items) {
                                // This is a case-sensitive substring match. The empty search from
                                // setTreeData matches every title, while "Pump" would not match
                                // "water pump".
                                if (itemBean.title.contains(search)) {
                                    TreeNode treeNode = new TreeNode(itemBean);
                                    treeNode.setLevel(2);
                                    // Previously chosen items are only recorded here; they can be
                                    // selected only after the tree view exists.
                                    if (isExitInPrepageList(itemBean)) {
                                        listSelectNode.add(treeNode);
                                    }
                                    treeNode01.addChild(treeNode);
                                }
                            }
                            if (treeNode01.getChildren() != null && treeNode01.getChildren().size() > 0) {
                                treeNode00.addChild(treeNode01);
                            }
                        }
                    }
                    if (treeNode00.getChildren() != null && treeNode00.getChildren().size() > 0) {
                        root.addChild(treeNode00);
                    }
                }
            }
        }
        treeView = new TreeView(root, this, new MyNodeViewFactory(false));
        View view = treeView.getView();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        viewGroup.addView(view);

        treeView.expandAll();

        // Selection has to follow creation of the TreeView and expandAll, since selectNode is
        // called on the new view.
        for (TreeNode entity : listSelectNode) {
            treeView.selectNode(entity);
        }
        treeView.setCallBack(callback);
    }

    /**
     * Matches by items_id. For example, an item with id "15" counts as chosen when any incoming
     * entry also has id "15".
     */
    private boolean isExitInPrepageList(InspectPicDetailEntity.ItemBean entity) {
        if (prePageSelectContentList == null || prePageSelectContentList.isEmpty()) {
            return false;
        }
        for (InspectPicDetailEntity.ItemBean deviceInfo : prePageSelectContentList) {
            if (deviceInfo.items_id.equals(entity.items_id)) {
                return true;
            }
        }
        return false;
    }

    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {

        @Override
        public void callback(boolean isSelect, TreeNode clickNode) {
            if (clickNode != null) {
                // Only leaves react, so template and category nodes, which have children, fall
                // through. The instanceof check also skips nodes holding TreeBean values.
                if (clickNode.getChildren().isEmpty()) {
                    if (clickNode.getValue() instanceof InspectPicDetailEntity.ItemBean) {
                        // Returns immediately with a single-item list under EXTRA_LIST, the same
                        // key used for the incoming selection, so one tap completes the pick.
                        ArrayList<InspectPicDetailEntity.ItemBean> list = new ArrayList<>();
                        list.add((InspectPicDetailEntity.ItemBean) clickNode.getValue());
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_LIST, list);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    };

}
