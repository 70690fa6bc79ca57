/*
 * Response with a success flag and storage-card details. Here volume, record status, standard and
 * manufacturer id are ints, while the other card type in DevicePlanGetEntity holds them as
 * strings.
 */
package com.dramerio.model.thridpart.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

public class GetDeviceTFCardInfoEntity extends BaseEntity {
    public boolean isSuccess;
    public TFCardInfo data;

    public class TFCardInfo implements Serializable {
        public int total_vol;
        public int free_vol;
        public String vol_unit;
        public String card_status;
        public String record_mode;
        public int record_status;
        public int standard;
        public int manufId;
    }
}
