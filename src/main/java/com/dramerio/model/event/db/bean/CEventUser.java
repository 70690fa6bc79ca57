/*
 * Stores one user attached to an event, with identity, contact, avatar, a flag string and an int
 * user type, each behind a plain getter and setter with no validation.
 */
package com.dramerio.model.event.db.bean;

public class CEventUser implements IEventUser {
    private String user_id;
    private String real_name;
    private String mobile;
    private String avatar_url;
    private String flag;
    /**
     * user_type starts at 1, so a user whose type is never set reports 1 rather than 0.
     */
    private int user_type = 1;

    @Override
    public int getUser_type() {
        return user_type;
    }

    @Override
    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    @Override
    public void setUserID(String id) {
        user_id = id;
    }

    @Override
    public String getUserID() {
        return user_id;
    }

    @Override
    public void setRealName(String name) {
        real_name = name;
    }

    @Override
    public String getRealName() {
        return real_name;
    }

    /**
     * The plural-named setter and getter both use the single mobile field, storing whatever string
     * is passed as one value.
     */
    @Override
    public void setMobiles(String mobiles) {
        mobile = mobiles;
    }

    @Override
    public String getMobiles() {
        return mobile;
    }

    @Override
    public void setAvatar(String avatar) {
        avatar_url = avatar;
    }

    @Override
    public String getAvatar() {
        return avatar_url;
    }

    @Override
    public String getFlag() {
        return flag;
    }

    @Override
    public void setFlag(String flag) {
        this.flag = flag;
    }
}
