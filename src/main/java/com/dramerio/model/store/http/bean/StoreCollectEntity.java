/*
 * Response entity listing collected stores, each reduced to a store id and a create_time string;
 * nothing is parsed or ordered here.
 */
package com.dramerio.model.store.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 收藏的门店
 */
public class StoreCollectEntity extends BaseEntity {
    public List<StoreCollect> data;

    public List<StoreCollect> getData() {
        return data;
    }

    public static class StoreCollect {
        public String store_id;
        public String create_time;

        public String getStore_id() {
            return store_id;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
