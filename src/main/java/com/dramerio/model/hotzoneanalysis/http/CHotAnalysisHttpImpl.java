/*
 * Sends the hot-zone module's GET requests through the shared Volley request queue and uses Gson
 * to turn each JSON reply into a typed entity. Each public method gets its URL from the
 * HttpUrlBuilder singleton and adds the request to the queue. Its wrapped listener treats code "0"
 * as success and sends any other code, or a null body, down the failure path. Results reach the
 * caller only through the BaseIF listener, after the method returns. A null listener still lets
 * the request go out, but its result is dropped.
 */
package com.dramerio.model.hotzoneanalysis.http;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.hotzoneanalysis.http.entity.BackImageEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotDeviceListEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotMapEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotStoresEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.HotZoneEntity;
import com.dramerio.model.hotzoneanalysis.http.entity.PeopleCountEntity;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class CHotAnalysisHttpImpl implements BaseRequestDao {

    /***********************************************************/
    /********************** 统一封装接口请求  **********************/
    /***********************************************************/

    @Override
    public void cancelRequestCode(int requestCode) {
        // Cancels requests in the shared queue whose tag equals this code once it is boxed to an
        // Integer. The queue is shared, so a matching tag from outside this class is cancelled as
        // well.
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }


    //     获取热区背景图
    public void reqeustBackImage(String sn, final BaseIF<BackImageEntity> listener) {
        // The TypeToken passed at the end tells Gson which entity to build from the reply body.
        GsonRequest<BackImageEntity> request = new HttpRequest<BackImageEntity>(new HttpRequest.RequestListener<BackImageEntity>() {
            @Override
            public void onRequestSuccess(BackImageEntity response) {
                // With no listener the reply is ignored entirely; neither the success path nor the
                // failure path runs.
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            // A reply with a code other than "0" goes to onRequestFailed carrying
                            // the server's code and message, so callers handle it the same way as
                            // a network error.
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        // A null body reaches the listener as onFailed(null), so failure handlers
                        // must accept a null VolleyEntity.
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener)
                    listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlreqeustBackImage(sn), null, null, new TypeToken<BackImageEntity>() {
        });
        // Adding the request to the queue starts it. The method returns at once and the listener
        // fires later.
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    //     获取指定门店下的热区设备
    public void reqeustGetAllHotDeviceByStoreId(String store_id, final BaseIF<HotDeviceListEntity> listener) {
        // Same success and failure routing as the background-image request. The builder also adds
        // a fixed type=1 to this store query.
        GsonRequest<HotDeviceListEntity> request = new HttpRequest<HotDeviceListEntity>(new HttpRequest.RequestListener<HotDeviceListEntity>() {
            @Override
            public void onRequestSuccess(HotDeviceListEntity response) {
                if (null != listener) {
                    if (null != response) {
                        // Only the exact string "0" counts as success; a null code is treated as
                        // failure.
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        // As with every request here, a missing body becomes a failure with a null
                        // entity.
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener)
                    listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlAllHotDeviceByStoreId(store_id), null, null, new TypeToken<HotDeviceListEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    //     设备热区绘制信息
    public void reqeustGetPointArea(String sn, final BaseIF<HotZoneEntity> listener) {
        // Fetches the zone drawing data for the device identified by sn, using the same code-"0"
        // routing.
        GsonRequest<HotZoneEntity> request = new HttpRequest<HotZoneEntity>(new HttpRequest.RequestListener<HotZoneEntity>() {
            @Override
            public void onRequestSuccess(HotZoneEntity response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            // The server's code and message are passed on unchanged so the caller
                            // can show or check them.
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener)
                    listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlGetPointArea(sn), null, null, new TypeToken<HotZoneEntity>() {
        });
        // Without this add, the request is built but never sent.
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    // 查看所有热区的人数统计
    public void reqeustGetPeopleCount(String sn, String step, String startdate, String enddate, final BaseIF<PeopleCountEntity> listener) {
        // startdate and enddate are day strings. The builder adds 00:00:00 and 23:59:59 so the
        // range covers both days in full, and step is passed through unchanged.
        GsonRequest<PeopleCountEntity> request = new HttpRequest<PeopleCountEntity>(new HttpRequest.RequestListener<PeopleCountEntity>() {
            @Override
            public void onRequestSuccess(PeopleCountEntity response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        // A null reply reaches the listener as onFailed(null).
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener)
                    listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlGetPeopleCount(sn, step, startdate, enddate), null, null, new TypeToken<PeopleCountEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    //  热力图
    public void reqeustGetHotMap(String sn, String startdate, String enddate, final BaseIF<HotMapEntity> listener) {
        // Uses the same whole-day date expansion as the people-count request, but sends no step.
        GsonRequest<HotMapEntity> request = new HttpRequest<HotMapEntity>(new HttpRequest.RequestListener<HotMapEntity>() {
            @Override
            public void onRequestSuccess(HotMapEntity response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            // A non-"0" code is turned into a failure here rather than handed to
                            // onSuccess.
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener)
                    listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlGetHotMap(sn, startdate, enddate), null, null, new TypeToken<HotMapEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    //   获取所有门店
    public void reqeustGetAllHotStores(final BaseIF<HotStoresEntity> listener) {
        // Needs only the listener. The URL carries just the common pairs, including the user
        // token.
        GsonRequest<HotStoresEntity> request = new HttpRequest<HotStoresEntity>(new HttpRequest.RequestListener<HotStoresEntity>() {
            @Override
            public void onRequestSuccess(HotStoresEntity response) {
                if (null != listener) {
                    if (null != response) {
                        if ("0".equals(response.getCode())) {
                            listener.onSuccess(response);
                        } else {
                            // A failure code from the store list reaches the listener through
                            // onFailed with the server's code and message.
                            onRequestFailed(new VolleyEntity(response.getCode(), response.getMsg()));
                        }
                    } else {
                        onRequestFailed(null);
                    }
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (null != listener)
                    listener.onFailed(volleyEntity);
            }
        }).createGsonRequestByGet(HttpUrlBuilder.getInstance().builderUrlAllHotStores(), null, null, new TypeToken<HotStoresEntity>() {
        });
        // Queued like the others; the listener gets the store list later.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
