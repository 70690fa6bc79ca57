/*
 * Implements IModuleList as a mutable row with code, name and parent code, each set and read
 * without checks, so null or empty values pass through unchanged.
 */
package com.dramerio.model.permission.db.bean;

/**
 * 模块表的一行：编码、名称、上级编码（一级模块的上级为 "1"）
 */
public class CModuleList implements IModuleList {
    private String code;
    private String name;
    private String parent_code;

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setParentCode(String parent_code) {
        this.parent_code = parent_code;
    }

    @Override
    public String getParentCode() {
        return parent_code;
    }
}
