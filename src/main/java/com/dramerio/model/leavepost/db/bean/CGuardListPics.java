/*
 * Holds one picture row tied to a patrol plan through plan_id: its row ID, picture ID, URL and
 * three time stamps for creation, screenshot and upload. All values are strings kept exactly as
 * set; nothing is parsed, checked or derived, so any format conversion is left to callers. It is
 * the picture type that a guard-duty record holds.
 */
package com.dramerio.model.leavepost.db.bean;

public class CGuardListPics implements IGuardListPics {

    private String id;                          //自动主键
    private String plan_id;                     //巡店计划id
    private String pic_id;                      //图片id
    private String pic_url;                     //图片url
    private String create_time;                 //创建时间
    /**
     * Screenshot and upload times are separate fields, and neither is filled from the other.
     */
    private String screenshot_time;             //图片截图时间
    private String pic_upload_time;             //图片上传时间

    @Override
    public void setID(String id) {
        this.id = id;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public void setPlanID(String plan_id) {
        this.plan_id = plan_id;
    }

    @Override
    public String getPlanID() {
        return plan_id;
    }

    @Override
    public void setPicID(String pic_id) {
        this.pic_id = pic_id;
    }

    @Override
    public String getPicID() {
        return pic_id;
    }

    @Override
    public void setPicUrl(String pic_url) {
        this.pic_url = pic_url;
    }

    @Override
    public String getPicUrl() {
        return pic_url;
    }

    @Override
    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public void setScreenshotTime(String screenshot_time) {
        this.screenshot_time = screenshot_time;
    }

    @Override
    public String getScreenshotTime() {
        return screenshot_time;
    }

    @Override
    public void setPicUploadTime(String pic_upload_time) {
        this.pic_upload_time = pic_upload_time;
    }

    @Override
    public String getPicUploadTime() {
        return pic_upload_time;
    }

}
