/*
 * Wraps a set of HTTP endpoints behind one cached manager object. Each public method takes a URL
 * from CustomerComm, builds a Gson-backed request with an anonymous HttpRequest.RequestListener,
 * and adds it to the shared queue from HttpManager. Results come back only through that listener,
 * never as a return value. Lookups mostly go out as GET, with the NameValueUtils parameters
 * appended to the URL; writes and most statistics calls go out as POST, with params.params as the
 * form map. Most listeners pass a body to the caller's BaseIF.onSuccess only when its code is the
 * string "0", and send a null body or any other code to onFailed. The manager keeps no per-request
 * state, so calls are independent and can be made in any order.
 */
package com.dramerio.model.thridpart.http.manager.customer;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.BindDistributeEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideDataOverViewEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideGuiderRankEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideStoreRankEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskDetailEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.GuideTaskOverviewEntity;
import com.dramerio.model.thridpart.http.manager.base.huidian.api.dramerio.com.entity.StoreBindDistributeEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.AddYingxiaoEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.AgeTypeResponse;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerDyEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerOverviewMoreAggResponse;
import com.dramerio.model.thridpart.http.manager.customer.entity.CustomerOverviewResponse;
import com.dramerio.model.thridpart.http.manager.customer.entity.FaceGroupEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideDetailEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideListEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideMyTaskStatisticsEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuideMyTaskentity;
import com.dramerio.model.thridpart.http.manager.customer.entity.GuiderCustomerEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.IsGuiderEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.KaoqinMyScheduleEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.KeyPersonEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.NewOverviewResponse;
import com.dramerio.model.thridpart.http.manager.customer.entity.PushMessageRuleEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.StoreAreaRankResponse;
import com.dramerio.model.thridpart.http.manager.customer.entity.StoreTaskEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.TradeEnterEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.TradeListsEntity;
import com.dramerio.model.thridpart.http.manager.customer.entity.UserThreeMemberDetailEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.reportLog.UploadReportLogUtils;

/**
 * Volley管理类
 */
public class CustomerManager {

    /**
     * Cached manager returned by getInstance; it stays null until the first call. The class has no
     * other fields, so the shared object carries no request state from one call to the next.
     */
    private static CustomerManager instance;


    /**
     * Creates the manager on first use and returns the same cached object after that. The method
     * is synchronized on the class, so two threads making the first call together cannot each
     * store a different object in the field.
     */
    public synchronized static CustomerManager getInstance() {
        if (instance == null) {
            instance = new CustomerManager();
        }
        return instance;
    }

