/*
 * Checked-change listener that hands each event's button and state, plus the orientation fixed at
 * construction (LANDSCAPE or PORTRAIT), to the subclass's onChecked.
 */
package com.dramerio.uikit;

import android.widget.CompoundButton;

public abstract class OnRecodeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;

    /**
     * The PORTRAIT default is always replaced, because the only constructor assigns this field.
     */
    private int mOrientation = PORTRAIT;

    public OnRecodeCheckedListener(int orientation) {
        mOrientation = orientation;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onChecked(buttonView,isChecked,mOrientation) ;
    }

    public abstract void onChecked(CompoundButton buttonView, boolean isChecked, int orientation);
}
