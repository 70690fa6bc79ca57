/*
 * Holds the reply to the first-message request: under data, one MessageItemInfo for each fixed
 * message category, such as system, alarm or face. A field that is never set stays null, so
 * readers must check each category before use.
 */
package com.dramerio.model.message.http.entity;

import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.volley.BaseEntity;

public class MessageFirstEntity extends BaseEntity {

    public MessageFirst data;

    public static class MessageFirst {
        public MessageItemInfo system;
        public MessageItemInfo examine;
        public MessageItemInfo share;
        public MessageItemInfo data_warning;
        public MessageItemInfo alarm;
        public MessageItemInfo event;
        public MessageItemInfo youxun_picai;
        public MessageItemInfo detachment_detection;
        public MessageItemInfo import_user;
        public MessageItemInfo spot_inspection;
        public MessageItemInfo black_list;
        public MessageItemInfo face;
        public MessageItemInfo face_mask;
        public MessageItemInfo pos_trade;
        public MessageItemInfo take_place;
        public MessageItemInfo human_alarm;
        public MessageItemInfo youqin;
        public MessageItemInfo shop_inspection;
        public MessageItemInfo youxun_moveai;
    }
}
