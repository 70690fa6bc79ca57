/*
 * Binds one row of a checkable tree view. It sets the title, indents the row by the node's depth,
 * and shows the arrow only for nodes with children and the checkbox only when multi-select is on.
 * It also puts an expired or disabled icon at the end of the text. The constructor looks up the
 * widgets once, and bindView refreshes them for each node shown. onNodeToggled animates the arrow
 * to the same angles that bindView sets directly.
 */
package com.dramerio.model.view.treeview.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.thridpart.utils.DPUtils;
import com.dramerio.model.view.treeview.TreeNode;
import com.dramerio.model.view.treeview.base.CheckableNodeViewBinder;

public class MyLevelNodeViewBinder extends CheckableNodeViewBinder {

    public boolean isSupportMoreSelect = true;
    public boolean isOnlyShowFirstCheckBox = false;

    TextView textView;
    ImageView imgArrow;
    int level;
    AppCompatCheckBox checkBox;
    RelativeLayout rel_jiaobiao;
    View itemView;
    /**
     * A value of -1 means no line limit, because bindView applies the limit with an end ellipsis
     * only when this is positive.
     */
    private int mMaxLines = -1;
    public MyLevelNodeViewBinder(View itemView, int level, boolean isSupportMoreSelect) {
        super(itemView);
        this.itemView = itemView;
        textView = (TextView) itemView.findViewById(R.id.node_name_view);
        imgArrow = itemView.findViewById(R.id.arrow_img);
        checkBox = itemView.findViewById(R.id.checkBox);
        rel_jiaobiao = itemView.findViewById(R.id.rel_jiaobiao);
        this.level = level;
        this.isSupportMoreSelect = isSupportMoreSelect;
    }

    public MyLevelNodeViewBinder(View itemView, int level, boolean isSupportMoreSelect, boolean isOnlyShowFirstCheckBox
    ,int maxLines) {
        this(itemView, level, isSupportMoreSelect);
        this.isOnlyShowFirstCheckBox = isOnlyShowFirstCheckBox;
        this.mMaxLines = maxLines;
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_my_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        if(mMaxLines > 0){
            textView.setMaxLines(mMaxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setText(treeNode.getValue().toString());
        // 180 degrees marks an expanded node and 0 a collapsed one, matching the end angles in
        // onNodeToggled, so a reused row starts at the correct angle.
        imgArrow.setRotation(treeNode.isExpanded() ? 180 : 0);

        // The cast requires the indent view's parent to be a LinearLayout. The width is 28 dp
        // times the level, so level 2 gives 56 dp in pixels, and level 0 gives zero width and is
        // hidden as well.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rel_jiaobiao.getLayoutParams();
        linearParams.width = DPUtils.dp2px(rel_jiaobiao.getContext(), 28) * level;
        rel_jiaobiao.setLayoutParams(linearParams);

        rel_jiaobiao.setVisibility(level == 0 ? View.GONE : View.VISIBLE);
        checkBox.setVisibility(isSupportMoreSelect ? View.VISIBLE : View.GONE);
        imgArrow.setVisibility(treeNode.hasChild() ? View.VISIBLE : View.GONE);
        // 过期1  停用2
        if ("1".equals(treeNode.getIsExpired())) {
            Drawable drawableLeft = ContextCompat.getDrawable(rel_jiaobiao.getContext(), R.drawable.comm_img_store_guoqi);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, drawableLeft, null);
        } else if ("2".equals(treeNode.getIsExpired())) {
            Drawable drawableLeft = ContextCompat.getDrawable(rel_jiaobiao.getContext(), R.drawable.comm_img_store_tingyong);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, drawableLeft, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
        // In this mode, nodes whose getIs_device() is 1 keep the checkbox's space but hide it, and
        // their row click listener is removed. This runs after the visibility set above, so it
        // overrides it.
        if (isOnlyShowFirstCheckBox) {
            if (treeNode.getIs_device() == 1) {
                checkBox.setVisibility(View.INVISIBLE);
                itemView.setOnClickListener(null);
            }
        }


    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        // Both branches animate over 200 ms.
        if (expand) {
            imgArrow.animate().rotation(180).setDuration(200l).start();
        } else {
            imgArrow.animate().rotation(0).setDuration(200l).start();
        }
    }
}
