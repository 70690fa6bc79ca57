/*
 * Namespace class that holds only the AnalyzeCallback interface for scan outcomes; a failure
 * carries no details.
 */
package com.dramerio.model.thridpart.scan;

import android.graphics.Bitmap;

/**
 * 二维码扫描结果的回调.
 */
public class CodeUtils {

    public interface AnalyzeCallback {
        /** 扫到码: 取景帧的灰度小图和码的内容 */
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
