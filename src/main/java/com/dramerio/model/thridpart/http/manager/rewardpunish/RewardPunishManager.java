/*
 * Wraps the reward and punishment service with create, modify and delete calls for levels and for
 * records, plus level list, record list and record detail queries. Each static method builds an
 * HttpRequest whose listener forwards the parsed entity to the caller's BaseIF, turns a null
 * entity into a failure, and queues it on the shared HttpManager queue, so results arrive
 * asynchronously. Writes send utils.params as a POST body, while queries append utils.toString()
 * to a URL from RewardpunishComm and use GET. Unlike the traffic requests, no response code is
 * checked here, so the listener receives any non-null entity as success and must inspect its code
 * itself.
 */
package com.dramerio.model.thridpart.http.manager.rewardpunish;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardDetailEntity;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardHistoryListEntity;
import com.dramerio.model.thridpart.http.manager.rewardpunish.entity.RewardLevelEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class RewardPunishManager {
    private static RewardPunishManager instance;

    /**
     * Lazily creates the shared instance under the class lock, so concurrent first calls still
     * yield a single object.
     */
    public static synchronized RewardPunishManager getInstance() {
        if (instance == null) {
            instance = new RewardPunishManager();
        }
        return instance;
    }


    /********** *********** *********** 奖励等级-级别 *********** *********** ***********/
    /*添加*/
    public static void requestRewardLevelCreate(NameValueUtils utils, final BaseIF<BaseEntity> listener) {
        // The listener is an anonymous class, so the onRequestFailed call made from
        // onRequestSuccess runs this same listener's failure path.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                // A null parse result is reported as a failure with a null VolleyEntity, so a
                // listener's onFailed must accept null.
                if (null != entity) {
                    // A null listener is allowed; the request is still sent and its result is
                    // simply discarded.
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByPost(RewardpunishComm.postRewardPushLevelCreate(), utils.params, null, new TypeToken<BaseEntity>() {
        });
        // Queuing starts the request; the method returns at once, and the listener runs later when
        // the queue delivers the response.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*修改*/
    public static void requestRewardLevelModify(NameValueUtils utils, final BaseIF<BaseEntity> listener) {
        // Same flow as level creation, posting utils.params to the level edit endpoint instead.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByPost(RewardpunishComm.postRewardPushLevelModify(), utils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*删除*/
    public static void requestRewardLevelDelete(NameValueUtils utils, final BaseIF<BaseEntity> listener) {
        // Same flow again, posting utils.params to the level destroy endpoint.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByPost(RewardpunishComm.postRewardPushLevelDelete(), utils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*列表*/
    public static void pullRewardLevelList(NameValueUtils utils, final BaseIF<RewardLevelEntity> listener) {
        // Read requests use GET: the parameters go into the URL through utils.toString(), after
        // the trailing "?" of the endpoint path, and no body parameters are passed.
        GsonRequest request = new HttpRequest<RewardLevelEntity>(new HttpRequest.RequestListener<RewardLevelEntity>() {
            @Override
            public void onRequestSuccess(RewardLevelEntity entity) {
                // A non-null page of levels is passed on as it is, whatever code it carries.
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByGet(RewardpunishComm.pullRewardPushLevelList() + utils.toString(), null, null, new TypeToken<RewardLevelEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }



    /********** *********** *********** 奖惩记录 *********** *********** ***********/
    /*添加*/
    public static void requestRewardInfoCreate(NameValueUtils utils, final BaseIF<BaseEntity> listener) {
        // Record writes mirror the level writes: utils.params is posted to the record add
        // endpoint, and the result goes through the same null checks.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByPost(RewardpunishComm.postRewardPushInfoCreate(), utils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*修改*/
    public static void requestRewardInfoModify(NameValueUtils utils, final BaseIF<BaseEntity> listener) {
        // Posts utils.params to the record edit endpoint, with the same success and failure
        // handling.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByPost(RewardpunishComm.postRewardPushInfoModify(), utils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*删除*/
    public static void requestRewardInfoDelete(NameValueUtils utils, final BaseIF<BaseEntity> listener) {
        // Posts utils.params to the record destroy endpoint.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByPost(RewardpunishComm.postRewardPushInfoDelete(), utils.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*列表*/
    public static void requestRewardInfoList(NameValueUtils utils, final BaseIF<RewardHistoryListEntity> listener) {
        // Fetches one page of records with GET, even though its URL comes from
        // postRewardPushInfoList; the query string is appended to that URL.
        GsonRequest request = new HttpRequest<RewardHistoryListEntity>(new HttpRequest.RequestListener<RewardHistoryListEntity>() {
            @Override
            public void onRequestSuccess(RewardHistoryListEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    // Reached when the body parsed to null, so the listener gets a null failure
                    // rather than an empty list.
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByGet(RewardpunishComm.postRewardPushInfoList() + utils.toString(), null, null, new TypeToken<RewardHistoryListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /*详情*/
    public static void requestRewardInfoItem(NameValueUtils utils, final BaseIF<RewardDetailEntity> listener) {
        // Fetches one record's detail with GET through postRewardPushInfoItem, with the same null
        // handling as the list queries.
        GsonRequest request = new HttpRequest<RewardDetailEntity>(new HttpRequest.RequestListener<RewardDetailEntity>() {
            @Override
            public void onRequestSuccess(RewardDetailEntity entity) {
                if (null != entity) {
                    if (null != listener) {
                        listener.onSuccess(entity);
                    }
                } else {
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity entity) {
                if (null != listener) {
                    listener.onFailed(entity);
                }
            }
        }).createGsonRequestByGet(RewardpunishComm.postRewardPushInfoItem() + utils.toString(), null, null, new TypeToken<RewardDetailEntity>() {
        });
        // Like every method here, it returns before the response arrives, so callers must not
        // expect the listener to have run yet.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
