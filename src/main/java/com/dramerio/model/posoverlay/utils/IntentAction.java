/*
 * Collects the string and int constants used for this module's intents. Each nested interface
 * extends its counterpart in the shared IntentAction, so the shared constants can also be reached
 * through these names. A constant declared here with the same name as an inherited one would hide
 * the inherited one.
 */
package com.dramerio.model.posoverlay.utils;

public interface IntentAction {
    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {
        String POSOVERLAY_MAIN = "com.dramerio.view.activity.action.PosOverlayMainActivity";
    }

    interface CODE extends com.dramerio.model.thridpart.utils.IntentAction.CODE {
        int POSOVERLAY_CHOOSE_DATE = 1001;
        int POSOVERLAY_CHOOSE_STORES = 1002;
        int POSOVERLAY_SEARCH_STORE = 1003;
        int POSOVERLAY_SEARCH_TRADE = 1004;
    }

    interface KEY extends com.dramerio.model.thridpart.utils.IntentAction.KEY {
        String BIND_ENTITY = "bind_entity";
        String TRADE_BIND_CAMERA_LIST = "bind_camera_list";
        String TRADE = "trade";
        String START_DATE = "start_date";
        String END_DATE = "end_date";
        String CHOOSE_DATE = "choose_date";
        String CHOOSE_STORES = "choose_stores";
        String SEARCH_KEY = "search_key";
    }

    interface FLAG extends com.dramerio.model.thridpart.utils.IntentAction.FLAG {

    }
}
