/*
 * Response model listing users, with data_md5 beside the list. Each item can report whether its
 * status marks a normal user.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import android.text.TextUtils;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class FigureVisibleUsers extends BaseEntity{
	
	public String data_md5;
	public List<VisibleUsersItem> data;
	
	public static class VisibleUsersItem{
		public String customer_id;
		public String username;
		public String mobile;
		public String realname;
		public String user_id;
        public String status;
        /**
         * True only when status is exactly "1". A null or empty status returns false before equals
         * is reached, and a value such as " 1" also gives false.
         */
        public boolean isNormalUser(){
            if(TextUtils.isEmpty(status)){
                return false;
            }
            return status.equals("1");
        }
	}

}
