/*
 * Declares one row of an event list: identifiers and names for the event, store, type and
 * properties, status and flag, handling and score details, media, users, and read, reward and
 * timeout state. Each row also carries current and next cursor strings, so the paging position
 * travels with the data.
 */
package com.dramerio.model.event.db.bean;

import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.event.http.entity.EventListEntity;

import java.util.List;

public interface IEventList {

    public void setEventID(String id);

    public String getEventID();

    public void setStoreID(String storeID);

    public String getStoreID();

    public void setStoreName(String name);

    public String getStoreName();

    public void setEventType(String etid);

    public String getEventType();

    public void setEventTypeName(String name);

    public String getEventTypeName();

    public void setPropertyIDS(String propertyids);

    public String getPropertyIDS();

    public void setPropertyNames(String names);

    public String getPropertyNames();

    public void setEventStatus(String status);

    public String getEventStatus();

    public void setEventFlag(String flag);

    public String getEventFlag();

    public void setUserID(String id);

    public String getUserID();

    public void setAlias(String alias);

    public String getAlias();

    public void setCreateTime(String createtime);

    public String getCreateTime();

    public void setNextCursor(String cursor);

    public String getNextCursor();

    public void setCurrentCursor(String cursor);

    public String getCurrentCursor();

    public void setEventHandle(EventDetailEntity.EventHandle eventHandle);

    public EventDetailEntity.EventHandle getEventHandle();

    public void setLiftStatus(String lifeStatus);

    public String getLifeStatus();

    public void setScore(EventListEntity.ScoreInfo score);

    public EventListEntity.ScoreInfo getScore();

    public void setPicUrl(String picUrl);

    public String getPicUrl();

    public void setVideoUrl(String videoUrl);

    public String getVideoUrl();

    public void setPicID(String picID);

    public String getPicID();

    public void setUserList(List<EventDetailEntity.EventUserInfo> userList);

    public List<EventDetailEntity.EventUserInfo> getUserList();


    /**
     * Read status is exposed as an int count, while reward and timeout states are booleans.
     */
    public void setReadStatusCount(int readStatusCount);

    public int getReadStatusCount();

    public void setRewardState(boolean rewardState);

    public boolean getRewardState();

    public void setRewardId(String rewardId);

    public String getRewardId();

    public void setTimeOutEvent(boolean timeOutEvent);

    public boolean getTimeOutEvent();

    /**
     * A row exposes both a single picture URL and id and a separate list of picture info entries.
     */
    void setPicInfoList(List<EventListEntity.EventPicInfo> picInfoList);

    List<EventListEntity.EventPicInfo> getPicInfoList();
}
