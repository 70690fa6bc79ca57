/*
 * Extends IBaseUser with account actions that report their results asynchronously through
 * callbacks, plus access to the network layer and the server entity.
 */
package com.dramerio.model.user.db.bean;

import com.dramerio.model.thridpart.module.bean.IBaseUser;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.user.http.bean.UserEntity;
import com.dramerio.model.user.http.bean.UserLinkToken;
import com.dramerio.model.user.model.CUserNetwork;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.model.user.model.interf.IUserLoginCallback;
import com.dramerio.model.user.model.interf.IUserTokenCallback;

public interface IUser extends IBaseUser {

    /**
     * Must be called before any action method below, because CUser forwards each of them to this
     * object.
     */
    void setUserNetwork(CUserNetwork csn);

    //register
    void login(IUserLoginCallback<IUser> callback);
    void getRegisterCode(String email, String mobile, String projectCode, IUserLoginCallback<IUser> callback);
    void register(String typeflag,String account,String captcha,IUserLoginCallback<IUser> callback);

    //forgetpsw

    void forgetPwd(String typeflag,String account,String password,String second_new_password,IUserLoginCallback<IUser> callback);


    //info
    void logout(IUserLoginCallback<IUser> callback);
    void activite(IUserLoginCallback<IUser> callback);
    void userInfo(IUserInfoCallback<IUserInfo> callback);



    void setUserEntity(UserEntity userEntity);
    UserEntity getUserEntity();
    /**
     * Refreshes one UserEntity.LinkItem; the token result comes back through the typed callback.
     */
    void refreshLink(UserEntity.LinkItem linkItem,IUserTokenCallback<UserLinkToken> callback);
}
