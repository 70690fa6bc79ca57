package com.dramerio.datawarn.model.interf;

/**
 * One no-argument callback for a share tap on a title.
 */
public interface SyncPageCallback {
    void onTitleShareClick();
}
