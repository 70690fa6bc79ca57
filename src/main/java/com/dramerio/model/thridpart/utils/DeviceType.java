/*
 * Device kind codes as the strings "0" to "6"; "0" marks an unknown kind, and the rest follow the
 * inline labels.
 */
package com.dramerio.model.thridpart.utils;

public class DeviceType {
    public final static String UNKONW = "0";
    public final static String DVR = "1";// 硬盘录像机
    public final static String NVR = "2";// 网络硬盘录像机
    public final static String IPC = "3";// 摄像机
    public final static String VC = "4";// 云摄像机
    public final static String PASSENGER = "5";// 客流主机
    public final static String PHONE = "6";// 云设备
}
