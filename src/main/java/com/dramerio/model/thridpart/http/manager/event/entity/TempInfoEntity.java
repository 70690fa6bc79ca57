/*
 * Holds a page of templates. data is a RootInfo whose items are ItemArrayInfo templates, each with
 * content categories that hold items and further nested categories, so the tree can be any depth.
 */
package com.dramerio.model.thridpart.http.manager.event.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TempInfoEntity extends BaseEntity implements Serializable {
	public boolean isSuccess;
	public RootInfo data;

	public class RootInfo implements Serializable{
		public List<ItemArrayInfo> items = new ArrayList<ItemArrayInfo>();
		public String current_count;
		/**
		 * depth here is a string, while parentId and every other depth field in this file are
		 * ints.
		 */
		public String depth;
		public int parentId;
	}

	public class ItemArrayInfo implements Serializable{
		public String created_at;
		public String hash;
		public String items_count;
		public String kind;
		public String templates_id;
		public String title;
		public String updated_at;
		public String value_type;
		public int depth;
		public int parentId;
		public List<CategoriesContentInfo> content = new ArrayList<CategoriesContentInfo>();
	}

	public class CategoriesContentInfo implements Serializable{
		public String categories_id;
		public String title;
		public int depth;
		public int parentId;
		/**
		 * Both lists start empty on construction, so a leaf category has an empty categories list.
		 */
		public List<ItemInfo> items = new ArrayList<ItemInfo>();
		public List<CategoriesContentInfo> categories = new ArrayList<CategoriesContentInfo>();
	}

	public class ItemInfo implements Serializable{
		public String items_id;
		public String title;
		public String serious_type;
		public String score;
		public String value_type;
		public int depth;
		public int parentId;
	}
	
}
