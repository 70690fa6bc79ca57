/*
 * Holds a flat list of SmartModelBean entries, each pairing a model_id with its model_name, both
 * kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class InspectZndjModelEntity extends BaseEntity {

    public ArrayList<SmartModelBean> data;

    public static class SmartModelBean {
        public String model_id;
        public String model_name;
    }
}
