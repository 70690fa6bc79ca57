/*
 * Holds one, two, three and more counts as strings.
 */
package com.dramerio.model.membermanage.http.entity;

public class FaceCustomerRanalysHtkKdfbBean {
    public String two;
    public String more;
    public String one;
    public String three;
}
