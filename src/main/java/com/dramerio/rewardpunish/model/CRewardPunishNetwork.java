/*
 * Wraps an IRewardPunishHttpDao, built as an IRewardPunishHttpImpl at construction. Exposes
 * getRewardPunishStoreList, which takes an IRewardPunishStoreListCallback.
 */
package com.dramerio.rewardpunish.model;

import com.dramerio.rewardpunish.http.IRewardPunishHttpDao;
import com.dramerio.rewardpunish.http.IRewardPunishHttpImpl;
import com.dramerio.rewardpunish.model.interf.IRewardPunishStoreListCallback;

public class CRewardPunishNetwork {
    private IRewardPunishHttpDao mIRewardPunishHttpDao;

    public CRewardPunishNetwork() {
        mIRewardPunishHttpDao = new IRewardPunishHttpImpl();
    }

    public void getRewardPunishStoreList(IRewardPunishStoreListCallback callback) {

    }
}
