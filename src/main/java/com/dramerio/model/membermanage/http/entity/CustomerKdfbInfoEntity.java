/*
 * Holds one object of string counts bucketed as one, two, three, more and all.
 */
package com.dramerio.model.membermanage.http.entity;

public class CustomerKdfbInfoEntity extends MemeberBaseEntity {
    public KDFBBean data;
    public class KDFBBean {
        public String three;
        public String two;
        public String more;
        public String one;
        public String all;
    }
}
