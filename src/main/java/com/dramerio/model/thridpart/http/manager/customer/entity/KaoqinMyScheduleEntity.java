/*
 * Describes a staff attendance plan: data holds the plan settings and a list of shift definitions,
 * each with its work and rest time slots, and getSchedule finds one shift in that list by its id.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import android.text.TextUtils;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class KaoqinMyScheduleEntity extends BaseEntity {
    public KaoqinMyScheduleBean data;

    public static class KaoqinMyScheduleBean {
        public String form_type; //  1单班次    2多班次
        public String rest_time;
        public String start_date;
        public String schedule; //  班次id
        public String allow_official_holiday; //   1：允许    2：不允许
        public String[] arrangement; //  1，6，2  计划里的周天集合  （1-7）排版  1是星期天
        public ArrayList<SchedulesBean> schedules;

        public boolean isAddSuccess;
        /**
         * Scans schedules in order and returns the first whose schedule_id equals the argument; an
         * empty or null id, a null or empty list, or no match gives null. For example, id "5"
         * against ids "3","5" returns the second entry.
         */
        public SchedulesBean getSchedule(String schedule_id) {
            if (TextUtils.isEmpty(schedule_id) || this.schedules == null || this.schedules.isEmpty())
                return null;
            for (SchedulesBean schedule : this.schedules) {
                if (schedule_id.equals(schedule.schedule_id))
                    return schedule;
            }
            return null;
        }
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing KaoqinMyScheduleEntity
     * instance.
     */
    public class SchedulesBean {
        public String schedule_id;
        public String title;
        public String work_count;
        public List<WorksBean> works;
        public String late_buffer_minutes;
        public String absent_buffer_minutes;
    }

    public static class WorksBean {
        public String rest_end_time;//休息结束时间
        public String rest_start_time;
        public String work_end_time;
        public String work_start_time;
    }
}
