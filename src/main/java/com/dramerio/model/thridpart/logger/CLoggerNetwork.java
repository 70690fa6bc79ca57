/*
 * Sends one log entry through the logger data-access object and turns the result into an
 * ILoggerCallback call. A response code of "0" counts as success. Any other code is rewrapped with
 * its code and message and handled exactly like a transport failure, so the caller sees a single
 * failure path.
 */
package com.dramerio.model.thridpart.logger;

import com.dramerio.model.thridpart.logger.http.ILoggerDao;
import com.dramerio.model.thridpart.logger.http.ILoggerImpl;
import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.OnRequestListener;
import com.dramerio.model.thridpart.volley.VolleyEntity;

public class CLoggerNetwork {
    private ILoggerDao mLoggerDao = new ILoggerImpl();

    public void requestLogger(String content, final ILoggerCallback callback) {
        mLoggerDao.requestLogger(content, new OnRequestListener<BaseEntity>() {
            @Override
            public void onRequestSuccess(int requestId, BaseEntity result) {
                // The callback may be null, so each branch checks it before calling.
                if ("0".equals(result.getCode())) {
                    if (callback != null) {
                        callback.onLoggerSuccess();
                    }
                } else {
                    onRequestFailed(requestId, new VolleyEntity(result.getCode(), result.getMsg()));
                }
            }

            @Override
            public void onRequestFailed(int requestId, VolleyEntity error) {
                if (callback != null) {
                    callback.onLoggerFailed(error);
                }
            }
        });
    }
}
