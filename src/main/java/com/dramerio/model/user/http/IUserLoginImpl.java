/*
 * Implements the user HTTP contract on top of a shared Volley request queue. Each method wraps the
 * caller's listener in an HttpRequest callback, builds a GET or POST Gson request from a URL
 * produced by HttpUrlBuilder, tags the request with an integer code and adds it to HttpManager's
 * queue. The same code is passed back to the listener on success or failure and is what
 * cancelRequestCode uses to cancel. The feedback call first looks up the current user's info
 * through CUserManager and only then builds its POST, using private helpers that fill in defaults
 * for missing profile fields.
 */
package com.dramerio.model.user.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.library.model.thridpart.R;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.http.HttpUrlBuilder;
import com.dramerio.model.thridpart.module.bean.IUserInfo;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.utils.OtherConfigUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.user.db.bean.IUser;
import com.dramerio.model.user.http.bean.AppUpgradeEntity;
import com.dramerio.model.user.http.bean.FeedbackEntity;
import com.dramerio.model.user.http.bean.UserEntity;
import com.dramerio.model.user.http.bean.UserInfoEntity;
import com.dramerio.model.user.http.bean.UserLinkToken;
import com.dramerio.model.user.http.bean.UserListEntity;
import com.dramerio.model.user.model.CUserManager;
import com.dramerio.model.user.model.interf.IUserInfoCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own; all requests go through the HttpManager singleton's queue, so
 * instances are interchangeable.
 */
public class IUserLoginImpl implements IUserLoginDao {
    @Override
    public void cancelRequestCode(int code) {
        HttpManager.getInstance().getRequestQueue().cancelAll(code);
    }

