/*
 * Wraps a single age-bracket row as its data object.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysGkAgeEntity extends MemeberBaseEntity {
    public FaceCustomerRanalysGkAgeBean data;
}
