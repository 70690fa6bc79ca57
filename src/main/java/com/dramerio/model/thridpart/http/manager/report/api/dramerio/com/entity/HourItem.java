/*
 * Per-hour counts used as list elements by HourlyDetailEntity and HourlySumEntity.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

public class HourItem {

	public int hour;
	public int enter_count;//进店
	public int pass_count;//过店
	public int leave_count;//出店
}
