/*
 * Holds a list of JcxData entries, each pairing an item_id with its title, both kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class InspectDjsjSearchJcxListEntity extends BaseEntity {
    public ArrayList<JcxData> data;

    public static class JcxData {
        public String item_id;
        public String title;
    }
}
