/*
 * Bind-camera result posted on EventBus. PhoneLiveManager sets isSuccess after parsing, and data
 * defaults to empty.
 */
package com.dramerio.model.thridpart.http.manager.phonelive.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class PhoneLiveBindCameraEntity extends BaseEntity {

    public boolean isSuccess;

    public List<String> data = new ArrayList<>();
}
