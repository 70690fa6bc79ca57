/*
 * Holds one store's event totals: id, name, an event count as text, and total and handled counts
 * as ints. It also keeps one StoreEventInfo per property in a list that starts empty.
 */
package com.dramerio.model.event.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreEventCountBean implements Serializable {

    public String storeId;
    public String eventCount;
    public String storeName;
    public int totalCount;
    public int handleCount;
    public List<StoreEventInfo> propertyList = new ArrayList<StoreEventInfo>();
}
