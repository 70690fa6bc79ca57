/*
 * Module header row data. The head holder shows model_name and shows or hides its look-more link
 * by isShowMoreButton.
 */
package com.dramerio.patrolshop.adapter.bean;

import java.util.ArrayList;
import java.util.List;

public class TpAiDetailHeadBean {

	public String model_id;
	public String model_name;

	public boolean isShowMoreButton = true;

	public List<TpAiDetailContentBean> contentList = new ArrayList<>();

}
