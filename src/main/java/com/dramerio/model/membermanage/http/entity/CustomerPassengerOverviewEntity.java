/*
 * Holds one overview object that groups three metric blocks, stay, zitai and arrive, each with a
 * total, a circle_rate and a start and an end date as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class CustomerPassengerOverviewEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public StayBean stay;			// 停留时长
        public ZitaiBean zitai;			// 滞跳率
        public ArriveBean arrive;		// 进店客流

        public static class ZitaiBean {
            public String circle_rate;		// 趋势
            public String start_date;		// 开始日期
            public String total;			// 平均滞跳率
            public String end_date;			// 结束时间
        }

        /**
         * Unlike ZitaiBean, this block also carries last_total.
         */
        public static class StayBean {
            public String start_date;
            public String circle_rate;
            public String total;
            public String end_date;
            public String last_total;
        }

        /**
         * Carries current and last values for total, pass_count and base alongside the date range
         * and circle_rate.
         */
        public static class ArriveBean {
            public String total;			// 客流统计
            public String last_total;			// 客流统计
            public String circle_rate;
            public String start_date;
            public String end_date;
            public String last_pass_count;		// 客流统计
            public String base;			// 客基数统计
            public String last_base;			// 客基数统计
            public String pass_count;			// 客流统计
        }
    }
}
