/*
 * Holds a list of hourly rows with first, firstplus, second and secondplus counts, all as strings.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class FaceCustomerRanalysHtkListHourEntity extends MemeberBaseEntity {
    public List<FaceCustomerRanalysHtkListHour> data;
    public class FaceCustomerRanalysHtkListHour {
        public String first;
        public String firstplus;
        public String hour;
        public String secondplus;
        public String second;
    }
}
