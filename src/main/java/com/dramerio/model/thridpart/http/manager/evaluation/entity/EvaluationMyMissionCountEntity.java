/*
 * Carries three mission counters as Strings under data; callers must parse them before doing
 * arithmetic.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class EvaluationMyMissionCountEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public String mission_all;
        public String mission_examine;
        public String mission_examine_hand;
    }
}
