/*
 * Contract for pictures grouped under one time text, with two shortened views of that time and an
 * appendable list.
 */
package com.dramerio.model.leavepost.db.bean;

import com.dramerio.model.thridpart.module.bean.IShotPicture;

import java.util.List;

public interface IGuardPics {

    public void setTime(String mTime);
    public String getTime();
    public String getTimeYMD();
    public String getTimeYMDHM();

    public void addPicsList(IShotPicture mIShotPicture);
    public List<IShotPicture> getPicList();
}
