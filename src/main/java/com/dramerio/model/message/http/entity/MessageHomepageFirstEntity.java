/*
 * Holds the home-page first-message reply as a map from key to MessageItemInfo; LinkedHashMap
 * keeps the keys in insertion order.
 */
package com.dramerio.model.message.http.entity;

import com.dramerio.model.thridpart.http.manager.message.entity.MessageItemInfo;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.LinkedHashMap;

public class MessageHomepageFirstEntity extends BaseEntity {

    public LinkedHashMap<String, MessageItemInfo> data;

}
