/*
 * Single-method callback fired when a page's title share action is clicked.
 */
package com.dramerio.rewardpunish.model.interf;

public interface SyncPageCallback {
    void onTitleShareClick();
}
