package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Paged growth value change history.
 */
public class MemberGrowthListEntity extends BaseEntity {

    public MemberGrowthListBean data;

    public static class MemberGrowthListBean {

        public String total;
        public String has_more;

        public List<MemberGrowthBean> list;

    }

    /**
     * Serializable so a record can be handed to a detail screen.
     */
    public static class MemberGrowthBean implements Serializable {
        /**
         "page": "1",    列表页/详情页 1列表2详情
         "id": "1",         交易id
         "type": "1",       成长值变更类型1  角色变更2 购买课程/商品3 后台调整4 升级奖励5姓名修改6上次变更的数据小于这次累计量
         "op": "1"        计算方式1增加2减少
         "operate_store_id": "1",      操作门店id
         "state": "1",        交易状态	变更时0处理中1完成失败 积分类型/成长值类型 	变更时0处理中1完成失败2审核不通过
         "growth_value": "1",     成长值
         "expire": "1",       过期时间
         "remark": "备注信息",      备注
         "operator_id": "1",     交易操作员
         "operator_name": "张三",    交易操作员名称
         "operator_time": "1501409736" ,操作时间
         "has_more": true   翻页标记 true为有下一页 false为无
         "total": 2, 列表条数
         "store_name": "",操作门店

         */

        public String page;
        public String id;
        /**
         * type and op are numeric codes sent as strings; op says whether growth_value is added or
         * subtracted.
         */
        public String type;
        public String op;
        public String operate_store_id;
        public String state;
        public String growth_value;
        public String expire;
        public String remark;
        public String operator_id;
        public String operator_name;
        /**
         * operator_time is a Unix timestamp in seconds, sent as a string.
         */
        public String operator_time;
        public String has_more;
        public String store_name;

    }
}
