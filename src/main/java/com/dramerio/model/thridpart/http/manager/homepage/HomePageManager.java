/*
 * Wraps a set of GET endpoints that each fetch one summary, ranking, config or channel list and
 * hand a typed result to a caller-supplied BaseIF listener. Each request method builds a URL from
 * a HomePageComm builder, appends the NameValueUtils query string (except the config call), and
 * attaches an HttpRequest listener that turns a returned code of "0" into onSuccess and anything
 * else into onFailed. The resulting GsonRequest is then added to the queue held by HttpManager. No
 * per-request state is kept, so calls can be made in any order and results reach the caller only
 * through the listener.
 */
package com.dramerio.model.thridpart.http.manager.homepage;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.homepage.entity.CheLiuSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.CustomerSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DailySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.DeviceChannelList;
import com.dramerio.model.thridpart.http.manager.homepage.entity.KaoPingSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.KeliuSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.MonthlySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.QuarterlySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.RenXingOnLineSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.RenXingSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.ShiJianSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StaticsStoreRank;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StatisticTotalSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.StoreConfigEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.TodaySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.WeeklySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.XDTSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.YearlySummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.YouXunSummaryEntity;
import com.dramerio.model.thridpart.http.manager.homepage.entity.YouZhangGuiSummaryEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

/**
 * Stateless facade reached through getInstance. Every request method repeats the same build, check
 * and enqueue steps, so a change to the success rule or the failure mapping has to be made in each
 * method separately.
 */
public class HomePageManager {

    /**
     * Lazily created shared instance. It stays null until the first getInstance call and nothing
     * in this class resets it afterwards.
     */
    private static HomePageManager instance = null;

    /**
     * Synchronized so that two threads calling at the same moment on first use cannot both see
     * null and construct separate objects. After the first call it only returns the stored
     * reference, though each call still takes the class lock.
     */
    public static synchronized HomePageManager getInstance() {
        // Only the first caller reaches the constructor; every later caller goes straight to the
        // return.
        if (instance == null) {
            instance = new HomePageManager();
        }
        return instance;
    }

