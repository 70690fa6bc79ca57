/*
 * Sends event-related HTTP requests through a shared Volley request queue and hands results back
 * by posting an entity on the default EventBus rather than returning it. Each public method builds
 * a request listener, binds it to one endpoint from Common as a GET or POST GsonRequest, and
 * enqueues it. A response whose code is "0" is posted with isSuccess true, and other codes are
 * posted with isSuccess false. Transport failures mostly post a fresh empty entity flagged as
 * failed. The two template loads also stamp parent ids and depths onto the parsed tree before
 * posting it.
 */
package com.dramerio.model.thridpart.http.manager.event;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.Common;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.entity.CameraAuditEntity;
import com.dramerio.model.thridpart.http.entity.CreateEventCommentEntity;
import com.dramerio.model.thridpart.http.entity.EventSourceEntity;
import com.dramerio.model.thridpart.http.entity.PriorityEntity;
import com.dramerio.model.thridpart.http.manager.event.entity.CountEventV3_1;
import com.dramerio.model.thridpart.http.manager.event.entity.EventDetailUserInfoEntity;
import com.dramerio.model.thridpart.http.manager.event.entity.EventSendPushMsgEntity;
import com.dramerio.model.thridpart.http.manager.event.entity.EventTempInfoEntity;
import com.dramerio.model.thridpart.http.manager.event.entity.MyHandleUserEntity;
import com.dramerio.model.thridpart.http.manager.event.entity.StoreEventCountthEntity;
import com.dramerio.model.thridpart.http.manager.event.entity.TempInfoEntity;
import com.dramerio.model.thridpart.http.manager.event.entity.WaitHandlEventCountEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * Holds no state besides the singleton, so the public methods can be called in any order, and each
 * call enqueues its own independent request.
 */
public class CEventManager {

    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static CEventManager instance;

    private CEventManager() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating a manager.
     */
    public static CEventManager getInstance() {
        if (instance == null) {
            synchronized (CEventManager.class) {
                if (instance == null)
                    instance = new CEventManager();
            }
        }
        return instance;
    }

