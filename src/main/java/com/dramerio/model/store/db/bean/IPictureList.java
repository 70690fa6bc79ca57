/*
 * Groups shot pictures under one picture time. Pictures can be added one at a time or as a whole
 * list, and are read back as a single list.
 */
package com.dramerio.model.store.db.bean;

import com.dramerio.model.thridpart.module.bean.IShotPicture;

import java.util.List;

public interface IPictureList {
    void setPictureTime(String time);
    String getPictureTime();
    void addPictureList(List<IShotPicture> list);
    void addPictureList(IShotPicture picture);
    List<IShotPicture> getPictureList();
}
