/*
 * Sends patrol-shop HTTP calls through the request queue held by HttpManager and turns the replies
 * into typed entities for callers. Each public method takes a NameValueUtils of parameters and a
 * BaseIF listener, then builds one GsonRequest through HttpRequest. The request is either a GET,
 * with the text from nameValueUtils.toString(false) appended to a URL from PatrolshopComm, or a
 * POST that sends nameValueUtils.params. The reply is parsed with Gson into the type given by its
 * TypeToken, and the request is added to the shared queue. An anonymous RequestListener decides
 * success or failure and forwards to listener.onSuccess or listener.onFailed. The methods keep no
 * state of their own, and callers reach them through the singleton from getInstance.
 */
package com.dramerio.model.thridpart.http.manager.patrolshop;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.AIPicCursorEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.EventAddEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelDetailEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ModelListEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.MoveAiStoreSummaryEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.MoveSummaryEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopAIStatisticEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopPlanEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportDetailsEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopReportEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopStatisticEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopStatisticStoretrendEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationItemEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopViolationStoreEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PatrolShopWarningEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PicAddEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PicCollectEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckItemInfoEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlanCheckitemsEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanPicPageEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuListEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.PlatrolPlanTukuPageEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.ShareEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.SmartModelEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicCoordinates2Entity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicCoordinatesEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunPicGroupEntity;
import com.dramerio.model.thridpart.http.manager.patrolshop.entity.YouxunTpAiPicProportionEntity;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * Has no instance fields, so a call depends only on its arguments, the URLs from PatrolshopComm
 * and the shared queue. Three success rules appear below. The listener-checked methods do nothing
 * when the listener is null, require code "0" and report a null reply as onFailed(null). The
 * statistic and picture methods call the listener without a null test and report a null reply as a
 * VolleyEntity whose code and message are null. The two plan-check methods pass any non-null reply
 * to onSuccess.
 */
public class PatrolshopManager {
    /**
     * Lazily created shared instance; it stays null until the first getInstance call and is then
     * reused for the life of the class.
     */
    private static PatrolshopManager instance;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * managers; the first call creates the object and every later call returns that same one.
     */
    public static synchronized PatrolshopManager getInstance() {
        if (instance == null)
            instance = new PatrolshopManager();
        return instance;
    }

