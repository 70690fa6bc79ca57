/*
 * Holds an order value and a status value as two public strings.
 */
package com.dramerio.storemanager.bean;

public class AbnormalSortBean {
    public String order, status;

    public AbnormalSortBean(String order, String status) {
        this.order = order;
        this.status = status;
    }
}
