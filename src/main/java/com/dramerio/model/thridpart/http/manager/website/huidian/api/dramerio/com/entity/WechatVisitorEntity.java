/*
 * A BaseEntity whose data is a list of entries, each a date string paired with a num string.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class WechatVisitorEntity extends BaseEntity {

    public class Obj {

        public String date;
        public String num;

    }

    public List<Obj> data;
}
