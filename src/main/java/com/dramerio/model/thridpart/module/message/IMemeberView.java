/*
 * Refresh hook for a member-area view; the caller passes its own autoRefresh flag.
 */
package com.dramerio.model.thridpart.module.message;

public interface IMemeberView {
    void updateMemeberView(boolean autoRefresh);
}
