/*
 * Response wrapping one GuiderDetailBean, which is Serializable along with its nested
 * AgentManBean, so the detail can be passed as a whole.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;

public class GuideDetailEntity extends BaseEntity {
    public GuiderDetailBean data;

    public static class GuiderDetailBean implements Serializable {

        /**
         * Plain strings, so comparisons against them need equals rather than ==.
         */
        public static final String AGENT_OPEN = "1";//'0'->关闭 '1'->开启
        public static final String AGENT_CLOSE = "0";//'0'->关闭 '1'->开启

        /**
         * b_auto_id : 900000000000110001
         * store_id : 780000000000210001
         * sex : 0
         * age : 20
         * mobile :
         * is_authed : 0
         * bind_account :
         * mark : 标志
         * total_bind_customers : 0
         * user_id : 5275040
         * agent_state : 1
         */

        public String b_auto_id;
        public String store_id;
        public String store_name;
        public String name;
        public String sex;
        public String age;
        public String mobile;
        public String img_url;
        public String arrive_imgurl;
        public String is_authed;
        public String bind_account;
        public String mark;
        public String total_bind_customers;
        public String user_id;
        public String agent_man_id;
        public String agent_state;

        /**
         * Starts null and stays so unless parsing fills it, so read it only after a null check.
         */
        public AgentManBean agent_man;

        /**
         * Booleans that start false; the sample detail has no keys for them.
         */
        public boolean isSetAgentUserSuccess;
        public boolean isAgentOpenSuccess;

        public class AgentManBean implements Serializable {

            public String name;
            /**
             * Spelled bind_acount, unlike the outer bind_account, so the two are filled from
             * different keys when fields are matched by name.
             */
            public String bind_acount;
            public String user_id;
        }

    }
}
