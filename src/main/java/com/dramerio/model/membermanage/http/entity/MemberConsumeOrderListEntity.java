package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Paged consumption order history.
 */
public class MemberConsumeOrderListEntity extends BaseEntity {

    public MemberConsumeOrderListBean data;

    public static class MemberConsumeOrderListBean {

        public String total;
        public String has_more;

        public List<MemberConsumeOrderBean> list;

    }

    /**
     * Serializable so an order can be handed to a detail screen.
     */
    public static class MemberConsumeOrderBean implements Serializable{
        /**
         id 交易id
         bh       订单编号
         order_amount        订单金额
         actual_pay_amount   实际支付
         discount_amount     优惠折扣
         balance_pay_amount     余额抵扣
         points_deduction_amount     积分抵扣
         user_id     会员
         store_id    门店id
         store_name   门店名称
         page            列表页/详情页 1列表2详情
         has_more        翻页标记 true为有下一页 false为无

         */
        public String id;
        public String create_time;// 显示时间
        public String bh;
        public String discount_amount; // 优惠折扣
        public String points_deduction_amount; //积分抵扣
        public String balance_pay_amount; // 余额抵扣
        /**
         * The amount fields are decimal strings; parse them before adding or subtracting.
         */
        public String actual_pay_amount; // 实付款
        public String user_id;
        public String store_id;
        public String store_name;
        public String order_amount; //订单金额
        public String page; // 列表页/详情页 1列表2详情
        public String has_more;
    }
}
