/*
 * Groups shot pictures under one timestamp string and derives shorter display forms of that time
 * by cutting it at its last space or last colon.
 */
package com.dramerio.model.patrolsysplan.db.bean;

import com.dramerio.model.thridpart.module.bean.IShotPicture;

import java.util.ArrayList;
import java.util.List;

public class CPlanPics implements IPlanPics {

    private String mTime;
    private List<IShotPicture> mList = new ArrayList<>();

    public CPlanPics() {
    }

    /**
     * Takes the time from the first picture; later addPicsList calls append pictures without
     * changing mTime.
     */
    public CPlanPics(IShotPicture event) {
        this.mTime = event.getCreateTime();
        mList.add(event);
    }

    @Override
    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    @Override
    public String getTime() {
        return mTime;
    }

    /**
     * Cuts at the last space, so "day 12:30:45" gives "day". A non-null time with no space makes
     * substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    @Override
    public String getTimeYMD() {
        return mTime == null ? "" : mTime.substring(0, mTime.lastIndexOf(" "));
    }

    /**
     * Cuts at the last colon, so "day 12:30:45" gives "day 12:30", dropping the seconds.
     */
    @Override
    public String getTimeYMDHM() {
        return mTime == null ? "" : mTime.substring(0, mTime.lastIndexOf(":"));
    }

    @Override
    public void addPicsList(IShotPicture event) {
        mList.add(event);
    }

    @Override
    public List<IShotPicture> getPicList() {
        return mList;
    }
}
