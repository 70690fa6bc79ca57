/*
 * Holds a list of templates as a tree. Each ItemArrayInfo template has content categories, and
 * each category holds items plus nested categories of the same type, so the tree can be any depth.
 */
package com.dramerio.model.thridpart.http.manager.event.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventTempInfoEntity extends BaseEntity implements Serializable {
	public boolean isSuccess;
	public List<ItemArrayInfo> data= new ArrayList<ItemArrayInfo>() ;

	public class ItemArrayInfo implements Serializable{
		public String created_at;
		public String hash;
		public String items_count;
		public String kind;
		public String templates_id;
		public String title;
		public String updated_at;
		public String value_type;
		public List<CategoriesContentInfo> content= new ArrayList<CategoriesContentInfo>() ;
		public int depth;
		public int parentId;
	}


	public class CategoriesContentInfo implements Serializable{
		public String categories_id;
		public String title;

		public List<ItemInfo> items = new ArrayList<ItemInfo>();
		public List<CategoriesContentInfo> categories = new ArrayList<CategoriesContentInfo>();
		/**
		 * item_type exists only here, not in TempInfoEntity's otherwise matching category class.
		 */
		public String item_type;

		public int depth;
		public int parentId;
	}

	public class ItemInfo implements Serializable{
		public String items_id;
		public String title;
		public String value_type;
		public String serious_type;
		public String score;
		public int depth;
		public int parentId;
		/**
		 * Defaults to false; TempInfoEntity's ItemInfo has no such flag.
		 */
		public boolean isSelect;
	}

}
