/*
 * Declares an empty interface with no constants and no methods.
 */
package com.dramerio.model.shake.utils;

public interface IntentAction {
}
