/*
 * Gives every RecyclerView item 20dp of spacing on its left and right and none above or below. The
 * dp values are converted to pixels once, when the decoration is built.
 */
package com.dramerio.rewardpunish.bean;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.rewardpunish.utils.FormatUtil;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    private static final int HEIGHT_MARGIN = 20;
    private int h_margin;
    private int v_margin;

    public MarginItemDecoration(Context context) {
        h_margin = FormatUtil.dp2px(context, HEIGHT_MARGIN);
        v_margin = FormatUtil.dp2px(context, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set overwrites whatever the super call wrote, so these margins are the only offsets
        // applied.
        outRect.set(h_margin, v_margin, h_margin, v_margin);
    }
}
