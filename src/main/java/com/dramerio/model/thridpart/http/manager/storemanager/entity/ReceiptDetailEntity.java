/*
 * Wraps the receipt detail reply, parsing data directly into the shared PosTrade type from the POS
 * package.
 */
package com.dramerio.model.thridpart.http.manager.storemanager.entity;

import com.dramerio.model.thridpart.http.manager.pos.api.dramerio.com.entity.PosTrade;
import com.dramerio.model.thridpart.volley.BaseEntity;

/***
 * 门店管理 交易小票 收据数据 entity
 */
public class ReceiptDetailEntity extends BaseEntity {
    public PosTrade data;

}
