/*
 * Sends each leavepost request over Volley. A method gets its URL from the HttpUrlBuilder
 * singleton, wraps the caller's OnRequestListener in an HttpRequest callback, builds a Gson GET or
 * POST request, tags it and adds it to HttpManager's shared request queue. GET methods carry their
 * fields in the URL, while POST methods put them in a form map. Success and failure both reach the
 * listener with the method's fixed tag, so one listener can tell replies apart, and
 * cancelRequestCode uses the same tags to drop pending requests. getAllReceivePeople differs: it
 * has no listener and posts its result to EventBus.
 */
package com.dramerio.model.leavepost.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.leavepost.db.bean.UserListEntity;
import com.dramerio.model.leavepost.http.entity.GuardDeviceEntity;
import com.dramerio.model.leavepost.http.entity.GuardListEntity;
import com.dramerio.model.leavepost.http.entity.GuardPicsEntity;
import com.dramerio.model.leavepost.http.entity.GuardReceiverEntity;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.utils.PringLog;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own, so all queuing and cancelling go through HttpManager's one request
 * queue.
 */
public class CLeavePostHttpImpl implements ILeavePostHttpDao {

    @Override
    public void cancelRequestCode(int tag) {
        // Volley cancels every queued or running request whose tag equals the given one; the int
        // is boxed to an Integer, which equals the boxed tag set by setTag. For example,
        // cancelRequestCode(117) drops a pending requestGuardAdd.
        HttpManager.getInstance().getRequestQueue().cancelAll(tag);
    }

