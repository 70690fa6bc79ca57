/*
 * Intent constants; each nested interface inherits the shared set of the same name and adds its
 * own.
 */
package com.dramerio.model.traffic.utils;

public interface IntentAction {

    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {
    }

    interface KEY extends com.dramerio.model.thridpart.utils.IntentAction.KEY {
        String CHOOSE_DATA = "choose_data";
        String CHOOSE_DATA_end = "choose_data_end";
        String KEY_INTO_SIDE = "isIntoOrSide";
    }

    /**
     * An int request code, unrelated to the string KEY.CHOOSE_DATA.
     */
    interface CODE extends com.dramerio.model.thridpart.utils.IntentAction.CODE {
        //选择时间
        int CHOOSE_DATA = 1;
    }
}
