/*
 * Builds the absolute path of a per-channel snapshot file under F.getImageFile(), for example ids
 * S1, D2 and 3 give snap_S1_D2_3.jpg.
 */
package com.dramerio.model.thridpart.utils;

import com.frame.lib.log.F;

import java.io.File;

/**
 * 通道截图（封面）的本地保存路径
 */
public class SnapUtils {

    public static String getSnapPicPath(String storeId, String deviceAutoId, String channelId) {
        return new File(F.getImageFile(), "snap_" + storeId + "_" + deviceAutoId + "_" + channelId + ".jpg").getAbsolutePath();
    }
}
