/*
 * A response model whose data lists stores, each with id, name, manager phone and distance, all as
 * strings.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class LocationStoreEntity extends BaseEntity {
    public List<DataBean> data;

    public static class DataBean {
        public String store_id;
        public String store; //门店名
        public String shopowner_phone; //店长手机号
        public String distance; //距离
    }
}
