/*
 * A serializable BaseEntity whose data is one activity's full detail: the fields of
 * WechatVipPromotion plus user_id, store group, long and short text, push flag, update time and
 * b_auto_id, all strings except fit_group_id.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class WechatVipPromotionDetailEntity extends BaseEntity implements Serializable {

    /**
     * Obj is an inner class rather than a static nested one, so serializing an Obj also writes its
     * enclosing entity; both implement Serializable, so that succeeds.
     */
    public class Obj implements Serializable {

        public String id;
        public String user_id;
        public ArrayList<String> fit_group_id;
        public String start_datetime;
        public String end_datetime;
        public String activity_name;
        public String activity_img_url;

        public String add_store_group_id;
        public String last_update_time;
        public String text;
        public String short_text;
        public String create_time;
        public String is_push_to_wx_user;
        public String b_auto_id;
    }

    public Obj data;

}
