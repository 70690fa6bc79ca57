/*
 * Holds a summary for each user under data, with user_name, role_name and sc alongside user_id,
 * all as Strings.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class ExamineUserSummaryEntity extends BaseEntity {
    public List<ExamineUserSummaryItem> data;

    public static class ExamineUserSummaryItem {
        public String user_id;
        public String user_name;
        public String role_name;
        public String sc;
    }
}
