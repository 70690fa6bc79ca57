/*
 * Holds the parsed reply for a map request, which carries only a single URL string.
 */
package com.dramerio.model.hotzoneanalysis.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class HotMapEntity extends BaseEntity {

    public HotMapBean data;

    public static class HotMapBean {

        public String url;
    }
}
