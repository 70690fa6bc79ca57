/*
 * Contract whose implementer supplies a Bitmap on demand via onShotPic.
 */
package com.dramerio.evaluation.utils;

import android.graphics.Bitmap;

public interface KPStartShotPicIF {
    public Bitmap onShotPic();
}
