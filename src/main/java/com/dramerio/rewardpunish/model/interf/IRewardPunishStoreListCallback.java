/*
 * Result pair for a store-list request. Success delivers a RewardHistoryListEntity and failure
 * delivers a VolleyEntity instead.
 */
package com.dramerio.rewardpunish.model.interf;

import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardHistoryListEntity;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IRewardPunishStoreListCallback {

    void onGetStoreListSuccess(RewardHistoryListEntity entity);

    void onGetStoreListFailed(VolleyEntity entity);
}
