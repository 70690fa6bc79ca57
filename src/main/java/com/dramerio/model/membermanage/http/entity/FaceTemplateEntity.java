/*
 * Response listing template groups. Each DataBean names a group and holds its SonBean entries,
 * whose is_open and is_slow flags arrive as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class FaceTemplateEntity extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public List<SonBean> son;
    }

    /**
     * Declared at entity level rather than inside DataBean, though only DataBean.son refers to it.
     */
    public static class SonBean {
        public String model_id;
        public String model_name;
        public String is_open;
        public String is_slow;
        public String function;
    }
}
