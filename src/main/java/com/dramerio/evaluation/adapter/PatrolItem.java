/*
 * Plain holder of time, factory name and user strings plus an integer state, with a getter and
 * setter for each and no checks.
 */
package com.dramerio.evaluation.adapter;

public class PatrolItem {
    private String mTime;
    private String mFactoryName;
    private String mUser;
    /**
     * No state values are defined here; setState stores any int.
     */
    private int mState;

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    public String getFactoryName() {
        return mFactoryName;
    }

    public void setFactoryName(String factoryName) {
        this.mFactoryName = factoryName;
    }

    public String getUser() {
        return mUser;
    }

    public void setUser(String user) {
        this.mUser = user;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }
}
