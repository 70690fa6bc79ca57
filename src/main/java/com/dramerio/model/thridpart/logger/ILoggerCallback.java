/*
 * Receives the outcome of a log upload: success, or failure with an error.
 */
package com.dramerio.model.thridpart.logger;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface ILoggerCallback {
    void onLoggerSuccess();
    void onLoggerFailed(VolleyEntity error);
}
