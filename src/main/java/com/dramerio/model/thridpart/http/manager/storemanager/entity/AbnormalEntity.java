/*
 * Holds the parsed reply for the store abnormal list. data carries the paging fields has_more and
 * total plus a list of AbnormalItem entries. Each entry describes one flagged trade and nests its
 * related sub_trade records as TradeInfo. Every value, counts and status codes included, is kept
 * as a String, so callers parse numbers themselves.
 */
package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

/***
 * 门店异常分析 列表 entity
 */
public class AbnormalEntity extends BaseEntity {
    public AbnormalData data;

    public class AbnormalData {
        public String has_more;
        public String total;
        public List<AbnormalItem> list;
    }

    public class AbnormalItem {
        public String id;//行记录id
        public String trade_id;
        public String type; //异常类型
        public String store_id;//门店id
        public String device_sn;//设备编号 唯一标识
        public String device_auto_id;//设备auto id
        public String title; //异常描述 字符串
        public String trade_time;//交易发生时间
        public String trade_no;
        public String img_url;//交易截图
        public String store_name;//门店名称
        public String status;//状态 0异常即时通知 1订单回放 3,视频回放 4,取消通知
        public String event_id;//事件id

        public List<TradeInfo> sub_trade;
    }

    public class TradeInfo{
        public String id;
        public String trade_id;
        public String title;
        public String trade_day;
        public String type;
        public String is_unusual;
    }
}
