/*
 * Cancels every queued request tagged with the given request code in the shared HttpManager queue.
 */
package com.dramerio.rewardpunish.http;

import com.dramerio.model.thridpart.volley.HttpManager;

public class IRewardPunishHttpImpl implements IRewardPunishHttpDao {

    @Override
    public void cancelRequestCode(int requestCode) {
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }
}
