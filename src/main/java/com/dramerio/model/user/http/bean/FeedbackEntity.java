/*
 * Wraps a feedback list response: BaseEntity plus a list of Feedback items, each a flat record of
 * IDs, content, type and creation time read through getters.
 */
package com.dramerio.model.user.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 意见反馈列表
 */
public class FeedbackEntity extends BaseEntity {
    public List<Feedback> data;

    public List<Feedback> getData() {
        return data;
    }

    public static class Feedback {
        public String id;
        public String user_id;
        public String b_auto_id;
        public String content;
        /**
         * This is the only int field, so an absent value reads as 0 instead of null; the other
         * fields are strings.
         */
        public int type;
        public String create_time;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getB_auto_id() {
            return b_auto_id;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
