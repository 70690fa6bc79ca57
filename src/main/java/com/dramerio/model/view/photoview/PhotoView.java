/*
 * Image view that hands pinch-zoom and drag handling to an ImageZoomer bound to it at
 * construction, and resets that zoomer whenever the drawable or the view size changes.
 */
package com.dramerio.model.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dramerio.model.thridpart.view.ImageZoomer;

/**
 * 可双指缩放、拖动查看的图片（图片由调用方设置）
 */
public class PhotoView extends AppCompatImageView {
    private ImageZoomer mZoomer;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mZoomer = new ImageZoomer(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can call setImageDrawable for a src attribute before mZoomer
        // is assigned, so the null check is needed here.
        if (mZoomer != null) mZoomer.reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mZoomer.reset();
    }
}