    /**
     * Fetches the overall statistic summary. The builder URL plus the parameter string becomes a
     * GET request, and the parsed StatisticTotalSummaryEntity passes through the code check below.
     * For each success callback the listener gets exactly one of onSuccess or onFailed. A null
     * nameValueUtils throws here, before anything is queued, while a null listener only fails
     * later inside a callback.
     */
    public void requestStatisticTotalSummary(final NameValueUtils nameValueUtils, final BaseIF<StatisticTotalSummaryEntity> listener) {

        // HttpRequest calls back into this anonymous listener with the parsed body or a transport
        // failure, and createGsonRequestByGet turns it into the GsonRequest queued below. The
        // TypeToken is an anonymous subclass so the generic type survives erasure and Gson can
        // build a StatisticTotalSummaryEntity directly.
        GsonRequest request = new HttpRequest<StatisticTotalSummaryEntity>(new HttpRequest.RequestListener<StatisticTotalSummaryEntity>() {

            @Override
            public void onRequestSuccess(StatisticTotalSummaryEntity _entity) {
                // A null body is treated as a failure rather than passed on, so onSuccess in this
                // method only ever receives a non-null entity.
                if (_entity != null) {
                    // The constant sits on the left, so a null code falls into the failure branch
                    // instead of throwing. Example: code "0" reaches listener.onSuccess, while
                    // code "1001" goes to the else branch.
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        // Server-side rejections reuse the failure callback. With code "1001" and
                        // msg "no data", the listener's onFailed receives a VolleyEntity built
                        // from "1001" and "no data". Routing through this.onRequestFailed keeps a
                        // single place that calls the caller's failure method.
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // Passes null instead of a VolleyEntity, so listener.onFailed has to accept a
                    // null argument. In that case it has no code or message to inspect.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                // Single exit for failures: transport errors reported by HttpRequest and the two
                // rejections above all end here.
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_statistic_total_summary()
                + nameValueUtils.toString(false), null, null, new TypeToken<StatisticTotalSummaryEntity>() {
        });
        // Queuing is the last step and the method returns right after it. The caller hears back
        // only later, through the callbacks above.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Store ranking request with the same flow. StaticsStoreRank has to provide getCode and getMsg
     * like the other entities, because the shared check calls both.
     */
    public void requestStaticsStoreRank(final NameValueUtils nameValueUtils, final BaseIF<StaticsStoreRank> listener) {

        GsonRequest request = new HttpRequest<StaticsStoreRank>(new HttpRequest.RequestListener<StaticsStoreRank>() {

            @Override
            public void onRequestSuccess(StaticsStoreRank _entity) {
                if (_entity != null) {
                    // "0" is the only code accepted as success; any other value, including null,
                    // goes to the failure path.
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        // The server message travels unchanged in the VolleyEntity, so whatever
                        // the listener shows for this failure comes straight from the response.
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // Same null-body rule as above: reported as a failure with no details.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                // Forwards the failure as-is; no retry or fallback happens in this class.
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_statics_store_rank()
                + nameValueUtils.toString(false), null, null, new TypeToken<StaticsStoreRank>() {
        });
        // Each call builds a fresh request. Calling this twice queues two independent requests,
        // and the listener is invoked once per completed request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Today summary. Whatever nameValueUtils.toString(false) returns is concatenated directly
     * after the builder URL with nothing added between them, so together they must form a valid
     * URL.
     */
    public void requestStatisticTodaySummary(final NameValueUtils nameValueUtils, final BaseIF<TodaySummaryEntity> listener) {

        GsonRequest request = new HttpRequest<TodaySummaryEntity>(new HttpRequest.RequestListener<TodaySummaryEntity>() {

            @Override
            public void onRequestSuccess(TodaySummaryEntity _entity) {
                if (_entity != null) {
                    // Success is decided only by the code field; other fields of
                    // TodaySummaryEntity are not inspected before the entity is handed over.
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // An empty response and a rejected response reach the same onFailed method.
                    // The null argument is what tells them apart.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_statistic_today_summary()
                + nameValueUtils.toString(false), null, null, new TypeToken<TodaySummaryEntity>() {
        });
        // Same enqueue step; after it runs, this method's outcome depends only on the callbacks.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Daily summary. The entity type named in HttpRequest, RequestListener, BaseIF and TypeToken
     * must match here, since the parsed object is passed straight to the listener.
     */
    public void requestStatisticDailySummary(final NameValueUtils nameValueUtils, final BaseIF<DailySummaryEntity> listener) {

        GsonRequest request = new HttpRequest<DailySummaryEntity>(new HttpRequest.RequestListener<DailySummaryEntity>() {

            @Override
            public void onRequestSuccess(DailySummaryEntity _entity) {
                if (_entity != null) {
                    // Example: a DailySummaryEntity whose code is "0" goes to the caller
                    // unchanged; this method does not copy or post-process it.
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // A missing body surfaces to the caller as onFailed(null), the same as in
                    // every other request method here.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_statistic_daily_summary()
                + nameValueUtils.toString(false), null, null, new TypeToken<DailySummaryEntity>() {
        });
        // Enqueued on the same shared queue as the other requests, so it runs alongside them with
        // no ordering guarantee set here.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Weekly summary, built the same way as the daily one but with its own builder URL and entity
     * type.
     */
    public void requestStatisticWeeklySummary(final NameValueUtils nameValueUtils, final BaseIF<WeeklySummaryEntity> listener) {

        GsonRequest request = new HttpRequest<WeeklySummaryEntity>(new HttpRequest.RequestListener<WeeklySummaryEntity>() {

            @Override
            public void onRequestSuccess(WeeklySummaryEntity _entity) {
                if (_entity != null) {
                    // Only the exact string "0" counts as success, so a code such as "00" is
                    // reported as a failure.
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // Null body is reported with a null VolleyEntity.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_statistic_weekly_summary()
                + nameValueUtils.toString(false), null, null, new TypeToken<WeeklySummaryEntity>() {
        });
        // Fire-and-forget from the caller's side: no handle to the request is returned, so this
        // method gives no way to cancel it.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Monthly summary. Its parameters come only from nameValueUtils, so any period or store
     * selection has to be encoded there by the caller.
     */
    public void requestStatisticMonthlySummary(final NameValueUtils nameValueUtils, final BaseIF<MonthlySummaryEntity> listener) {

        GsonRequest request = new HttpRequest<MonthlySummaryEntity>(new HttpRequest.RequestListener<MonthlySummaryEntity>() {

            @Override
            public void onRequestSuccess(MonthlySummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        // The code and message from the response become the failure details the
                        // caller sees.
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_statistic_monthly_summary()
                + nameValueUtils.toString(false), null, null, new TypeToken<MonthlySummaryEntity>() {
        });
        // Enqueues the monthly request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Quarterly summary, with the same code check and failure mapping as the other period
     * summaries.
     */
    public void requestStatisticQuarterlySummary(final NameValueUtils nameValueUtils, final BaseIF<QuarterlySummaryEntity> listener) {

        GsonRequest request = new HttpRequest<QuarterlySummaryEntity>(new HttpRequest.RequestListener<QuarterlySummaryEntity>() {

            @Override
            public void onRequestSuccess(QuarterlySummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        // Non-"0" codes are turned into a VolleyEntity so callers handle server
                        // rejections and transport errors through one method.
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_statistic_quarterly_summary()
                + nameValueUtils.toString(false), null, null, new TypeToken<QuarterlySummaryEntity>() {
        });
        // Enqueues the quarterly request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Yearly summary, the last of the period-based summary calls.
     */
    public void requestStatisticYearlySummary(final NameValueUtils nameValueUtils, final BaseIF<YearlySummaryEntity> listener) {

        GsonRequest request = new HttpRequest<YearlySummaryEntity>(new HttpRequest.RequestListener<YearlySummaryEntity>() {

            @Override
            public void onRequestSuccess(YearlySummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // As elsewhere, a null body yields onFailed(null).
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_statistic_yearly_summary()
                + nameValueUtils.toString(false), null, null, new TypeToken<YearlySummaryEntity>() {
        });
        // Enqueues the yearly request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * The one method without a NameValueUtils parameter. The URL is the builder result alone with
     * no query string appended, so only the listener comes from the caller.
     */
    public void requestStatisticGetConfig(final BaseIF<StoreConfigEntity> listener) {

        GsonRequest request = new HttpRequest<StoreConfigEntity>(new HttpRequest.RequestListener<StoreConfigEntity>() {

            @Override
            public void onRequestSuccess(StoreConfigEntity _entity) {
                if (_entity != null) {
                    // The store config gets the same "0" success rule as the statistic calls.
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // A null config body is reported as a failure, so onSuccess never delivers a
                    // null StoreConfigEntity.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_statistic_config_get(), null, null,
                new TypeToken<StoreConfigEntity>() {
                });
        // Enqueues the config request. Nothing is cached, so each call goes to the network again.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Customer summary. Parameters are appended exactly as in the statistic calls.
     */
    public void requestCustomerSummary(final NameValueUtils nameValueUtils, final BaseIF<CustomerSummaryEntity> listener) {

        GsonRequest request = new HttpRequest<CustomerSummaryEntity>(new HttpRequest.RequestListener<CustomerSummaryEntity>() {

            @Override
            public void onRequestSuccess(CustomerSummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        // A rejection keeps the server's code and message for the caller.
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_requestCustomerSummary()
                + nameValueUtils.toString(false), null, null, new TypeToken<CustomerSummaryEntity>() {
        });
        // Enqueues the customer summary request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Keliu summary, using the same build, check and enqueue steps.
     */
    public void requestKeliuSummary(final NameValueUtils nameValueUtils, final BaseIF<KeliuSummaryEntity> listener) {

        GsonRequest request = new HttpRequest<KeliuSummaryEntity>(new HttpRequest.RequestListener<KeliuSummaryEntity>() {

            @Override
            public void onRequestSuccess(KeliuSummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // Null body leads to onFailed(null).
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_requestKeliuSummary()
                + nameValueUtils.toString(false), null, null, new TypeToken<KeliuSummaryEntity>() {
        });
        // Enqueues the Keliu request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * YouZhangGui summary; only the builder URL and entity type differ from the other summary
     * calls.
     */
    public void requestYouZhangGuiSummary(final NameValueUtils nameValueUtils, final BaseIF<YouZhangGuiSummaryEntity> listener) {

        GsonRequest request = new HttpRequest<YouZhangGuiSummaryEntity>(new HttpRequest.RequestListener<YouZhangGuiSummaryEntity>() {

            @Override
            public void onRequestSuccess(YouZhangGuiSummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        // Non-"0" codes are passed on through the same failure callback.
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_requestYouZhangGuiSummary()
                + nameValueUtils.toString(false), null, null, new TypeToken<YouZhangGuiSummaryEntity>() {
        });
        // Enqueues the YouZhangGui request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * CheLiu summary with the shared code check.
     */
    public void requestCheLiuSummary(final NameValueUtils nameValueUtils, final BaseIF<CheLiuSummaryEntity> listener) {

        GsonRequest request = new HttpRequest<CheLiuSummaryEntity>(new HttpRequest.RequestListener<CheLiuSummaryEntity>() {

            @Override
            public void onRequestSuccess(CheLiuSummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // Null body is reported as a failure without details.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_requestCheLiuSummary()
                + nameValueUtils.toString(false), null, null, new TypeToken<CheLiuSummaryEntity>() {
        });
        // Enqueues the CheLiu request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * KaoPing summary with the shared code check.
     */
    public void requestKaoPingSummary(final NameValueUtils nameValueUtils, final BaseIF<KaoPingSummaryEntity> listener) {

        GsonRequest request = new HttpRequest<KaoPingSummaryEntity>(new HttpRequest.RequestListener<KaoPingSummaryEntity>() {

            @Override
            public void onRequestSuccess(KaoPingSummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        // The code and message are wrapped for the caller's failure handler.
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_requestKaoPingSummary()
                + nameValueUtils.toString(false), null, null, new TypeToken<KaoPingSummaryEntity>() {
        });
        // Enqueues the KaoPing request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * XDT summary with the shared code check.
     */
    public void requestXDTSummary(final NameValueUtils nameValueUtils, final BaseIF<XDTSummaryEntity> listener) {

        GsonRequest request = new HttpRequest<XDTSummaryEntity>(new HttpRequest.RequestListener<XDTSummaryEntity>() {

            @Override
            public void onRequestSuccess(XDTSummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // Null body leads to onFailed(null).
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_requestXDTSummary()
                + nameValueUtils.toString(false), null, null, new TypeToken<XDTSummaryEntity>() {
        });
        // Enqueues the XDT request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * RenXing summary. It is separate from the online variant below and uses its own builder URL
     * and entity.
     */
    public void requestRenXingSummary(final NameValueUtils nameValueUtils, final BaseIF<RenXingSummaryEntity> listener) {

        GsonRequest request = new HttpRequest<RenXingSummaryEntity>(new HttpRequest.RequestListener<RenXingSummaryEntity>() {

            @Override
            public void onRequestSuccess(RenXingSummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        // Server rejection is routed to onFailed with its code and message.
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_requestRenXingSummary()
                + nameValueUtils.toString(false), null, null, new TypeToken<RenXingSummaryEntity>() {
        });
        // Enqueues the RenXing request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * RenXing online summary. It parses into RenXingOnLineSummaryEntity through its own builder
     * URL, independent of the call above.
     */
    public void requestRenXingOnlineSummary(final NameValueUtils nameValueUtils,
                              final BaseIF<RenXingOnLineSummaryEntity> listener) {

        GsonRequest request = new HttpRequest<RenXingOnLineSummaryEntity>(new HttpRequest.RequestListener<RenXingOnLineSummaryEntity>() {

            @Override
            public void onRequestSuccess(RenXingOnLineSummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // Null body is reported with a null VolleyEntity.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_requestRenXingOnlineSummary()
                + nameValueUtils.toString(false), null, null, new TypeToken<RenXingOnLineSummaryEntity>() {
        });
        // Enqueues the online summary request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * ShiJian summary with the shared code check.
     */
    public void requestShiJianSummary(final NameValueUtils nameValueUtils, final BaseIF<ShiJianSummaryEntity> listener) {

        GsonRequest request = new HttpRequest<ShiJianSummaryEntity>(new HttpRequest.RequestListener<ShiJianSummaryEntity>() {

            @Override
            public void onRequestSuccess(ShiJianSummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // Null body leads to onFailed(null).
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_requestShiJianSummary()
                + nameValueUtils.toString(false), null, null, new TypeToken<ShiJianSummaryEntity>() {
        });
        // Enqueues the ShiJian request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * YouXun summary with the shared code check.
     */
    public void requestYouXunSummary(final NameValueUtils nameValueUtils, final BaseIF<YouXunSummaryEntity> listener) {

        GsonRequest request = new HttpRequest<YouXunSummaryEntity>(new HttpRequest.RequestListener<YouXunSummaryEntity>() {

            @Override
            public void onRequestSuccess(YouXunSummaryEntity _entity) {
                if (_entity != null) {
                    if ("0".equals(_entity.getCode())) {
                        listener.onSuccess(_entity);
                    } else {
                        this.onRequestFailed(new VolleyEntity(_entity.getCode(), _entity.getMsg()));
                    }
                } else {
                    // Null body is reported as a failure.
                    this.onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity _entity) {
                listener.onFailed(_entity);
            }
        }).createGsonRequestByGet(HomePageComm.builder_URL_requestYouXunSummary()
                + nameValueUtils.toString(false), null, null, new TypeToken<YouXunSummaryEntity>() {
        });
        // Enqueues the YouXun request.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Device channel list request. The contract is the same as the summaries, but the result is a
     * DeviceChannelList.
     */
    public void requestFastDeviceChannelList(final NameValueUtils nameValueUtils,final BaseIF<DeviceChannelList> listener){
        // The anonymous listener here is formatted differently but has the same two callbacks as
        // the other methods.
        GsonRequest request=new HttpRequest<DeviceChannelList>(new HttpRequest.RequestListener<DeviceChannelList>() {
            @Override
            public void onRequestSuccess(DeviceChannelList deviceChannelList) {
                // A null list object is a failure here too, so onSuccess receives a non-null
                // DeviceChannelList.
                if(deviceChannelList!=null){
                    // Only code "0" is accepted. The entries in the list are not checked before it
                    // is handed to the caller.
                    if("0".equals(deviceChannelList.getCode())){
                        listener.onSuccess(deviceChannelList);
                    }else{
                        // Called without this., but inside the anonymous class the unqualified
                        // name still resolves to the listener's own onRequestFailed. The behavior
                        // therefore matches the other methods: the code and message end up in
                        // listener.onFailed.
                        onRequestFailed(new VolleyEntity(deviceChannelList.getCode(),deviceChannelList.getMsg()));
                    }
                }else {
                    // Same resolution as above; the caller receives onFailed(null) for an empty
                    // body.
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                // Forwards both transport failures and the rejections above to the caller.
                listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(
                HomePageComm.builder_URL_fastdevice_channel_list()
                        + nameValueUtils.toString(false), null, null, new TypeToken<DeviceChannelList>() {
                }
        );
        // Enqueues the channel list request; the method returns without waiting for the response.
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
