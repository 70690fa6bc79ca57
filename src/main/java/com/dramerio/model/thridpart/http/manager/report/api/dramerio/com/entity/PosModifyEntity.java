/*
 * Adds no fields, so the reply is read only through what BaseEntity defines.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class PosModifyEntity extends BaseEntity {
}
