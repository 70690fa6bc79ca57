/*
 * Holds a list of OperatorSortItem rows, each giving counts, a rank, a username, a role and an
 * account, all as strings.
 */
package com.dramerio.model.thridpart.http.manager.inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.List;

public class InspectOperatorSortEntity extends BaseEntity {
    public List<OperatorSortItem> data;

    /**
     * This is a non-static inner class, so each row is tied to an enclosing
     * InspectOperatorSortEntity.
     */
    public class OperatorSortItem {
        public String should_handle;
        public String handled;
        public String rank;
        public String username;
        public String role;
        public String account;
    }

}
