/*
 * Holds hourly traffic figures: the entity wraps a Data object whose items list has one
 * AnalyzerHourItem per hour, each giving enter, leave and pass counts as Strings.
 */
package com.dramerio.model.passengeranalyzer.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class AnalyzerHourEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 数据项
     */
    public static class AnalyzerHourItem {

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        /**
         * hour is kept as a String like the counts, so ordering by hour or using it as a chart
         * index needs a parse.
         */
        private String hour;//	小时
        private String enter_count;//	进店数
        private String leave_count;//	出店数
        private String pass_count;//	过店数

        public String getEnter_count() {
            return enter_count;
        }

        public void setEnter_count(String enter_count) {
            this.enter_count = enter_count;
        }

        public String getLeave_count() {
            return leave_count;
        }

        public void setLeave_count(String leave_count) {
            this.leave_count = leave_count;
        }

        public String getPass_count() {
            return pass_count;
        }

        public void setPass_count(String pass_count) {
            this.pass_count = pass_count;
        }
    }

    /**
     * 数据主体
     */
    public class Data {
        /**
         * Data is an inner, non-static class, so building one in code takes an enclosing entity,
         * as in entity.new Data(); items has no accessors and is null until set.
         */
        public List<AnalyzerHourItem> items;//记录格式[{"hour":"","enter_count":"","leave_count":"","pass_count":""}]
    }

}
