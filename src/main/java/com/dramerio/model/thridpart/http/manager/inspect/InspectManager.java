/*
 * Wraps each inspection endpoint in its own method that builds a Gson request, queues it on the
 * shared request queue from HttpManager, and reports back through a BaseIF callback. Every method
 * follows the same path. An HttpRequest is created around an anonymous listener, a POST or GET
 * GsonRequest is built for an InspectComm URL with a TypeToken naming the response entity, and the
 * request is added to the queue. When it completes, the listener checks the body. A non-null body
 * with an accepted code goes to bif.onSuccess, and everything else is sent through the listener's
 * own onRequestFailed to bif.onFailed. The plan add, open, close, delete and update calls also
 * send a pair of codes to UploadReportLogUtils after a successful callback.
 */
package com.dramerio.model.thridpart.http.manager.inspect;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectContentEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDeviceYzwEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDeviceYzwTimeEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDjsjSearchJcxListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDjsjSearchModelListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDjsjSearchRenwuListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectDjsjSearchZxrListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectEditorEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectOperatorSortEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectOperatorStatisticEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtRenwuDetailEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectPtdjPicListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectStoresStatisticEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedItemsSort;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUnqualifiedStoresSort;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectUserStoreEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZnRenwuDetailEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjListEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjModelEntity;
import com.dramerio.model.thridpart.http.manager.inspect.entity.InspectZndjPicListEntity;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;
import com.dramerio.model.util.reportLog.UploadReportLogUtils;

public class InspectManager {

    /**
     * Lazily created by getInstance on the first call and then reused. The class has no other
     * fields, so every caller shares a manager that keeps no per-request state.
     */
    private static InspectManager instance;

    /**
     * Synchronized so that two threads calling this at the same time cannot each see null and
     * build separate managers; after the first call it only returns the stored instance.
     */
    public static synchronized InspectManager getInstance() {
        return instance == null ? instance = new InspectManager() : instance;
    }

