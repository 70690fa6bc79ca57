/*
 * A BaseEntity whose data holds a list of WechatVipPromotion activities and their count as a
 * string.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class WechatVipPromotionListEntity extends BaseEntity {

    public class Obj {
        public List<WechatVipPromotion> activity_list;
        public String count;
    }

    public Obj data;

}
