/*
 * Opens other screens from a plain Context: store detail through ActivityRoute, and the relogin
 * screen by an intent action, guarded by a show-dialog flag shared through AppMgrUtils.
 */
package com.dramerio.model.membermanage.util;

import android.content.Context;
import android.content.Intent;

import com.dramerio.model.thridpart.utils.ActivityRoute;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.HomeReceiverUtils;

public class ActivityUtils {

    /**
     * 跳转
     *
     * @param store_id
     * @param store_name
     * @param context
     */
    public void startToStoreDetailActivity(String store_id, String store_name, Context context) {
        ActivityRoute.getInstance().jumpToStoreDetail(store_id, store_name, context, false);
    }

    /**
     * 重登录
     */
    public void startToLoginActivity(Context context) {
        // Returns at once while the flag is set, and sets it before launching, so repeated calls
        // start the relogin screen only once until the flag is cleared.
        if (AppMgrUtils.getInstance().isShowDialog())
            return;
        HomeReceiverUtils.getInstance().unregistHomeWatcherReceiver(null);
        AppMgrUtils.getInstance().setShowDialog(true);
        Intent intent = new Intent(IntentAction.ACTION.LOGIN_ACTIVITE);
        intent = ActivityStackUtils.setPackageName(intent, context);
        context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

}
