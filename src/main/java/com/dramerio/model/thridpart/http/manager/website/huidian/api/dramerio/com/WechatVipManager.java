/*
 * Sends member, tag, store QR code, visitor graph, browse history and promotion calls to the
 * server, and reports each result on the default EventBus instead of returning it. Every request
 * method follows one pattern. It appends the caller's NameValueUtils query to an endpoint from
 * WechatVipCommon, builds a GET request whose listener has Gson parse the reply into the named
 * entity type, and adds that request to the shared HttpManager queue. A reply with code "0" is
 * posted as its entity. Any other code becomes a VolleyEntity with that code and message, posted
 * through the same failure path as a network error. The one manager from getInstance keeps the
 * params of the latest tag list and promotion list calls, so late replies to older list calls are
 * dropped.
 */
package com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipBrowseListEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipCheckEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipListEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipListEntityV2;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipNumEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipPromotionDetailEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipPromotionListEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipStoresEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipTagsEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVipVarianceEntity;
import com.dramerio.model.thridpart.http.manager.website.huidian.api.dramerio.com.entity.WechatVisitorEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * 微信会员管理
 */
public class WechatVipManager {
    /**
     * Created lazily by getInstance and never reset, so every caller shares the same manager and
     * the same two latest-request fields.
     */
    private static WechatVipManager instance;

    /**
     * The last members list by tag and the last promotion list asked for. A list screen takes any
     * list answer for its last request's, so the answer or failure of an earlier one, late after a
     * refresh or a change of store, or of a picker closed since, is dropped.
     */
    private NameValueUtils mListByTagParams, mPromotionListParams;

    /**
     * Synchronized so that concurrent first calls cannot create two managers. Each call builds its
     * own request and listener; only the last lists asked for are kept, above.
     */
    public synchronized static WechatVipManager getInstance() {
        // Only the first call creates the manager; every later call returns that same object.
        if (instance == null) {
            instance = new WechatVipManager();
        }
        return instance;
    }

