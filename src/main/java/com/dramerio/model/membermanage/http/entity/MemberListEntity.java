/*
 * Response for a paged member list. The inner MemberListBean carries count, limit and page
 * alongside MemberBean rows that expose only mark and imgurl.
 */
package com.dramerio.model.membermanage.http.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberListEntity extends BaseEntity {

    public MemberListBean data;


    /**
     * This is an inner (non-static) class, so a hand-built instance needs an enclosing
     * MemberListEntity.
     */
    public class MemberListBean {

        public String count;
        public String limit;
        public String page;
        public ArrayList<MemberBean> data;
    }

    public static class MemberBean implements Serializable {
        public String mark;
        public String imgurl;
    }


}
