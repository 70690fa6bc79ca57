/*
 * Wraps a single Kdfb count object as its data.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysHtkKdfbEntity extends MemeberBaseEntity {
    public FaceCustomerRanalysHtkKdfbBean data;
}
