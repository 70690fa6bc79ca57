/*
 * A Serializable response model for a paged customer list. data holds the page, limit and total
 * count, together with the customer records.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class FaceGetCustmerEntity extends BaseEntity implements Serializable{

    public MemberListBean data;

    /**
     * The nested classes implement Serializable as well, because serializing the entity also
     * serializes every object it refers to.
     */
    public static class MemberListBean implements Serializable{
        /**
         * page and limit are ints, while count stays a string and must be parsed before any
         * arithmetic.
         */
        public int page;
        public int limit;
        public String count; //总数
        public ArrayList<MemberBean> data;
    }

    public static class MemberBean implements Serializable{
        public String b_auto_id;
        public String store_id;
        public String device_auto_id;
        public String channel_id;
        public String ec_id;
        public String id;
        public String user_id;
        public String realname;
        public int sex; //性别：0女，1男
        public String store_name;
        public String arrive_time;
        public String create_time;
        public String arrive_num; //顾客来店次数
        public String imgurl; //顾客头像图片路径
        public String arrive_imgurl; //顾客上次到店拍照的路径
        public int isvip; //是否是vip 0：非  1：会员
    }

}
