/*
 * Response wrapper whose data field carries one FaceCustomerRanalysHtkSexBean beside the inherited
 * base fields.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysHtkSexEntity extends MemeberBaseEntity {
    public FaceCustomerRanalysHtkSexBean data;
}
