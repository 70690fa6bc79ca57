/*
 * Holds the parsed reply for one device's image: a serial number, an image reference and that
 * image's width and height, all kept as strings.
 */
package com.dramerio.model.hotzoneanalysis.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class BackImageEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {

        public String sn;
        public String back_img;
        public String back_img_width;
        public String back_img_height;
    }
}
