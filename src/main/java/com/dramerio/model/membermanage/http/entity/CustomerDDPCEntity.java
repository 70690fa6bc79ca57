/*
 * Holds one data object of string counts named first, second, third, their plus variants,
 * second_third and all.
 */
package com.dramerio.model.membermanage.http.entity;

public class CustomerDDPCEntity extends MemeberBaseEntity {
    public DdpcBean data;
    public class DdpcBean {
        public String second_third;
        public String first;
        public String second;
        public String third;
        public String secondplus;
        public String thirdplus;
        public String all;
    }
}
