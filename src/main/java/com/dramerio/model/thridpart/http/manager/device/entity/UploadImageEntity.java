/*
 * Returns the uploaded picture's url and numeric pic_id inside data, as the sample values in the
 * comment show.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class UploadImageEntity extends BaseEntity {

    /**
     * url :
     * pic_id : 17771035
     */

    public DataBean data;

    public static class DataBean {
        public String url;
        public int pic_id;
    }
}
