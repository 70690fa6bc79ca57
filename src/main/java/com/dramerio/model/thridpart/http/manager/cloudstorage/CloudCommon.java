/*
 * Builds request URLs for the cloud storage endpoints on one fixed host. The commodity and buy
 * URLs go through builderUrl from Common. The purchase history and order detail URLs build their
 * query by hand with NameValueUtils, adding the current token, the platform and source tags, and
 * an av version. The token is read each time a URL is built, so a URL built earlier keeps whatever
 * token was current at that time.
 */
package com.dramerio.model.thridpart.http.manager.cloudstorage;

import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.view.doubledateselector.Utils.TextUtil;

public class CloudCommon extends Common {
    /**
     * Each path ends in a question mark, so the query string is appended directly after it. These
     * fields are not final, so any code can reassign them and change every URL built afterwards.
     */
    public static String COMMODITY = "/mall/commodity/all?";
    public static String PURCHASEHISTORY = "/mall/device/order/all?";
    public static String BUY = "/mall/buy?";
    public static String BUYDETAIL = "/mall/order/detail?";

    public static String getCOMMODITYUrl() {
        return builderUrl("https://standard-service.example" + COMMODITY, "1");
    }

    public static String getPurchaseHistoryUrl(String device_ids,String detail) {
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        params.put("av", "1");
        params.put("device_ids", device_ids);
        // An empty detail falls back to "1": a null detail gives detail=1 in the query, while "0"
        // is passed through as detail=0.
        if(TextUtil.isEmpty(detail)){
            params.put("detail", "1");
        }else{
            params.put("detail", detail);
        }
        return "https://standard-service.example" + PURCHASEHISTORY + params.toString(false);
    }

    public static String getPurchaseHistoryUrlV2(String device_ids) {
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        // Same query as getPurchaseHistoryUrl, except that av is "2" and no detail parameter is
        // sent.
        params.put("av", "2");
        params.put("device_ids", device_ids);
        return "https://standard-service.example" + PURCHASEHISTORY + params.toString(false);
    }


    public static String getBUYUrl() {
        return builderUrl("https://standard-service.example" + BUY, "1");
    }

    public static String getBuyDetailUrl(String order_no) {
        NameValueUtils params = new NameValueUtils();
        params.put("token", AppMgrUtils.getInstance().getToken());
        params.put("platform", "android");
        params.put("source", "android");
        params.put("av", "1");
        params.put("order_no", order_no);
        return "https://standard-service.example" + BUYDETAIL + params.toString(false);
    }
}
