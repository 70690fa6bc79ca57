/*
 * Holds one object with old, first and all counts as strings.
 */
package com.dramerio.model.membermanage.http.entity;

public class CustomerNewAndOldEntity extends MemeberBaseEntity {
    public CustomerNewAndOldbean data;
    public class CustomerNewAndOldbean {
        public String old;
        public String all;
        public String first;
    }
}
