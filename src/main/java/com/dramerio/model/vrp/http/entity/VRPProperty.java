/*
 * Statistics for one property in the VRP reply: its id and name, a total count, a handled count
 * and the stores it covers. Field names keep underscores so Gson maps them from the matching JSON
 * keys; renaming a field would stop it being filled.
 */
package com.dramerio.model.vrp.http.entity;

import java.util.ArrayList;

public class VRPProperty {
    private String property_id;
    private String property_name;
    /**
     * Primitive ints, so a key missing from the JSON leaves them at 0 rather than null.
     */
    private int total_count;
    private int handle_count;
    /**
     * Null when the reply has no stores key.
     */
    private ArrayList<VRPStore> stores;

    public ArrayList<VRPStore> getStores() {
        return stores;
    }

    public void setStores(ArrayList<VRPStore> stores) {
        this.stores = stores;
    }

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }


    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getHandle_count() {
        return handle_count;
    }

    public void setHandle_count(int handle_count) {
        this.handle_count = handle_count;
    }
}
