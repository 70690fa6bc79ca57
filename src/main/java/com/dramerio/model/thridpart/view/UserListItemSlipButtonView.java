/*
 * A settings row that adds a switch on the right. getSlipButton exposes the switch for wiring
 * listeners, and setSlipButton passes a checked value to it.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 设置行（图标、名称），右侧为开关
 */
public class UserListItemSlipButtonView extends UserListItemView {
    private final ComSlipButton mSlipButton;

    public UserListItemSlipButtonView(Context context) {
        this(context, null);
    }

    public UserListItemSlipButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mSlipButton = new ComSlipButton(context);
        // The switch is 50x28dp, right-aligned, vertically centred, and 16dp in from the right
        // edge.
        LayoutParams lp = new LayoutParams((int) (50 * d), (int) (28 * d));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = (int) (16 * d);
        addView(mSlipButton, lp);
    }

    /**
     * Gives callers the switch so they can attach listeners or read its state.
     */
    public ComSlipButton getSlipButton() {
        return mSlipButton;
    }

    public void setSlipButton(boolean checked) {
        mSlipButton.setChecked(checked);
    }
}
