/*
 * Holds two static values shared process-wide; videoEnable starts at -1.
 */
package com.example.mediacodecencode;

public class CBdata {
    public static int videoEnable = -1;
    public static int seedBitrate;
}
