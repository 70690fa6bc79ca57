/*
 * Sends report and standard-service HTTP requests and delivers every outcome to subscribers
 * through the default EventBus instead of returning it. Each public method builds a typed
 * HttpRequest whose listener checks the response code, and takes its URL from PassengerCommon. GET
 * methods append parameters to that URL, while POST methods send nv.params as the body. The
 * request is then added to HttpManager's shared queue. A response counts as success only when its
 * code is "0"; any other code is rerouted through the listener's own onRequestFailed, so
 * server-side and transport failures reach subscribers in the same form.
 */
package com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.passenger;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.eventbus.EventBus;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.EntryDeviceEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.HourlyDetailEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.HourlySumEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuFestivalEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuSortEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllDateEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuStatisticsAllStoreEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuWeatherEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.KeliuWeatherHourEntity;
import com.dramerio.model.thridpart.http.manager.report.api.dramerio.com.entity.PosModifyEntity;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class PassengerManager {
    /**
     * Lazily created by getInstance, but the constructor is public too, so directly built
     * instances bypass it; the class holds no other fields, so any instance behaves the same.
     */
    private static PassengerManager instance;

    public PassengerManager() {
    }

    /**
     * synchronized so two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized PassengerManager getInstance() {
        if (instance == null) {
            instance = new PassengerManager();
        }
        return instance;
    }

    /**
     * Takes no parameters because the device-list URL is fixed, and both success and failure are
     * posted as an EntryDeviceEntity, so subscribers listen for that one type.
     */
    public void requestEntryDevices() {
        // The anonymous TypeToken subclass passed at the end captures EntryDeviceEntity as the
        // type Gson parses the response into; every method below repeats this pattern with its own
        // entity.
        GsonRequest gsonRequest = new HttpRequest<EntryDeviceEntity>(new HttpRequest.RequestListener<EntryDeviceEntity>() {
            @Override
            public void onRequestSuccess(EntryDeviceEntity entry) {
                // Only code "0" is posted as received; any other code is wrapped in a VolleyEntity
                // and handed to onRequestFailed below, which rebuilds an EntryDeviceEntity
                // carrying that code and message.
                if (entry.getCode().equals("0")) {
                    EventBus.getDefault().post(entry);
                } else {
                    onRequestFailed(new VolleyEntity(entry.getCode(), entry.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity resultEntity) {
                // The entity posted on failure is a fresh EntryDeviceEntity whose code and msg are
                // copied from resultEntity, so it carries the failure details.
                EntryDeviceEntity entry = new EntryDeviceEntity();
                // A null resultEntity is tolerated: the posted entity then keeps the defaults of a
                // freshly constructed EntryDeviceEntity.
                if (resultEntity != null) {
                    entry.setCode(resultEntity.getCode());
                    entry.setMsg(resultEntity.getMsg());
                }
                EventBus.getDefault().post(entry);
            }
        }).createGsonRequestByGet(PassengerCommon.requestEntryDevices(), new TypeToken<EntryDeviceEntity>() {
        });
        // Queuing is the last step; the method returns right away, and the outcome only ever
        // reaches callers as an EventBus post from the listener.
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * 各个时段的客流统计
     */
    public void requestHourlySum(NameValueUtils nv, final int requestIndex) {
        // Parameters travel in the query string: nv.toString(false) is appended to the built URL
        // and the request is a GET.
        GsonRequest gsonRequest = new HttpRequest<HourlySumEntity>(new HttpRequest.RequestListener<HourlySumEntity>() {
            @Override
            public void onRequestSuccess(HourlySumEntity hourlySumEntity) {
                if (hourlySumEntity.getCode().equals("0")) {
                    // requestIndex is copied from the caller onto the entity before posting, so a
                    // subscriber that fired several hourly-sum requests can tell which call each
                    // response answers; it is set only on success.
                    hourlySumEntity.requestIndex = requestIndex;
                    EventBus.getDefault().post(hourlySumEntity);
                } else {
                    onRequestFailed(new VolleyEntity(hourlySumEntity.getCode(), hourlySumEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity resultEntity) {
                // Unlike the entry-device method and the methods after posModify, failures here
                // are posted as the raw VolleyEntity, not as an HourlySumEntity, so subscribers
                // must also listen for VolleyEntity and get no requestIndex with it.
                EventBus.getDefault().post(resultEntity);
            }
        }).createGsonRequestByGet(PassengerCommon.requestHourlySum() + nv.toString(false), new TypeToken<HourlySumEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    public void requestHourlyDetail(NameValueUtils nv) {
        GsonRequest gsonRequest = new HttpRequest<HourlyDetailEntity>(new HttpRequest.RequestListener<HourlyDetailEntity>() {
            @Override
            public void onRequestSuccess(HourlyDetailEntity hourlyDetailEntity) {
                if (hourlyDetailEntity.getCode().equals("0")) {
                    EventBus.getDefault().post(hourlyDetailEntity);
                } else {
                    onRequestFailed(new VolleyEntity(hourlyDetailEntity.getCode(), hourlyDetailEntity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity resultEntity) {
                // Failure again posts the bare VolleyEntity, so an HourlyDetailEntity event always
                // carries code "0".
                EventBus.getDefault().post(resultEntity);
            }
        }).createGsonRequestByGet(PassengerCommon.requestHourlyDetail() + nv.toString(false), new TypeToken<HourlyDetailEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * POST: the URL carries no parameters of its own and nv.params is sent as the request body.
     */
    public void posModify(NameValueUtils nv) {
        GsonRequest gsonRequest = new HttpRequest<PosModifyEntity>(new HttpRequest.RequestListener<PosModifyEntity>() {
            @Override
            public void onRequestSuccess(PosModifyEntity entity) {
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else {
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity resultEntity) {
                // On any failure, including a non-"0" server code rerouted from onRequestSuccess,
                // a new entity with code "-1" is posted; the server's original code and msg are
                // dropped, so subscribers see only "-1".
                PosModifyEntity entity = new PosModifyEntity();
                entity.setCode("-1");
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByPost(PassengerCommon.pos_trade_statistic_edit(), nv.params, null, new TypeToken<PosModifyEntity>() {
        });

        HttpManager.getInstance().getRequestQueue().add(gsonRequest);


    }

    /**
     * GET with nv.toString() appended, the no-argument form rather than the hourly methods'
     * toString(false); the two nulls fill the extra arguments of this createGsonRequestByGet
     * overload.
     */
    public void keliuSort(NameValueUtils nv) {
        GsonRequest gsonRequest = new HttpRequest<KeliuSortEntity>(new HttpRequest.RequestListener<KeliuSortEntity>() {
            @Override
            public void onRequestSuccess(KeliuSortEntity entity) {
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else {
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity resultEntity) {
                KeliuSortEntity entity = new KeliuSortEntity();
                entity.setCode("-1");
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByGet(PassengerCommon.keliuSort() + nv.toString(), null, null, new TypeToken<KeliuSortEntity>() {
        });

        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    //get Weather
    public void keliuWeather(NameValueUtils nv) {
        // Same POST shape as posModify but against the standard-service host; failures collapse to
        // code "-1" the same way.
        GsonRequest gsonRequest = new HttpRequest<KeliuWeatherEntity>(new HttpRequest.RequestListener<KeliuWeatherEntity>() {
            @Override
            public void onRequestSuccess(KeliuWeatherEntity entity) {
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else {
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity resultEntity) {
                KeliuWeatherEntity entity = new KeliuWeatherEntity();
                entity.setCode("-1");
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByPost(PassengerCommon.keliu_weather(), nv.params, null, new TypeToken<KeliuWeatherEntity>() {
        });

        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    //get Weather
    public void keliuWeatherHour(NameValueUtils nv) {
        // Differs from keliuWeather only in endpoint and entity type; because the two post
        // different classes, a subscriber to one never receives the other's results.
        GsonRequest gsonRequest = new HttpRequest<KeliuWeatherHourEntity>(new HttpRequest.RequestListener<KeliuWeatherHourEntity>() {
            @Override
            public void onRequestSuccess(KeliuWeatherHourEntity entity) {
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else {
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity resultEntity) {
                KeliuWeatherHourEntity entity = new KeliuWeatherHourEntity();
                entity.setCode("-1");
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByPost(PassengerCommon.keliu_weatherHour(), nv.params, null, new TypeToken<KeliuWeatherHourEntity>() {
        });

        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    //get statistics
    public void keliuStatisticsAllDate(NameValueUtils nv) {
        // Success and failure both arrive as KeliuStatisticsAllDateEntity, so subscribers can tell
        // them apart only by the code field, "0" versus "-1".
        GsonRequest gsonRequest = new HttpRequest<KeliuStatisticsAllDateEntity>(new HttpRequest.RequestListener<KeliuStatisticsAllDateEntity>() {
            @Override
            public void onRequestSuccess(KeliuStatisticsAllDateEntity entity) {
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else {
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity resultEntity) {
                KeliuStatisticsAllDateEntity entity = new KeliuStatisticsAllDateEntity();
                entity.setCode("-1");
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByPost(PassengerCommon.keliuStatisticsAllDate(), nv.params, null, new TypeToken<KeliuStatisticsAllDateEntity>() {
        });

        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    //get statistics
    public void keliuStatisticsAllStore(NameValueUtils nv) {
        GsonRequest gsonRequest = new HttpRequest<KeliuStatisticsAllStoreEntity>(new HttpRequest.RequestListener<KeliuStatisticsAllStoreEntity>() {
            @Override
            public void onRequestSuccess(KeliuStatisticsAllStoreEntity entity) {
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else {
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity resultEntity) {
                // The failure entity has only its code set; its other fields keep what the
                // constructor gives them.
                KeliuStatisticsAllStoreEntity entity = new KeliuStatisticsAllStoreEntity();
                entity.setCode("-1");
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByPost(PassengerCommon.keliuStatisticsAllStore(), nv.params, null, new TypeToken<KeliuStatisticsAllStoreEntity>() {
        });

        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

    //get festivals
    public void keliuFestival(NameValueUtils nv) {
        // A GET like keliuSort: nv.toString() is appended to the URL, two nulls fill the extra
        // arguments, and failures are posted as code "-1".
        GsonRequest gsonRequest = new HttpRequest<KeliuFestivalEntity>(new HttpRequest.RequestListener<KeliuFestivalEntity>() {
            @Override
            public void onRequestSuccess(KeliuFestivalEntity entity) {
                if (entity.getCode().equals("0")) {
                    EventBus.getDefault().post(entity);
                } else {
                    onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity resultEntity) {
                KeliuFestivalEntity entity = new KeliuFestivalEntity();
                entity.setCode("-1");
                EventBus.getDefault().post(entity);
            }
        }).createGsonRequestByGet(PassengerCommon.keliuFestival() + nv.toString(), null, null, new TypeToken<KeliuFestivalEntity>() {
        });

        HttpManager.getInstance().getRequestQueue().add(gsonRequest);
    }

}
