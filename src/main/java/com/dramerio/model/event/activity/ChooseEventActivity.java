/*
 * Lets the user pick properties from a three-level tree (template, category, item) and returns the
 * chosen item ids as a comma-separated "key_property_id" result. Creation registers with the event
 * bus and requests all event templates; the EventTempInfoEntity handler stores the data, marks
 * items already listed in the incoming "key_property_id" extra, and builds the tree. The nested
 * ItemInfo.isSelect flags in currentEventTempInfoEntity are the single selection state: the tree
 * callback, the select-all label and search all read or write them. Each search keystroke throws
 * away the tree view and rebuilds it from that model, filtered by title.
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
import android.widget.Toast;

import com.frame.lib.log.L;
import com.dramerio.model.event.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.manager.event.CEventManager;
import com.dramerio.model.thridpart.http.manager.event.entity.EventTempInfoEntity;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.TreeView;
import com.dramerio.model.view.treeview.bean.TreeBean;
import com.dramerio.model.view.treeview.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.List;

public class ChooseEventActivity extends BaseTitleBarActivity implements TextWatcher, View.OnClickListener {
    private ViewGroup viewGroup;

    private TextView tvSelectAll;

    /**
     * Mirrors the select-all label: true after setSelect(), false after setUnSelect(), and
     * recomputed when template data arrives.
     */
    private boolean isSelectAll = false;

    private TreeView treeView;

    private TreeNode root;

    /**
     * Latest template data from the event bus; every walk in this class reads it and skips all
     * work while it or its data list is null or empty.
     */
    private EventTempInfoEntity currentEventTempInfoEntity;

    private EditText edtSearchStore;

    /**
     * Comma-separated item ids passed in by the caller, used only to preselect items when the
     * template data arrives.
     */
    private String selectPropertyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_choose);
        // Registration has to come before requestTemplate() runs in initData(), so the template
        // result can reach onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initViews() {
        viewGroup = (RelativeLayout) findViewById(R.id.container);
        edtSearchStore = (EditText) findViewById(R.id.edtSearchStore);
        edtSearchStore.addTextChangedListener(this);
        tvSelectAll = (TextView) findViewById(R.id.tvSelectAll);
        // Toggle handler that updates three things in order: the label and flag, the selection
        // shown in the tree view, and the isSelect flags in the model for items matching the
        // current search text.
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tree view only exists once template data has arrived and buildTree has run,
                // so taps before that do nothing.
                if (treeView == null) {
                    return;
                }
                if (isSelectAll) {
                    setUnSelect();
                    treeView.deselectAll();
                    setSelectAll(false);
                } else {
                    setSelect();
                    treeView.selectAll();
                    setSelectAll(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the activity goes away stops later template results from reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // Gives buildTree an empty root to attach template nodes to on the first build.
        root = TreeNode.root();
        requestTemplate();
        // This read comes after requestTemplate(), but isExitInPrepageList only uses it in
        // onEventMainThread, which runs later on the main thread.
        selectPropertyId = getIntent().getStringExtra("key_property_id");
        L.i("hb-4", "已选属性id：" + selectPropertyId);
    }

    @Override
    protected void onChangedTitleBarStyle(TextView leftTextView, TextView centerTextView, TextView rightTextView) {
        super.onChangedTitleBarStyle(leftTextView, centerTextView, rightTextView);
        rightTextView.setTextColor(getResources().getColor(R.color.v3_main_color_event));
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.event_modify_commit_1);
        centerTextView.setText(R.string.event_propery_count);
    }

    @Override
    public void onTitleBarClickRight(View view) {
        // The right title-bar button ("commit") returns the selection, or shows a toast if nothing
        // is selected.
        setPropertyDataV3();
    }

    /**
     * Reads the selection from the model flags, not from the tree view, so items hidden by the
     * current search filter still count.
     */
    private void setPropertyDataV3() {
        String ids = getPropertyIds();
        if (TextUtils.isEmpty(ids)) {
            Toast.makeText(this, getString(R.string.event_string_38), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_property_id", ids);
            L.i("hb-2", "事件统计选择的属性id:" + ids);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The result does not come back from this call; it arrives later as an EventTempInfoEntity
     * event handled by onEventMainThread, which hides the loading view.
     */
    private void requestTemplate() {
        showViewStubLoading();
        CEventManager.getInstance().getAllEventTemplate();
    }

    /**
     * Handles the template result: it stores the entity, sets each item's isSelect from the ids
     * passed in, and then builds the full, unfiltered tree.
     */
    public void onEventMainThread(EventTempInfoEntity eventTempInfoEntity) {
        hideViewStubLoading();
        currentEventTempInfoEntity = eventTempInfoEntity;
        if (currentEventTempInfoEntity != null && currentEventTempInfoEntity.data != null
                && currentEventTempInfoEntity.data.size() > 0) {
            List<EventTempInfoEntity.ItemArrayInfo> itemArrayInfos = currentEventTempInfoEntity.data;
            // Starts out true and is cleared by the first unselected item, so the label reads "all
            // selected" only when every item was preselected. When the data is null or empty this
            // line is skipped and the old value (false on first load) stays.
            isSelectAll = true;
            for (EventTempInfoEntity.ItemArrayInfo item : itemArrayInfos) {
                List<EventTempInfoEntity.CategoriesContentInfo> CategoriesContentInfos = item.content;
                if (CategoriesContentInfos != null && CategoriesContentInfos.size() > 0) {
                    for (EventTempInfoEntity.CategoriesContentInfo categoryItem : CategoriesContentInfos) {
                        List<EventTempInfoEntity.ItemInfo> itemInfos = categoryItem.items;
                        if (itemInfos != null && itemInfos.size() > 0) {
                            for (EventTempInfoEntity.ItemInfo itemInfo : itemInfos) {
                                // Preselection is by item id alone, so the same id under two
                                // categories marks both items.
                                itemInfo.isSelect = isExitInPrepageList(itemInfo);
                                if (!itemInfo.isSelect) {
                                    isSelectAll = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (isSelectAll) {
            setSelect();
        } else {
            setUnSelect();
        }
        // Builds with an empty keyword, which shows every item that has a non-empty category.
        setTreeData();
    }

    /**
     * Sets the flag and label for the "not all selected" state; it does not touch the tree or the
     * model.
     */
    private void setUnSelect() {
        isSelectAll = false;
        tvSelectAll.setText(getString(R.string.comm_select_week2));
    }

    /**
     * Counterpart of setUnSelect, for the "all selected" state.
     */
    private void setSelect() {
        isSelectAll = true;
        tvSelectAll.setText(getString(R.string.comm_select_week3));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Rebuilds the whole tree on each change: the old view is removed and a fresh root is made,
     * because buildTree adds nodes to whatever root holds. Reusing the old root would show
     * duplicate nodes.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        viewGroup.removeAllViews();
        root = null;
        treeView = null;
        root = TreeNode.root();
        String keyword = s.toString().trim();
        buildTree(keyword);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setTreeData() {
        buildTree("");
    }

    /**
     * Turns the model into TreeNodes, keeping only items whose title contains keyword. Categories
     * with no matching item and templates with no kept category are left out. Each leaf's TreeBean
     * carries its item id, title, category id and template id, which the item callback needs to
     * find the model item again.
     */
    private void buildTree(String keyword) {
        ArrayList<TreeNode> selectNode = new ArrayList<>();
        if (currentEventTempInfoEntity != null && currentEventTempInfoEntity.data != null
                && currentEventTempInfoEntity.data.size() > 0) {
            List<EventTempInfoEntity.ItemArrayInfo> itemArrayInfos = currentEventTempInfoEntity.data;
            for (EventTempInfoEntity.ItemArrayInfo item : itemArrayInfos) {
                TreeBean treeBeanParent = new TreeBean(item.templates_id, item.title);
                TreeNode parent = new TreeNode(treeBeanParent);
                parent.setLevel(0);
                List<EventTempInfoEntity.CategoriesContentInfo> CategoriesContentInfos = item.content;
                if (CategoriesContentInfos != null && CategoriesContentInfos.size() > 0) {
                    for (EventTempInfoEntity.CategoriesContentInfo cat : CategoriesContentInfos) {
                        TreeBean treeBeanCat = new TreeBean(cat.categories_id, cat.title);
                        TreeNode categoryItemNode = new TreeNode(treeBeanCat);
                        categoryItemNode.setLevel(1);
                        List<EventTempInfoEntity.ItemInfo> itemInfos = cat.items;
                        if (itemInfos != null && itemInfos.size() > 0) {
                            for (EventTempInfoEntity.ItemInfo itemInfo : itemInfos) {
                                // String.contains("") is always true, so an empty keyword keeps
                                // every item. Matching is case-sensitive, so with keyword "Sale"
                                // the title "sale total" is skipped.
                                if (itemInfo.title.contains(keyword)) {
                                    TreeBean treeBean = new TreeBean(itemInfo.items_id,
                                            itemInfo.title, cat.categories_id, item.templates_id);
                                    TreeNode childItem = new TreeNode(treeBean);
                                    childItem.setLevel(2);
                                    if (itemInfo.isSelect)
                                        selectNode.add(childItem);
                                    categoryItemNode.addChild(childItem);
                                }
                            }
                            // Adds the category only if at least one item survived the filter, so
                            // the tree has no empty folders.
                            if(categoryItemNode.getChildren()!=null && categoryItemNode.getChildren().size()>0){
                                parent.addChild(categoryItemNode);
                            }
                        }
                    }
                    // Same rule one level up. A template whose content list is null or empty never
                    // gets here and is never added.
                    if(parent.getChildren()!=null&& parent.getChildren().size()>0){
                        root.addChild(parent);
                    }
                }
            }
        }
        // A new TreeView is created for each build and replaces the field, so the select-all
        // handler and the callback always work on the tree that is currently shown.
        treeView = new TreeView(root, this, new MyNodeViewFactory());
        treeView.setCallBack(callback);
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        treeView.expandAll();
        // Selection is applied only after the view exists and is fully expanded; the nodes come
        // from the model's isSelect flags gathered during the walk above.
        for (TreeNode n : selectNode) {
            treeView.selectNodeWithNoCallback(n);
        }
    }

    /**
     * Keeps the model in step with taps on the tree. Only leaf nodes holding a TreeBean are
     * handled, and their selection is copied onto the matching ItemInfo.
     */
    private TreeView.OnItemClickCallBack callback = new TreeView.OnItemClickCallBack() {
        @Override
        public void callback(boolean isSelect, TreeNode treeNode) {
            if (treeNode != null) {
                // Parent nodes are ignored here; only leaves have a matching ItemInfo.
                if (treeNode.getChildren() == null || treeNode.getChildren().isEmpty()) {
                    if (treeNode.getValue() instanceof TreeBean) {
                        if (currentEventTempInfoEntity != null && currentEventTempInfoEntity.data != null
                                && currentEventTempInfoEntity.data.size() > 0) {
                            List<EventTempInfoEntity.ItemArrayInfo> itemArrayInfos = currentEventTempInfoEntity.data;
                            for (EventTempInfoEntity.ItemArrayInfo item : itemArrayInfos) {
                                List<EventTempInfoEntity.CategoriesContentInfo> CategoriesContentInfos = item.content;
                                if (CategoriesContentInfos != null && CategoriesContentInfos.size() > 0) {
                                    for (EventTempInfoEntity.CategoriesContentInfo categoryItem : CategoriesContentInfos) {
                                        List<EventTempInfoEntity.ItemInfo> itemInfos = categoryItem.items;
                                        if (itemInfos != null && itemInfos.size() > 0) {
                                            for (EventTempInfoEntity.ItemInfo itemInfo : itemInfos) {
                                                TreeBean treeBean = (TreeBean) treeNode.getValue();
                                                // Matching all four fields (item id, title, category
                                                // id, template id) picks out a single model item
                                                // even when an item id appears under more than one
                                                // template or category.
                                                if (treeBean.itemId.equals(itemInfo.items_id) &&
                                                        treeBean.itemtitle.equals(itemInfo.title) &&
                                                        item.templates_id.equals(treeBean.grandParentId) &&
                                                        categoryItem.categories_id.equals(treeBean.parentId)) {
                                                    itemInfo.isSelect = isSelect;
                                                    // Ends only the innermost item loop; the outer loops
                                                    // keep scanning the remaining categories and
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
                }
            }
        }
    };

    /**
     * Writes isSelect for every item whose title contains the current search text, using the same
     * rule as buildTree, so select-all changes only the items shown and leaves hidden items as
     * they were.
     */
    private void setSelectAll(boolean isSelect) {
        String keyword = edtSearchStore.getText().toString().trim();
        if (currentEventTempInfoEntity != null && currentEventTempInfoEntity.data != null
                && currentEventTempInfoEntity.data.size() > 0) {
            List<EventTempInfoEntity.ItemArrayInfo> itemArrayInfos = currentEventTempInfoEntity.data;
            for (EventTempInfoEntity.ItemArrayInfo item : itemArrayInfos) {
                List<EventTempInfoEntity.CategoriesContentInfo> CategoriesContentInfos = item.content;
                if (CategoriesContentInfos != null && CategoriesContentInfos.size() > 0) {
                    for (EventTempInfoEntity.CategoriesContentInfo categoryItem : CategoriesContentInfos) {
                        List<EventTempInfoEntity.ItemInfo> itemInfos = categoryItem.items;
                        if (itemInfos != null && itemInfos.size() > 0) {
                            for (EventTempInfoEntity.ItemInfo itemInfo : itemInfos) {
                                if (itemInfo.title.contains(keyword)) {
                                    itemInfo.isSelect = isSelect;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the ids of all selected items across the whole model, in template, category, item
     * order.
     */
    private String getPropertyIds() {
        ArrayList<TreeBean> selectList = new ArrayList<>();
        if (currentEventTempInfoEntity != null && currentEventTempInfoEntity.data != null
                && currentEventTempInfoEntity.data.size() > 0) {
            List<EventTempInfoEntity.ItemArrayInfo> itemArrayInfos = currentEventTempInfoEntity.data;
            for (EventTempInfoEntity.ItemArrayInfo item : itemArrayInfos) {
                List<EventTempInfoEntity.CategoriesContentInfo> CategoriesContentInfos = item.content;
                if (CategoriesContentInfos != null && CategoriesContentInfos.size() > 0) {
                    for (EventTempInfoEntity.CategoriesContentInfo categoryItem : CategoriesContentInfos) {
                        List<EventTempInfoEntity.ItemInfo> itemInfos = categoryItem.items;
                        if (itemInfos != null && itemInfos.size() > 0) {
                            for (EventTempInfoEntity.ItemInfo itemInfo : itemInfos) {
                                if (itemInfo.isSelect) {
                                    selectList.add(new TreeBean(itemInfo.items_id,
                                            itemInfo.title, categoryItem.categories_id, item.templates_id));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each id gets a trailing comma, so ids "7" and "9" give "7,9,". No selection gives "",
        // which setPropertyDataV3 treats as empty.
        StringBuilder stringBuilder = new StringBuilder();
        for (TreeBean indexInfo : selectList) {
            stringBuilder.append(indexInfo.itemId + ",");
        }
        String ids = "";
        if (stringBuilder.length() > 0) {
            ids = stringBuilder.toString();
        }
        return ids;
    }

    /**
     * Reports whether the item's id is one of the comma-separated ids passed in. A null or empty
     * list matches nothing.
     */
    private boolean isExitInPrepageList(EventTempInfoEntity.ItemInfo itemInfo) {
        if (!TextUtils.isEmpty(selectPropertyId)) {
            // String.split drops trailing empty strings, so the trailing comma from getPropertyIds
            // adds no blank entry: "7,9," splits into "7" and "9".
            String[] itemIds = selectPropertyId.split(",");
            for (String id : itemIds) {
                if (id.equals(itemInfo.items_id)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {

    }
}
