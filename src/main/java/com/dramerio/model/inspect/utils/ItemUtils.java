/*
 * Eagerly created singleton holding one list of ItemsBeanX entries, so one caller can store it
 * with setItems and another can read it with getItems. The list stays null until it is first set.
 */
package com.dramerio.model.inspect.utils;

import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtRenwuDetailEntity;

import java.util.ArrayList;

public class ItemUtils {
    private ArrayList<InspectPtRenwuDetailEntity.ItemsBeanX> items;
    private static final ItemUtils ourInstance = new ItemUtils();

    public static ItemUtils getInstance() {
        return ourInstance;
    }

    private ItemUtils() {

    }

    public ArrayList<InspectPtRenwuDetailEntity.ItemsBeanX> getItems() {
        return items;
    }

    public void setItems(ArrayList<InspectPtRenwuDetailEntity.ItemsBeanX> items) {
        this.items = items;
    }
}
