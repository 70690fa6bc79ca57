/*
 * Sends four GET requests through Volley for the phone live endpoints. Gson parses each response
 * into its entity type, which is passed to an OnRequestListener together with a fixed request code
 * from 167 to 170. Each method gets its URL from HttpUrlBuilder, tags the request with the same
 * code it reports, and adds it to the queue that HttpManager holds. If the listener is null, the
 * results are dropped.
 */
package com.dramerio.model.phonelive.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.phonelive.http.entity.PhoneBindStatus;
import com.dramerio.model.phonelive.http.entity.PhoneInfoEntity;
import com.dramerio.model.phonelive.http.entity.PhoneListEntity;
import com.dramerio.model.phonelive.http.entity.PhoneSNEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class CPhoneLiveHttpImpl implements BaseRequestDao {

    @Override
    public void cancelRequestCode(int requestCode) {
        HttpManager.getInstance().getRequestQueue().cancelAll(requestCode);
    }

    // 创建phoneSN
    public void requestPhoneCreateSN(final OnRequestListener<PhoneSNEntity> listener) {
        // Both callbacks forward code 167, so one listener serving several requests can tell that
        // the answer came from the SN call.
        Request<?> request = new HttpRequest<PhoneSNEntity>(new HttpRequest.RequestListener<PhoneSNEntity>() {
            @Override
            public void onRequestSuccess(PhoneSNEntity tEntity) {
                if (listener != null) {
                    listener.onRequestSuccess(167, tEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onRequestFailed(167, volleyEntity);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlPhoneLiveCreateSN(),
                null, null, new TypeToken<PhoneSNEntity>() {
                }
        );
        // The tag uses the same number that the callbacks report.
        request.setTag(167);
        // Nothing is sent until the request joins the queue; this method returns before either
        // callback runs.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 查询phone绑定状态
    public void requestPhoneBindStatus(final String devAutoId, final OnRequestListener<PhoneBindStatus> listener) {
        // Results come back under code 168; devAutoId is sent as the device_auto_id query
        // parameter.
        Request<?> request = new HttpRequest<PhoneBindStatus>(new HttpRequest.RequestListener<PhoneBindStatus>() {
            @Override
            public void onRequestSuccess(PhoneBindStatus tEntity) {
                if (listener != null) {
                    listener.onRequestSuccess(168, tEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onRequestFailed(168, volleyEntity);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlPhoneLiveBindStatus(devAutoId),
                null, null, new TypeToken<PhoneBindStatus>() {
                }
        );
        // The tag matches the code 168 that the callbacks report.
        request.setTag(168);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 修改phone信息
    public void requestPhoneInfo(final String devAutoId, final OnRequestListener<PhoneInfoEntity> listener) {
        // Code 169 goes to the listener; the URL is the endpoint that opens or closes the phone,
        // built with devAutoId.
        Request<?> request = new HttpRequest<PhoneInfoEntity>(new HttpRequest.RequestListener<PhoneInfoEntity>() {
            @Override
            public void onRequestSuccess(PhoneInfoEntity tEntity) {
                if (listener != null) {
                    listener.onRequestSuccess(169, tEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onRequestFailed(169, volleyEntity);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlPhoneLiveInfo(devAutoId),
                null, null, new TypeToken<PhoneInfoEntity>() {
                }
        );
        // The tag matches the code 169 that the callbacks report.
        request.setTag(169);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    // 获取phone列表
    public void requestPhoneList(final String devAutoId, final OnRequestListener<PhoneListEntity> listener) {
        // Code 170 is reported; the list is requested for the device given by devAutoId.
        Request<?> request = new HttpRequest<PhoneListEntity>(new HttpRequest.RequestListener<PhoneListEntity>() {
            @Override
            public void onRequestSuccess(PhoneListEntity tEntity) {
                if (listener != null) {
                    listener.onRequestSuccess(170, tEntity);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                if (listener != null) {
                    listener.onRequestFailed(170, volleyEntity);
                }
            }
        }).createGsonRequestByGet(
                HttpUrlBuilder.getInstance().builderUrlPhoneLiveList(devAutoId),
                null, null, new TypeToken<PhoneListEntity>() {
                }
        );
        // The tag matches the code 170 that the callbacks report.
        request.setTag(170);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
