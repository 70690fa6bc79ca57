package com.dramerio.view.entity;

/**
 * 门店状态
 */
public class StoreStatus {
    /**
     *
     * status_list: [{
     * status_id: 1,
     * status_name: "离线"
     * }],

     */
    public int id;
    /**
     * id and name map to status_id and status_name in the list above.
     */
    public String name;
}
