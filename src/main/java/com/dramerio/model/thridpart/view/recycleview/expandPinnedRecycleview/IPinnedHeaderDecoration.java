/*
 * Lets a decoration report the pinned header's adapter position and on-screen rectangle.
 */
package com.dramerio.model.thridpart.view.recycleview.expandPinnedRecycleview;

import android.graphics.Rect;

public interface IPinnedHeaderDecoration {
    public int getPinnedHeaderPosition();//置顶头部的位置
    public Rect getPinnedHeaderRect();
}
