/*
 * Re-exports the shared ACTION interface under this module's package without adding members.
 */
package com.dramerio.storemanager.utils;

public interface IntentAction {
    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {

    }
}
