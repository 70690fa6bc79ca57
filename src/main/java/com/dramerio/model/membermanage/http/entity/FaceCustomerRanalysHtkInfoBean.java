/*
 * Holds store_count, all, firstplus and first counts as strings.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysHtkInfoBean {
    public String store_count;
    public String all;
    public String firstplus;

    public String first;
}