    /**
     * 关闭点检计划，返回码 500036 也视为成功
     *
     * @param namevalue     请求参数
     * @param isNewActivity true：智能点检  false 普通点检
     * @param bif           回调函数
     */
    public void requestInspectClosePlan(NameValueUtils namevalue, final boolean isNewActivity, final BaseIF<BaseEntity> bif) {
        // The request is built and then handed to the queue at the end of the method, so the
        // result always arrives later through the listener, never as a return value. The request
        // body is namevalue.params, passed as is, so the caller supplies every form field.
        GsonRequest<BaseEntity> gsonrequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null) {
                    // This is success unless the code is neither "0" nor "500036". For example, a
                    // code "500036" skips the failure branch and reaches bif.onSuccess, while "1"
                    // is turned into a VolleyEntity carrying that code and message.
                    if (!data.getCode().equals("0") && !data.getCode().equals("500036")) {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    } else {
                        // bif.onSuccess runs before the report log call. If the callback throws,
                        // no log pair is sent for this close.
                        bif.onSuccess(data);
                        // isNewActivity was captured as a final parameter and only chooses which
                        // second code is logged; it has no effect on the request itself.
                        if (isNewActivity) {
                            UploadReportLogUtils.getInstance().reportLog("1006", "1004");
                        } else {
                            UploadReportLogUtils.getInstance().reportLog("1006", "1009");
                        }
                    }
                } else {
                    // An empty parse result is reported with a VolleyEntity whose code and message
                    // are both null. Callers handling failures must expect null fields here,
                    // unlike the server-error case above.
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                // Both transport errors and the server-code failures redirected from
                // onRequestSuccess end here, so bif.onFailed is the single failure path the caller
                // sees.
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByPost(InspectComm.inspectClosePlanUrl(), namevalue.params, null, new TypeToken<BaseEntity>() {
        });
        // Queuing is the step that actually sends the request; until the GsonRequest is added to
        // the queue from HttpManager, nothing goes out.
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 开启点检计划
     *
     * @param namevalue     请求参数
     * @param isNewActivity true：智能点检  false 普通点检
     * @param bif           回调函数
     */
    public void requestInspectOpenPlan(NameValueUtils namevalue, final boolean isNewActivity, final BaseIF<InspectEditorEntity> bif) {
        // Works like closing a plan, but the response is parsed into InspectEditorEntity, so the
        // callback receives that richer type instead of a bare BaseEntity.
        GsonRequest<InspectEditorEntity> gsonrequest = new HttpRequest<InspectEditorEntity>(new HttpRequest.RequestListener<InspectEditorEntity>() {

            @Override
            public void onRequestSuccess(InspectEditorEntity data) {
                if (data != null) {
                    // Unlike closing, only code "0" counts as success here; any other code,
                    // including "500036", goes to onFailed.
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                        // The logged second code depends on isNewActivity, in the same way as in
                        // close and delete, but with this method's own pair of values.
                        if (isNewActivity) {
                            UploadReportLogUtils.getInstance().reportLog("1006", "1003");
                        } else {
                            UploadReportLogUtils.getInstance().reportLog("1006", "1008");
                        }
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByPost(InspectComm.inspectOpenPlanUrl(), namevalue.params, null, new TypeToken<InspectEditorEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 删除点检计划
     *
     * @param namevalue     请求参数
     * @param isNewActivity true：智能点检  false 普通点检
     * @param bif           回调函数
     */
    public void requestInspectDeletePlan(NameValueUtils namevalue, final boolean isNewActivity, final BaseIF<BaseEntity> bif) {
        // Deletion posts the caller's params and treats only code "0" as success, logging one of
        // two code pairs chosen by isNewActivity.
        GsonRequest<BaseEntity> gsonrequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                        // The log is sent only after bif.onSuccess returns, never on failure or on
                        // a null body.
                        if (isNewActivity) {
                            UploadReportLogUtils.getInstance().reportLog("1006", "1005");
                        } else {
                            UploadReportLogUtils.getInstance().reportLog("1006", "1010");
                        }
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByPost(InspectComm.inspectDeletePlanUrl(), namevalue.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 新建普通点检计划
     */
    public void requestInspectAddPtdjPlan(NameValueUtils namevalue, final BaseIF<BaseEntity> bif) {
        // Because the plan kind is fixed by the method, there is no isNewActivity flag, and a
        // single fixed log pair is sent on success.
        GsonRequest<BaseEntity> gsonrequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                        UploadReportLogUtils.getInstance().reportLog("1006", "1007");
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByPost(InspectComm.inspectAddPtdjPlanUrl(), namevalue.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 新建智能点检计划
     */
    public void requestInspectAddZndjPlan(NameValueUtils namevalue, final BaseIF<BaseEntity> bif) {
        // Same as the ordinary-plan add above, except that it uses a different URL and logs a
        // different fixed code pair.
        GsonRequest<BaseEntity> gsonrequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                        UploadReportLogUtils.getInstance().reportLog("1006", "1002");
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByPost(InspectComm.inspectAddZndjPlanUrl(), namevalue.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取普通点检计划列表
     */
    public void requestInspectListPtdjPlan(NameValueUtils namevalue, final BaseIF<InspectPtdjListEntity> bif) {
        // For GET requests there is no body, so namevalue.toString() is appended directly to the
        // URL. Whatever separators the URL needs must therefore already come from that string
        // form.
        GsonRequest<InspectPtdjListEntity> gsonrequest = new HttpRequest<InspectPtdjListEntity>(new HttpRequest.RequestListener<InspectPtdjListEntity>() {

            @Override
            public void onRequestSuccess(InspectPtdjListEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectListPtdjPlanUrl() + namevalue.toString(), new TypeToken<InspectPtdjListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取智能点检计划列表
     */
    public void requestInspectListZndjPlan(NameValueUtils namevalue, final BaseIF<InspectZndjListEntity> bif) {
        // Same GET flow as the ordinary-plan list, but with its own URL and response entity; no
        // report log is sent by any of the list queries.
        GsonRequest<InspectZndjListEntity> gsonrequest = new HttpRequest<InspectZndjListEntity>(new HttpRequest.RequestListener<InspectZndjListEntity>() {

            @Override
            public void onRequestSuccess(InspectZndjListEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectListZndjPlanUrl() + namevalue.toString(), new TypeToken<InspectZndjListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 查询指定智能点检模板
     *
     * @param bif
     */
    public void requestInspectPlanTemplate(final BaseIF<InspectContentEntity> bif) {
        // The caller passes no parameters here; the request fields come entirely from
        // getPostNameValueUtils, so only the callback varies between calls.
        HttpRequest<InspectContentEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<InspectContentEntity>() {
            @Override
            public void onRequestSuccess(InspectContentEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        });
        //获取post请求参数
        NameValueUtils nameValueUtils = getPostNameValueUtils("1");
        // The HttpRequest is kept in a local and the GsonRequest is built afterwards, which is
        // equivalent to the chained form used elsewhere; only the order of statements differs.
        GsonRequest<InspectContentEntity> gson = request.createGsonRequestByPost(InspectComm.inspectInspectPlanTemplateUrl(), nameValueUtils.params, null, new TypeToken<InspectContentEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gson);
    }

    /**
     * 获取post请求NameValueUtils
     *
     * @param api_ver 接口版本
     * @return NameValueUtils
     */
    public NameValueUtils getPostNameValueUtils(String api_ver) {
        // A fresh NameValueUtils is built on every call, so callers can add their own fields to
        // the result without affecting other requests.
        NameValueUtils nameValueUtils = new NameValueUtils();
        // The token is read from AppMgrUtils at call time rather than cached, so a request built
        // after the token changes carries the new value.
        nameValueUtils.put("token", AppMgrUtils.getInstance().getToken());
        nameValueUtils.put("platform", "android");
        nameValueUtils.put("source", "android");
        // api_ver is stored under the key av; callers in this class always pass "1".
        nameValueUtils.put("av", api_ver);
        return nameValueUtils;
    }

    /**
     * 获取点检执行人接口
     * store_ids:[1,2]        多个门店的id，多个以逗号分隔
     * user_ids:id1,id2         执行人ids数组
     */
    public void requestZxrAndStoreByUseridAndStoreid(String store_ids, String user_ids, final BaseIF<InspectUserStoreEntity> bif) {
        // Posts the base fields from getPostNameValueUtils plus the two id strings. The strings
        // are forwarded exactly as given, so any formatting of the id lists is the caller's job.
        final HttpRequest<InspectUserStoreEntity> request = new HttpRequest<InspectUserStoreEntity>(new HttpRequest.RequestListener<InspectUserStoreEntity>() {
            @Override
            public void onRequestSuccess(InspectUserStoreEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        });
        //获取post请求参数
        NameValueUtils nameValueUtils = getPostNameValueUtils("1");
        // These two puts come after the base fields, so all six keys reach the server in a single
        // post body.
        nameValueUtils.put("store_ids", store_ids);
        nameValueUtils.put("user_ids", user_ids);
        GsonRequest<InspectUserStoreEntity> gson = request.createGsonRequestByPost(InspectComm.getDianjianExecuteUser(), nameValueUtils.params, null, new TypeToken<InspectUserStoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gson);
    }

    /**
     * 获取智能点检模型
     */
    public void requestInspectSmartModel(final BaseIF<InspectZndjModelEntity> bif) {
        // This GET uses the four-argument overload with null for both middle arguments, so the
        // model URL is requested as is, with no added query string or extra values.
        GsonRequest<InspectZndjModelEntity> gsonrequest = new HttpRequest<InspectZndjModelEntity>(new HttpRequest.RequestListener<InspectZndjModelEntity>() {

            @Override
            public void onRequestSuccess(InspectZndjModelEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.getInspectSmartModelUrl(), null, null, new TypeToken<InspectZndjModelEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取轮询/普通点检计划详情
     */
    public void requestInspectPtRenwuDetail(NameValueUtils namevalue, final BaseIF<InspectPtRenwuDetailEntity> bif) {
        // This shares its URL with requestInspectZnRenwuDetail. The two differ only in the entity
        // the response is parsed into, so the caller picks the method that matches the plan it is
        // asking about.
        GsonRequest<InspectPtRenwuDetailEntity> gsonrequest = new HttpRequest<InspectPtRenwuDetailEntity>(new HttpRequest.RequestListener<InspectPtRenwuDetailEntity>() {

            @Override
            public void onRequestSuccess(InspectPtRenwuDetailEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.getInspectRenwuDetailUrl() + namevalue.toString(), new TypeToken<InspectPtRenwuDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取智能点检计划详情
     */
    public void requestInspectZnRenwuDetail(NameValueUtils namevalue, final BaseIF<InspectZnRenwuDetailEntity> bif) {
        // Same endpoint and query-string building as the ordinary detail call above; only the
        // TypeToken changes, which decides which fields Gson fills in.
        GsonRequest<InspectZnRenwuDetailEntity> gsonrequest = new HttpRequest<InspectZnRenwuDetailEntity>(new HttpRequest.RequestListener<InspectZnRenwuDetailEntity>() {

            @Override
            public void onRequestSuccess(InspectZnRenwuDetailEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.getInspectRenwuDetailUrl() + namevalue.toString(), new TypeToken<InspectZnRenwuDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取修改点检计划，数据接口
     */
    public void requestInspectUpdatePtdjPlan(NameValueUtils namevalue, final BaseIF<BaseEntity> bif) {
        // Updating posts the caller's params and, on code "0", sends a fixed log pair after the
        // callback.
        GsonRequest<BaseEntity> gsonrequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                        UploadReportLogUtils.getInstance().reportLog("1006", "1011");
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByPost(InspectComm.inspectUpdatePtdjPlanUrl(), namevalue.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取修改智能点检计划，数据接口
     */
    public void requestInspectUpdateZndjPlan(NameValueUtils namevalue, final BaseIF<BaseEntity> bif) {
        // Mirrors the ordinary-plan update with its own URL and its own fixed log code pair.
        GsonRequest<BaseEntity> gsonrequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                        UploadReportLogUtils.getInstance().reportLog("1006", "1006");
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByPost(InspectComm.inspectUpdateZndjPlanUrl(), namevalue.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 根据sn以及摄像头通道，批量查询摄像头超时天数
     * devices : [{"device_auto_id" : " ", "channel_id" : " "}]
     * start_date      可选 2017-01-01，起始日期(当连续数据做处理的时候使用)，2017-01-01
     * end_date        可选 2017-01-01，结束日期(当连续数据做处理的时候使用)，2017-01-01
     * execute_week    可选 2，周期(与日期对应)，1
     * execute_time    可选 08:00:00，时间(与日期对应)，08:00:00
     */
    public void requestInspectYzwAllTime(String devices, String start_date, String end_date, String execute_week, String execute_time, final BaseIF<InspectDeviceYzwTimeEntity> bif) {
        // Unlike the other handlers, this success branch does not check a response code. Any
        // non-null parsed body goes to bif.onSuccess, and the caller must inspect the code itself.
        HttpRequest<InspectDeviceYzwTimeEntity> httpRequest = new HttpRequest<>(new HttpRequest.RequestListener<InspectDeviceYzwTimeEntity>() {
            @Override
            public void onRequestSuccess(InspectDeviceYzwTimeEntity data) {
                if (data != null) {
                    bif.onSuccess(data);
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                // Only this failure handler guards against a null callback. The success branch
                // above still calls bif directly.
                if (bif != null) {
                    bif.onFailed(volleyentity);
                }
            }
        });
        // Built from an empty NameValueUtils rather than getPostNameValueUtils, so no token,
        // platform, source or av fields are added. Only the five given values go into the query.
        NameValueUtils utils = new NameValueUtils();
        utils.put("devices", devices);
        utils.put("start_date", start_date);
        utils.put("end_date", end_date);
        utils.put("execute_week", execute_week);
        utils.put("execute_time", execute_time);
        // The query is made with toString(false) instead of the no-argument form used by the other
        // GET calls, and it is appended directly to the URL.
        GsonRequest<InspectDeviceYzwTimeEntity> gsonRequest = httpRequest.createGsonRequestByGet(InspectComm.inspectDeviceYzwTimeUrl() + utils.toString(false), new TypeToken<InspectDeviceYzwTimeEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * 智能点检计划获取子可备注列表项
     *
     * @param namevalue 请求参数
     * @param bif       回调函数
     */
    public void requestInspectZnPicList(NameValueUtils namevalue, final BaseIF<InspectZndjPicListEntity> bif) {
        // An ordinary GET list query: the caller's params are appended to the URL and only code
        // "0" counts as success.
        GsonRequest<InspectZndjPicListEntity> gsonrequest = new HttpRequest<InspectZndjPicListEntity>(new HttpRequest.RequestListener<InspectZndjPicListEntity>() {

            @Override
            public void onRequestSuccess(InspectZndjPicListEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectZndjPicListUrl() + namevalue.toString(), new TypeToken<InspectZndjPicListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 普通点检获取子可备注列表项
     *
     * @param namevalue 请求参数
     * @param bif       回调函数
     */
    public void requestInspectPtPicList(NameValueUtils namevalue, final BaseIF<InspectPtdjPicListEntity> bif) {
        // Identical to the smart-plan version above apart from the URL and the response entity,
        // which is InspectPtdjPicListEntity.
        GsonRequest<InspectPtdjPicListEntity> gsonrequest = new HttpRequest<InspectPtdjPicListEntity>(new HttpRequest.RequestListener<InspectPtdjPicListEntity>() {

            @Override
            public void onRequestSuccess(InspectPtdjPicListEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectPtdjPicListUrl() + namevalue.toString(), new TypeToken<InspectPtdjPicListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 一级检索(点检任务列表)
     *
     * @param namevalue 请求参数
     * @param bif       回调函数
     */
    public void requestInspectdjsjPlanListUrl(NameValueUtils namevalue, final BaseIF<InspectDjsjSearchRenwuListEntity> bif) {
        // Plan list search: a GET with the caller's params in the URL, and the parsed
        // InspectDjsjSearchRenwuListEntity is passed on only when the code is "0".
        GsonRequest<InspectDjsjSearchRenwuListEntity> gsonrequest = new HttpRequest<InspectDjsjSearchRenwuListEntity>(new HttpRequest.RequestListener<InspectDjsjSearchRenwuListEntity>() {

            @Override
            public void onRequestSuccess(InspectDjsjSearchRenwuListEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectdjsjPlanListUrl() + namevalue.toString(), new TypeToken<InspectDjsjSearchRenwuListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 检索点检时间计划过程中的--智能点检融模型标题列表
     *
     * @param namevalue 请求参数
     * @param bif       回调函数
     */
    public void requestInspectzndjSearchPicModelsUrl(NameValueUtils namevalue, final BaseIF<InspectDjsjSearchModelListEntity> bif) {
        // Model title search for smart plans; same GET flow, with the response parsed into
        // InspectDjsjSearchModelListEntity.
        GsonRequest<InspectDjsjSearchModelListEntity> gsonrequest = new HttpRequest<InspectDjsjSearchModelListEntity>(new HttpRequest.RequestListener<InspectDjsjSearchModelListEntity>() {

            @Override
            public void onRequestSuccess(InspectDjsjSearchModelListEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectzndjSearchPicModelsUrl() + namevalue.toString(), new TypeToken<InspectDjsjSearchModelListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 检索点检时间计划过程中的--普通点检本次点检的检查项
     *
     * @param namevalue 请求参数
     * @param bif       回调函数
     */
    public void requestInspectptdjSearchjcx(NameValueUtils namevalue, final BaseIF<InspectDjsjSearchJcxListEntity> bif) {
        // Inspection item search for ordinary plans, again through a GET whose query string comes
        // from namevalue.
        GsonRequest<InspectDjsjSearchJcxListEntity> gsonrequest = new HttpRequest<InspectDjsjSearchJcxListEntity>(new HttpRequest.RequestListener<InspectDjsjSearchJcxListEntity>() {

            @Override
            public void onRequestSuccess(InspectDjsjSearchJcxListEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectptdjSearchjcxUrl() + namevalue.toString(), new TypeToken<InspectDjsjSearchJcxListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 检索点检时间计划过程中的--执行人列表
     *
     * @param namevalue 请求参数
     * @param bif       回调函数
     */
    public void requestInspectptdjSearchUser(NameValueUtils namevalue, final BaseIF<InspectDjsjSearchZxrListEntity> bif) {
        // Executor search; same pattern, returning InspectDjsjSearchZxrListEntity on code "0".
        GsonRequest<InspectDjsjSearchZxrListEntity> gsonrequest = new HttpRequest<InspectDjsjSearchZxrListEntity>(new HttpRequest.RequestListener<InspectDjsjSearchZxrListEntity>() {

            @Override
            public void onRequestSuccess(InspectDjsjSearchZxrListEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectptdjSearchUserUrl() + namevalue.toString(), new TypeToken<InspectDjsjSearchZxrListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 点检计划相关图片处理接口
     *
     * @param namevalue 请求参数
     * @param bif       回调函数
     */
    public void requestInspectPicHander(NameValueUtils namevalue, final BaseIF<BaseEntity> bif) {
        // Posts the caller's params as the body; only code "0" reaches bif.onSuccess, and no
        // report log is sent here.
        GsonRequest<BaseEntity> gsonrequest = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {

            @Override
            public void onRequestSuccess(BaseEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByPost(InspectComm.ptdjHanderUrl(), namevalue.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取门店总体完成率
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param storeIds  门店ids，可选 多选用逗号隔开
     * @param bif       回调函数
     */
    public void requestInspectStoresStatistic(String startDate, String endDate, String storeIds, final BaseIF<InspectStoresStatisticEntity> bif) {
        // The query is built by InspectComm from the three strings instead of a NameValueUtils, so
        // whatever that helper does with an empty or null storeIds decides what is sent.
        GsonRequest<InspectStoresStatisticEntity> gsonrequest = new HttpRequest<InspectStoresStatisticEntity>(new HttpRequest.RequestListener<InspectStoresStatisticEntity>() {

            @Override
            public void onRequestSuccess(InspectStoresStatisticEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectStoresStatisticUrl(startDate, endDate, storeIds), new TypeToken<InspectStoresStatisticEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取检查项点检不合格统计
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param storeIds  所选择的门店ID，多个用逗号隔开，可以不传
     * @param sort      排序规则
     * @param keyword   关键字搜索，可选
     * @param bif       回调函数
     */
    public void requestInspectUnqualifiedItemsSort(String startDate, String endDate, String storeIds, int sort, String keyword, BaseIF<InspectUnqualifiedItemsSort> bif) {
        // Forwards to the full overload with an empty linkId, so both forms hit the same URL
        // builder and handler.
        requestInspectUnqualifiedItemsSort(startDate, endDate, storeIds, sort, keyword, "", bif);
    }


    /**
     * linkId is passed to the URL builder together with the other filters; sort stays an int here
     * and is turned into text only by that builder.
     */
    public void requestInspectUnqualifiedItemsSort(String startDate, String endDate, String storeIds, int sort, String keyword, String linkId, final BaseIF<InspectUnqualifiedItemsSort> bif) {
        GsonRequest<InspectUnqualifiedItemsSort> gsonrequest = new HttpRequest<InspectUnqualifiedItemsSort>(new HttpRequest.RequestListener<InspectUnqualifiedItemsSort>() {

            @Override
            public void onRequestSuccess(InspectUnqualifiedItemsSort data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectUnqualifiedItemsSortUrl(startDate, endDate, storeIds, sort, keyword, linkId), new TypeToken<InspectUnqualifiedItemsSort>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取门店点检不合格次数排名接口
     *
     * @param startDate 可选开始日期
     * @param endDate   可选结束日期
     * @param storeIds  所选择的门店ID，多个用逗号隔开，可以不传
     * @param sort      排序规则
     * @param keyword   关键字搜索，可选
     * @param bif       回调函数
     */
    public void requestInspectUnqualifiedStoresSort(String startDate, String endDate, String storeIds, int sort, String keyword, BaseIF<InspectUnqualifiedStoresSort> bif) {
        // Delegates to the full form with an empty linkId, matching the items overload above.
        requestInspectUnqualifiedStoresSort(startDate, endDate, storeIds, sort, keyword, "", bif);
    }

    /**
     * Same shape as the unqualified items call, but it uses the store-ranking URL builder and
     * parses into InspectUnqualifiedStoresSort.
     */
    public void requestInspectUnqualifiedStoresSort(String startDate, String endDate, String storeIds, int sort, String keyword, String linkId, final BaseIF<InspectUnqualifiedStoresSort> bif) {
        GsonRequest<InspectUnqualifiedStoresSort> gsonrequest = new HttpRequest<InspectUnqualifiedStoresSort>(new HttpRequest.RequestListener<InspectUnqualifiedStoresSort>() {

            @Override
            public void onRequestSuccess(InspectUnqualifiedStoresSort data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectUnqualifiedStoresSortUrl(startDate, endDate, storeIds, sort, keyword, linkId), new TypeToken<InspectUnqualifiedStoresSort>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取操作人完成率排名
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param storeIds  所选择的门店ID，多个用逗号隔开，可以不传
     * @param userIds   所选择的执行人ID，多个用逗号隔开，可以不传
     * @param type      点检类型，可选
     * @param sort      排序规则
     * @param bif       回调函数
     */
    public void requestInspectOperatorSort(String startDate, String endDate, String storeIds, String userIds, String type, String sort, final BaseIF<InspectOperatorSortEntity> bif) {
        // Here sort is a String, unlike the int used by the two unqualified rankings; all six
        // values go straight to inspectOperatorSortUrl.
        GsonRequest<InspectOperatorSortEntity> gsonrequest = new HttpRequest<InspectOperatorSortEntity>(new HttpRequest.RequestListener<InspectOperatorSortEntity>() {

            @Override
            public void onRequestSuccess(InspectOperatorSortEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectOperatorSortUrl(startDate, endDate, storeIds, userIds, type, sort), new TypeToken<InspectOperatorSortEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 获取操作人完成率汇总接口
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param storeIds  所选择的门店ID，多个用逗号隔开，可以不传
     * @param userIds   所选择的执行人ID，多个用逗号隔开，可以不传
     * @param type      点检类型，可选
     * @param bif       回调函数
     */
    public void requestInspectOperatorStatistic(String startDate, String endDate, String storeIds, String userIds, String type, final BaseIF<InspectOperatorStatisticEntity> bif) {
        // Summary counterpart of the operator ranking: it takes the same filters without sort and
        // returns InspectOperatorStatisticEntity.
        GsonRequest<InspectOperatorStatisticEntity> gsonrequest = new HttpRequest<InspectOperatorStatisticEntity>(new HttpRequest.RequestListener<InspectOperatorStatisticEntity>() {

            @Override
            public void onRequestSuccess(InspectOperatorStatisticEntity data) {
                if (data != null) {
                    if (data.getCode().equals("0")) {
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }

            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        }).createGsonRequestByGet(InspectComm.inspectOperatorStatisticUrl(startDate, endDate, storeIds, userIds, type), new TypeToken<InspectOperatorStatisticEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonrequest);
    }

    /**
     * 单个查询摄像头超时天数
     * devices : [{"device_auto_id" : " ", "channel_id" : " "}]
     * device_auto_id  设备id
     * channel_id	   通道号
     */
    public void requestInspectYzw(String deviceAutoId, String channelId, final BaseIF<InspectDeviceYzwEntity> bif){
        // Checks the code just like the other handlers, in contrast with requestInspectYzwAllTime,
        // which accepts any non-null body.
        HttpRequest<InspectDeviceYzwEntity> httpRequest = new HttpRequest<>(new HttpRequest.RequestListener<InspectDeviceYzwEntity>() {
            @Override
            public void onRequestSuccess(InspectDeviceYzwEntity data) {
                if (data != null){
                    if (data.getCode().equals("0")){
                        bif.onSuccess(data);
                    } else {
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    onRequestFailed(new VolleyEntity(null, null));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyentity) {
                bif.onFailed(volleyentity);
            }
        });

        // Builds the devices value by hand as a JSON array holding one object. For example,
        // deviceAutoId "7" and channelId "2" produce [{"device_auto_id":"7","channel_id":"2"}].
        StringBuilder param = new StringBuilder();
        param.append("[");
        param.append("{");
        param.append("\"device_auto_id\":\""+deviceAutoId+"\",");
        param.append("\"channel_id\":\""+channelId+"\"");
        param.append("},");
        // The object is always written with a trailing comma, so this test is always true here and
        // removes that comma before the closing bracket, which leaves a well-formed one-element
        // array.
        if (param.lastIndexOf(",") == param.length() -1){
            param.deleteCharAt(param.toString().length() - 1);
        }
        param.append("]");
        NameValueUtils utils = new NameValueUtils();
        // Only the devices field is sent. As with the batch query, no token or platform fields are
        // added.
        utils.put("devices", param.toString());
        // The single-device query is a POST with the array in the body, while the batch version is
        // a GET with its values in the URL.
        GsonRequest<InspectDeviceYzwEntity> gsonRequest = httpRequest.createGsonRequestByPost(InspectComm.inspectDeviceYzwUrl(), utils.params,null, new TypeToken<InspectDeviceYzwEntity>(){});
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

}
