/*
 * Builds addresses for four store and layer endpoints on the standard host, each passed with "1"
 * to the inherited builderUrl. StoreManager uses the layer, store and widget addresses with GET
 * query strings and the summary address with a POST body. It also posts to the store address, so
 * that address is reached both ways.
 */
package com.dramerio.model.thridpart.http.manager.store;

import com.dramerio.model.thridpart.http.Common;

public class StoreCommon extends Common{
    private static final String layer_url = "/business/group/layer/all?";
    private static final String summary_url = "/statistic/group/summary/any?";
    private static final String store_url = "/business/group/store/all?";
    private static final String check_store_widget_url = "/business/group/check_store_widget?";

    public static String getLayer_url(){
        return builderUrl("https://standard-service.example" + layer_url,"1");
    }

    public static String getSummary_url(){
        return builderUrl("https://standard-service.example" + summary_url,"1");
    }

    public static String getStore_url(){
        return builderUrl("https://standard-service.example" + store_url,"1");
    }

    public static String urlcheck_store_widget(){
        return builderUrl("https://standard-service.example" + check_store_widget_url,"1");
    }

}