    /**
     * POST that sends nameValueUtils.params to the picture-add URL and parses the reply as
     * PicAddEntity, using the listener-checked rule.
     */
    public void youxunPicAdd(final NameValueUtils nameValueUtils, final BaseIF<PicAddEntity> listener) {
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PicAddEntity>() {
            @Override
            public void onRequestSuccess(PicAddEntity responseInfo) {
                // When the listener is null, the reply is dropped and neither callback reaches
                // anyone, because both overrides test the listener first.
                if (listener != null) {
                    // A null reply is turned into onRequestFailed(null), so a listener here must
                    // cope with onFailed receiving a null VolleyEntity.
                    if (responseInfo != null) {
                        // "0".equals puts the constant first, so a reply with a null code counts
                        // as a failure instead of throwing. For example, code "1" with msg "x"
                        // reaches onFailed as VolleyEntity("1", "x").
                        if ("0".equals(responseInfo.getCode()))
                            listener.onSuccess(responseInfo);
                        else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            // This override receives the failures routed from onRequestSuccess above, as well as
            // whatever HttpRequest reports through this interface, so onFailed covers server-side
            // codes and request errors alike.
            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxun_pic_add(), nameValueUtils.params,
                null, new TypeToken<PicAddEntity>() {
                });

        // The callbacks above run only once the queued request completes; this method itself
        // returns nothing, and the outcome reaches the caller only through the listener.
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 获取巡逻计划巡店项目id数组
     * @param nameValueUtils
     * @param listener
     */
    public void youxunPlanCheckitems(final NameValueUtils nameValueUtils, final BaseIF<PlanCheckitemsEntity> listener) {
        // GET whose parameters are appended to the URL as nameValueUtils.toString(false). Unlike
        // the listener-checked methods, it passes any non-null reply to onSuccess without looking
        // at its code, so the caller has to read getCode() on the PlanCheckitemsEntity to tell a
        // server error from a real result.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PlanCheckitemsEntity>() {
            @Override
            public void onRequestSuccess(PlanCheckitemsEntity responseInfo) {
                // Only a null reply is treated as failure; it goes through onRequestFailed(null),
                // so the listener sees onFailed with a null VolleyEntity.
                if (responseInfo != null) {
                    if (listener != null)
                        listener.onSuccess(responseInfo);
                    else
                        listener.onFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                } else
                    onRequestFailed(null);
            }

            // The listener is called here without a null test, so callers of this method must pass
            // a non-null listener.
            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxunPlanCheckitems() + nameValueUtils.toString(false),
                null, null, new TypeToken<PlanCheckitemsEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 获取巡逻计划巡店详情
     * @param nameValueUtils
     * @param listener
     */
    public void youxunPlanCheckdetail(final NameValueUtils nameValueUtils, final BaseIF<PlanCheckItemInfoEntity> listener) {
        // Same flow as youxunPlanCheckitems with a different URL and entity. Every non-null
        // PlanCheckItemInfoEntity is handed to onSuccess whatever its code, and a null reply
        // becomes onFailed(null).
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PlanCheckItemInfoEntity>() {
            @Override
            public void onRequestSuccess(PlanCheckItemInfoEntity responseInfo) {
                if (responseInfo != null) {
                    if (listener != null)
                        listener.onSuccess(responseInfo);
                    else
                        listener.onFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                } else
                    onRequestFailed(null);
            }

            // As in youxunPlanCheckitems, the listener must not be null, because it is called
            // directly.
            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxunPlanCheckdetail() + nameValueUtils.toString(false),
                null, null, new TypeToken<PlanCheckItemInfoEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 巡逻提交
     * @param nameValueUtils
     * @param listener
     */
    public void youxunPlanCommit(final NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener) {
        // POST that sends nameValueUtils.params and parses the reply as a plain BaseEntity. Its
        // getCode and getMsg are the only members read here, and they feed the success test and
        // the failure entity.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity responseInfo) {
                // Listener-checked rule: a null listener skips everything, a null reply becomes
                // onFailed(null), and only code "0" goes to onSuccess.
                if (listener != null) {
                    if (responseInfo != null) {
                        if ("0".equals(responseInfo.getCode()))
                            listener.onSuccess(responseInfo);
                        else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxun_plan_commit(), nameValueUtils.params,
                null, new TypeToken<BaseEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 图库查询
     * @param nameValueUtils
     * @param listener
     */
    public void youxunTukuList(final NameValueUtils nameValueUtils, final BaseIF<PlatrolPlanTukuListEntity> listener) {
        // GET version of the listener-checked rule. The parameter text is appended to the URL, and
        // a PlatrolPlanTukuListEntity with code "0" is passed to the listener unchanged.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PlatrolPlanTukuListEntity>() {
            @Override
            public void onRequestSuccess(PlatrolPlanTukuListEntity responseInfo) {
                if (listener != null) {
                    if (responseInfo != null) {
                        if ("0".equals(responseInfo.getCode()))
                            listener.onSuccess(responseInfo);
                        else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_tukulist() + nameValueUtils.toString(false),
                null, null, new TypeToken<PlatrolPlanTukuListEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * GET using the listener-unchecked rule shared by the statistic, list and picture methods down
     * to youxun_pic_coordinatesV2. The listener is called with no null test, so it must be
     * supplied.
     */
    public void youxunStatistic(final NameValueUtils nameValueUtils, final BaseIF<PatrolShopStatisticEntity> listener) {
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PatrolShopStatisticEntity>() {
            @Override
            public void onRequestSuccess(PatrolShopStatisticEntity response) {
                // A null reply is reported as new VolleyEntity(null, null) rather than null. A
                // listener shared with the listener-checked methods must therefore handle both a
                // null entity and one whose fields are null.
                if (response != null) {
                    // Compares getCode() to "0". For example, code "0" goes to onSuccess, while
                    // code "1" with msg "x" reaches onFailed as VolleyEntity("1", "x").
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            // Receives both the failures built in onRequestSuccess and those reported by
            // HttpRequest, and passes them on unchanged.
            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_Statistic() + nameValueUtils.toString(false),
                null, null, new TypeToken<PatrolShopStatisticEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * Same GET flow and failure handling as youxunStatistic, with the reply parsed into
     * PatrolShopAIStatisticEntity from the URL given by builderURL_youxun_AIStatistic.
     */
    public void youxunAIStatistic(final NameValueUtils nameValueUtils, final BaseIF<PatrolShopAIStatisticEntity> listener) {
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PatrolShopAIStatisticEntity>() {
            @Override
            public void onRequestSuccess(PatrolShopAIStatisticEntity response) {
                // A null reply again becomes a VolleyEntity with null code and message, not a null
                // argument to onFailed.
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_AIStatistic() + nameValueUtils.toString(false),
                null, null, new TypeToken<PatrolShopAIStatisticEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * Same GET flow as youxunStatistic against the URL from builderURL_youxun_ViolationStore_sort,
     * parsed into PatrolShopViolationStoreEntity; any ordering of the results is left to the
     * server and the entity.
     */
    public void youxunViolationStore(final NameValueUtils nameValueUtils, final BaseIF<PatrolShopViolationStoreEntity> listener) {
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PatrolShopViolationStoreEntity>() {
            @Override
            public void onRequestSuccess(PatrolShopViolationStoreEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_ViolationStore_sort() + nameValueUtils.toString(false),
                null, null, new TypeToken<PatrolShopViolationStoreEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * Same GET flow as youxunStatistic against builderURL_youxun_ViolationItem_sort, parsed into
     * PatrolShopViolationItemEntity.
     */
    public void youxunViolationItem(final NameValueUtils nameValueUtils, final BaseIF<PatrolShopViolationItemEntity> listener) {
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PatrolShopViolationItemEntity>() {
            @Override
            public void onRequestSuccess(PatrolShopViolationItemEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_ViolationItem_sort() + nameValueUtils.toString(false),
                null, null, new TypeToken<PatrolShopViolationItemEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /**
     * Same GET flow as youxunStatistic, parsed into PatrolShopWarningEntity; a non-"0" code
     * reaches onFailed with the server's code and message.
     */
    public void youxunWarningList(final NameValueUtils nameValueUtils, final BaseIF<PatrolShopWarningEntity> listener) {
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PatrolShopWarningEntity>() {
            @Override
            public void onRequestSuccess(PatrolShopWarningEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_WarningList() + nameValueUtils.toString(false),
                null, null, new TypeToken<PatrolShopWarningEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 巡逻提交后查询计划列表
     *
     * @param nameValueUtils
     * @param listener
     */
    public void youxunPlanList(final NameValueUtils nameValueUtils, final BaseIF<PatrolShopPlanEntity> listener) {
        // GET with the listener-unchecked rule, parsed into PatrolShopPlanEntity. Any filtering or
        // paging comes only from the parameters the caller puts in nameValueUtils.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PatrolShopPlanEntity>() {
            @Override
            public void onRequestSuccess(PatrolShopPlanEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_PlanList() + nameValueUtils.toString(false),
                null, null, new TypeToken<PatrolShopPlanEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 巡店走势
     * @param nameValueUtils
     * @param listener
     */
    public void youxunStatisticStoretrend(final NameValueUtils nameValueUtils, final BaseIF<PatrolShopStatisticStoretrendEntity> listener) {
        // GET with the listener-unchecked rule, parsed into PatrolShopStatisticStoretrendEntity
        // from the URL given by builderURL_youxun_StatisticStoretrend.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PatrolShopStatisticStoretrendEntity>() {
            @Override
            public void onRequestSuccess(PatrolShopStatisticStoretrendEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_StatisticStoretrend() + nameValueUtils.toString(false),
                null, null, new TypeToken<PatrolShopStatisticStoretrendEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }


    /***
     * 删除图片
     *
     * @param nameValueUtils
     * @param listener
     */
    public void youxunPicDelete(final NameValueUtils nameValueUtils, final BaseIF<BaseEntity> listener) {
        // POST with the listener-checked rule that sends nameValueUtils.params and expects a bare
        // BaseEntity back, so success carries only the code and message the checks read.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(BaseEntity responseInfo) {
                // A missing listener makes the delete request still go out; its result is simply
                // not reported to anyone.
                if (listener != null) {
                    if (responseInfo != null) {
                        if ("0".equals(responseInfo.getCode()))
                            listener.onSuccess(responseInfo);
                        else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxunPicDelete(), nameValueUtils.params,
                null, new TypeToken<BaseEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 提交列表
     * @param nameValueUtils
     * @param listener
     */
    public void youxunReportList(final NameValueUtils nameValueUtils, final BaseIF<PatrolShopReportEntity> listener) {
        // GET with the listener-unchecked rule, parsed into PatrolShopReportEntity from the URL
        // given by builderURL_youxun_CommitList.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PatrolShopReportEntity>() {
            @Override
            public void onRequestSuccess(PatrolShopReportEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_CommitList() + nameValueUtils.toString(false),
                null, null, new TypeToken<PatrolShopReportEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 提交详情
     * @param nameValueUtils
     * @param listener
     */
    public void youxunReportDetails(final NameValueUtils nameValueUtils, final BaseIF<PatrolShopReportDetailsEntity> listener) {
        // GET with the listener-unchecked rule, parsed into PatrolShopReportDetailsEntity from
        // builderURL_youxun_CommitDetail; the caller chooses which entry is fetched through the
        // parameters it supplies.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PatrolShopReportDetailsEntity>() {
            @Override
            public void onRequestSuccess(PatrolShopReportDetailsEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_CommitDetail() + nameValueUtils.toString(false),
                null, null, new TypeToken<PatrolShopReportDetailsEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 智能识别模型
     * @param nameValueUtils
     * @param listener
     */
    public void youxunSmartModel(final NameValueUtils nameValueUtils, final BaseIF<SmartModelEntity> listener) {
        // GET with the listener-unchecked rule, parsed into SmartModelEntity from the URL given by
        // builderURL_URL_youxunsmartmodel.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<SmartModelEntity>() {
            @Override
            public void onRequestSuccess(SmartModelEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_URL_youxunsmartmodel() + nameValueUtils.toString(false),
                null, null, new TypeToken<SmartModelEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 巡店移动侦测汇总
     * @param nameValueUtils
     * @param listener
     */
    public void youxunaistatistic_moveai_store_summary(final NameValueUtils nameValueUtils, final BaseIF<MoveAiStoreSummaryEntity> listener) {
        // First POST that uses the listener-unchecked rule. Its parameters travel as
        // nameValueUtils.params rather than being appended to the URL, while a null reply still
        // becomes VolleyEntity(null, null).
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<MoveAiStoreSummaryEntity>() {
            @Override
            public void onRequestSuccess(MoveAiStoreSummaryEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_URL_youxunaistatistic_moveai_store_summary(), nameValueUtils.params, null, new TypeToken<MoveAiStoreSummaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 图片检测结果汇总
     * @param nameValueUtils
     * @param listener
     */
    public void youxunaistatistic_move_summary(final NameValueUtils nameValueUtils, final BaseIF<MoveSummaryEntity> listener) {
        // POST with the listener-unchecked rule, parsed into MoveSummaryEntity; only the URL and
        // entity differ from youxunaistatistic_moveai_store_summary.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<MoveSummaryEntity>() {
            @Override
            public void onRequestSuccess(MoveSummaryEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxunaistatistic_move_summary(), nameValueUtils.params, null, new TypeToken<MoveSummaryEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 图片列表
     * @param nameValueUtils
     * @param listener
     */
    public void youxunPicGroup(final NameValueUtils nameValueUtils, final BaseIF<YouxunPicGroupEntity> listener) {
        // POST with the listener-unchecked rule, parsed into YouxunPicGroupEntity from
        // builderURL_youxunPicGroup.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<YouxunPicGroupEntity>() {
            @Override
            public void onRequestSuccess(YouxunPicGroupEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxunPicGroup(), nameValueUtils.params, null, new TypeToken<YouxunPicGroupEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 图片列表(优化接口)
     * @param nameValueUtils
     * @param listener
     */
    public void youxunPicGroupV2(final NameValueUtils nameValueUtils, final BaseIF<YouxunPicGroupEntity> listener) {
        // Shares YouxunPicGroupEntity with youxunPicGroup, so the replies from both URLs must fit
        // the same entity shape; the callbacks are identical and only the URL differs.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<YouxunPicGroupEntity>() {
            @Override
            public void onRequestSuccess(YouxunPicGroupEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxunPicGroupV2(), nameValueUtils.params, null, new TypeToken<YouxunPicGroupEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 图片集合轮播
     * @param nameValueUtils
     * @param listener
     */
    public void youxunPicCursor(final NameValueUtils nameValueUtils, final BaseIF<AIPicCursorEntity> listener) {
        // POST with the listener-unchecked rule, parsed into AIPicCursorEntity from
        // builderURL_youxunPicCursor.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<AIPicCursorEntity>() {
            @Override
            public void onRequestSuccess(AIPicCursorEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxunPicCursor(), nameValueUtils.params, null, new TypeToken<AIPicCursorEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(req);
    }


    /**
     * POST with the listener-unchecked rule, parsed into YouxunTpAiPicProportionEntity from
     * builderURL_youxun_aistatistic_pic_proportion; failures carry the server code and message, or
     * null fields for a null reply.
     */
    public void youxun_aistatistic_pic_proportion(final NameValueUtils nameValueUtils, final BaseIF<YouxunTpAiPicProportionEntity> listener) {
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<YouxunTpAiPicProportionEntity>() {
            @Override
            public void onRequestSuccess(YouxunTpAiPicProportionEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxun_aistatistic_pic_proportion(), nameValueUtils.params, null, new TypeToken<YouxunTpAiPicProportionEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 优巡获取图片坐标
     * @param nameValueUtils
     * @param listener
     */
    public void youxun_pic_coordinates(final NameValueUtils nameValueUtils, final BaseIF<YouxunPicCoordinatesEntity> listener) {
        // GET with the listener-unchecked rule, parsed into YouxunPicCoordinatesEntity; the
        // parameter text is appended to the URL from builderURL_youxun_pic_coordinates.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<YouxunPicCoordinatesEntity>() {
            @Override
            public void onRequestSuccess(YouxunPicCoordinatesEntity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_pic_coordinates() + nameValueUtils.toString(false),
                null, null, new TypeToken<YouxunPicCoordinatesEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 优巡获取图片坐标V2接口
     * @param nameValueUtils
     * @param listener
     */
    public void youxun_pic_coordinatesV2(final NameValueUtils nameValueUtils, final BaseIF<YouxunPicCoordinates2Entity> listener) {
        // GET that differs from youxun_pic_coordinates in its URL and in parsing into
        // YouxunPicCoordinates2Entity, so callers switching between the two receive a different
        // entity type.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<YouxunPicCoordinates2Entity>() {
            @Override
            public void onRequestSuccess(YouxunPicCoordinates2Entity response) {
                if (response != null) {
                    if (response.getCode().equals("0"))
                        listener.onSuccess(response);
                    else
                        onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                } else
                    onRequestFailed(new VolleyEntity(null, null));
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_pic_coordinatesV2() + nameValueUtils.toString(false),
                null, null, new TypeToken<YouxunPicCoordinates2Entity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     *图库查询
     * @param nameValueUtils
     * @param listener
     */
    public void youxunTukuPage(final NameValueUtils nameValueUtils, final BaseIF<PlatrolPlanTukuPageEntity> listener) {
        // GET with the listener-checked rule. It is the only method here that changes the parsed
        // entity before handing it on, because it fills each item's index field.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PlatrolPlanTukuPageEntity>() {
            @Override
            public void onRequestSuccess(PlatrolPlanTukuPageEntity responseInfo) {
                if (listener != null) {
                    if (responseInfo != null) {
                        // Indexing happens only inside the code "0" branch, so a failed reply is
                        // never modified.
                        if ("0".equals(responseInfo.getCode())) {// code 返回0请求成功
                            // With total_count of zero or less, the loop is skipped and the items
                            // keep whatever index they had after parsing, but the entity still
                            // goes to onSuccess.
                            if (responseInfo.data.total_count > 0) {
                                // number each item by its position in the list
                                int index = 0;
                                // The counter starts at 0 for each reply, so the index is a
                                // position within this reply only. For example, a reply with three
                                // items numbers them 0, 1 and 2, and a later reply starts again at
                                // 0.
                                for (PlatrolPlanTukuPageEntity.ItemsBean bean : responseInfo.data.items) {
                                    // The beans are changed in place before the listener sees
                                    // them, so onSuccess always receives items whose index is
                                    // already set when total_count was positive.
                                    bean.index = index;
                                    index++;
                                }
                            }
                            // Reached for every code "0" reply, whether or not any items were
                            // numbered.
                            listener.onSuccess(responseInfo);
                        } else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxun_tukupage() + nameValueUtils.toString(false),
                null, null, new TypeToken<PlatrolPlanTukuPageEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 图库批量收藏
     * @param nameValueUtils
     * @param listener
     */
    public void youxunTukuCollect(final NameValueUtils nameValueUtils, final BaseIF<PicCollectEntity> listener) {
        // POST with the listener-checked rule that sends nameValueUtils.params and parses the
        // reply as PicCollectEntity; the items to act on are whatever the caller put into the
        // parameters.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PicCollectEntity>() {
            @Override
            public void onRequestSuccess(PicCollectEntity responseInfo) {
                if (listener != null) {
                    if (responseInfo != null) {
                        if ("0".equals(responseInfo.getCode()))// code 返回0请求成功
                            listener.onSuccess(responseInfo);
                        else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxun_tukucollect(), nameValueUtils.params,
                null, new TypeToken<PicCollectEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 优巡模型列表
     * @param nameValueUtils
     * @param listener
     */
    public void youxunModelList(final NameValueUtils nameValueUtils, final BaseIF<ModelListEntity> listener) {
        // GET with the listener-checked rule, parsed into ModelListEntity; a null listener means
        // the reply is dropped without notice.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<ModelListEntity>() {
            @Override
            public void onRequestSuccess(ModelListEntity responseInfo) {
                if (listener != null) {
                    if (responseInfo != null) {
                        if ("0".equals(responseInfo.getCode()))// code 返回0请求成功
                            listener.onSuccess(responseInfo);
                        else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_youxunmodelList() + nameValueUtils.toString(false),
                null, null, new TypeToken<ModelListEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 优巡模型详情
     * @param nameValueUtils
     * @param listener
     */
    public void youxunModelDetail(final NameValueUtils nameValueUtils, final BaseIF<ModelDetailEntity> listener) {
        // POST with the listener-checked rule, parsed into ModelDetailEntity, although the
        // matching list call, youxunModelList, uses GET.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<ModelDetailEntity>() {
            @Override
            public void onRequestSuccess(ModelDetailEntity responseInfo) {
                if (listener != null) {
                    if (responseInfo != null) {
                        if ("0".equals(responseInfo.getCode()))// code 返回0请求成功
                            listener.onSuccess(responseInfo);
                        else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxunmodelDetail(), nameValueUtils.params,
                null, new TypeToken<ModelDetailEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 分享
     * @param nameValueUtils
     * @param listener
     */
    public void share(final NameValueUtils nameValueUtils, final BaseIF<ShareEntity> listener) {
        // GET with the listener-checked rule, parsed into ShareEntity; the parameters are appended
        // to the URL from builderURL_share.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<ShareEntity>() {
            @Override
            public void onRequestSuccess(ShareEntity responseInfo) {
                if (listener != null) {
                    if (responseInfo != null) {
                        if ("0".equals(responseInfo.getCode()))// code 返回0请求成功
                            listener.onSuccess(responseInfo);
                        else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByGet(PatrolshopComm.builderURL_share() + nameValueUtils.toString(false),
                null, null, new TypeToken<ShareEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(req);
    }


    /***
     * 添加事件
     * @param nameValueUtils
     * @param listener
     */
    public void eventAdd(final NameValueUtils nameValueUtils, final BaseIF<EventAddEntity> listener) {
        // POST with the listener-checked rule, parsed into EventAddEntity; only code "0" is
        // reported as success, and anything else reaches onFailed with the server's code and
        // message.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<EventAddEntity>() {
            @Override
            public void onRequestSuccess(EventAddEntity responseInfo) {
                if (listener != null) {
                    if (responseInfo != null) {
                        if ("0".equals(responseInfo.getCode()))// code 返回0请求成功
                            listener.onSuccess(responseInfo);
                        else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_event_add(), nameValueUtils.params,
                null, new TypeToken<EventAddEntity>() {
                });

        HttpManager.getInstance().getRequestQueue().add(req);
    }

    /***
     * 优巡图库列表V2
     * @param nameValueUtils
     * @param listener
     */
    public void youxunTukuPageV2(final NameValueUtils nameValueUtils, final BaseIF<PlatrolPlanPicPageEntity> listener) {
        // POST with the listener-checked rule, parsed into PlatrolPlanPicPageEntity. Unlike
        // youxunTukuPage, it does no indexing, so items reach the listener exactly as parsed and
        // callers needing positions must number them themselves.
        GsonRequest req = new HttpRequest<>(new HttpRequest.RequestListener<PlatrolPlanPicPageEntity>() {
            @Override
            public void onRequestSuccess(PlatrolPlanPicPageEntity responseInfo) {
                if (listener != null) {
                    if (responseInfo != null) {
                        if ("0".equals(responseInfo.getCode()))// code 返回0请求成功
                            listener.onSuccess(responseInfo);
                        else
                            onRequestFailed(new VolleyEntity(responseInfo.getCode(), responseInfo.getMsg()));
                    } else
                        onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity result) {
                if (listener != null)
                    listener.onFailed(result);
            }
        }).createGsonRequestByPost(PatrolshopComm.builderURL_youxun_tukupageV2(), nameValueUtils.params,
                null, new TypeToken<PlatrolPlanPicPageEntity>() {
                });
        // As in every method here, nothing is returned to the caller; success or failure arrives
        // later through the listener built above.
        HttpManager.getInstance().getRequestQueue().add(req);
    }
}
