/*
 * Defines the nested KEY interface that holds the string constant STORE_ID.
 */
package com.dramerio.model.inspect.utils;

public interface IntentAction {
    interface  KEY {
        String STORE_ID = "store_ids";
    }
}
