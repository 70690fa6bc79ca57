/*
 * Serializable pair of an image url and an optional video url, sent between screens as an Intent
 * extra.
 */
package com.dramerio.model.thridpart.activity.common.picvideo;

import java.io.Serializable;

public class PictureBean implements Serializable {
    public PictureBean() {
    }

    public PictureBean(String url) {
        this.url = url;
    }

    public PictureBean(String url, String videourl) {
        this.url = url;
        this.videourl = videourl;
    }

    public String url;
    /**
     * The viewers show an item as a video when Util.isVideo accepts this field.
     */
    public String videourl;
}
