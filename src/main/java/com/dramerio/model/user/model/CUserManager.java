/*
 * Single entry point that joins a network client and a database store for user operations. Plain
 * requests such as upgrade, feedback and edits go straight to CUserNetwork. The user list is read
 * from the store first, then fetched from the network and written back through CUserDatabase
 * before it is forwarded; the role list takes only the network and write-back path.
 * Current-account data is keyed by the account that AppMgrUtils reports at the time of the call.
 */
package com.dramerio.model.user.model;

import android.content.Context;

import com.frame.lib.task.ITask;
import com.frame.lib.task.MSG;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.module.bean.IUserList;
import com.dramerio.model.thridpart.module.factory.IUserFactory;
import com.dramerio.model.thridpart.module.factory.IUserListCallback;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.VolleyEntity;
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

public class CUserManager implements IUserManager, IUserFactory {

    private static CUserManager instance = null;

    /**
     * Lazily creates one shared instance with a re-check under the lock; only the context from the
     * first call is used, and later contexts are ignored.
     */
    public static CUserManager getInstance(Context context) {
        if (null == instance) {
            synchronized (CUserManager.class) {
                if (null == instance) {
                    instance = new CUserManager(context);
                }
            }
        }
        return instance;
    }

    private CUserNetwork mUserNetwork;
    private CUserDatabase mUserDatabase;

    private CUserManager(Context context) {
        this.mUserNetwork = new CUserNetwork();
        this.mUserDatabase = new CUserDatabase(context);
    }


    @Override
    public void requestAppUpgrade(String build, String appId, String v, IAppUpgradeCallback<AppUpgradeEntity.AppUpgrade> callback) {
        mUserNetwork.requestAppUpgrade(build, appId, v, callback);
    }

    @Override
    public IUser createUser(IUser user) {
        // Injects the manager's network client into the given user and returns the same object,
        // not a copy.
        user.setUserNetwork(mUserNetwork);
        return user;
    }

    @Override
    public List<IUser> getUserLast(String userName) {
        return mUserDatabase.queryUserLast(userName);
    }

    @Override
    public void addUser(IUser user) {
        mUserDatabase.addUser(user);
    }

    @Override
    public void deleteUser(IUser user) {
        mUserDatabase.deleteUser(user);
    }

    @Override
    public void addUser(IUser user, String lang) {
        // The language is stored as the user's state only for a non-null user; the store call
        // below runs in either case.
        if (null != user)
            user.setState(lang);
        mUserDatabase.addUser(user);
    }


    @Override
    public void requestFeedback(String content, IFeedbackCallback callback) {
        mUserNetwork.feedback(content, callback);
    }

    @Override
    public void requestFeedbackList(IFeedbackListCallback callback) {
        mUserNetwork.feedbackList(callback);
    }

    @Override
    public void addUserInfo(IUserInfo iUserInfo) {
        // The record is keyed by the account AppMgrUtils reports at call time, not by any field of
        // iUserInfo.
        mUserDatabase.replaceUserInfo(AppMgrUtils.getInstance().getAccount(), iUserInfo);
    }

    @Override
    public void queryUserInfo(String userName, IUserInfoCallback<IUserInfo> callback) {
        mUserDatabase.queryUserInfo(userName, callback);
    }

    @Override
    public IUserInfo deliveryUserInfo() {
        // Returns the in-memory copy held by AppMgrUtils without touching the database; the
        // callback overload below reads the stored copy instead.
        return AppMgrUtils.getInstance().getUserInfo();
    }

    @Override
    public void deliveryUserInfo(final IUserListCallback<IUserInfo> callback) {
        mUserDatabase.queryUserInfo(AppMgrUtils.getInstance().getAccount(), new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo iUserInfo) {
                if (null != callback) {
                    callback.onUserListDBSuccess(iUserInfo);
                }
            }

            // Database failures are not forwarded, so the caller's callback hears only about a
            // successful read.
            @Override
            public void onUserInfoFailed(VolleyEntity entity) {
            }
        });
    }

    @Override
    public void deliveryUserList(final IUserListCallback<List<IUserList>> callback) {
        // Queries with a null user id rather than the current account.
        mUserDatabase.queryUserList(null, new ITask.ITaskCallBack<List<IUserList>>() {
            @Override
            public void success(MSG<List<IUserList>> msg) {
                // A cached list is reported only when it is non-null and non-empty, and the
                // network request below runs in both cases. A caller may therefore get a database
                // result followed by an HTTP success or failure, or only the HTTP outcome.
                if (null != msg.getObj() && msg.getObj().size() != 0) {
                    if (null != callback) {
                        callback.onUserListDBSuccess(msg.getObj());
                    }
                }

                // 请求
                requestUserList(callback);
            }
        });
    }

    /*********************
     * role list
     ********************/
    @Override
    public void requestRoleList(final IRoleListCallback<List<IUserList>> callback) {
        mUserNetwork.requestRoleList(new IRoleListCallback<List<IUserList>>() {
            @Override
            public void onRoleListHTTPSuccess(List<IUserList> mList) {
                // The fresh role list is queued for storage through CUserDatabase before the
                // caller is told; that write is not awaited.
                mUserDatabase.replaceRoleList(mList);
                if (null != callback) {
                    callback.onRoleListHTTPSuccess(mList);
                }
            }

            @Override
            public void onRoleListHTTPFailed(VolleyEntity entity) {
                if (null != callback) {
                    callback.onRoleListHTTPFailed(entity);
                }
            }
        });
    }


    /*********************
     * edit
     ********************/
    @Override
    public void requestEditSelf(Map<String, String> params, IUserEditCallback<Void> callback) {
        mUserNetwork.requestUserEditSelf(params, callback);
    }

    @Override
    public void requestEditPassword(String type, String mPwd, IUserEditCallback<Void> callback) {
        mUserNetwork.requestUserEditPWD(type, mPwd, callback);
    }

    /*********************
     * user list
     ********************/
    private void requestUserList(final IUserListCallback<List<IUserList>> callback) {
        // Called only from deliveryUserList after the cached read; an HTTP result replaces the
        // stored user list before it is forwarded, while failures are forwarded without touching
        // the store.
        mUserNetwork.requestUserList(new IUserListCallback<List<IUserList>>() {
            @Override
            public void onUserListHTTPSuccess(List<IUserList> list) {
                mUserDatabase.replaceUserList(list);
                if (null != callback) {
                    callback.onUserListHTTPSuccess(list);
                }
            }

            @Override
            public void onUserListHTTPFailed(VolleyEntity entity) {
                if (null != callback) {
                    callback.onUserListHTTPFailed(entity);
                }
            }

            // The network client's database callback is ignored here; cached results reach the
            // caller only through deliveryUserList.
            @Override
            public void onUserListDBSuccess(List<IUserList> list) {
            }
        });
    }


}
