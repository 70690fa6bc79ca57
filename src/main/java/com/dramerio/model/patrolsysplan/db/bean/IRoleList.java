/*
 * Defines access to a role's id, name and user count, each held as a string.
 */
package com.dramerio.model.patrolsysplan.db.bean;

public interface IRoleList {

    void setRoleID(String role_id);
    String getRoleID();
    void setRoleName(String role_name);
    String getRoleName();
    void setUserCount(String user_count);
    String getUserCount();
}
