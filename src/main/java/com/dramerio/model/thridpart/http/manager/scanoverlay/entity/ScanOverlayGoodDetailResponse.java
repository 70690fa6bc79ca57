/*
 * Wraps a single ScanOverlayGood as the data payload of a BaseEntity response, null until setData
 * is called.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class ScanOverlayGoodDetailResponse extends BaseEntity {

    private ScanOverlayGood data;

    public ScanOverlayGood getData() {
        return data;
    }

    public void setData(ScanOverlayGood data) {
        this.data = data;
    }
}
