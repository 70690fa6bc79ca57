/*
 * Plan-start callback: typed result on success, a VolleyEntity on failure.
 */
package com.dramerio.model.patrolsysplan.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IPlanStartCallback<T> {

    void onPlanStartSuccess(T what);

    void onPlanStartFailed(VolleyEntity err);
}
