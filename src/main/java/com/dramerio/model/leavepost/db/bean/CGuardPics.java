/*
 * Groups shot pictures under one time text. The picture constructor takes its time from that
 * picture's create time and adds the picture as the first item. addPicsList appends without
 * comparing times, and getPicList returns the internal list itself, so a caller's edits change
 * this group.
 */
package com.dramerio.model.leavepost.db.bean;

import com.dramerio.model.thridpart.module.bean.IShotPicture;

import java.util.ArrayList;
import java.util.List;

public class CGuardPics implements IGuardPics {

    private String mTime;
    private List<IShotPicture> mList = new ArrayList<>();

    public CGuardPics() {
    }

    public CGuardPics(IShotPicture mIShotPicture) {
        this.mTime = mIShotPicture.getCreateTime();
        mList.add(mIShotPicture);
    }

    @Override
    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    @Override
    public String getTime() {
        return mTime;
    }

    @Override
    public String getTimeYMD() {
        if (mTime == null) return "";
        // Keeps the text before the last space, so "X 12:30:45" gives "X"; with no space,
        // substring(0, -1) throws.
        return mTime.substring(0, mTime.lastIndexOf(" "));
    }

    @Override
    public String getTimeYMDHM() {
        if (mTime == null) return "";
        // Drops the seconds, so "X 12:30:45" gives "X 12:30"; with no colon it throws.
        return mTime.substring(0, mTime.lastIndexOf(":"));
    }

    @Override
    public void addPicsList(IShotPicture mIShotPicture) {
        mList.add(mIShotPicture);
    }

    @Override
    public List<IShotPicture> getPicList() {
        return mList;
    }
}
