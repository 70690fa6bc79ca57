/*
 * Holds a list of ModelData entries, each pairing a model_id with its model_name, both kept as
 * strings.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class InspectDjsjSearchModelListEntity extends BaseEntity {
    public ArrayList<ModelData> data;

    public static class ModelData {
        public String model_id;
        public String model_name;
    }
}
