/*
 * Response whose data is a list of MemberBqBean tags; the getter returns that list itself, and it
 * is null until set.
 */
package com.dramerio.model.thridpart.http.manager.traffic.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class TrafficTagResponse extends BaseEntity {

    private ArrayList<MemberBqBean> data;

    public ArrayList<MemberBqBean> getData() {
        return data;
    }

    public void setData(ArrayList<MemberBqBean> data) {
        this.data = data;
    }

}
