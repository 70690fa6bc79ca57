/*
 * Holds one page of overlay products under data.items.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码叠加商品列表（游标分页）
 */
public class ScanOverlayGoodListResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The value to send back for the following page; kept as the server gives it.
         */
        public String next_cursor;
        public ArrayList<ScanOverlayGood> items;

        public String getNext_cursor() {
            return next_cursor;
        }

        public ArrayList<ScanOverlayGood> getItems() {
            return items;
        }
    }
}
