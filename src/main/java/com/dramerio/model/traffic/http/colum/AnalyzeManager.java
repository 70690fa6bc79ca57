/*
 * Process-wide entry point for hourly traffic reports. It holds a user token set from outside and
 * passes report requests to a lazily created IAnalyzerHttp, so a caller needs only setUserToken
 * and then analyzerHour or analyzerHourPK.
 */
package com.dramerio.model.traffic.http.colum;

/**
 * 车流小时报表的入口：保存token，请求交给IAnalyzerHttp
 */
public class AnalyzeManager {
    private static AnalyzeManager instance;
    private String mUserToken;
    private IAnalyzerHttp mHttp;

    private AnalyzeManager() {
    }

    /**
     * Synchronized so two threads asking at the same time cannot create two instances.
     */
    public static synchronized AnalyzeManager getInstance() {
        if (instance == null) {
            instance = new AnalyzeManager();
        }
        return instance;
    }

    public void init() {
        if (mHttp == null) {
            mHttp = new IAnalyzerHttp();
        }
    }

    public void setUserToken(String token) {
        mUserToken = token;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void analyzerHour(AnalyzerReq req) {
        // Creating the HTTP helper here lets callers skip an explicit init(); repeated calls reuse
        // the same helper.
        init();
        mHttp.analyzerHour(req);
    }

    public void analyzerHourPK(AnalyzerReq req) {
        init();
        mHttp.analyzerHourPK(req);
    }
}
