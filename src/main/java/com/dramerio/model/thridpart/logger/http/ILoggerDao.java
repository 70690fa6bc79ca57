/*
 * Declares the log upload call, which sends a JSON string and reports the outcome to a listener,
 * plus the cancel call inherited from BaseRequestDao.
 */
package com.dramerio.model.thridpart.logger.http;

import com.dramerio.model.thridpart.volley.BaseEntity;
import com.dramerio.model.thridpart.volley.BaseRequestDao;
import com.dramerio.model.thridpart.volley.OnRequestListener;

/**
 * 插件日志上报的调用
 */
public interface ILoggerDao extends BaseRequestDao {


    void requestLogger(String json, OnRequestListener<BaseEntity> listener);
}