    @Override
    public void userLogin(IUser iUser, final OnRequestListener<UserEntity> listener) {
        // Each listener call is null-guarded, so a null listener makes the request
        // fire-and-forget; the integer passed along matches the request tag set below.
        HttpRequest<UserEntity> request = new HttpRequest<UserEntity>(new HttpRequest.RequestListener<UserEntity>() {
            @Override
            public void onRequestSuccess(UserEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(1, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(1, entity);
                }
            }
        });
        // The two nulls are passed as the builder's third and fourth arguments; the TypeToken
        // tells the Gson request which type to parse the response into.
        Request<UserEntity> mRequest = request.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlUserLogin(iUser), null, null, new TypeToken<UserEntity>() {
        });
        // The tag must match the code used in the callbacks so that cancelRequestCode(1) cancels
        // this login.
        mRequest.setTag(1);
        // Adding to the queue starts the request; results arrive later through the callbacks
        // above.
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void register(IUser iUser,String phoneEmail,String vailno,String password, final OnRequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(28, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(28, entity);
                }
            }
        });
        // The form body carries the account, verification code and password as given, without
        // URL-encoding; iUser is accepted but not used in this method.
        Map<String,String> datas=new HashMap<String, String>();
        datas.put("account",phoneEmail);
        datas.put("vailno",vailno);
        datas.put("password",password);
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlUserRegister(), datas, null, new TypeToken<BaseEntity>() {
        });
        mRequest.setTag(28);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void getRegisterCode(IUser iUser,String account,String ticket,String clientIp, final OnRequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(27, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(27, entity);
                }
            }
        });
        Map<String,String> datas=new HashMap<String,String>();
        // These values are URL-encoded with the single-argument URLEncoder.encode, which uses the
        // platform default charset and throws NullPointerException on a null string.
        datas.put("account", URLEncoder.encode(account));
        datas.put("client_ip", URLEncoder.encode(clientIp));
        // The "type" field is added only when the OtherConfigUtils check passes for the
        // application context; otherwise the body has just account, client_ip and ticket.
        if (OtherConfigUtils.getInstance().isAnyan(NewBaseApplication.getAppContext()))
        {
            datas.put("type", "1");
        }
        datas.put("ticket", URLEncoder.encode(ticket));
        // The URL builder receives the raw, unencoded account, ticket and client IP plus the
        // constant "1", while the body carries the encoded copies.
        Request<BaseEntity> mRequest = request.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlUserRegisterCode( iUser, account, ticket, clientIp,"1"), datas, null, new TypeToken<BaseEntity>() {
        });
        mRequest.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void forgetPwd(IUser iUser,String account,String verify,String password,String passwordAgain, final OnRequestListener<BaseEntity> listener) {
        HttpRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(30, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(30, entity);
                }
            }
        });
        // Both password fields are sent exactly as passed; this method does not compare them.
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("account", account);
        datas.put("verify", verify);
        datas.put("password", password);
        datas.put("password_again", passwordAgain);

        Request<BaseEntity> mRequest = request.createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlUserForgetPwd(), datas, null, new TypeToken<BaseEntity>() {
        });
        mRequest.setTag(30);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void userLogout(IUser iUser, final OnRequestListener<UserEntity> listener) {
        HttpRequest<UserEntity> request = new HttpRequest<UserEntity>(new HttpRequest.RequestListener<UserEntity>() {
            @Override
            public void onRequestSuccess(UserEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(2, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(2, entity);
                }
            }
        });
        // Logout and userRefreshLink use a GET overload that takes an extra true flag, unlike
        // login and the other GETs.
        Request<UserEntity> mRequest = request.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlUserLogout(iUser), null, null, new TypeToken<UserEntity>() {
        }, true);
        mRequest.setTag(2);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void userRefreshLink(UserEntity.LinkItem linkItem, final OnRequestListener<UserLinkToken> listener) {
        HttpRequest<UserLinkToken> request = new HttpRequest<UserLinkToken>(new HttpRequest.RequestListener<UserLinkToken>() {
            @Override
            public void onRequestSuccess(UserLinkToken entity) {
                if (listener != null) {
                    listener.onRequestSuccess(177, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(177, entity);
                }
            }
        });
        // The link item supplies whatever the URL builder needs to ask for a fresh UserLinkToken;
        // tag 177 ties cancellation to this call.
        Request<UserLinkToken> mRequest = request.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlUseRefreshLink(linkItem), null, null, new TypeToken<UserLinkToken>() {
        }, true);
        mRequest.setTag(177);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }


    @Override
    public void userActivite(IUser iUser, final OnRequestListener<UserEntity> listener) {
        HttpRequest<UserEntity> request = new HttpRequest<UserEntity>(new HttpRequest.RequestListener<UserEntity>() {
            @Override
            public void onRequestSuccess(UserEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(23, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(23, entity);
                }
            }
        });
        // Activation is a GET whose URL is built from the user, parsed into a UserEntity and
        // tagged 23.
        Request<UserEntity> mRequest = request.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlUserActivite(iUser), null, null, new TypeToken<UserEntity>() {

        });
        mRequest.setTag(23);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }



    @Override
    public void userInfo(IUser iUser, final OnRequestListener<UserInfoEntity> listener) {
        HttpRequest<UserInfoEntity> request = new HttpRequest<UserInfoEntity>(new HttpRequest.RequestListener<UserInfoEntity >() {
            @Override
            public void onRequestSuccess(UserInfoEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(17, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(17, entity);
                }
            }
        });
        // All user data goes into the URL from the IUser; no form parameters are sent.
        Request<UserInfoEntity> mRequest = request.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlUserInfo(iUser), null, null, new TypeToken<UserInfoEntity>() {

        });
        mRequest.setTag(17);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void appUpgrade(String appKey, String versionNo, String channel, final OnRequestListener<AppUpgradeEntity> listener) {
        HttpRequest<AppUpgradeEntity> request = new HttpRequest<AppUpgradeEntity>(new HttpRequest.RequestListener<AppUpgradeEntity >() {
            @Override
            public void onRequestSuccess(AppUpgradeEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(18, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(18, entity);
                }
            }
        });
        // The app key, version number and channel are handed to the URL builder, which shapes the
        // upgrade-check query.
        Request<AppUpgradeEntity> mRequest = request.createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlAppUpgrade(appKey,versionNo,channel), null, null, new TypeToken<AppUpgradeEntity>() {

        });
        mRequest.setTag(18);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void feedback(final String content, final OnRequestListener<FeedbackEntity> listener) {
        // Declared final so the user-info callback below can build its request from this
        // HttpRequest after the lookup completes.
        final HttpRequest<FeedbackEntity> request = new HttpRequest<FeedbackEntity>(new HttpRequest.RequestListener<FeedbackEntity >() {
            @Override
            public void onRequestSuccess(FeedbackEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(19, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(19, entity);
                }
            }
        });

        // The account comes from AppMgrUtils and is the key for the user-info lookup; the same
        // value is the last fallback for the name field.
        String account = AppMgrUtils.getInstance().getAccount();
        // The feedback POST is built and queued only inside the success callback, so nothing is
        // sent until the user-info lookup succeeds.
        CUserManager.getInstance(AppMgrUtils.getInstance().getContext()).queryUserInfo(account, new IUserInfoCallback<IUserInfo>() {
            @Override
            public void onUserInfoSuccess(IUserInfo iUserInfo) {
                String url = HttpUrlBuilder.getInstance().builderUrlFeedback();
                Map<String, String> params = new HashMap<String, String>();
                // Each field goes through a helper that falls back to a default when the profile
                // value is null or empty, so the map never gets a value from an absent profile
                // field.
                params.put("name", getUserName(iUserInfo));
                params.put("contact", getUserMobilePhone(iUserInfo));
                params.put("company", getCompany(iUserInfo));
                params.put("email", getUserEmail(iUserInfo));
                params.put("content", content);
                Request<FeedbackEntity> mRequest = request.createGsonRequestByPost(url, params, null, new TypeToken<FeedbackEntity>() {
                });
                mRequest.setTag(19);
                HttpManager.getInstance().getRequestQueue().add(mRequest);
            }

            // On lookup failure the body is empty: no request is queued and the caller's listener
            // gets neither success nor failure for code 19.
            @Override
            public void onUserInfoFailed(VolleyEntity entity) {

            }
        });
    }

    /**
     * Picks the first non-empty value in order: real name, then user name, then the logged-in
     * account. For example, a profile with an empty real name and user name "kim" yields "kim"; a
     * null profile yields the account.
     */
    private String getUserName(IUserInfo iUserInfo) {
        if (null != iUserInfo) {
            if (null != iUserInfo.getRealName() && !"".equals(iUserInfo.getRealName())) {
                return iUserInfo.getRealName();
            } else if (null != iUserInfo.getUserName() && !"".equals(iUserInfo.getUserName())) {
                return iUserInfo.getUserName();
            }
        }
        return AppMgrUtils.getInstance().getAccount();
    }

    /**
     * Returns the profile's mobile number when present and non-empty; otherwise a fixed constant
     * string, so the contact field is never empty when the profile lacks it.
     */
    private String getUserMobilePhone(IUserInfo iUserInfo) {
        if (null != iUserInfo && null != iUserInfo.getMobile() && !"".equals(iUserInfo.getMobile())) {
            return iUserInfo.getMobile();
        }
        return "1111111";
    }

    /**
     * Same pattern as the phone helper: the profile email when non-empty, else a fixed fallback
     * string.
     */
    private String getUserEmail(IUserInfo iUserInfo) {
        if (null != iUserInfo && null != iUserInfo.getEmail() && !"".equals(iUserInfo.getEmail())) {
            return iUserInfo.getEmail();
        }
        return "feedback@company.example";
    }

    /**
     * Ignores the user info and always returns the same string resource from the application
     * context.
     */
    private String getCompany(IUserInfo iUserInfo) {
        return NewBaseApplication.getAppContext().getString(R.string.comm_thirdpart_str_73);
    }

    @Override
    public void feedbackList(final OnRequestListener<FeedbackEntity> listener) {
        final HttpRequest<FeedbackEntity> request = new HttpRequest<FeedbackEntity>(new HttpRequest.RequestListener<FeedbackEntity >() {
            @Override
            public void onRequestSuccess(FeedbackEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(24, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(24, entity);
                }
            }
        });

        // Listing feedback is a POST rather than a GET, carrying only a single content field.
        String url = HttpUrlBuilder.getInstance().builderUrlFeedbackList();
        Map<String, String> params = new HashMap<String, String>();
        // The content value is the fixed literal "not null" rather than user input.
        params.put("content", "not null");
        Request<FeedbackEntity> mRequest = request.createGsonRequestByPost(url, params, null, new TypeToken<FeedbackEntity>() {
        });
        mRequest.setTag(24);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void requestRoleList(final OnRequestListener<UserListEntity> listener) {
        // Here the request is created and converted in one expression, since the HttpRequest
        // wrapper is not needed afterwards.
        Request<UserListEntity> mRequest = new HttpRequest<UserListEntity>(new HttpRequest.RequestListener<UserListEntity>() {
            @Override
            public void onRequestSuccess(UserListEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(33, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(33, entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlRoleList(), null, null, new TypeToken<UserListEntity>() {
        });
        // Tag 33 matches the code reported to the listener for the role list.
        mRequest.setTag(33);
        HttpManager.getInstance().getRequestQueue().add(mRequest);

    }

    @Override
    public void requestUserList(final OnRequestListener<UserListEntity> listener) {
        // Same shape as requestRoleList, but the URL comes from builderUrlUserList and the code is
        // 25.
        Request<UserListEntity> mRequest = new HttpRequest<UserListEntity>(new HttpRequest.RequestListener<UserListEntity>() {
            @Override
            public void onRequestSuccess(UserListEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(25, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(25, entity);
                }
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlUserList(), null, null, new TypeToken<UserListEntity>() {
        });
        mRequest.setTag(25);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void userEditSelf(Map<String,String> datas, final OnRequestListener<BaseEntity> listener) {
        // The caller's map is posted as the form body; this method adds no fields of its own.
        Request<BaseEntity> mRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(125, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(125, entity);
                }
            }
        }).createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlEditSelf(), datas, null, new TypeToken<BaseEntity>() {
        });
        // Shares tag 125 with userEditPWD, so callbacks from the two calls carry the same code and
        // cannot be told apart by it.
        mRequest.setTag(125);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }

    @Override
    public void userEditPWD(String newpwd,String oldpwd, final OnRequestListener<BaseEntity> listener) {
        // Starts empty and is handed to builderUrlEditPWD together with both passwords before
        // being used as the POST body; this method puts nothing into it itself.
        Map<String, String> datas = new HashMap<String, String>();
        Request<BaseEntity> mRequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (listener != null) {
                    listener.onRequestSuccess(125, entity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (listener != null) {
                    listener.onRequestFailed(125, entity);
                }
            }
        }).createGsonRequestByPost(HttpUrlBuilder.getInstance().builderUrlEditPWD(newpwd,oldpwd,datas), datas, null, new TypeToken<BaseEntity>() {
        });
        // Tag 125 is the same code this method reports to its listener, so cancelRequestCode(125)
        // also cancels pending profile edits.
        mRequest.setTag(125);
        HttpManager.getInstance().getRequestQueue().add(mRequest);
    }
}
