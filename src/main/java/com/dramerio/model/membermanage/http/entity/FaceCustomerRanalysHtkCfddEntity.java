/*
 * Wraps a single Cfdd count object as its data.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysHtkCfddEntity extends MemeberBaseEntity {
    public FaceCustomerRanalysHtkCfddBean data;
}
