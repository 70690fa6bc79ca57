/*
 * Reply to a title correction. CorrectData has no fields, so only what BaseEntity holds carries
 * information.
 */
package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

/***
 * 修改标题 entity
 */
public class CorrectEntity extends BaseEntity {
    public CorrectData data;

    public class CorrectData{
    }

}
