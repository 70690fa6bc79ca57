package com.frame.lib.log;

/**
 * APP 存储目录（图片、数据库、下载等）：与 F 是同一套目录，沿用 F 的实现
 */
public class AppStorageUtils extends F {
}
