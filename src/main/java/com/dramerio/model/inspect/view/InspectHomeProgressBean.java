/*
 * Plain holder for the three captions and two percentages that InspectHomeItemView fills and
 * InspectHomeProgressView.setProgressBean reads. The percentages travel as strings and are parsed
 * to floats there.
 */
package com.dramerio.model.inspect.view;

public class InspectHomeProgressBean {
	public String topleftInfo;
	public String downleftInfo;
	public String downrightInfo;
	public String leftPercent;
	public String rigtPercent;


	public InspectHomeProgressBean() {
		super();
	}

	public InspectHomeProgressBean(String topleftInfo, String downleftInfo,
			String downrightInfo, String leftPercent, String rigtPercent) {
		super();
		this.topleftInfo = topleftInfo;
		this.downleftInfo = downleftInfo;
		this.downrightInfo = downrightInfo;
		this.leftPercent = leftPercent;
		this.rigtPercent = rigtPercent;
	}

}
