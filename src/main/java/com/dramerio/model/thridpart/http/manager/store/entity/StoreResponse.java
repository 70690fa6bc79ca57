/*
 * Holds online and offline device counts per store; the counts are ints, so a count missing from
 * the JSON reads as 0.
 */
package com.dramerio.model.thridpart.http.manager.store.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店的在线、离线设备数
 */
public class StoreResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public ArrayList<StoresBean> stores;

        public static class StoresBean {
            public String store_id;
            public int online;
            public int offline;
        }
    }
}
