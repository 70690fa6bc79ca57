/*
 * Response whose data is an Android ArrayMap of string keys to string values.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import android.util.ArrayMap;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class AgeTypeResponse extends BaseEntity {

    public ArrayMap<String,String> data;

}
