/*
 * Builds the two inspection statistics URLs. Each getter joins a fixed host with a path from API
 * and passes it, with a fixed second argument, to the inherited builderUrl. InspectManager then
 * appends query parameters to the result.
 */
package com.dramerio.model.thridpart.http.manager.event.Inspect;

import com.dramerio.model.thridpart.http.Common;

public class InspectCommon extends Common {

    // 获取巡检数据
    public static String getInspectHomeDataURL(){
        return builderUrl("https://event-service.host.example" + API.URL_GET_INSPECT_STATISTICS,"2");
    }

    // 获取巡检预超时数据
    public static String getInspectHomeExceedDataURL(){
        return builderUrl("https://event-service.host.example" + API.URL_GET_INSPECT_STATISTICS_EXCEED,"1");
    }


    public interface API {
        String URL_GET_INSPECT_STATISTICS = "/dianjian/task/statistics?";
        String URL_GET_INSPECT_STATISTICS_EXCEED = "/dianjian/task/task_statistics_exceed?";
    }
}
