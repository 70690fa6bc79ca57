package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/***
 * 异常分析 总览 数据
 */
public class AnalysisOverviewEntity extends BaseEntity {
    public AnalysisOverviewData data;

    /**
     * The counts are strings. For example, the abnormal rate is total_unusual_trade_cnt over
     * total_order_cnt, as in 5 over 200 giving 2.5%.
     */
    public class AnalysisOverviewData {
        public String total_unusual_cnt;//异常总次数
        public String total_unusual_trade_cnt;//异常总次数 对应的订单数
        public String ai_check_cnt;//ai 判断的异常总次数
        public String ai_unusual_trade_cnt;//ai异常总次数 对应的订单数
        public String unusual_trade_cnt;//非ai 异常总次数 对应的订单数
        public String total_order_cnt;//总订单数

        /**
         * These two may be null when there are no abnormal records at all.
         */
        public AnalysisAbnormalItem most_unusual;//异常最多
        public AnalysisAbnormalItem least_unusual;//异常最少

        public List<AnalysisAbnormalItem> unusual_rate_list;//异常详细

    }

    /**
     * Shared by the day, store and rank entities, so changing its fields changes all of them.
     */
    public class AnalysisAbnormalItem{
        public String type;//异常类型  0 撤单 1 扫码 2 合单 3 会员 4 改价 5 备注 6 打印 7 存储minio
        public String name;//类型 名称
        public String cnt;//类型 异常次数
        /**
         * The rate comes preformatted from the server; it is not computed here.
         */
        public String rate;//类型 异常占比
    }
}
