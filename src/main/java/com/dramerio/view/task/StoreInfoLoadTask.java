/*
 * Starts CStoreManager's store-collect request, passing null.
 */
package com.dramerio.view.task;

import com.dramerio.model.store.model.CStoreManager;

public class StoreInfoLoadTask {
    public void executeTask() {
        CStoreManager.getInstance().requestStoreCollect(null);
    }
}
