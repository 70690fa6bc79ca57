/*
 * Share reply: a code and message from BaseEntity, plus records that add share_token, ip and time
 * to the common fields.
 */
package com.dramerio.model.storelive.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ShareStoreLiveEntity extends BaseEntity {
    public List<Data> data;

    public static class Data extends StoreLiveBaseEntity implements Serializable {
        public String share_token;
        public String ip;
        public String time;
    }
}
