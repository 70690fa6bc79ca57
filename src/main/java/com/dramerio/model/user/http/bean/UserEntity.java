/*
 * Bean carrying a user response's payload: a UserInfo object for the account itself and a list of
 * LinkItem entries, each with its own token, user and business fields. Callers reach the payload
 * through getData, then read UserInfo through its accessors or through its public fields directly.
 */
package com.dramerio.model.user.http.bean;

import com.dramerio.model.thridpart.volley.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class UserEntity extends BaseEntity {

    private UserInfo data;

    /**
     * Non-static inner class, so creating one in code needs an enclosing UserEntity instance.
     * Several fields, such as b_auto_id, domain, user_id, lock_seconds and residue, have no
     * accessors and are read as public fields.
     */
    public class UserInfo {
        private String business;
        private String token;
        public String b_auto_id;
        public String domain;
        public int is_plus;
        public String user_id;
        public List<LinkItem> link;
        public String guider_id;
        public String lock_seconds;
        public String residue;

        public String auth_last_update_time;
        private String weakpswflag;


        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getWeakpswflag() {
            return weakpswflag;
        }

        public void setWeakpswflag(String weakpswflag) {
            this.weakpswflag = weakpswflag;
        }


        public String getAuth_last_update_time() {
            return auth_last_update_time;
        }

        public void setAuth_last_update_time(String auth_last_update_time) {
            this.auth_last_update_time = auth_last_update_time;
        }

        public String getGuider_id() {
            return guider_id;
        }

        public void setGuider_id(String guider_id) {
            this.guider_id = guider_id;
        }

        public List<LinkItem> getLink() {
            return link;
        }

        public void setLink(List<LinkItem> link) {
            this.link = link;
        }

        public int getIs_plus() {
            return is_plus;
        }

        public void setIs_plus(int is_plus) {
            this.is_plus = is_plus;
        }
    }

    /**
     * Static and Serializable, unlike UserInfo, so entries can be built on their own and passed
     * where a Serializable is required; isChecked is a plain mutable flag that defaults to false.
     */
    public static class LinkItem implements Serializable {
        public String domain;
        public String token;
        public String b_auto_id;
        public String real_name;
        public String user_id;
        public String user_name;
        public String business;
        public boolean isChecked;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

}
