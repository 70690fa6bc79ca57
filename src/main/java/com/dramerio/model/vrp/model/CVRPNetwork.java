/*
 * Thin layer between the manager and the HTTP code. It creates one IVRPHttpImpl and forwards each
 * VRP request to it unchanged, so the callback receives the raw VRPEntity.
 */
package com.dramerio.model.vrp.model;

import com.dramerio.model.vrp.http.IVRPHttpDao;
import com.dramerio.model.vrp.http.IVRPHttpImpl;
import com.dramerio.model.vrp.http.entity.VRPEntity;
import com.dramerio.model.vrp.model.interf.BaseIF;

public class CVRPNetwork {

    private IVRPHttpDao mVRPHttpDao;

    public CVRPNetwork() {
        mVRPHttpDao = new IVRPHttpImpl();
    }

    public void requestVRP(String property_ids, String store_ids, String start_time, String end_time, BaseIF<VRPEntity> callback) {
        mVRPHttpDao.requestVRP(property_ids, store_ids, start_time, end_time, callback);
    }


}