    @Override
    public void requestGuardList(final OnRequestListener<GuardListEntity> listener) {
        // The list URL takes no plan id; the common pairs carrying the user token are its only
        // query fields.
        String url = HttpUrlBuilder.getInstance().builderUrlLeavePostList();

        // The anonymous callback captures this tag and the request is also given it, so the number
        // the listener sees is the same one cancelRequestCode matches.
        int tag = 115;
        // The empty anonymous TypeToken subclass keeps the generic type at runtime, so Gson can
        // parse the reply body into GuardListEntity.
        Request<GuardListEntity> request = new HttpRequest<GuardListEntity>(new HttpRequest.RequestListener<GuardListEntity>() {
            @Override
            public void onRequestSuccess(GuardListEntity response) {
                // A null listener does not stop the request; the reply is simply dropped.
                if (null != listener) {
                    listener.onRequestSuccess(tag, response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // The VolleyEntity from HttpRequest goes to the listener unchanged, together with
                // the same tag.
                if (null != listener) {
                    listener.onRequestFailed(tag, volleyEntity);
                }
            }
        }).createGsonRequestByGet(url, null, null, new TypeToken<GuardListEntity>() {
        });
        request.setTag(tag);
        // Adding to the queue only schedules the request; this method returns before either
        // callback runs.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestGuardPics(String plan_id, String count, String cursor, final OnRequestListener<GuardPicsEntity> listener) {
        // plan_id, count and cursor appear only in the query string, where they select which page
        // of the plan's pictures comes back.
        String url = HttpUrlBuilder.getInstance().builderUrlLeavePostPics(plan_id, count, cursor);
        int tag = 116;
        Request<GuardPicsEntity> request = new HttpRequest<GuardPicsEntity>(new HttpRequest.RequestListener<GuardPicsEntity>() {
            @Override
            public void onRequestSuccess(GuardPicsEntity response) {
                if (null != listener) {
                    listener.onRequestSuccess(tag, response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onRequestFailed(tag, volleyEntity);
                }
            }
        }).createGsonRequestByGet(url, null, null, new TypeToken<GuardPicsEntity>() {
        });
        request.setTag(tag);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestGuardReceiver(String plan_id, final OnRequestListener<GuardReceiverEntity> listener) {
        // Receivers are fetched per plan through plan_id in the query string, and tag 121 marks
        // the replies.
        String url = HttpUrlBuilder.getInstance().builderUrlLeavePostReceiver(plan_id);
        int tag = 121;
        Request<GuardReceiverEntity> request = new HttpRequest<GuardReceiverEntity>(new HttpRequest.RequestListener<GuardReceiverEntity>() {
            @Override
            public void onRequestSuccess(GuardReceiverEntity response) {
                if (null != listener) {
                    listener.onRequestSuccess(tag, response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onRequestFailed(tag, volleyEntity);
                }
            }
        }).createGsonRequestByGet(url, null, null, new TypeToken<GuardReceiverEntity>() {
        });
        request.setTag(tag);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestGuardAdd(String store_id, String execute_cycle, String devices, String user_ids, final OnRequestListener<BaseEntity> listener) {
        String url = HttpUrlBuilder.getInstance().builderUrlLeavePostAdd();
        Map<String, String> paramMap = new HashMap<String, String>();
        // Add and edit send their fields in paramMap as the POST body; the URL from HttpUrlBuilder
        // carries only the common pairs.
        paramMap.put(ComParams.KEY.STORE_ID, store_id);
        paramMap.put(ComParams.KEY.EXECUTE_CYCLE, execute_cycle);
        paramMap.put(ComParams.KEY.DEVICES, devices);
        // A null user_ids is sent as an empty string, so the key is always in the body; the other
        // fields are put as given.
        paramMap.put(ComParams.KEY.USER_IDS, user_ids != null?user_ids:"");

        // Tag 117 marks add replies and edit uses 122, so a listener shared by both can tell which
        // one finished.
        int tag = 117;
        Request<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (null != listener) {
                    listener.onRequestSuccess(tag, response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onRequestFailed(tag, volleyEntity);
                }
            }
        }).createGsonRequestByPost(url, paramMap, null, new TypeToken<BaseEntity>() {
        });
        request.setTag(tag);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestGuardEdit(String plan_id, String execute_cycle, String devices, String user_ids, final OnRequestListener<BaseEntity> listener) {
        String url = HttpUrlBuilder.getInstance().builderUrlLeavePostEdit();
        Map<String, String> paramMap = new HashMap<String, String>();
        // Edit names an existing plan by plan_id where add names a store_id; otherwise the body
        // has the same keys.
        paramMap.put(ComParams.KEY.PLAN_ID, plan_id);
        paramMap.put(ComParams.KEY.EXECUTE_CYCLE, execute_cycle);
        paramMap.put(ComParams.KEY.DEVICES, devices);
        paramMap.put(ComParams.KEY.USER_IDS, user_ids != null?user_ids:"");

        int tag = 122;
        Request<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (null != listener) {
                    listener.onRequestSuccess(tag, response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onRequestFailed(tag, volleyEntity);
                }
            }
        }).createGsonRequestByPost(url, paramMap, null, new TypeToken<BaseEntity>() {
        });
        request.setTag(tag);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestGuardDel(String plan_id, final OnRequestListener<BaseEntity> listener) {
        String url = HttpUrlBuilder.getInstance().builderUrlLeavePostDel();
        Map<String, String> paramMap = new HashMap<String, String>();
        // Delete, open and close each post only plan_id; they differ only in URL path and tag
        // (118, 119 and 120).
        paramMap.put(ComParams.KEY.PLAN_ID, plan_id);

        int tag = 118;
        Request<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (null != listener) {
                    listener.onRequestSuccess(tag, response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onRequestFailed(tag, volleyEntity);
                }
            }
        }).createGsonRequestByPost(url, paramMap, null, new TypeToken<BaseEntity>() {
        });
        request.setTag(tag);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestGuardOpen(String plan_id, final OnRequestListener<BaseEntity> listener) {
        String url = HttpUrlBuilder.getInstance().builderUrlLeavePostOpen();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(ComParams.KEY.PLAN_ID, plan_id);

        int tag = 119;
        Request<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (null != listener) {
                    listener.onRequestSuccess(tag, response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onRequestFailed(tag, volleyEntity);
                }
            }
        }).createGsonRequestByPost(url, paramMap, null, new TypeToken<BaseEntity>() {
        });
        request.setTag(tag);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestGuardClose(String plan_id, final OnRequestListener<BaseEntity> listener) {
        String url = HttpUrlBuilder.getInstance().builderUrlLeavePostClose();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put(ComParams.KEY.PLAN_ID, plan_id);

        int tag = 120;
        Request<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (null != listener) {
                    listener.onRequestSuccess(tag, response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onRequestFailed(tag, volleyEntity);
                }
            }
        }).createGsonRequestByPost(url, paramMap, null, new TypeToken<BaseEntity>() {
        });
        request.setTag(tag);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void requestLeavePostDevices(String plan_id, final OnRequestListener<GuardDeviceEntity> listener) {
        // The plan id goes into the query string, and the reply is parsed into GuardDeviceEntity.
        String url = HttpUrlBuilder.getInstance().builderUrlLeavePostDevices(plan_id);
        int tag = 120;
        Request<GuardDeviceEntity> request = new HttpRequest<GuardDeviceEntity>(new HttpRequest.RequestListener<GuardDeviceEntity>() {
            @Override
            public void onRequestSuccess(GuardDeviceEntity response) {
                if (null != listener) {
                    listener.onRequestSuccess(tag, response);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onRequestFailed(tag, volleyEntity);
                }
            }
        }).createGsonRequestByGet(url, null, null, new TypeToken<GuardDeviceEntity>() {
        });
        request.setTag(tag);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void getAllReceivePeople() {
        // Built with no extra params, a fixed base host and the user-list path; the builder takes
        // the token from AppMgrUtils.
        String url = HttpUrlBuilder.getInstance().builderGetAllReceivePeopleUrl(null,"https://base-service.example",ComParams.URL.URL_GET_ALL_RECE_PEOPLE);

        // No tag is set, so cancelRequestCode cannot cancel this request. Results reach only
        // EventBus subscribers for UserListEntity on success and VolleyEntity on failure.
        Request<UserListEntity> request = new HttpRequest<UserListEntity>(new HttpRequest.RequestListener<UserListEntity>() {
            @Override
            public void onRequestSuccess(UserListEntity response) {
                // A null response is not posted, so subscribers never receive a null event.
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // A null VolleyEntity is dropped as well, so a failure that has no details reaches
                // no subscriber.
                if (volleyEntity != null) {
                    EventBus.getDefault().post(volleyEntity);
                }
            }
        }).createGsonRequestByGet(url, null, null, new TypeToken<UserListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    @Override
    public void deletePicture(String planID,String imgID, final OnRequestListener<BaseEntity> listener) {
        // builderUrlPictureDel puts AppMgrUtils' token in the URL rather than CLeavePostManager's.
        String url = HttpUrlBuilder.getInstance().builderUrlPictureDel();
        Map<String, String> paramMap = new HashMap<String, String>();
        // The image id is posted under IMG_ID, whose key on the wire is alarm_ids.
        paramMap.put(ComParams.KEY.PLAN_ID, planID);
        paramMap.put(ComParams.KEY.IMG_ID, imgID);

        // Logs both ids and the built URL through PringLog before the request is queued.
        PringLog.print("hb","要删除图片的id：" + imgID + " 计划id：" + planID);
        PringLog.print("hb","请求的URL：" + url);

        // Tag 137 lets the listener and cancelRequestCode single out picture deletes.
        int tag = 137;
        Request<BaseEntity> request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity response) {
                if (null != listener) {
                    listener.onRequestSuccess(tag, response);
                }
            }
            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onRequestFailed(tag, volleyEntity);
                }
            }
        }).createGsonRequestByPost(url, paramMap, null, new TypeToken<BaseEntity>(){});
        // The tag is set before the request is added, so cancelAll can find it once it is queued.
        request.setTag(tag);
        HttpManager.getInstance().getRequestQueue().add(request);
    }



}
