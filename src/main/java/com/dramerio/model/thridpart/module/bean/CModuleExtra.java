/*
 * Plain holder for one module entry: a message id, the module itself, its widget id and a
 * home-page tag id. GlovalModuleUtil.getmListExtras reads the widget id and the module to decide
 * whether the entry is shown.
 */
package com.dramerio.model.thridpart.module.bean;

import com.dramerio.model.thridpart.module.IModule;

public class CModuleExtra implements IModuleExtra {

    private String mMessageID;
    private IModule mIModule;
    public String mWidgetId;
    public String homePageTagId;

    public CModuleExtra(String msg, IModule module, String widgetId, String homePageTagId) {
        mMessageID = msg;
        mIModule = module;
        mWidgetId = widgetId;
        // The home-page tag id has no setter, so it is fixed at construction.
        this.homePageTagId = homePageTagId;
    }

    @Override
    public void setMessageID(String msg) {
        mMessageID = msg;
    }

    @Override
    public String getMessageID() {
        return mMessageID;
    }

    @Override
    public void setModule(IModule module) {
        mIModule = module;
    }

    @Override
    public IModule getModule() {
        return mIModule;
    }

    @Override
    public void setMWidgetId(String widgetId) {
        mWidgetId = widgetId;
    }

    @Override
    public String getMWidgetId() {
        return mWidgetId;
    }

    @Override
    public String getHomePageTagId() {
        return homePageTagId;
    }
}
