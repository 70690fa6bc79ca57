/*
 * Gives the inherited RewardpunishComm a name in this package and adds no members of its own.
 */
package com.dramerio.rewardpunish.utils;

import com.dramerio.model.thridpart.http.manager.rewardpunish.RewardpunishComm;

public class RewardPunishComm extends RewardpunishComm {
}
