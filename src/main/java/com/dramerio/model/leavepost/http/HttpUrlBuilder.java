/*
 * Builds full request URLs for the leavepost endpoints on top of HttpUrlBaseBuilder's name-value
 * pair list. Each builder clears the pairs, adds any query fields, adds the common pairs with a
 * user token, encodes the pairs, and passes the host plus a ComParams.URL path to buildRequestUrl.
 * The one singleton holds that pair list, so each build must finish before another starts, or
 * pairs from two requests would mix. Most URLs take their token from CLeavePostManager; the
 * receiver-list and picture-delete URLs take AppMgrUtils' token instead.
 */
package com.dramerio.model.leavepost.http;

import com.dramerio.model.leavepost.model.CLeavePostManager;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

import java.util.Map;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {
    /**
     * Created lazily in getInstance, which is synchronized so that only one instance is made; the
     * builder methods themselves are not synchronized.
     */
    private static HttpUrlBuilder instance = null;
    private HttpUrlBuilder() {}
    public static synchronized HttpUrlBuilder getInstance() {
        if (instance == null) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }

    public String builderUrlLeavePostList() {
        // Clearing first keeps fields from the previous build, such as a plan_id, out of this URL.
        this.clearBasicNameValuePairs();
        addCommonParamsPairs("","",CLeavePostManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false);
        String host = "https://tuogang-service.example";
        return buildRequestUrl(host + ComParams.URL.URL_LEAVEPOST_LIST, params.toString());
    }

    public String builderUrlLeavePostPics(String plan_id,String count,String cursor) {
        this.clearBasicNameValuePairs();
        // plan_id, count and cursor go in as given, ahead of the common pairs.
        addBasicNameValuePairs(ComParams.KEY.PLAN_ID,plan_id);
        addBasicNameValuePairs(ComParams.KEY.COUNT,count);
        addBasicNameValuePairs(ComParams.KEY.CURSOR,cursor);
        addCommonParamsPairs("","",CLeavePostManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false);
        String host = "https://tuogang-service.example";
        return buildRequestUrl(host + ComParams.URL.URL_LEAVEPOST_PICS, params.toString());
    }

    public String builderUrlLeavePostReceiver(String plan_id) {
        this.clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.PLAN_ID,plan_id);
        addCommonParamsPairs("","",CLeavePostManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false);
        String host = "https://tuogang-service.example";
        return buildRequestUrl(host + ComParams.URL.URL_LEAVEPOST_RECEIVER, params.toString());
    }

    /**
     * The POST endpoints (add, edit, del, open and close) put only the common pairs in the URL;
     * CLeavePostHttpImpl sends their fields in the request body.
     */
    public String builderUrlLeavePostAdd() {
        this.clearBasicNameValuePairs();
        addCommonParamsPairs("","",CLeavePostManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false);
        String host = "https://tuogang-service.example";
        return buildRequestUrl(host + ComParams.URL.URL_LEAVEPOST_ADD, params.toString());
    }

    public String builderUrlLeavePostEdit() {
        this.clearBasicNameValuePairs();
        addCommonParamsPairs("","",CLeavePostManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false);
        String host = "https://tuogang-service.example";
        return buildRequestUrl(host + ComParams.URL.URL_LEAVEPOST_EDIT, params.toString());
    }

    public String builderUrlLeavePostDel() {
        this.clearBasicNameValuePairs();
        addCommonParamsPairs("","",CLeavePostManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false);
        String host = "https://tuogang-service.example";
        return buildRequestUrl(host + ComParams.URL.URL_LEAVEPOST_DEL, params.toString());
    }

    public String builderUrlLeavePostOpen() {
        this.clearBasicNameValuePairs();
        addCommonParamsPairs("","",CLeavePostManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false);
        String host = "https://tuogang-service.example";
        return buildRequestUrl(host + ComParams.URL.URL_LEAVEPOST_OPEN, params.toString());
    }

    public String builderUrlLeavePostClose() {
        this.clearBasicNameValuePairs();
        addCommonParamsPairs("","",CLeavePostManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false);
        String host = "https://tuogang-service.example";
        return buildRequestUrl(host + ComParams.URL.URL_LEAVEPOST_CLOSE, params.toString());
    }

    public String builderUrlLeavePostDevices(String plan_id) {
        this.clearBasicNameValuePairs();
        addBasicNameValuePairs(ComParams.KEY.PLAN_ID,plan_id);
        addCommonParamsPairs("","",CLeavePostManager.getInstance().getUserToken());
        String params = encodeParamsToUrl(false);
        String host = "https://tuogang-service.example";
        return buildRequestUrl(host + ComParams.URL.URL_LEAVEPOST_DEVICES, params.toString());
    }


    /**
     * 获取所有接收人
     */
    public String builderGetAllReceivePeopleUrl(Map<String, String> params, String host, String api) {
        this.clearBasicNameValuePairs();

        // A fixed page 1 with a page_count of 1000000 asks for the whole list in a single
        // response.
        addBasicNameValuePairs("page", "1");
        addBasicNameValuePairs("page_count", "1000000");

        addCommonParamsPairs("","", AppMgrUtils.getInstance().getToken());

        String sb = null;

        // The caller's extra pairs are added after the common pairs; a null map skips them, and
        // getAllReceivePeople passes null.
        if(params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addBasicNameValuePairs(entry.getKey(), entry.getValue());
            }
        }
        sb = encodeParamsToUrl(false);
        // host and api are joined exactly as given, so api must carry its own leading slash, as
        // URL_GET_ALL_RECE_PEOPLE does.
        return buildRequestUrl(host + api, sb.toString());
    }


    /**
     * 删除图片
     */
    public String builderUrlPictureDel() {
        // Only the common pairs go in the URL; deletePicture posts plan_id and alarm_ids in the
        // body.
        this.clearBasicNameValuePairs();
        addCommonParamsPairs("","",AppMgrUtils.getInstance().getToken());
        String params = encodeParamsToUrl(false);
        return buildRequestUrl("https://tuogang-service.example" + ComParams.URL.URL_LEAVEPOST_DEL_GRARD_IMG, params.toString());
    }

}
