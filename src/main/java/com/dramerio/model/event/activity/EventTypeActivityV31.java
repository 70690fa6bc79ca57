/*
 * Shows event templates as a three-level tree of templates, categories and items, and returns the
 * item the user taps. onCreate registers with EventBus and requests all templates. The result
 * arrives in onEventMainThread, which stores it and builds an unfiltered tree. Each edit to the
 * search box rebuilds the whole tree, keeping only items whose title contains the trimmed text.
 * Tapping a leaf looks up the matching ItemInfo in the stored data, marks it selected, and
 * finishes with its id, title, object and template id.
 */
package com.dramerio.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.event.CEventManager;
import com.dramerio.model.thridpart.http.manager.event.entity.EventTempInfoEntity;
import com.dramerio.model.thridpart.http.manager.event.entity.EventTempInfoEntity.CategoriesContentInfo;
import com.dramerio.model.thridpart.http.manager.event.entity.EventTempInfoEntity.ItemArrayInfo;
import com.dramerio.model.thridpart.http.manager.event.entity.EventTempInfoEntity.ItemInfo;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.List;

public class EventTypeActivityV31 extends BaseTitleBarActivity implements TextWatcher {

    /**
     * The latest template data from the server is the single source for both building the tree and
     * matching taps. Its items' isSelect flags carry selection across rebuilds.
     */
    private EventTempInfoEntity currentEventTempObj;
    private EditText edtSearchStore;
    private ViewGroup viewGroup;
    private TreeNode root;
    private TreeView treeView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_type_v31);
        // This registration is undone in onDestroy. It lets the template result posted after
        // getAllEventTemplate reach onEventMainThread.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }
    private void initView() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        edtSearchStore = (EditText) findViewById(R.id.edtSearchStore);
        edtSearchStore.addTextChangedListener(this);
    }

    private void initData() {
        root = TreeNode.root();
        showViewStubLoading();
        // The response comes back asynchronously through EventBus, not as a return value; the
        // loading view stays up until it arrives.
        CEventManager.getInstance().getAllEventTemplate();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvTitle, TextView tvRightText, TextView tvLeftText) {
        super.onChangedTitleBarStyle(tvTitle, tvRightText, tvLeftText);
        tvTitle.setText(getString(R.string.create_ecent_property));
    }
    /**
     * EventBus delivers this on the main thread. It replaces any earlier data and rebuilds with an
     * empty search.
     */
    public void onEventMainThread(EventTempInfoEntity entitiy) {
        hideViewStubLoading();
        currentEventTempObj = entitiy;
        setTreeData();
    }
    /**
     * The tree calls this on a tap. Only leaf items lead to a result, and templates or categories
     * do nothing.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isSelect, TreeNode item) {
            if (item == null) {
                return;
            }
            // The tap must be on a node with no children and a TreeBean value, and data must be
            // loaded. This excludes the template and category levels, which only keep nodes that
            // have children.
            if ((item.getChildren() == null || item.getChildren().isEmpty()) && item.getValue() instanceof TreeBean &&
                    currentEventTempObj != null && currentEventTempObj.data != null && currentEventTempObj.data.size() > 0) {
                for (ItemArrayInfo itemArrayInfo : currentEventTempObj.data) {
                    List<CategoriesContentInfo> categoriesContentInfos = itemArrayInfo.content;
                    if (categoriesContentInfos != null && categoriesContentInfos.size() > 0) {
                        it_categoriesContentInfos: for (CategoriesContentInfo categoriesContentInfo : categoriesContentInfos) {
                            List<ItemInfo> itemInfos = categoriesContentInfo.items;
                            if (itemInfos == null || itemInfos.size() <= 0) {
                                continue it_categoriesContentInfos;
                            }
                            for (ItemInfo itemInfo : itemInfos) {
                                TreeBean currentTreeBen = (TreeBean) item.getValue();
                                // A leaf matches only when its item id, title, category id and
                                // template id all equal the data's values. The same item id under
                                // another category or template therefore does not match.
                                if (currentTreeBen.itemId.equals(itemInfo.items_id) && currentTreeBen.itemtitle.equals(itemInfo.title) &&
                                        itemArrayInfo.templates_id.equals(currentTreeBen.grandParentId) &&
                                        categoriesContentInfo.categories_id.equals(currentTreeBen.parentId)) {
                                    // The flag is stored on the data rather than the node, so
                                    // buildTree can re-mark this item after a later rebuild.
                                    itemInfo.isSelect = isSelect;
                                    Intent intent = new Intent();
                                    // Concatenating with "" turns the id into a string extra
                                    // whatever its declared type.
                                    intent.putExtra("key_property_id", "" + itemInfo.items_id);
                                    intent.putExtra("key_property_name", itemInfo.title);
                                    // The itemInfo matched here is returned as is, so a repeated
                                    // id elsewhere in the data yields this same item.
                                    intent.putExtra("key_property_obj", itemInfo);
                                    intent.putExtra("key_property_template_id", itemArrayInfo.templates_id);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Searches the data in order and returns the first item whose id equals the given one. It
     * returns null for an empty id, for no data, or when nothing matches. The packed flag lets the
     * outer loops stop once the inner loop has found a match.
     */
    private ItemInfo getObj(String id) {
        if (TextUtils.isEmpty(id) || currentEventTempObj == null) {
            return null;
        }
        ItemInfo item = null;
        boolean packed = false;
        for (ItemArrayInfo itemArrayInfo : currentEventTempObj.data) {
            if (packed) {
                break;
            }
            if (itemArrayInfo.content == null) {
                continue;
            }
            for (CategoriesContentInfo categoriesContentInfo : itemArrayInfo.content) {
                if (packed) {
                    break;
                }
                if (categoriesContentInfo.items == null) {
                    continue;
                }
                for (ItemInfo itemInfo : categoriesContentInfo.items) {
                    if (itemInfo.items_id.equals(id)) {
                        packed = true;
                        item = itemInfo;
                        break;
                    }
                }
            }
        }
        return item;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The tree is rebuilt from scratch. buildTree appends to root, so keeping the old root
        // would add every matching node a second time, and the old view is removed from the
        // container for the same reason.
        viewGroup.removeAllViews();
        root = null;
        treeView = null;
        root = TreeNode.root();
        // The text is trimmed before filtering, so typing "  ab " filters by "ab".
        buildTree(s.toString().trim());
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setTreeData() {
        // An empty search string is contained in every title, so every item appears.
        buildTree("");
    }
    /**
     * Builds the tree bottom-up. Items are filtered by title, and a category is attached only if
     * it kept at least one item, and a template only if it kept at least one category. A search
     * that matches nothing therefore leaves root with no children.
     */
    private void buildTree(String searchName) {
        ArrayList<TreeNode> selecteds = new ArrayList<TreeNode>();
        if (currentEventTempObj != null && currentEventTempObj.data != null && currentEventTempObj.data.size() > 0) {
            for (ItemArrayInfo itemArrayInfo : currentEventTempObj.data) {
                TreeNode itemArrayNode = new TreeNode(new TreeBean(itemArrayInfo.templates_id, itemArrayInfo.title));
                // Levels 0, 1 and 2 mark template, category and item nodes. The leaf test in the
                // callback relies on item nodes being the only childless ones.
                itemArrayNode.setLevel(0);
                List<CategoriesContentInfo> categoriesContentInfos = itemArrayInfo.content;
                if (categoriesContentInfos == null || categoriesContentInfos.size() <= 0) {
                    continue;
                }
                for (CategoriesContentInfo categoriesContentInfo : categoriesContentInfos) {
                    String title = categoriesContentInfo.title;
                    // Categories of item_type "2" or "3" get a bracketed "+" label from string
                    // resources in front of their title. Other types keep the plain title.
                    if ("2".equals(categoriesContentInfo.item_type)) {
                        title = "（+" + getString(R.string.event_str_24) + "）" + title;
                    } else if ("3".equals(categoriesContentInfo.item_type)) {
                        title = "（+" + getString(R.string.event_str_25) + "）" + title;
                    }
                    TreeNode categoriesNode = new TreeNode(new TreeBean(categoriesContentInfo.categories_id, title));
                    categoriesNode.setLevel(1);
                    List<ItemInfo> itemInfos = categoriesContentInfo.items;
                    if (itemInfos == null || itemInfos.size() <= 0) {
                        continue;
                    }
                    for (ItemInfo itemInfo : itemInfos) {
                        // contains is a case-sensitive substring test on the item title.
                        if (itemInfo.title.contains(searchName)) {
                            // Item beans also carry their category and template ids, which the tap
                            // callback compares against the data.
                            TreeNode itemsNode = new TreeNode(new TreeBean(itemInfo.items_id, itemInfo.title, categoriesContentInfo.categories_id, itemArrayInfo.templates_id));
                            itemsNode.setLevel(2);
                            if (itemInfo.isSelect) {
                                selecteds.add(itemsNode);
                            }
                            categoriesNode.addChild(itemsNode);
                        }
                    }
                    if (categoriesNode.getChildren() != null && categoriesNode.getChildren().size() > 0) {
                        itemArrayNode.addChild(categoriesNode);
                    }
                }
                if (itemArrayNode.getChildren() != null && itemArrayNode.getChildren().size() > 0) {
                    root.addChild(itemArrayNode);
                }
            }
        }
        // A new TreeView is created on every build, bound to the current root and given the tap
        // callback.
        treeView = new TreeView(root, EventTypeActivityV31.this, new MyNodeViewFactory(false));
        treeView.setCallBack(callback);
        View view = treeView.getView();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        viewGroup.addView(view);
        // Earlier selections are restored only after the view exists. selectNodeWithNoCallback
        // keeps this from firing the tap callback, which would otherwise finish the activity.
        for (TreeNode treeNode : selecteds) {
            treeView.selectNodeWithNoCallback(treeNode);
        }
    }
}
