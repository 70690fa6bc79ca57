/*
 * Top row data whose single flag sets the state of the top holder's slip switch.
 */
package com.dramerio.patrolshop.adapter.bean;

public class TpAiDetailTopBean {

	public TpAiDetailTopBean(boolean isNotHege) {
		this.isNotHege = isNotHege;
	}

	public boolean isNotHege;
}
