/*
 * Role-list callback with database and HTTP success methods and a text failure.
 */
package com.dramerio.model.patrolsysplan.model.interf;

public interface IRoleListCallback<T> {

    void onRoleListDBSuccess(T what);

    void onRoleListHTTPSuccess(T what);

    void onRoleListHTTPFailed(String what);
}
