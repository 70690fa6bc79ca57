/*
 * Contract for requesting VRP statistics for given property and store ids over a time range, with
 * a VRPDate or a failure delivered through IEventPropertyCallback.
 */
package com.dramerio.model.vrp.model;

import com.dramerio.model.vrp.http.entity.VRPDate;
import com.dramerio.model.vrp.model.interf.IEventPropertyCallback;

public interface IVRPManager {

    void requestVRP(String property_ids, String store_ids, String start_time, String end_time, final IEventPropertyCallback<VRPDate> callback);
}
