/*
 * Builds the cloud history request URL by joining a fixed host with the path in API and passing it
 * to the inherited builderUrl with "1".
 */
package com.dramerio.model.thridpart.http.manager.others.com;

import com.dramerio.model.thridpart.http.Common;

public class CosCommon extends Common {

    public static String urlCosCloudHistory() {
        return builderUrl("https://m3u8api.vendor.example" + API.API_cloud_history, "1");
    }
    public interface KEY {
        String COS_cloud_history = "YOUR_COS_CLOUD_HISTORY_KEY";
    }
    public interface API {
        String API_cloud_history = "/video/history?";


    }
}
