/*
 * Mutable set of home-page fields for a module; hasModule and hasPermission feed
 * GlovalModuleUtil's extras filter.
 */
package com.dramerio.model.thridpart.module.bean;

/**
 * 用于配置首页需要考虑的额外字段
 */
public class CModuleOtherConfigs {

    public String moduleTitle;
    public String packageclassname;
    public String widget_id;
    public boolean hasModule;
    public boolean hasPermission;
    public String code;
    public String recommend;

    public CModuleOtherConfigs() {

    }

}
