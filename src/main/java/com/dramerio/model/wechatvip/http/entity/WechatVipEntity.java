/*
 * A BaseEntity subtype that adds no fields of its own.
 */
package com.dramerio.model.wechatvip.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class WechatVipEntity extends BaseEntity {
}