    /**
     * Posts the accept/handle status form. Unlike the other methods, a rejected response is turned
     * into a VolleyEntity carrying the server's code and message, so subscribers get the same type
     * for server rejections and transport failures. Only a successful response is posted as a
     * BaseEntity.
     */
    public void handleEventDetailAcceptStatus(NameValueUtils nameValueUtils) {
        // The listener decides what gets posted. createGsonRequestByPost then binds it to the URL,
        // the form params and the TypeToken that tells Gson which entity class to build from the
        // body.
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity entity) {
                // A code of exactly "0" is success; any other value takes the failure path below.
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else {
                    // Routing through onRequestFailed makes a rejected response post exactly as a
                    // transport error would.
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                // Failures reported by HttpRequest arrive as a VolleyEntity and are posted
                // unchanged.
                EventBus.getDefault().post(errorResponse);
            }
        }).createGsonRequestByPost(Common.urlPostEventHandleStatus(), nameValueUtils.params, null, new TypeToken<BaseEntity>() {
        });
        // Nothing is sent until the request is added to the shared queue; the response then
        // arrives later through the listener.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POSTs the camera audit form and posts a CameraAuditEntity whose isSuccess tells subscribers
     * the outcome.
     */
    public void cameraAuditEvent(NameValueUtils nameValueUtils) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<CameraAuditEntity>() {
            // The last failure entity this listener posted; it is written just before each failure
            // post.
            private CameraAuditEntity errorResponse;
            @Override
            public void onRequestSuccess(CameraAuditEntity entity) {
                if (entity.getCode().equals("0")) {
                    // isSuccess is set here, overwriting whatever the parsed body held, so
                    // subscribers can branch on it without re-reading the code.
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity);
                } else {
                    // On rejection the server's own entity is posted, so its code and message stay
                    // readable; only isSuccess separates it from a success.
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                // With no parsed body, an empty entity is built instead. The parameter shadows the
                // field, hence this.errorResponse. None of the VolleyEntity detail is copied in,
                // so subscribers see isSuccess false with no code or message.
                this.errorResponse = new CameraAuditEntity();;
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByPost(Common.urlPostCameraAuditEvent(), nameValueUtils.params, null, new TypeToken<CameraAuditEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POSTs a new event comment from the given form params, following the same
     * success/rejection/failure posting as cameraAuditEvent.
     */
    public void createEventComment(NameValueUtils nameValueUtils) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<CreateEventCommentEntity>() {
            private CreateEventCommentEntity errorResponse;
            @Override
            public void onRequestSuccess(CreateEventCommentEntity entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                this.errorResponse = new CreateEventCommentEntity();;
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByPost(Common.urlPostCreateEventComment(), nameValueUtils.params, null, new TypeToken<CreateEventCommentEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GETs the priority list with no parameters.
     */
    public void queryPriority() {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<PriorityEntity>() {
            private PriorityEntity errorResponse;
            @Override
            public void onRequestSuccess(PriorityEntity entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            // Left empty, so a transport failure posts nothing and subscribers expecting a
            // PriorityEntity get no callback in that case.
            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {

            }
        }).createGsonRequestByGet(Common.urlGetPriority(), new TypeToken<PriorityEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GETs event sources with the parameters placed in the URL.
     */
    public void getEventSourceList(NameValueUtils nameValueUtils) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<EventSourceEntity>() {
            private EventSourceEntity errorResponse;
            @Override
            public void onRequestSuccess(EventSourceEntity entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                this.errorResponse = new EventSourceEntity();;
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByGet(Common.urlGetEventSource() + nameValueUtils.toString(false), new TypeToken<EventSourceEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sent as a POST with form params.
     */
    public void getEventSendAndPush(NameValueUtils nameValueUtils) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<EventSendPushMsgEntity>() {
            private EventSendPushMsgEntity errorResponse;
            @Override
            public void onRequestSuccess(EventSendPushMsgEntity entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                this.errorResponse = new EventSendPushMsgEntity();
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByPost(Common.urlGetSendPushMsg(), nameValueUtils.params, null, new TypeToken<EventSendPushMsgEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GETs the handling-user data, appending the parameters to the URL the same way
     * getEventSourceList does.
     */
    public void getMyHandUser(NameValueUtils nameValueUtils) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<MyHandleUserEntity>() {
            private MyHandleUserEntity errorResponse;
            @Override
            public void onRequestSuccess(MyHandleUserEntity entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                this.errorResponse = new MyHandleUserEntity();
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByGet(Common.urlMyHandle() + nameValueUtils.toString(false), new TypeToken<MyHandleUserEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GETs the user list for an event detail, with the parameters in the URL.
     */
    public void getEventPushUserList(NameValueUtils nameValueUtils) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<EventDetailUserInfoEntity>() {
            private EventDetailUserInfoEntity errorResponse;
            @Override
            public void onRequestSuccess(EventDetailUserInfoEntity entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                this.errorResponse = new EventDetailUserInfoEntity();;
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByGet(Common.urlGetEventUserList() + nameValueUtils.toString(false), new TypeToken<EventDetailUserInfoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GETs per-store event counts, with the parameters in the URL.
     */
    public void getStoreEventCountInfo(NameValueUtils nameValueUtils) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<StoreEventCountthEntity>() {
            private StoreEventCountthEntity errorResponse;
            @Override
            public void onRequestSuccess(StoreEventCountthEntity entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                this.errorResponse = new StoreEventCountthEntity();;
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByGet(Common.getCountStoreEventNumUrl() + nameValueUtils.toString(false), new TypeToken<StoreEventCountthEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GETs every template. On success the tree is annotated by convertData before it is posted, so
     * subscribers receive parentId and depth already filled in.
     */
    public void getAllTemplate() {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<TempInfoEntity>() {
            private TempInfoEntity errorResponse;
            @Override
            public void onRequestSuccess(TempInfoEntity entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    // Must follow the isSuccess assignment, because convertData does nothing
                    // unless isSuccess is true.
                    convertData(entity);
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                this.errorResponse = new TempInfoEntity();;
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByGet(Common.getAllTemplateUrl(), new TypeToken<TempInfoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Walks three levels and gives each node a parent id and depth. Top items get parentId 0 and
     * depth 1. Each category gets its item's templates_id as an int and depth 2. Each leaf gets
     * its category's categories_id and depth 3. Example: an item with templates_id "12" holding a
     * category with categories_id "34" gives that category parentId 12, depth 2, and its leaves
     * parentId 34, depth 3.
     */
    private void convertData(TempInfoEntity tempInfoEntity) {
        if(tempInfoEntity != null && tempInfoEntity.isSuccess && tempInfoEntity.data != null && tempInfoEntity.data.items != null) {
            for(TempInfoEntity.ItemArrayInfo itemArrayInfo : tempInfoEntity.data.items) {
                itemArrayInfo.parentId = 0;
                itemArrayInfo.depth = 1;
                if(itemArrayInfo.content != null) {
                    for(TempInfoEntity.CategoriesContentInfo categoriesContentInfo : itemArrayInfo.content) {
                        // The id tested belongs to the item, so the answer is the same for every
                        // category. An empty templates_id therefore breaks at the first category,
                        // and none of that item's categories or leaves are annotated.
                        if(!TextUtils.isEmpty(itemArrayInfo.templates_id)) {
                            // A non-numeric id makes parseInt throw NumberFormatException. That
                            // leaves the remaining nodes unannotated and escapes onRequestSuccess
                            // before the entity is posted.
                            categoriesContentInfo.parentId = Integer.parseInt(itemArrayInfo.templates_id);
                            categoriesContentInfo.depth = 2;
                        } else {
                            break;
                        }

                        if(categoriesContentInfo.items != null) {
                            for(TempInfoEntity.ItemInfo itemInfo : categoriesContentInfo.items) {
                                // The same rule one level down: an empty categories_id leaves
                                // every leaf of that category without parentId and depth.
                                if(!TextUtils.isEmpty(categoriesContentInfo.categories_id)) {
                                    itemInfo.parentId = Integer.parseInt(categoriesContentInfo.categories_id);
                                    itemInfo.depth = 3;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * GETs every event template and annotates it with convertDataEvent before posting, mirroring
     * getAllTemplate.
     */
    public void getAllEventTemplate() {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<EventTempInfoEntity>() {
            private EventTempInfoEntity errorResponse;
            @Override
            public void onRequestSuccess(EventTempInfoEntity entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    // Runs after isSuccess is set, for the same reason as in getAllTemplate.
                    convertDataEvent(entity);
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                this.errorResponse = new EventTempInfoEntity();;
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByGet(Common.getAllEventTemplateUrl(), new TypeToken<EventTempInfoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Performs the same three-level parentId/depth stamping as convertData. The difference is that
     * data is itself the list of top items, not a wrapper holding items. Empty ids stop annotation
     * and non-numeric ids throw, just as in convertData.
     */
    private void convertDataEvent(EventTempInfoEntity tempInfoEntity) {
        if(tempInfoEntity != null && tempInfoEntity.isSuccess && tempInfoEntity.data != null && tempInfoEntity.data != null) {
            for(EventTempInfoEntity.ItemArrayInfo itemArrayInfo : tempInfoEntity.data) {
                itemArrayInfo.parentId = 0;
                itemArrayInfo.depth = 1;
                if(itemArrayInfo.content != null) {
                    for(EventTempInfoEntity.CategoriesContentInfo categoriesContentInfo : itemArrayInfo.content) {
                        if(!TextUtils.isEmpty(itemArrayInfo.templates_id)) {
                            categoriesContentInfo.parentId = Integer.parseInt(itemArrayInfo.templates_id);
                            categoriesContentInfo.depth = 2;
                        } else {
                            break;
                        }
                        if(categoriesContentInfo.items != null) {
                            for(EventTempInfoEntity.ItemInfo itemInfo : categoriesContentInfo.items) {
                                if(!TextUtils.isEmpty(categoriesContentInfo.categories_id)) {
                                    itemInfo.parentId = Integer.parseInt(categoriesContentInfo.categories_id);
                                    itemInfo.depth = 3;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * POSTs the form params and posts the pending-handling counts with the usual success flag.
     */
    public void getWaitHandleUserList(NameValueUtils nameValueUtils) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<WaitHandlEventCountEntity>() {
            private WaitHandlEventCountEntity errorResponse;
            @Override
            public void onRequestSuccess(WaitHandlEventCountEntity entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                this.errorResponse = new WaitHandlEventCountEntity();
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByPost(Common.getWaitHandleUserList(), nameValueUtils.params, null, new TypeToken<WaitHandlEventCountEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POSTs the form params to the count endpoint and posts a CountEventV3_1 flagged by success or
     * failure.
     */
    public void getEventCountV3_1(NameValueUtils nameValueUtils) {
        GsonRequest request = new HttpRequest<>(new HttpRequest.RequestListener<CountEventV3_1>() {
            private CountEventV3_1 errorResponse;
            @Override
            public void onRequestSuccess(CountEventV3_1 entity) {
                if (entity.getCode().equals("0")) {
                    entity.isSuccess = true;
                    EventBus.getDefault().post(entity);
                } else {
                    errorResponse = entity;
                    entity.isSuccess = false;
                    EventBus.getDefault().post(errorResponse);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity errorResponse) {
                this.errorResponse = new CountEventV3_1();
                this.errorResponse.isSuccess = false;
                EventBus.getDefault().post(this.errorResponse);
            }
        }).createGsonRequestByPost(Common.getEventCountV3_1(), nameValueUtils.params, null, new TypeToken<CountEventV3_1>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
