/*
 * Declares user-management operations of two kinds: server requests (app upgrade, user info,
 * feedback, role list, profile and password edits) whose outcomes come through callbacks, and
 * local user records (create, add, delete, recent list).
 */
package com.dramerio.model.user.model;

import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.http.bean.AppUpgradeEntity;
import com.dramerio.model.user.model.interf.IAppUpgradeCallback;
import com.dramerio.model.user.model.interf.IFeedbackCallback;
import com.dramerio.model.user.model.interf.IFeedbackListCallback;
import com.dramerio.model.user.model.interf.IRoleListCallback;
import com.dramerio.model.user.model.interf.IUserEditCallback;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

import java.util.List;
import java.util.Map;

public interface IUserManager {

    /**
     * Has the same signature as CUserNetwork.requestAppUpgrade.
     */
    void requestAppUpgrade(final String app_id, final String version, final String desired,
                           final IAppUpgradeCallback<AppUpgradeEntity.AppUpgrade> callback);

    IUser createUser(IUser user);

    void addUser(IUser user);

    /**
     * Overload of addUser that also takes a token string.
     */
    void addUser(IUser user, String token);

    void deleteUser(IUser user);

    List<IUser> getUserLast(String current);

    void addUserInfo(final IUserInfo userInfo);

    /**
     * Looks up by an account string rather than an IUser, and reports through the same callback
     * type as CUserNetwork.userInfo.
     */
    void queryUserInfo(final String account, final IUserInfoCallback<IUserInfo> callback);

    void requestFeedback(final String text, final IFeedbackCallback callback);

    void requestFeedbackList(final IFeedbackListCallback callback);

    void requestRoleList(final IRoleListCallback<List<IUserList>> callback);

    /**
     * Edit requests carry no result value; Void callbacks receive only success or failure.
     */
    void requestEditSelf(Map<String, String> map, final IUserEditCallback<Void> callback);

    void requestEditPassword(String old, String pwd, final IUserEditCallback<Void> callback);

}
