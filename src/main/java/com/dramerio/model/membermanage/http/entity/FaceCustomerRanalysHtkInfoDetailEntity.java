/*
 * Holds a paged detail response; its inner FaceGkDetailData1 has the same fields as the one in the
 * Gk detail list entity but is a separate type.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class FaceCustomerRanalysHtkInfoDetailEntity extends MemeberBaseEntity {
    public FaceGkDetailData1 data;
    public class FaceGkDetailData1 {
        public String allcount;
        public List<FaceGkAndHtkDetailBean> data;
        public String current_cursor;
        public String next_cursor;
    }
}
