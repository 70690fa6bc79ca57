/*
 * A response model whose data carries a loss rate and sn as strings, plus a warning flag and
 * device auto id as ints.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class Gb28181LossRateEntity extends BaseEntity {

    public Gb28181LossRateData data;

    public class Gb28181LossRateData {
        public String loss_rate;
        public String sn;
        public int is_warn;
        public int device_auto_id;
    }
}
