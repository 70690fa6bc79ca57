/*
 * Declares the contract for the user and account HTTP calls: login, logout, registration,
 * verification codes, password reset and change, profile edits, user and role lists, app upgrade
 * checks and feedback. Each call takes an OnRequestListener that later receives either a parsed
 * response entity or a failure entity, so callers get results asynchronously.
 */
package com.dramerio.model.user.http;

import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.http.bean.AppUpgradeEntity;
import com.dramerio.model.user.http.bean.FeedbackEntity;
import com.dramerio.model.user.http.bean.UserEntity;
import com.dramerio.model.user.http.bean.UserInfoEntity;
import com.dramerio.model.user.http.bean.UserLinkToken;
import com.dramerio.model.user.http.bean.UserListEntity;

import java.util.Map;

/**
 * The request-cancelling operation comes from BaseRequestDao; an implementation cancels by the
 * same integer code it reports to listeners.
 */
public interface IUserLoginDao extends BaseRequestDao {
    /**
     * Login and logout report a UserEntity, while register, verification-code and password calls
     * report only a BaseEntity.
     */
    public void userLogin(IUser iUser, OnRequestListener<UserEntity> listener);

    public void register(IUser iUser,String phoneEmail,String vailno,String password, OnRequestListener<BaseEntity> listener);

    public void getRegisterCode(IUser iUser,String account,String ticket,String clientIp, OnRequestListener<BaseEntity> listener);

    public void forgetPwd(IUser iUser,String account,String verify,String password,String passwordAgain, OnRequestListener<BaseEntity> listener);

    public void userActivite(IUser iUser,OnRequestListener<UserEntity> listener);

    public void userLogout(IUser iUser, OnRequestListener<UserEntity> listener);

    /**
     * Takes a link item from a UserEntity and yields a UserLinkToken.
     */
    public void userRefreshLink(UserEntity.LinkItem linkItem, OnRequestListener<UserLinkToken> listener);

    public void userInfo(IUser iUser, OnRequestListener<UserInfoEntity> listener);

    public void appUpgrade(String appKey, String versionNo, String channel, OnRequestListener<AppUpgradeEntity> listener);

    public void feedback(String content, OnRequestListener<FeedbackEntity> listener);

    public void feedbackList(OnRequestListener<FeedbackEntity> listener);

    public void requestRoleList( OnRequestListener<UserListEntity> listener);

    public void requestUserList( OnRequestListener<UserListEntity> listener);

    /**
     * The map holds the profile fields to change, sent as given.
     */
    public void userEditSelf(Map<String,String> datas, OnRequestListener<BaseEntity> listener);

    public void userEditPWD(String newpwd,String oldpwd, OnRequestListener<BaseEntity> listener);
}
