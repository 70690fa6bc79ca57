/*
 * Key for a role or store made of an id and a name, with value equality so two beans built from
 * the same pair match in sets and as map keys.
 */
package com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity;

import java.io.Serializable;

/**
 * 一组数据的键（角色或门店）：id 和名称都相同时视为同一个
 */
public class UserRoleBean implements Serializable {
    public String roleId;
    public String roleName;

    public UserRoleBean(String roleId, String roleName) {
        this.roleId = roleId;
        this.roleName = roleName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserRoleBean)) return false;
        UserRoleBean other = (UserRoleBean) o;
        return equal(roleId, other.roleId) && equal(roleName, other.roleName);
    }

    /**
     * Null-aware string comparison: two nulls are equal, and a null never equals a non-null.
     */
    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Combines both hashes as roleId hash times 31 plus roleName hash, counting null as 0, so
        // equal beans give equal hashes; for example (null, null) hashes to 0.
        return (roleId == null ? 0 : roleId.hashCode()) * 31 + (roleName == null ? 0 : roleName.hashCode());
    }
}
