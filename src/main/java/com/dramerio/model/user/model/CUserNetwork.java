/*
 * Sends each user-account request through a single DAO, wrapping it in a listener that reads the
 * server's status code. A code of "0" counts as success, and the response is turned into the
 * caller's callback type. Any other code is routed into the same listener's onRequestFailed as a
 * VolleyEntity carrying the code and message, so callers get one failure callback both for
 * DAO-reported errors and for rejected requests. Login, user info, the feedback list and the user
 * and role lists are copied into app-side beans first; the other methods hand back the request's
 * IUser or the response entity. Every callback is null-checked, so passing null still sends the
 * request but drops the outcome.
 */
package com.dramerio.model.user.model;

import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.module.bean.CUserList;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.module.factory.IUserListCallback;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.db.bean.CUserFeedBack;
import com.dramerio.model.user.db.bean.CUserInfo;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.db.bean.IUserFeedBack;
import com.dramerio.model.user.http.IUserLoginDao;
import com.dramerio.model.user.http.IUserLoginImpl;
import com.dramerio.model.user.http.bean.AppUpgradeEntity;
import com.dramerio.model.user.http.bean.FeedbackEntity;
import com.dramerio.model.user.http.bean.UserEntity;
import com.dramerio.model.user.http.bean.UserInfoEntity;
import com.dramerio.model.user.http.bean.UserLinkToken;
import com.dramerio.model.user.http.bean.UserListEntity;
import com.dramerio.model.user.model.interf.IAppUpgradeCallback;
import com.dramerio.model.user.model.interf.IFeedbackCallback;
import com.dramerio.model.user.model.interf.IFeedbackListCallback;
import com.dramerio.model.user.model.interf.IRoleListCallback;
import com.dramerio.model.user.model.interf.IUserEditCallback;
import com.dramerio.model.user.model.interf.IUserInfoCallback;
import com.dramerio.model.user.model.interf.IUserLoginCallback;
import com.dramerio.model.user.model.interf.IUserTokenCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CUserNetwork {
    /**
     * The only state: one DAO per instance, shared by every request method here and set once in
     * the constructor.
     */
    private IUserLoginDao mIUserLoginDao;

    public CUserNetwork() {
        mIUserLoginDao = new IUserLoginImpl();
    }

    public void requestAppUpgrade(final String app_id, final String version, final String desired,
                                  final IAppUpgradeCallback<AppUpgradeEntity.AppUpgrade> callback) {
        // The three arguments go to the DAO unchanged; on success only the inner AppUpgrade
        // payload from getData() reaches the callback, not the envelope.
        mIUserLoginDao.appUpgrade(app_id, version, desired, new OnRequestListener<AppUpgradeEntity>() {
            @Override
            public void onRequestSuccess(int requestId, AppUpgradeEntity data) {
                // A null code also lands in the failure branch, because "0".equals(null) is false.
                if (!"0".equals(data.getCode())) {
                    // Calling the listener's own onRequestFailed reuses one failure path, so the
                    // caller gets onAppUpgradeFailed with the server's code and message. Every
                    // method below repeats this pattern.
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    if (null != callback) {
                        callback.onAppUpgradeSuccess(data.getData());
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onAppUpgradeFailed(error);
                }
            }
        });
    }

    /**
     * Fills in the passed IUser in place and hands that same object to onUserLoginSuccess; nothing
     * new is created for the caller.
     */
    public void userLogin(final IUser user, final IUserLoginCallback<IUser> callback) {
        mIUserLoginDao.userLogin(user, new OnRequestListener<UserEntity>() {
            @Override
            public void onRequestSuccess(int requestId, UserEntity data) {
                // Code 701004: hand the raw entity back to the caller instead of failing
                if (!OtherConfigUtils.isXD(NewBaseApplication.getInstance()) && "701004".equals(data.getCode())) {
                    // This branch runs only when isXD returns false. Only the raw entity is
                    // attached; token, ids and links stay as they were, and the non-"0" check
                    // below is skipped, so code 701004 reaches the success callback. When isXD is
                    // true, 701004 goes to the failure path like any other non-"0" code.
                    user.setUserEntity(data);
                    if (null != callback) {
                        callback.onUserLoginSuccess(user);
                    }
                    // Returning here keeps the code check below from also reporting the same
                    // response as a failure.
                    return;
                }
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    // Copies the session fields out of the response body onto the user before the
                    // link list is built.
                    user.setToken(data.getData().getToken());
                    user.setBusiness(data.getData().getBusiness());
                    user.setGuider_id(data.getData().getGuider_id());
                    user.setUser_id(data.getData().user_id);
                    // Builds a fresh list: the logged-in account first, then any linked accounts
                    // from the response.
                    List<UserEntity.LinkItem> linkItemList = new ArrayList<>();
                    UserEntity.LinkItem linkItemDefault = new UserEntity.LinkItem();
                    linkItemDefault.business = data.getData().getBusiness();
                    linkItemDefault.user_id = data.getData().user_id;
                    linkItemDefault.token = data.getData().getToken();
                    linkItemDefault.b_auto_id = data.getData().b_auto_id;
                    // The default entry takes its user name from the local IUser, not from the
                    // response.
                    linkItemDefault.user_name = user.getUserName();
                    // The list is still empty at this point, so the default entry is inserted at
                    // index 0.
                    if (!linkItemList.contains(linkItemDefault)) {
                        linkItemList.add(0, linkItemDefault);
                    }
                    List<UserEntity.LinkItem> linkItemList_1 = data.getData().getLink();
                    if (null != linkItemList_1) {
                        for (UserEntity.LinkItem item : linkItemList_1) {
                            // Rewrites each linked entry's name in place on the response's own
                            // objects. For example, user_name "alice" with domain "corp" becomes
                            // "alice@corp"; a null domain gives "alice@null", and a null name
                            // gives "null@corp".
                            item.user_name = item.user_name + "@" + item.domain;
                        }
                        // Linked entries follow the default entry in the order the server sent
                        // them.
                        linkItemList.addAll(linkItemList_1);
                    }
                    // With no linked accounts in the response, the user's link list holds just the
                    // default entry.
                    user.setLink(linkItemList);
                    user.setIs_plus(data.getData().getIs_plus());
                    if (null != callback) {
                        callback.onUserLoginSuccess(user);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onUserLoginFailed(error);
                }
            }
        });
    }

    /**
     * On success, returns the request's IUser unchanged through the login callback type, so the
     * caller must tell this result apart from a login by context.
     */
    public void getRegisterCode(final IUser user, String phone, String from, String type, final IUserLoginCallback<IUser> callback) {
        mIUserLoginDao.getRegisterCode(user, phone, from, type, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    if (null != callback) {
                        callback.onUserLoginSuccess(user);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onUserLoginFailed(error);
                }
            }
        });
    }

    /**
     * Same flow as getRegisterCode: forwards the arguments and, on code "0", returns the passed
     * IUser unchanged.
     */
    public void register(final IUser user, String phone, String code, String password, final IUserLoginCallback<IUser> callback) {
        mIUserLoginDao.register(user, phone, code, password, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    if (null != callback) {
                        callback.onUserLoginSuccess(user);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onUserLoginFailed(error);
                }
            }
        });
    }

    /**
     * Same flow as register, with the extra from argument forwarded to the DAO; no user fields are
     * changed on success.
     */
    public void forgetPwd(final IUser user, String phone, String code, String password, String from, final IUserLoginCallback<IUser> callback) {
        mIUserLoginDao.forgetPwd(user, phone, code, password, from, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    if (null != callback) {
                        callback.onUserLoginSuccess(user);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onUserLoginFailed(error);
                }
            }
        });
    }

    /**
     * On success the passed IUser is returned as is; nothing on it is cleared here.
     */
    public void userLogout(final IUser user, final IUserLoginCallback<IUser> callback) {
        mIUserLoginDao.userLogout(user, new OnRequestListener<UserEntity>() {
            @Override
            public void onRequestSuccess(int requestId, UserEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    if (null != callback) {
                        callback.onUserLoginSuccess(user);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onUserLoginFailed(error);
                }
            }
        });
    }

    /**
     * Delivers the whole UserLinkToken envelope on success, not just an inner payload.
     */
    public void userRefreshLink(UserEntity.LinkItem linkItem, final IUserTokenCallback<UserLinkToken> callback) {
        mIUserLoginDao.userRefreshLink(linkItem, new OnRequestListener<UserLinkToken>() {
            @Override
            public void onRequestSuccess(int requestId, UserLinkToken data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    if (null != callback) {
                        callback.onRefreshSuccess(data);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onRefreshFailed(error);
                }
            }
        });
    }

    /**
     * Calls the DAO's userActivite and, on code "0", returns the passed IUser unchanged.
     */
    public void userActvite(final IUser user, final IUserLoginCallback<IUser> callback) {
        mIUserLoginDao.userActivite(user, new OnRequestListener<UserEntity>() {
            @Override
            public void onRequestSuccess(int requestId, UserEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    if (null != callback) {
                        callback.onUserLoginSuccess(user);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onUserLoginFailed(error);
                }
            }
        });
    }

    /**
     * Builds a new CUserInfo from the response rather than changing the passed IUser.
     */
    public void userInfo(final IUser user, final IUserInfoCallback<IUserInfo> callback) {
        mIUserLoginDao.userInfo(user, new OnRequestListener<UserInfoEntity>() {
            @Override
            public void onRequestSuccess(int requestId, UserInfoEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    UserInfoEntity.UserInfo userInfo = data.getData();
                    IUserInfo iUserInfo = new CUserInfo();
                    // The account comes from the local user's name, while the user name below
                    // comes from the server's username field.
                    iUserInfo.setAccount(user.getUserName());
                    iUserInfo.setUserID(userInfo.getUser_id());
                    iUserInfo.setBAutoId(userInfo.getB_auto_id());
                    iUserInfo.setUserName(userInfo.getUsername());
                    iUserInfo.setRealName(userInfo.getRealname());
                    iUserInfo.setMobile(userInfo.getMobile());
                    iUserInfo.setEmail(userInfo.getEmail());
                    iUserInfo.setStatus(userInfo.getStatus());
                    iUserInfo.setAvatar(userInfo.getAvatar());
                    iUserInfo.setCreateTime(userInfo.getCreate_time());
                    iUserInfo.setUserTypeId(userInfo.usertype_id);
                    iUserInfo.setIs_system(userInfo.getIs_system());
                    iUserInfo.setIs_change_pwd(userInfo.getIs_change_pwd());

                    // Take the last role, or stop at role "101" if present
                    List<UserInfoEntity.RoleInfo> roleInfoList = userInfo.getRole_list();
                    // Example: roles with ids ["5","7","9"] leave role "9" set; ["5","101","9"]
                    // stops at "101". A null or empty list leaves the role id and name unset.
                    if (null != roleInfoList) {
                        if (roleInfoList.size() != 0) {
                            for (UserInfoEntity.RoleInfo roleInfo : roleInfoList) {
                                iUserInfo.setRoleID(roleInfo.getRole_id());
                                iUserInfo.setRoleName(roleInfo.getRole_name());
                                if ("101".equals(roleInfo.getRole_id())) {
                                    break;
                                }
                            }
                        }
                    }

                    if (null != callback) {
                        callback.onUserInfoSuccess(iUserInfo);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onUserInfoFailed(error);
                }
            }
        });
    }

    /**
     * Delivers the whole FeedbackEntity on success.
     */
    public void feedback(final String text, final IFeedbackCallback callback) {
        mIUserLoginDao.feedback(text, new OnRequestListener<FeedbackEntity>() {
            @Override
            public void onRequestSuccess(int requestId, FeedbackEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    if (null != callback) {
                        callback.onFeedbackSuccess(data);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onFeedbackFailed(error);
                }
            }
        });
    }

    /**
     * Maps each server feedback entry to a CUserFeedBack, keeping server order.
     */
    public void feedbackList(final IFeedbackListCallback callback) {
        mIUserLoginDao.feedbackList(new OnRequestListener<FeedbackEntity>() {
            @Override
            public void onRequestSuccess(int requestId, FeedbackEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    List<FeedbackEntity.Feedback> feedbackList = data.getData();
                    // A missing list becomes empty, so the success callback gets an empty list
                    // rather than null.
                    if (null == feedbackList) {
                        feedbackList = new ArrayList<>();
                    }
                    List<IUserFeedBack> feedbacks = new ArrayList<IUserFeedBack>();
                    for (FeedbackEntity.Feedback feedback : feedbackList) {
                        IUserFeedBack iUserFeedBack = new CUserFeedBack();
                        iUserFeedBack.setID(feedback.getId());
                        iUserFeedBack.setUserID(feedback.getUser_id());
                        iUserFeedBack.setBAutoID(feedback.getB_auto_id());
                        iUserFeedBack.setText(feedback.getContent());
                        iUserFeedBack.setTime(feedback.getCreate_time());
                        iUserFeedBack.setType(feedback.getType());
                        feedbacks.add(iUserFeedBack);
                    }
                    if (null != callback) {
                        callback.onFeedbackListSuccess(feedbacks);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onFeedbackListFailed(error);
                }
            }
        });
    }

    /**
     * Each server entry becomes a CUserList with id, names, mobile, status and role, in the order
     * received.
     */
    public void requestUserList(final IUserListCallback<List<IUserList>> callback) {
        mIUserLoginDao.requestUserList(new OnRequestListener<UserListEntity>() {
            @Override
            public void onRequestSuccess(int requestId, UserListEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    List<IUserList> userList = new ArrayList();
                    List<UserListEntity.UserList> userListResult = data.getData();
                    for (UserListEntity.UserList user : userListResult) {
                        IUserList iUserList = new CUserList();
                        iUserList.setUserID(user.getUser_id());
                        iUserList.setUserName(user.getUsername());
                        iUserList.setRealName(user.getRealname());
                        iUserList.setMobile(user.getMobile());
                        iUserList.setStatus(user.getStatus());
                        iUserList.setRoleID(user.getRole_id());
                        iUserList.setRoleName(user.getRoles_name());
                        userList.add(iUserList);
                    }
                    if (null != callback) {
                        callback.onUserListHTTPSuccess(userList);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onUserListHTTPFailed(error);
                }
            }
        });
    }

    /**
     * Parses the same UserListEntity shape as requestUserList, but only the role id and role name
     * are set on each CUserList.
     */
    public void requestRoleList(final IRoleListCallback<List<IUserList>> callback) {
        mIUserLoginDao.requestRoleList(new OnRequestListener<UserListEntity>() {
            @Override
            public void onRequestSuccess(int requestId, UserListEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(requestId, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    List<IUserList> userList = new ArrayList();
                    List<UserListEntity.UserList> userListResult = data.getData();
                    for (UserListEntity.UserList user : userListResult) {
                        IUserList iUserList = new CUserList();
                        iUserList.setRoleID(user.getRole_id());
                        iUserList.setRoleName(user.getRoles_name());
                        userList.add(iUserList);
                    }
                    if (null != callback) {
                        callback.onRoleListHTTPSuccess(userList);
                    }
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (null != callback) {
                    callback.onRoleListHTTPFailed(error);
                }
            }
        });
    }

    /**
     * The map is passed to the DAO as is; the Void callback always receives null on success.
     */
    public void requestUserEditSelf(Map<String, String> map, final IUserEditCallback<Void> callback) {
        mIUserLoginDao.userEditSelf(map, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int i, BaseEntity data) {
                // Unlike the other methods, a null response counts as success here, because the
                // code is read only when data is non-null.
                if (null != data && !"0".equals(data.getCode())) {
                    onRequestFailed(i, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    if (null != callback) {
                        callback.onUserEditSuccess(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(int i, VolleyEntity volleyEntity) {
                if (null != callback) {
                    callback.onUserEditFailed(volleyEntity);
                }
            }
        });
    }

    /**
     * Forwards the old and new password; a "0" code gives onUserEditSuccess(null), and any other
     * code gives onUserEditFailed.
     */
    public void requestUserEditPWD(String old, String pwd, final IUserEditCallback<Void> callback) {
        mIUserLoginDao.userEditPWD(old, pwd, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int i, BaseEntity data) {
                if (!"0".equals(data.getCode())) {
                    onRequestFailed(i, new VolleyEntity(data.getCode(), data.getMsg()));
                } else {
                    if (null != callback) {
                        callback.onUserEditSuccess(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(int i, VolleyEntity volleyEntity) {
                if (null != callback) {
                    callback.onUserEditFailed(volleyEntity);
                }
            }
        });
    }
}
