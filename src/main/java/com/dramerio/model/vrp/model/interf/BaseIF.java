/*
 * Callback contract that reports either a typed result or a failure message.
 */
package com.dramerio.model.vrp.model.interf;

public interface BaseIF<T> {
	void onSuccess(T t);
	void onFailed(String message);
}
