/*
 * Response model, built on BaseEntity, whose data holds a single warning item's id and content.
 */
package com.dramerio.model.thridpart.http.manager.datawarn.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class WarnItemDetailEntity extends BaseEntity {

    public ItemDetail data;


    public static class ItemDetail{

        public String id;
        public String content;
    }
}
