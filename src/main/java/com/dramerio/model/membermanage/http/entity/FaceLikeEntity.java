/*
 * Response listing face matches. Each FaceLikeBean combines a stored member profile (name,
 * contact, VIP and card data, timestamps) with the match data for one face. Every value arrives as
 * a string.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class FaceLikeEntity extends BaseEntity {

    public ArrayList<FaceLikeBean> data;

    public static class FaceLikeBean {

        public String id;
        public String store_id;
        public String eid;
        public String uid;
        public String platform_id;
        public String last_update_date;
        public String b_auto_id;
        public String department;
        public String age;
        public String realname;
        public String mark;
        public String tag_id;
        public String mobile;
        public String create_date;
        public String sex;
        public String imgurl;
        public String create_time;
        public String three_member_id;
        public String member_from;
        public String isvip;
        public String viptime;
        public String info;
        public String last_update_time;
        public String vipcard;
        public String birthday;
        public String status;

        /**
         * The fields from here on describe the face match itself rather than the member profile
         * above.
         */
        public String face_id;
        /**
         * Like every field here this is a string, so it must be parsed before any numeric
         * comparison or sorting by similarity.
         */
        public String similarity;
        public String img;
        public String repeat;
        public String position;
    }
}
