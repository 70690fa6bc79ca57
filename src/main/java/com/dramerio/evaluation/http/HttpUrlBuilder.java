/*
 * Assembles full GET URLs for the evaluation endpoints on top of the parameter list kept by
 * HttpUrlBaseBuilder. Every builder first clears that list, adds the common parameters with the
 * current token from AppMgrUtils, appends its own keys from ComParams.KEY, then joins the fixed
 * service host, the endpoint path and the encoded parameters. Because the list lives on the single
 * shared instance, each call rebuilds it from scratch, and the order clear, add, encode must be
 * kept.
 */
package com.dramerio.evaluation.http;

import android.text.TextUtils;

import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {

    private static HttpUrlBuilder instance;

    private HttpUrlBuilder() {
    }

    public static synchronized HttpUrlBuilder getInstance() {
        if (instance == null) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }

    public String builderUrlTemplatetList(int count, String lastId) {

        // Clearing first keeps the parameters of the previous URL, which used the same inherited
        // list, out of this one.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
        // The int becomes its decimal text by string concatenation, e.g. 20 becomes "20".
        addBasicNameValuePairs(ComParams.KEY.COUNT, "" + count);
        addBasicNameValuePairs(ComParams.KEY.CURSOR, lastId);
        return buildRequestUrl("https://examine-service.example" + ComParams.URL.URL_TEMPLATE_LIST, encodeParamsToUrl(false).toString());
    }

    public String builderUrlStoreScoreList(int count, int page, String storeId, String tId, String startTime, String endTime) {

        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
        addBasicNameValuePairs(ComParams.KEY.COUNT, "" + count);
        addBasicNameValuePairs(ComParams.KEY.PAGE, "" + page);
        // TextUtils.isEmpty is true for both null and "", so an absent filter leaves its key out
        // of the query instead of sending it empty.
        if (!TextUtils.isEmpty(storeId)) {
            addBasicNameValuePairs(ComParams.KEY.STORE_ID, storeId);
        }
        if (!TextUtils.isEmpty(tId)) {
            addBasicNameValuePairs(ComParams.KEY.TEMPLEATE_ID, tId);
        }
        if (!TextUtils.isEmpty(startTime)) {
            addBasicNameValuePairs(ComParams.KEY.START_TIME, startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            addBasicNameValuePairs(ComParams.KEY.END_TIME, endTime);
        }
        return buildRequestUrl("https://examine-service.example" + ComParams.URL.URL_STORE_SCORE_LIST, encodeParamsToUrl(false).toString());
    }


    public String builderUrlStoreScoreListV2(int count, int page, String storeIds, String missionIds, String startTime, String endTime, String sort, String user_id) {

        clearBasicNameValuePairs();
        // This overload of the common parameters takes an extra "2" argument, unlike the
        // three-argument form used for templates and store scores.
        addCommonParamsPairs("", "", "2", AppMgrUtils.getInstance().getToken());
        addBasicNameValuePairs(ComParams.KEY.COUNT, "" + count);
        addBasicNameValuePairs(ComParams.KEY.PAGE, "" + page);
        if (!TextUtils.isEmpty(storeIds)) {
            addBasicNameValuePairs(ComParams.KEY.STORE_IDS, storeIds);
        }
        if (!TextUtils.isEmpty(missionIds)) {
            addBasicNameValuePairs(ComParams.KEY.MISSION_IDS, missionIds);
        }
        if (!TextUtils.isEmpty(startTime)) {
            addBasicNameValuePairs(ComParams.KEY.START_TIME_V2, startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            addBasicNameValuePairs(ComParams.KEY.END_TIME_V2, endTime);
        }
        //排序
        if (!TextUtils.isEmpty(sort)) {
            addBasicNameValuePairs(ComParams.KEY.SORT, sort);
        }

        //添加user_id
        if (!TextUtils.isEmpty(user_id)) {
            addBasicNameValuePairs(ComParams.KEY.user_id, user_id);
        }

        return buildRequestUrl("https://examine-service.example" + ComParams.URL.URL_EXAMINE_DATA_LIST, encodeParamsToUrl(false).toString());
    }

    /**
     * pageSize is sent as count and lastId as page; neither is checked for null or empty.
     */
    public String builderURLTaskList(String lastId, String pageSize) {

        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "3", AppMgrUtils.getInstance().getToken());
        addBasicNameValuePairs(ComParams.KEY.COUNT, pageSize);
        addBasicNameValuePairs(ComParams.KEY.PAGE, lastId);

        return buildRequestUrl("https://examine-service.example" + ComParams.URL.URL_TASK_LIST, encodeParamsToUrl(false).toString());
    }


    /**
     * missionId is added without an emptiness check, unlike the optional filters above.
     */
    public String builderURLTaskStoreList(String missionId) {

        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", "2", AppMgrUtils.getInstance().getToken());
        addBasicNameValuePairs(ComParams.KEY.MISSION_ID, missionId);
        return buildRequestUrl("https://examine-service.example" + ComParams.URL.URL_TASK_STORE, encodeParamsToUrl(false).toString());
    }
}