    /** 微信会员列表 */
    public void requestWechatVipList(NameValueUtils params) {
        // The listener is built first, then createGsonRequestByGet binds it to the GET URL made of
        // the endpoint plus the query string. The TypeToken tells Gson which entity to build from
        // the reply body. Nothing is sent until the request is added to the queue.
        GsonRequest<WechatVipListEntity> request = new HttpRequest<WechatVipListEntity>(new HttpRequest.RequestListener<WechatVipListEntity>() {
            @Override
            public void onRequestSuccess(WechatVipListEntity _t) {
                // Only the string "0" counts as success. Any other code, for example "1" with a
                // message, is wrapped in a VolleyEntity and routed through onRequestFailed, so a
                // server-side error reaches subscribers exactly like a network failure.
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                // Failures from the request layer land here directly and are posted unchanged;
                // server error codes arrive here from onRequestSuccess.
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipList()+params.toString(false), new TypeToken<WechatVipListEntity>() {
        });
        // Adding to the shared queue is what sends the request. The method returns at once, and
        // the caller learns the outcome only from the EventBus post of the entity or of a
        // VolleyEntity.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 微信会员检查 */
    public void requestWechatVipCheck(NameValueUtils params) {
        // Same build-send-post pattern, with the reply parsed into the check entity.
        GsonRequest<WechatVipCheckEntity> request = new HttpRequest<WechatVipCheckEntity>(new HttpRequest.RequestListener<WechatVipCheckEntity>() {
            @Override
            public void onRequestSuccess(WechatVipCheckEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipCheck()+params.toString(false),  new TypeToken<WechatVipCheckEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 获取门店的二维码 */
    public void requestWechatVipStoresQRCode(final NameValueUtils params) {
        // params is final because the listener reads it again when the reply arrives, not only
        // when the URL is built.
        GsonRequest<WechatVipStoresEntity> request = new HttpRequest<WechatVipStoresEntity>(new HttpRequest.RequestListener<WechatVipStoresEntity>() {
            @Override
            public void onRequestSuccess(WechatVipStoresEntity _t) {
                if (_t.getCode().equals("0")) {
                    // The reply is tagged with the store_group_id of the query that asked for it,
                    // so a subscriber with QR codes for several stores in flight can match each
                    // reply to its store. The value is read at reply time, so a change made to
                    // this params object after the call would show up here.
                    _t.storeId = params.params.get("store_group_id");
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipStoresQRCode()+params.toString(false),  new TypeToken<WechatVipStoresEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 会员数量增减 */
    public void requestWechatVipVariance(NameValueUtils params) {
        // Same pattern, with the reply parsed into the variance entity.
        GsonRequest<WechatVipVarianceEntity> request = new HttpRequest<WechatVipVarianceEntity>(new HttpRequest.RequestListener<WechatVipVarianceEntity>() {
            @Override
            public void onRequestSuccess(WechatVipVarianceEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipVariance()+params.toString(false),  new TypeToken<WechatVipVarianceEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 通过标签筛选获取会员列表 */
    public void requestWechatVipListByTag(NameValueUtils params) {
        // Recorded before the request is built, so this call becomes the latest tag list request
        // at once and any reply to an earlier call will fail the check in the listener.
        mListByTagParams = params;
        // Unlike most calls here, the query is built with toString(true), as are the four
        // promotion calls; what the flag changes is up to NameValueUtils.
        GsonRequest<WechatVipListEntityV2> request = new HttpRequest<WechatVipListEntityV2>(new HttpRequest.RequestListener<WechatVipListEntityV2>() {
            @Override
            public void onRequestSuccess(WechatVipListEntityV2 _t) {
                // The check compares references, not contents. Example: call A, then call B with a
                // new params object; the field now holds B, so when A's reply arrives late, A != B
                // and it is dropped, while B's reply passes. Passing the same params object twice
                // lets both replies through.
                if (params != mListByTagParams) {
                    return;
                }
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    // A server error code is sent through onRequestFailed, which repeats the same
                    // check; since it has just passed, the VolleyEntity is posted.
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                // Failures of a replaced call are dropped as well, so a subscriber never sees an
                // error for a tag list it no longer waits for.
                if (params != mListByTagParams) {
                    return;
                }
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipListByTag()+params.toString(true),  new TypeToken<WechatVipListEntityV2>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 获取门店的标签列表 */
    public void requestWechatVipStoreTags(NameValueUtils params) {
        // Same pattern, with the reply parsed into the tags entity; there is no latest-request
        // check, so every reply is posted.
        GsonRequest<WechatVipTagsEntity> request = new HttpRequest<WechatVipTagsEntity>(new HttpRequest.RequestListener<WechatVipTagsEntity>() {
            @Override
            public void onRequestSuccess(WechatVipTagsEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipStoreTags()+params.toString(false),  new TypeToken<WechatVipTagsEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 微信会员数量 */
    public void requestWechatVipNum(NameValueUtils params) {
        // Same pattern, with the reply parsed into the count entity.
        GsonRequest<WechatVipNumEntity> request = new HttpRequest<WechatVipNumEntity>(new HttpRequest.RequestListener<WechatVipNumEntity>() {
            @Override
            public void onRequestSuccess(WechatVipNumEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipNum()+params.toString(false),  new TypeToken<WechatVipNumEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 删除标签 */
    public void requestWechatVipTagDel(NameValueUtils params) {
        // The reply is parsed as a plain BaseEntity, the type also posted by tag edit, user tag
        // delete, nickname change, promotion edit and promotion delete. A subscriber waiting on
        // several of these six cannot tell from the event type alone which call answered.
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipTagDel()+params.toString(false),  new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 添加标签 */
    public void requestWechatVipTagAdd(NameValueUtils params) {
        // Unlike tag delete, the add reply is parsed into its own tag entity type, so subscribers
        // can tell it apart from the BaseEntity posts.
        GsonRequest<WechatVipTagEntity> request = new HttpRequest<WechatVipTagEntity>(new HttpRequest.RequestListener<WechatVipTagEntity>() {
            @Override
            public void onRequestSuccess(WechatVipTagEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipTagAdd()+params.toString(false),  new TypeToken<WechatVipTagEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 编辑会员标签（未指定类型时按 update 处理） */
    public void requestWechatVipTagUserEdit(NameValueUtils params, InterfaceType typeEnum) {
        // The type is written into the caller's params object before the URL is built, so it goes
        // out in the query and stays in that object afterwards; reusing the object for another
        // call carries it along. Example: null gives "update", InterfaceType.Add gives "add".
        if (typeEnum == null) {
            params.put("type", InterfaceType.Update.getValue());
        } else {
            params.put("type", typeEnum.getValue());
        }

        // Same pattern as the other BaseEntity calls; the query already holds the type set above.
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipTagUserEdit()+params.toString(false),  new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 会员标签删除 */
    public void requestWechatVipUserTagDel(NameValueUtils params) {
        // Same pattern, with a BaseEntity reply.
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipUserTagDel()+params.toString(false),  new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 修改会员昵称 */
    public void requestWechatVipUserNickname(NameValueUtils params) {
        // Same pattern, with a BaseEntity reply.
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipUserNickname()+params.toString(false),  new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 会员访问统计 */
    public void requestWechatVipVisitorGraph(NameValueUtils params) {
        // Same pattern, with the reply parsed into the visitor entity.
        GsonRequest<WechatVisitorEntity> request = new HttpRequest<WechatVisitorEntity>(new HttpRequest.RequestListener<WechatVisitorEntity>() {
            @Override
            public void onRequestSuccess(WechatVisitorEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipVisitorGraph()+params.toString(false),  new TypeToken<WechatVisitorEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 会员浏览足迹列表 */
    public void requestWechatVipBrowseList(NameValueUtils params) {
        // Unlike the tag list and promotion list, this list keeps no latest-request record, so
        // every reply is posted, however late it arrives.
        GsonRequest<WechatVipBrowseListEntity> request = new HttpRequest<WechatVipBrowseListEntity>(new HttpRequest.RequestListener<WechatVipBrowseListEntity>() {
            @Override
            public void onRequestSuccess(WechatVipBrowseListEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipBrowseList()+params.toString(false),  new TypeToken<WechatVipBrowseListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 添加/修改推广活动 */
    public void requestWechatVipPromotionEdit(NameValueUtils params) {
        // Uses toString(true) like the other promotion calls; the reply is a plain BaseEntity, so
        // success carries no data beyond code and message.
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipPromotionEdit()+params.toString(true),  new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 推广活动列表 */
    public void requestWechatVipPromotionList(NameValueUtils params) {
        // Same latest-request record as mListByTagParams, kept in its own field so a promotion
        // list call does not make a pending tag list reply stale, or the other way round.
        mPromotionListParams = params;
        GsonRequest<WechatVipPromotionListEntity> request = new HttpRequest<WechatVipPromotionListEntity>(new HttpRequest.RequestListener<WechatVipPromotionListEntity>() {
            @Override
            public void onRequestSuccess(WechatVipPromotionListEntity _t) {
                // Reference check as in the tag list: only the reply to the newest promotion list
                // call is posted, and an error code from it goes on to onRequestFailed, where the
                // check passes again.
                if (params != mPromotionListParams) {
                    return;
                }
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                // A failure of a replaced promotion list call is dropped as well.
                if (params != mPromotionListParams) {
                    return;
                }
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipPromotionList()+params.toString(true),  new TypeToken<WechatVipPromotionListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 推广活动删除 */
    public void requestWechatVipPromotionDel(NameValueUtils params) {
        // Posts a plain BaseEntity on success, the same type as promotion edit, so a screen
        // waiting on both cannot tell from the event alone which one finished.
        GsonRequest<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipPromotionDel()+params.toString(true),  new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /** 推广活动详情 */
    public void requestWechatVipPromotionDetail(NameValueUtils params) {
        // No latest-request check here: every detail reply or failure is posted, in whatever order
        // replies come back.
        GsonRequest<WechatVipPromotionDetailEntity> request = new HttpRequest<WechatVipPromotionDetailEntity>(new HttpRequest.RequestListener<WechatVipPromotionDetailEntity>() {
            @Override
            public void onRequestSuccess(WechatVipPromotionDetailEntity _t) {
                if (_t.getCode().equals("0")) {
                    EventBus.getDefault().post(_t);
                } else {
                    onRequestFailed(new VolleyEntity(_t.getCode(), _t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _VolleyEntity) {
                EventBus.getDefault().post(_VolleyEntity);
            }
        }).createGsonRequestByGet(WechatVipCommon.urlWechatVipPromotionDetail()+params.toString(true),  new TypeToken<WechatVipPromotionDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Values for the type parameter of requestWechatVipTagUserEdit; getValue gives the exact
     * string placed in the query, "update" or "add".
     */
    public enum InterfaceType {
        Update("update"), Add("add");

        /**
         * Set once by the constructor and only read through getValue.
         */
        private String value;

        InterfaceType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
