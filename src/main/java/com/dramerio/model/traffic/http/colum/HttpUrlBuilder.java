/*
 * Builds GET URLs for the two hourly analyzer endpoints. One shared instance holds the inherited
 * name-value pair list, which is filled on every build. Each build clears the list, adds the
 * request object's fields by reflection, then adds the common parameters carrying the user token.
 * It then encodes the pairs and joins them to the host and endpoint path.
 */
package com.dramerio.model.traffic.http.colum;

import com.frame.lib.log.L;
import com.dramerio.model.thridpart.volley.HttpUrlBaseBuilder;
import com.dramerio.model.traffic.http.colum.ComParams.URL;

import java.lang.reflect.Field;

public class  HttpUrlBuilder extends HttpUrlBaseBuilder {
    private static HttpUrlBuilder instance;

    private HttpUrlBuilder() {
    }

    /**
     * The lazy creation is synchronized, so concurrent first calls still produce a single
     * instance.
     */
    public static synchronized HttpUrlBuilder getInstance() {
        if (instance == null) {
            instance = new HttpUrlBuilder();
        }
        return instance;
    }


    public String builderUrlAnalyzerHour(AnalyzerReq req) {
        // Clearing first keeps pairs from the previous build out of this URL.
        super.clearBasicNameValuePairs();
        reflectReq(req);
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        String params = super.encodeParamsToUrl(false).toString();
        String baseUrl = "https://report-service.example" + URL.URL_ANALYZER_hour ;
        return super.buildRequestUrl(baseUrl, params);
    }


    public String builderUrlAnalyzerHourPK(AnalyzerReq req) {
        super.clearBasicNameValuePairs();
        reflectReq(req);
        addCommonParamsPairs(AnalyzeManager.getInstance().getUserToken());
        String params = super.encodeParamsToUrl(false).toString();
        String baseUrl = "https://report-service.example" + URL.URL_ANALYZER_hour_PK ;
        return super.buildRequestUrl(baseUrl, params);
    }


    /**
     * Each field declared directly on the request's class, not inherited ones, becomes a pair
     * named after the field, carrying its toString value. A field hour holding 9 adds hour=9.
     * Empty strings are skipped. A null field throws on toString and is silently passed over by
     * the catch.
     */
    private void reflectReq(Object o){
        Class cls = o.getClass();
        Field fields[] = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++ ){
            Field field = fields[i];
            field.setAccessible(true);
            try {
                String ff = field.get(o).toString();
                if (ff != null && ff.length() > 0){
                    super.addBasicNameValuePairs(field.getName(), ff);
                    L.i(field.getName() + " : " + field.get(o));
                }
            }catch (Exception e){}
        }
    }



}
