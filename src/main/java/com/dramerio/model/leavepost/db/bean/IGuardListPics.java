/*
 * Contract for one picture record of a patrol plan: row ID, plan ID, picture ID, URL, and
 * creation, screenshot and upload times, all set and read as strings.
 */
package com.dramerio.model.leavepost.db.bean;

public interface IGuardListPics {

    public void setID(String id);

    public String getID();

    public void setPlanID(String plan_id);

    public String getPlanID();

    public void setPicID(String pic_id);

    public String getPicID();

    public void setPicUrl(String pic_url);

    public String getPicUrl();

    public void setCreateTime(String create_time);

    public String getCreateTime();

    public void setScreenshotTime(String screenshot_time);

    public String getScreenshotTime();

    public void setPicUploadTime(String pic_upload_time);

    public String getPicUploadTime();

}
