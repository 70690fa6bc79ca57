/*
 * Wraps each evaluation-related HTTP endpoint in a method of one lazily created singleton. Each
 * method builds a Gson-backed request through HttpRequest, taking the URL from an EvaluationCommon
 * builder and the parameters from a NameValueUtils: GET requests append them to the URL, POST
 * requests pass nvu.params to the builder. A TypeToken names the response class, and the finished
 * request is added to the queue held by HttpManager. Nearly all success callbacks accept only a
 * code of "0" and reroute any other code into the failure callback as a VolleyEntity carrying the
 * server's code and message. Most methods report to a caller-supplied BaseIF listener; the rest
 * post results on the default EventBus.
 */
package com.dramerio.model.thridpart.http.manager.evaluation;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.BatchSignedEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationClockListEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationCountEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationFreeCommitEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationFreeDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationFreeEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationInspectManaCountEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationInspectMissionCommitEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManaCountEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManager2Entity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManager3Entity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerDraftEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationManagerZjglEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionCommitEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMissionLoactionEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMyMissionCountEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationMyMissionEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationRelevanceEventEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationSaveDraftEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationSetEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationSmartModelEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationStoreEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.EvaluationUserEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineMissionDaySummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineMissionSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineStoreDaySummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineStoreSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineUserStoreDetailEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.ExamineUserSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectManagerEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectShenheEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionAuditCountEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionListEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionMissionSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.InspectionStoreSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KPCreateEventEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpDelBean;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpInspectAuditEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpStoreSummaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpTemplateKpDetailSumaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.KpmanagedraftDelBean;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.StoreInspectionEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.StoreMissionVrpEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.TodayTaskEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.TxSignEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.UserByGroupWidgetEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.UserWaitHandEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.kpTemplateSumaryEntity;
import com.dramerio.model.thridpart.http.manager.evaluation.entity.kpTemplateSumaryItemEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class EvaluationManager {
    /**
     * Public, non-final instance fields. Only getInstance creates an EvaluationManager, so a value
     * reassigned by one caller is seen by every other caller that reads it.
     */
    public String resDel = "11";
    public String resDelFail = "-11";
    public int resStatus0 = 12;
    public int resStatus1 = 13;
    /**
     * The single shared instance. It stays null until the first getInstance call creates it, and
     * nothing in this class clears it afterwards.
     */
    private static EvaluationManager instance;

    /**
     * Private, so getInstance is the only way to obtain an EvaluationManager from outside this
     * class.
     */
    private EvaluationManager() {
    }

    /**
     * Lazy creation with a check, lock, check sequence. The first call builds the object, and
     * every later call returns that same object.
     */
    public static EvaluationManager getInstance() {
        // Fast path: once the instance exists, calls return it without taking the class lock.
        if (instance == null) {
            synchronized (EvaluationManager.class) {
                // Re-tested while holding the lock. Two threads can both pass the outer test, and
                // this second test lets only the first of them construct the object.
                if (instance == null) {
                    instance = new EvaluationManager();
                }
            }
        }
        return instance;
    }


    /**
     * 前端 获取门店列表
     *
     * @param nvu
     * @param listener
     */
    public void builderUrlStore(NameValueUtils nvu, BaseIF<EvaluationEntity> listener) {
        // POST request whose parameters come from nvu.params. The trailing {} on new
        // TypeToken<...>() makes an anonymous subclass, which is how Gson keeps the generic
        // argument available at runtime; TypeToken's constructor is protected, so the braces are
        // also required to compile. The listener is called without a null test in both callbacks,
        // so a caller must pass one.
        GsonRequest request = new HttpRequest<EvaluationEntity>(new HttpRequest.RequestListener<EvaluationEntity>() {
            @Override
            public void onRequestSuccess(EvaluationEntity t) {
                // Only the string "0" counts as success. This path reads t.getCode() directly, so
                // it relies on the parsed response and its code being present.
                if (t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    // Non-"0" codes are turned into a VolleyEntity and sent through this
                    // listener's own onRequestFailed. Server-reported errors therefore reach the
                    // caller by the same onFailed path as transport errors. For example, a reply
                    // with code "5" and msg "bad" arrives as onFailed(new VolleyEntity("5",
                    // "bad")).
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));

                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Plain forwarding. Every failure, whether rerouted from onRequestSuccess or
                // reported by the request itself, ends here.
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.builderUrlStore(), nvu.params, null, new TypeToken<EvaluationEntity>() {
        });
        // Enqueues the request on the queue held by the HttpManager singleton. The callbacks above
        // run when that queue delivers either a parsed response or an error.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 巡店任务详情
     *
     * @param nvu
     */
    public void missionDetail(final NameValueUtils nvu, BaseIF<EvaluationMissionDetailEntity> listener) {
        // GET request. nvu.toString(false) is appended directly to the URL from
        // EvaluationCommon.missionDetail(), so the builder's URL and the parameter string must
        // join into one valid address. Both callbacks test the listener for null, so passing null
        // simply drops the result.
        GsonRequest request = new HttpRequest<EvaluationMissionDetailEntity>(new HttpRequest.RequestListener<EvaluationMissionDetailEntity>() {
            @Override
            public void onRequestSuccess(EvaluationMissionDetailEntity t) {
                if (t.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    // A reply with a non-"0" code is converted here. The listener receives
                    // onFailed with the server's code and message, never onSuccess.
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(EvaluationCommon.missionDetail() + nvu.toString(false), new TypeToken<EvaluationMissionDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 巡检任务详情
     *
     * @param nvu
     */
    public void inspectMissionDetail(final NameValueUtils nvu, BaseIF<EvaluationMissionDetailEntity> listener) {
        // Same flow as missionDetail, but against the inspectMissionDetail URL. The reply is
        // parsed into the same EvaluationMissionDetailEntity type, so a shared listener type can
        // consume both.
        GsonRequest request = new HttpRequest<EvaluationMissionDetailEntity>(new HttpRequest.RequestListener<EvaluationMissionDetailEntity>() {
            @Override
            public void onRequestSuccess(EvaluationMissionDetailEntity t) {
                if (t.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(EvaluationCommon.inspectMissionDetail() + nvu.toString(false), new TypeToken<EvaluationMissionDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 全部任务
     *
     * @param nvu
     */
    public void kpInspectMissionAll(final NameValueUtils nvu, BaseIF<EvaluationMissionEntity> listener) {
        // The success callback tests the response for null before reading its code.
        // "0".equals(...) also tolerates a null code, which then counts as failure instead of
        // throwing.
        GsonRequest request = new HttpRequest<EvaluationMissionEntity>(new HttpRequest.RequestListener<EvaluationMissionEntity>() {
            @Override
            public void onRequestSuccess(EvaluationMissionEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    // Unlike onRequestFailed below, this call does not test the listener for null,
                    // so a caller is expected to pass one.
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        // A missing body is reported as onFailed(null), so listeners must handle a
                        // null VolleyEntity as well as a populated one.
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
        }).createGsonRequestByGet(EvaluationCommon.kpInspectMissionAll() + nvu.toString(false), new TypeToken<EvaluationMissionEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 全部任务-指定门店的任务列表
     *
     * @param nvu
     */
    public void missionAll(final NameValueUtils nvu, BaseIF<EvaluationMissionEntity> missionListener) {
        // Null-safe on both the response and the listener. A null body becomes onFailed(null), and
        // a null missionListener turns both outcomes into no-ops.
        GsonRequest request = new HttpRequest<EvaluationMissionEntity>(new HttpRequest.RequestListener<EvaluationMissionEntity>() {
            @Override
            public void onRequestSuccess(EvaluationMissionEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    if (null != missionListener) {
                        missionListener.onSuccess(t);
                    }
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != missionListener) {
                    missionListener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(EvaluationCommon.missionAll() + nvu.toString(false), new TypeToken<EvaluationMissionEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 添加门店巡店任务
     *
     * @param nvu
     */
    public void missionAdd(final NameValueUtils nvu) {
        // Results go to the default EventBus instead of a listener. A successful commit posts the
        // EvaluationMissionCommitEntity itself; a failure, including a non-"0" code converted
        // here, posts a VolleyEntity. Subscribers tell the two outcomes apart by the type of the
        // posted object.
        GsonRequest request = new HttpRequest<EvaluationMissionCommitEntity>(new HttpRequest.RequestListener<EvaluationMissionCommitEntity>() {
            @Override
            public void onRequestSuccess(EvaluationMissionCommitEntity t) {
                if (t.getCode().equals("0")) {
                    EventBus.getDefault().post(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // The VolleyEntity is posted unchanged. A subscriber for VolleyEntity therefore
                // also receives failures from every other EventBus-based method in this class, and
                // must be able to tell those apart.
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.missionAdd(), nvu.params, null, new TypeToken<EvaluationMissionCommitEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 添加门店巡检任务
     *
     * @param nvu
     */
    public void inspectMissionAdd(final NameValueUtils nvu) {
        // Mirrors missionAdd for the inspection endpoint. It posts
        // EvaluationInspectMissionCommitEntity on success and a VolleyEntity on failure, both on
        // the default EventBus.
        GsonRequest request = new HttpRequest<EvaluationInspectMissionCommitEntity>(new HttpRequest.RequestListener<EvaluationInspectMissionCommitEntity>() {
            @Override
            public void onRequestSuccess(EvaluationInspectMissionCommitEntity t) {
                if (t.getCode().equals("0")) {
                    EventBus.getDefault().post(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.inspectMissionAdd(), nvu.params, null, new TypeToken<EvaluationInspectMissionCommitEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 前端 巡店 门店数统计
     *
     * @param listener
     */
    public void storeCount(final BaseIF<EvaluationCountEntity> listener) {
        // No parameters are sent; the URL from EvaluationCommon.storeCount() is used as is. The
        // listener is called without a null test on every path.
        GsonRequest request = new HttpRequest<EvaluationCountEntity>(new HttpRequest.RequestListener<EvaluationCountEntity>() {
            @Override
            public void onRequestSuccess(EvaluationCountEntity t) {
                if (null != t) {
                    // The code is read only after the null test on t above, so a null body cannot
                    // reach this comparison.
                    if (t.getCode().equals("0")) {
                        listener.onSuccess(t);
                    } else {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    }
                } else {
                    // A null response goes straight to listener.onFailed(null) instead of through
                    // onRequestFailed. The effect is the same, because onRequestFailed only
                    // forwards.
                    listener.onFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.storeCount(), new TypeToken<EvaluationCountEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 添加门店多门店下的所有责任人
     *
     * @param nvu
     */
    public void missionUserAll(final NameValueUtils nvu) {
        // Unlike the other EventBus methods, both outcomes are posted as EvaluationUserEntity. One
        // subscriber method therefore receives success and failure alike and must inspect the code
        // to know which it got.
        GsonRequest request = new HttpRequest<EvaluationUserEntity>(new HttpRequest.RequestListener<EvaluationUserEntity>() {
            @Override
            public void onRequestSuccess(EvaluationUserEntity t) {
                if (null != t && t.getCode().equals("0")) {
                    EventBus.getDefault().post(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Failure is repackaged by copying the VolleyEntity's code and message into a
                // fresh EvaluationUserEntity. When volleyEntity is null, as after a null response,
                // baseEntity stays null, and null is what gets passed to post.
                EvaluationUserEntity baseEntity = null;
                if (null != volleyEntity) {
                    baseEntity = new EvaluationUserEntity();
                    baseEntity.setCode(volleyEntity.getCode());
                    baseEntity.setMsg(volleyEntity.getMsg());
                }
                EventBus.getDefault().post(baseEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.missionUserAll() + nvu.toString(false), new TypeToken<EvaluationUserEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 巡店记录列表
     *
     * @param nvu
     */
    public void kpmanageList(final NameValueUtils nvu, final BaseIF<EvaluationManagerEntity> listener) {
        // POST to the kpmanageList URL with nvu.params. Errors found in the reply call
        // listener.onFailed directly instead of going through onRequestFailed, with the same
        // outcome for the caller.
        GsonRequest request = new HttpRequest<EvaluationManagerEntity>(new HttpRequest.RequestListener<EvaluationManagerEntity>() {
            @Override
            public void onRequestSuccess(EvaluationManagerEntity t) {
                if (null != t) {
                    if (t.getCode().equals("0")) {
                        listener.onSuccess(t);
                    } else {
                        listener.onFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    }
                } else {
                    // A null reply reaches the listener as onFailed(null), not as an exception.
                    listener.onFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpmanageList(), nvu.params, null, new TypeToken<EvaluationManagerEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 巡检记录列表
     *
     * @param nvu
     */
    public void kpmanageListInspect(final NameValueUtils nvu, final BaseIF<InspectManagerEntity> listener) {
        // Inspection counterpart of kpmanageList. The handling is the same, with a different URL
        // and InspectManagerEntity as the parsed type.
        GsonRequest request = new HttpRequest<InspectManagerEntity>(new HttpRequest.RequestListener<InspectManagerEntity>() {
            @Override
            public void onRequestSuccess(InspectManagerEntity t) {
                if (null != t) {
                    if (t.getCode().equals("0")) {
                        listener.onSuccess(t);
                    } else {
                        listener.onFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    }
                } else {
                    listener.onFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpmanageListInspect(), nvu.params, null, new TypeToken<InspectManagerEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 我的巡店记录列表
     *
     * @param nvu
     */
    public void kpmanageListMy(final NameValueUtils nvu, final BaseIF<EvaluationManager2Entity> listener) {
        // Shares the kpmanageList URL with kpmanageList and differs only in parsing the reply as
        // EvaluationManager2Entity. Any difference between the two requests must come from the
        // parameters the caller puts in nvu.
        GsonRequest request = new HttpRequest<EvaluationManager2Entity>(new HttpRequest.RequestListener<EvaluationManager2Entity>() {
            @Override
            public void onRequestSuccess(EvaluationManager2Entity t) {
                if (null != t) {
                    if (t.getCode().equals("0")) {
                        listener.onSuccess(t);
                    } else {
                        listener.onFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    }
                } else {
                    listener.onFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpmanageList(), nvu.params, null, new TypeToken<EvaluationManager2Entity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 我的巡检记录列表
     *
     * @param nvu
     */
    public void kpmanageListMyInspect(final NameValueUtils nvu, final BaseIF<EvaluationManagerZjglEntity> listener) {
        // Shares the kpmanageListInspect URL with kpmanageListInspect and parses into
        // EvaluationManagerZjglEntity instead. As with kpmanageListMy, the two requests differ
        // only in the caller's parameters.
        GsonRequest request = new HttpRequest<EvaluationManagerZjglEntity>(new HttpRequest.RequestListener<EvaluationManagerZjglEntity>() {
            @Override
            public void onRequestSuccess(EvaluationManagerZjglEntity t) {
                if (null != t) {
                    if (t.getCode().equals("0")) {
                        listener.onSuccess(t);
                    } else {
                        listener.onFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    }
                } else {
                    listener.onFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpmanageListInspect(), nvu.params, null, new TypeToken<EvaluationManagerZjglEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 巡店草稿列表
     *
     * @param nvu
     */
    public void kpmanagedraftList(final NameValueUtils nvu, final BaseIF<EvaluationManagerDraftEntity> listener) {
        // POST for the draft list. A non-"0" code is redirected into onRequestFailed, so the
        // listener's onFailed receives the server's code and message.
        GsonRequest request = new HttpRequest<EvaluationManagerDraftEntity>(new HttpRequest.RequestListener<EvaluationManagerDraftEntity>() {
            @Override
            public void onRequestSuccess(EvaluationManagerDraftEntity t) {
                if (t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpmanagedraftList(), nvu.params, null, new TypeToken<EvaluationManagerDraftEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 我的巡店记录详情
     *
     * @param nvu
     */
    public void kpmanageListDetail(final NameValueUtils nvu) {
        // EventBus variant of the record-detail request: it posts the
        // EvaluationManagerDetailEntity on success and a VolleyEntity on failure.
        // kpManageListDetail further down hits the same URL but reports through a listener
        // instead.
        GsonRequest request = new HttpRequest<EvaluationManagerDetailEntity>(new HttpRequest.RequestListener<EvaluationManagerDetailEntity>() {
            @Override
            public void onRequestSuccess(EvaluationManagerDetailEntity t) {
                if (t.getCode().equals("0")) {
                    EventBus.getDefault().post(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.kpmanageListDetail() + nvu.toString(false), new TypeToken<EvaluationManagerDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 我的巡检记录详情
     *
     * @param nvu
     */
    public void kpmanageInspectListDetail(final NameValueUtils nvu) {
        // Posts to the EventBus like kpmanageListDetail, using the inspection detail URL. Both
        // methods post the same EvaluationManagerDetailEntity type, so a subscriber cannot tell
        // from the type alone which request produced an event.
        GsonRequest request = new HttpRequest<EvaluationManagerDetailEntity>(new HttpRequest.RequestListener<EvaluationManagerDetailEntity>() {
            @Override
            public void onRequestSuccess(EvaluationManagerDetailEntity t) {
                if (t.getCode().equals("0")) {
                    EventBus.getDefault().post(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.kpInspectListDetail() + nvu.toString(false), new TypeToken<EvaluationManagerDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 草稿箱记录详情
     *
     * @param nvu
     */
    public void kpmanagedraftListDetail(final NameValueUtils nvu, final BaseIF<EvaluationManagerDraftDetailEntity> listener) {
        // GET with nvu appended to the URL. The reply is parsed as
        // EvaluationManagerDraftDetailEntity and handed to the listener only when its code is "0".
        GsonRequest request = new HttpRequest<EvaluationManagerDraftDetailEntity>(new HttpRequest.RequestListener<EvaluationManagerDraftDetailEntity>() {
            @Override
            public void onRequestSuccess(EvaluationManagerDraftDetailEntity t) {
                if (t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.kpmanagedraftListDetail() + nvu.toString(false), new TypeToken<EvaluationManagerDraftDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 草稿箱记录删除
     *
     * @param nvu
     */
    public void kpmanagedraftDel(final NameValueUtils nvu, final BaseIF<KpmanagedraftDelBean> listener) {
        // Deletion by POST carrying nvu.params. A "0" reply passes the parsed KpmanagedraftDelBean
        // to the listener; any other code becomes onFailed with the server's code and message.
        GsonRequest request = new HttpRequest<KpmanagedraftDelBean>(new HttpRequest.RequestListener<KpmanagedraftDelBean>() {
            @Override
            public void onRequestSuccess(KpmanagedraftDelBean t) {
                if (t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpmanagedraftDel(), nvu.params, null, new TypeToken<KpmanagedraftDelBean>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 人工审核
     *
     * @param nvu
     */
    public void kpaudit(final NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        // The reply is parsed as plain BaseEntity, so the listener receives only what BaseEntity
        // exposes, such as the code and message. A null reply is tested for before its code is
        // read.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpaudit(), nvu.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 巡检 人工审核
     *
     * @param nvu
     */
    public void kpInspectaudit(final String examine_id, final boolean isPassFlag, final NameValueUtils nvu, final BaseIF<KpInspectAuditEntity> listener) {
        // examine_id and isPassFlag are not read from the reply. They come from the arguments and
        // are copied onto the parsed KpInspectAuditEntity before it reaches the listener, so the
        // callback can tell which record was audited and with which decision even when several
        // audits are in flight. Declaring them final lets the anonymous listener capture them.
        GsonRequest request = new HttpRequest<KpInspectAuditEntity>(new HttpRequest.RequestListener<KpInspectAuditEntity>() {
            @Override
            public void onRequestSuccess(KpInspectAuditEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    // The stamping happens only on success. The failure path passes a VolleyEntity
                    // without these values, so a failed audit's onFailed does not identify its
                    // record.
                    t.examine_id = examine_id;
                    t.isPassFlag = isPassFlag;
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpInspectaudit(), nvu.params, null, new TypeToken<KpInspectAuditEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 添加巡店记录的页面 清除或者立即上报
     *
     * @param status 未使用
     * @param nvu
     */
    public void kpSave(int status, final NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        // POSTs nvu.params to the kpSave URL and tests the reply for null before reading its code;
        // a null reply reaches the listener as onFailed(null). The request is built from nvu
        // alone.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpSave(), nvu.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 添加巡检记录的页面 清除或者立即上报
     *
     * @param nvu
     */
    public void kpInspectSave(final NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        // Inspection counterpart of kpSave. It posts nvu.params to the kpInspectSave URL and
        // forwards a "0" reply to the listener and anything else to onFailed.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity t) {
                if (t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpInspectSave(), nvu.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 提交问题清单
     *
     * @param nvu
     */
    public void kpCheck(final NameValueUtils nvu, final BaseIF<EvaluationManager3Entity> listener) {
        // Submits the issue list by POST and returns an EvaluationManager3Entity. A null listener
        // is allowed, because both callbacks test it.
        GsonRequest request = new HttpRequest<EvaluationManager3Entity>(new HttpRequest.RequestListener<EvaluationManager3Entity>() {
            @Override
            public void onRequestSuccess(EvaluationManager3Entity t) {
                if (t.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(EvaluationCommon.kpCheck(), nvu.params, null, new TypeToken<EvaluationManager3Entity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 巡检 提交问题清单
     *
     * @param nvu
     */
    public void kpCheckInspect(final NameValueUtils nvu, final BaseIF<InspectShenheEntity> listener) {
        // Inspection version of kpCheck. The flow is identical; the reply type is
        // InspectShenheEntity.
        GsonRequest request = new HttpRequest<InspectShenheEntity>(new HttpRequest.RequestListener<InspectShenheEntity>() {
            @Override
            public void onRequestSuccess(InspectShenheEntity t) {
                if (t.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(EvaluationCommon.kpCheckInspect(), nvu.params, null, new TypeToken<InspectShenheEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 问题清单删除
     *
     * @param nvu
     */
    public void kpCheckDel(final NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        // This deletion is a GET, with the identifying parameters appended to the URL by
        // nvu.toString(false) instead of sent as a body.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity t) {
                if (t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.kpCheckDel() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 巡检 问题清单删除
     *
     * @param nvu
     */
    public void kpInspectCheckDel(final NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        // Builds its URL with EvaluationCommon.kpInspectDel(), the same builder kpInspectDel uses
        // to delete a whole inspection record. The two requests differ only in the parameters
        // supplied and the parsed type: BaseEntity here, KpDelBean there.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity t) {
                if (t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.kpInspectDel() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除整条巡店记录
     *
     * @param nvu
     */
    public void kpDel(final NameValueUtils nvu, final BaseIF<KpDelBean> listener) {
        // KpDelBean is read through its public fields code and msg rather than getters. "0" means
        // success, and the listener may be null.
        GsonRequest request = new HttpRequest<KpDelBean>(new HttpRequest.RequestListener<KpDelBean>() {
            @Override
            public void onRequestSuccess(KpDelBean t) {
                if (t.code.equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    // The same rerouting as elsewhere: the bean's code and msg become the
                    // VolleyEntity passed to onFailed.
                    onRequestFailed(new VolleyEntity(t.code, t.msg));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(EvaluationCommon.kpDel() + nvu.toString(false), new TypeToken<KpDelBean>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除整条巡检记录
     *
     * @param nvu
     */
    public void kpInspectDel(final NameValueUtils nvu, final BaseIF<KpDelBean> listener) {
        // Inspection counterpart of kpDel. It uses the kpInspectDel URL and the same direct field
        // access on KpDelBean.
        GsonRequest request = new HttpRequest<KpDelBean>(new HttpRequest.RequestListener<KpDelBean>() {
            @Override
            public void onRequestSuccess(KpDelBean t) {
                if (t.code.equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    onRequestFailed(new VolleyEntity(t.code, t.msg));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(EvaluationCommon.kpInspectDel() + nvu.toString(false), new TypeToken<KpDelBean>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 巡店记录保存草稿箱
     *
     * @param nvu
     */
    public void kpSavaDraft(final NameValueUtils nvu, String edit, final BaseIF<EvaluationSaveDraftEntity> listener) {
        // The edit argument is given to EvaluationCommon.kpSavaDraft(edit) when the URL is built,
        // so the address the draft is posted to can vary with it; nvu.params supplies the
        // parameters.
        GsonRequest request = new HttpRequest<EvaluationSaveDraftEntity>(new HttpRequest.RequestListener<EvaluationSaveDraftEntity>() {
            @Override
            public void onRequestSuccess(EvaluationSaveDraftEntity t) {
                // On "0" the parsed EvaluationSaveDraftEntity goes to the listener as is; the
                // listener is not tested for null on either path.
                if (t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.kpSavaDraft(edit), nvu.params, null, new TypeToken<EvaluationSaveDraftEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 巡店 我的巡店数量统计
     *
     * @param listener
     */
    public void kpmanageCount(final BaseIF<EvaluationManaCountEntity> listener) {
        // Parameterless GET. The reply is parsed as EvaluationManaCountEntity and delivered only
        // when its code is "0".
        GsonRequest request = new HttpRequest<EvaluationManaCountEntity>(new HttpRequest.RequestListener<EvaluationManaCountEntity>() {
            @Override
            public void onRequestSuccess(EvaluationManaCountEntity t) {
                if (t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.kpmanageCount(), new TypeToken<EvaluationManaCountEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 我的任务
     *
     * @param nvu
     */
    public void kpMissionDetailList(final NameValueUtils nvu) {
        // EventBus variant. It posts EvaluationMyMissionEntity on success and a VolleyEntity on
        // failure, so the result reaches whichever subscribers handle those types rather than the
        // caller directly.
        GsonRequest request = new HttpRequest<EvaluationMyMissionEntity>(new HttpRequest.RequestListener<EvaluationMyMissionEntity>() {
            @Override
            public void onRequestSuccess(EvaluationMyMissionEntity t) {
                if (t.getCode().equals("0")) {
                    EventBus.getDefault().post(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.kpMissionDetailList() + nvu.toString(false), new TypeToken<EvaluationMyMissionEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 我的任务 门店列表
     *
     * @param nvu
     */
    public void kpMissionStore(final NameValueUtils nvu) {
        // Same EventBus flow as kpMissionDetailList, posting EvaluationStoreEntity for the store
        // list.
        GsonRequest request = new HttpRequest<EvaluationStoreEntity>(new HttpRequest.RequestListener<EvaluationStoreEntity>() {
            @Override
            public void onRequestSuccess(EvaluationStoreEntity t) {
                if (t.getCode().equals("0")) {
                    EventBus.getDefault().post(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.kpMissionStore() + nvu.toString(false), new TypeToken<EvaluationStoreEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 前端 自由录入模版列表
     *
     * @param nvu
     * @param listener
     */
    public void kpemplateList(NameValueUtils nvu, BaseIF<EvaluationFreeEntity> listener) {
        // Fetches the free-entry template list by GET. The listener may be null, in which case the
        // reply is dropped.
        GsonRequest request = new HttpRequest<EvaluationFreeEntity>(new HttpRequest.RequestListener<EvaluationFreeEntity>() {
            @Override
            public void onRequestSuccess(EvaluationFreeEntity t) {
                if (t.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(EvaluationCommon.kpemplateList() + nvu.toString(false), new TypeToken<EvaluationFreeEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 自由录入模版详情
     *
     * @param nvu
     * @param listener
     */
    public void kpemplateDetail(NameValueUtils nvu, BaseIF<EvaluationFreeDetailEntity> listener) {
        // Template detail by GET with nvu in the query string. It uses the same "0" check and
        // null-tolerant listener as kpemplateList.
        GsonRequest request = new HttpRequest<EvaluationFreeDetailEntity>(new HttpRequest.RequestListener<EvaluationFreeDetailEntity>() {
            @Override
            public void onRequestSuccess(EvaluationFreeDetailEntity t) {
                if (t.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(EvaluationCommon.kpemplateDetail() + nvu.toString(false), new TypeToken<EvaluationFreeDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Posts a free-entry record and reports through the EventBus: success posts the
     * EvaluationFreeCommitEntity, failure posts a VolleyEntity.
     */
    public void freesAdd(final NameValueUtils nvu) {
        GsonRequest request = new HttpRequest<EvaluationFreeCommitEntity>(new HttpRequest.RequestListener<EvaluationFreeCommitEntity>() {
            @Override
            public void onRequestSuccess(EvaluationFreeCommitEntity t) {
                if (t.getCode().equals("0")) {
                    // The code is overwritten from "0" to "1" before posting. Subscribers
                    // therefore see "1" on a successful commit and must not test for "0" here.
                    t.setCode("1");
                    EventBus.getDefault().post(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.freesAdd(), nvu.params, null, new TypeToken<EvaluationFreeCommitEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 关联事件列表
     *
     * @param nvu
     */
    public void relevanceEvent(final NameValueUtils nvu) {
        // GET for the related-event list. It posts EvaluationRelevanceEventEntity on success or a
        // VolleyEntity on failure on the default EventBus.
        GsonRequest request = new HttpRequest<EvaluationRelevanceEventEntity>(new HttpRequest.RequestListener<EvaluationRelevanceEventEntity>() {
            @Override
            public void onRequestSuccess(EvaluationRelevanceEventEntity t) {
                if (t.getCode().equals("0")) {
                    EventBus.getDefault().post(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                EventBus.getDefault().post(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.relevanceEvent() + nvu.toString(false), new TypeToken<EvaluationRelevanceEventEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 添加关联事件
     *
     * @param nvu
     */
    public void relevanceEventAdd(final NameValueUtils nvu) {
        // There is no code check here: whatever entity is parsed is posted unchanged, so a
        // subscriber must read its code to know whether the event was created.
        GsonRequest request = new HttpRequest<KPCreateEventEntity>(new HttpRequest.RequestListener<KPCreateEventEntity>() {
            @Override
            public void onRequestSuccess(KPCreateEventEntity t) {
                EventBus.getDefault().post(t);
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Failures are wrapped in a new KPCreateEventEntity built from the VolleyEntity's
                // code alone, so subscribers receive one type for both outcomes.
                EventBus.getDefault().post(new KPCreateEventEntity(volleyEntity.getCode()));
            }
        }).createGsonRequestByPost(EvaluationCommon.relevanceEventAdd(), nvu.params, null, new TypeToken<KPCreateEventEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 我的巡店任务
     *
     * @param listener
     */
    public void myMission(final BaseIF<EvaluationMyMissionCountEntity> listener) {
        // Parameterless GET for mission counts. The response and the listener are both tested for
        // null, and a null response reaches the listener as onFailed(null).
        GsonRequest request = new HttpRequest<EvaluationMyMissionCountEntity>(new HttpRequest.RequestListener<EvaluationMyMissionCountEntity>() {
            @Override
            public void onRequestSuccess(EvaluationMyMissionCountEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.myMission(), new TypeToken<EvaluationMyMissionCountEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 关联事件
     *
     * @param nvu
     */
    public void eventLink(final NameValueUtils nvu, final BaseIF<BaseEntity> listener) {
        // Links an event by GET with nvu appended to the URL. On "0" the listener receives the
        // plain BaseEntity reply.
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity t) {
                if (t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.eventLink() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 前端 全部任务-带位置信息的任务列表
     *
     * @param nvu
     */
    public void missionAllLoation(final NameValueUtils nvu, BaseIF<EvaluationMissionLoactionEntity> listener) {
        // Uses the same missionAll URL as missionAll but parses the reply as
        // EvaluationMissionLoactionEntity, so only the parameters in nvu separate the two
        // requests. The listener is called without a null test.
        GsonRequest request = new HttpRequest<EvaluationMissionLoactionEntity>(new HttpRequest.RequestListener<EvaluationMissionLoactionEntity>() {
            @Override
            public void onRequestSuccess(EvaluationMissionLoactionEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.missionAll() + nvu.toString(false), new TypeToken<EvaluationMissionLoactionEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 我的巡店记录详情
     *
     * @param nvu
     */
    public void kpManageListDetail(final NameValueUtils nvu, BaseIF<EvaluationManagerDetailEntity> listener) {
        // Listener-based twin of kpmanageListDetail, using the same URL and entity. It also tests
        // the reply for null before reading its code.
        GsonRequest request = new HttpRequest<EvaluationManagerDetailEntity>(new HttpRequest.RequestListener<EvaluationManagerDetailEntity>() {
            @Override
            public void onRequestSuccess(EvaluationManagerDetailEntity t) {
                if (null != t && t.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    if(null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    }else{
                        // A null body is reported as onFailed(null) instead of being passed on as
                        // a VolleyEntity.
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
        }).createGsonRequestByGet(EvaluationCommon.kpmanageListDetail() + nvu.toString(false), new TypeToken<EvaluationManagerDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 前端 我的巡检记录 任务详情
     *
     * @param nvu
     */
    public void kpManageInspectListDetail(final NameValueUtils nvu, BaseIF<EvaluationManagerDetailEntity> listener) {
        // Listener-based twin of kpmanageInspectListDetail, with the same null handling as
        // kpManageListDetail.
        GsonRequest request = new HttpRequest<EvaluationManagerDetailEntity>(new HttpRequest.RequestListener<EvaluationManagerDetailEntity>() {
            @Override
            public void onRequestSuccess(EvaluationManagerDetailEntity t) {
                if (null != t && t.getCode().equals("0")) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    if(null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    }else{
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
        }).createGsonRequestByGet(EvaluationCommon.kpInspectListDetail() + nvu.toString(false), new TypeToken<EvaluationManagerDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 选择人群控件接口
     *
     * @param nvu
     */
    public void getUserByGroupWidget(final NameValueUtils nvu, BaseIF<UserByGroupWidgetEntity> listener) {
        // GET for the user-picker data. A null reply or a non-"0" code ends in onFailed, with null
        // in the first case.
        GsonRequest request = new HttpRequest<UserByGroupWidgetEntity>(new HttpRequest.RequestListener<UserByGroupWidgetEntity>() {
            @Override
            public void onRequestSuccess(UserByGroupWidgetEntity t) {
                if (null != t && t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.getUserByGroupWidget() + nvu.toString(false), new TypeToken<UserByGroupWidgetEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 前端 更新签名状态和位置信息
     *
     * @param nvu
     */
    public void getbatchsigned_url(final NameValueUtils nvu, BaseIF<BatchSignedEntity> listener) {
        // POSTs nvu.params to the URL from EvaluationCommon.get_batch_signed_url(). The parsed
        // BatchSignedEntity goes to the listener only on code "0".
        GsonRequest request = new HttpRequest<BatchSignedEntity>(new HttpRequest.RequestListener<BatchSignedEntity>() {
            @Override
            public void onRequestSuccess(BatchSignedEntity t) {
                if (null != t && t.getCode().equals("0")) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.get_batch_signed_url(), nvu.params, null, new TypeToken<BatchSignedEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /***
     * 任务汇总
     */
    public void examineMissionSummary(NameValueUtils nvu, BaseIF<ExamineMissionSummaryEntity> listener) {
        // The summary methods that follow share one shape but not one HTTP method. Mission, user,
        // user-store detail and mission-day summaries append nvu to a GET URL; store and store-day
        // summaries POST nvu.params. Moving a call between GET and POST changes where its
        // parameters travel.
        GsonRequest request = new HttpRequest<ExamineMissionSummaryEntity>(new HttpRequest.RequestListener<ExamineMissionSummaryEntity>() {
            @Override
            public void onRequestSuccess(ExamineMissionSummaryEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.examine_mission_summary() + nvu.toString(false), new TypeToken<ExamineMissionSummaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 门店汇总
     */
    public void examineStoreSummary(NameValueUtils nvu, BaseIF<ExamineStoreSummaryEntity> listener) {
        // Sent by POST, unlike the mission summary, so nvu's parameters are passed to the POST
        // builder instead of joined onto the URL.
        GsonRequest request = new HttpRequest<ExamineStoreSummaryEntity>(new HttpRequest.RequestListener<ExamineStoreSummaryEntity>() {
            @Override
            public void onRequestSuccess(ExamineStoreSummaryEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.examine_store_summary(), nvu.params, null, new TypeToken<ExamineStoreSummaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /***
     * 人员汇总
     */
    public void examineUserSummary(NameValueUtils nvu, BaseIF<ExamineUserSummaryEntity> listener) {
        // GET with nvu appended to the URL. A null reply becomes onFailed(null), and a non-"0"
        // code becomes onFailed with the server's code and message.
        GsonRequest request = new HttpRequest<ExamineUserSummaryEntity>(new HttpRequest.RequestListener<ExamineUserSummaryEntity>() {
            @Override
            public void onRequestSuccess(ExamineUserSummaryEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.examine_user_summary() + nvu.toString(false), new TypeToken<ExamineUserSummaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 人员门店明细
     */
    public void examineUserStoreDetail(NameValueUtils nvu, BaseIF<ExamineUserStoreDetailEntity> listener) {
        // GET for the per-user store detail, using the same null-safe "0" check as the other
        // summaries.
        GsonRequest request = new HttpRequest<ExamineUserStoreDetailEntity>(new HttpRequest.RequestListener<ExamineUserStoreDetailEntity>() {
            @Override
            public void onRequestSuccess(ExamineUserStoreDetailEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.examine_user_store_detail() + nvu.toString(false), new TypeToken<ExamineUserStoreDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /***
     * 任务按天汇总
     */
    public void examineMissionDaySummary(NameValueUtils nvu, BaseIF<ExamineMissionDaySummaryEntity> listener) {
        // Per-day mission summary by GET. The listener must be non-null, because neither callback
        // tests it.
        GsonRequest request = new HttpRequest<ExamineMissionDaySummaryEntity>(new HttpRequest.RequestListener<ExamineMissionDaySummaryEntity>() {
            @Override
            public void onRequestSuccess(ExamineMissionDaySummaryEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(EvaluationCommon.examine_mission_day_summary() + nvu.toString(false), new TypeToken<ExamineMissionDaySummaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /***
     * 门店按天汇总
     */
    public void examineStoreDaySummary(NameValueUtils nvu, BaseIF<ExamineStoreDaySummaryEntity> listener) {
        // Per-day store summary by POST, matching the non-daily store summary's use of nvu.params.
        GsonRequest request = new HttpRequest<ExamineStoreDaySummaryEntity>(new HttpRequest.RequestListener<ExamineStoreDaySummaryEntity>() {
            @Override
            public void onRequestSuccess(ExamineStoreDaySummaryEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.examine_store_day_summary(), nvu.params, null, new TypeToken<ExamineStoreDaySummaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POSTs nvu.params and parses InspectionStoreSummaryEntity. It uses the same null-safe "0"
     * check, and the listener must be non-null.
     */
    public void inspectionStoreSummary(NameValueUtils nvu, BaseIF<InspectionStoreSummaryEntity> listener) {
        GsonRequest request = new HttpRequest<InspectionStoreSummaryEntity>(new HttpRequest.RequestListener<InspectionStoreSummaryEntity>() {
            @Override
            public void onRequestSuccess(InspectionStoreSummaryEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.inspection_store_summary(), nvu.params, null, new TypeToken<InspectionStoreSummaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POST for the inspection audit count. A null body or a non-"0" code reaches the listener's
     * onFailed.
     */
    public void inspectionAuditCount(NameValueUtils nvu, BaseIF<InspectionAuditCountEntity> listener) {
        GsonRequest request = new HttpRequest<InspectionAuditCountEntity>(new HttpRequest.RequestListener<InspectionAuditCountEntity>() {
            @Override
            public void onRequestSuccess(InspectionAuditCountEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.inspection_audit_count(), nvu.params, null, new TypeToken<InspectionAuditCountEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POST for the inspection mission summary, with the same result routing as
     * inspectionStoreSummary.
     */
    public void inspectionMissionSummary(NameValueUtils nvu, BaseIF<InspectionMissionSummaryEntity> listener) {
        GsonRequest request = new HttpRequest<InspectionMissionSummaryEntity>(new HttpRequest.RequestListener<InspectionMissionSummaryEntity>() {
            @Override
            public void onRequestSuccess(InspectionMissionSummaryEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByPost(EvaluationCommon.inspection_mission_summary(), nvu.params, null, new TypeToken<InspectionMissionSummaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * No parameters. The success path calls the listener directly while the failure path tests it
     * for null, so a caller must pass a listener.
     */
    public void reqeustUserWaitHand(BaseIF<UserWaitHandEntity> listener) {
        GsonRequest request = new HttpRequest<UserWaitHandEntity>(new HttpRequest.RequestListener<UserWaitHandEntity>() {
            @Override
            public void onRequestSuccess(UserWaitHandEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.getUserWaitHand(), new TypeToken<UserWaitHandEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POSTs nvu.params to the store-mission route URL. A "0" reply goes to the listener, and
     * anything else to onFailed.
     */
    public void requestStoreMissionVrp(NameValueUtils nvu, BaseIF<StoreMissionVrpEntity> listener) {
        GsonRequest request = new HttpRequest<StoreMissionVrpEntity>(new HttpRequest.RequestListener<StoreMissionVrpEntity>() {
            @Override
            public void onRequestSuccess(StoreMissionVrpEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByPost(EvaluationCommon.getStoreMissionVrp(), nvu.params, null, new TypeToken<StoreMissionVrpEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Clock-in on arrival is a GET with nvu appended. The reply is only a BaseEntity, so success
     * carries no payload beyond the code and message.
     */
    public void reqeustKpClockArrive(NameValueUtils nvu, BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.getKpClockArrive() + nvu.toString(false), new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Clock-out is a POST of nvu.params, whereas arrival above is a GET. Keep each request method
     * matched to its endpoint when changing either one.
     */
    public void reqeustKpClockLeave(NameValueUtils nvu, BaseIF<BaseEntity> listener) {
        GsonRequest request = new HttpRequest<BaseEntity>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByPost(EvaluationCommon.getKpClockLeave(), nvu.params, null, new TypeToken<BaseEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET for the clock record list, parsed as EvaluationClockListEntity. The success path needs a
     * non-null listener.
     */
    public void reqeustKpClockList(NameValueUtils nvu, BaseIF<EvaluationClockListEntity> listener) {
        GsonRequest request = new HttpRequest<EvaluationClockListEntity>(new HttpRequest.RequestListener<EvaluationClockListEntity>() {
            @Override
            public void onRequestSuccess(EvaluationClockListEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.getKpClockList() + nvu.toString(false), new TypeToken<EvaluationClockListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET for settings, parsed as EvaluationSetEntity, with a null reply reported as
     * onFailed(null).
     */
    public void reqeustKpSet(NameValueUtils nvu, BaseIF<EvaluationSetEntity> listener) {
        GsonRequest request = new HttpRequest<EvaluationSetEntity>(new HttpRequest.RequestListener<EvaluationSetEntity>() {
            @Override
            public void onRequestSuccess(EvaluationSetEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.getKpSet() + nvu.toString(false), new TypeToken<EvaluationSetEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET for today's tasks, parsed as TodayTaskEntity, with the same result routing as the other
     * request methods here.
     */
    public void reqeustKpTodayTask(NameValueUtils nvu, BaseIF<TodayTaskEntity> listener) {
        GsonRequest request = new HttpRequest<TodayTaskEntity>(new HttpRequest.RequestListener<TodayTaskEntity>() {
            @Override
            public void onRequestSuccess(TodayTaskEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.getKpTodayTask() + nvu.toString(false), new TypeToken<TodayTaskEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * POST of nvu.params for the store summary. Only a "0" reply reaches onSuccess.
     */
    public void reqeustKpStoreSummary(NameValueUtils nvu, BaseIF<KpStoreSummaryEntity> listener) {
        GsonRequest request = new HttpRequest<KpStoreSummaryEntity>(new HttpRequest.RequestListener<KpStoreSummaryEntity>() {
            @Override
            public void onRequestSuccess(KpStoreSummaryEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByPost(EvaluationCommon.getKpStoreSummary(), nvu.params, null, new TypeToken<KpStoreSummaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET for the inspection mission list, parsed as InspectionMissionListEntity.
     */
    public void requestKpInspectionMission(NameValueUtils nvu, BaseIF<InspectionMissionListEntity> listener) {
        GsonRequest request = new HttpRequest<InspectionMissionListEntity>(new HttpRequest.RequestListener<InspectionMissionListEntity>() {
            @Override
            public void onRequestSuccess(InspectionMissionListEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.getKpInspectionMission() + nvu.toString(false), new TypeToken<InspectionMissionListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET for store inspection data, parsed as StoreInspectionEntity. The failure path tolerates a
     * null listener; the success path does not.
     */
    public void requestKpStoreInspect(NameValueUtils nvu, BaseIF<StoreInspectionEntity> listener) {
        GsonRequest request = new HttpRequest<StoreInspectionEntity>(new HttpRequest.RequestListener<StoreInspectionEntity>() {
            @Override
            public void onRequestSuccess(StoreInspectionEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.getKpStoreInspect() + nvu.toString(false), new TypeToken<StoreInspectionEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Parameterless GET for inspection record counts, the inspection counterpart of kpmanageCount,
     * with null-safe handling of the reply.
     */
    public void kpInspectmanageCount(final BaseIF<EvaluationInspectManaCountEntity> listener) {
        GsonRequest request = new HttpRequest<EvaluationInspectManaCountEntity>(new HttpRequest.RequestListener<EvaluationInspectManaCountEntity>() {
            @Override
            public void onRequestSuccess(EvaluationInspectManaCountEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.kpInspectmanageCount(), new TypeToken<EvaluationInspectManaCountEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET for the template summary. A null reply or a non-"0" code reaches onFailed.
     */
    public void kpTemplateSumary(NameValueUtils nvu, BaseIF<kpTemplateSumaryEntity> listener) {
        GsonRequest request = new HttpRequest<kpTemplateSumaryEntity>(new HttpRequest.RequestListener<kpTemplateSumaryEntity>() {
            @Override
            public void onRequestSuccess(kpTemplateSumaryEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.kpTemplateSumary() + nvu.toString(false), new TypeToken<kpTemplateSumaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Its URL comes from EvaluationCommon.kpTemplateDetailSumary(), and the reply is parsed as
     * KpTemplateKpDetailSumaryEntity.
     */
    public void kpTemplateKpDetailItemSumary(NameValueUtils nvu, BaseIF<KpTemplateKpDetailSumaryEntity> listener) {
        GsonRequest request = new HttpRequest<KpTemplateKpDetailSumaryEntity>(new HttpRequest.RequestListener<KpTemplateKpDetailSumaryEntity>() {
            @Override
            public void onRequestSuccess(KpTemplateKpDetailSumaryEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.kpTemplateDetailSumary() + nvu.toString(false), new TypeToken<KpTemplateKpDetailSumaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET for per-item template summaries, parsed as kpTemplateSumaryItemEntity.
     */
    public void kpTemplateItemSumary(NameValueUtils nvu, BaseIF<kpTemplateSumaryItemEntity> listener) {
        GsonRequest request = new HttpRequest<kpTemplateSumaryItemEntity>(new HttpRequest.RequestListener<kpTemplateSumaryItemEntity>() {
            @Override
            public void onRequestSuccess(kpTemplateSumaryItemEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.kpTemplateItemSumary() + nvu.toString(false), new TypeToken<kpTemplateSumaryItemEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * GET with nvu appended, parsed as TxSignEntity. A "0" reply goes to the listener, which must
     * then be non-null.
     */
    public void requestTxSign(final NameValueUtils nvu, BaseIF<TxSignEntity> listener) {
        GsonRequest request = new HttpRequest<TxSignEntity>(new HttpRequest.RequestListener<TxSignEntity>() {
            @Override
            public void onRequestSuccess(TxSignEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    listener.onSuccess(t);
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.kpTxSign() + nvu.toString(false), new TypeToken<TxSignEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 获取模型列表
     */
    public void requestSmartModel(final NameValueUtils nvu, BaseIF<EvaluationSmartModelEntity> listener) {
        // GET for the model item list. Both the response and the listener are tested for null, so
        // this method is safe to call with a null listener.
        GsonRequest request = new HttpRequest<EvaluationSmartModelEntity>(new HttpRequest.RequestListener<EvaluationSmartModelEntity>() {
            @Override
            public void onRequestSuccess(EvaluationSmartModelEntity t) {
                if (null != t && "0".equals(t.getCode())) {
                    if (null != listener) {
                        listener.onSuccess(t);
                    }
                } else {
                    if (null != t) {
                        onRequestFailed(new VolleyEntity(t.getCode(), t.getMsg()));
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
        }).createGsonRequestByGet(EvaluationCommon.smart_model_items_list() + nvu.toString(false), new TypeToken<EvaluationSmartModelEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


}
