/*
 * A response entity that adds a public list of strings, data, to BaseEntity.
 */
package com.dramerio.model.traffic.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class PassengerStoreEntity extends BaseEntity {

	public List<String> data;


}
