/*
 * Holds a list of per-group rows, each with a store id, a group name and string counts for the age
 * brackets age10 through age60plus.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class CustomerNlfbDetailEntity extends MemeberBaseEntity {
    public List<NlfbDetailBean> data;
    public class NlfbDetailBean {
        public String store_id;
        public String age30;
        public String group_name;
        public String age10;
        public String age40;
        public String age60plus;
        public String age60;
        public String age20;
    }
}
