/*
 * Holds one object of string counts for each age bracket from age10 to age60plus, plus an all
 * total.
 */
package com.dramerio.model.membermanage.http.entity;

public class CustomerNLFXEntity extends MemeberBaseEntity {
    public NLFXBean data;
    public class NLFXBean {
        public String age30;
        public String age10;
        public String age40;
        public String age60plus;
        public String all;
        public String age60;
        public String age20;
    }
}
