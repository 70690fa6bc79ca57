/*
 * Collects the request codes, intent action and intent-extra keys that the scan-overlay screens
 * use. Each nested interface extends its shared counterpart, so module constants and inherited
 * ones are both reachable through one name.
 */
package com.dramerio.model.scanoverlay.utils;

public interface IntentAction {

    /**
     * Codes 1001 to 1004 must not equal any code inherited from the parent CODE interface, or a
     * returned result could be routed to the wrong handler.
     */
    public interface CODE extends com.dramerio.model.thridpart.utils.IntentAction.CODE {
        public static final int SCANOVERLAY_CHOOSE_DATE    = 1001;
        public static final int SCANOVERLAY_CHOOSE_STORES  = 1002;
        public static final int SCANOVERLAY_SEARCH_STORE   = 1003;
        public static final int SCANOVERLAY_SEARCH_TRADE   = 1004;
        
    }

    public interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {
        /**
         * Action string for opening the main scan-overlay screen through an implicit intent.
         */
        public static final String SCANOVERLAY_MAIN              = "com.dramerio.view.activity.action.ScanOverlayMainActivity";
    }

    /**
     * Sender and receiver must use the same constant, because an extra put under one key and read
     * under another is simply absent.
     */
    public interface KEY extends com.dramerio.model.thridpart.utils.IntentAction.KEY {
        public static final String TRADE                = "trade";
        public static final String CHOOSE_STORES        = "choose_stores";
        public static final String CHOOSE_DATE          = "choose_date";
        public static final String START_DATE           = "start_date";
        public static final String END_DATE             = "end_date";
        public static final String SEARCH_KEY           = "search_key";
        public static final String BIND_ENTITY          = "bind_entity";
        public static final String TRADE_BIND_CAMERA_LIST = "bind_camera_list";
    }


}
