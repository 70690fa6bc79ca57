/*
 * Property-list callback with separate database and HTTP success methods and a text failure.
 */
package com.dramerio.model.patrolsysplan.model.interf;

public interface IPropertyListCallback<T> {

    void onPropertyListDBSuccess(T what);

    void onPropertyListHTTPSuccess(T what);

    void onPropertyListHTTPFailed(String err);

}
