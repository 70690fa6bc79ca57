/*
 * Declares the full event detail model: store, device and picture/video data, event type, status,
 * priority and lock and life state, together with lists of comments, users, audit entries,
 * property entries and captured pictures. Most lists grow through add methods one item at a time
 * while a getter returns the whole list. Some pairs mix types, with a string setter and an int
 * getter, so an implementation must convert between the two.
 */
package com.dramerio.model.event.db.bean;

import com.dramerio.model.event.http.entity.EventDetailEntity;
import com.dramerio.model.event.http.entity.EventListEntity;

import java.util.List;

 public interface IEventDetail {
     void setVideoUrl(String videoUrl) ;

     String getVideoUrl() ;


     void setStoreID(String id) ;


     String getStoreID() ;

     void setStoreName(String name) ;

     String getStoreName() ;

     void setStoreAddress(String addr) ;

     String getStoreAddress() ;

     void setPicID(String id) ;

     String getPicID() ;

     void setReadMsgUser(String readmsguser) ;

     String getReadMsgUser() ;

     void setRealName(String realName) ;

     String getRealName() ;

     void setMobiles(String mobile) ;

     String getMobiles() ;

     void setUesrID(String user_id) ;

     String getUserID() ;

     void setAvatar(String avatar) ;

     String getAvatar() ;

     void setShopowner(String m) ;

     String getShopowner() ;

     void setDevicePropertyRemarks(String remarks) ;

     String getDevicePropertyRemarks() ;

     void setShopownerPhone(String mobile) ;

     String getShopownerPhone() ;

     /**
      * Channel id is set as a string but read as an int, so an implementation has to parse it and
      * decide what to return for text that is not a number.
      */
     void setChannelID(String id) ;

     int getChannelID() ;

     void setDeviceAutoID(String id) ;

     String getDeviceAutoID() ;

     void setDevicePropertyID(String id) ;

     String getDevicePropertyID() ;

     void setDevicePropertyName(String name) ;

     String getDevicePropertyName();

     void setPicUrl(String picUrl) ;

     String getPicUrl() ;


     void setEventID(String eventID) ;

     String getEventID() ;

     void setEventType(String eventType);

     int getEventType() ;

     void setEventTypeName(String typeName) ;

     String getEventTypeName() ;

     void setCreateTime(String createTime) ;

     String getCreateTime() ;

     void setEventStatus(String eventStatus) ;

     String getEventStatus() ;

     void setEventDescription(String remarks) ;

     String getEventDescription() ;

     /**
      * Comments are split into a main list and an other list, and each list is filled through its
      * own add method.
      */
     void addEventCommentMain(IEventComment comment) ;

     List<IEventComment> getEventCommentMain() ;

     void addEventCommentOther(IEventComment comment) ;

     List<IEventComment> getEventCommentOther() ;

     void setPriority(String _priority) ;

     String getPriority() ;

     void addEventUserList(IEventUser user) ;

     List<IEventUser> getEventUserList() ;

     void setEventDevice(IEventDevice device);

     IEventDevice getEventDevice() ;

     void addAuditInfo(EventDetailEntity.AuditInfo audit) ;

     List<EventDetailEntity.AuditInfo> getAuditInfo();

     void addPropertyList(IEventProperty property) ;

     List<IEventProperty> getEventPropertyList() ;

     EventListEntity.ScoreInfo getScore() ;

     void setScore(EventListEntity.ScoreInfo score) ;

     /**
      * Unlike the other lists, captured pictures are replaced as a whole list rather than added
      * one by one.
      */
     void setPicInfoEventDetailV31(List<EventDetailEntity.PicInfoEventDetail> capture_list) ;

     List<EventDetailEntity.PicInfoEventDetail> getPicInfoEventDetailListV31() ;

     void setLockUserId(String lock_user_id) ;

     String getLockUserId() ;

     void setLife_status(String life_status) ;

     String getLife_status() ;

     void setEventHandle(IEventHandle event_handle);

     IEventHandle getEventHandle() ;

     void setScreenshotTime(String screenshot_time) ;

     String getScreenshotTime() ;

     /**
      * Two overloads take the property count as a String or a StringBuilder; the interface does
      * not define how the name is derived from it.
      */
     String getPropertyName(String propertyCount) ;

     String getPropertyName(StringBuilder propertyCount) ;

 }
