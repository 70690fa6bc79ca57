/*
 * Holds a list of users directly under data, each with user_name, real_name and user_id as
 * Strings.
 */
package com.dramerio.model.thridpart.http.manager.evaluation.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class EvaluationUserEntity extends BaseEntity {

    public List<Data> data;

    public static class Data {
        public String user_name;
        public String real_name;
        public String user_id;

    }
}
