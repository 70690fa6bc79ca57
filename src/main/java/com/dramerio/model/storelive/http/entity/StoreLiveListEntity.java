/*
 * List reply: a code and message from BaseEntity, plus records that each add an int status to the
 * common fields.
 */
package com.dramerio.model.storelive.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class StoreLiveListEntity extends BaseEntity {
    public List<StoreLive> data;

    public class StoreLive extends StoreLiveBaseEntity implements Serializable {
        public int status;
    }
}
