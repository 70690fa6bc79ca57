/*
 * Adds setOnChangedListener, setChecked and getChecked, each forwarding to an inherited SlipButton
 * method, so callers can use these names with no change in behaviour.
 */
package com.dramerio.model.thridpart.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滑动开关（setChecked / getChecked / setOnChangedListener 形式的接口）
 */
public class ComSlipButton extends SlipButton {

    public ComSlipButton(Context context) {
        super(context);
    }

    public ComSlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComSlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pure pass-through; what the listener receives depends on the inherited method.
     */
    public void setOnChangedListener(OnChangedListener listener) {
        SetOnChangedListener(listener);
    }

    public void setChecked(boolean checked) {
        setCheck(checked);
    }

    public boolean getChecked() {
        return isChecked();
    }
}
