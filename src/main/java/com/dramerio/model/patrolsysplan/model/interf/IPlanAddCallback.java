/*
 * Plan-add callback: typed result on success, a VolleyEntity on failure.
 */
package com.dramerio.model.patrolsysplan.model.interf;

import com.dramerio.model.thridpart.volley.VolleyEntity;

public interface IPlanAddCallback<T> {
    void onPlanAddSuccess(T what);

    void onPlanAddFailed(VolleyEntity err);

}
