package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Paged points change history.
 */
public class MemberPointListEntity extends BaseEntity {

    public MemberPointListBean data;

    public static class MemberPointListBean {

        public String total;
        public String has_more;

        public List<MemberPointBean> list;

    }

    /**
     * Serializable so a record can be handed to a detail screen.
     */
    public static class MemberPointBean implements Serializable {
        /**
         "change": "5",     变更余额	变更前后
         "bh": "35454",     订单编号
         "status": "1",     交易状态 变更时0处理中		1 完成			-1 完成失败
         	积分类型/成长值类型 	变更时0处理中		1 完成			2 审核不通过		-1 完成失败
         "type": "1",       成长值变更类型1  角色变更2 购买课程/商品3 后台调整4 升级奖励
         											1 消费赠送 	2消费抵扣    3升级/充值赠送	4 活动赠送	5 后台调整
         有效期/过期时间	1 无期限			2固定日期
		 	Unix时间戳：只需判断该时间是否大于当前时间即可；如果大于则在有效期内，否则已过期
         "op": "1",        计算方式	1 增加   2减少
         "remark": "",    备注
         "operate_time": "",  交易时间
         "operate_store_id": "",   操作门店id
         "store_id": "",    门店id
         "id": "1",       交易id
         "operator_id": "1",      操作员id
         "operator_name": "",   操作员
         "operator_time": "1501409736" , 	操作时间
         "page": "1",         列表页/详情页 1列表2详情
         "has_more": true,     翻页标记 true为有下一页 false为无
         "store_name": "",       操作门店
         "total": 2,          列表条数

         */

        public String id;
        public String points;
        /**
         * The field is named state, so a JSON key status would not map here.
         */
        public String state;
        public String type;
        public String op;
        public String operate_store_id;
        /**
         * Compare expire with the current time: if it is later, the points are still valid.
         */
        public String expire; //有效期/过期时间
        public String remark;
        public String operator_id;
        public String operator_name;
        public String operator_time;
        public String page;
        public String has_more;
        public String store_name;

    }
}
