/*
 * Links a widget id and a class-name string to the home page tag it is saved under.
 */
package com.dramerio.view.entity;

public class WidgetBean{
    public String packageclassname;
    public String widgetId;  //保存widget的id
    public String homePageTagId;  //保存到哪个homagetagid上

    public WidgetBean(String packageclassname, String widgetId, String homePageTagId) {
        this.packageclassname = packageclassname;
        this.widgetId = widgetId;
        this.homePageTagId = homePageTagId;
    }
}
