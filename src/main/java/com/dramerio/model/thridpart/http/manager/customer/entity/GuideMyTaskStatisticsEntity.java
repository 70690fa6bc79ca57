/*
 * Three-level response: data holds task-type groups, and each group lists per-day statistics
 * entries whose numbers are all strings.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class GuideMyTaskStatisticsEntity extends BaseEntity {
    public GuideMyTaskStatisticsBean data;

    public static class GuideMyTaskStatisticsBean {

        public String total;
        public String has_more;
        public List<GuideMyTaskStatisticsListBean> list;
    }

    public static class GuideMyTaskStatisticsListBean {

        public String task_type;
        public String task_type_name;
        public List<GuideMyTaskStatisticsInfoBean> list;
    }

    public static class GuideMyTaskStatisticsInfoBean {

        public String day;
        public String type;
        public String task_amount;
        public String complete_percent;
        public String arrive_customer;
        public String target_customer;
        public String complete_amount;
        public String has_more;
        /**
         * An int that starts at 0, kept on each entry alongside its own has_more.
         */
        public int currentPage;

        public boolean isSelect;

        /**
         * True only for exactly "1"; "0", "true" or a null has_more all return false, since equals
         * is called on the literal.
         */
        public boolean hasNextPage() {
            return "1".equals(has_more);
        }

    }


}
