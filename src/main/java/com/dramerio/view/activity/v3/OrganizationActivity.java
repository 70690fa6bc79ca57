/*
 * Lets the user pick nodes of an organization tree kept by the SingleTree singleton, drilling one
 * level deeper per breadcrumb tab. Each tab added to BreadCrumbsView pushes a new
 * OrganizationFragment on the back stack, and removing a tab pops one. Selection state lives in
 * the tree nodes. checkButtonStatus recomputes half-selection from the deepest tab upward, then
 * sets the select-all box and OK button from the root. OK stores the tabs' group ids as
 * SingleTree's path and returns RESULT_OK; reopening replays that path to rebuild the same tabs.
 */
package com.dramerio.view.activity.v3;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dramerio.library.view.R;
import com.dramerio.model.thridpart.activity.BaseTitleBarActivity;
import com.dramerio.model.thridpart.http.entity.ViewMultilevelEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.view.fragment.OrganizationFragment;
import com.dramerio.view.utils.SingleTree;
import com.dramerio.view.view.BreadCrumbsView;
import com.dramerio.view.view.checkbox.IndeterminateCheckBox;

import java.util.LinkedList;
import java.util.List;

/**
 * 组织结构选择
 */

public class OrganizationActivity extends BaseTitleBarActivity {
    private BreadCrumbsView breadCrumbsView;
    private Button btnOk;
    private IndeterminateCheckBox cbAll;
    private TextView tvAll;

