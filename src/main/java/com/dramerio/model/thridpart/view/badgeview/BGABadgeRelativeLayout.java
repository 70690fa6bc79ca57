/*
 * A RelativeLayout that can show a badge in its top-right corner. Show calls pass to the helper,
 * and dispatchDraw paints the badge after the children so it sits on top of them.
 */
package com.dramerio.model.thridpart.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 右上角可显示徽章（圆点或文字）的 RelativeLayout
 */
public class BGABadgeRelativeLayout extends RelativeLayout {
    /**
     * Built with this view as host. The helper switches the host's willNotDraw flag off.
     */
    private final BGABadgeViewHelper mBadgeViewHelper = new BGABadgeViewHelper(this);

    public BGABadgeRelativeLayout(Context context) {
        this(context, null);
    }

    public BGABadgeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BGABadgeViewHelper getBadgeViewHelper() {
        return mBadgeViewHelper;
    }

    public void showCirclePointBadge() {
        mBadgeViewHelper.showCirclePointBadge();
    }

    public void showTextBadge(String text) {
        mBadgeViewHelper.showTextBadge(text);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painted after the children, so the badge overlaps them.
        mBadgeViewHelper.drawBadge(canvas);
    }
}
