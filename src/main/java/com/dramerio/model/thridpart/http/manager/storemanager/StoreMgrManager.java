/*
 * Sends store-management HTTP requests. Each public method takes a URL from StoreComm and wraps a
 * HttpRequest listener around a Gson request typed by a TypeToken. It then adds that request to
 * the queue held by HttpManager, so results come back later through the BaseIF listener instead of
 * as return values. Nine methods send a GET with nvu.toString(false) appended to the built URL.
 * requestPosDownloadGet posts nvu.params instead, and requestPosAbnormalList sends no parameters.
 * A null parsed body is turned into onFailed(null) in every method except requestPosDownloadGet.
 */
package com.dramerio.model.thridpart.http.manager.storemanager;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AbnormalTypeEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisDayEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisHourEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisOverviewEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.AnalysisStoreEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.CashierEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.CorrectEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.PosTradeDownloadGet;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.ReceiptDetailEntity;
import com.dramerio.model.thridpart.http.manager.storemanager.entity.StoreRankEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class StoreMgrManager {

    /**
     * Holds the single shared instance, created on the first getInstance call. The class has no
     * other fields, so the instance carries no per-request state.
     */
    private static StoreMgrManager instance;

    /**
     * synchronized makes the null check and the creation one step, so two threads calling for the
     * first time cannot create two instances.
     */
    public static synchronized StoreMgrManager getInstance() {
        if (null == instance) {
            instance = new StoreMgrManager();
        }
        return instance;
    }

    /**
     * API--获取异常收银员列表
     *
     * @param nvu
     * @param listener
     */
    public void requestAbnormalList(NameValueUtils nvu, final BaseIF<AbnormalEntity> listener) {
        // The anonymous listener receives the body that Gson parsed into the type named by the
        // TypeToken. The request is built with the full URL plus query string and two null
        // arguments.
        GsonRequest<AbnormalEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<AbnormalEntity>() {

            @Override
            public void onRequestSuccess(AbnormalEntity data) {
                // A non-null body reaches onSuccess without its code being read, unlike in
                // requestPosAbnormalList. A caller that needs to tell server errors apart must
                // check getCode itself.
                if (data != null) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    // A null body is sent down the same failure path as a transport error, with a
                    // null VolleyEntity, so onFailed implementations must accept null.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(StoreComm.builder_URL_unusual_cashier_list() + nvu.toString(false),
                null, null, new TypeToken<AbnormalEntity>() {
                });
        // Queuing is the last step, and the method returns as soon as it is done. The outcome
        // arrives only through the listener.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * API--收银员列表
     *
     * @param nvu
     * @param listener
     */
    public void requestCashierList(NameValueUtils nvu, final BaseIF<CashierEntity> listener) {
        // Same flow as requestAbnormalList, aimed at the cashier-list path and parsed into
        // CashierEntity.
        GsonRequest<CashierEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<CashierEntity>() {

            @Override
            public void onRequestSuccess(CashierEntity data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(StoreComm.builder_URL_cashier_list() + nvu.toString(false),
                null, null, new TypeToken<CashierEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * API--() 小票详情接口
     *
     * @param nvu
     * @param listener
     */
    public void requestReceiptDetail(NameValueUtils nvu, final BaseIF<ReceiptDetailEntity> listener) {
        // Receipt-detail lookup. Nothing is added here beyond what the caller puts in nvu, so nvu
        // must already identify the receipt.
        GsonRequest<ReceiptDetailEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<ReceiptDetailEntity>() {

            @Override
            public void onRequestSuccess(ReceiptDetailEntity data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(StoreComm.builder_URL_receipt_detail() + nvu.toString(false),
                null, null, new TypeToken<ReceiptDetailEntity>() {
                });
        // The request is built first and queued last; queuing before the listener existed would
        // not be possible with this constructor chain.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * API--() 数据分析-综合信息
     *
     * @param nvu
     * @param listener
     */
    public void requestAnalyseOverview(NameValueUtils nvu, final BaseIF<AnalysisOverviewEntity> listener) {
        // Overview analysis. This method and the daily, hourly, store and rank calls differ only
        // in URL builder and result type. A change to the callback logic must therefore be
        // repeated in each copy.
        GsonRequest<AnalysisOverviewEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<AnalysisOverviewEntity>() {

            @Override
            public void onRequestSuccess(AnalysisOverviewEntity data) {
                // Only the presence of a body is checked here; its code and message go to the
                // caller as they are.
                if (data != null) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(StoreComm.builder_URL_analyse_overview() + nvu.toString(false),
                null, null, new TypeToken<AnalysisOverviewEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * API--()数据分析-按天统计
     *
     * @param nvu
     * @param listener
     */
    public void requestAnalyseDaily(NameValueUtils nvu, final BaseIF<AnalysisDayEntity> listener) {
        // Daily analysis. The date range or other filters come entirely from nvu, and this method
        // adds none.
        GsonRequest<AnalysisDayEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<AnalysisDayEntity>() {

            @Override
            public void onRequestSuccess(AnalysisDayEntity data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    // Calling this.onRequestFailed keeps a null-body failure on the same path as a
                    // network failure.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(StoreComm.builder_URL_analyse_daily() + nvu.toString(false),
                null, null, new TypeToken<AnalysisDayEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * API--()数据分析-按小时统计
     *
     * @param nvu
     * @param listener
     */
    public void requestAnalyseHourly(NameValueUtils nvu, final BaseIF<AnalysisHourEntity> listener) {
        // Hourly analysis, parsed into AnalysisHourEntity. Apart from the URL builder and type, it
        // is identical to the daily call.
        GsonRequest<AnalysisHourEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<AnalysisHourEntity>() {

            @Override
            public void onRequestSuccess(AnalysisHourEntity data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(StoreComm.builder_URL_analyse_hourly() + nvu.toString(false),
                null, null, new TypeToken<AnalysisHourEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * API--()数据分析-门店维度分析
     *
     * @param nvu
     * @param listener
     */
    public void requestAnalyseStore(NameValueUtils nvu, final BaseIF<AnalysisStoreEntity> listener) {
        // Store-dimension analysis. The response type is AnalysisStoreEntity, and the query comes
        // from nvu.
        GsonRequest<AnalysisStoreEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<AnalysisStoreEntity>() {

            @Override
            public void onRequestSuccess(AnalysisStoreEntity data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(StoreComm.builder_URL_analyse_store() + nvu.toString(false),
                null, null, new TypeToken<AnalysisStoreEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * API--()接口修正接口
     *
     * @param nvu
     * @param listener
     */
    public void requestCorrect(NameValueUtils nvu, final BaseIF<CorrectEntity> listener) {
        // Sent as a GET like its siblings, so every parameter of this request goes into the URL
        // query.
        GsonRequest<CorrectEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<CorrectEntity>() {

            @Override
            public void onRequestSuccess(CorrectEntity data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(StoreComm.builder_URL_correct() + nvu.toString(false),
                null, null, new TypeToken<CorrectEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * API--微收银--pos导出待销售交易记录
     *
     * @param nvu
     * @param listener
     */
    public void requestPosDownloadGet(NameValueUtils nvu, final BaseIF<PosTradeDownloadGet> listener) {
        // Unlike the GET calls, the parameters travel in the POST body through nvu.params, and the
        // URL is used as built.
        GsonRequest<PosTradeDownloadGet> request = new HttpRequest<>(new HttpRequest.RequestListener<PosTradeDownloadGet>() {

            @Override
            public void onRequestSuccess(PosTradeDownloadGet posTradeDownloadGet) {
                // There is no null check on the body here, so onSuccess can receive null. A
                // failure status inside the body also reaches onSuccess.
                if (listener != null) {
                    listener.onSuccess(posTradeDownloadGet);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Both callbacks check the listener for null, so passing a null listener just
                // drops the result.
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByPost(StoreComm.builder_URL_PosDownloadGet(),
                nvu.params, null, new TypeToken<PosTradeDownloadGet>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * API--()门店排行榜
     *
     * @param nvu
     * @param listener
     */
    public void requestStoreRank(NameValueUtils nvu, final BaseIF<StoreRankEntity> listener) {
        // Store ranking, parsed into StoreRankEntity. Query parameters come from nvu as in the
        // other analysis calls.
        GsonRequest<StoreRankEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<StoreRankEntity>() {

            @Override
            public void onRequestSuccess(StoreRankEntity data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(StoreComm.builder_URL_store_rank() + nvu.toString(false),
                null, null, new TypeToken<StoreRankEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * API--获取异常单据列表
     *
     * @param listener
     */
    public void requestPosAbnormalList(final BaseIF<AbnormalTypeEntity> listener) {
        // Takes no parameters. The URL from builder_URL_pos_abnormal_list is requested with
        // nothing appended.
        GsonRequest<AbnormalTypeEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<AbnormalTypeEntity>() {

            @Override
            public void onRequestSuccess(AbnormalTypeEntity data) {
                if (data != null) {
                    // "0" is the only code treated as success. For example, code "1" with message
                    // m becomes onRequestFailed(new VolleyEntity("1", m)).
                    if ("0".equals(data.getCode())) {
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    } else {
                        // Server-side errors go through this class's own onRequestFailed, so the
                        // listener null check applies to them as well.
                        onRequestFailed(new VolleyEntity(data.getCode(), data.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onFailed(volleyEntity);
                }
            }
        }).createGsonRequestByGet(StoreComm.builder_URL_pos_abnormal_list(),
                null, null, new TypeToken<AbnormalTypeEntity>() {
                });
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
