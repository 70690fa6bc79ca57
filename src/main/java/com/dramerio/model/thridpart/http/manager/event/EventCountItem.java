/*
 * Holds six event count figures, each kept as a String rather than a number.
 */
package com.dramerio.model.thridpart.http.manager.event;

public class EventCountItem {
    public String eventsCount;
    public String overdue;
    public String waitHandleCount;
    public String propertyCount;
    public String delCount;
    public String handleCount;
}
