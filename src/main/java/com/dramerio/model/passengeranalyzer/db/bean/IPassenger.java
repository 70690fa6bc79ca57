/*
 * Contract for a store's passenger record on one date: identity fields, an hourly pointer list
 * that can be appended, replaced or cleared, a chainable color index, and totals over the list.
 */
package com.dramerio.model.passengeranalyzer.db.bean;

import java.util.List;

public interface IPassenger {

    void setStoreId(String store_id);

    String getStoreId();

    void setDate(String date);

    String getDate();

    void setStoreName(String store_name);

    String getStoreName();

    void addPointer(IPassengerPointer pointer);

    void addPointer(List<IPassengerPointer> pointers);

    List<IPassengerPointer> getPointer();

    void cleanPointer();

    IPassenger setColorIndex(int color_index);

    int getColorIndex();

    int getEnterCount();

    int getLeaveCount();

    int getPassCount();
}
