/*
 * Wraps a single HtkInfo summary object as its data.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysHtkInfoEntity extends MemeberBaseEntity {
    public FaceCustomerRanalysHtkInfoBean data;
}
