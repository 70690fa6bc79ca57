/*
 * A plain mutable feedback message bean: a type, text, a time, and the user, BAutoID and message
 * ids, each with a matching getter and setter.
 */
package com.dramerio.model.user.db.bean;

public class CUserFeedBack implements IUserFeedBack {
    private int mType;
    private String mText;
    private String mTime;
    private String mUserID;
    private String mBAutoID;
    private String mID;
    /**
     * A new entry defaults to TYPE_USER, and every string field starts as null.
     */
    public CUserFeedBack() {
        mType = TYPE_USER;
    }
    /**
     * Sets only type, text and time; the three ids stay null until their setters run.
     */
    public CUserFeedBack(int type, String text, String time) {
        mType = type;
        mText = text;
        mTime = time;
    }

    @Override
    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public void setTime(String time) {
        mTime = time;
    }

    @Override
    public String getTime() {
        return mTime;
    }

    @Override
    public void setText(String text) {
        mText = text;
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public void setUserID(String id) {
        mUserID = id;
    }

    @Override
    public String getUserID() {
        return mUserID;
    }

    @Override
    public void setBAutoID(String bId) {
        mBAutoID = bId;
    }

    @Override
    public String getBAutoID() {
        return mBAutoID;
    }

    @Override
    public void setID(String id) {
        mID = id;
    }

    @Override
    public String getID() {
        return mID;
    }
}
