/*
 * Null-tolerant wrapper around a CheckBox: every setter forwards to the box given to setCheckBox
 * and does nothing while none is set. isChecked reports false in that state, so callers can use
 * the wrapper before the real view exists.
 */
package com.dramerio.uikit;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

public class CustomCheckBox{
    public CheckBox mCheckBox = null;
    public void setCheckBox(CheckBox cbx){
        mCheckBox = cbx;
    }

    public void setClickable(boolean clickable) {
        if (mCheckBox != null) {
            mCheckBox.setClickable(clickable);
        }
    }

    public void setChecked(boolean checked) {
        if (mCheckBox != null) {
            mCheckBox.setChecked(checked);
        }
    }

    public void refreshDrawableState() {
        if (mCheckBox != null) {
            mCheckBox.refreshDrawableState();
        }
    }

    public boolean isChecked() {
        if (mCheckBox != null) {
            return mCheckBox.isChecked();
        } else {
            return false;
        }
    }

    public void setBackground(Drawable background) {
        if (mCheckBox != null) {
            mCheckBox.setBackground(background);
        }
    }
}
