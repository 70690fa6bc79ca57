/*
 * Builds GET request URLs for the passenger-flow and trade-statistics endpoints from one shared
 * instance. Every builder method follows the same order. It clears the inherited parameter list,
 * adds its own name-value pairs, and adds the common pairs carrying the user token from
 * AnalyzeManager. It then hands a host plus a ComParams.URL path, together with the encoded query,
 * to buildRequestUrl. The parameter list lives in the single instance and is reset at the start of
 * each call, so one URL must be finished before the next is begun.
 */
package com.dramerio.model.passengeranalyzer.http;

import com.frame.lib.log.L;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerReq;
import com.dramerio.model.passengeranalyzer.model.AnalyzeManager;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;

import java.lang.reflect.Field;

public class HttpUrlBuilder extends HttpUrlBaseBuilder {

    private static HttpUrlBuilder instance;

    private HttpUrlBuilder() {
    }

    /**
     * Creation is lazy and synchronized, so concurrent first calls still share a single instance.
     */
    public synchronized static HttpUrlBuilder getInstance() {
        if (null == instance) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }

    public String builderUrlAnalyzerDevice() {
        // Clearing first drops the pairs left over from the previous URL built by this instance.
        clearBasicNameValuePairs();
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        addBasicNameValuePairs("visdevice", "1");
        return buildRequestUrl("https://report-service.example" + ComParams.URL.URL_ANALYZER_device, encodeParamsToUrl(false).toString());
    }

    public String builderUrlAnalyzer(AnalyzerReq req) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("start_date", req.getStart_time());
        addBasicNameValuePairs("end_date", req.getEnd_time());
        // Device ids take precedence over store ids. A non-null, non-empty entry_device_ids string
        // is sent and store_ids is left out; otherwise store_ids is sent whatever its value.
        if (null != req.getEntry_device_ids() && req.getEntry_device_ids().length() != 0) {
            addBasicNameValuePairs("entry_device_ids", req.getEntry_device_ids());
        } else {
            addBasicNameValuePairs("store_ids", req.getStore_ids());
        }
        addBasicNameValuePairs("visdevice", "1");
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        return buildRequestUrl("https://report-service.example" + ComParams.URL.URL_ANALYZER, encodeParamsToUrl(false).toString());
    }

    /**
     * pos机&新统计
     */
    public String builderUrlAnalyzerNew() {
        clearBasicNameValuePairs();
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        // The two new-statistics builders and builderUrlKeliuQuery pass true to encodeParamsToUrl,
        // and every other builder passes false.
        return buildRequestUrl("https://standard-service.example" + ComParams.URL.URL_ANALYZER_NEW, encodeParamsToUrl(true).toString());
    }

    /**
     * pos机&新统计&小时
     */
    public String builderUrlAnalyzerHour() {
        clearBasicNameValuePairs();
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        return buildRequestUrl("https://standard-service.example" + ComParams.URL.URL_ANALYZER_hour_NEW, encodeParamsToUrl(true).toString());
    }


    public String builderUrlAnalyzerPK(AnalyzerReq req) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("start_date", req.getStart_time());
        addBasicNameValuePairs("end_date", req.getEnd_time());
        addBasicNameValuePairs("store_ids", req.getStore_ids());
        // Unlike in builderUrlAnalyzer, visdevice comes from the request instead of the fixed "1".
        addBasicNameValuePairs("visdevice", req.getVisdevice());
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        return buildRequestUrl("https://report-service.example" + ComParams.URL.URL_ANALYZER_PK, encodeParamsToUrl(false).toString());
    }


    public String builderUrlAnalyzerHourPK(AnalyzerReq req) {
        clearBasicNameValuePairs();
        // Each non-empty field of req becomes a pair named after the field, instead of using a
        // fixed list of keys.
        reflectReq(req);
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        return buildRequestUrl("https://report-service.example" + ComParams.URL.URL_ANALYZER_hour_PK, encodeParamsToUrl(false).toString());
    }

    private void reflectReq(Object object) {
        // getDeclaredFields returns only the fields declared on the runtime class itself, so
        // inherited fields are never sent, and their order is not guaranteed.
        Field[] fields = object.getClass().getDeclaredFields();
        for (int j = 0; j < fields.length; j++) { // 遍历所有属性
            fields[j].setAccessible(true); // 设置属性是可以访问的(私有的也可以)
            try {
                // A null field turns into an empty string and is then skipped by the length check,
                // so null and empty values both stay out of the query.
                String value = (fields[j].get(object) == null) ? "" : fields[j].get(object).toString();
                if (value!=null&&value.length()>0){
                    addBasicNameValuePairs(fields[j].getName(), value);
                    L.i(fields[j].getName() + " : " + fields[j].get(object));
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Only the common pairs are sent; no request-specific parameters are added.
     */
    public String builderUrlPosDataAdd() {
        clearBasicNameValuePairs();

        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        return buildRequestUrl("https://report-service.example" + ComParams.URL.pos_trade_statistic_add, encodeParamsToUrl(false).toString());
    }

    public String builderUrlPosList(String cursor, int count, String store_id, String date) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("cursor", cursor);
        // count is sent as its decimal string, so 20 becomes "20".
        addBasicNameValuePairs("count", count + "");
        addBasicNameValuePairs("store_id", store_id);
        addBasicNameValuePairs("date", date);
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        return buildRequestUrl("https://report-service.example" + ComParams.URL.trade_statistic_cursor, encodeParamsToUrl(false).toString());
    }


    public String builderUrlKeLiuRankList(String sort, String start_date, String end_date) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("sort", sort);
        addBasicNameValuePairs("start_date", start_date);
        addBasicNameValuePairs("end_date", end_date);
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        return buildRequestUrl("https://report-service.example" + ComParams.URL.keliu_store_ranking, encodeParamsToUrl(false).toString());
    }

    public String builderUrlDeletePos(String id) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("id", id);
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        return buildRequestUrl("https://report-service.example" + ComParams.URL.trade_statistic_destroy, encodeParamsToUrl(false).toString());
    }

    /**
     * All eight values are added as given and in the order listed, with no check here for null or
     * empty values.
     */
    public String builderUrlKeliuQuery(String store_ids, String entry_device_ids, String start_date, String end_date, String start_hour, String end_hour, String dimension, String type) {
        clearBasicNameValuePairs();
        addBasicNameValuePairs("store_ids", store_ids);
        addBasicNameValuePairs("entry_device_ids", entry_device_ids);
        addBasicNameValuePairs("start_date", start_date);
        addBasicNameValuePairs("end_date", end_date);
        addBasicNameValuePairs("start_hour", start_hour);
        addBasicNameValuePairs("end_hour", end_hour);
        addBasicNameValuePairs("dimension", dimension);
        addBasicNameValuePairs("type", type);

        // Uses the four-argument overload of addCommonParamsPairs, with the token as the last
        // argument.
        addCommonParamsPairs("", "", "1", AnalyzeManager.getInstance().getUserToken());
        return buildRequestUrl("https://report-service.example" + ComParams.URL.keliu_query, encodeParamsToUrl(true).toString());
    }
}
