/*
 * Shows the inspection plan template as a three-level checkable tree of template, category and
 * item, lets the user filter items by title, and returns the checked items to the caller as
 * TreeBean objects. requestData fetches the template and marks each item selected when its item id
 * appears in the list passed in under EXTRA_LIST; buildTree then turns the loaded data into tree
 * nodes and ticks those items. The loaded InspectContentEntity is the shared state: tree clicks
 * write isSelect back into it, each search rebuild reads it to tick nodes again, and the right
 * title-bar button collects the result from it.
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
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.manager.inspect.InspectManager;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectContentEntity;
import com.dramerio.model.thridpart.utils.KeyBoardUtils;
import com.dramerio.model.thridpart.view.ClearEditText;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;

public class SelectInspectContentActivity extends BaseTitleBarActivity {

    /**
     * Key for both the incoming list of already chosen TreeBean items and the outgoing result
     * list.
     */
    public static final String EXTRA_LIST = "EXTRA_LIST";

    /**
     * Template data from the last successful request. It stays null until then, and every method
     * that walks it first checks for null or empty data.
     */
    InspectContentEntity mInspectContentEntity;

    private ClearEditText et_device_search;

    private ViewGroup viewGroup;

    private TreeView treeView;

    private TreeNode root;

    /**
     * Items chosen on the previous screen. onCreate replaces this list with the intent extra,
     * which is null when the extra is absent; isExitInPrepageList handles that case.
     */
    ArrayList<TreeBean> prePageSelectContentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before requestData so the success callback can compare the loaded items against it.
        prePageSelectContentList = (ArrayList<TreeBean>) getIntent().getSerializableExtra(EXTRA_LIST);
        setContentView(R.layout.actvity_select_inspect_content);
        initView();
        // The root must exist before the request returns, because buildTree attaches the template
        // nodes to it.
        root = TreeNode.root();
        requestData();
    }

    private void requestData() {
        showViewStubLoading();
        InspectManager.getInstance().requestInspectPlanTemplate(new BaseIF<InspectContentEntity>() {
            @Override
            public void onSuccess(InspectContentEntity inspectContentEntity) {
                mInspectContentEntity = inspectContentEntity;
                // Each item's isSelect is recomputed from the incoming list, so right after
                // loading the data reflects only the caller's earlier choice.
                if (mInspectContentEntity != null && mInspectContentEntity.data != null && mInspectContentEntity.data.size() > 0) {
                    for (InspectContentEntity.InspectData itemsBeanX : mInspectContentEntity.data) {
                        ArrayList<InspectContentEntity.InspectContentFirst> itemsBean = itemsBeanX.content;
                        if (null != itemsBean && itemsBean.size() > 0) {
                            for (InspectContentEntity.InspectContentFirst inspectContentFirst : itemsBean) {
                                ArrayList<InspectContentEntity.InspectContentSecend> itemsBeans = inspectContentFirst.items;
                                if (null != itemsBeans && itemsBeans.size() > 0) {
                                    for (InspectContentEntity.InspectContentSecend inspectContentSecend : itemsBeans) {
                                        inspectContentSecend.isSelect = isExitInPrepageList(inspectContentSecend);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs even when the data is null or empty, which gives a tree holding only the
                // root.
                setTreeData();
                hideViewStubLoading();
            }

            @Override
            public void onFailed(VolleyEntity volleyEntity) {
                // On failure no tree view is added, the container stays empty, and
                // mInspectContentEntity keeps its previous value, which is null on first load.
                hideViewStubLoading();
            }
        });
    }

    private void initView() {
        viewGroup = (RelativeLayout) this.findViewById(R.id.container);
        et_device_search = findViewById(R.id.et_device_search);
        et_device_search.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the soft keyboard on every focus change, whether focus is gained or lost.
        KeyBoardUtils.hideSoftInput(SelectInspectContentActivity.this);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView titleTV, TextView subTitleTV, TextView rightTV) {
        super.onChangedTitleBarStyle(titleTV, subTitleTV, rightTV);
        titleTV.setText(R.string.inspect_task24);
        rightTV.setText(R.string.inspect_task27);
        rightTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        ArrayList<TreeBean> selectContentList = new ArrayList<>();
        // The result comes from the isSelect flags in the loaded data, not from the visible tree,
        // so items hidden by the current search still count as selected. Each result bean carries
        // the item id and title, the category id, and the template id and title.
        if (null != mInspectContentEntity && null != mInspectContentEntity.data && mInspectContentEntity.data.size() > 0) {
            for (InspectContentEntity.InspectData itemsBeanX : mInspectContentEntity.data) {
                ArrayList<InspectContentEntity.InspectContentFirst> itemsBean = itemsBeanX.content;
                if (null != itemsBean && itemsBean.size() > 0) {
                    for (InspectContentEntity.InspectContentFirst inspectContentFirst : itemsBean) {
                        ArrayList<InspectContentEntity.InspectContentSecend> itemsBeans = inspectContentFirst.items;
                        if (null != itemsBeans && itemsBeans.size() > 0) {
                            for (InspectContentEntity.InspectContentSecend inspectContentSecend : itemsBeans) {
                                if (inspectContentSecend.isSelect) {
                                    selectContentList.add(new TreeBean(inspectContentSecend.items_id, inspectContentSecend.title, inspectContentFirst.categories_id, itemsBeanX.templates_id, itemsBeanX.title));
                                }
                            }
                        }
                    }
                }
            }
        }
        // With nothing selected, the screen stays open and only shows a short toast.
        if (selectContentList.isEmpty()) {
            Toast.makeText(getApplication(), R.string.inspect_task44, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LIST, selectContentList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setTreeData() {
        buildTree("");
    }

    /**
     * Keeps only items whose title contains s, case-sensitively; an empty string matches every
     * title. Categories with no matching item and templates with no remaining category are left
     * out. For example, the search "seal" keeps "Pump seal" and drops "Valve", and a category
     * holding only "Valve" disappears.
     */
    private void buildTree(String s) {
        ArrayList<TreeNode> listSelectNode = new ArrayList<>();
        if (null != mInspectContentEntity && null != mInspectContentEntity.data && mInspectContentEntity.data.size() > 0) {
            for (InspectContentEntity.InspectData itemsBeanX : mInspectContentEntity.data) {
                String id = itemsBeanX.templates_id;
                String title = itemsBeanX.title;
                TreeBean treeBean = new TreeBean(id, title);
                TreeNode node = new TreeNode(treeBean);
                // Levels 0, 1 and 2 are template, category and item. Beans at levels 0 and 1 hold
                // only an id and a title.
                node.setLevel(0);
                ArrayList<InspectContentEntity.InspectContentFirst> itemsBean = itemsBeanX.content;
                if (null != itemsBean && itemsBean.size() > 0) {
                    for (InspectContentEntity.InspectContentFirst inspectContentFirst : itemsBean) {
                        String parentId = inspectContentFirst.categories_id;
                        String parentTitle = inspectContentFirst.title;
                        TreeBean treeBean1 = new TreeBean(parentId, parentTitle);
                        TreeNode treeNode1 = new TreeNode(treeBean1);
                        treeNode1.setLevel(1);
                        ArrayList<InspectContentEntity.InspectContentSecend> itemsBeans = inspectContentFirst.items;
                        if (null != itemsBeans && itemsBeans.size() > 0) {
                            for (InspectContentEntity.InspectContentSecend inspectContentSecend : itemsBeans) {
                                if (inspectContentSecend.title.contains(s)) {
                                    String itemId = inspectContentSecend.items_id;
                                    String itemTitle = inspectContentSecend.title;
                                    String itemParentId = inspectContentFirst.categories_id;
                                    String itemGrandParentId = itemsBeanX.templates_id;
                                    String itemGrandParentTitle = itemsBeanX.title;
                                    // Leaf beans also carry their category and template ids, so
                                    // the click callback can find the matching data item.
                                    TreeBean treeBean2 = new TreeBean(itemId, itemTitle, itemParentId, itemGrandParentId, itemGrandParentTitle);
                                    TreeNode node2 = new TreeNode(treeBean2);
                                    node2.setLevel(2);
                                    // Selected leaves are remembered so they can be ticked once
                                    // the tree view exists.
                                    if (inspectContentSecend.isSelect) {
                                        listSelectNode.add(node2);
                                    }
                                    treeNode1.addChild(node2);
                                }
                            }
                            // A category is attached only if at least one of its items matched.
                            if (null != treeNode1.getChildren() && treeNode1.getChildren().size() > 0) {
                                node.addChild(treeNode1);
                            }
                        }
                    }
                    // This check sits inside the non-null content branch, so a template with null
                    // or empty content is never attached to the root.
                    if (null != node.getChildren() && node.getChildren().size() > 0) {
                        root.addChild(node);
                    }
                }
            }
        }
        MyNodeViewFactory factory = new MyNodeViewFactory();
        treeView = new TreeView(root, SelectInspectContentActivity.this, factory);
        treeView.setCallBack(callback);
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // afterTextChanged empties the container before each rebuild, so only one tree is shown at
        // a time.
        viewGroup.addView(view);
        // Expands every level so matching items are visible without tapping their parents.
        treeView.expandAll();
        for (TreeNode node : listSelectNode) {
            treeView.selectNode(node);
        }
    }

    private boolean isExitInPrepageList(InspectContentEntity.InspectContentSecend inspectContentSecend) {
        // Items are matched by item id alone, so an item id that occurs under two templates or
        // categories is marked selected in both places.
        if (prePageSelectContentList != null && !prePageSelectContentList.isEmpty()) {
            for (TreeBean inspectContentSecend1 : prePageSelectContentList) {
                if (inspectContentSecend1.itemId.equals(inspectContentSecend.items_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Mirrors a leaf's check state back onto the matching item in the loaded data
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isChecked, TreeNode node) {
            // Acts only on leaf nodes holding a TreeBean; clicks on template or category nodes
            // change nothing here.
            if (null != node && (null == node.getChildren() || node.getChildren().isEmpty()) && node.getValue() instanceof TreeBean) {
                if (null == mInspectContentEntity || null == mInspectContentEntity.data || 0 >= mInspectContentEntity.data.size()) {
                    return;
                }
                for (InspectContentEntity.InspectData itemsBeanX : mInspectContentEntity.data) {
                    ArrayList<InspectContentEntity.InspectContentFirst> itemsBean = itemsBeanX.content;
                    if (null != itemsBean && itemsBean.size() > 0) {
                        for (InspectContentEntity.InspectContentFirst inspectContentFirst : itemsBean) {
                            ArrayList<InspectContentEntity.InspectContentSecend> itemsBeans = inspectContentFirst.items;
                            if (null != itemsBeans && itemsBeans.size() > 0) {
                                for (InspectContentEntity.InspectContentSecend inspectContentSecend : itemsBeans) {
                                    TreeBean treeBean = (TreeBean) node.getValue();
                                    // A data item matches only when its item id, title, category
                                    // id and template id all equal the leaf bean's values.
                                    if (treeBean.itemId.equals(inspectContentSecend.items_id) && treeBean.itemtitle.equals(inspectContentSecend.title) && itemsBeanX.templates_id.equals(treeBean.grandParentId) && inspectContentFirst.categories_id.equals(treeBean.parentId)) {
                                        inspectContentSecend.isSelect = isChecked;
                                        // The break leaves only the innermost loop over items;
                                        // scanning continues through the remaining categories and
                                        // templates.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the clear icon only while the box holds text.
            if (et_device_search.isFocusable()) {
                et_device_search.setClearIconVisible(s.length() > 0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            // The old tree view and root are dropped before rebuilding. Otherwise a second tree
            // would be stacked in the container and new nodes would be added to the old root.
            viewGroup.removeAllViews();
            root = null;
            treeView = null;
            root = TreeNode.root();
            // Leading and trailing spaces are trimmed, so a search of only spaces shows the full
            // tree. The isSelect flags in the data survive the rebuild, so previously ticked items
            // are ticked again.
            String searchStr = s.toString().trim();
            buildTree(searchStr);
        }
    }
}
