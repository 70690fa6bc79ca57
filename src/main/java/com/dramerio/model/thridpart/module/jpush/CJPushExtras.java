/*
 * Holds the extras of a push message, filled one field at a time by JPushManager.getJPushExtras,
 * and the JSON_* constants name the keys read from the extras JSON text. type and sub_type are
 * kept as strings. JPushManager converts them to int when it switches on them and treats any
 * non-numeric value as -1.
 */
package com.dramerio.model.thridpart.module.jpush;

import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemEntity;

import java.util.Arrays;

public class CJPushExtras {

    public static final String JSON_TYPE = "type";
    public static final String JSON_SUBTYPE = "sub_type";
    public static final String JSON_WIDGETID = "widget_id";
    public static final String JSON_IMAGES = "images";
    public static final String JSON_RELATION = "relation";
    public static final String JSON_PLANID = "plan_id";
    public static final String JSON_EXAMINE_ID = "examine_id";
    public static final String JSON_TARGET = "target";

    public static final String JSON_user_id = "user_id";
    public static final String JSON_rule_result = "rule_result";

    public static final String JSON__ALIYUN_NOTIFICATION_ID_ = "_ALIYUN_NOTIFICATION_ID_";

    public String type;   //消息类型
    public String sub_type; //消息子类型
    public String widget_id;
    /**
     * Image URLs split out of the text of the images array, with quotes and backslashes removed.
     * An empty array "[]" gives one empty string here, not a zero-length array.
     */
    public String[] images;
    public MessageItemEntity.MessageItemRelation relation;

    public CJPushExtras() {
    }

    @Override
    public String toString() {
        return "CJPushExtras{" +
                "type='" + type + '\'' +
                ", sub_type='" + sub_type + '\'' +
                ", widget_id='" + widget_id + '\'' +
                ", images=" + Arrays.toString(images) +
                ", relation=" + relation +
                '}';
    }
}
