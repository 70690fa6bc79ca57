/*
 * Plan-list callback with separate database and HTTP success methods; HTTP failures carry a
 * VolleyEntity.
 */
package com.dramerio.model.patrolsysplan.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IPlanListCallback<T> {

    void onPlanListDBSuccess(T what);

    void onPlanListHTTPSuccess(T what);

    void onPlanListHTTPFailed(VolleyEntity err);
}
