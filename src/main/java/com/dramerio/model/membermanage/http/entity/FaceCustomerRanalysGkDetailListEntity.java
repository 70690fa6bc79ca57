/*
 * Holds a page of detail rows with a total count and the current and next cursors; the rows
 * themselves sit at data.data.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class FaceCustomerRanalysGkDetailListEntity extends MemeberBaseEntity {
    public FaceGkDetailData1 data;
    public class FaceGkDetailData1 {
        public String allcount;
        public List<FaceGkAndHtkDetailBean> data;
        public String current_cursor;
        public String next_cursor;
    }
}
