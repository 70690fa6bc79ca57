/*
 * Callback reporting whether the soft keyboard is shown and how tall it is.
 */
package com.dramerio.model.scanoverlay.utils;

public interface OnSoftKeyboardStateChangedListener {
    public void OnSoftKeyboardStateChanged(boolean shown, int height);
}
