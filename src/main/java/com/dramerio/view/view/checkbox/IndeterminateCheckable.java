/*
 * A Checkable that also stores a nullable Boolean state through setState and getState.
 */
package com.dramerio.view.view.checkbox;

import android.widget.Checkable;

public interface IndeterminateCheckable extends Checkable {
    void setState(Boolean state);
    Boolean getState();
}
