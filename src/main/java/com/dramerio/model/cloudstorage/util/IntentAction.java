/*
 * Adds this module's constants to the shared action and key interfaces. ACTION holds activity
 * class names that are used as implicit intent actions, and KEY holds names for intent extras. The
 * nested interfaces inherit the parent constants, so callers reach both sets through one name.
 */
package com.dramerio.model.cloudstorage.util;

public interface IntentAction {
    interface ACTION extends com.dramerio.model.thridpart.utils.IntentAction.ACTION {

        String CLOUD_STORAGE = "com.dramerio.model.cloudstorage.activity.CloudStorageActivity";
        //购买套餐详情
        String UPYUN_BUY_DETAILS = "com.dramerio.model.cloudstorage.activity.BuyDetailActivity";
        //购买履历
        String UPYUN_PURCHASE_HISTORY = "com.dramerio.model.cloudstorage.activity.PurchaseHistoryActivity";
        //服务条款
        String TERMS_OF_SERVICE = "com.dramerio.model.cloudstorage.activity.TermsOfServiceActivity";

    }

    interface KEY extends com.dramerio.model.thridpart.utils.IntentAction.KEY {
        String KEY_CHANNEL_ID =  "channel_id";
        String KEY_DEVICE_ID =  "device_id";
        String KEY_DEVICE_NAME =  "device_name";
        String KEY_STORE_ID =  "store_id";
        String KEY_ORDER_NO =  "order_no";
    }
}
