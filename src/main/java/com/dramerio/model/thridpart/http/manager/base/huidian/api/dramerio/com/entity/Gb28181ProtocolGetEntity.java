/*
 * A response model whose data carries a single int protocol value.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class Gb28181ProtocolGetEntity extends BaseEntity {

    public Gb28181ProtocolGetData data;

    public class Gb28181ProtocolGetData {
        public int protocol;
    }
}
