/*
 * Response model listing stores with address and manager contact fields, with data_md5 carried
 * beside the list.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class FigureStoreManagerEntity extends BaseEntity {

	public String data_md5;
	public List<FigureStoreManagerItem> data;
	
	/**
	 * Static nested class, so items can be created without an enclosing entity.
	 */
	public static class FigureStoreManagerItem{
		public String store_id;
		public String store_name;
		public String store_detailed_addr;
	        public String manager_account;
	        public String manager_name;
	        public String manager_mobile;
	        public String manager_id;
	        public String manager_email;
	}
    
}
