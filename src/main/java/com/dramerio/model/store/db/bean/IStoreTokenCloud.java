/*
 * Takes the cycle, end time and server time as strings and returns them as longs, leaving the
 * parsing to implementations.
 */
package com.dramerio.model.store.db.bean;

public interface IStoreTokenCloud {
    void setCycle(String cycle);

    long getCycle();

    void setEndTime(String endTime);

    long getEndTime();

    void setServerTime(String time);

    long getServerTime();
}
