/*
 * Top row data: store, parent group name and creation time strings.
 */
package com.dramerio.patrolshop.adapter.bean;

public class ReportYdAiTopBean {

    public String storeid;
    public String storename;
    public String parentgroupname;
    public String createtime;
}
