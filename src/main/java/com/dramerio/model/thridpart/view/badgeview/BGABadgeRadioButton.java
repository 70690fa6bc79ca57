/*
 * A radio button that can show a badge in its top-right corner. Show calls pass to the helper, and
 * onDraw paints the badge after the button's own content so it sits on top.
 */
package com.dramerio.model.thridpart.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 右上角可显示徽章（圆点或文字）的 AppCompatRadioButton
 */
public class BGABadgeRadioButton extends AppCompatRadioButton {
    /**
     * Built with this view as host. The helper keeps a reference to the host for invalidation and
     * sizing.
     */
    private final BGABadgeViewHelper mBadgeViewHelper = new BGABadgeViewHelper(this);

    public BGABadgeRadioButton(Context context) {
        this(context, null);
    }

    public BGABadgeRadioButton(Context context, AttributeSet attrs) {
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the button and its text, so the badge overlays them.
        mBadgeViewHelper.drawBadge(canvas);
    }
}
