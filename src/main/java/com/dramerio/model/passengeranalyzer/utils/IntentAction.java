/*
 * Shared constants for starting screens: extra keys, request codes and the action names inherited
 * from the third-party IntentAction.ACTION interface.
 */
package com.dramerio.model.passengeranalyzer.utils;

public interface IntentAction {
    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {

    }
    interface KEY {
        String COMPARISON_OPTIONS= "comparison_options";
        String POSITION_NAME = "position_name";
        String POSITION_IDS = "position_ids";
        String POSITION_CHANNEL = "position_channel";
        String DEVICES = "devices";
        String CHOOSE_DATA = "choose_data";
        String CHOOSE_INDEX = "choose_index";

        String KEY_INTO_SIDE = "isIntoOrSide";

        String storeNum = "storeNum";
    }

    interface CODE{
        /**
         * Request code passed when a screen is started for a result, and compared when that result
         * returns.
         */
        int CHOOSE_DATA = 0x01;
    }
}
