/*
 * Carries one integer status inside its nested data object; data stays null until something fills
 * it.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

public class CheckUpStatusEntity extends BaseEntity implements Serializable{
    public CheckUpStatusInfo data;
    public class CheckUpStatusInfo implements Serializable{
        public int status;
    }
}
