/*
 * Declares no members beyond those it inherits from BaseRequestDao.
 */
package com.dramerio.rewardpunish.http;

import com.dramerio.model.thridpart.volley.BaseRequestDao;

public interface IRewardPunishHttpDao extends BaseRequestDao {
}
