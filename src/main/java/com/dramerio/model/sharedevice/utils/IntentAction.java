/*
 * Holds intent action strings that name the share-device list and detail activities. The nested
 * ACTION extends the thridpart ACTION interface, so its inherited constants can also be reached
 * through this one.
 */
package com.dramerio.model.sharedevice.utils;

public interface IntentAction {

    public interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION{
        //中心整个主界面
        public static final String sharedevice_CENTER = "com.dramerio.model.sharedevice.activity.SharedeviceListActivity";
        public static final String sharedevice_detail = "com.dramerio.model.sharedevice.activity.SharedeviceDetailActivity";
    }

}
