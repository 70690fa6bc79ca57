/*
 * Wraps a single Htk age row as its data object.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysHtkAgeEntity extends MemeberBaseEntity {
    public FaceCustomerRanalysHtkAgeBean data;
}
