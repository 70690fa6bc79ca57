/*
 * A single shared entry point for the hot zone requests: each public request method hands its
 * arguments and callback straight to one CHotAnalysisHttpImpl built in the private constructor.
 * The HTTP layer answers through the BaseIF callback typed to the matching entity class, so the
 * callers never see raw replies. Get the object through getInstance, which creates it on first
 * use.
 */
package com.dramerio.model.hotzoneanalysis.model;

import android.content.Context;

import com.dramerio.model.hotzoneanalysis.http.CHotAnalysisHttpImpl;
import com.dramerio.model.hotzoneanalysis.http.entity.BackImageEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotDeviceListEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotMapEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotStoresEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotZoneEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.PeopleCountEntity;
import com.dramerio.model.thridpart.base.module.ModelBaseManager;
import com.dramerio.model.thridpart.volley.BaseIF;

public class CHotAnalysisManager extends ModelBaseManager {

    private CHotAnalysisHttpImpl mCHotAnalysisHttpImpl;
    private static CHotAnalysisManager instance;

    /**
     * The only place the HTTP helper is created, so every request from any caller goes through
     * this one instance.
     */
    private CHotAnalysisManager() {
        mCHotAnalysisHttpImpl = new CHotAnalysisHttpImpl();
    }

    /**
     * Checks for null once without a lock and once more inside a lock on the class, so two threads
     * calling together do not both build an instance.
     */
    public static CHotAnalysisManager getInstance() {
        if (instance == null) {
            synchronized (CHotAnalysisManager.class) {
                if (instance == null) {
                    instance = new CHotAnalysisManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void init(Context context, String mchid) {

    }

    public void reqeustBackImage(String sn, BaseIF<BackImageEntity> callback) {
        mCHotAnalysisHttpImpl.reqeustBackImage(sn, callback);
    }

    public void reqeustGetAllHotStores(BaseIF<HotStoresEntity> callback){
        mCHotAnalysisHttpImpl.reqeustGetAllHotStores(callback);
    }

    public void reqeustGetAllHotDeviceByStoreId(String storeid, BaseIF<HotDeviceListEntity> callback){
        mCHotAnalysisHttpImpl.reqeustGetAllHotDeviceByStoreId(storeid,callback);
    }

    public void reqeustGetPointArea(String sn, BaseIF<HotZoneEntity> callback){
        mCHotAnalysisHttpImpl.reqeustGetPointArea(sn,callback);
    }

    /**
     * The start and end of the time window and the area ids are passed on as strings, unchanged.
     */
    public void reqeustGetPeopleCount(String sn,String startInMills, String endInMills,String area_ids, BaseIF<PeopleCountEntity> callback){
        mCHotAnalysisHttpImpl.reqeustGetPeopleCount(sn,startInMills,endInMills,area_ids,callback);
    }

    public void reqeustGetHotMap(String sn, String startInMills, String endInMills, BaseIF<HotMapEntity> callback){
        mCHotAnalysisHttpImpl.reqeustGetHotMap(sn,startInMills,endInMills,callback);
    }
}
