/*
 * Holds one user's credentials, session token, state and profile fields, and runs account actions
 * over the network. The action methods pass the call to the CUserNetwork supplied through
 * setUserNetwork, together with this object where the signature takes it; the outcome is reported
 * through the callback. The store in IUserSqliteDBImpl persists only name, password, token and
 * state from it.
 */
package com.dramerio.model.user.db.bean;

import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.user.http.bean.UserEntity;
import com.dramerio.model.user.http.bean.UserLinkToken;
import com.dramerio.model.user.model.CUserNetwork;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.model.user.model.interf.IUserLoginCallback;
import com.dramerio.model.user.model.interf.IUserTokenCallback;

import java.util.List;

public class CUser implements IUser {
    /**
     * This is null until setUserNetwork runs, and every action method dereferences it, so it must
     * be set before any action is called.
     */
    private CUserNetwork mCUserNetwork;
    private String userName;
    private String passWord;
    private String token;
    private String state;
    /**
     * avatar, isWeakPsw, userEntity, user_id and the fields below are kept in memory only; the
     * store in this package writes none of them.
     */
    private String avatar;
    private boolean isWeakPsw;
    private UserEntity userEntity;
    private String user_id;
    String business;
    /**
     * link and is_plus are public, unlike the other fields, so they can also be assigned directly,
     * bypassing their setters.
     */
    public  List<UserEntity.LinkItem> link;
    String guider_id;
    public  int is_plus;
    /**
     * Keeps a reference to the given entity, so later changes to that entity show through
     * getUserEntity.
     */
    @Override
    public void setUserEntity(UserEntity entity) {
        userEntity = entity;
    }

    @Override
    public UserEntity getUserEntity() {
        return userEntity;
    }

    @Override
    public void setUserNetwork(CUserNetwork csn) {
        mCUserNetwork = csn;
    }


    @Override
    public void setUser_id(String user_id) {
        this.user_id=user_id;
    }
    @Override
    public String getUser_id() {
        return user_id;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    @Override
    public String getPassWord() {
        return passWord;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getAvatar() {
        return this.avatar;
    }

    @Override
    public void setWeakPSW(boolean isWeakPsw) {
        this.isWeakPsw = isWeakPsw;
    }

    @Override
    public boolean isWeakPSW() {
        return this.isWeakPsw;
    }

    @Override
    public void setBusiness(String business) {
        this.business=business;
    }

    @Override
    public String getBusiness() {
        return  this.business;
    }

    @Override
    public String getGuider_id() {
        return guider_id;
    }

    @Override
    public void setGuider_id(String guider_id) {
        this.guider_id = guider_id;
    }
    @Override
    public List<UserEntity.LinkItem> getLink() {
        return link;
    }

    @Override
    public void setLink(List<UserEntity.LinkItem> link) {
        this.link = link;
    }
    @Override
    public int getIs_plus() {
        return is_plus;
    }

    @Override
    public void setIs_plus(int is_plus) {
        this.is_plus=is_plus;
    }

    /**
     * Sends this user through CUserNetwork.userLogin; the result arrives on the callback, not as a
     * return value.
     */
    @Override
    public void login(IUserLoginCallback<IUser> callback) {
        mCUserNetwork.userLogin(this, callback);
    }

    @Override
    public void getRegisterCode(String email, String mobile,String projectCode,IUserLoginCallback<IUser> callback) {
        // Forwards email, mobile and projectCode unchanged, together with this user.
        mCUserNetwork.getRegisterCode(this,email,mobile,projectCode,callback);
    }

    @Override
    public void register(String typeflag,String account,String captcha,IUserLoginCallback<IUser> callback) {
        mCUserNetwork.register(this,typeflag,account,captcha,callback);
    }

    @Override
    public void forgetPwd(String typeflag, String account, String password, String second_new_password, IUserLoginCallback<IUser> callback) {
        mCUserNetwork.forgetPwd(this,typeflag,account,password,second_new_password,callback);
    }

    @Override
    public void logout(IUserLoginCallback<IUser> callback) {
        mCUserNetwork.userLogout(this, callback);
    }

    @Override
    public void activite(IUserLoginCallback<IUser> callback) {
        mCUserNetwork.userActvite(this, callback);
    }

    @Override
    public void userInfo(IUserInfoCallback<IUserInfo> callback) {
        mCUserNetwork.userInfo(this, callback);
    }
    @Override
    public void refreshLink(UserEntity.LinkItem linkItem, IUserTokenCallback<UserLinkToken> callback) {
        // Unlike the other actions, this one does not pass this user, only the link item to
        // refresh.
        mCUserNetwork.userRefreshLink(linkItem, callback);
    }
}
