/*
 * Groups camera devices by store and turns the groups into a JSON array with Gson. Callers add
 * devices one at a time with addProperty and then read the result with convertJson. The map keeps
 * its contents across calls, so clear must run before building an unrelated list.
 */
package com.dramerio.model.storelive.utils;

import com.google.gson.Gson;
import com.dramerio.model.storelive.http.entity.PlanOrderEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanOrderUtils {
    private Gson mGson;
    /**
     * Keyed by store id, so each store appears once in the output however many devices are added
     * to it.
     */
    private Map<String,PlanOrderEntity> mMapProperty;
    public PlanOrderUtils() {
        mGson = new Gson();
        mMapProperty = new HashMap<>();
    }

    public void addProperty(String store_id, String device_sn, String device_channel){
        // A repeated store_id reuses the existing entity, so its devices go into one store entry
        // rather than a second one.
        PlanOrderEntity planOrderEntity = mMapProperty.get(store_id);
        if(planOrderEntity == null){
            planOrderEntity = new PlanOrderEntity(store_id);
        }
        planOrderEntity.addDevice(device_sn,device_channel);
        mMapProperty.put(store_id,planOrderEntity);
    }

    public String convertJson(){
        List<PlanOrderEntity> listProperty = new ArrayList<>();
        // HashMap iteration order is unspecified, so stores may appear in the JSON array in a
        // different order from the order they were added.
        for (Map.Entry<String, PlanOrderEntity> entry : mMapProperty.entrySet()) {
            PlanOrderEntity planOrderEntity = entry.getValue();
            listProperty.add(planOrderEntity);
        }
        // With nothing added, this returns an empty JSON array.
        return mGson.toJson(listProperty);
    }

    public void clear(){
        mMapProperty.clear();
    }
}
