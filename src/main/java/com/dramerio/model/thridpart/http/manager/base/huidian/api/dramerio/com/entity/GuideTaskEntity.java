/*
 * A paged list of guide tasks. Each task has an id, name, store count, state, validity and a map
 * of type names, plus local flags and paging fields.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class GuideTaskEntity extends BaseEntity {

    public GuideTaskListBean data;

    public static class GuideTaskListBean {
        public String has_more; //1|0
        public String total;
        public List<GuideTaskBean> list;
    }

    /**
     * Only the task item implements Serializable, so a single task can go through Java
     * serialization without the list wrapper.
     */
    public static class GuideTaskBean implements Serializable {
        public String task_id;
        public String task_name; //任务名称
        public String store_count;
        public String state;
        public String state_name; //未激活 / 已激活 / 已过期
        public String valid_date; //有效期

        /**
         * Gson fills this map from a JSON object, with string keys and string values.
         */
        public HashMap<String, String> task_types_name;

        /**
         * These primitive flags are false unless something sets them, and a reply without these
         * keys leaves them false.
         */
        public boolean isEditSuccess;
        public boolean isDeleteSuccess;
        public boolean isAddSuccess;

        public String has_more; //1|0
        public int currentPage; //页码 从1开始

        /**
         * This returns true only for has_more exactly "1". Null and "0" both give false.
         */
        public boolean hasNextPage() {
            return "1".equals(has_more);
        }
    }

}
