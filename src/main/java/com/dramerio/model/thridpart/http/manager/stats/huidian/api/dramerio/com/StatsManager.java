/*
 * Sends five GET requests for server time and billing account data through a shared singleton.
 * Each request is built as a GsonRequest whose JSON is parsed into the matching entity, then added
 * to the HttpManager queue, so every method returns before any result arrives. A reply counts as
 * success only when its code is "0". Other codes, null entities and transport errors are turned
 * into failure callbacks in most cases, with per-method differences noted below. The
 * payment-deadline request also keeps the deadline stored in SharedPreferencesUtils in step with
 * the latest reply.
 */
package com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.AccountBankNoEntity;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.AccountInfoEntity;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.AccountInfoListEntity;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.PaymentDeadlineEntity;
import com.dramerio.model.thridpart.http.manager.stats.huidian.api.dramerio.com.entity.StatsSystemTimeEntity;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class StatsManager {

    /**
     * Result channel used only by the system-time request. onSuccess receives the server's time
     * string unchanged, and onFaild covers both rejected replies and transport failures, without
     * any error detail.
     */
    public interface Callback {
        void onSuccess(String time);
        void onFaild();
    }

    private static StatsManager instance = null;

    /**
     * Lazily creates the one instance; synchronized makes concurrent first calls share a single
     * object.
     */
    public static synchronized StatsManager getInstance() {
        if (instance == null)
            instance = new StatsManager();
        return instance;
    }

    /**
     * Fetches the server time with no query parameters and reports exactly one outcome. The
     * listener is called without a null check, so it must be supplied.
     */
    public void requestStatsGetSystemTime(final Callback listener){
        GsonRequest<StatsSystemTimeEntity> request = new HttpRequest<StatsSystemTimeEntity>(
                new HttpRequest.RequestListener<StatsSystemTimeEntity>() {

                    @Override
                    public void onRequestSuccess(StatsSystemTimeEntity entity) {
                        // All three checks must pass for success: a parsed entity, code "0" and a
                        // non-empty time. For example, code "0" with an empty time string still
                        // ends in onFaild.
                        if(entity!=null && "0".equals(entity.getCode()) && !TextUtils.isEmpty(entity.data.time)){
                            listener.onSuccess(entity.data.time);
                        } else {
                            listener.onFaild();
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        listener.onFaild();
                    }
                }).createGsonRequestByGet(StatsCommon.urlStatsGetSystemTime(), new TypeToken<StatsSystemTimeEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Requests the bank number with the caller's parameters appended via toString(false). utils
     * must be non-null because it is read while the URL is built, before anything is sent.
     */
    public void requestGetBankNo(final NameValueUtils utils, final BaseIF<AccountBankNoEntity> listener){
        GsonRequest<AccountBankNoEntity> request = new HttpRequest<AccountBankNoEntity>(
                new HttpRequest.RequestListener<AccountBankNoEntity>() {

                    @Override
                    public void onRequestSuccess(AccountBankNoEntity entity) {
                        // A null listener hears nothing, but the request is still sent.
                        if (listener != null) {
                            if (entity != null) {
                                if ("0".equals(entity.getCode())) {
                                    listener.onSuccess(entity);
                                } else {
                                    // A non-zero code reaches the listener only when both code and
                                    // message are non-empty. Code "1001" with an empty message
                                    // produces neither onSuccess nor onFailed.
                                    if(!TextUtils.isEmpty(entity.getCode()) && !TextUtils.isEmpty(entity.getMsg())){
                                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                                    }
                                }
                            } else {
                                // A body that parsed to null is routed through onRequestFailed, so
                                // the listener sees onFailed with a null error.
                                onRequestFailed(null);
                            }
                        }
                    }
                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        if (listener != null) {
                            listener.onFailed(error);
                        }
                    }
                }).createGsonRequestByGet(StatsCommon.urlGetBankNo()+utils.toString(false), new TypeToken<AccountBankNoEntity>(){});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same flow as requestGetBankNo, including no callback for a non-zero code with an empty code
     * or message, but parsed into AccountInfoListEntity from the account list address.
     */
    public void requestAccount_info_list(final NameValueUtils utils, final BaseIF<AccountInfoListEntity> listener){
        GsonRequest<AccountInfoListEntity> request = new HttpRequest<AccountInfoListEntity>(
                new HttpRequest.RequestListener<AccountInfoListEntity>() {

                    @Override
                    public void onRequestSuccess(AccountInfoListEntity entity) {
                        if (listener != null) {
                            if (entity != null) {
                                if ("0".equals(entity.getCode())) {
                                    listener.onSuccess(entity);
                                } else {
                                    if(!TextUtils.isEmpty(entity.getCode()) && !TextUtils.isEmpty(entity.getMsg())){
                                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                                    }
                                }
                            } else {
                                onRequestFailed(null);
                            }
                        }
                    }
                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        if (listener != null) {
                            listener.onFailed(error);
                        }
                    }
                }).createGsonRequestByGet(StatsCommon.urlaccount_info_list()+utils.toString(false), new TypeToken<AccountInfoListEntity>(){});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches the payment deadline with no query parameters. Unlike the other BaseIF methods here,
     * every non-success path runs through onRequestFailed, so a non-null listener always gets
     * exactly one callback.
     */
    public void requestPaymentDeadline(final BaseIF<PaymentDeadlineEntity> listener) {
        GsonRequest<PaymentDeadlineEntity> request = new HttpRequest<>(
                new HttpRequest.RequestListener<PaymentDeadlineEntity>() {

                    @Override
                    public void onRequestSuccess(PaymentDeadlineEntity entity) {
                        // Clearing before the reply is examined means anything saved afterwards
                        // comes only from this reply. A rejected reply leaves nothing stored
                        // rather than an older deadline.
                        SharedPreferencesUtils.savePaymentDeadline(null);
                        if (listener != null) {
                            if (entity != null) {
                                if ("0".equals(entity.getCode())) {
                                    // Saving sits inside the listener check, so with a null
                                    // listener even a successful reply leaves the stored deadline
                                    // cleared.
                                    SharedPreferencesUtils.savePaymentDeadline(entity);
                                    listener.onSuccess(entity);
                                } else {
                                    // Code and message are forwarded only when both are present.
                                    // Code "2" with an empty message reaches the listener as
                                    // onFailed(null).
                                    if (!TextUtils.isEmpty(entity.getCode()) && !TextUtils.isEmpty(entity.getMsg())) {
                                        onRequestFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                                    } else {
                                        onRequestFailed(null);
                                    }
                                }
                            } else {
                                onRequestFailed(null);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        // Clearing here covers transport failures, which never pass through
                        // onRequestSuccess. Paths coming from onRequestSuccess simply clear a
                        // second time.
                        SharedPreferencesUtils.savePaymentDeadline(null);
                        if (listener != null) {
                            listener.onFailed(error);
                        }
                    }
                }).createGsonRequestByGet(StatsCommon.urlPaymentDeadline(), new TypeToken<PaymentDeadlineEntity>() {
        });
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches basic account details with no query parameters, under the same success and
     * no-callback rules as requestGetBankNo.
     */
    public void requestaccount_base_info(final BaseIF<AccountInfoEntity> listener){
        GsonRequest<AccountInfoEntity> request = new HttpRequest<AccountInfoEntity>(
                new HttpRequest.RequestListener<AccountInfoEntity>() {
                    @Override
                    public void onRequestSuccess(AccountInfoEntity entity) {
                        if (listener != null) {
                            if (entity != null) {
                                if ("0".equals(entity.getCode())) {
                                    listener.onSuccess(entity);
                                } else {
                                    if(!TextUtils.isEmpty(entity.getCode()) && !TextUtils.isEmpty(entity.getMsg())){
                                        listener.onFailed(new VolleyEntity(entity.getCode(), entity.getMsg()));
                                    }
                                }
                            } else {
                                onRequestFailed(null);
                            }
                        }
                    }
                    @Override
                    public void onRequestFailed(VolleyEntity error) {
                        if (listener != null) {
                            listener.onFailed(error);
                        }
                    }
                }).createGsonRequestByGet(StatsCommon.urlaccount_base_info(), new TypeToken<AccountInfoEntity>(){});
        HttpManager.getInstance().getRequestQueue().add(request);
    }

}
