/*
 * Holds an event property list response as id and name pairs; Data is a non-static inner class, so
 * each instance is tied to an enclosing AttributeEntity.
 */
package com.dramerio.model.patrolsysplan.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * /event/property_list 返回的事件属性列表
 */
public class AttributeEntity extends BaseEntity {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public class Data {
        private String property_id;
        private String property_name;

        public String getProperty_id() {
            return property_id;
        }

        public String getProperty_name() {
            return property_name;
        }
    }
}
