/*
 * Holds an id, a name and a list of SeniorItem children. It has no no-argument constructor, so it
 * is built in code with an id.
 */
package com.dramerio.model.permission.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class SortSeniorEntity extends BaseEntity {

    public String id;
    public String name;
    public List<SeniorItem> sun;
    public SortSeniorEntity(String id) {
        this.id = id;
    }

    public static class SeniorItem{
        public String id;
        public String name;
        /**
         * The count becomes the id as a decimal string, so SeniorItem(3, name) gets the id "3".
         */
        public SeniorItem(int count, String name) {
            this.id = ""+count;
            this.name = name;
        }
    }
}
