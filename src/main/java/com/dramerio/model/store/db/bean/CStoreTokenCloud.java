/*
 * Stores the cycle, end time and server time as the strings they were set with, and parses each to
 * a long only when it is read. Every getter catches any parse failure, prints the stack trace and
 * returns 0, so an unset field, "abc" and "0" all read as 0, while "86400" reads as 86400.
 */
package com.dramerio.model.store.db.bean;

public class CStoreTokenCloud implements IStoreTokenCloud {
    private String mCycle;
    private String mEndTime;
    private String mServerTime;

    @Override
    public void setCycle(String cycle) {
        this.mCycle = cycle;
    }

    @Override
    public long getCycle() {
        try {
            return Long.parseLong(mCycle);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void setEndTime(String time) {
        this.mEndTime = time;
    }

    @Override
    public long getEndTime() {
        try {
            return Long.parseLong(mEndTime);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void setServerTime(String time) {
        this.mServerTime = time;
    }

    @Override
    public long getServerTime() {
        try {
            return Long.parseLong(mServerTime);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
