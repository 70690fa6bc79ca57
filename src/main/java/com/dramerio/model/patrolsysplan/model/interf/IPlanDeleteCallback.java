/*
 * Plan-delete callback: typed result on success, text message on failure.
 */
package com.dramerio.model.patrolsysplan.model.interf;

public interface IPlanDeleteCallback<T> {

    void onPlanDeleteSuccess(T what);

    void onPlanDeleteFailed(String err);
}
