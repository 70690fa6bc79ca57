/*
 * Declares the network call for VRP statistics on top of the base request-DAO methods, with the
 * result delivered through a BaseIF callback.
 */
package com.dramerio.model.vrp.http;

import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.vrp.http.entity.VRPEntity;
import com.dramerio.model.vrp.model.interf.BaseIF;

public interface IVRPHttpDao extends BaseRequestDao {
    void requestVRP(String property_ids, String store_ids, String start_time, String end_time, BaseIF<VRPEntity> callback);
}
