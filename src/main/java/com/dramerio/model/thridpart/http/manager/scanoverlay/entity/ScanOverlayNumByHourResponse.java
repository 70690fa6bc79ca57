/*
 * Holds hourly scan overlay counts: totals for this period and the one before, and a list of hour
 * and count pairs, all as strings.
 */
package com.dramerio.model.thridpart.http.manager.scanoverlay.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;
import java.util.List;

/**
 * 扫码叠加按小时统计：本期、上期总数及每小时的数量
 */
public class ScanOverlayNumByHourResponse extends BaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Both totals are strings, so comparing periods means parsing them first, for example "80"
         * against "64".
         */
        public String current_cycle_count;
        public String previous_cycle_count;
        public List<ListBean> list;

        public String getCurrent_cycle_count() {
            return current_cycle_count;
        }

        public String getPrevious_cycle_count() {
            return previous_cycle_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            public String hour;
            public String count;

            public String getHour() {
                return hour;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
