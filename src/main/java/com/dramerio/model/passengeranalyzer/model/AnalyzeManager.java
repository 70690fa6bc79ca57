/*
 * Exposes the passenger-analysis requests through one lazily created shared instance that forwards
 * each call unchanged to a single IAnalyzerHttp. It also stores a user token and a message ID
 * string that callers read back through the getters. The statistics, hour and POS requests take no
 * listener, while each Keliu query passes the caller's listener through.
 */
package com.dramerio.model.passengeranalyzer.model;

import android.content.Context;

import com.dramerio.model.passengeranalyzer.http.IAnalyzerHttp;
import com.dramerio.model.passengeranalyzer.http.entity.AnalyzerReq;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreCompareEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeDayEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeHourEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeMonthEntity;
import com.dramerio.model.passengeranalyzer.http.entity.klcx.KeliuStoreTimeWeekEntity;
import com.dramerio.model.thridpart.volley.BaseIF;

/**
 * 客流分析模块入口：保存token与消息ID，请求交给IAnalyzerHttp
 */
public class AnalyzeManager {

    private static AnalyzeManager instance;
    private String mMessageID;
    private String mUserToken;
    /**
     * One HTTP helper per manager, created with the instance; every request method delegates to
     * it.
     */
    private IAnalyzerHttp mHttp = new IAnalyzerHttp();

    private AnalyzeManager() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static AnalyzeManager getInstance() {
        if (instance == null) {
            synchronized (AnalyzeManager.class) {
                if (instance == null) {
                    instance = new AnalyzeManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String userToken) {
    }

    public void setMessageID(Class<?> cls) {
        // Joins package name and simple name, so a nested class Inner inside a.b.Outer gives
        // "a.b.Inner", not the binary name "a.b.Outer$Inner"; two nested classes with the same
        // simple name in one package get the same ID.
        mMessageID = cls.getPackage().getName() + "." + cls.getSimpleName();
    }

    public String getMessageID() {
        return mMessageID;
    }

    public void setUserToken(String token) {
        this.mUserToken = token;
    }

    public String getUserToken() {
        return mUserToken;
    }

    /**
     * Returns nothing and takes no callback; how the result is reported is left to IAnalyzerHttp.
     */
    public void analyzerStatistics(AnalyzerReq req) {
        mHttp.analyzerStatistics(req);
    }

    public void analyzerHour(AnalyzerReq req) {
        mHttp.analyzerHour(req);
    }

    public void posDataAdd(String store_id, String date, String total_account, String commodity_count, String invoice_count) {
        mHttp.posDataAdd(store_id, date, total_account, commodity_count, invoice_count);
    }

    public void requestPosItemList(String cursor, int count, String store_id, String date) {
        mHttp.requestPosItemList(cursor, count, store_id, date);
    }

    /**
     * index is passed along with the id and is not used anywhere in this class.
     */
    public void requestDeletePosById(String pos_id, int index) {
        mHttp.requestDeletePosById(pos_id, index);
    }

    /**
     * Each Keliu query hands its listener through untouched, typed to the entity that query
     * returns.
     */
    public void requestKeliuStoreQuery(String store_ids, String device_ids, String start_date, String end_date, String start_hour, String end_hour, String dimension, BaseIF<KeliuStoreCompareEntity> listener) {
        mHttp.requestKeliuStoreQuery(store_ids, device_ids, start_date, end_date, start_hour, end_hour, dimension, listener);
    }

    public void requestKeliuTimeDayQuery(String store_ids, String device_ids, String start_date, String end_date, String start_hour, String end_hour, BaseIF<KeliuStoreTimeDayEntity> listener) {
        mHttp.requestKeliuTimeDayQuery(store_ids, device_ids, start_date, end_date, start_hour, end_hour, listener);
    }

    public void requestKeliuTimeHourQuery(String store_ids, String device_ids, String start_date, String end_date, String start_hour, String end_hour, BaseIF<KeliuStoreTimeHourEntity> listener) {
        mHttp.requestKeliuTimeHourQuery(store_ids, device_ids, start_date, end_date, start_hour, end_hour, listener);
    }

    public void requestKeliuTimeWeekQuery(String store_ids, String device_ids, String start_date, String end_date, String start_hour, String end_hour, BaseIF<KeliuStoreTimeWeekEntity> listener) {
        mHttp.requestKeliuTimeWeekQuery(store_ids, device_ids, start_date, end_date, start_hour, end_hour, listener);
    }

    public void requestKeliuTimeMonthQuery(String store_ids, String device_ids, String start_date, String end_date, String start_hour, String end_hour, BaseIF<KeliuStoreTimeMonthEntity> listener) {
        mHttp.requestKeliuTimeMonthQuery(store_ids, device_ids, start_date, end_date, start_hour, end_hour, listener);
    }
}
