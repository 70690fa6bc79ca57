/*
 * Callback that receives a view, an int value and a boolean flag on each update.
 */
package com.dramerio.evaluation.view;

import android.view.View;

public interface IShrinkHeaderUpdateLis {
    void onUpdate(View view, int value, boolean flag);
}
