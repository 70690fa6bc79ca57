/*
 * Holds per-property totals inside a store summary: total and handled counts, property id and
 * name, and a status string.
 */
package com.dramerio.model.event.bean;

import java.io.Serializable;

public class StoreEventInfo implements Serializable {

    public int totalCount;
    public String propertyId;
    public String serious_status;
    public String propertyName;
    public int handleCount;
}
