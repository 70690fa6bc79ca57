/*
 * Lazily creates one process-wide ModelBaseManager subclass. getInstance is the only way to obtain
 * it because the constructor is private. Constructing it also builds its own CRewardPunishNetwork.
 */
package com.dramerio.rewardpunish.model;

import android.content.Context;

import com.dramerio.model.thridpart.base.module.ModelBaseManager;

public class CRewardPunishManager extends ModelBaseManager {
    private static CRewardPunishManager instance;
    private CRewardPunishNetwork mCRewardPunishNetwork;

    private CRewardPunishManager() {
        mCRewardPunishNetwork=new CRewardPunishNetwork();
    }

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static CRewardPunishManager getInstance() {
        if (instance == null) {
            instance = new CRewardPunishManager();
        }
        return instance;
    }

    @Override
    public void init(Context context, String language) {

    }
}
