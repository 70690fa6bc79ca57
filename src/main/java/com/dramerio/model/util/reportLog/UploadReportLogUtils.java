/*
 * Sends a one-way operation report to a remote service. Callers pick a module code and an
 * operation code from the constants below and pass both to reportLog on the shared instance.
 * reportLog returns at once unless the application configuration check passes; otherwise it builds
 * a GET request that carries the two codes as query parameters and queues it on the shared Volley
 * request queue. The response and any failure both reach empty callbacks, so callers get no result
 * and no error back.
 */
package com.dramerio.model.util.reportLog;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class UploadReportLogUtils {
    // 各模块编号及其操作编号，用作上报参数 module / operation
    public static final String FACE_SHOP_LOG = "1002";
    public static final String FACE_SHOP_SCDG_LOG  = "1001";
    public static final String FACE_SHOP_BJDG_LOG  = "1002";
    public static final String FACE_SHOP_XZDG_LOG  = "1003";
    public static final String FACE_SHOP_BDZH_LOG  = "1004";
    public static final String FACE_SHOP_SZDGXXGZ_LOG  = "1005";
    public static final String FACE_SHOP_PLSZDGXXGZ_LOG  = "1006";

    public static final String INSPECT_LOG = "1006";
    public static final String INSPECT_XJZNRW_LOG  = "1002";
    public static final String INSPECT_ZNRWZTKQ_LOG  = "1003";
    public static final String INSPECT_ZNRWZTGB_LOG  = "1004";
    public static final String INSPECT_SCZNRW_LOG  = "1005";
    public static final String INSPECT_BJZNRW_LOG  = "1006";
    public static final String INSPECT_XJDJ_LOG  = "1007";
    public static final String INSPECT_DJRWZTKQ_LOG  = "1008";
    public static final String INSPECT_DJRWZTGB_LOG  = "1009";
    public static final String INSPECT_SCDJRW_LOG  = "1010";
    public static final String INSPECT_BJDJRW_LOG  = "1011";

    public static final String GKFX_LOG = "1011";
    public static final String GKFX_TJWDY_LOG  = "1003";
    public static final String GKFX_TJWHY_LOG  = "1004";
    public static final String GKFX_JRHMD_LOG  = "1005";
    public static final String GKFX_BJWFGK_LOG  = "1006";

    public static final String UNIVERSITY_LOG = "1008";
    public static final String UNIVERSITY_SCKT_LOG  = "1002";
    public static final String UNIVERSITY_BJKT_LOG  = "1003";
    public static final String UNIVERSITY_XJZBKC_LOG  = "1005";

    public static final String RXBJ_LOG = "1013";
    public static final String RXBJ_CJSJ_LOG  = "1001";
    public static final String RXBJ_XJBJRW_LOG  = "1002";
    public static final String RXBJ_KQBFRW_LOG  = "1003";
    public static final String RXBJ_GBBFRW_LOG  = "1004";
    public static final String RXBJ_BJBJRW_LOG  = "1005";
    public static final String RXBJ_SCBJRW_LOG  = "1006";

    /**
     * The path ends with "?" so the parameter string appended in reportLog forms the query part
     * directly.
     */
    private final static String reporturl = "/common/log/operation/report?";

    /**
     * Created lazily by getInstance; the private constructor leaves that method as the only way to
     * obtain an instance.
     */
    private static UploadReportLogUtils uploadReportLogUtils;
    private UploadReportLogUtils() {}

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static UploadReportLogUtils getInstance() {
        if (uploadReportLogUtils == null) {
            synchronized (UploadReportLogUtils.class) {
                if (uploadReportLogUtils == null) {
                    uploadReportLogUtils = new UploadReportLogUtils();
                }
            }
        }
        return uploadReportLogUtils;
    }

    /**
     * Fire-and-forget: nothing is returned, and the request runs on Volley's worker threads after
     * this method has returned.
     */
    public void reportLog(String module, String operation) {
        // Reporting happens only when OtherConfigUtils.isHuidian is true for the application
        // instance; in every other case no request is built.
        if (!OtherConfigUtils.getInstance().isHuidian(NewBaseApplication.getInstance())) {
            return;
        }
        // Both outcomes are ignored, so a failed report is dropped without a retry and without
        // telling the caller.
        HttpRequest mHttpRequest = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestFailed(VolleyEntity error) {

            }

            @Override
            public void onRequestSuccess(BaseEntity response) {
            }
        });

        NameValueUtils nameValueUtils = new NameValueUtils();

        // For example, reportLog(INSPECT_LOG, INSPECT_XJDJ_LOG) puts module 1006 and operation
        // 1007 into the query.
        nameValueUtils.put("module", module);
        nameValueUtils.put("operation", operation);

        // The base address and report path go through Common.builderUrl first; the encoded
        // parameters are then appended to its result.
        String u = Common.builderUrl("https://standard-service.example" + reporturl, "1");
        // The response body is parsed by Gson into a plain BaseEntity, which only the empty
        // success callback ever sees.
        GsonRequest gsonRequest = mHttpRequest.createGsonRequestByGet(u + nameValueUtils.toString(false), null, null, new TypeToken<BaseEntity>() {}, false);
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }
}
