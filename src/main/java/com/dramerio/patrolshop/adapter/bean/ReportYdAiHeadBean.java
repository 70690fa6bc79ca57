/*
 * Header row data for a picture group with store ids and the picture rows under it.
 * isShowMoreButton defaults to true.
 */
package com.dramerio.patrolshop.adapter.bean;

import java.util.ArrayList;
import java.util.List;

public class ReportYdAiHeadBean {

    public String head_id;
    public String head_name;

    public String real_storeid;
    public String real_storename;

    public boolean isShowMoreButton = true;

    public List<ReportYdAiContentBean> contentList = new ArrayList<>();

}
