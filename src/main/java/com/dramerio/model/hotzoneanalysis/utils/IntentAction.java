/*
 * Extends the shared intent key, code and action sets with this module's own action string.
 */
package com.dramerio.model.hotzoneanalysis.utils;

public interface IntentAction {

    public interface KEY extends com.dramerio.model.thridpart.utils.IntentAction.KEY {
    }

    public interface CODE extends com.dramerio.model.thridpart.utils.IntentAction.CODE {

    }

    public interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {
        /**
         * HotAnalysisFindView builds its launch intent from this string, which names the activity
         * by its full class path.
         */
        public static final String HOT_ANAYLSIS_MAIN_ACTIVITY = "com.dramerio.model.hotzoneanalysis.activity.HotAnalysisActivity";

    }

}
