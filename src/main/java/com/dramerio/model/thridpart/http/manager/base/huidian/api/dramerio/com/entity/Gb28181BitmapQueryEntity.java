/*
 * A response model for the gb28181 channel-status query. data holds an NVR-binding flag and a
 * count as ints, device and client ids, and a list of items.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class Gb28181BitmapQueryEntity extends BaseEntity {


    public Gb28181BitmapQueryData data;

    public class Gb28181BitmapQueryData {
        public int is_bind_nvr;
        public int num;
        public String did;
        public String clientid;
        public List<Gb28181BitmapQueryItem> list;
    }

    /**
     * Each item has four single-letter string fields, kept exactly as named.
     */
    public class Gb28181BitmapQueryItem {
        public String u;
        public String e;
        public String b;
        public String s;
    }
}
