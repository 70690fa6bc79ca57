/*
 * Wraps one CModuleOtherConfigs that is created at construction, so the getter returns a non-null
 * object until the setter replaces it.
 */
package com.dramerio.model.thridpart.module.bean;

/**
 * 用于配置首页需要考虑的额外字段
 */
public class COtherConfigs {


    CModuleOtherConfigs otherConfigs = new CModuleOtherConfigs();

    public COtherConfigs() {

    }

    public void setModuleOtherConfigs(CModuleOtherConfigs otherConfigs) {
        this.otherConfigs = otherConfigs;
    }

    public CModuleOtherConfigs getModuleOtherConfigs() {
        return otherConfigs;
    }

}
