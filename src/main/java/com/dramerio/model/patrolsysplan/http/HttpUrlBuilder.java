/*
 * Builds the full request URLs for the plan and event endpoints on top of HttpUrlBaseBuilder. Its
 * name-value pair list is state shared by every call on the single instance. Each method follows
 * the same order: clear the pairs, add the endpoint's own parameters, add the common parameters
 * with a user token, then join host, path and encoded pairs through buildRequestUrl. IPlanHttpImpl
 * calls these methods to get the URL for each Volley request. Most methods take the token from
 * CPlanManager, while builderUrlIntelligentList and builderPlanUrlPictureDel take it from
 * AppMgrUtils.
 */
package com.dramerio.model.patrolsysplan.http;

import com.dramerio.model.patrolsysplan.model.CPlanManager;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

import java.util.Map;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {

    private HttpUrlBuilder() {

    }

    /**
     * getInstance creates this lazily. Because that getter is synchronized, concurrent first calls
     * still produce only one instance.
     */
    private static HttpUrlBuilder instance;

    public synchronized static HttpUrlBuilder getInstance() {
        if (null == instance) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }

    public String builderUrl(Map<String, String> dataMap, String url) {


        // The pair list lives in the base class and persists between calls, so it has to be reset
        // first. Otherwise the previous URL's parameters would be carried into this one.
        clearBasicNameValuePairs();

        // A null map and an empty map both add no pairs, which leaves only the common parameters
        // in the query.
        if (null != dataMap) {
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                addBasicNameValuePairs(entry.getKey(), entry.getValue());
            }
        }
        // This overload passes an extra "2" argument that the three-argument form used elsewhere
        // does not. The common pairs are added after the caller's entries.
        addCommonParamsPairs("", "", "2", CPlanManager.getInstance().getUserToken());
        // This overload always targets the inspect-service host. It encodes with the true flag,
        // while the endpoint-specific builders pass false.
        return buildRequestUrl("https://inspect-service.example" + url, encodeParamsToUrl(true).toString());
    }


    /**
     * It takes the same steps as the two-argument overload, but the caller supplies the host.
     * IPlanHttpImpl, for example, passes the base-service host for the role, property and event
     * requests. The common pairs use the three-argument form here.
     */
    public String builderUrl(Map<String, String> dataMap, String base, String url) {


        clearBasicNameValuePairs();

        if (null != dataMap) {
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                addBasicNameValuePairs(entry.getKey(), entry.getValue());
            }
        }
        addCommonParamsPairs("", "", CPlanManager.getInstance().getUserToken());
        return buildRequestUrl(base + url, encodeParamsToUrl(true).toString());
    }


    /**
     *  /plan/all?
     */
    public String builderUrlPlanList() {
        // This endpoint has no parameters of its own, so the query holds only the common pairs
        // with the CPlanManager token.
        clearBasicNameValuePairs();
        addCommonParamsPairs("", "", CPlanManager.getInstance().getUserToken());
        return buildRequestUrl("https://inspect-service.example" + ComParams.URL.URL_PLAN_LIST, encodeParamsToUrl(false).toString());
    }

    /**
     *  /plan/pic_list?
     */

    public String builderUrlPicsList(String plan_id,String id, String limit) {
        clearBasicNameValuePairs();
        // The arguments are added unchanged, in the order plan_id, id, limit, and all before the
        // token pairs.
        addBasicNameValuePairs(ComParams.KEY.PLAN_ID, plan_id);
        addBasicNameValuePairs(ComParams.KEY.ID, id);
        addBasicNameValuePairs(ComParams.KEY.LIMIT, limit);
        addCommonParamsPairs("", "", CPlanManager.getInstance().getUserToken());
        return buildRequestUrl("https://inspect-service.example" + ComParams.URL.URL_PICS_LIST, encodeParamsToUrl(false).toString());
    }

    /**
     *   /plan/start?plan_id=
     */
    public String builderUrlPlanStart(String plan_id) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.PLAN_ID, plan_id);
        addCommonParamsPairs("", "", CPlanManager.getInstance().getUserToken());
        return buildRequestUrl("https://inspect-service.example" + ComParams.URL.URL_PLAN_START, encodeParamsToUrl(false).toString());
    }

    /**
     *   /plan/close?plan_id=
     */
    public String builderUrlPlanClose(String plan_id) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.PLAN_ID, plan_id);
        addCommonParamsPairs("", "", CPlanManager.getInstance().getUserToken());
        return buildRequestUrl("https://inspect-service.example" + ComParams.URL.URL_PLAN_CLOSE, encodeParamsToUrl(false).toString());
    }

    /**
     *   /plan/delete?plan_id=
     */
    public String builderUrlPlanDelete(String plan_id) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.PLAN_ID, plan_id);
        addCommonParamsPairs("", "", CPlanManager.getInstance().getUserToken());
        return buildRequestUrl("https://inspect-service.example" + ComParams.URL.URL_PLAN_DELETE, encodeParamsToUrl(false).toString());
    }

    /**
     *  /event/event_list_by_pic_id?
     */

    public String builderUrlPicEvent(String pic_id) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.PIC_ID, pic_id);
        addCommonParamsPairs("", "", CPlanManager.getInstance().getUserToken());
        // Unlike the other per-endpoint builders, this one targets the base-service host, not the
        // inspect-service host.
        return buildRequestUrl("https://base-service.example" + ComParams.URL.URL_PICS_EVENT, encodeParamsToUrl(false).toString());
    }


    /**
     *  /plan/store_intelligent?
     */

    public String builderUrlIntelligentList(String planid,String id, String pageSize, String pageLimit) {
        clearBasicNameValuePairs();

        addBasicNameValuePairs(ComParams.KEY.PLAN_ID, planid);
        addBasicNameValuePairs(ComParams.KEY.ID, id);
        addBasicNameValuePairs(ComParams.KEY.PAGE_SIZE, pageSize);
        addBasicNameValuePairs(ComParams.KEY.PAGE_LIMIT, pageLimit);
        // The token comes from AppMgrUtils here, not CPlanManager, so this URL carries whatever
        // token that class currently holds.
        addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
        return buildRequestUrl("https://inspect-service.example" + ComParams.URL.URL_INTELLIGENT_LIST, encodeParamsToUrl(false).toString());
    }


    /**
     *  /plan/pic_delete?
     */

    public String builderPlanUrlPictureDel() {
        clearBasicNameValuePairs();
        // Only the common pairs go into the URL. The plan id and image ids for deletion travel as
        // POST parameters built by IPlanHttpImpl.requestDelImg.
        addCommonParamsPairs("", "", AppMgrUtils.getInstance().getToken());
        return buildRequestUrl("https://inspect-service.example" + ComParams.URL.URL_DEL_PLAN_IMG, encodeParamsToUrl(false).toString());
    }


}
