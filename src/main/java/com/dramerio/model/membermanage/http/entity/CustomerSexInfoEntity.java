package com.dramerio.model.membermanage.http.entity;

public class CustomerSexInfoEntity extends MemeberBaseEntity {
    public XBFBBean data;
    /**
     * Non-static inner class holding male, female and all counts.
     */
    public class XBFBBean {
        public String all;
        public String female;
        public String male;
    }
}