    /**
     * One fragment per breadcrumb tab, in tab order; the last one is the level currently shown.
     */
    private LinkedList<OrganizationFragment> fragments = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        initView();
    }

    @Override
    protected void onChangedTitleBarStyle(TextView tvLeft, TextView tvMid, TextView tvRight) {
        super.onChangedTitleBarStyle(tvLeft, tvMid, tvRight);
        tvLeft.setText(R.string.view_str_63);
    }

    @Override
    public void onTitleBarClickLeft(View v) {
        super.onTitleBarClickLeft(v);
    }

    private void initView() {
        btnOk = findViewById(R.id.btn_ok);
        cbAll = findViewById(R.id.cb_all);
        tvAll = findViewById(R.id.tv_all);

        // A null state means half-selected. OK is enabled when checked or half-selected, and
        // disabled only when unchecked.
        cbAll.setOnStateChangedListener((c, b) -> {
            if (null != b) { //选中或未选中
                btnOk.setEnabled(b);
            } else { //半选中
                btnOk.setEnabled(true);
            }
        });
        // Applies to the whole tree from its root, then refreshes only the visible level; the box
        // is shown only at the root level.
        cbAll.setOnClickListener((v) -> {
            SingleTree.getInstance().select(SingleTree.getInstance().getTree(), cbAll.isChecked());
            fragments.getLast().refresh();
        });

        // Rebuilds the path from scratch: one group_id per tab whose node value is a
        // ViewMultilevelEntity.Data, in breadcrumb order. Other tabs are skipped.
        btnOk.setOnClickListener((v) -> {
            SingleTree.getInstance().getPath().clear();
            List<BreadCrumbsView.Tab> tabList = breadCrumbsView.getTabList();
            for (BreadCrumbsView.Tab tab : tabList) {
                if (tab.getValue().getValue() instanceof ViewMultilevelEntity.Data) {
                    SingleTree.getInstance().getPath().add(((ViewMultilevelEntity.Data) tab.getValue().getValue()).group_id);
                }
            }
            setResult(RESULT_OK);
            finish();
        });

        breadCrumbsView = findViewById(R.id.breadCrumbs);
        breadCrumbsView.setOnTabListener(new BreadCrumbsView.OnTabListener() {
            @Override
            public void onAdded(BreadCrumbsView.Tab tab) {
                addFragment(tab);
                // The new fragment's position in the list equals its tab's position, so this
                // scrolls to the newest tab.
                breadCrumbsView.scrollToPosition(fragments.size() - 1);
            }

            @Override
            public void onActivated(BreadCrumbsView.Tab tab) {
                fragments.getLast().refresh();
            }

            @Override
            public void onRemoved(BreadCrumbsView.Tab tab) {
                TreeNode node = tab.getValue();
                // Half-selection is recomputed while the removed tab's level is still shown, then
                // that level is popped.
                checkButtonStatus();
                Log.e("tracer", ((ViewMultilevelEntity.Data) node.getValue()).group_name + " : " + node.isSelected());
                removeLastFragment();
            }
        });

        // No tabs exist yet, so only the root-based checks run here.
        checkButtonStatus();
        // The listener is already set, so this root tab creates the first fragment via onAdded.
        breadCrumbsView.addTab(AppMgrUtils.getInstance().getUser().getBusiness(), SingleTree.getInstance().getTree());

        // Replays the stored path level by level, each id looked up under the previous node. It
        // stops at the first id not found, so only the levels that still exist are restored.
        if (!SingleTree.getInstance().getPath().isEmpty()) {
            TreeNode node = SingleTree.getInstance().getTree();
            for (String path : SingleTree.getInstance().getPath()) {
                node = SingleTree.getInstance().getTreeByGroupId(path, node);
                if (null != node) {
                    breadCrumbsView.addTab(((ViewMultilevelEntity.Data) node.getValue()).group_name, node);
                } else {
                    break;
                }
            }
        }
    }

    private void addFragment(BreadCrumbsView.Tab tab) {
        // The second argument is true only for the root level's fragment.
        OrganizationFragment f = OrganizationFragment.newInstance(tab.getValue(), fragments.isEmpty(), new OrganizationFragment.OnItemClickListener() {
            @Override
            public void onItemClick(String groupName, TreeNode organization) {
                breadCrumbsView.addTab(groupName, organization);
            }

            @Override
            public void onItemCheck(boolean checked, TreeNode node) {
                checkButtonStatus();
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tagged with the tab index. addToBackStack lets removeLastFragment undo exactly this add.
        transaction.add(R.id.container, f, String.valueOf(tab.getIndex()));
        transaction.show(f);
        transaction.addToBackStack(null);
        transaction.commit();
        fragments.add(f);
        // Select-all and its label are hidden on every level below the root.
        if (fragments.size() > 1) {
            cbAll.setVisibility(View.INVISIBLE);
            tvAll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The root level is never removed. After the pop, the new last fragment is shown explicitly,
     * and pending transactions run at once so it is visible before returning.
     */
    private void removeLastFragment() {
        if (null != fragments && fragments.size() > 1) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStackImmediate();
            fragments.removeLast();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragments.getLast()).commit();
            fragmentManager.executePendingTransactions();
        }
        if (fragments.size() == 1) {
            cbAll.setVisibility(View.VISIBLE);
            tvAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves directly instead of popping levels. No result is set, so the caller receives
     * RESULT_CANCELED and the stored path stays unchanged.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void checkButtonStatus() {

        // Walks from the deepest tab to the root, so each level's half-state is computed from
        // children already updated.
        for (int i = breadCrumbsView.getTabList().size() - 1; i >= 0; i--) {
            BreadCrumbsView.Tab t = breadCrumbsView.getTabList().get(i);
            SingleTree.getInstance().checkHalfSelect(t.getValue());
        }

        // Checks run in order: a selected root, then any selected or half-selected child,
        // otherwise nothing selected.
        if (null == SingleTree.getInstance().getTree()) return;
        //1.根节点是选中状态，直接按钮可用
        if (SingleTree.getInstance().getTree().isSelected()) {
            cbAll.setChecked(true);
            btnOk.setEnabled(true);
        }
        //2.检测子节点是否为选中状态或半选中状态,按照上面的逻辑已经梳理好节点状态
        else if (SingleTree.getInstance().isChildSelectOrHalfSelect(SingleTree.getInstance().getTree())) {
            cbAll.setState(null);
            btnOk.setEnabled(true);
        } else {
            cbAll.setChecked(false);
            btnOk.setEnabled(false);
        }
    }
}
