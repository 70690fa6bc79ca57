/*
 * Draws page-indicator dots in a given LinearLayout. setViewSwitcherTip rebuilds them, and
 * setCurrent swaps the selected and unselected drawables on the existing dots.
 */
package com.dramerio.model.thridpart.activity.common.picvideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 翻页圆点指示器: 在 LinearLayout 里放 count 个点, 当前页用选中的图.
 */
public class ViewSwitcherHelper {
    private final Context mContext;
    private final LinearLayout mLayout;
    private final Drawable mSelect;
    private final Drawable mUnselect;

    public ViewSwitcherHelper(Context context, LinearLayout layout, Drawable select, Drawable unselect) {
        this.mContext = context;
        this.mLayout = layout;
        this.mSelect = select;
        this.mUnselect = unselect;
    }

    /** 建 count 个点并选中 current; 只有一页时不显示 */
    public void setViewSwitcherTip(int count, int current) {
        // Old dots are removed first so repeated calls do not stack. A count of 0 or 1 leaves the
        // layout empty.
        mLayout.removeAllViews();
        if (count <= 1) {
            return;
        }
        // This is 4 dp on each side. At density 3.0 it gives 12 px.
        int margin = (int) (4 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mLayout.addView(dot, lp);
        }
        setCurrent(current);
    }

    public void setCurrent(int current) {
        // A current index outside 0..count-1 leaves every dot unselected.
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            ((ImageView) mLayout.getChildAt(i)).setImageDrawable(i == current ? mSelect : mUnselect);
        }
    }
}
