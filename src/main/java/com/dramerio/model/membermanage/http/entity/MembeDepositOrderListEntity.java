/*
 * Response for a paged list of member balance transactions. Its data carries total, has_more and
 * the MembeDepositOrderBean rows, each a serializable record of amounts, gifts, store and
 * operator.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class MembeDepositOrderListEntity extends BaseEntity {

    public MembeDepositOrderListBean data;

    public static class MembeDepositOrderListBean {

        public String total;
        /**
         * Stored as a string rather than a boolean: a JSON true arrives as the text "true", so it
         * must be tested by text comparison.
         */
        public String has_more;

        public List<MembeDepositOrderBean> list;

    }

    public static class MembeDepositOrderBean implements Serializable {
        public String id;//  交易id
        public String create_time;// 显示时间
        //type 4充值1次消费2消费升级3升级
        public String type;
        public String op;
        public String bh;// 订单编号
        public String change_amount; // 变化金额
        public String deposit_amount; //账户余额
        public String present_amount; //赠送余额
        public String present_points; // 赠送积分
        public String present_growth; //赠送成长值
        public String store_id; // 门店id
        public String store_name; //门店名称
        public String remark; // 备注
        public String change_reason; //变更原因
        public String operator_id; //交易操作员
        public String operator_name; // 交易操作员名称
        public String operator_time; // 交易操作时间
        public String user_id;
        public String vipcard; // 会员卡号
        public String page; // 列表页/详情页 1列表2详情
        /**
         * Row-level copy of the flag that MembeDepositOrderListBean also carries for the whole
         * page.
         */
        public String has_more;

    }

}
