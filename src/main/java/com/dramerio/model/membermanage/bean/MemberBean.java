/*
 * A Serializable customer-detail record with profile fields, a tag list, the arrival store,
 * membership data, a nested face-return customer object and several boolean flags. Java
 * serialization writes every non-transient field. The tag entries and mFacereturnCutomerBean must
 * therefore be serializable too, or writing throws NotSerializableException.
 */
package com.dramerio.model.membermanage.bean;

import com.dramerio.model.membermanage.http.entity.FacereturnGetEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 顾客详情bean
 */
public class MemberBean implements Serializable {
    public String info;

    public String sex;//性别

    public String age;//年龄

    public String birthday;


    public ArrayList<MemberBqBean> tag;//标签数组
    public String arrive_store_id;
    public String arrive_store_name;//进店门店

    public String is_params_customize;
    public String is_authed;

    public String vipcard;//会员卡号

    public String member_notes;//会员备注

    public String member_notes_update_username;
    public String member_notes_update_time;
    public String id;

    public FacereturnGetEntity.FacereturnCutomerBean mFacereturnCutomerBean;

    public String mobile;

    public String mark;//标记

    public String isvip;//是否为vip

    /**
     * This flag and the ones below default to false until explicitly set.
     */
    public boolean isRefreshXflrToHy;//是否刷新消费力入到会员 true  刷新

    public boolean isRefreshMemberSale;//是否刷新会员  销售 true  刷新

    //自定义
    public String realname;//姓名
    public String tag_id;//顾客画像用到的字段
    public String imgurl;//图片
    public String three_member_id;//第三方会员id

    //到店记录listview，刷新标识
    public boolean isRefreshDdjlListView;
    //更新分数listview，刷新标识
    public boolean isRefreshUpdateLabel;
    //顾客详情消费力分析弹框确定刷新标识
    public boolean isRefreshXflr;

}
