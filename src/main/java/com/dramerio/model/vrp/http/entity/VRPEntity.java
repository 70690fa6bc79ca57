/*
 * The parsed VRP reply: the BaseEntity fields plus a data field that Gson fills with a VRPDate
 * from the JSON key of the same name.
 */
package com.dramerio.model.vrp.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class VRPEntity extends BaseEntity {

    private VRPDate data;

    public VRPDate getData() {
        return data;
    }

    public void setData(VRPDate data) {
        this.data = data;
    }
}
