/*
 * Plan-close callback: typed result on success, text message on failure.
 */
package com.dramerio.model.patrolsysplan.model.interf;

public interface IPlanCloseCallback<T> {

    void onPlanCloseSuccess(T what);

    void onPlanCloseFailed(String err);
}
