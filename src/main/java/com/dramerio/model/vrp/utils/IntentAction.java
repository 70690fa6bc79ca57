/*
 * Names the action string that opens the VRP activity, adding it to the shared ACTION constants,
 * and the extra keys used to pass time, store and property values.
 */
package com.dramerio.model.vrp.utils;

public interface IntentAction {

    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION{
        String VRP = "com.dramerio.model.vrp.activity.VRPActivity";
    }

    interface KEY {
        String TIME_NAME = "time_name";
        String STORE_NAME = "store_name";
        String TIME_ID = "time_id";
        String STORE_IDS = "store_ids";
        String Property_NAMES = "Property_NAMES";
        String Property_IDS = "Property_IDS";
    }
}
