/*
 * Declares accessors for an event's user: id, real name, phone, avatar, a flag string and an int
 * user type.
 */
package com.dramerio.model.event.db.bean;

public interface IEventUser {
    String getMobiles() ;

    void setMobiles(String mobile) ;

    String getAvatar() ;

    void setAvatar(String avatar) ;

    int getUser_type() ;

    void setUser_type(int user_type) ;

    void setUserID(String id) ;

    String getUserID() ;

    void setRealName(String name) ;

    String getRealName() ;

    String getFlag();

    void setFlag(String flag);
}
