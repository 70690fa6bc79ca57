/*
 * Holds per-day entries under data that link a user_id to store_id_str and sc, all as Strings.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ExamineUserStoreDetailEntity extends BaseEntity {
    public List<ExamineUserStoreDetailItem> data;

    public static class ExamineUserStoreDetailItem {
        public String date;
        public String user_id;
        public String store_id_str;
        public String sc;
    }
}
