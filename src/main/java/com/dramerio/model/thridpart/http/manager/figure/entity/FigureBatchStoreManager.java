/*
 * Declares no fields or methods of its own, so it carries only what BaseEntity defines.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class FigureBatchStoreManager extends BaseEntity {
}
