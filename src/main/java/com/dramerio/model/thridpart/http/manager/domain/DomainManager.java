/*
 * Fetches the domain list over HTTP and caches it. getDomainList queues a Volley GET built from
 * DomainComm's URL plus the caller's parameters. On a response whose code is "0", it wipes the
 * domain preference file, writes each short_name to domain pair into it, and only then calls the
 * listener's onSuccess. Any other code, a null body or a request failure reaches the listener's
 * onFailed instead.
 */
package com.dramerio.model.thridpart.http.manager.domain;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dramerio.model.NewBaseApplication;
import com.dramerio.model.thridpart.http.base.NameValueUtils;
import com.dramerio.model.thridpart.http.manager.domain.entity.DomainEntity;
import com.dramerio.model.thridpart.utils.SharedPreferencesUtils;
import com.dramerio.model.thridpart.volley.BaseIF;
import com.dramerio.model.thridpart.volley.GsonRequest;
import com.dramerio.model.thridpart.volley.HttpManager;
import com.dramerio.model.thridpart.volley.HttpRequest;
import com.dramerio.model.thridpart.volley.VolleyEntity;

import java.util.List;

/** 获取域名信息
 */

public class DomainManager {
    /**
     * Shared instance; the class keeps no fields of its own, so calls share only the preference
     * file.
     */
    public static DomainManager instance = new DomainManager();

    /**
     * requestvalues must be non-null because its toString(false) is appended after the platform
     * parameter; the method returns at once, and results arrive later through listener.
     */
    public void getDomainList(NameValueUtils requestvalues, final BaseIF<DomainEntity> listener) {

        HttpRequest<DomainEntity> request = new HttpRequest<>(new HttpRequest.RequestListener<DomainEntity>() {
            @Override
            public void onRequestSuccess(DomainEntity domainEntity) {
                if (domainEntity != null) {
                    // Success needs a non-empty code equal to "0"; an empty code or one such as
                    // "1001" goes to onFailed with that code and message.
                    if (listener != null && !TextUtils.isEmpty(domainEntity.getCode()) && "0".equals(domainEntity.getCode())) {
                        // The cache is replaced only by a list that came; a failed request keeps it.
                        clearToSharedPreferences();
                        // Saving comes before onSuccess, so the listener already finds the new
                        // domains in preferences.
                        saveToSharedPreferences(domainEntity);
                        listener.onSuccess(domainEntity);
                    } else {
                        listener.onFailed(new VolleyEntity(domainEntity.getCode(), domainEntity.getMsg()));
                    }
                } else {
                    // A null body counts as a failure without a VolleyEntity, so onFailed receives
                    // null.
                    onRequestFailed(null);
                }
            }

            @Override
            public void onRequestFailed(VolleyEntity volleyEntity) {
                listener.onFailed(volleyEntity);
            }
        });
        // The TypeToken tells GsonRequest to parse the body into a DomainEntity.
        GsonRequest baseRequest = request
                .createGsonRequestByGet(DomainComm.URL_domain_get_list() + requestvalues.toString(false),
                        new TypeToken<DomainEntity>() {
                        });
        // Adding the request to the shared queue starts it asynchronously.
        HttpManager.getInstance().getRequestQueue().add(baseRequest);
    }


    /**
     * 存储域名到sharedPreference
     */
    private void saveToSharedPreferences(DomainEntity domainEntity) {
        Log.i("DevTag66666666666", "saveHttpUrlToSharedPreferences-----------------");

        // Entries with an empty short_name or domain are skipped, so a list made only of such
        // entries leaves the file empty after the clear.
        if (domainEntity != null && domainEntity.data != null) {
            List<DomainEntity.DomainBean> list = domainEntity.data;
            for (DomainEntity.DomainBean bean : list) {
                if (!TextUtils.isEmpty(bean.short_name) && !TextUtils.isEmpty(bean.domain))
                    SharedPreferencesUtils.saveData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_domain_http_list", bean.short_name, bean.domain);
            }
        }
    }

    private void clearToSharedPreferences() {
        Log.i("DevTag66666666666", "clearHttpUrlToSharedPreferences-----------------");
        // Removes every key in the domain preference file, so short names missing from the new
        // list do not survive.
        SharedPreferencesUtils.clearData(NewBaseApplication.getAppContext(), "dramerio_sharedpreference_domain_http_list");
    }


}
