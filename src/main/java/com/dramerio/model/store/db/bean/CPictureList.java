/*
 * Groups shot pictures under one time label; the list is never null, and getPictureList hands out
 * the live list, so callers' changes show up here.
 */
package com.dramerio.model.store.db.bean;

import com.dramerio.model.thridpart.module.bean.IShotPicture;

import java.util.ArrayList;
import java.util.List;

public class CPictureList implements IPictureList {

    private String mTime;
    private List<IShotPicture> mList;

    public CPictureList() {
        this.mList = new ArrayList<>();
    }
    /**
     * Seeds the group with one picture and takes the label from that picture's getTimeYMD value.
     */
    public CPictureList(IShotPicture picture) {
        this.mList = new ArrayList<>();
        this.mList.add(picture);
        this.mTime = picture.getTimeYMD();
    }

    @Override
    public void setPictureTime(String time) {
        this.mTime = time;
    }

    @Override
    public String getPictureTime() {
        return mTime;
    }

    @Override
    public void addPictureList(IShotPicture picture) {
        this.mList.add(picture);
    }

    @Override
    public void addPictureList(List<IShotPicture> list) {
        // A null list adds nothing instead of throwing.
        this.mList.addAll(list == null ? new ArrayList<IShotPicture>() : list);
    }

    @Override
    public List<IShotPicture> getPictureList() {
        return mList;
    }
}
