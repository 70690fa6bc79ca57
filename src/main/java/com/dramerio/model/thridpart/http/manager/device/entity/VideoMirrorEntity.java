/*
 * Describes a device's mirror setting: data gives the sn, the coding, the current mirror value and
 * a support_list, and the constants name four mirror strings.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class VideoMirrorEntity extends BaseEntity {
    public VideoMirrorBean data;

    public class VideoMirrorBean {
        public String[] support_list;
        public String coding;
        public String mirror;
        public String sn;
    }

    /**
     * Compare mirror and the support_list entries against these with equals; note that the close
     * value is spelled "closed".
     */
    public static final String CENTER = "center";
    public static final String UP_DOWN = "up_down";
    public static final String LEFT_RIGHT = "left_right";
    public static final String CLOSE = "closed";
}
