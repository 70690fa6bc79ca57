/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dramerio.model.inspect.utils;

public class StrUtils {
}
