/*
 * A response model whose data is a list, not an object, of per-type entries, each with a type
 * code, total needed, completion and type name as strings.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class GuideTaskOverviewEntity extends BaseEntity {

    public List<GuideTaskOverviewBean> data;

    public static class GuideTaskOverviewBean {
        public String type;
        public String need_bind_count; //任务总数量
        public String complete_percent; //完成度
        public String type_name; //任务类型


    }


}
