/*
 * Declares get and set pairs for three string properties of a module: its code, its name and its
 * parent code.
 */
package com.dramerio.model.permission.db.bean;

public interface IModuleList {
    public void setCode(String code);

    public String getCode();

    public void setName(String name);

    public String getName();

    public void setParentCode(String parent_code);

    public String getParentCode();
}
