/*
 * Holds one Item per date for a device under data.items, each telling whether video was recorded
 * that day.
 */
package com.dramerio.model.thridpart.http.manager.device.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 设备各日期是否有录像（recorded 为 1 有）
 */
public class RecordEntity extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Item> items;

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item {
        public String date;
        /**
         * 1 means the date has recording; any other value means it does not.
         */
        public int recorded;

        public String getDate() {
            return date;
        }

        public int getRecorded() {
            return recorded;
        }

        /**
         * Settable, so callers can change the flag after parsing.
         */
        public void setRecorded(int recorded) {
            this.recorded = recorded;
        }
    }
}
