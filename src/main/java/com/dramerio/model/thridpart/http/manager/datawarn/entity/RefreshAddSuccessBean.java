/*
 * Value pair recording whether adding an event succeeded and the id of that event.
 */
package com.dramerio.model.thridpart.http.manager.datawarn.entity;

public class RefreshAddSuccessBean {
    public boolean isAddEventSuccess;
    public String eventid;

    public RefreshAddSuccessBean(boolean isAddEventSuccess, String eventid){
        this.isAddEventSuccess = isAddEventSuccess;
        this.eventid = eventid;
    }
}
