/*
 * Plain holder of ten public string fields, all null until set; it has no methods or validation.
 */
package com.dramerio.evaluation.bean;

public class KPCreateEventBean {
    public String store_id;
    public String template_id;
    public String event_description;
    public String priority;
    public String event_type;
    public String user_ids;
    public String concern_ids;
    public String property_ids;
    public String score;
    public String pic_info;
}
