/*
 * Adds three request codes, for selecting a store, a date and a type, to the constants inherited
 * from RewardpunishComm.
 */
package com.dramerio.datawarn.utils;

import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardpunishComm;

public class DataWarnComm extends RewardpunishComm {
    public static final int REQUEST_CODE_SELECT_STORE = 20001;
    public static final int REQUEST_CODE_SELECT_DATE = 20002;
    public static final int REQUEST_CODE_SELECT_TYPE = 20003;
}
