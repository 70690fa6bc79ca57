/*
 * Carries one page of arrival records for key customers: data gives the page number, page size,
 * two head counts and the list of KeyPerson entries.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;

public class KeyPersonEntity extends BaseEntity {

    public DataBean data;

    /**
     * Non-static inner class, so creating one directly needs an enclosing KeyPersonEntity; isvip
     * and sex are ints while the other fields stay strings.
     */
    public class KeyPerson {
        public String user_id;//'会员唯一id，关联vip会员id(可能是其他数据库存入顾客)',
        public String id;
        public String b_auto_id;//'集团id',
        public String ec_id;//'企业 id',
        public int isvip;//'是否是vip会员，0否1是',
        public int sex;//'0未知1男2女',
        public String realname;//'姓名',
        public String store_id;//'门店id',
        public String store_name;//'门店名称',
        public String channel_id;//'设备通道id',
        public String device_auto_id;
        public String arrive_time;
        public String arrive_num;//'进店次数',
        public String arrive_imgurl;//'进店图片列表，',
        public String create_time;//'更新时间',
    }

    public static class DataBean {
        public int count;// 人数
        public int allcount;// 总人数
        public ArrayList<KeyPerson> data;
        public int page;
        public int limit;
    }
}
