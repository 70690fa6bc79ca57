/*
 * Holds a list of models in data, each with model_id, model_name, an integer type and an
 * isSelected flag.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class SmartModelEntity extends BaseEntity {
    public List<SmartModelBean> data;

    public static class SmartModelBean {
        public String model_id;
        public String model_name;
        public int type;
        public boolean isSelected;
    }
}
