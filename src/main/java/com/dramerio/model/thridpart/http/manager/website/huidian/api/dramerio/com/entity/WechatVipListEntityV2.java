/*
 * A serializable BaseEntity whose static nested Data holds a count, a last_see_datetime and a list
 * of WechatVipV2 users; Data and WechatVipV2 both implement Serializable, matching the outer
 * entity.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class WechatVipListEntityV2 extends BaseEntity implements Serializable {

    public static class Data implements Serializable {

        public String count;

        public String last_see_datetime;

        public List<WechatVipV2> user_list;

    }

    public Data data;

}
