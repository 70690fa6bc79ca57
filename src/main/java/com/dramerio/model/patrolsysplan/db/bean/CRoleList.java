/*
 * Holds one role's id, name and user count, all as strings. The count is kept as text, so callers
 * must parse it before doing arithmetic with it.
 */
package com.dramerio.model.patrolsysplan.db.bean;

public class CRoleList implements IRoleList {

    private String role_id;
    private String role_name;
    private String user_count;

    @Override
    public void setRoleID(String role_id) {
        this.role_id = role_id;
    }

    @Override
    public String getRoleID() {
        return role_id;
    }

    @Override
    public void setRoleName(String role_name) {
        this.role_name = role_name;
    }

    @Override
    public String getRoleName() {
        return role_name;
    }

    @Override
    public void setUserCount(String user_count) {
        this.user_count = user_count;
    }

    @Override
    public String getUserCount() {
        return user_count;
    }
}
