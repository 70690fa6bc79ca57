/*
 * Response shape: a success flag and a list of named entries with named, integer-id children.
 */
package com.dramerio.patrolshop.adapter.bean;

import java.util.List;

public class TpAiDetailEntity {

	public boolean isSuccess;
	public List<DataBean> data;

	public static class DataBean {

		public String id;
		public String name;
		public List<ChildBean> child;

		public static class ChildBean {

			public int id;
			public String name;
		}
	}
}
