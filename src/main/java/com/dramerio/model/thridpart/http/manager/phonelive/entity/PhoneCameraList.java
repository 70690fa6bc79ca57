/*
 * Gson target for the camera-list reply, with data as strings.
 */
package com.dramerio.model.thridpart.http.manager.phonelive.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PhoneCameraList extends BaseEntity {

    public List<String> data;
}
