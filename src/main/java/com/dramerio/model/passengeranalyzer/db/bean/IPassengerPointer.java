/*
 * Contract for one hour's counts, set from strings and read as ints, plus a derived rate.
 */
package com.dramerio.model.passengeranalyzer.db.bean;

public interface IPassengerPointer {

    void setHour(String hour);

    int getHour();

    void setEnterCount(String enterCount);

    int getEnterCount();

    void setLeaveCount(String leaveCount);

    int getLeaveCount();

    void setPassCount(String passCount);

    int getPassCount();

    int getRate();
}
