/*
 * Passes tag and message unchanged to L.d.
 */
package com.dramerio.model.thridpart.utils;

import com.frame.lib.log.L;

/**
 * 调试日志
 */
public class PringLog {

    public static void print(String tag, String msg) {
        L.d(tag, msg);
    }
}
