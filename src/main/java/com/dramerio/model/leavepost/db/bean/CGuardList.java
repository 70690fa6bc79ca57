/*
 * Holds one guard-duty record of a patrol plan: plan, store and user IDs, duty start and end, a
 * status, a count, a screenshot time, the store name and one linked picture record. Every setter
 * stores its value as given, with no checks. Guard status and count are kept as text and parsed to
 * int only when read, so bad text fails at read time, not at set time. A numeric create time sits
 * beside the text one and is set on its own.
 */
package com.dramerio.model.leavepost.db.bean;

public class CGuardList implements IGuardList {


    private String plan_id;//巡检计划ID
    private String store_id;//门店ID
    private String user_id;//员工id
    private String start_time;//执勤开始时间
    private String end_time;//执勤结束时间
    private String guard_status;//执勤状态
    private String create_time;//任务创建时间

    private String count;//监控画面积累数量
    private String screenshot_time;//截图时间
    private String store_name;//巡检门店
    private IGuardListPics iGuardPics;//执勤照片
    /**
     * Numeric create time, separate from create_time; it stays 0 until setCreateTimeUTC is called.
     */
    private long create_time_utc;

    @Override
    public void setPlanID(String plan_id) {
        this.plan_id = plan_id;
    }

    @Override
    public String getPlanID() {
        return plan_id;
    }

    @Override
    public void setStoreID(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public String getStoreID() {
        return store_id;
    }

    @Override
    public void setUserID(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String getUserID() {
        return user_id;
    }

    @Override
    public void setStartTime(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public String getStartTime() {
        return start_time;
    }

    @Override
    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    @Override
    public String getEndTime() {
        return end_time;
    }

    @Override
    public void setGuardStatus(String guard_status) {
        this.guard_status = guard_status;
    }

    @Override
    public int getGuardStatus() {
        return Integer.parseInt(guard_status);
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
    public void setCounts(String count) {
        this.count = count;
    }

    @Override
    public int getCounts() {
        String value = count;
        if (value == null || value.trim().length() == 0) {
            value = "0";
        }
        return Integer.parseInt(value);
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
    public void setStoreName(String store_name) {
        this.store_name = store_name;
    }

    @Override
    public String getStoreName() {
        return store_name;
    }

    @Override
    public void setGuardPics(IGuardListPics iGuardPics) {
        this.iGuardPics = iGuardPics;
    }

    @Override
    public IGuardListPics getGuardPics() {
        return iGuardPics;
    }

    /**
     * True only for non-null text whose trimmed length is at least 5: "ab" gives false, " abcde "
     * gives true.
     */
    public boolean isLength5(String s) {
        return s != null && s.trim().length() >= 5;
    }

    @Override
    public String toString() {
        return "CGuardList{" +
                "create_time='" + create_time + '\'' +
                ", create_time_utc=" + create_time_utc +
                ", screenshot_time='" + screenshot_time + '\'' +
                '}';
    }

    @Override
    public void setCreateTimeUTC(long create_time_utc) {
        this.create_time_utc = create_time_utc;
    }

    @Override
    public long getCreateTimeUTC() {
        return create_time_utc;
    }
}
