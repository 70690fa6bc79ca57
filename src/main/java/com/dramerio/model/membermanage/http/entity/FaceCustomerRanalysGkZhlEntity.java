/*
 * Wraps a single GkZhl row as its data object.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysGkZhlEntity extends MemeberBaseEntity {
    public FaceCustomerRanalysGkZhlBean data;
}