    /**
     * 获取刷脸设备组名称
     *
     * @param listener
     */
    public void getFaceDeviceGroupName(final BaseIF<FaceGroupEntity> listener) {
        // Sends a GET with no query parameters to the face-device-group list URL; the two nulls
        // fill the by-GET factory's extra arguments. Unlike the other listeners in this class,
        // this one does not look at the response code. When the listener is present, a non-null
        // FaceGroupEntity goes straight to onSuccess, whatever code it carries.
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<FaceGroupEntity>() {
            @Override
            public void onRequestSuccess(FaceGroupEntity groupEntity) {
                // The body is checked before the listener here, the reverse of the order used by
                // the methods below.
                if (null != groupEntity) {
                    if (listener != null) {
                        listener.onSuccess(groupEntity);
                    } else {
                        listener.onFailed(new VolleyEntity(groupEntity.getCode(), groupEntity.getMsg()));
                    }
                } else {
                    // Reuses the listener's own failure method with no VolleyEntity, so the caller
                    // receives onFailed(null) and has no code or message to show.
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(CustomerComm.builderUrlGetFaceDeviceGroupList(), null, null, new TypeToken<FaceGroupEntity>() {
        });
        // Nothing is sent until this line adds the fully built request, with its listener and
        // TypeToken, to the queue obtained from HttpManager. The outcome reaches the caller later
        // through the listener above.
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Fetches the guide list by POST, sending params.params as the request map. The anonymous
     * TypeToken subclass records GuideListEntity as the target type for Gson. As a worked case, a
     * body with code "5" and message "m" is not delivered to onSuccess; it reaches the caller as
     * onFailed(new VolleyEntity("5", "m")).
     */
    public void getGuideList(NameValueUtils params, final BaseIF<GuideListEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuideListEntity>() {
            @Override
            public void onRequestSuccess(GuideListEntity guideListEntity) {
                // With a null listener the whole callback does nothing: a successful or failed
                // response is dropped without any trace.
                if (null != listener) {
                    if (guideListEntity != null) {
                        // Writing the comparison as "0".equals(...) keeps a missing code from
                        // throwing; a null code simply counts as a failure.
                        if ("0".equals(guideListEntity.getCode())) {
                            listener.onSuccess(guideListEntity);
                        } else {
                            // Calls this listener's own onRequestFailed rather than the caller
                            // directly, so failure delivery and its null check stay in one place.
                            onRequestFailed(new VolleyEntity(guideListEntity.getCode(), guideListEntity.getMsg()));
                        }
                    } else {
                        // A null parsed body is turned into onFailed(null); callers must treat a
                        // null VolleyEntity as a failure with no details.
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Checked again because onRequestFailed is a listener entry point in its own
                // right, not only a helper reached from onRequestSuccess.
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderUrlFaceGuideList(), params.params, null, new TypeToken<GuideListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Creates a guider by POSTing params.params to the add-guider URL and accepts only code "0".
     * Unlike deleteGuider, updateGuider, guiderBind and guiderImport, a successful add sends no
     * report log.
     */
    public void addGuider(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderUrlAddGuider(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Deletes a guider with a GET request. params.toString(false) is concatenated directly onto
     * the delete URL, so the final address is just those two strings joined, with nothing added in
     * between.
     */
    public void deleteGuider(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                            // Runs only after the caller's onSuccess returns, so the report is
                            // sent on code "0" alone and is skipped if onSuccess throws. The first
                            // code, "1002", is shared by every report call in this class; the
                            // second one differs by operation.
                            UploadReportLogUtils.getInstance().reportLog("1002","1001");
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrlDeleteGuider() + params.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Loads one guider's detail by GET, appending params.toString(false) to the detail URL. A
     * GuideDetailEntity reaches onSuccess only when its code is "0"; anything else, including a
     * null body, goes to onFailed.
     */
    public void getGuideDetail(NameValueUtils params, final BaseIF<GuideDetailEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuideDetailEntity>() {
            @Override
            public void onRequestSuccess(GuideDetailEntity guideDetailEntity) {
                if (null != listener) {
                    if (guideDetailEntity != null) {
                        if ("0".equals(guideDetailEntity.getCode())) {
                            listener.onSuccess(guideDetailEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(guideDetailEntity.getCode(), guideDetailEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrlGuiderDetail() + params.toString(false), new TypeToken<GuideDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Edits a guider by POST. On code "0" the caller is notified first and the report pair
     * "1002","1002" is sent afterwards. A failed update sends no report.
     */
    public void updateGuider(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                            UploadReportLogUtils.getInstance().reportLog("1002","1002");
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderUrlUpdateGuider(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Sends a bind request by POST. After a "0" code it notifies the caller and then reports
     * "1002","1004". A non-zero code or an empty body produces only onFailed, with no report.
     */
    public void guiderBind(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                            UploadReportLogUtils.getInstance().reportLog("1002","1004");
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderUrlGuiderBind(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * POSTs params.params to the agent-switch URL. Only the code and message of the returned
     * BaseEntity are read here, to choose between onSuccess and onFailed.
     */
    public void agentSwitch(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderUrlAgentSwitch(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Sets the agent by POST to its own URL and follows the same "0"-or-fail rule as agentSwitch.
     * No report is sent on success.
     */
    public void setAgent(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderUrlSetAgent(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Lists a guider's customers by GET. This is the only GET in the class that renders its
     * parameters with params.toString(true) rather than false, and the flag is interpreted inside
     * NameValueUtils. Changing it changes the query string that is sent.
     */
    public void getGuideCustomerList(NameValueUtils params, final BaseIF<GuiderCustomerEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuiderCustomerEntity>() {
            @Override
            public void onRequestSuccess(GuiderCustomerEntity guideDetailEntity) {
                if (null != listener) {
                    if (guideDetailEntity != null) {
                        if ("0".equals(guideDetailEntity.getCode())) {
                            listener.onSuccess(guideDetailEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(guideDetailEntity.getCode(), guideDetailEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrlFaceGuideCustomerList() + params.toString(true), new TypeToken<GuiderCustomerEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Asks by GET whether the given parameters identify a guider. The IsGuiderEntity answer
     * reaches onSuccess only with code "0", so a server-side "no" must still arrive inside a "0"
     * response to be seen as data rather than as a failure.
     */
    public void isGuider(NameValueUtils params, final BaseIF<IsGuiderEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<IsGuiderEntity>() {
            @Override
            public void onRequestSuccess(IsGuiderEntity guideEntity) {
                if (null != listener) {
                    if (guideEntity != null) {
                        if ("0".equals(guideEntity.getCode())) {
                            listener.onSuccess(guideEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(guideEntity.getCode(), guideEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrlFaceIsGuider() + params.toString(false), new TypeToken<IsGuiderEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Fetches the customer list by GET, with params.toString(false) appended to the URL.
     * CustomerDyEntity is parsed via its TypeToken and then filtered by the usual "0" code check.
     */
    public void getCustomerDyList(NameValueUtils params, final BaseIF<CustomerDyEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<CustomerDyEntity>() {
            @Override
            public void onRequestSuccess(CustomerDyEntity guideDetailEntity) {
                if (null != listener) {
                    if (guideDetailEntity != null) {
                        if ("0".equals(guideDetailEntity.getCode())) {
                            listener.onSuccess(guideDetailEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(guideDetailEntity.getCode(), guideDetailEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrlCustomerDyList() + params.toString(false), new TypeToken<CustomerDyEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Imports guiders by POST. On code "0" the caller is told first and "1002","1003" is reported
     * afterwards; any other outcome goes to onFailed with no report.
     */
    public void guiderImport(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                            UploadReportLogUtils.getInstance().reportLog("1002","1003");
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderUrlguiderImport(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Reads the push-message rule list by POST, not GET, so the filters travel in the request map.
     * The result arrives as a PushMessageRuleEntity.
     */
    public void getPushMessageList(NameValueUtils params, final BaseIF<PushMessageRuleEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<PushMessageRuleEntity>() {
            @Override
            public void onRequestSuccess(PushMessageRuleEntity pushEntity) {
                if (null != listener) {
                    if (pushEntity != null) {
                        if ("0".equals(pushEntity.getCode())) {
                            listener.onSuccess(pushEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(pushEntity.getCode(), pushEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderPushMessageList(), params.params, null, new TypeToken<PushMessageRuleEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Saves push-message settings by POST. params is final because the success callback reads it
     * again, after the server replies, to choose the report code.
     */
    public void setPushMessage(final NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            // The caller is notified before the report. The report choice below
                            // depends only on the parameters that were sent, not on anything in
                            // the response.
                            listener.onSuccess(baseEntity);
                            if(null!=params){
                                // Picks the second report code from the store_id value. With a
                                // comma, for example "12,34", it sends "1002","1006"; without one,
                                // for example "12", it sends "1002","1005". The map must contain
                                // store_id, because contains is called on the value directly.
                                if(params.params.get("store_id").contains(",")){
                                    UploadReportLogUtils.getInstance().reportLog("1002","1006");
                                }else{
                                    UploadReportLogUtils.getInstance().reportLog("1002","1005");
                                }
                            }
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderUrlsetPushMessage(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 导购任务
     **/
    public void faceShoppingGuideAddTask(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        // Adds a guide task by POSTing params.params. The result is a plain BaseEntity whose code
        // alone decides between onSuccess and onFailed.
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideAddTask(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Updates a guide task by POST to its own URL and applies the same "0" check; unlike the
     * guider writes above, it sends no report.
     */
    public void faceShoppingGuideUpdateTask(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideUpdateTask(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Deletes a guide task by POST with the parameter map, whereas deleteGuider sends its
     * parameters in a GET URL. The success callback does not read params.
     */
    public void faceShoppingGuideDeleteTask(final NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideDeleteTask(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Lists guide tasks by GET with params.toString(false) appended. The GuideTaskEntity type
     * comes from the base huidian entity package, not from the customer entity package used by
     * most methods here.
     */
    public void faceShoppingGuideListTask(NameValueUtils params, final BaseIF<GuideTaskEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuideTaskEntity>() {
            @Override
            public void onRequestSuccess(GuideTaskEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.URL_faceShoppingGuideListTask() + params.toString(false), new TypeToken<GuideTaskEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Loads a single task's detail by GET. A GuideTaskDetailEntity with code "0" goes to
     * onSuccess; a null body becomes onFailed(null).
     */
    public void faceShoppingGuideTaskDetail(NameValueUtils params, final BaseIF<GuideTaskDetailEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuideTaskDetailEntity>() {
            @Override
            public void onRequestSuccess(GuideTaskDetailEntity detailEntity) {
                if (null != listener) {
                    if (detailEntity != null) {
                        if ("0".equals(detailEntity.getCode())) {
                            listener.onSuccess(detailEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(detailEntity.getCode(), detailEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.URL_faceShoppingGuideTaskDetail() + params.toString(false), new TypeToken<GuideTaskDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Requests the guide data overview by POST, so the query parameters travel in the request map
     * rather than in the URL.
     */
    public void faceShoppingGuideOverview(NameValueUtils params, final BaseIF<GuideDataOverViewEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuideDataOverViewEntity>() {
            @Override
            public void onRequestSuccess(GuideDataOverViewEntity detailEntity) {
                if (null != listener) {
                    if (detailEntity != null) {
                        if ("0".equals(detailEntity.getCode())) {
                            listener.onSuccess(detailEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(detailEntity.getCode(), detailEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideOverview(), params.params, null, new TypeToken<GuideDataOverViewEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches per-store bind distribution by POST, parsed as StoreBindDistributeEntity. It differs
     * from faceShoppingGuideBindDistribute only in URL and result type.
     */
    public void faceShoppingGuideStoreBindDistribute(NameValueUtils params, final BaseIF<StoreBindDistributeEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<StoreBindDistributeEntity>() {
            @Override
            public void onRequestSuccess(StoreBindDistributeEntity distributeEntity) {
                if (null != listener) {
                    if (distributeEntity != null) {
                        if ("0".equals(distributeEntity.getCode())) {
                            listener.onSuccess(distributeEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(distributeEntity.getCode(), distributeEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideStoreBindDistribute(), params.params, null, new TypeToken<StoreBindDistributeEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches bind distribution by POST, parsed as BindDistributeEntity. Success still requires
     * code "0" even when the data payload is empty.
     */
    public void faceShoppingGuideBindDistribute(NameValueUtils params, final BaseIF<BindDistributeEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BindDistributeEntity>() {
            @Override
            public void onRequestSuccess(BindDistributeEntity distributeEntity) {
                if (null != listener) {
                    if (distributeEntity != null) {
                        if ("0".equals(distributeEntity.getCode())) {
                            listener.onSuccess(distributeEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(distributeEntity.getCode(), distributeEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideBindDistribute(), params.params, null, new TypeToken<BindDistributeEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Requests the store ranking by POST and delivers a GuideStoreRankEntity only on code "0". The
     * local name distributeEntity is only a parameter name; the value it holds is the rank result.
     */
    public void faceShoppingGuideStoreRank(NameValueUtils params, final BaseIF<GuideStoreRankEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuideStoreRankEntity>() {
            @Override
            public void onRequestSuccess(GuideStoreRankEntity distributeEntity) {
                if (null != listener) {
                    if (distributeEntity != null) {
                        if ("0".equals(distributeEntity.getCode())) {
                            listener.onSuccess(distributeEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(distributeEntity.getCode(), distributeEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideStoreRank(), params.params, null, new TypeToken<GuideStoreRankEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Requests the guider ranking by POST, with the same callback shape as the store ranking but
     * its own URL and GuideGuiderRankEntity type.
     */
    public void faceShoppingGuideGuidersRank(NameValueUtils params, final BaseIF<GuideGuiderRankEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuideGuiderRankEntity>() {
            @Override
            public void onRequestSuccess(GuideGuiderRankEntity distributeEntity) {
                if (null != listener) {
                    if (distributeEntity != null) {
                        if ("0".equals(distributeEntity.getCode())) {
                            listener.onSuccess(distributeEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(distributeEntity.getCode(), distributeEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideGuidersRank(), params.params, null, new TypeToken<GuideGuiderRankEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Requests the task overview across guiders by POST. The parsed GuideTaskOverviewEntity goes
     * to onSuccess on code "0" and to onFailed otherwise.
     */
    public void faceShoppingGuideGuidersTaskOverview(NameValueUtils params, final BaseIF<GuideTaskOverviewEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuideTaskOverviewEntity>() {
            @Override
            public void onRequestSuccess(GuideTaskOverviewEntity detailEntity) {
                if (null != listener) {
                    if (detailEntity != null) {
                        if ("0".equals(detailEntity.getCode())) {
                            listener.onSuccess(detailEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(detailEntity.getCode(), detailEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideGuidersTaskOverview(), params.params, null, new TypeToken<GuideTaskOverviewEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);

    }


    /**
     * Loads the current guider's tasks by POST, parsed as GuideMyTaskentity (the lower-case
     * "entity" is the class's real name).
     */
    public void faceShoppingGuideMyTask(NameValueUtils params, final BaseIF<GuideMyTaskentity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuideMyTaskentity>() {
            @Override
            public void onRequestSuccess(GuideMyTaskentity taskentity) {
                if (null != listener) {
                    if (taskentity != null) {
                        if ("0".equals(taskentity.getCode())) {
                            listener.onSuccess(taskentity);
                        } else {
                            onRequestFailed(new VolleyEntity(taskentity.getCode(), taskentity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideMyTask(), params.params, null, new TypeToken<GuideMyTaskentity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);

    }

    /**
     * Loads task statistics by POST into a GuideMyTaskStatisticsEntity. As in every method here, a
     * null listener silently drops the response.
     */
    public void faceShoppingGuideMyTaskStatistics(NameValueUtils params, final BaseIF<GuideMyTaskStatisticsEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<GuideMyTaskStatisticsEntity>() {
            @Override
            public void onRequestSuccess(GuideMyTaskStatisticsEntity statisticsEntity) {
                if (null != listener) {
                    if (statisticsEntity != null) {
                        if ("0".equals(statisticsEntity.getCode())) {
                            listener.onSuccess(statisticsEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(statisticsEntity.getCode(), statisticsEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideMyTaskStatistics(), params.params, null, new TypeToken<GuideMyTaskStatisticsEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);

    }

    /**
     * Loads the schedule by POST into a KaoqinMyScheduleEntity. The local name statisticsEntity is
     * only a parameter name; it holds the schedule result.
     */
    public void faceShoppingGuideMySchedule(NameValueUtils params, final BaseIF<KaoqinMyScheduleEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<KaoqinMyScheduleEntity>() {
            @Override
            public void onRequestSuccess(KaoqinMyScheduleEntity statisticsEntity) {
                if (null != listener) {
                    if (statisticsEntity != null) {
                        if ("0".equals(statisticsEntity.getCode())) {
                            listener.onSuccess(statisticsEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(statisticsEntity.getCode(), statisticsEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideMySchedule(), params.params, null, new TypeToken<KaoqinMyScheduleEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);

    }


    /**
     * Saves a schedule by POST. The reply is a BaseEntity, so only its code and message matter to
     * the callback.
     */
    public void faceShoppingGuideSetSchedule(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideSetSchedule(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 同步排班详情
     **/
    public void faceShoppingGuideSyncSchedule(NameValueUtils params, final BaseIF<BaseEntity> listener) {
        // Posts params.params to the schedule-sync URL. Like the other task and schedule writes,
        // it reports nothing to UploadReportLogUtils on success.
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideSyncSchedule(), params.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 门店任务列表
     **/
    public void faceShoppingGuideStoreTask(NameValueUtils params, final BaseIF<StoreTaskEntity> listener) {
        // Loads the store task list by POST into a StoreTaskEntity, under the same "0"-or-fail
        // rule.
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<StoreTaskEntity>() {
            @Override
            public void onRequestSuccess(StoreTaskEntity storeTaskEntity) {
                if (null != listener) {
                    if (storeTaskEntity != null) {
                        if ("0".equals(storeTaskEntity.getCode())) {
                            listener.onSuccess(storeTaskEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(storeTaskEntity.getCode(), storeTaskEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_faceShoppingGuideStoreTask(), params.params, null, new TypeToken<StoreTaskEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 添加会员基础信息
     **/
    public void addMemberInfo(NameValueUtils params, final BaseIF<AddYingxiaoEntity> listener) {
        // Adds member base information by POST. The reply is parsed as AddYingxiaoEntity rather
        // than BaseEntity, so callers receive any fields that class defines beyond the code and
        // message.
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<AddYingxiaoEntity>() {
            @Override
            public void onRequestSuccess(AddYingxiaoEntity baseEntity) {
                if (null != listener) {
                    if (baseEntity != null) {
                        if ("0".equals(baseEntity.getCode())) {
                            listener.onSuccess(baseEntity);
                        } else {
                            onRequestFailed(new VolleyEntity(baseEntity.getCode(), baseEntity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.URL_add_member_info(), params.params, null, new TypeToken<AddYingxiaoEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 三度会员标签明细
     *
     * @param params
     * @param listener
     */
    public void getUserThreeMemberDetail(NameValueUtils params, final BaseIF<UserThreeMemberDetailEntity> listener) {
        // Loads the member tag detail by GET, with params.toString(false) appended to the detail
        // URL.
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<UserThreeMemberDetailEntity>() {
            @Override
            public void onRequestSuccess(UserThreeMemberDetailEntity entity) {
                if (null != listener) {
                    // The reversed null check is equivalent to the entity != null checks used
                    // earlier in the class.
                    if (null != entity) {
                        if ("0".equals(entity.getCode())) {
                            listener.onSuccess(entity);
                        } else {
                            onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                        }

                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.URL_member_UserThreeMember_detail() + params.toString(false), new TypeToken<UserThreeMemberDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 获取年龄段、性别列表
     *
     * @param listener
     */
    public void getAgeTypeMaps(final BaseIF<AgeTypeResponse> listener) {
        // Takes no parameters and uses the two-argument by-GET factory, so the request goes to the
        // bare age-type URL with nothing appended. The AgeTypeResponse is delivered only with code
        // "0".
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<AgeTypeResponse>() {
            @Override
            public void onRequestSuccess(AgeTypeResponse entity) {
                if (null != listener) {
                    if (null != entity) {
                        if ("0".equals(entity.getCode())) {
                            listener.onSuccess(entity);
                        } else {
                            onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrl_get_age_type_maps(), new TypeToken<AgeTypeResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 营销大图人流统计
     */
    public void getNewOverview(NameValueUtils params, final BaseIF<NewOverviewResponse> listener) {
        // Requests the visitor-flow overview by GET, appending params.toString(false). The parsed
        // NewOverviewResponse reaches onSuccess only on code "0".
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<NewOverviewResponse>() {
            @Override
            public void onRequestSuccess(NewOverviewResponse response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrl_get_newoverview() + params.toString(false), new TypeToken<NewOverviewResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 营销大图客流统计
     *
     * @param params
     * @param listener
     */
    public void getCustomerOverview(NameValueUtils params, final BaseIF<CustomerOverviewResponse> listener) {
        // Requests the customer-flow overview by GET. Apart from its URL and result type, it works
        // the same way as getNewOverview.
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<CustomerOverviewResponse>() {
            @Override
            public void onRequestSuccess(CustomerOverviewResponse response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrl_get_customer_overview() + params.toString(false), new TypeToken<CustomerOverviewResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 营销大图-联网分析-各门店客流统计
     *
     * @param params
     * @param listener
     */
    public void getCustomerOverviewMoreAgg(NameValueUtils params, final BaseIF<CustomerOverviewMoreAggResponse> listener) {
        // Requests customer-flow figures per store by GET into a CustomerOverviewMoreAggResponse.
        // A non-"0" code reaches the caller as a VolleyEntity carrying that code and message.
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<CustomerOverviewMoreAggResponse>() {
            @Override
            public void onRequestSuccess(CustomerOverviewMoreAggResponse response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrl_get_customer_overview_more_aggs() + params.toString(false), new TypeToken<CustomerOverviewMoreAggResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Requests the store area ranking by GET with params.toString(false) appended; a null body
     * becomes onFailed(null).
     */
    public void getStoreAreaRank(NameValueUtils params, final BaseIF<StoreAreaRankResponse> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<StoreAreaRankResponse>() {
            @Override
            public void onRequestSuccess(StoreAreaRankResponse response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrl_get_store_area_rank() + params.toString(false), new TypeToken<StoreAreaRankResponse>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Fetches the key person list by GET from the builderUrlFaceGet URL, parsed as
     * KeyPersonEntity.
     */
    public void getKeyPersonList(NameValueUtils params, final BaseIF<KeyPersonEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<KeyPersonEntity>() {
            @Override
            public void onRequestSuccess(KeyPersonEntity response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(CustomerComm.builderUrlFaceGet() + params.toString(false), new TypeToken<KeyPersonEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Submits trade entry data by POST with params.params. The TradeEnterEntity result goes to
     * onSuccess only when its code is "0"; no report log is sent.
     */
    public void tradeEnter(NameValueUtils params, final BaseIF<TradeEnterEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<TradeEnterEntity>() {
            @Override
            public void onRequestSuccess(TradeEnterEntity response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderUrl_trade_enter(), params.params, null, new TypeToken<TradeEnterEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * Lists trades by POST, so paging or filter values travel in the request map. The
     * TradeListsEntity is delivered under the same code rule as every other "0"-checked call here.
     */
    public void tradeList(NameValueUtils params, final BaseIF<TradeListsEntity> listener) {
        GsonRequest request = new HttpRequest(new HttpRequest.RequestListener<TradeListsEntity>() {
            @Override
            public void onRequestSuccess(TradeListsEntity response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(CustomerComm.builderUrl_trade_lists(), params.params, null, new TypeToken<TradeListsEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


}
