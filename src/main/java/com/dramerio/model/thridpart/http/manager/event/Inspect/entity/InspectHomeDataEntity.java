/*
 * Response of the inspection statistics request; data maps each string key to four counts held as
 * strings.
 */
package com.dramerio.model.thridpart.http.manager.event.Inspect.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.Map;

public class InspectHomeDataEntity extends BaseEntity {


    public Map<String,InspectHomeDataItem> data;

    public class InspectHomeDataItem{
    public String totle;
    public String nohandle;
    public String uptograde;
    public String nouptograde;

}

}
