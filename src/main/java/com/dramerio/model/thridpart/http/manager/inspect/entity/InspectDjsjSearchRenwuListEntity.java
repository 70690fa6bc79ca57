/*
 * Holds a list of PlanData entries, each pairing a plan_id with its title, both kept as strings.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class InspectDjsjSearchRenwuListEntity extends BaseEntity {
    public ArrayList<PlanData> data;

    public static class PlanData {
        public String plan_id;
        public String title;
    }
}
