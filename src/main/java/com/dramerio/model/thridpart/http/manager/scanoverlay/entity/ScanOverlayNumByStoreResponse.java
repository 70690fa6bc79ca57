/*
 * Holds per-store scan overlay counts as a list of StoreScanOverlay under data.list; a null data
 * or list means the response carried none.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码叠加按门店统计
 */
public class ScanOverlayNumByStoreResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public ArrayList<StoreScanOverlay> list;

        public ArrayList<StoreScanOverlay> getList() {
            return list;
        }
    }
}
