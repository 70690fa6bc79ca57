/*
 * Holds one lazily created ModelBaseMgrUtils instance for this module. The private constructor
 * leaves getInstance as the only way to reach it, and the first call creates it.
 */
package com.dramerio.rewardpunish.utils;

import com.dramerio.model.thridpart.base.module.ModelBaseMgrUtils;

public class RewardPunishMgrUtls extends ModelBaseMgrUtils {

    private static RewardPunishMgrUtls instance = null;
    private RewardPunishMgrUtls(){}
    public static RewardPunishMgrUtls getInstance(){
        if(instance==null)
            instance = new RewardPunishMgrUtls();
        return instance;
    }


}
