/*
 * Response holding one page of FaceXfDetailBean rows together with the paging values returned for
 * that page: cursors, page, limit and counts.
 */
package com.dramerio.model.membermanage.http.entity;

import java.util.List;

public class FaceCustomerTradeanalysXfDetailListListEntity extends MemeberBaseEntity {

    public FaceXfDetailData1 data;
    /**
     * This is an inner (non-static) class, so constructing one by hand needs an enclosing entity
     * instance.
     */
    public class FaceXfDetailData1{
        public String current_cursor;
        public String count;
        public String allcount;
        public String next_cursor; // "nextcursor": "bGltaXQ9MTAmdGltZT0xNDk5NzgzMDk3",
        public String page;
        public List<FaceXfDetailBean> data;
        public String limit;
    }

}
