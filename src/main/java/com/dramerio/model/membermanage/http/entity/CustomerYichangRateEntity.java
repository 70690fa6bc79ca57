/*
 * Holds one object with all and abnormal counts plus a nested list of store rows, so the rows sit
 * at data.data.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class CustomerYichangRateEntity extends MemeberBaseEntity {
    public YichangData data;
    public class YichangData {
        public String all;
        public String abnormal;
        public List<YichangStore> data;
    }
    public class YichangStore {
        public String firstplus;
        public String store_id;
    }
}
