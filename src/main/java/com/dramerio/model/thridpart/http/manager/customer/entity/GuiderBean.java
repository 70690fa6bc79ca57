/*
 * One guider row with store, contact and binding fields as strings, plus selection, paging and
 * result flags held alongside them.
 */
package com.dramerio.model.thridpart.http.manager.customer.entity;

import java.io.Serializable;

public class GuiderBean implements Serializable {
    /**
     * store_id : 780000000000210001
     * name : 19
     * mobile :
     * mark :
     * user_id : 5275098
     * bind_customer : 2
     */

    public String store_id;
    public String store_name;
    public String name;
    public String mobile;
    public String mark;
    public String user_id;
    public String img_url;
    public String bind_account;
    public String bind_customer;

    public boolean isSelect;


    public String has_more;
    public int currentPage;


    public boolean isDeleteSuccess;
    public boolean isEditSuccess;
    public boolean isAddDySuccess;
    public boolean isAddSuccess;

    /**
     * True only for exactly "1"; a null has_more returns false rather than throwing.
     */
    public boolean hasNextPage() {
        return "1".equals(has_more);
    }
}
