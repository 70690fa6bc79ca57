/*
 * Contract for a guard-duty record: plan, store and user IDs, duty times, status, count,
 * screenshot time, store name, one linked picture record, and a numeric create time beside the
 * text one. Status and count are set as text but read as int, so implementations must convert
 * them.
 */
package com.dramerio.model.leavepost.db.bean;

public interface IGuardList {

    public void setPlanID(String plan_id);

    public String getPlanID();

    public void setStoreID(String store_id);

    public String getStoreID();

    public void setUserID(String user_id);

    public String getUserID();

    public void setStartTime(String start_time);

    public String getStartTime();

    public void setEndTime(String end_time);

    public String getEndTime();

    public void setGuardStatus(String guard_status);

    public int getGuardStatus();

    public void setCreateTime(String create_time);

    public String getCreateTime();

    public void setCounts(String count);

    public int getCounts();

    public void setScreenshotTime(String screenshot_time);

    public String getScreenshotTime();

    public void setStoreName(String store_name);

    public String getStoreName();

    public void setGuardPics(IGuardListPics iGuardPics);

    public IGuardListPics getGuardPics();

    public void setCreateTimeUTC(long create_time_utc);
    public long getCreateTimeUTC();

}
