/*
 * Holds a list of dated rows with first, firstplus, second and secondplus counts, all as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class FaceCustomerRanalysHtkListDayEntity extends MemeberBaseEntity {
    public List<FaceCustomerRanalysHtkListDay> data;
    public class FaceCustomerRanalysHtkListDay {
        public String firstplus;
        public String date;
        public String first;
        public String secondplus;
        public String second;
    }
}
