/*
 * Holds the current user's profile as plain strings behind the IUserInfo interface. Each setter
 * stores its argument in one private field, and the matching getter returns it unchanged. Nothing
 * is checked, parsed or defaulted here, so null and empty strings pass straight through and the
 * last setter call wins. The fields mirror the profile keys of UserInfoEntity.UserInfo. The
 * difference is that this holder keeps a single role ID and role name, where that response carries
 * a role list.
 */
package com.dramerio.model.user.db.bean;

import com.dramerio.model.thridpart.module.bean.IUserInfo;

/**
 * 当前用户的个人信息（接口返回或本地 user_detail 表）
 */
public class CUserInfo implements IUserInfo {
    /**
     * Written through setUserID and read back through getUserId; both methods touch only this
     * field.
     */
    private String mUserID;
    private String mUserName;
    private String mAccount;
    private String mRealName;
    private String mMobile;
    private String mAvatar;
    /**
     * Holds one role only, so choosing among several roles is left to whoever fills this object.
     */
    private String mRoleID;
    private String mRoleName;
    private String mEmail;
    private String mStatus;
    /**
     * Stored as the text it was given, with no date parsing or format check.
     */
    private String mCreateTime;
    private String mUserTypeId;
    private String mBAutoId;
    /**
     * The flag fields stay strings rather than booleans, so callers compare against the source's
     * own text values.
     */
    private String mIs_change_pwd;
    private String mIs_system;

    @Override
    public void setUserID(String userID) {
        mUserID = userID;
    }

    @Override
    public String getUserId() {
        return mUserID;
    }

    @Override
    public void setUserName(String userName) {
        mUserName = userName;
    }

    @Override
    public String getUserName() {
        return mUserName;
    }

    @Override
    public void setAccount(String account) {
        mAccount = account;
    }

    @Override
    public String getAccount() {
        return mAccount;
    }

    @Override
    public void setRealName(String realName) {
        mRealName = realName;
    }

    @Override
    public String getRealName() {
        return mRealName;
    }

    @Override
    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    @Override
    public String getMobile() {
        return mMobile;
    }

    @Override
    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    @Override
    public String getAvatar() {
        return mAvatar;
    }

    @Override
    public void setRoleID(String roleID) {
        mRoleID = roleID;
    }

    @Override
    public String getRoleID() {
        return mRoleID;
    }

    @Override
    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    @Override
    public String getRoleName() {
        return mRoleName;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public void setEmail(String email) {
        mEmail = email;
    }

    @Override
    public void setStatus(String status) {
        mStatus = status;
    }

    @Override
    public String getStatus() {
        return mStatus;
    }

    @Override
    public void setCreateTime(String createtime) {
        mCreateTime = createtime;
    }

    @Override
    public String getCreateTime() {
        return mCreateTime;
    }

    @Override
    public void setUserTypeId(String userTypeId) {
        mUserTypeId = userTypeId;
    }

    @Override
    public String getUserTypeId() {
        return mUserTypeId;
    }

    @Override
    public void setBAutoId(String auto_id) {
        mBAutoId = auto_id;
    }

    @Override
    public String getBAutoId() {
        return mBAutoId;
    }

    @Override
    public void setIs_change_pwd(String is_change_pwd) {
        mIs_change_pwd = is_change_pwd;
    }

    @Override
    public String getIs_change_pwd() {
        return mIs_change_pwd;
    }

    @Override
    public void setIs_system(String is_system) {
        mIs_system = is_system;
    }

    @Override
    public String getIs_system() {
        return mIs_system;
    }
}
