/*
 * Picture-list callback with separate database and HTTP success methods; HTTP failures carry a
 * VolleyEntity.
 */
package com.dramerio.model.patrolsysplan.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IPicsListCallback<T> {

    void onPicsListDBSuccess(T what);

    void onPicsListHTTPSuccess(T what);

    void onPicsListHTTPFailed(VolleyEntity err);
}
