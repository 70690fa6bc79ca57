/*
 * Defines a timestamped group of shot pictures with full and shortened time strings and an
 * appendable picture list.
 */
package com.dramerio.model.patrolsysplan.db.bean;

import com.dramerio.model.thridpart.module.bean.IShotPicture;

import java.util.List;

public interface IPlanPics {

    void setTime(String mTime);

    String getTime();
    String getTimeYMD();
    String getTimeYMDHM();
    void addPicsList(IShotPicture shotPicture);

    List<IShotPicture> getPicList();
}
