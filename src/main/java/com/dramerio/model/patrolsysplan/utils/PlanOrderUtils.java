/*
 * Collects device selections grouped by property ID and serializes the groups to a JSON array with
 * Gson.
 */
package com.dramerio.model.patrolsysplan.utils;

import com.google.gson.Gson;
import com.dramerio.model.patrolsysplan.http.entity.PlanOrderEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanOrderUtils {

    private Gson mGson = new Gson();

    private Map<String, PlanOrderEntity> mMapProperty = new HashMap<String, PlanOrderEntity>();

    public void addProperty(String propertyID, String storeID, String channelID) {
        // Reuses a known property's entry, so two calls for property P yield one entry holding
        // both devices.
        PlanOrderEntity poe = mMapProperty.get(propertyID);
        if (null == poe) {
            poe = new PlanOrderEntity(propertyID);
        }
        poe.addDevice(storeID, channelID);
        mMapProperty.put(propertyID, poe);
    }

    public String convertJson() {
        // HashMap order is unspecified, so property order in the array may differ from insertion
        // order; an empty map gives "[]".
        List<PlanOrderEntity> list = new ArrayList<PlanOrderEntity>();
        for (Map.Entry<String, PlanOrderEntity> entry : mMapProperty.entrySet()) {
            PlanOrderEntity poe = entry.getValue();
            list.add(poe);
        }
        return mGson.toJson(list);
    }

    public void clear() {
        mMapProperty.clear();
    }
}
