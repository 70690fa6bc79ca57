package cn.hzw.graffiti;

import android.graphics.Bitmap;

/**
 * GraffitiView 的回调.
 */
public interface GraffitiListener {
    /** 保存: 涂鸦后的图片, 橡皮擦底图 (可能为 null) */
    void onSaved(Bitmap bitmap, Bitmap bitmapEraser);

    void onError(int i, String msg);

    /** 视图布局好, 可以设置画笔等 */
    void onReady();

    /** 在 (x,y) 处要放一个可选中的元素 (文字/贴图画笔) */
    void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y);

    void onSelectedItem(GraffitiSelectableItem selectableItem, boolean selected);
}
