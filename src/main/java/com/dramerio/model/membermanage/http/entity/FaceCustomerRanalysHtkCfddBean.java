/*
 * Holds repeat2, repeat3 and user_count counts as strings.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysHtkCfddBean {
    public String repeat2;
    public String repeat3;
    public String user_count;
}
