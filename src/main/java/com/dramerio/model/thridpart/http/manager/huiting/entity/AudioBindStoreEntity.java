/*
 * Adds no fields or behaviour, so an instance carries only what BaseEntity declares.
 */
package com.dramerio.model.thridpart.http.manager.huiting.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class AudioBindStoreEntity extends BaseEntity {
}
