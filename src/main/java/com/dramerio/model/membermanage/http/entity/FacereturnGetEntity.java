/*
 * Response for returning-customer visits. Its data holds a cursor-paged list of
 * FacereturnCutomerBean records, each describing one arrival with its times, device, member
 * profile and tags. The cursor and allcount fields are repeated at the entity, list and record
 * levels. Records expose VIP status, sex and age through getters that prefer the user_ value and
 * fall back to the plain one when that value is null or empty. The getters ending in 2 return the
 * user_ value unchanged.
 */
package com.dramerio.model.membermanage.http.entity;

import android.text.TextUtils;

import com.dramerio.model.membermanage.bean.MemberBqBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FacereturnGetEntity extends MemeberBaseEntity {

    public FacereturnCutomer data;

    public String current_cursor;
    public String next_cursor;
    public String allcount;


    public static class FacereturnCutomer {

        public String current_cursor;
        public String next_cursor;
        public String allcount;
        public ArrayList<FacereturnCutomerBean> data;

    }


    /**
     * Implements Serializable, but Java serialization of a record only succeeds if the
     * MemberBqBean elements in tag are serializable too.
     */
    public static class FacereturnCutomerBean implements Serializable {

        public String id;
        public String channel_id;
        public String arrive_time; // "2016-11-09 11:11:11", 门店显示到达时间
        public String leave_time;// "2016-11-09 11:11:11", 门店显示离开时间
        public String stay_time; //显示时间差
        public String b_auto_id;
        /**
          如果客户画像为VIP或者重点客户，那么门店显示客户移动端id（自己系统转换的id信息），
         vipcard不为空的话那么门店显示会员卡卡号（门店自己的会员卡信息），
         如果以上均无，门店显示为快速到店（陌生客户）
         */
        public String vipcard;
        public String arrive_imgurl;
        public String device_auto_id; // 最后一次在该设备显示
        public String device_id;
        public String realname; // 用户名称
        public String mark; // 用户备注
        public String info; // 用户画像标签
        public String mobile; // 电话号码
        public String age; // 年龄( 出现多次后显示最后一次)
        public String sex; //性别(出现多次后显示最后一次)
        public String birthday;

        /**
		* is_mask:是否重点客户
        * */
        public String is_mask;
        public String create_time;
        public String arrive_num;
        //1:快速到店,2:临时访客,3:VIP/重点客户
        public String status;
        public String user_id;
        public String group_name;
        public String store_id;
        public String user_imgurl;
        /**
         * These are record-level copies of the paging values that FacereturnCutomer also holds for
         * the whole list.
         */
        public String current_cursor;
        public String next_cursor;
        public String allcount;
        public ArrayList<MemberBqBean> tag;
        /**
         * These four fields are private, so they are reachable only through the getters and
         * setters below, while age and sex stay public as well.
         */
        private String isvip;
        public String alias;
        private String user_isvip;
        private String user_sex;
        private String user_age;

        public String getStore_id() {
            return store_id;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        /**
         * Returns user_isvip unless TextUtils.isEmpty reports it null or empty, in which case it
         * returns isvip. For example, with user_isvip "" and isvip "1" the result is "1".
         */
        public String getUser_isvip() {
            if(TextUtils.isEmpty(user_isvip)){
                return isvip;
            }
            return user_isvip;
        }

        /**
         * Returns the raw user_isvip without the fallback, so a null or empty value comes back as
         * is.
         */
        public String getUser_isvip2() {
            return user_isvip;
        }

        /**
         * Setting null or an empty string makes getUser_isvip fall back to isvip again.
         */
        public void setUser_isvip(String user_isvip) {
            this.user_isvip = user_isvip;
        }

        /**
         * Uses the same fallback rule: with user_sex null and sex "2" the result is "2", while any
         * non-empty user_sex wins over sex.
         */
        public String getUser_sex() {
            if(TextUtils.isEmpty(user_sex)){
                return sex;
            }
            return user_sex;
        }

        public String getUser_sex2(){
            return user_sex;
        }

        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }

        /**
         * Uses the same fallback rule for age: with user_age "" the plain age field is returned,
         * even if that field is null too.
         */
        public String getUser_age() {
            if(TextUtils.isEmpty(user_age)){
                return age;
            }
            return user_age;
        }

        public String getUser_age2(){
            return user_age;
        }

        public void setUser_age(String user_age) {
            this.user_age = user_age;
        }
    }
}
