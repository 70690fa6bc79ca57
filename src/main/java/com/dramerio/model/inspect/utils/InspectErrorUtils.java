/*
 * Offers one static method that maps an error message to a string.
 */
package com.dramerio.model.inspect.utils;

import android.text.TextUtils;

public class InspectErrorUtils {
    public static String getErrorMessage(String message){
        if(TextUtils.isEmpty(message)){

        }
        return "";
    }
}
