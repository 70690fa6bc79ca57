/*
 * Holds male, female and firstplus counts as strings.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysHtkSexBean {
    public String firstplus;
    public String female;
    public String male;
}
