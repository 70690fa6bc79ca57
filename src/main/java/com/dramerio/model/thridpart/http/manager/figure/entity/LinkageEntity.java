/*
 * Response model for linkage settings: Data holds a list of per-store Linkage records and an int
 * count.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class LinkageEntity extends BaseEntity {

    public Data data;

    /**
     * Not Serializable, unlike Linkage, which is static and can be serialized on its own.
     */
    public static class Data {
        /**
         * 连动列表
         */
        public List<Linkage> list;
        /**
         * 连动历史不为空label设置
         */
        public int count;
    }

    public static class Linkage implements Serializable {
        /**
         * Int status fields below default to 0 when not set.
         */
        public String id;
        /**
         * 门店名称
         */
        public String store_name;
        /**
         * 门店id
         */
        public String store_id;
        /**
         * 0未关门，1关门
         */
        public int closed_status;
        /**
         * 连动开启或关闭0关闭，1开启
         */
        public int link_status;
        /**
         * 开始时间
         */
        public String start_time_line;
        /**
         * 结束时间
         */
        public String end_time;
    }


}
