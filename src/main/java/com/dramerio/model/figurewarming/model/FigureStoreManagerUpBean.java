/*
 * A plain field holder for one store manager's ID, account, mobile number and store ID.
 */
package com.dramerio.model.figurewarming.model;

public class FigureStoreManagerUpBean {
    public String manager_id, manager_account, manager_mobile,store_id;
}
