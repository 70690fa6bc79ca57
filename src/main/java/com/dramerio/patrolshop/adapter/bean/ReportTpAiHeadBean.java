/*
 * Header row data for a picture group. piccount starts as "0". pass and unpass are count strings
 * that the head holder parses to work out a rate.
 */
package com.dramerio.patrolshop.adapter.bean;

import java.util.ArrayList;
import java.util.List;

public class ReportTpAiHeadBean {

	public String head_id;
	public String head_name;

	public String real_storeid;
	public String real_storename;

	public String piccount = "0";

	public String pass;

	public String unpass;

	public List<ReportTpAiContentBean> contentList = new ArrayList<>();

}
