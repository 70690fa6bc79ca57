/*
 * A response model for starting gb28181 playback. data carries a live flag, a URL, device and
 * client ids, and an HTTP IP with an int port.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class Gb28181PlayVideoEntity extends BaseEntity {

    public Gb28181PlayVideoData data;


    public class Gb28181PlayVideoData {
        public int live;
        public String url;
        public String did;
        public String clientid;
        public String http_ip;
        public int http_port;
    }
}
