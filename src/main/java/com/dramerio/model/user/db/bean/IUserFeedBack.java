/*
 * Declares a feedback message bean whose type separates system messages (TYPE_SYSTEM, 0) from user
 * messages (TYPE_USER, 1), with text, time and ids.
 */
package com.dramerio.model.user.db.bean;

public interface IUserFeedBack {
    public final static int TYPE_SYSTEM = 0x00;
    public final static int TYPE_USER = 0x01;

    void setType(int type);
    int getType();
    void setTime(String time);
    String getTime();
    void setText(String text);
    String getText();
    void setUserID(String id);
    String getUserID();
    void setBAutoID(String bId);
    String getBAutoID();
    void setID(String id);
    String getID();
}
