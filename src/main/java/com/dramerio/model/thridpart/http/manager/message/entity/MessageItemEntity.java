/*
 * Holds a paged message list response: data wraps two cursors and a list of MessageItemInfo, and
 * each item can carry a MessageItemRelation that gathers, in one flat class, fields for every
 * related record kind, such as patrol, alarm, arrival, trade or video. Unlike the sibling
 * entities, data is private and reached through getData and setData. Fields never set stay null,
 * except sex, which is an int.
 */
package com.dramerio.model.thridpart.http.manager.message.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class MessageItemEntity extends BaseEntity {

    /**
     * Page wrapper; current_cursor and next_cursor come alongside items, and MessageItemInfo
     * repeats the same two cursor fields on each item.
     */
    public static class MessageItem {

        public String next_cursor;
        public String current_cursor;
        public List<MessageItemInfo> items;

    }

    /**
     * Private, unlike the public data fields of the other entities, so callers must go through
     * getData; it is null until set or filled.
     */
    private MessageItem data;

    public MessageItem getData() {
        return data;
    }

    public void setData(MessageItem data) {
        this.data = data;
    }

    /**
     * One relation object serves every message type, so most fields are null for any given message
     * and readers must check only the ones their type uses.
     */
    public static class MessageItemRelation {

        public String plan_id;//计划ID
        public String event_id;
        /**
         * Both picid and pic_id exist, as do storeid/store_id, channelid/channel_id and
         * deviceautoid/device_auto_id; they are separate fields, and filling one leaves its twin
         * null.
         */
        public String picid;//picid
        public String examine_id;//巡店记录ID
        public String alarm_time;//告警时间
        public String alias;//设备昵称
        public String id;//id点进去的id，例如巡店就是巡店ID
        public String storeid;//门店ID
        public String channelid;//通道ID
        public String deviceautoid;//设备autoId

        public String channel_id;//通道ID
        public String device_auto_id;//设备AutoID
        public String store_id;//门店ID
        public String arrive_num;//到店次数
        public String arrive_time;//到店时间
        public String arrive_imgurl;//到店图片
        public String mark;//顾客备注
        public String user_id;//店员ID
        public String group_name;//会员类型
        public String start_time;//开始时间
        public String end_time;//结束时间
        public String rule_result;//规则结果
        public String arrive_id;//到店动线id
        public String commit_id;

        public String time;//时间
        public String url;//视频链接
        public String store_name;//门店名称
        public String model_id;
        public String model_name;
        public String alarm_id;
        public String pic_id;
        public String devices;
        public String device_sn;
        public String title;//标题
        public String realname;//店员名字
        /**
         * Primitive int, so it is 0, which is neither code, when never set.
         */
        public int sex;//1男2女
        public String trade_id;//交易ID
        public String trade_no;//交易编号
        public String trade_time;//交易时间
        public String type;//交易类型
        public String img_url;
        public String content;

        /**
         * Builds the text by hand field by field, so a field added to the class does not show up
         * here until it is also added to this string.
         */
        @Override
        public String toString() {
            return "MessageItemRelation{" +
                    "plan_id='" + plan_id + '\'' +
                    ", event_id='" + event_id + '\'' +
                    ", picid='" + picid + '\'' +
                    ", examine_id='" + examine_id + '\'' +
                    ", alarm_time='" + alarm_time + '\'' +
                    ", alias='" + alias + '\'' +
                    ", id='" + id + '\'' +
                    ", storeid='" + storeid + '\'' +
                    ", channelid='" + channelid + '\'' +
                    ", deciceautoid='" + deviceautoid + '\'' +
                    ", channel_id='" + channel_id + '\'' +
                    ", device_auto_id='" + device_auto_id + '\'' +
                    ", store_id='" + store_id + '\'' +
                    ", arrive_num='" + arrive_num + '\'' +
                    ", arrive_time='" + arrive_time + '\'' +
                    ", mark='" + mark + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", group_name='" + group_name + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", rule_result='" + rule_result + '\'' +
                    ", arrive_id='" + arrive_id + '\'' +
                    ", commit_id='" + commit_id + '\'' +
                    ", time='" + time + '\'' +
                    ", url='" + url + '\'' +
                    ", store_name='" + store_name + '\'' +
                    ", model_id='" + model_id + '\'' +
                    ", model_name='" + model_name + '\'' +
                    ", alarm_id='" + alarm_id + '\'' +
                    ", pic_id='" + pic_id + '\'' +
                    ", devices='" + devices + '\'' +
                    ", device_sn='" + device_sn + '\'' +
                    ", title='" + title + '\'' +
                    ", trade_id='" + trade_id + '\'' +
                    ", trade_no='" + trade_no + '\'' +
                    ", trade_time='" + trade_time + '\'' +
                    ", type='" + type + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
